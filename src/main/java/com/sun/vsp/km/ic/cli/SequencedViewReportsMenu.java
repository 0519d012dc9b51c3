package com.sun.vsp.km.ic.cli;

import com.sun.vsp.km.ic.util.CLIMessageLookup;
import com.sun.vsp.km.util.KMException;

// This menu defers to the current implementation of ViewReportsMenu
// but adds its own text and defers back to MainMenu.

public class SequencedViewReportsMenu extends ViewReportsMenu {

    private static SequencedViewReportsMenu thisMenu = null;
    /**
     * false means the intro is shown next, and true means the report has been shown and the next
     * input returns to the main menu.
     */
    private boolean seenReport = false;

    private Menu nextMenu = null;

    /**
     * Gets the current menu.
     * @return <code> static Menu </code> The current menu to be displayed
     * 	       to the User.
     *
     */

    public static Menu getMenu() {
	if (thisMenu == null) {
	    thisMenu = new SequencedViewReportsMenu();
	}
	return thisMenu;
    }

    public String show() {
	String s = "";

	if (!seenReport) {
	    s += MenuUtil.showln(CLIMessageLookup.getMessage(7111));
	    s += MenuUtil.getNewline();
	}

	return s;
    }

    public String getPrompt() {

	if (!seenReport) {
	    return null;
	} else {
	    return CLIMessageLookup.getMessage(1120);
	}
    }

    public String processSelection(String _selection)
	throws KMException {
	String s = "";
	if (!seenReport) {
	    seenReport = true;
	    // The user's input is ignored. The most recent report is always requested from
	    // ViewReportsMenu.
	    s += super.processSelection("MostRecent");
	    // Stay for one more input after the report.
	    nextMenu = thisMenu;
	} else {
	    // The flag is reset so the next visit starts again with the intro.
	    seenReport = false;
	    nextMenu = MainMenu.getMenu();
	}
	return s;
    }

    public Menu getNextMenu() {
        return nextMenu;
    }
}
