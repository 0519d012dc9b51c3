package com.sun.vsp.km.ic.cli;

import com.sun.vsp.km.framework.KMObjectLoggable;
import com.sun.vsp.km.ic.icapp.ICAppObject;
import com.sun.vsp.km.ic.icapp.TaskNotifierIfc;
import com.sun.vsp.km.util.KMException;

import java.util.ResourceBundle;

/**
 * This class is the base class of all CLI menus.
 *
 */
abstract public class Menu extends ICAppObject implements KMObjectLoggable {
    // task notifier, available to all Menus
    public static TaskNotifierIfc tn = null;

    /**
     * This is static and shared by all menus. It is reloaded each time any Menu is constructed.
     */
    public static ResourceBundle guimessages;
    /**
     * Shows the Menu title and the options available
     * to the User.
     *
     * @exception KMException If the menu cannot be shown.
     *
     * @return <code> String </code> The list of options available
     *         to the User.
     */
    protected abstract String show()
	throws KMException;
    /**
     * Gets the prompt on the menu to which User has to
     * respond.
     *
     * @return <code> String </code> The interactive message to be
     *	       displayed.
     *
     * @exception KMException If the prompt cannot be built.
     *
     */

    protected abstract String getPrompt()
	throws KMException;
    /**
     * Processes the User selection from the menu.
     * Works in form of an action string which determines
     * the action the User wants to take.
     *
     * @param selection The User selection from the menu.
     * @return <code> String </code> The status of the User selection.
     * @exception KMException If the selection cannot be processed.
     *
     */
    protected abstract String processSelection(String selection)
	throws KMException;
    /**
     * Gets the menu based on the User selection first/successive
     * navigation to the menu.
     *
     * @return <code> Menu </code> The menu to be displayed based
     *		on User selection, first/successive navigation
     *		to the menu.
     */
    protected abstract Menu getNextMenu ();

    /**
     * Package-private, so only menus in this package can subclass Menu. Subclasses also rely on
     * the static tn being set before they are used.
     */
    Menu() {
        this("CLI Menu", "$Revision: 1.1.1.1 $");
    }

    Menu(String name, String version) {
        super(name, version);
	// ResourceBundle.getBundle throws MissingResourceException if "gui" is not found, so no menu
	// can be built without that bundle.
	guimessages = ResourceBundle.getBundle("gui");
    }
}
