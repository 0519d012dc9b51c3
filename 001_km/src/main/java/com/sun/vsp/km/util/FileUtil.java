package com.sun.vsp.km.util;

import com.sun.vsp.km.framework.KMObjectIfc;
import com.sun.vsp.km.ic.util.ICPropIfc;
import com.sun.vsp.km.ic.util.ICProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * This class provides utility methods needed for file handling purposes.
 */
public class FileUtil {
	private final static String PS = System.getProperty("path.separator");

	private final static String FS = System.getProperty("file.separator");

	private final static String CLASSPATH = System.getProperty("java.class.path");

	private final static String VERSION = "$Revision: 1.2 $";

	/**
	 * Finds file <code>filename</code> in classpath and returns its File object.
	 * 
	 * @param filename
	 *            filename to find
	 * @return File object
	 * @throws KMException
	 */
	public static File findFileInClasspath(String filename) throws KMException {
		// Tries each class path entry in order and stops at the first one that holds filename.
		StringTokenizer st = new StringTokenizer(CLASSPATH, PS);
		File f = null;
		while (st.hasMoreElements()) {
			String check = (String) st.nextElement();
			f = new File(check + FS + filename);
			if (f.exists()) {
				break;
			}
		}
		// f is null when the class path has no entries; it does not exist when no entry holds
		// filename.
		if (f == null || !f.exists())
			throw new KMException(filename, KMErrno.ENOEN);
		return f;
	}

	/**
	 * Reads fname.ser from the class path. Every exception is swallowed, so a failed lookup or
	 * read returns null.
	 */
	public static Object getSerializedObject(String fname) {
		String filename = fname + ".ser";
		Object obj = null;

		try {
			File f = findFileInClasspath(filename);
			if (f == null) {
				return obj;
			}
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(f));
			obj = in.readObject();
			in.close();
		} catch (Exception e) {

		}

		return obj;

	}

	/**
	 * Returns version of this class.
	 * 
	 * @return version
	 */
	public static String getVersion() {
		return VERSION;
	}

	/**
	 * Serializes given object to a file whose name is <objectname>.ser and in
	 * the directory named by the <objectname>_home property below ICAPP_VAR.
	 * 
	 * @param obj
	 *            object to be serialized.
	 * @throws KMException
	 */

	public static void serializeObject(KMObjectIfc obj) throws KMException {
		ICPropIfc icpp = ICProperties.getInstance();

		// Only Serializable objects are written; any other object fails with E_KM_OBJ_TYPE before
		// a file is opened.
		if (!(obj instanceof Serializable)) {
			throw new KMException(obj.getName(), KMErrno.E_KM_OBJ_TYPE);
		} else {
			// The directory comes from the property named after the lowercased object name plus
			// _home, under the ICAPP_VAR system property. Example: an object named Inventory reads
			// inventory_home and is written as Inventory.ser there.
			String propname = obj.getName().toLowerCase() + "_home";
			String filename = System.getProperty("ICAPP_VAR")
					+ System.getProperty("file.separator")
					+ icpp.getProperty(propname) ;
			FileOutputStream fos = null;
			ObjectOutputStream out = null;
			try {
				fos = new FileOutputStream(filename + System.getProperty("file.separator") + obj.getName() + ".ser");
				out = new ObjectOutputStream(fos);
				out.writeObject(obj);
				out.flush();
				fos.close();
				out.close();
			} catch (FileNotFoundException e) {
				throw new KMException(obj.getName() + ".ser", KMErrno.ENOEN);
			} catch (IOException e) {
				throw new KMException(obj.getName(), KMErrno.EIO);
			} finally {
				// Closes again in finally so the streams are released when writing fails.
				try {
					if (fos != null) {
						fos.close();
					}
					if (out != null) {
						out.close();
					}
				} catch (IOException ioe) {
					ioe.printStackTrace();
					new KMException(obj.getName(), KMErrno.E_KM_OBJ_UNKNOWN);
				}
			}
		}
	}

}
