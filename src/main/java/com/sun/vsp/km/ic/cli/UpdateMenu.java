package com.sun.vsp.km.ic.cli;

import com.sun.vsp.km.framework.KMObjectIdentifier;
import com.sun.vsp.km.ic.util.CLIMessageLookup;
import com.sun.vsp.km.ic.util.ICPropIfc;
import com.sun.vsp.km.ic.util.ICProperties;
import com.sun.vsp.km.ic.validator.ValidatorIfc;
import com.sun.vsp.km.util.UpdateUtil;

import java.io.File;

/**
 * This class handles the User interface to the update menu.
 *
 */

public class UpdateMenu extends Menu {
    private static UpdateMenu thisMenu = null;

    private Menu nextMenu = null;

    /**
     * Gets the current menu.
     * @return<code> static Menu </code> The current menu to be displayed
     * 	      to the User.
     *
     */
    public static Menu getMenu() {
	if (thisMenu == null) {
	    thisMenu = new UpdateMenu();
	}
	return thisMenu;
    }
    /**
     * Shows the information about the update on the menu.
     * @return <code> String </code> The message to be displayed
     *	for the update on the menu.
     *
     */
    public String show() {
	// Stay here until a selection is processed.
	nextMenu = this;
	String s = "";
	s += MenuUtil.showln(CLIMessageLookup.getMessage(9111));
	s += MenuUtil.getNewline();
	s += MenuUtil.showln(CLIMessageLookup.getMessage(9112));
	s += MenuUtil.getNewline();
	return s;
    }
    /**
     * Gets the User prompt.
     * @return <code> String </code> The User prompt.
     *
     */
    public String getPrompt() {
	return CLIMessageLookup.getMessage(9113);
    }
    /**
     * Gets the next menu to be displayed to the User.
     * @return <code> Menu </code> The next menu to be displayed
     *	       to the user.
     *
     */
    public Menu getNextMenu() {
        return nextMenu;
    }

    /**
     * Parses the User selection.
     * @param _selection The User selection.
     * @return <code> String </code> The status of the update
     *	       to be displayed.
     *
     */
    public String processSelection(String _selection) {
	String s = "";
	ICPropIfc props = ICProperties.getInstance();
	// The target path ends with a separator, for example ICAPP_VAR + "/data/".
	String targetDir =
	    System.getProperty("ICAPP_VAR") +
	    System.getProperty("file.separator") + "data" +
	    System.getProperty("file.separator");
	int updateFailed = 0;
	// The input is taken as a file path. If no such file exists, the update counts as failed
	// without calling UpdateUtil.
	if (new File(_selection).exists()) {
	    UpdateUtil up = new UpdateUtil(_selection);
	    // 0 means success. Any other value is treated as failure.
	    updateFailed = up.update(targetDir);
	} else {
	    updateFailed = 1;
	}

	if (updateFailed == 0) {
	    // worker_path is rebuilt from ICAPP_VAR and data_location, and the checklist and fact
	    // paths below derive from it.
	    props.setProperty("worker_path", System.getProperty("ICAPP_VAR") +
			      System.getProperty("file.separator") +
			      props.getProperty("data_location"));

	    // The system property WORKER_PATH is set to the same value as worker_path.
	    System.setProperty("WORKER_PATH",
			       props.getProperty("worker_path"));

	    ValidatorIfc validator = null;
	    // Any error while pointing the validator at the new files is ignored, and the success
	    // message is still shown.
	    try {
		validator = (ValidatorIfc)tn.getObject(KMObjectIdentifier.VALIDATOR);

	    	validator.setCheckListFileName(props.getProperty("worker_path") +
					   System.getProperty("file.separator") +
					   props.getProperty("checklist"));
	    	validator.setFactFileName(props.getProperty("worker_path") +
					  System.getProperty("file.separator") +
					  props.getProperty("facts_path"));
	    } catch (Exception ignore) {
		// ignore
	    }

	    s += MenuUtil.showln(CLIMessageLookup.getMessage(9114));
	    s += MenuUtil.getNewline();
	} else {
	    s += MenuUtil.showln(CLIMessageLookup.getMessage(9115));
	    s += MenuUtil.getNewline();
	}

	// Returns to the main menu whether the update succeeded or failed.
	nextMenu = MainMenu.getMenu();

	return s;
    }
}
