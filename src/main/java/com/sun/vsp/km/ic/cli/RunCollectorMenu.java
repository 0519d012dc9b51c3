package com.sun.vsp.km.ic.cli;

import com.sun.vsp.km.framework.KMObjectLogException;
import com.sun.vsp.km.ic.util.CLIMessageLookup;
import com.sun.vsp.km.util.KMException;

/**
 * This class handles the User interface for collections.
 *
 */

public class RunCollectorMenu extends Menu {

    private static RunCollectorMenu thisMenu = null;
    private String statusMsg = "";

    private Menu nextMenu = null;

    /**
     * Gets the current menu.
     * @return <code> static Menu </code> The current menu to be displayed
     * 	       to the User.
     *
     */

    public static Menu getMenu() {
	if (thisMenu == null) {
	    thisMenu = new RunCollectorMenu();
	}
	return thisMenu;
    }

    /**
     * Shows the collector menu.
     * @return <code> String </code> The message to be displayed
     * 	       on the collector menu.
     * @exception KMObjectLogException If logging fails.
     *
     */

    public String show()
	throws KMObjectLogException {
	String s = "";

        // Stay on this menu. Before show() is first called, getNextMenu returns null.
        nextMenu = this;

	s += MenuUtil.showln(CLIMessageLookup.getMessage(4111));
	s += MenuUtil.getNewline();
	// No trailing newline is added after the last message.
	s += CLIMessageLookup.getMessage(4112);

  	return s;
    }

    /**
     * Gets the User prompt.
     * @return <code> String </code> The User prompt.
     *
     */

    public String getPrompt() {
	return null;
    }

    /**
     * Parses the User selection. No collection is run.
     * @param _selection The User selection.
     * @return <code> String </code> An empty status message.
     * @exception KMException If the selection cannot be processed.
     *
     */

    public String processSelection(String _selection)
	throws KMException {
	// No collection runs here. The result is always an empty string, and nextMenu keeps the value
	// show() set.
	return "";
    }
    /**
     * Gets the next menu to be displayed to the User.
     * @return <code> Menu </code> The next menu to be displayed
     *	       to the User.
     *
     */
    public Menu getNextMenu() {
	return nextMenu;
    }
}
