package com.sun.vsp.km.ic.cli;

import com.sun.vsp.km.framework.KMObjectIdentifier;
import com.sun.vsp.km.framework.KMSubsystemIfc;
import com.sun.vsp.km.ic.collector.CollectorIfc;
import com.sun.vsp.km.ic.util.CLIMessageLookup;
import com.sun.vsp.km.ic.util.ICPropIfc;
import com.sun.vsp.km.ic.util.ICProperties;
import com.sun.vsp.km.ic.validator.ValidatorIfc;
import com.sun.vsp.km.ic.validator.kae.KAEUtil;
import com.sun.vsp.km.util.KMErrno;
import com.sun.vsp.km.util.KMException;
import com.sun.vsp.km.util.KMLogger;

import java.util.Date;

/**
 * This class handles the User interface for the validator.
 *
 */

public class RunValidatorMenu extends Menu {

    private static RunValidatorMenu thisMenu = null;
    private String statusMsg = "";

    private Menu nextMenu = null;

    private CollectorIfc collector;
    private ValidatorIfc validator;

    /**
     * Minimum milliseconds between progress recomputations, while the status is polled every 100
     * ms.
     */
    private final static int updateInterval = 1000;

    /**
     * Gets the current menu.
     * @return<code> static Menu </code> The current menu to be displayed
     * 	      to the User.
     *
     */

    public static Menu getMenu() {
	if (thisMenu == null) {
	    thisMenu = new RunValidatorMenu();
	}

	return thisMenu;
    }

    /**
     * Shows the information about the validator on the menu.
     * @return <code> String </code> The message to be displayed
     *	for the validator on the menu.
     *
     */

    public String show() {
	String s = "";

        nextMenu = this;

	s += MenuUtil.showln(CLIMessageLookup.getMessage(5111));
	s += MenuUtil.getNewline();

	ICPropIfc props = ICProperties.getInstance();
	String checklist = props.getProperty("worker_path") +
	    System.getProperty("file.separator") +
	    props.getProperty("checklist");
	// Integer.parseInt throws NumberFormatException if the property is missing or not numeric.
	// This is outside the try block, so it escapes show().
	int warnDays =
	    Integer.parseInt(props.getProperty("checklist_days_warning"));

	try {
	    // Any failure of the age check only skips the warning. The rest of the menu is still
	    // shown.
	    if (KAEUtil.isChecklistOlderThan(warnDays, checklist)) {
		s += CLIMessageLookup.getMessage(5116) + " ";
		s += props.getProperty("checklist_days_warning") + " ";
		s += CLIMessageLookup.getMessage(5117);
	    }
	} catch (Exception e) {
            // skip the age warning if the check fails
        }

	s += CLIMessageLookup.getMessage(5112);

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
     * Runs the validator and reports its progress.
     * @param _selection The User selection.
     * @return <code> String </code> The status of the validation
     *	       to be displayed.
     * @exception KMException If the validation is interrupted
     *				 or fails.
     *
     */

    public String processSelection(String _selection)
	throws KMException {

	String s = "";

	int completionPercent = 0;
	int completedChecks = 0;

	long currentTime = 0;
	long lastTime = 0;

	KMException ke;
	SpinBar spinbar = new SpinBar();

	log(KMLogger.INFO, "Starting data validation");
	// The spinner runs during the start-up wait and between percent reports.
	spinbar.startSpinning();

	// Collector and validator are fetched from the task notifier on every run.
	collector = (CollectorIfc)tn.getObject(KMObjectIdentifier.COLLECTOR);
        validator = (ValidatorIfc)tn.getObject(KMObjectIdentifier.VALIDATOR);
        // tell validator what collector to use
        validator.setCollector(collector);

	try {
	    // After launching, there is a fixed 7-second wait before status polling begins.
	    tn.execute(validator);
	    // wait a bit to get things started
	    Thread.sleep(7000);
	} catch (InterruptedException ie) {
	    // An interrupt is wrapped as a KMException with code 5004.
	    throw new KMException(ie.getMessage(), KMErrno.EINTR);
  	}

	while (tn.getStatus(KMObjectIdentifier.VALIDATOR) == KMSubsystemIfc.STATUS_RUNNING) {
	    try {
		Thread.sleep(100);
	    } catch (InterruptedException ie) {
		throw new KMException(ie.getMessage(), KMErrno.EINTR);
  	    }
	    currentTime = new Date().getTime();
	    // lastTime starts at 0, so the first poll always recomputes.
	    if (currentTime > lastTime + updateInterval) {
		lastTime = currentTime;
		// A total of 0 gives no report, so the percentage is only computed with a positive
		// divisor.
		int t = validator.checksTotal();
		if (t > 0) {
		    int i = validator.getCompletedChecks();
		    if (i > completedChecks) {
			// The spinner is stopped before printing, so its characters do not mix with the
			// report. It is restarted afterwards.
			spinbar.goAway();
			// backspace over the previous percent report
			if (completedChecks > 0) {
			    // A report below 100 is four characters ("%45 ", "% 7 "), and the stopped spinner
			    // leaves one more cell, so five backspaces cover both.
			    System.out.print("\b\b\b\b\b");
                        }
			completedChecks = i;
			// inline percent report
			completionPercent = (int)(((float)completedChecks/(float)t)
			    * 100);
			if (completionPercent > 9) {
			    System.out.print("%" + completionPercent + " ");
                        } else {
			    // Single-digit values get a space to keep the report four characters wide.
			    System.out.print("% " + completionPercent + " ");
			}

			spinbar.startSpinning();
		    }
		}
	    }
	}

	spinbar.goAway();

	log(KMLogger.INFO, "Data validation finished");
	// backspace over the last percent report
	if (completedChecks > 0) {
	    System.out.print("\b\b\b\b\b");
        }
	s += MenuUtil.showln(CLIMessageLookup.getMessage(4113));
	s += MenuUtil.getNewline();
	if (tn.getStatus(KMObjectIdentifier.VALIDATOR) != KMSubsystemIfc.STATUS_DONE) {
	    s += MenuUtil.showln(CLIMessageLookup.getMessage(5114));
	    ke = tn.getException(KMObjectIdentifier.VALIDATOR);
	    if (ke != null) {
		log(KMLogger.SEVERE,
		    "Data validation failed:  " + ke.getMessage());
		throw ke;
	    }
	} else {
	    s += MenuUtil.showln(CLIMessageLookup.getMessage(5115));
	    s += MenuUtil.getNewline();
	    s += MenuUtil.getNewline();
	    // Only a successful run returns to the main menu.
	    nextMenu = MainMenu.getMenu();
	}
	return s;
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
}
