/*
 * Extends ICReportIfc so that a report accepts XMLReportElementIfc parts, and adding one may throw
 * KMException.
 */
package com.sun.vsp.km.ic.reports;

import com.sun.vsp.km.util.KMException;

public interface XMLReportIfc extends ICReportIfc
{
	public static final String MAIN_REPORT_TAG = "icreport";
	public void addReportElement(XMLReportElementIfc reportElement)
			throws KMException;
}
