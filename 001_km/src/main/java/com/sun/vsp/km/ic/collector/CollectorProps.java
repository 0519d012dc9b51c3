/*
 * Lazily creates one shared Properties object, loaded from icis.properties as found through the
 * classpath. store() writes the current values back to that same file and clears the shared
 * instance, so the next getInstance() builds a fresh object that rereads the file.
 */
package com.sun.vsp.km.ic.collector;

import com.sun.vsp.km.util.FileUtil;
import com.sun.vsp.km.util.KMErrno;
import com.sun.vsp.km.util.KMException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Collector properties, loaded from icis.properties found on the classpath.
 */

public class CollectorProps extends Properties {
	
	private String header = "ICCollector properties";	
	private FileOutputStream fos = null;
	private FileInputStream fis = null;
	private String filename = "icis.properties";
	private static CollectorProps singleton = null;
	private File f = null;
	
	private CollectorProps() {		
		try {
			f = FileUtil.findFileInClasspath (filename);
			fis = new FileInputStream (f);
			super.load(fis);
			fis.close();
		} catch (Exception e) {
			System.err.println(e.getMessage());
		} 		
	}

	public static CollectorProps getInstance (){
		if (singleton == null) {
			singleton = new CollectorProps();
		}
		return singleton;
	}
	
	public void store () {
		try {
			fos = new FileOutputStream (f);
			super.store(fos, header);
			fos.close();			
		} catch (IOException ioe) {
			new KMException(KMErrno.EIO);
		} 
		finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (singleton != null) {
					singleton = null;
				}
			} catch (IOException ioe) {
				new KMException(filename, KMErrno.EIO);
			}			
		}		
	}
}
