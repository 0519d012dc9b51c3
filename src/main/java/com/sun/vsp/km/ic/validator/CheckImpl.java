/*
 * Mutable CheckIfc implementation filled through setters and read through the interface getters.
 * Attributes sit in a name-sorted synchronized map, and the defaults describe a check that is not
 * applicable, not passed, free of execution error and numbered -1.
 */
package com.sun.vsp.km.ic.validator;

import java.util.Collections;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

public class CheckImpl
    implements CheckIfc
{
    /**
     * Keyed by attribute name; a second attribute with the same name replaces the first.
     */
    protected SortedMap attributes =
        Collections.synchronizedSortedMap( new TreeMap() );
    /**
     * The default 0 lies outside the four CheckIfc severity levels.
     */
    protected int severity = 0;
    protected String analysis;
    /**
     * Starts false, so AbstractCheckResults.addCheck counts a fresh check as not applicable until
     * setApplicability(true) is called.
     */
    protected boolean applicability = false;
    protected boolean executionError = false;
    protected String executionErrorDescription;
    protected String recommendation;
    protected String problemDescription;
    protected int checkNumber = -1;
    protected boolean passed = false;

    public void setPassed(boolean passed)
    {
        this.passed = passed;
    }

    public boolean getPassed()
    {
        return passed;
    }

    /**
     * Returns null for an unknown name.
     */
    public CheckAttributeIfc getAttribute( String name )
    {
        return (CheckAttributeIfc) attributes.get( name );
    }

    public int getSeverity()
    {
        return severity;
    }

    public String getAnalysis()
    {
        return analysis;
    }

    public boolean getApplicability()
    {
        return applicability;
    }

    public boolean getExecutionError()
    {
        return executionError;
    }

    /**
     * Setting a description also raises the execution-error flag, so XMLCheckResults will write
     * the description; a later setExecutionError(false) clears the flag but keeps the text.
     */
    public void setExecutionErrorDescription(
        String executionErrorDescription )
    {
        this.executionError = true;
        this.executionErrorDescription = executionErrorDescription;
    }

    public String getExecutionErrorDescription()
    {
        return executionErrorDescription;
    }

    public String getRecommendation()
    {
        return recommendation;
    }

    public String getProblemDescription()
    {
        return problemDescription;
    }

    public int getCheckNumber()
    {
        return checkNumber;
    }

    public void addAttribute( CheckAttributeIfc attribute )
    {
        attributes.put( attribute.getName(), attribute );
    }

    public void setSeverity( int severity )
    {
        this.severity = severity;
    }

    /**
     * Returns the value it was given, so the call can be used inline.
     */
    public String setAnalysis( String analysis )
    {
        this.analysis = analysis;
        return analysis;
    }

    public void setApplicability( boolean applicability )
    {
        this.applicability = applicability;
    }

    public void setExecutionError( boolean executionError )
    {
        this.executionError = executionError;
    }

    public void setRecommendation( String recommendation )
    {
        this.recommendation = recommendation;
    }

    public void setProblemDescription( String problemDescription )
    {
        this.problemDescription = problemDescription;
    }

    public void setCheckNumber( int checkNumber )
    {
        this.checkNumber = checkNumber;
    }

    public Iterator getAllAttributes()
    {
        return attributes.values().iterator();
    }

}
