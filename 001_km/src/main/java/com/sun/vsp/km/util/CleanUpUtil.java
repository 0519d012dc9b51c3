package com.sun.vsp.km.util;

import com.sun.vsp.km.framework.KMObjectIdentifier;
import com.sun.vsp.km.framework.KMObjectIfc;
import com.sun.vsp.km.framework.KMObjectImpl;
import com.sun.vsp.km.framework.KMSubsystemIfc;

import java.io.File;
import java.io.IOException;

/**
 * This class provides utility methods needed for Cleanup purposes.
 */
public class CleanUpUtil extends KMObjectImpl implements KMObjectIfc,
		KMSubsystemIfc {
	private boolean lock = false;
	private String location = null;
	private String name = null;
	private File f = null;
	/**
	 * STATUS_UNKNOWN before a lock is taken, STATUS_RUNNING once createLock succeeds, and
	 * STATUS_DONE in execute.
	 */
	private int status = STATUS_UNKNOWN;
	private int exitInt = 0;

	/**
	 * @param location
	 * @param name
	 */
	public CleanUpUtil(String location, String name) {
		super(KMObjectIdentifier.CLEANUPUTIL, "$Revision: 1.7 $");
		this.location = location;
		this.name = name;
	}

	/**
	 * creates a lock of type <code>name</code>, failing if another
	 * lock of that type already exists.
	 * 
	 * @throws KMException
	 */
	public void createLock() throws KMException {
		// The lock is a plain file called name inside the directory location.
		f = new File(location + System.getProperty("file.separator") + name);

		// The existing file belongs to another process: lock stays false, so a later execute
		// leaves it.
		if (f.exists()) {
			lock = false;
			throw new KMException(getName(), KMErrno.E_KM_NOLOCK);
		} else {
			try {
				f.createNewFile();
			} catch (IOException ioe) {
				throw new KMException(getName(), KMErrno.EEXIST);
			}
		}
		lock = true;
		status = STATUS_RUNNING;
	}

	/**
	 * removes the lock of type <code>name</code> and exits the VM
	 * with the stored exit value.
	 */
	public KMObjectIfc execute() throws KMException {

		// Both branches end the VM with exitInt, so the return below is never reached.
		if (isLocked()) {
			f.delete();
			lock = false;
			status = STATUS_DONE;
			System.exit(exitInt);
		} else {
			status = STATUS_DONE;
			System.exit(exitInt);
		}
		return null;
	}
	
	/**
	 * Stores the exit value, then stop calls execute and exits with it. If that throws, the VM
	 * exits with 0 instead.
	 */
	public void exitWith(int value) {
		exitInt = value;
		try {
			stop();
		} catch (Exception e) {
			System.exit(0);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sun.vsp.km.framework.KMObjectIfc#getException()
	 */
	public KMException getException() {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sun.vsp.km.framework.KMObjectIfc#getStatus()
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * checks if the lock exists.
	 * 
	 * @return true or false
	 */
	public boolean isLocked() {
		return lock;
	}

	public void stop() throws KMException {
		execute();
	}
}
