package com.sun.vsp.km.framework;

import com.sun.vsp.km.util.KMException;

/**
 * Defines a minimalistic interface (a subsystem stub) that allows the KM
 * framework to interact with a subsystem.  
 *
 */

public interface KMSubsystemIfc {

	/** An exception was encountered during a Subsystem operation.*/
	public static final int STATUS_ERROR	= 4;

	/** A Subsystem operation completed successfully. */
	public static final int STATUS_DONE		= 1;

	/** A Subsystem operation is currently running. */
	public static final int STATUS_RUNNING	= 2;

	/** The status of a Subsystem operation is unknown. */
	public static final int STATUS_UNKNOWN	= 3;

	/**
	 * Executes this subsystem.
	 *
	 * @return A KMObjectIfc representing the result of the execution
	 * request.
	 */
	public KMObjectIfc execute() throws KMException;

	/**
	 * Gets the exception associated with this subsystem.
	 *
	 * @return A KMException subclass representing the error that caused
	 * this subsystem to stop running.
	 */
	public KMException getException();

	/**
	 * Gets the status of this subsystem.
	 *
	 * @return An int representing the current state of the subsystem.
	 */
	public int getStatus();

	/**
	 * Instructs this subsystem to stop running.
	 *
	 * @throws KMException if the subsystem could not be stopped.
	 */
	public void stop() throws KMException;
}
