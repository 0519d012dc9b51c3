/*
 * Read-only view of one check's outcome: pass flag, severity, applicability, execution error,
 * texts and named attributes.
 */
package com.sun.vsp.km.ic.validator;

import java.util.Iterator;

public interface CheckIfc
{

	/**
	 * Severity levels rise from 1 to 4; AbstractCheckResults counts each failed check into one
	 * summary counter per level.
	 */
	public static int SEVERITY_LOW = 1;
	public static int SEVERITY_MEDIUM = 2;
	public static int SEVERITY_HIGH = 3;
	public static int SEVERITY_CRITICAL = 4;
	
    public boolean getPassed();
    public CheckAttributeIfc getAttribute(String name);
    public Iterator getAllAttributes();
    public int getSeverity();
	public String getAnalysis();
	public int getCheckNumber();
	public String getProblemDescription();
	public boolean getApplicability();
	public String getExecutionErrorDescription();
	public boolean getExecutionError();
	public String getRecommendation();

}
