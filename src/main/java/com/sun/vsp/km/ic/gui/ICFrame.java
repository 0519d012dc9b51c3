/*
 * Builds the application's main window: the constructor takes a clean-up helper from the task
 * notifier, reads the title from the "gui" bundle, and places a 660 by 400 frame near the screen
 * centre.
 */
package com.sun.vsp.km.ic.gui;

import com.sun.vsp.km.framework.KMObjectIdentifier;
import com.sun.vsp.km.ic.icapp.TaskNotifierIfc;
import com.sun.vsp.km.util.CleanUpUtil;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.JFrame;

public class ICFrame extends JFrame {
	// Bundle containing all the external Strings needed
    static ResourceBundle messages;

    // frame properties from message bundle
    static String title;

    protected CleanUpUtil clean;



    protected TaskNotifierIfc tn;
    
    public ICFrame(TaskNotifierIfc tn) { 
	this.tn = tn;
	// The window listener added below calls exitWith on this field, so it must be set here.
	clean = (CleanUpUtil)tn.getObject(KMObjectIdentifier.CLEANUPUTIL);

  	// These fields are static, so each new frame overwrites them for every instance.
  	messages = ResourceBundle.getBundle("gui");

  	// frame properties
  	title = messages.getString("title");
  	
  	Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();    
  	int x = dim.width;
  	int y = dim.height;
  	
  	setTitle(title);
  	// On a 1920 by 1080 screen this puts the top-left corner at (630, 300).
  	setLocation(x/2 - 330, y/2 - 240);
  	setSize(660, 400);
  	
  	this.addWindowListener(new WindowAdapter() {
      	public void windowClosing(WindowEvent e) {
	    // Closing the window ends the program through the helper with status 0.
	    clean.exitWith(0);
      	}
    	});
    }
}
