package com.sun.vsp.km.ic.gui;

import com.sun.vsp.km.framework.KMObjectException;
import com.sun.vsp.km.framework.KMObjectIdentifier;
import com.sun.vsp.km.framework.KMSubsystemIfc;
import com.sun.vsp.km.ic.icapp.TaskNotifierIfc;
import com.sun.vsp.km.ic.validator.ValidatorIfc;
import com.sun.vsp.km.ic.validator.kae.KAEUtil;
import com.sun.vsp.km.util.CleanUpUtil;
import com.sun.vsp.km.util.KMException;
import com.sun.vsp.km.util.KMLogger;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

//This panel allows the user to start the system checks
public class SystemCheckPanel extends ICPanel {

    JProgressBar progress;

    JTextArea intro;

    JLabel analyze;

    JLabel performAnalysis;

    SwingWorker worker;

    SwingWorker worker2;

    int numChecks;

    int status;

    ValidatorIfc validator;

    CleanUpUtil clean;

    public SystemCheckPanel(int panel, TaskNotifierIfc tn) {
	super(panel, tn);
	clean = (CleanUpUtil) tn.getObject(KMObjectIdentifier.CLEANUPUTIL);
	// Only onFinish() enables this again, after the validator reports STATUS_DONE.
	next.setEnabled(false); // don't allow "next" until analysis is complete
	addContent();
    }

    protected void addContent() {
	subtitle.setText(messages.getString("CheckTitle"));

	intro = new JTextArea(messages.getString("CheckInstructions1"));
	intro.setLineWrap(true);
	intro.setEditable(false);
	intro.setWrapStyleWord(true);
	intro.setBackground(backgroundColor);

	analyze = new JLabel(messages.getString("CheckAnalyze"));
	analyze.setFont(new Font(null, Font.PLAIN, 12));
	analyze.setForeground(Color.black);

	performAnalysis = new JLabel(messages
		.getString("CheckPerformAnalysis"));
	performAnalysis.setFont(new Font(null, Font.PLAIN, 10));
	performAnalysis.setForeground(Color.black);

	progress = new JProgressBar();
	progress.setToolTipText(messages.getString("ProgressTip"));

	// Layout Panel
	content.setLayout(gridbag);

	c.insets = new Insets(12, 12, 0, 6); // top, left, bottom, right
	c.weightx = 0;
	c.weighty = 0;
	c.gridx = 0;
	c.gridy = 0;
	c.gridwidth = 2;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.anchor = GridBagConstraints.NORTHWEST;
	gridbag.setConstraints(titleBackground, c);
	content.add(titleBackground);

	c.insets = new Insets(12, 18, 0, 11);
	c.weightx = 1;
	c.weighty = 0;
	c.gridx = 0;
	c.gridy = 1;
	c.gridwidth = 2;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.anchor = GridBagConstraints.NORTHWEST;
	gridbag.setConstraints(intro, c);
	content.add(intro);

	c.insets = new Insets(12, 30, 0, 11);
	c.weightx = 1;
	c.weighty = .5;
	c.gridx = 0;
	c.gridy = 2;
	c.gridwidth = 2;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.anchor = GridBagConstraints.SOUTHWEST; // bottom-left
	gridbag.setConstraints(analyze, c);
	content.add(analyze);

	c.insets = new Insets(11, 48, 2, 0);
	c.weightx = 1;
	c.weighty = 0;
	c.gridx = 0;
	c.gridy = 3;
	c.gridwidth = 2;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.anchor = GridBagConstraints.NORTHWEST;
	gridbag.setConstraints(performAnalysis, c);
	content.add(performAnalysis);

	c.insets = new Insets(0, 48, 0, 48);
	c.weightx = 1;
	c.weighty = 1;
	c.gridx = 0;
	c.gridy = 4;
	c.gridwidth = 2;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.anchor = GridBagConstraints.NORTHWEST;
	gridbag.setConstraints(progress, c);
	content.add(progress);
    }

    // helper function to update display while the validator is running in a
    // separate thread
    protected void updateCheckDisplay() {
	// do not allow validator code to touch the display. must be done
	// through the swing event handler
	Runnable doUpdateSwing = new Runnable() {
	    public void run() {
		// The float casts avoid integer division, e.g. 3 of 12 checks gives 25; a numChecks of 0
		// gives a non-finite quotient.
		float temp = (float) SystemCheckPanel.this.validator
			.getCompletedChecks()
			/ (float) SystemCheckPanel.this.numChecks * 100;
		SystemCheckPanel.this.progress.setValue((int) temp);
	    }
	};
	try {
	    // schedule the runnable object doUpdateSwing to update the display
	    // using the swing thread, not the validator thread
	    SwingUtilities.invokeLater(doUpdateSwing);
	} catch (Exception e) {
	    // do nothing
	}
    }

    protected void startChecks() {
	// warn the user if the checklist is old, then run the checks in
	// construct() of a SwingWorker
	String file = prop.getProperty("worker_path")
		+ System.getProperty("file.separator")
		+ prop.getProperty("checklist");
	// A missing or non-numeric value throws NumberFormatException here, which this method does not
	// catch.
	int warn = Integer.parseInt(prop
		.getProperty("checklist_days_warning"));
	try {
	    // The age warning never blocks; a KMException skips the warning and the checks still run.
	    if (KAEUtil.isChecklistOlderThan(warn, file)) {
		JOptionPane.showMessageDialog(null, messages
			.getString("OldChecklistText1")
			+ " "
			+ prop.getProperty("checklist_days_warning")
			+ " "
			+ messages.getString("OldChecklistText2"), messages
			.getString("OldChecklistTitle"),
			JOptionPane.INFORMATION_MESSAGE);
		// do nothing. we want to run the checks
	    }
	} catch (KMException ke) {
	    // do nothing. run the checks anyway
	}
	// construct() runs on the worker thread, so the polling below does not hold up the event
	// thread.
	worker = new SwingWorker() {
	    public Object construct() {
		return doChecks();
	    }
	};
	worker.start();
    }

    Object doChecks() {
	// start the validator and poll its status to update the progress bar
	try {
	    validator = (ValidatorIfc) tn.getObject(KMObjectIdentifier.VALIDATOR);
	    try {
		tn.execute(validator);
                // Fixed 7-second wait after starting before checksTotal and the status are first
                // read.
                Thread.sleep(7000);
	    } catch (Exception e) {
		// do nothing. status should reflect this and cause error.
	    }
	    numChecks = validator.checksTotal();
	    try {
		status = tn.getStatus(KMObjectIdentifier.VALIDATOR);
	    } catch (Exception e) {
		// allow loop to keep trying and have the value set there
		status = KMSubsystemIfc.STATUS_RUNNING;
	    }
	    while (status == KMSubsystemIfc.STATUS_RUNNING) {
		// Re-read each pass because the total may change while the validator runs; polling repeats
		// every 200 ms.
		numChecks = validator.checksTotal();

		// update the display on the swing thread
		updateCheckDisplay();

		// sleep some time before we check again
		try {
		    Thread.sleep(200);
		} catch (Exception e) {
		    // do nothing
		}
		try {
		    status = tn.getStatus(KMObjectIdentifier.VALIDATOR);
		} catch (Exception e) {
		    // do nothing. allow loop to keep trying and have the value
		    // set
		    // there
		}
	    }
	}
	catch (Exception e) {
	    e.printStackTrace();
	}
	// an error or an unknown status means the validation failed
	if ((status == KMSubsystemIfc.STATUS_ERROR) || (status == KMSubsystemIfc.STATUS_UNKNOWN)) {
	    // error in validation process. inform user, log and exit
	    JOptionPane.showMessageDialog(new JFrame(), messages
		    .getString("ExplorerError"), messages
		    .getString("ErrorTitle"), JOptionPane.ERROR_MESSAGE);
	    // If the validator's exception cannot be fetched, a generic message is logged instead; the
	    // exit code is 0 on both paths.
	    try {
		KMLogger.log(KMLogger.SEVERE, "SystemCheckPanel.java",
			"doChecks()", "Data validation failed:  "
				+ tn.getException(KMObjectIdentifier.VALIDATOR)
					.getMessage());
	    } catch (KMObjectException e) {
		// ignore and exit as we should
		KMLogger.log(KMLogger.SEVERE, "SystemCheckPanel.java",
			"doChecks()", "Unknown error while logging "
				+ "check failure.");
		clean.exitWith(0);
	    }
	    clean.exitWith(0);

	} else {
	    // all done, analysis was running and now is complete; the display is
	    // updated on the swing thread
	    if (status == KMSubsystemIfc.STATUS_DONE) {
		SwingUtilities.invokeLater(new Runnable() {
		    public void run() {
			onFinish();
		    }
		});
	    }
	}
	return "Checks Done"; // not really used by any of the Swing threads
    }

    protected void onFinish() {

	// Re-enables the three buttons that onStart() disabled.
	back.setEnabled(true);
	next.setEnabled(true);
	help.setEnabled(true);
	performAnalysis.setText(messages.getString("CheckCheckStatus3"));
	progress.setValue(100);
    }

    protected void onStart() {
	back.setEnabled(false);
	help.setEnabled(false);
	next.setEnabled(false);
	performAnalysis.setText(messages.getString("CheckCheckStatus2"));
	progress.setValue(0);
	// The buttons and progress are reset before the worker starts, so the user cannot navigate
	// away mid-run.
	startChecks();
    }

    public void actionPerformed(ActionEvent event)
	    throws ArrayIndexOutOfBoundsException {
	try {
	    if (event.getSource().equals(cancel)) {
		try {
		    // Any status other than STATUS_DONE means the validator has not finished and is stopped first;
		    // exit is 0 either way.
		    if (tn.getStatus(KMObjectIdentifier.VALIDATOR) != KMSubsystemIfc.STATUS_DONE) {
			tn.stop(validator);
			clean.exitWith(0);
		    }
		    // validator already done. Finish and clean up normally.
		    else {
			clean.exitWith(0);
		    }
		} catch (Exception e) {
		    // do nothing
		}
	    } else if (event.getSource().equals(help)) {
		ICGui.helpVisible(true);
	    } else if (event.getSource().equals(back)) {
		ICGui.switchPanel(1);
	    } else if (event.getSource().equals(next)) {
		// Panel indices are fixed; an out-of-range index is caught below and only logged.
		ICGui.switchPanel(4); // allowed only when analysis finished
	    }
	} catch (ArrayIndexOutOfBoundsException ae) {
	    KMLogger.log(KMLogger.WARNING, "SystemCheckPanel.java",
		    "actionPerformed()",
		    "ICGui.SwitchPanel() called with bad index");
	}
    }
}
