/*
 * Query and storage contract for a set of check results, looked up by check number, filtered by
 * outcome, summarised, and written to a file by name.
 */
package com.sun.vsp.km.ic.validator;

import com.sun.vsp.km.util.KMException;

import java.util.Iterator;

public interface CheckResultsIfc {
	public CheckIfc getCheck(int checkNumber);

	public Iterator getAllChecks();

	public Iterator getFailedChecks();

	public Iterator getPassedChecks();

	public Iterator getExecutionErrorChecks();

	public CheckAttributeIfc getAttribute(String name);

	public void storeCheckResults(String fileName) throws KMException;

	public boolean containsCheck(int checkNumber);

	public CheckResultSummaryIfc getSummary();

	public int checkCount();

	public Iterator getAllAttributes();

}
