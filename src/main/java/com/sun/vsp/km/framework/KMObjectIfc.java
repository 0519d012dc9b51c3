package com.sun.vsp.km.framework;

import java.util.Date;

/**
 * The base Object interface from which all subsystem interfaces
 * are derived.
 */

public interface KMObjectIfc {

	/**
	 * Gets the host on which this object was created.
	 * @return The host of this Java VM.
	 */
	public String getHostName();

	/**
	 * Gets the date that this object was last run or updated.
	 *
	 * @return The Java Date that this object was last run or updated.
	 */
	public Date getLastRunDate();

	/**
	 * Gets the name of this object.
	 *
	 * @return A String representing the name of this object.
	 */
	public String getName();

	/**
	 * Gets the version of this object.
	 *
	 * @return A String representing the version of this object.
	 */
	public String getVersion();

	/**
	 * Generates a String representation of this object.
	 *
	 * @return A String describing this object.
	 */
	public String toString();

	/**
	 * Updates this object's date to now and the hostname.
	 */
	public void update();
}
