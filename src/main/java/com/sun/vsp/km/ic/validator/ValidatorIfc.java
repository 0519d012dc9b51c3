package com.sun.vsp.km.ic.validator;

import com.sun.vsp.km.framework.KMObjectIfc;
import com.sun.vsp.km.framework.KMSubsystemIfc;
import com.sun.vsp.km.ic.collector.CollectorIfc;
import com.sun.vsp.km.util.KMException;

/**
 * A subsystem that runs a check list against a facts file and reports progress as completed checks
 * out of checksTotal.
 */
public interface ValidatorIfc extends KMObjectIfc, KMSubsystemIfc {

	/**
	 * activate the thread to start validation process
	 */
	public Thread runChecks() throws KMException;

	/**
	 * return the current status of the Validator
	 */
	public int getStatus();

	/**
	 * set the input check list file
	 */
	public void setCheckListFileName(String checkListFileName);

	/**
	 * set the input facts file
	 */
	public void setFactFileName(String factFileName);

	/**
	 * total number of checks need to be performed
	 */
	public int checksTotal();

	/**
	 * get the number of completed checks
	 */
	public int getCompletedChecks();

	/**
	 * final results of the Check operation
	 */
	public CheckResultsIfc getResults();

	/**
	 * method to set the collector object after creating a Validator instance
	 */
	public void setCollector(CollectorIfc collector);
}
