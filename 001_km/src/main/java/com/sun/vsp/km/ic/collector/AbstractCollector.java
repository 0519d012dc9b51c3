package com.sun.vsp.km.ic.collector;

import com.sun.vsp.km.framework.KMObjectIdentifier;
import com.sun.vsp.km.framework.KMObjectIfc;
import com.sun.vsp.km.framework.KMObjectLogException;
import com.sun.vsp.km.ic.icapp.ICAppObject;
import com.sun.vsp.km.ic.query.QueryException;
import com.sun.vsp.km.ic.query.QueryObjectIfc;
import com.sun.vsp.km.ic.query.ResultSetIfc;
import com.sun.vsp.km.util.KMException;
import com.sun.vsp.km.util.KMLogger;

/**
 * This abstract class defines what a base collector
 * should define.  
 *
 */

public abstract class AbstractCollector
    extends ICAppObject
    implements CollectorIfc {


    /**
     * Class Constructor.
     *
     * @param version The version of this collector.
     */
    public AbstractCollector(String version) {
        // Every collector takes the Collector identifier as its name; only the version varies.
        super(KMObjectIdentifier.COLLECTOR, version);
    }

    /**
     * Executes a complete data collection round. Subclasses should 
     * override runCollector() to provide the data collection logic.
     *
     * @return KMObjectIfc A KMObjectIfc representing the result of the execution
     * request.
     */
    public KMObjectIfc execute() {
        // Never throws. Failures are logged, or printed to stdout when logging fails, and the
        // thread returned by runCollector() is discarded.
        try {
            runCollector();
        }catch (KMObjectLogException olex) {
			 // Must stay ahead of the KMException catch because it is a subclass, and a failure to
			 // log cannot itself be logged.
			 System.out.println("Logging failed: " + olex.getMessage());
		}
		catch (KMException ex) {
			try {
				// The log call can throw KMObjectLogException, so the message then falls back to
				// stdout.
				log(KMLogger.SEVERE, "Error during data collection: " + ex.getMessage());
			}
			catch (KMObjectLogException olex) {
				System.out.println("Error during data collection: " + ex.getMessage());
				System.out.println("Could not log above message: " + olex.getMessage());
			}
		}
		// The result is this collector itself, not a separate result object.
		return this;
	}
    
	/**
     * Returns an exception (if any) thrown to halt a collection round.
     *
     * @return KMException A KMException that caused the the collector 
     * to halt.
     */
    public abstract KMException getException();
    
    /**
     * Gets the output directory.
     */
    public String getOutputDir() {
    	// Returns the fixed text below unless a subclass overrides it; the same holds for
    	// getOutputFile().
    	return "output dir";
    }

    /**
     * Gets the output file.
     */
    public String getOutputFile() {
    	return "output file";
    }

    /**
     * Gets the percent complete of the current phase of operation.
     *
     * @return An int signifying the percentage completition of the data and text
     * collection phase.
     */
    public abstract int getPercentComplete();

    /**
     * Gets the status of this subsystem.
     *
     * @return An int signifying the state of the collector.
     */
    public abstract int getStatus();


    /**
     * @return String A String representation of the current phase and the
     * percentage completition of the data and text collection phase.
     */
    public abstract String getStatusText();

    /**
     * Executes a query object on already collected data.
     *
     * @param qobjs The query object to execute.
     *
     * @return A ResultSetIfc.
     *
     */
    public abstract ResultSetIfc executeQuery(QueryObjectIfc qobjs) throws QueryException;

    /**
     * Run a complete data collection round.
     *
     * @return Thread The thread running the collection, or null.
     *
     * @throws KMException if an exception occurs during collection that
     * halts or delays the collection round.
     */
    public abstract Thread runCollector() throws KMException;

    /**
     * Stops this collector. Errors are logged, or printed if logging fails.
     */
    public void stop() {
		// Mirrors execute(). Errors are logged, or printed when logging fails, and never reach the
		// caller.
		try {
			stopCollector();
		}catch (KMObjectLogException olex) {
			 System.out.println("Logging failed: " + olex.getMessage());
		}
		catch (KMException ex) {
			try {
				log(KMLogger.SEVERE, "Error while Terminating the data collection: " + ex.getMessage());
			}
			catch (KMObjectLogException olex) {
				System.out.println("Error while stoping the data collection: " + ex.getMessage());
				System.out.println("Could not log above message: " + olex.getMessage());
			}
		}
	}

    /**
     * Stops this collector.
     *
     * @throws KMException if the collector could not be stopped.
     */
    public abstract void stopCollector() throws KMException;



}
