package com.sun.vsp.km.ic.cli;

import com.sun.vsp.km.framework.KMObjectIdentifier;
import com.sun.vsp.km.ic.help.HelpManagerIfc;
import com.sun.vsp.km.ic.help.HelpTopicIfc;
import com.sun.vsp.km.ic.util.CLIMessageLookup;

import java.util.Hashtable;

/**
 * This class handles User interface related to ICApp help system.
 *
 */
public class HelpMenu extends Menu {
    // singleton this, our instance
    private static HelpMenu  thisMenu = null;
    /**
     * Set by processSelection and shown once by the next show(), which then clears it.
     */
    private String  statusMsg = "";
    private Menu    nextMenu = null;
    // root of the help topic tree
    protected static HelpManagerIfc helpManager = getHelpManager();
    // HelpTopicIfc that is currently displayed
    protected HelpTopicIfc currentTopic;
    // user choice start of paging list
    protected int selectStart;
    // table of numbers and topic objects
    protected Hashtable <String, HelpTopicIfc> selectionTable =
	new Hashtable<String, HelpTopicIfc>();

    /**
     * Construct a HelpMenu object.
     *
     */
    public HelpMenu() {
 	// Every new instance starts at the root topic, which is fetched from the task notifier at
 	// construction.
 	currentTopic = getHelpManager();
    }
    /**
     * Gets the instance of this menu object, creating it
     * on first use.
     *
     * @return <code> Menu </code> The HelpMenu object.
     */
    public static Menu getMenu() {
	// Created on first call and reused, so the current topic survives between visits unless choice
	// 1 resets it.
	if (thisMenu == null) {
	    thisMenu = new HelpMenu();
	}
	return thisMenu;
    }
    /**
     * Gets the help manager from the task notifier.
     *
     * @return <code> HelpManagerIfc </code> The help manager.
     */
    protected static HelpManagerIfc getHelpManager() {
	// This also runs during static initialization of helpManager, so tn must be set before
	// HelpMenu is first loaded.
	return (HelpManagerIfc)tn.getObject(KMObjectIdentifier.HELP);
    }

    /**
     * Shows the help menu.
     *
     * @return <code> String </code> The message to be displayed.
     */
    public String show() {
	String s = "";
	// Stay on this menu unless processSelection picks another.
	nextMenu = this;
	s += MenuUtil.showln(CLIMessageLookup.getMessage(3111));
	s += MenuUtil.getNewline();
        // show topic description first
	s += MenuUtil.showln(currentTopic.getTopicDescription());
	s += MenuUtil.getNewline();
	// show content if it exists
	if (currentTopic.hasContent()) {
	    s += showHelpContent(currentTopic);
	}
	s += MenuUtil.getNewline();
	s += MenuUtil.getNewline();
	s += MenuUtil.showln(CLIMessageLookup.getMessage(1112));
	s += MenuUtil.getNewline();
	s += MenuUtil.showln("1.  " + CLIMessageLookup.getMessage(2112));
	// Choice 1 is always the return to the main menu, so numbering for back and subtopics starts
	// at 2.
	selectStart = 2;
	if (currentTopic.hasContent()) {
	    // A topic with content offers only the fixed back choice 2, and its subtopics are not
	    // listed.
	    s += showHelpSelection(currentTopic);
	}
	else if (currentTopic.subTopicCount() > 0) {
	    // Below the root, 2 is back and subtopics start at 3. At the root there is no parent, so
	    // subtopics start at 2.
	    s += showHelpOptions(currentTopic, selectStart);
 	}
	// show status message
	s += MenuUtil.getNewline();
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
     * Lists all the selections available to the User.
     *
     * @param topic The current topic.
     * @return <code> String </code> The list of selections available
     *         to the User for the current topic.
     */
    protected String showHelpSelection(HelpTopicIfc topic) {
	// Choice 2 gives "2. ", which is padded to the four-character "2.  ".
	StringBuffer b = new StringBuffer(showSelectionNumber(2,4));
	// Back up one level is special case
	b.append(MenuUtil.showln(CLIMessageLookup.getMessage(3112)
				 + " [" +
				 topic.getParentTopic().getTopicDescription() +
				 "]"));
	return b.toString();
    }
    /**
     * Shows the message content of a help topic.
     *
     * @param topic The current topic.
     * @return <code> String </code> The message content for the
     *         help topic.
     */
    protected String showHelpContent(HelpTopicIfc topic) {
	StringBuffer b = new StringBuffer();
	// Content is wrapped at 50 characters. Text shorter than that is shown unchanged.
	b.append(MenuUtil.wrap(topic.getTopicContent(), 50));
	return b.toString();
    }
    /**
     * Output formatted menu item number, pad to max width
     *
     * @param choice The option the User should select from the topic.
     * @param maxwidth The maximum width of the option.
     * @return <code> String </code> The formatted option.
     */
    protected String showSelectionNumber(int choice, int maxwidth) {
	// Choice 2 gives "2. " padded to "2.  ". Choice 12 gives "12. ", already four wide. Wider
	// numbers are never truncated.
	StringBuffer b = new StringBuffer(choice + ". ");
	while (b.length() < maxwidth) {
	    b.append(" ");
	}
	return b.toString();
    }
    /**
     * List topics by number so User can choose
     *
     * @param topic The current topic.
     * @param n_selections The number of the first selection
     *        shown for the current topic.
     * @return <code> String </code> The list of selections available
     *         to the User for the current topic.
     */
    protected String showHelpOptions(HelpTopicIfc topic, int n_selections) {
	StringBuffer b = new StringBuffer();
	// only the selections shown now are valid
	selectionTable.clear();
	if (topic.getParentTopic() != null) {
	    // The post-increment makes the first subtopic number one past the back choice.
	    b.append(showSelectionNumber(n_selections++, 4));
	    b.append(MenuUtil.showln(CLIMessageLookup.getMessage(3112) +
				     " [" +
				     topic.getParentTopic().getTopicDescription() +
				     "]"));
	}
	// At the same time it puts all options in
	// a selection table because we need to parse
	// a number choice as a dynamic selection
	int n_options = topic.subTopicCount();
	if (n_options > 0) {
	    for (int i = 0;  i < n_options; i++) {
		b.append(showSelectionNumber(n_selections,4));
		HelpTopicIfc subtopic = topic.getSubTopicByIndex(i);
		b.append(subtopic.getTopicDescription());
		b.append(MenuUtil.getNewline());
		// save to selection table
		selectionTable.put(String.valueOf(n_selections++), subtopic);
	    }
        }
	return b.toString();
    }
    /**
     * Gets the User prompt.
     *
     * @return <code> String </code> The User prompt.
     */
    public String getPrompt() {
	return CLIMessageLookup.getMessage(1117);
    }
    /**
     * Parses the User selection.
     *
     * @param _selection The User selection.
     * @return <code> String </code> Always null.
     */
    public String processSelection(String _selection) {
	int selection = -1;
	// change to int
	try {
	    // Non-numeric input (and null) throws NumberFormatException, which leaves -1 and falls
	    // through to the invalid-selection branch.
	    selection = Integer.valueOf(_selection).intValue();
	} catch (NumberFormatException nfe) {
            // ignore it
        }
	// return to main menu
	if (selection == 1) {
	    // reset for next time and return to main menu
	    currentTopic = getHelpManager();
	    // The topic is reset to the root first, so the next visit to help starts at the top.
	    nextMenu = MainMenu.getMenu();
	}
	// Are we trying to back out one level?
	else if (selection == 2 && currentTopic != helpManager) {
	    // 2 means back only below the root. At the root, 2 is the first subtopic and goes to the
	    // range check.
	    currentTopic = currentTopic.getParentTopic();
	}
	// are we in range of options? if not stay here
	else if (selection != -1
		 && ((selection-selectStart-1) < currentTopic.subTopicCount())) {
	    // get selected topic
	    HelpTopicIfc sel =
		selectionTable.get(_selection);
	    // stay on menu and visit topic
	    if (sel != null) {
		// Range check example: with selectStart 2 and three subtopics shown as 3 to 5, input 3
		// gives 3-2-1=0 < 3.
		currentTopic = sel;
	    }
	    // something broke
	    else {
		// Reached when the number passes the range check but its text has no table key. For
		// example, "03" parses to 3 but the key is "3".
		statusMsg = CLIMessageLookup.getMessage(1118);
	    }
	}
	// invalid selection
	else {
	    statusMsg = CLIMessageLookup.getMessage(1118);
	}
	// Output for the user comes from the next show(), not from this return value.
	return null;
    }
    /**
     * Gets the next menu to be displayed to the User.
     *
     * @return <code> Menu </code> The next menu to be displayed to the User.
     */
    public Menu getNextMenu() {
	return nextMenu;
    }
}
