/*
 * Plain counter holder behind CheckResultSummaryIfc: each setter overwrites its field, and
 * AbstractCheckResults.addCheck increments them by reading a value and setting it back plus one.
 * All counts start at zero, and total is the counter raised for every added check.
 */
package com.sun.vsp.km.ic.validator;

import java.util.Collections;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

public class CheckResultSummaryImpl
    implements CheckResultSummaryIfc
{
    /**
     * The four severity counters hold failed checks only; errored, not-applicable and passed
     * checks go to their own counters.
     */
    protected int critical;

    protected int high;

    protected int low;

    protected int medium;

    protected int passed;

    protected int notApplicable;

    protected int errors;
    /**
     * Raised once per added check, before any other counter is chosen.
     */
    protected int total;

    /**
     * Summary attributes keyed by name; setAttribute replaces any attribute with the same name,
     * and getAttribute returns null for an unknown name.
     */
    protected SortedMap attributes =
        Collections.synchronizedSortedMap( new TreeMap() );

    public CheckAttributeIfc getAttribute( String name )
    {
        return (CheckAttributeIfc) attributes.get( name );
    }

    public void setAttribute( CheckAttributeIfc attribute )
    {
        attributes.put( attribute.getName(), attribute );
    }

    public Iterator getAllAttributes()
    {
        return attributes.values().iterator();
    }

    public void setCritical( int critical )
    {
        this.critical = critical;
    }

    public void setHigh( int high )
    {
        this.high = high;
    }

    public void setLow( int low )
    {
        this.low = low;
    }

    public void setMedium( int medium )
    {
        this.medium = medium;
    }

    public void setPassed( int passed )
    {
        this.passed = passed;
    }

    public void setNotApplicable( int notApplicable )
    {
        this.notApplicable = notApplicable;
    }

    public void setErrors( int errors )
    {
        this.errors = errors;
    }

    public int getCritical()
    {
        return critical;
    }

    public int getHigh()
    {
        return high;
    }

    public int getLow()
    {
        return low;
    }

    public int getMedium()
    {
        return medium;
    }

    public int getPassed()
    {
        return passed;
    }

    public int getNotApplicable()
    {
        return notApplicable;
    }

    public int getErrors()
    {
        return errors;
    }

    public int getTotal()
    {
        return total;
    }
    public void setTotal(int total)
    {
        this.total = total;
    }
}
