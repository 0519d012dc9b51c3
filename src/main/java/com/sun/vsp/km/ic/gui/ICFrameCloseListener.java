package com.sun.vsp.km.ic.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * This is the window listener for the ICFrame object.  When 
 * the frame is closing, it makes sure that CleanUpUtil
 * is called.
 * 
 */
class ICFrameCloseListener extends WindowAdapter {

	private final ICFrame frame;

        ICFrameCloseListener(ICFrame frame) {
            super();
            this.frame = frame;
        }

	/** 
	 * This method is called when the frame is closing.
	 */
	public void windowClosing(WindowEvent e) {
		// Closing the main window makes the same exitWith(0) call on the frame's CleanUpUtil as
		// the cancel button.
		frame.clean.exitWith(0);
	}
}
