/*
 * Drives the Swing GUI inside this JVM and prints what it shows, so that a parent process can
 * match on the output. All waiting goes through waitFor, which polls a Condition every 100 ms.
 * panel, dialog and click build on it to wait for a given screen, for a component in a showing
 * dialog, or for a button that is visible and enabled. Clicks and dialog answers are posted to the
 * event thread with invokeLater, so every step has to be followed by another wait before the next
 * screen is read. run walks the screens for the job in args[0], and main turns any error into exit
 * status 9.
 */
package com.sun.vsp.km.ic.gui;

import com.sun.vsp.km.ic.icapp.ICMain;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * Starts the GUI as ICMain does, in this JVM, and goes through it as a user would: args[0] names
 * the job, args[1] a file it needs. What the screens show is printed as "name: value" lines.
 */
public class GuiRun {

    /**
     * Returns as soon as the condition holds. After 600 tries 100 ms apart, about a minute, it
     * prints "timeout: " with the label and exits with 9, the same status main uses for errors.
     */
    static void waitFor(String what, Condition c) throws Exception {
        for (int i = 0; i < 600; i++) {
            if (c.holds()) {
                return;
            }
            Thread.sleep(100);
        }
        System.out.println("timeout: " + what);
        System.exit(9);
    }

    /**
     * A check that waitFor polls from the calling thread; any exception it throws passes straight
     * out of waitFor.
     */
    interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Waits until the button is both showing and enabled, so a click on a screen still being
     * built, or on a disabled button, is not lost. It then posts doClick and returns before the
     * click has had any effect.
     */
    static void click(final AbstractButton b) throws Exception {
        waitFor("enabled " + b.getText(), new Condition() {
            public boolean holds() {
                return b.isShowing() && b.isEnabled();
            }
        });
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                b.doClick();
            }
        });
    }

    /**
     * ICGui.panel and visiblePanel are static GUI state. The condition checks that the array and
     * slot n are filled before it tests visibility, so it can be called before the GUI has built
     * its panels.
     */
    static void panel(final int n) throws Exception {
        waitFor("panel " + n, new Condition() {
            public boolean holds() {
                return ICGui.panel != null && ICGui.panel[n] != null && ICGui.visiblePanel == n
                        && ICGui.panel[n].isShowing();
            }
        });
    }

    /**
     * The component of the given class in a visible dialog, once one shows.
     */
    static Component dialog(final Class type) throws Exception {
        // The one-element array carries the match out of the anonymous Condition, which can only
        // capture final locals.
        final Component[] found = new Component[1];
        waitFor("dialog " + type.getName(), new Condition() {
            public boolean holds() {
                Window[] windows = Window.getWindows();
                for (int i = 0; i < windows.length; i++) {
                    // Only showing JDialog windows are searched, so components in the main frame
                    // or in hidden dialogs never match. The first dialog that holds a match wins.
                    if (windows[i] instanceof JDialog && windows[i].isShowing()) {
                        found[0] = find((Container) windows[i], type);
                        if (found[0] != null) {
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    /**
     * Depth-first search in child order: each child is tested before its own descendants, and the
     * first match is returned, or null if none. A JOptionPane inside a dialog's content pane is
     * therefore found at the second level.
     */
    static Component find(Container c, Class type) {
        Component[] children = c.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (type.isInstance(children[i])) {
                return children[i];
            }
            if (children[i] instanceof Container) {
                Component inner = find((Container) children[i], type);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    /**
     * Prints the message of the option dialog that shows, then closes it.
     */
    static void answerMessage() throws Exception {
        // The cast holds because dialog returns only an instance of the requested class; on a
        // timeout it never returns.
        final JOptionPane pane = (JOptionPane) dialog(JOptionPane.class);
        System.out.println("message: " + pane.getMessage());
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Disposing the dialog's window closes it without choosing an option.
                SwingUtilities.getWindowAncestor(pane).dispose();
            }
        });
    }

    /**
     * Takes "open" (or else "update") on the choice screen and picks the file in the chooser it
     * opens.
     */
    static void choose(boolean open, final File file) throws Exception {
        // choose starts from the welcome screen, so it only works at the start of a session.
        toChoice();
        ChoicePanel choice = (ChoicePanel) ICGui.panel[1];
        (open ? choice.open : choice.update).setSelected(true);
        click(ICGui.panel[1].next);
        // The chooser sits in the dialog that Next opens. Approving it on the event thread hands
        // the file to the GUI as a user's pick would.
        final JFileChooser chooser = (JFileChooser) dialog(JFileChooser.class);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                chooser.setSelectedFile(file);
                chooser.approveSelection();
            }
        });
    }

    /**
     * From the welcome screen through the customer form to the choice screen; the form is filled
     * with its required fields.
     */
    static void toChoice() throws Exception {
        panel(0);
        click(ICGui.panel[0].next);
        fillCustomer();
    }

    /**
     * Fills four fields, then waits for panel 1, the choice screen. If the form is refused, that
     * wait times out and the JVM exits with 9.
     */
    static void fillCustomer() throws Exception {
        panel(2);
        CustomerPanel customer = (CustomerPanel) ICGui.panel[2];
        customer.companyField.setText("ACME");
        customer.firstNameField.setText("Jane");
        customer.lastNameField.setText("Doe");
        customer.emailField.setText("jane@example.com");
        click(customer.next);
        panel(1);
    }

    /**
     * Any throwable, including a missing args[0], ends the JVM with 9 after printing its stack
     * trace.
     */
    public static void main(String[] args) {
        try {
            run(args);
        } catch (Throwable t) {
            t.printStackTrace();
            System.exit(9);
        }
    }

    static void run(String[] args) throws Exception {
        String job = args[0];
        // showUI starts the GUI; from here the main thread only polls and posts work to the event
        // thread.
        new ICMain(new ICGui()).showUI();
        if (job.equals("agree") || job.equals("decline")) {
            // Only these two jobs wait for the licence screen. The other jobs go straight to panel
            // 0.
            waitFor("licence", new Condition() {
                public boolean holds() {
                    return ICGui.license != null && ICGui.license.isShowing();
                }
            });
            javax.swing.text.Document licence = ICGui.license.contentText.getDocument();
            System.out.println("licence: " + licence.getText(0, licence.getLength()));
            click(job.equals("agree") ? ICGui.license.accept : ICGui.license.decline);
            panel(0);
            System.out.println("main: " + ICGui.panel[0].subtitle.getText());
        } else if (job.equals("customer")) {
            panel(0);
            click(ICGui.panel[0].next);
            panel(2);
            // Next on the empty customer form must raise a message dialog. answerMessage prints
            // and closes it, and fillCustomer then completes the form.
            click(ICGui.panel[2].next);
            answerMessage();
            fillCustomer();
        } else if (job.equals("check")) {
            toChoice();
            // twice in one session: Back from the results and check again
            for (int run = 1; run <= 2; run++) {
                // Next on the choice screen, with its default selection, leads to panel 3. Panel
                // 3's Next starts the check, and a message dialog follows before the results on
                // panel 4.
                click(ICGui.panel[1].next);
                panel(3);
                click(ICGui.panel[3].next);
                answerMessage();
                panel(4);
                System.out.println("summary " + run + ": "
                        + ((ResultsPanel) ICGui.panel[4]).summary.getText());
                // Only the first run goes back; the second leaves the results open for the reads
                // below.
                if (run == 1) {
                    click(ICGui.panel[4].back);
                    panel(1);
                }
            }
            ResultsPanel results = (ResultsPanel) ICGui.panel[4];
            System.out.println("path: " + results.filePath.getText());
            System.out.println("checks: " + results.checkTree.getRowCount());
            // Selecting row 0 fills checkResult with that check's detail.
            results.checkTree.setSelectionRow(0);
            System.out.println("detail: " + results.checkResult.getText());
            // The row count after selecting filter entry 0 is printed as the failed-check count.
            results.filter.setSelectedIndex(0);
            System.out.println("failed checks: " + results.checkTree.getRowCount());
        } else if (job.equals("open")) {
            choose(true, new File(args[1]));
            // A saved file opens on panel 5, a second ResultsPanel, not on panel 4.
            panel(5);
            ResultsPanel results = (ResultsPanel) ICGui.panel[5];
            System.out.println("subtitle: " + results.subtitle.getText());
            System.out.println("summary: " + results.summary.getText());
            System.out.println("checks: " + results.checkTree.getRowCount());
            // Asks the focus traversal policy where Tab from back and Shift-Tab from cancel lead;
            // both must reach print, which places print between the two.
            System.out.println("tab from back to print: "
                    + (ICGui.policy.getComponentAfter(results, results.back) == results.print));
            System.out.println("shift-tab from cancel to print: "
                    + (ICGui.policy.getComponentBefore(results, results.cancel) == results.print));
        } else if (job.equals("update")) {
            choose(false, new File(args[1]));
            answerMessage();
        } else if (job.equals("help")) {
            panel(0);
            click(ICGui.panel[0].help);
            waitFor("help", new Condition() {
                public boolean holds() {
                    return ICGui.help.isShowing();
                }
            });
            HelpFrame help = ICGui.help;
            System.out.println("topics: " + help.topicTree.getRowCount());
            // Selects row 2 of the topic tree and prints the content text that the selection
            // shows.
            help.topicTree.setSelectionPath(help.topicTree.getPathForRow(2));
            System.out.println("topic: " + help.contentText.getText());
        }
        // Each job ends by clicking Cancel on whichever panel is visible. run returns right after
        // posting the click.
        click(ICGui.panel[ICGui.visiblePanel].cancel);
    }
}
