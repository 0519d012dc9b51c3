/*
 * Steers keyboard focus through the ICGui panels and the help window along fixed, hand-written
 * cycles instead of the order the layout would give. getInitialComponent, getDefaultComponent,
 * getFirstComponent and getLastComponent pick a starting or ending button, and getComponentAfter
 * and getComponentBefore pick the neighbour of the focused component. focusNextComponent and
 * focusPreviousComponent call those two and then grab focus on the result. Every answer is read at
 * call time from static ICGui state: help, visiblePanel and the panel array. That state must match
 * what is on screen before focus moves, or the wrong cycle is used.
 */
package com.sun.vsp.km.ic.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.DefaultFocusManager;
import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Keeps no state of its own, so one instance can serve every panel; adding a panel means a new
 * index constant, a case in each switch, and a pair of after/before helpers whose cycles mirror
 * each other.
 */
class CustomFocusTraversalPolicy extends DefaultFocusManager {

    // Indexes into ICGui.panel, matching the values of ICGui.visiblePanel.
    private static final int WELCOME_PANEL = 0;
    private static final int CHOICE_PANEL = 1;
    private static final int CUSTOMER_PANEL = 2;
    private static final int SYSTEM_CHECK_PANEL = 3;
    private static final int RESULTS_PANEL = 4;
    /**
     * Both results indexes hold ResultsPanel instances, so they share the same cast and the same
     * cycle shape.
     */
    private static final int OLD_RESULTS_PANEL = 5;

    /**
     * Returns the component that gets focus first when the window is shown:
     * the close button of the help window, otherwise the main button
     * of the visible panel.
     */
    public Component getInitialComponent(Window window) {
        // Stays null when visiblePanel is outside 0 to 5, which makes the method return null.
        JButton but = null;
        // The help window is tested by identity first, so it gets its close button whatever panel
        // is visible behind it.
        if (window == ICGui.help) {
            return ICGui.help.close;
        } else {
            // Panels 0 to 2 read next through the base panel type, panel 3 needs the
            // SystemCheckPanel cast, and panels 4 and 5 start on print instead of next; for
            // example, visiblePanel 4 yields the print button of panel[4].
            switch (ICGui.visiblePanel) {
                case WELCOME_PANEL: but = ICGui.panel[WELCOME_PANEL].next;
                    break;
                case CHOICE_PANEL:   but = ICGui.panel[CHOICE_PANEL].next;
                    break;
                case CUSTOMER_PANEL:       but = ICGui.panel[CUSTOMER_PANEL].next;
                    break;
                // The cast assumes panel[3] really is a SystemCheckPanel; any other type there
                // throws ClassCastException when this panel is visible.
                case SYSTEM_CHECK_PANEL:       but = ((SystemCheckPanel) ICGui.panel[SYSTEM_CHECK_PANEL]).next;
                    break;
                case RESULTS_PANEL:      but = ((ResultsPanel) ICGui.panel[RESULTS_PANEL]).print;
                    break;
                // The old results panel starts on print too, the same as the current results
                // panel.
                case OLD_RESULTS_PANEL:      but = ((ResultsPanel) ICGui.panel[OLD_RESULTS_PANEL]).print;
                    break;
            }
        }
        return but;
    }

    /**
     * Returns the default component of the given container:
     * the close button of the help window, otherwise the main button
     * of the visible panel.
     */
    public Component getDefaultComponent(Container container) {
        // Picks the same buttons as getInitialComponent, so a changed starting button has to be
        // changed here, there and in getFirstComponent to stay consistent.
        JButton but = null;
        // Compares the container with the help window by identity, the same way
        // getInitialComponent compares the window.
        if (container == ICGui.help) {
            return ICGui.help.close;
        } else {
            switch (ICGui.visiblePanel) {
                case WELCOME_PANEL: but = ICGui.panel[WELCOME_PANEL].next;
                    break;
                case CHOICE_PANEL:   but = ICGui.panel[CHOICE_PANEL].next;
                    break;
                case CUSTOMER_PANEL:       but = ICGui.panel[CUSTOMER_PANEL].next;
                    break;
                case SYSTEM_CHECK_PANEL:       but = ((SystemCheckPanel) ICGui.panel[SYSTEM_CHECK_PANEL]).next;
                    break;
                case RESULTS_PANEL:      but = ((ResultsPanel) ICGui.panel[RESULTS_PANEL]).print;
                    break;
                case OLD_RESULTS_PANEL:      but = ((ResultsPanel) ICGui.panel[OLD_RESULTS_PANEL]).print;
                    break;
            }
        }
        return but;
    }

    /** 
     * Overrides the focus manager method.
     * Executed when the focus needs to move to the next focusable component.
     */
    public void focusNextComponent(Component component) {
        ((JComponent) getComponentAfter(component.getParent(), component)).grabFocus();
    }

    /**
     * Overrides the focus manager method.
     * Executed when the focus needs to move to the previous focusable component.
     */
    public void focusPreviousComponent(Component component) {
        ((JComponent) getComponentBefore(component.getParent(), component)).grabFocus();
    }

    /**
     * Overrides DefaultFocusManager method.
     * Returns first component.
     */
    public Component getFirstComponent(Container container) {
        // Uses the same selection as getDefaultComponent; null again when visiblePanel matches no
        // case.
        JButton but = null;
        if (container == ICGui.help) {
            return ICGui.help.close;
        } else {
            switch (ICGui.visiblePanel) {
                case WELCOME_PANEL: but = ICGui.panel[WELCOME_PANEL].next;
                    break;
                case CHOICE_PANEL:   but = ICGui.panel[CHOICE_PANEL].next;
                    break;
                case CUSTOMER_PANEL:       but = ICGui.panel[CUSTOMER_PANEL].next;
                    break;
                case SYSTEM_CHECK_PANEL:       but = ((SystemCheckPanel) ICGui.panel[SYSTEM_CHECK_PANEL]).next;
                    break;
                case RESULTS_PANEL:      but = ((ResultsPanel) ICGui.panel[RESULTS_PANEL]).print;
                    break;
                case OLD_RESULTS_PANEL:      but = ((ResultsPanel) ICGui.panel[OLD_RESULTS_PANEL]).print;
                    break;
            }
        }
        return but;
    }

    /**
     * Overrides DefaultFocusManager method.
     * Returns last component.
     */
    public Component getLastComponent(Container container) {
        // Ends on back for panels 0 to 2 and on cancel for panels 3 to 5, and on rightScroll in
        // the help window.
        JButton but = null;
        if (container == ICGui.help) {
            // rightScroll comes last because the forward help cycle in getComponentAfter runs
            // close, topicTree, rightScroll.
            return ICGui.help.rightScroll;
        } else {
            switch (ICGui.visiblePanel) {
                case WELCOME_PANEL: but = ICGui.panel[WELCOME_PANEL].back;
                    break;
                case CHOICE_PANEL:   but = ICGui.panel[CHOICE_PANEL].back;
                    break;
                case CUSTOMER_PANEL:       but = ICGui.panel[CUSTOMER_PANEL].back;
                    break;
                // The system check and both results panels end on cancel rather than back.
                case SYSTEM_CHECK_PANEL:       but = ((SystemCheckPanel) ICGui.panel[SYSTEM_CHECK_PANEL]).cancel;
                    break;
                case RESULTS_PANEL:      but = ((ResultsPanel) ICGui.panel[RESULTS_PANEL]).cancel;
                    break;
                case OLD_RESULTS_PANEL:      but = ((ResultsPanel) ICGui.panel[OLD_RESULTS_PANEL]).cancel;
                    break;
            }
        }
        return but;
    }

    /**
     * Overrides DefaultFocusManager method.
     * Takes in a focused component and returns the next component in focus.
     */
    public Component getComponentAfter(Container container, Component component) {
        // Remains null when the focused component belongs to no cycle of the visible panel or when
        // visiblePanel matches no case.
        Component returnComp = null;

        //Case handles the help window components.
        if (component == ICGui.help.close) {
            // The help window cycle is tested before visiblePanel, so these three components
            // always cycle close, topicTree, rightScroll and back to close. ICGui.help must not be
            // null here, since its fields are read on every call.
            return ICGui.help.topicTree;
        } else if (component == ICGui.help.topicTree) {
            return ICGui.help.rightScroll;
        } else if (component == ICGui.help.rightScroll) {
            return ICGui.help.close;
        } else {

            //Runs the correct private function and sets it to the returnComp variable.
            switch (ICGui.visiblePanel) {
                case WELCOME_PANEL:
                    returnComp = welcomeAfter(component);
                    break;
                case CHOICE_PANEL:
                    returnComp = choiceAfter(component);
                    break;
                case CUSTOMER_PANEL:
                    returnComp = customerAfter(component);
                    break;
                case SYSTEM_CHECK_PANEL:
                    returnComp = systemAfter(component);
                    break;
                case RESULTS_PANEL:
                    returnComp = resultsAfter(component);
                    break;
                case OLD_RESULTS_PANEL:
                    returnComp = oldResultsAfter(component);
                    break;
            }

        }
        // A null result reaches focusNextComponent unchanged, where it is cast and then has
        // grabFocus called on it.
        return returnComp;
    }

    /**
     * private method used by getComponentAfter().
     * Takes in a component and returns the next component in the panel.
     */
    private Component welcomeAfter(Component component) {
        // Welcome cycle: next, cancel, help, then next again.
        if (component == ICGui.panel[WELCOME_PANEL].next) {
            return ICGui.panel[WELCOME_PANEL].cancel;
        } else if (component == ICGui.panel[WELCOME_PANEL].cancel) {
            return ICGui.panel[WELCOME_PANEL].help;
        } else if (component == ICGui.panel[WELCOME_PANEL].help) {
            return ICGui.panel[WELCOME_PANEL].next;
        } else {
            // Any component not among those three buttons has no successor here.
            return null;
        }
    }

    /**
     * private method used by getComponentAfter().
     * Takes in a component and returns the next component in the panel.
     */
    private Component choiceAfter(Component component) {
        // Choice cycle: next, cancel, help, cont, open, update, back, then next again; for
        // example, tabbing from help lands on cont.
        if (component == ICGui.panel[CHOICE_PANEL].next) {
            return ICGui.panel[CHOICE_PANEL].cancel;
        } else if (component == ICGui.panel[CHOICE_PANEL].cancel) {
            return ICGui.panel[CHOICE_PANEL].help;
        } else if (component == ICGui.panel[CHOICE_PANEL].help) {
            // The ChoicePanel cast is needed to reach cont, open and update, which the base panel
            // type does not expose.
            return ((ChoicePanel) ICGui.panel[CHOICE_PANEL]).cont;
        } else if (component == ((ChoicePanel) ICGui.panel[CHOICE_PANEL]).cont) {
            return ((ChoicePanel) ICGui.panel[CHOICE_PANEL]).open;
        } else if (component == ((ChoicePanel) ICGui.panel[CHOICE_PANEL]).open) {
            return ((ChoicePanel) ICGui.panel[CHOICE_PANEL]).update;
        } else if (component == ((ChoicePanel) ICGui.panel[CHOICE_PANEL]).update) {
            return ICGui.panel[CHOICE_PANEL].back;
        } else if (component == ICGui.panel[CHOICE_PANEL].back) {
            return ICGui.panel[CHOICE_PANEL].next;
        } else {
            return null;
        }
    }

    /**
     * private method used by getComponentAfter().
     * Takes in a component and returns the next component in the panel.
     */
    private Component customerAfter(Component component) {
        // Customer cycle: the buttons next, cancel and help, then the thirteen text fields from
        // companyField to serialField in form order, then back, then next again.
        if (component == ICGui.panel[CUSTOMER_PANEL].next) {
            return ICGui.panel[CUSTOMER_PANEL].cancel;
        } else if (component == ICGui.panel[CUSTOMER_PANEL].cancel) {
            return ICGui.panel[CUSTOMER_PANEL].help;
        } else if (component == ICGui.panel[CUSTOMER_PANEL].help) {
            // help hands focus into the form at companyField; each later branch moves one field
            // down the form.
            return ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).companyField;
        } else if (component == ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).companyField) {
            return ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).addressField;
        } else if (component == ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).addressField) {
            return ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).cityField;
        } else if (component == ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).cityField) {
            return ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).stateField;
        } else if (component == ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).stateField) {
            return ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).countryField;
        } else if (component == ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).countryField) {
            return ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).zipcodeField;
        } else if (component == ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).zipcodeField) {
            return ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).firstNameField;
        } else if (component == ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).firstNameField) {
            return ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).lastNameField;
        } else if (component == ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).lastNameField) {
            return ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).phoneField;
        } else if (component == ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).phoneField) {
            return ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).emailField;
        } else if (component == ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).emailField) {
            return ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).hostIDField;
        } else if (component == ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).hostIDField) {
            return ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).serialField;
        } else if (component == ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).serialField) {
            // Leaving the last field, serialField, goes to back, which returns to next and closes
            // the loop.
            return ICGui.panel[CUSTOMER_PANEL].back;
        } else if (component == ICGui.panel[CUSTOMER_PANEL].back) {
            return ICGui.panel[CUSTOMER_PANEL].next;
        } else {
            return null;
        }
    }

    /**
     * private method used by getComponentAfter().
     * Takes in a component and returns the next component in the panel.
     */
    private Component systemAfter(Component component) {
        // The successor of back depends on whether next is enabled at the moment of the call. When
        // it is enabled, the cycle runs back, next, cancel, help, then back again.
        if (component == ICGui.panel[SYSTEM_CHECK_PANEL].back && ICGui.panel[SYSTEM_CHECK_PANEL].next.isEnabled()) {
            return ICGui.panel[SYSTEM_CHECK_PANEL].next;
        } else if (component == ICGui.panel[SYSTEM_CHECK_PANEL].back && !ICGui.panel[SYSTEM_CHECK_PANEL].next.isEnabled()) {
            // When next is disabled, back skips straight to help, so the cycle shrinks to back,
            // help, back and skips cancel as well as next.
            return ICGui.panel[SYSTEM_CHECK_PANEL].help;
        } else if (component == ICGui.panel[SYSTEM_CHECK_PANEL].next) {
            return ICGui.panel[SYSTEM_CHECK_PANEL].cancel;
        } else if (component == ICGui.panel[SYSTEM_CHECK_PANEL].cancel) {
            return ICGui.panel[SYSTEM_CHECK_PANEL].help;
        } else if (component == ICGui.panel[SYSTEM_CHECK_PANEL].help) {
            // Reaches back through the SystemCheckPanel cast, while the earlier branches read back
            // through the base panel type.
            return ((SystemCheckPanel) ICGui.panel[SYSTEM_CHECK_PANEL]).back;
        } else {
            return null;
        }
    }

    /**
     * private method used by getComponentAfter().
     * Takes in a component and returns the next component in the panel.
     */
    private Component resultsAfter(Component component) {
        // Component does not override equals, so this is the same identity test as ==, except that
        // a null component throws NullPointerException instead of falling through to null.
        if (component.equals(ICGui.panel[RESULTS_PANEL].cancel)) {
            return ICGui.panel[RESULTS_PANEL].help;
        } else if (component.equals(ICGui.panel[RESULTS_PANEL].help)) {
            // Results cycle: cancel, help, checkTree, right, back, print, then cancel again; help
            // leads into the tree.
            return ((ResultsPanel) ICGui.panel[RESULTS_PANEL]).checkTree;
        } else if (component.equals(((ResultsPanel) ICGui.panel[RESULTS_PANEL]).checkTree)) {
            // checkTree and right are reached through the ResultsPanel cast; right follows the
            // tree before focus returns to the button row.
            return ((ResultsPanel) ICGui.panel[RESULTS_PANEL]).right;
        } else if (component.equals(((ResultsPanel) ICGui.panel[RESULTS_PANEL]).right)) {
            return ICGui.panel[RESULTS_PANEL].back;
        } else if (component.equals(ICGui.panel[RESULTS_PANEL].back)) {
            return ICGui.panel[RESULTS_PANEL].print;
        } else if (component.equals(ICGui.panel[RESULTS_PANEL].print)) {
            // print wraps around to cancel, which closes the results cycle.
            return ICGui.panel[RESULTS_PANEL].cancel;
        } else {
            return null;
        }
    }

    /**
     * private method used by getComponentAfter().
     * Takes in a component and returns the next component in the panel.
     */
    private Component oldResultsAfter(Component component) {
        // Forward cycle on the old results panel: cancel, help, checkTree, right, back, print,
        // and cancel again.
        if (component == ICGui.panel[OLD_RESULTS_PANEL].cancel) {
            return ICGui.panel[OLD_RESULTS_PANEL].help;
        } else if (component == ICGui.panel[OLD_RESULTS_PANEL].help) {
            return ((ResultsPanel) ICGui.panel[OLD_RESULTS_PANEL]).checkTree;
        } else if (component == ((ResultsPanel) ICGui.panel[OLD_RESULTS_PANEL]).checkTree) {
            return ((ResultsPanel) ICGui.panel[OLD_RESULTS_PANEL]).right;
        } else if (component == ((ResultsPanel) ICGui.panel[OLD_RESULTS_PANEL]).right) {
            return ICGui.panel[OLD_RESULTS_PANEL].back;
        } else if (component == ICGui.panel[OLD_RESULTS_PANEL].back) {
            return ICGui.panel[OLD_RESULTS_PANEL].print;
        } else if (component == ICGui.panel[OLD_RESULTS_PANEL].print) {
            // print wraps around to cancel, the same wrap as on the current results panel.
            return ICGui.panel[OLD_RESULTS_PANEL].cancel;
        } else {
            return null;
        }
    }

    /**
     * Overrides DefaultFocusManager method.
     * Takes in a focused component and returns the
     * previous component in focus.
     */
    public Component getComponentBefore(Container container, Component component) {
        // Remains null when no reverse cycle lists the focused component.
        Component returnComp = null;

        //Case handles the help window.
        if (component == ICGui.help.close) {
            // Reverse help cycle: close, rightScroll, topicTree, then close again, the exact
            // inverse of the forward help cycle.
            return ICGui.help.rightScroll;
        } else if (component == ICGui.help.rightScroll) {
            return ICGui.help.topicTree;
        } else if (component == ICGui.help.topicTree) {
            return ICGui.help.close;
        } else {

            //Runs the correct private function and sets it to the returnComp variable.
            switch (ICGui.visiblePanel) {
                // Dispatches on the same visiblePanel value as getComponentAfter, so the forward
                // and backward helpers for a panel must list the same components in opposite
                // order.
                case WELCOME_PANEL:
                    returnComp = welcomeBefore(component);
                    break;
                case CHOICE_PANEL:
                    returnComp = choiceBefore(component);
                    break;
                case CUSTOMER_PANEL:
                    returnComp = customerBefore(component);
                    break;
                case SYSTEM_CHECK_PANEL:
                    returnComp = systemBefore(component);
                    break;
                case RESULTS_PANEL:
                    returnComp = resultsBefore(component);
                    break;
                case OLD_RESULTS_PANEL:
                    returnComp = oldResultsBefore(component);
                    break;
            }

        }

        return returnComp;
    }

    /**
     * private method used by getComponentBefore().
     * Takes in a component and returns the previous component in the panel.
     */
    private Component welcomeBefore(Component component) {
        // Welcome reverse cycle: next, help, cancel, then next again.
        if (component == ICGui.panel[WELCOME_PANEL].next) {
            return ICGui.panel[WELCOME_PANEL].help;
        } else if (component == ICGui.panel[WELCOME_PANEL].help) {
            return ICGui.panel[WELCOME_PANEL].cancel;
        } else if (component == ICGui.panel[WELCOME_PANEL].cancel) {
            return ICGui.panel[WELCOME_PANEL].next;
        } else {
            return null;
        }
    }

    /**
     * private method used by getComponentBefore().
     * Takes in a component and returns the previous component in the panel.
     */
    private Component choiceBefore(Component component) {
        // Choice reverse cycle: next, back, update, open, cont, help, cancel, then next again; for
        // example, shift-tabbing from cont lands on help.
        if (component == ICGui.panel[CHOICE_PANEL].next) {
            return ICGui.panel[CHOICE_PANEL].back;
        } else if (component == ICGui.panel[CHOICE_PANEL].back) {
            return ((ChoicePanel) ICGui.panel[CHOICE_PANEL]).update;
        } else if (component == ((ChoicePanel) ICGui.panel[CHOICE_PANEL]).update) {
            return ((ChoicePanel) ICGui.panel[CHOICE_PANEL]).open;
        } else if (component == ((ChoicePanel) ICGui.panel[CHOICE_PANEL]).open) {
            return ((ChoicePanel) ICGui.panel[CHOICE_PANEL]).cont;
        } else if (component == ((ChoicePanel) ICGui.panel[CHOICE_PANEL]).cont) {
            return ICGui.panel[CHOICE_PANEL].help;
        } else if (component == ICGui.panel[CHOICE_PANEL].help) {
            return ICGui.panel[CHOICE_PANEL].cancel;
        } else if (component == ICGui.panel[CHOICE_PANEL].cancel) {
            return ICGui.panel[CHOICE_PANEL].next;
        } else {
            return null;
        }
    }

    /**
     * private method used by getComponentBefore().
     * Takes in a component and returns the previous component in the panel.
     */
    private Component customerBefore(Component component) {
        // Customer reverse cycle: next, back, then the fields from serialField up to companyField,
        // then help, cancel and next again.
        if (component == ICGui.panel[CUSTOMER_PANEL].next) {
            return ICGui.panel[CUSTOMER_PANEL].back;
        } else if (component == ICGui.panel[CUSTOMER_PANEL].back) {
            // Going backwards from back enters the form at its last field, serialField.
            return ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).serialField;
        } else if (component == ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).serialField) {
            return ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).hostIDField;
        } else if (component == ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).hostIDField) {
            return ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).emailField;
        } else if (component == ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).emailField) {
            return ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).phoneField;
        } else if (component == ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).phoneField) {
            return ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).lastNameField;
        } else if (component == ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).lastNameField) {
            return ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).firstNameField;
        } else if (component == ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).firstNameField) {
            return ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).zipcodeField;
        } else if (component == ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).zipcodeField) {
            return ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).countryField;
        } else if (component == ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).countryField) {
            return ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).stateField;
        } else if (component == ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).stateField) {
            return ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).cityField;
        } else if (component == ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).cityField) {
            return ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).addressField;
        } else if (component == ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).addressField) {
            return ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).companyField;
        } else if (component == ((CustomerPanel) ICGui.panel[CUSTOMER_PANEL]).companyField) {
            // Leaving the first field, companyField, backwards returns to the button row at help.
            return ICGui.panel[CUSTOMER_PANEL].help;
        } else if (component == ICGui.panel[CUSTOMER_PANEL].help) {
            return ICGui.panel[CUSTOMER_PANEL].cancel;
        } else if (component == ICGui.panel[CUSTOMER_PANEL].cancel) {
            return ICGui.panel[CUSTOMER_PANEL].next;
        } else {
            return null;
        }
    }

    /**
     * private method used by getComponentBefore().
     * Takes in a component and returns the previous component in the panel.
     */
    private Component systemBefore(Component component) {
        // Reverse system check cycle. With next enabled it runs help, cancel, next, back, then
        // help again, which inverts the forward cycle.
        if (component == ICGui.panel[SYSTEM_CHECK_PANEL].help) {
            return ICGui.panel[SYSTEM_CHECK_PANEL].cancel;
        } else if (component == ICGui.panel[SYSTEM_CHECK_PANEL].cancel && ICGui.panel[SYSTEM_CHECK_PANEL].next.isEnabled()) {
            return ICGui.panel[SYSTEM_CHECK_PANEL].next;
        } else if (component == ICGui.panel[SYSTEM_CHECK_PANEL].cancel && !ICGui.panel[SYSTEM_CHECK_PANEL].next.isEnabled()) {
            return ICGui.panel[SYSTEM_CHECK_PANEL].back;
        } else if (component == ICGui.panel[SYSTEM_CHECK_PANEL].next) {
            return ICGui.panel[SYSTEM_CHECK_PANEL].back;
        } else if (component == ICGui.panel[SYSTEM_CHECK_PANEL].back) {
            return ((SystemCheckPanel) ICGui.panel[SYSTEM_CHECK_PANEL]).help;
        } else {
            return null;
        }
    }

    /**
     * private method used by getComponentBefore().
     * Takes in a component and returns the previous component in the panel.
     */
    private Component resultsBefore(Component component) {
        // Results reverse cycle: cancel, print, back, right, checkTree, help, then cancel again.
        if (component == ICGui.panel[RESULTS_PANEL].cancel) {
            return ICGui.panel[RESULTS_PANEL].print;
        } else if (component == ICGui.panel[RESULTS_PANEL].print) {
            return ICGui.panel[RESULTS_PANEL].back;
        } else if (component == ICGui.panel[RESULTS_PANEL].back) {
            return ((ResultsPanel) ICGui.panel[RESULTS_PANEL]).right;
        } else if (component == ((ResultsPanel) ICGui.panel[RESULTS_PANEL]).right) {
            return ((ResultsPanel) ICGui.panel[RESULTS_PANEL]).checkTree;
        } else if (component == ((ResultsPanel) ICGui.panel[RESULTS_PANEL]).checkTree) {
            // From the tree, focus returns to help in the button row.
            return ((ResultsPanel) ICGui.panel[RESULTS_PANEL]).help;
        } else if (component == ICGui.panel[RESULTS_PANEL].help) {
            return ICGui.panel[RESULTS_PANEL].cancel;
        } else {
            return null;
        }
    }

    /**
     * private method used by getComponentBefore().
     * Takes in a component and returns the previous component in the panel.
     */
    private Component oldResultsBefore(Component component) {
        // Reverse of oldResultsAfter.
        if (component == ICGui.panel[OLD_RESULTS_PANEL].cancel) {
            // Moving backwards from cancel goes to print, the last button of the forward order.
            return ICGui.panel[OLD_RESULTS_PANEL].print;
        } else if (component == ICGui.panel[OLD_RESULTS_PANEL].print) {
            return ICGui.panel[OLD_RESULTS_PANEL].back;
        } else if (component == ICGui.panel[OLD_RESULTS_PANEL].back) {
            return ((ResultsPanel) ICGui.panel[OLD_RESULTS_PANEL]).right;
        } else if (component == ((ResultsPanel) ICGui.panel[OLD_RESULTS_PANEL]).right) {
            return ((ResultsPanel) ICGui.panel[OLD_RESULTS_PANEL]).checkTree;
        } else if (component == ((ResultsPanel) ICGui.panel[OLD_RESULTS_PANEL]).checkTree) {
            return ((ResultsPanel) ICGui.panel[OLD_RESULTS_PANEL]).help;
        } else if (component == ICGui.panel[OLD_RESULTS_PANEL].help) {
            // help steps back to cancel, which closes the reverse loop.
            return ICGui.panel[OLD_RESULTS_PANEL].cancel;
        } else {
            // Components outside the old results panel's six listed ones have no predecessor here.
            return null;
        }
    }
}
