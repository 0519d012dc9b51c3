package com.sun.vsp.km.framework;

import com.sun.vsp.km.util.KMException;

/**
 * Generic interface that is implemented by all Management Console sub-systems
 * controller classes
 */
public interface KMSubsystemIfc {

    /**
     * Status code - subsystem is done
     */
    public static final int STATUS_DONE = 1;

    /**
     * Status code - subsystem is still running
     */
    public static final int STATUS_RUNNING = 2;

    /**
     * Status code - subsystem has an unknown status
     */
    public static final int STATUS_UNKNOWN = 3;

    /**
     * Status code - subsystem has an error
     */
    public static final int STATUS_ERROR = 4;

    /**
     *
     * @return the new subsystem object
     * @throws KMException - indicates an invocation problem
     */
    public KMObjectIfc execute() throws KMException;

    /**
     *
     * @throws KMException - indicates an invocation problem
     */
    public void stop() throws KMException;

    /**
     *
     * @return the status of the invocation
     */
    public int getStatus();

    /**
     *
     * @return an Exception object that represents the last problem that occurred during the execution of the subsystem
     */
    public KMException getException();

}
