package com.sun.vsp.km.ic.cli;

import com.sun.vsp.km.framework.KMObjectLogException;
import com.sun.vsp.km.ic.util.CLIMessageLookup;

/**
 * This class handles the User interface to the main menu.
 *
 */
public class MainMenu extends Menu {

    private static MainMenu thisMenu = null;
    private String statusMsg = "";

    private Menu nextMenu = null;

    // package-private constructor, instances come from getMenu()

    MainMenu() {
	// The Menu constructor also loads the shared "gui" resource bundle.
	super("Main Menu", "$Revision");
    }

    /**
     * Gets the instance of this menu object, creating it
     * on first use.
     * @return <code> Menu </code> The MainMenu object.
     *
     */

    public static Menu getMenu() {

	// Single shared instance, so a pending statusMsg is kept until the next show().
	if (thisMenu == null) {
	    thisMenu = new MainMenu();
	}

	return thisMenu;
    }

    /**
     * Shows the main menu.
     * @return <code> String </code> The message to be displayed
     *	       on the main menu.
     * @exception KMObjectLogException If logging fails.
     *
     */

    public String show()
	throws KMObjectLogException {
	String s = "";

        // Stay here unless processSelection chooses another menu.
        nextMenu = this;

	s += MenuUtil.showln(CLIMessageLookup.getMessage(1111));
	s += MenuUtil.getNewline();
	s += MenuUtil.showln(CLIMessageLookup.getMessage(1112));
	s += MenuUtil.getNewline();
	s += MenuUtil.showln("1. " + CLIMessageLookup.getMessage(1113));
	s += MenuUtil.showln("2. " + CLIMessageLookup.getMessage(1114));
	s += MenuUtil.showln("3. " + CLIMessageLookup.getMessage(1119));
	s += MenuUtil.showln("4. " + CLIMessageLookup.getMessage(1115));
	s += MenuUtil.showln("5. " + CLIMessageLookup.getMessage(1116));
	s += MenuUtil.getNewline();

	// The blank line in the else branch keeps the menu the same height whether or not a status
	// message is shown.
	if (statusMsg.length() > 0) {
	    s += MenuUtil.showln(statusMsg);
	    statusMsg = "";
	} else {
	    s += MenuUtil.getNewline();
	}

            s += MenuUtil.getNewline();
	return s;
    }

    /**
     * Gets the User prompt.
     * @return <code> String </code> The User prompt.
     *
     */

    public String getPrompt() {
	return CLIMessageLookup.getMessage(1117);
    }

    /**
     * Parses the user selection.
     * @param _selection The user selection.
     * @return <code> String </code> Always null.
     *
     */

    public String processSelection(String _selection) {

	// Matching is on exact text, so " 1" or "01" is rejected. _selection must not be null.
	if (_selection.equals("1")) {
	    nextMenu = SequencedRunValidatorMenu.getMenu();
	} else if (_selection.equals("2")) {
	    nextMenu = ConfigCustomerMenu.getMenu();
	} else if (_selection.equals("3")) {
	    nextMenu = UpdateMenu.getMenu();
	} else if (_selection.equals("4")) {
	    nextMenu = HelpMenu.getMenu();
	} else if (_selection.equals("5")) {
	    // Choice 5 leaves no next menu.
	    nextMenu = null;
	} else {
	    // Any other input keeps this menu and shows the invalid-choice message on the next show().
	    statusMsg = CLIMessageLookup.getMessage(1118);
	}

	return null;
    }

    /**
     * Gets the next menu to be displayed to the user.
     * @return <code> Menu </code> The next menu to be displayed
     *	       to the user.
     *
     */

    public Menu getNextMenu() {
        return nextMenu;
    }
}
