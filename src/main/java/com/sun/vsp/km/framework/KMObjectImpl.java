package com.sun.vsp.km.framework;

import java.io.Serializable;
import java.util.Date;

/**
 * Implementation of the <code>KMObjectIfc</code> interface.  This class is extended
 * by all other KM 'objects', which include KM 'subsystems', such as Data Collection,
 * Alert-Handling, and Reporting.  <code>KMObject</code>s contain basic data such as 
 * version, host run on, and date last run.
 * @see KMObjectIfc
 */

public class KMObjectImpl implements KMObjectIfc, Serializable {

    /**
     * The name of the <code>KMObject</code>     
     */
    private String name  =  null;

    /**
     * The version of the <code>KMObject</code>
     */
    private String version = null;

    /**
     * The host name of the machine where the <code>KMObject</code> instance was run
     */
    private String hostname  =  null;

    /**
     * The date the <code>KMObject</code> was last run
     */
    private Date lastRun = null;
    
    
    /**
     * Basic constructor which infers the host name, and, assuming the current date,
     * the last date the <code>KMObject</code> was run.
     * @param name <code>String</code> name of the <code>KMObject</code>
     * @param version <code>String</code> version of the <code>KMObject</code>
     */
    public KMObjectImpl(String name, String version) {
        // The run date defaults to construction time, so an object that never calls update()
        // reports when it was built.
        this(name, version, new Date());
    }
 
    /**
     * Basic constructor which infers the host name, and which receives the date
     * the <code>KMObject</code> was last run.
     * @param name <code>String</code> name of the <code>KMObject</code>
     * @param version <code>String</code> version of the <code>KMObject</code>
     * @param lastRun date the KMObject was last run
     */
    public KMObjectImpl(String name, String version, Date lastRun) {
        this.name = name;
        this.version = version;
        this.lastRun = lastRun;
        // The host is looked up once here; only update() refreshes it afterwards.
        this.hostname = inferHostName();
    }
    
    /**
     * Return the value of the host name of the machine the instance is being run from.
     * If the lookup fails, <code>localhost</code> is returned.
     * @return <code>String</code> host name of the machine the instance is running on
     */
    private String inferHostName() {
        String hostName;
        try {
            // The bare host name, without the address.
            hostName = java.net.InetAddress.getLocalHost().getHostName();
        } catch (java.net.UnknownHostException ex) {
            // Resolution failure falls back to a fixed name rather than failing construction.
            hostName = "localhost";
        }
	return hostName;
    }
 
    /**
     * @return The host name found during instance construction
     * @see KMObjectIfc#getHostName()
     */    
    public String getHostName() {
        // inferHostName() never returns null, so after construction this returns the stored value.
        return hostname == null ? inferHostName() : hostname;
    }
  
    /**
     * @return The date last run found at instance construction
     * @see KMObjectIfc#getLastRunDate()
     */
    public Date getLastRunDate() {
        return lastRun;
    }
    
    /**
     * @return The name of the object
     * @see KMObjectIfc#getName()
     */
    public String getName() {
    	// A null name is reported as an empty string; getVersion() has no such guard and can
    	// return null.
    	return name == null ? "" : name;
    }

    /**
     * @return The version of the object
     * @see KMObjectIfc#getVersion()
     */
    public String getVersion() {
       return version;
    }
    
    /**
     * Resets the host the instance is running on to the current value retrieved at call-time,
     * and sets the last date run to the current date.  This should be called prior to
     * calling <code>KMSubsystemIfc.execute()</code>
     * @see KMObjectIfc#update()
     */
    public void update() {
    	// we need to reset the date and host since we're about to run the job!
    	this.lastRun = new Date();
        // The date is set before the host lookup, so lastRun marks the start of update(), not its
        // end.
        this.hostname = inferHostName();
    }
    
    /**
     * Return a brief explanation of an instantiated object
     * @see KMObjectIfc#toString()
     */
    public String toString() {
        // The last-run date must not be null here, or the toString() call on it throws
        // NullPointerException.
        return new StringBuffer().append("Object ").append(getName()).append(" with version: ").append(getVersion()).
	  append(" on host ").append(getHostName()).append(" at ").append(getLastRunDate().toString()).append(".").toString();
    }	
}
