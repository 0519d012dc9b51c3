package com.sun.vsp.km.ic.gui;

import com.sun.vsp.km.framework.KMObjectIdentifier;
import com.sun.vsp.km.ic.icapp.TaskNotifierIfc;
import com.sun.vsp.km.util.CleanUpUtil;
import com.sun.vsp.km.util.KMLogger;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JTextArea;

/** This is the first panel displayed by the InventoryCollector <BR>
 *  It contains Welcome Message 
 */

public class WelcomePanel extends ICPanel {

    /** Welcome Text */
    JTextArea text;

    /** Clean Up Util */
    CleanUpUtil clean;


    /**
     * Constructor
     * @param panel Integer value indicating the panel number
     * @param tn Instance of TaskNotifierIfc
     */
    public WelcomePanel(int panel, TaskNotifierIfc tn) {
	super(panel,tn);
	// The parent constructor has already built back, next and the shared layout objects that are
	// used here and in addContent().
	clean = (CleanUpUtil) tn.getObject(KMObjectIdentifier.CLEANUPUTIL);
	
        /**
         * No need for back button in this panel
         */
	back.setEnabled(false);
	addContent();
    }

    /**
     * Add the Welcome Text content
     */
    protected void addContent() {

        /**
         * Set the subtitle
         */
        subtitle.setText(messages.getString("WelcomeTitle"));

        /**
         * Create the welcome text
         */
        text = new JTextArea("     "+messages.getString("WelcomeText2"));
        // The five spaces added above indent only the first line of the wrapped text.
        text.setLineWrap(true);
        text.setEditable(false);
        text.setWrapStyleWord(true);
        text.setBackground(backgroundColor);

        /**
         * Lay out the welcome panel
         */
        content.setLayout(gridbag);

        c.insets = new Insets(12,12,0,6);
        c.weightx = 0;
        c.weighty = 0;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 2;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(titleBackground,c);
        content.add(titleBackground);

        // Weight 1 in both directions with BOTH fill lets the text take all remaining space below
        // the title.
        c.insets = new Insets(12,18,0,23);
        c.weightx = 1;
        c.weighty = 1;
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 2;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTH;
        gridbag.setConstraints(text,c);
        content.add(text);
    }

    /**
     * Main listener for this panel
     * Implementation of the ActionListener interface
     */
    public void actionPerformed(ActionEvent event) 
    throws ArrayIndexOutOfBoundsException{
        // switchPanel() signals a bad index with ArrayIndexOutOfBoundsException, which is logged
        // rather than passed on.
        try {
            /**
             * If cancel clicked, just exit
             * Clean Up will take care of all the removals
             */
            if(event.getSource().equals(cancel)) {
                // Exits with 0, the same code the other panels use for cancel.
                clean.exitWith(0);
            }
            else if(event.getSource().equals(back)) {
                /**
                 * No action needed here
                 */
            }
            /**
             * Next, Go to the next panel
             */
            else if(event.getSource().equals(next)) {
		// Panel 2 follows this one; the system check panel's back button returns to 1.
		ICGui.switchPanel(2);
            }
            // turn help on for this panel
            else if(event.getSource().equals(help)) {
		ICGui.helpVisible(true);
            }
        }catch(ArrayIndexOutOfBoundsException ae) {
            KMLogger.log(KMLogger.WARNING,"WelcomePanel.java",
            "actionPerformed()", "ICGui.SwitchPanel() called with "+
            "bad index");
        }
    }

}
