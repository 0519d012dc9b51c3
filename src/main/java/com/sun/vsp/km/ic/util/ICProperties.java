/*
 * Holds the key-value settings from icapp.properties, found by searching the class path, as one
 * shared instance. getInstance builds it on first use, and the constructor loads the file. If
 * loading fails, the constructor prints the error and leaves the table empty, with no file
 * remembered. store writes the current entries back to that same file and then drops the shared
 * instance, so the next getInstance reloads from disk.
 */
package com.sun.vsp.km.ic.util;

import com.sun.vsp.km.util.FileUtil;
import com.sun.vsp.km.util.KMErrno;
import com.sun.vsp.km.util.KMException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class ICProperties extends Properties implements ICPropIfc {
	private String header = "ICApp properties";
	private FileOutputStream fos = null;
	private FileInputStream fis = null;
	private String filename = "icapp.properties";
	private static ICProperties singleton = null;
	private File f = null;

	private ICProperties() {
		try {
			f = FileUtil.findFileInClasspath(filename);
			fis = new FileInputStream(f);
			super.load(fis);
			fis.close();

		} catch (KMException km) {
			System.err.println(km.getMessage());
		} catch (IOException ioe) {
			System.err.println(ioe.getMessage());
		}
	}

	public static ICPropIfc getInstance() {
		if (singleton == null)
			singleton = new ICProperties();
		return singleton;
	}

	public void store() throws KMException {
		try {
			// f stays null when no icapp.properties was found at construction.
			if (f == null) {
				throw new KMException(filename, KMErrno.ENOEN);
			}
			fos = new FileOutputStream(f);
			super.store(fos, header);
			fos.close();
		} catch (IOException ioe) {
			throw new KMException(filename, KMErrno.EIO);
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				// Clearing the instance makes callers who fetch it again see a fresh load, while
				// callers holding the old reference keep using it.
				if (singleton != null) {
					singleton = null;
				}
			} catch (IOException ioe) {
				new KMException(filename, KMErrno.EIO);
			}
		}
	}
}
