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
 * This is the abstract class created to store information about the data
 * taken from the collector.
 * @see ICAppObject
 */
public abstract class AbstractCollector extends ICAppObject 
					implements CollectorIfc {

    /**
    * Constructor to pass parameters to the parent class
    */
    public AbstractCollector(String version) {
	// Every collector gets the fixed name "Collector"; only the version differs between
	// subclasses.
	super(KMObjectIdentifier.COLLECTOR, version);
    }

    /**
     * Method to execute the data collection exercise
     **/
    public KMObjectIfc execute() {
        // KMException never propagates out of execute(). Failures are logged and the collector is
        // returned anyway, so callers must check getStatus() or getException(). The Thread from
        // runCollector() is discarded.
        try {
            runCollector();
        } catch (KMObjectLogException klex1) {
            // A logging failure is printed, not logged again through the log that just failed.
            System.out.println("Logging failed: " + klex1.getMessage());
        } catch (KMException kmex1) {
            // If the log itself is down, both the original error and the logging error go to
            // stdout.
            try {
                this.log(KMLogger.SEVERE, "Error during data collection: " + 
                kmex1.getMessage());
            } catch (KMObjectLogException klex2) {
                // uh-oh.  The log is down.
                System.out.println("Error during data collection: " + 
                    kmex1.getMessage());
                System.out.println("Could not log above message: " + 
                    klex2.getMessage());
            }
        }
        return this;
    }

    /**
     * Method to stop the data collection exercise
     **/
    public void stop() {
        // This uses the same error handling as execute(): nothing propagates to the caller.
        try {
            stopCollector();
        } catch (KMObjectLogException klex1) {
            System.out.println("Logging failed: " + klex1.getMessage());
        } catch (KMException kmex1) {
            try {
                this.log(KMLogger.SEVERE, "Error while Terminating the data collection: " + 
                kmex1.getMessage());
            } catch (KMObjectLogException klex2) {
                // uh-oh.  The log is down.
                System.out.println("Error while stoping the data collection: " + 
                    kmex1.getMessage());
                System.out.println("Could not log above message: " + 
                    klex2.getMessage());
            }
        }

    }

   public abstract ResultSetIfc executeQuery(QueryObjectIfc theQuery)
	throws QueryException;
   
   /**
    * These return fixed literal text, not real paths.
    */
   public String getOutputFile() { return "output file"; }
   public String getOutputDir() { return "output dir"; }

   // these all need to be overridden
    public abstract Thread runCollector() throws KMException;
    public abstract void stopCollector() throws KMException;
    public abstract int getStatus();
    public abstract int getPercentComplete();
    public abstract String getStatusText();
    public abstract KMException getException();
}
