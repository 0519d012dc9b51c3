/*
 * Read-only counts of a results set by outcome and failure severity, plus named summary
 * attributes.
 */
package com.sun.vsp.km.ic.validator;

public interface CheckResultSummaryIfc {
	public CheckAttributeIfc getAttribute(String name);

	public int getCritical();

	public int getHigh();

	public int getMedium();

	public int getLow();

	public int getPassed();

	public int getNotApplicable();

	public int getErrors();

	public int getTotal();
}
