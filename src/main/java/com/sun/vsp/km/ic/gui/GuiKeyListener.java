/*
 * Turns Enter and Escape presses into clicks on the wizard's buttons, which are kept in the shared
 * static ICGui state. On Enter, the event source is compared with each navigation button of panels
 * 0 to 5 and with the help window's close button. A matching button is clicked in code, and the
 * event is consumed whether or not anything matched. On Escape, the help close button is clicked
 * if the help window has focus; otherwise the cancel button of the panel at ICGui.visiblePanel is
 * clicked. ICGui.panel needs six non-null entries, and help must be set before these keys arrive.
 */
package com.sun.vsp.km.ic.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;

/**
 * Extends KeyAdapter, so only keyPressed is overridden and typed and released keys use the
 * adapter's empty handlers.
 */
public class GuiKeyListener extends KeyAdapter
{
    /**
     * Sources are matched with equals, so this listener only acts when it is attached to the very
     * button instances stored in ICGui; on any other component Enter is swallowed and nothing is
     * clicked.
     */
    public void keyPressed(KeyEvent e)
    {
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            // Only panels 0 to 3 are checked for a next button, while panels 4 and 5 are checked
            // for back, help and cancel only.
            if (e.getSource().equals(ICGui.panel[0].next))
            {
                ((JButton)(e.getSource())).doClick();
                // doClick runs the button's action listeners at once, and consuming afterwards
                // stops later handlers from acting on the same Enter press.
                e.consume();
            }
            else if (e.getSource().equals(ICGui.panel[0].help))
            {
                ((JButton)(e.getSource())).doClick();
                e.consume();
            }
            else if (e.getSource().equals(ICGui.panel[0].cancel))
            {
                ((JButton)(e.getSource())).doClick();
                e.consume();
            }
            else if (e.getSource().equals(ICGui.panel[1].next))
            {
                ((JButton)(e.getSource())).doClick();
                e.consume();
            }
            else if (e.getSource().equals(ICGui.panel[1].back))
            {
                ((JButton)(e.getSource())).doClick();
                e.consume();
            }
            else if (e.getSource().equals(ICGui.panel[1].help))
            {
                ((JButton)(e.getSource())).doClick();
                e.consume();
            }
            else if (e.getSource().equals(ICGui.panel[1].cancel))
            {
                ((JButton)(e.getSource())).doClick();
                e.consume();
            }
            else if (e.getSource().equals(ICGui.panel[2].next))
            {
                ((JButton)(e.getSource())).doClick();
                e.consume();
            }
            else if (e.getSource().equals(ICGui.panel[2].back))
            {
                ((JButton)(e.getSource())).doClick();
                e.consume();
            }
            else if (e.getSource().equals(ICGui.panel[2].help))
            {
                ((JButton)(e.getSource())).doClick();
                e.consume();
            }
            else if (e.getSource().equals(ICGui.panel[2].cancel))
            {
                ((JButton)(e.getSource())).doClick();
                e.consume();
            }
            else if (e.getSource().equals(ICGui.panel[3].back))
            {
                ((JButton)(e.getSource())).doClick();
                e.consume();
            }
            else if (e.getSource().equals(ICGui.panel[3].next))
            {
                ((JButton)(e.getSource())).doClick();
                e.consume();
            }
            else if (e.getSource().equals(ICGui.panel[3].help))
            {
                ((JButton)(e.getSource())).doClick();
                e.consume();
            }
            else if (e.getSource().equals(ICGui.panel[3].cancel))
            {
                ((JButton)(e.getSource())).doClick();
                e.consume();
            }
            else if (e.getSource().equals(ICGui.panel[4].back))
            {
                ((JButton)(e.getSource())).doClick();
                e.consume();
            }
            else if (e.getSource().equals(ICGui.panel[4].help))
            {
                ((JButton)(e.getSource())).doClick();
                e.consume();
            }
            else if (e.getSource().equals(ICGui.panel[4].cancel))
            {
                ((JButton)(e.getSource())).doClick();
                e.consume();
            }
            else if (e.getSource().equals(ICGui.panel[5].back))
            {
                ((JButton)(e.getSource())).doClick();
                e.consume();
            }
            else if (e.getSource().equals(ICGui.panel[5].help))
            {
                ((JButton)(e.getSource())).doClick();
                e.consume();
            }
            else if (e.getSource().equals(ICGui.panel[5].cancel))
            {
                ((JButton)(e.getSource())).doClick();
                e.consume();
            }
            else if (e.getSource().equals(ICGui.help.close))
            {
                ((JButton)(e.getSource())).doClick();
                e.consume();
            }
            else
            {
                // Enter on a source that matched none of the buttons is still swallowed.
                e.consume();
            }
            e.consume();
        }
        else if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
        {
            // hasFocus is true only when the help component itself owns focus; if a child inside
            // it has focus, Escape falls through to the panel's cancel button.
            if (ICGui.help.hasFocus())
            {
                ICGui.help.close.doClick();
                e.consume();
            }
            else
            {
                // visiblePanel must be a valid index into panel, and unlike the help branch this
                // Escape event is left unconsumed.
                ICGui.panel[ICGui.visiblePanel].cancel.doClick();
            }
        }
    }
}
