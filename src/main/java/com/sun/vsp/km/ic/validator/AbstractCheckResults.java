/*
 * Holds the results of a validation run: checks keyed by their number in a sorted map, named
 * result attributes, and a running summary of counts. addCheck logs each check, raises the
 * matching summary counter and stores the check, so the summary follows every check added through
 * it. The query methods read the same map, and the filtered ones copy matching checks into a new
 * Vector before returning its iterator. Subclasses supply storeCheckResults to write the results
 * out.
 */
package com.sun.vsp.km.ic.validator;

import com.sun.vsp.km.framework.KMObjectIdentifier;
import com.sun.vsp.km.framework.KMObjectLoggable;
import com.sun.vsp.km.ic.icapp.ICAppObject;
import com.sun.vsp.km.util.KMException;
import com.sun.vsp.km.util.KMLogger;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

public abstract class AbstractCheckResults
    extends ICAppObject
    implements CheckResultsIfc, KMObjectLoggable
{

    /**
     * Keyed by Integer check number, so iteration runs in ascending check-number order; the
     * synchronized wrapper guards single calls such as get and put.
     */
    protected SortedMap checkList =
        Collections.synchronizedSortedMap( new TreeMap() );

    /**
     * Result-level attributes keyed by name, so a later attribute with the same name replaces the
     * earlier one.
     */
    protected SortedMap attributes =
        Collections.synchronizedSortedMap( new TreeMap() );

    /**
     * Changed only by addCheck in this class and never reset here, so the counts grow with each
     * added check.
     */
    protected CheckResultSummaryImpl summary = new CheckResultSummaryImpl();

    public static String CHECK_RESULTS = "check_results";

    public AbstractCheckResults()
    {
        super(KMObjectIdentifier.CHECK_RESULTS, "$Revision: 1.1.1.1 $" );

    }

    public Iterator getAllAttributes()
    {
        return attributes.values().iterator();
    }

    public CheckIfc getCheck( int checkNumber )
    {
        // Boxes the number to match the Integer keys; returns null when no check with that number
        // was added.
        return (CheckIfc) checkList.get( new Integer( checkNumber ) );
    }

    public boolean containsCheck( int checkNumber )
    {
        return checkList.containsKey( new Integer( checkNumber ) );
    }

    public int checkCount()
    {
        return checkList.size();
    }

    public CheckAttributeIfc getAttribute( String name )
    {

        return (CheckAttributeIfc) attributes.get( name );
    }

    public void addAttribute( CheckAttributeIfc attribute )
    {
        attributes.put( attribute.getName(), attribute );
    }

    public Iterator getAllChecks()
    {

        // Iterates the live values view in check-number order, not a copy, and includes
        // not-applicable and errored checks.
        return checkList.values().iterator();
    }

    /**
     * Keeps checks that ran without execution error, apply and passed; for example checks 1
     * (passed), 2 (not applicable) and 3 (execution error) yield only check 1, as a snapshot in
     * check-number order.
     */
    public Iterator getPassedChecks()
    {
        Collection checks = checkList.values();

        Collection passedChecks = new Vector();

        Iterator iterator = checks.iterator();

        while ( iterator.hasNext() )
        {
            CheckIfc check = (CheckIfc) iterator.next();
            if ( !check.getExecutionError()
                 && check.getApplicability()
                 && check.getPassed())
            {
                passedChecks.add( check );
            }
        }

        return passedChecks.iterator();

    }

    /**
     * Same filter for applicable, error-free checks that did not pass, so not-applicable checks
     * appear in neither this list nor the passed one.
     */
    public Iterator getFailedChecks()
    {
        Collection checks = checkList.values();

        Collection failedChecks = new Vector();

        Iterator iterator = checks.iterator();

        while ( iterator.hasNext() )
        {
            CheckIfc check = (CheckIfc) iterator.next();
            if ( !check.getExecutionError()
                 && check.getApplicability()
                 && !check.getPassed())
            {
                failedChecks.add( check );
            }
        }

        return failedChecks.iterator();

    }

    /**
     * Selects on the error flag alone, whatever the applicability or pass state, matching the
     * first branch of addCheck.
     */
    public Iterator getExecutionErrorChecks()
    {
        Collection checks = checkList.values();

        Collection errorChecks = new Vector();

        Iterator iterator = checks.iterator();

        while ( iterator.hasNext() )
        {
            CheckIfc check = (CheckIfc) iterator.next();
            if ( check.getExecutionError() )
            {
                errorChecks.add( check );
            }
        }

        return errorChecks.iterator();

    }

    /**
     * Logs, then counts, then stores the check; a logging failure is printed to standard error and
     * does not stop counting or storing. A check whose number is already stored replaces the
     * earlier one in the map.
     */
    public void addCheck( CheckIfc check )
    {
        try
        {
            // Log the check
            log( KMLogger.INFO, "Adding check to the results ["
                                + check.getCheckNumber() + "]" );

            if ( check.getExecutionError() )
            {
                log( KMLogger.WARNING, "Execution eror ["
                                       + check.getCheckNumber()
                                       + "] description ["
                                       + check.getExecutionErrorDescription() + "]" );
            }

        }
        catch ( Exception exception )
        {
            System.err.println( "Error logging check number ["
                                + check.getCheckNumber() + "]" );
        }

        // Count the check
        summary.setTotal( summary.getTotal() + 1 );

        // If the check was not run successfully then increment errors
        if ( check.getExecutionError() )
        {
            // Execution error takes precedence: an errored check is counted here only, even if it
            // is also marked passed or not applicable.
            summary.setErrors( summary.getErrors() + 1 );
        }
        else
            // If not applicable then bump not applicable;
            if ( !check.getApplicability() )
            {
                // An error-free check that does not apply is counted as not applicable without
                // looking at its passed flag.
                summary.setNotApplicable( summary.getNotApplicable() + 1 );
            }
            else
                // Increment passed if the check passed
                if ( check.getPassed() )
                {
                    summary.setPassed( summary.getPassed() + 1 );
                }
                else
                {
                    // Determine how severe the check failure was
                    switch ( check.getSeverity() )
                    {
                        // Only failed, applicable, error-free checks reach this switch; severity
                        // picks one of four counters, so a failure with severity 3 increments
                        // high.
                        case (CheckIfc.SEVERITY_LOW) :
                            summary.setLow( summary.getLow() + 1 );
                            break;
                        case (CheckIfc.SEVERITY_MEDIUM) :
                            summary.setMedium( summary.getMedium() + 1 );
                            break;
                        case (CheckIfc.SEVERITY_HIGH) :
                            summary.setHigh( summary.getHigh() + 1 );
                            break;
                        case (CheckIfc.SEVERITY_CRITICAL) :
                            summary.setCritical( summary.getCritical() + 1 );
                            break;
                    }
                }

        // Everything checks out so add it to the results
        checkList.put( new Integer( check.getCheckNumber() ), check );
    }

    public CheckResultSummaryIfc getSummary()
    {
        return summary;
    }

    public abstract void storeCheckResults( String fileName ) throws KMException;

}
