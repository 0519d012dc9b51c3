package com.sun.vsp.km.ic.gui;

import com.sun.vsp.km.ic.validator.CheckIfc;

import java.util.ResourceBundle;

/**
 * Wraps an entry so that the GUI can display checks from the check array.
 * In its primary form it holds one check and a display type: type 1 shows
 * the check as "Check #", type 2 shows its severity.
 * Alternatively it is built from a single title string, which is then
 * displayed as given.
 */
public class GuiCheck {
    /**
     * The check that is shown; set only by the first constructor.
     */
    CheckIfc check;
    /**
     * Loaded only by the check constructor; toString reads it only when title is null, which is
     * when that constructor was used.
     */
    ResourceBundle messages;
    String title;
    int type;
    
    public GuiCheck(CheckIfc check, int type) {
        this.check = check;
        this.type = type;
        title = null;
        messages = ResourceBundle.getBundle("gui");
    }
    
    /**
     * Leaves check and messages null; toString never reaches them because title is set.
     */
    public GuiCheck(String title) {
        this.title = title;
    }
    
    /**
     * This tells the list that was passed this object how
     * to display the GuiCheck.
     * @return the string to display
     */
    public String toString() {
        // Stays null, and null is returned, when type is neither 1 nor 2 or the severity is not 1
        // to 4.
        String s = null;
        
        if (title != null)
            s = title;
        else if (type == 1)
            s = messages.getString("Check") + " " + String.valueOf(check.getCheckNumber());
        else if (type == 2) {
            switch (check.getSeverity())
            {
            case CheckIfc.SEVERITY_LOW:
                s = messages.getString("Severity") + ": " + messages.getString("Low");
                break;
            case CheckIfc.SEVERITY_MEDIUM:
                s = messages.getString("Severity") + ": " + messages.getString("Moderate");
                break;
            case CheckIfc.SEVERITY_HIGH:
                s = messages.getString("Severity") + ": " + messages.getString("High");
                break;
            case CheckIfc.SEVERITY_CRITICAL:
                s = messages.getString("Severity") + ": " + messages.getString("Critical");
                break;
            default:
                break;
            }
        }
        
        return s;
    }
}
