/*
 * Holds a name, version, host name and last-run time for a framework object, and builds a one-line
 * description from them. Both constructors look up the local host name at creation, and update()
 * refreshes the time and host together.
 */
package com.sun.vsp.km.framework;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;

/**
 *Implementation of KMObjectIfc.
 *
 */

public class KMObjectImpl implements KMObjectIfc, Serializable {

	private String name = null;
	private String version = null;
	private String hostname = null;
	private Date lastRun = null;


	/**
	 * Class Constructor.
	 */
	public KMObjectImpl(String name, String version) {
		this(name, version, new Date());
	}

	public KMObjectImpl(String name, String version, Date time){
		this.name = name;
		this.version = version;
		lastRun = time;
		hostname = inferHostName();
	}

	public String getHostName(){
		// The stored name is used if present; only a null field causes a new lookup.
		return (hostname == null) ? inferHostName() : hostname;
	}

	public Date getLastRunDate(){
		return lastRun;
	}

	public String getName(){
		// A null name reads as an empty string rather than printing null.
		return (name == null) ? "" : name;
	}

	public String getVersion(){
		return version;
	}

	private String inferHostName(){
		String hostname = null;
		try{
			// The bare host name, without the address.
			hostname = InetAddress.getLocalHost().getHostName();
		}catch(UnknownHostException e){
			// If the local host cannot be resolved, the literal name localhost is used, so
			// construction does not fail.
			hostname= "localhost";
		}
		return hostname;
	}

	public String toString(){
		// getLastRunDate() is dereferenced, so a null time given to the three-argument constructor
		// makes this throw NullPointerException.
		return new StringBuffer("Object ").
		append(getName()).
		append(" with version: ").
		append(getVersion()).
		append(" on host ").
		append(getHostName()).
		append(" at ").
		append(getLastRunDate().toString()).
		append(".").
		toString();
	}
	public void update(){
		lastRun = new Date();
		hostname = inferHostName();
	}

}
