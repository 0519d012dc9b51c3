/*
 * Holds the collector settings as one shared Properties object, loaded once from icis.properties
 * as found on the classpath. store() writes the current entries back to that same file with a
 * fixed header, then drops the shared instance so the next getInstance() builds a new one that
 * rereads the file.
 */
package com.sun.vsp.km.ic.collector;

import com.sun.vsp.km.util.FileUtil;
import com.sun.vsp.km.util.KMErrno;
import com.sun.vsp.km.util.KMException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class CollectorProps extends Properties {
    
    private String header = "ICCollector properties";
    private FileOutputStream fos = null;
    private FileInputStream fis = null;
    private String filename = "icis.properties";
    private static CollectorProps singleton = null;
    private File file = null;
    
    /**
     * Creates the instance on the first call; later calls return the same object until store()
     * clears it.
     */
    public static CollectorProps getInstance() {
        if (singleton == null) {
            singleton = new CollectorProps();
        }
        return singleton;        
    }
    
    private CollectorProps() {
        try {
            // A load failure is only printed. The instance is then empty, and file may be null,
            // which makes a later store() throw.
            file = FileUtil.findFileInClasspath(filename);
            fis = new FileInputStream(file);
            super.load(fis);
            fis.close();
        } catch (Exception exc) {
	   System.err.println(exc.getMessage());
           try { if (fis != null) fis.close(); } catch (java.io.IOException ioe) {}
        }
    }
    
    public void store() throws KMException {
        try {
            // With no file located at construction, saving reports ENOEN; any write or close
            // failure is reported as EIO instead.
            if (file == null) {
                throw new KMException(this.filename, KMErrno.ENOEN);
            }
            fos = new FileOutputStream(file);
            super.store(fos, header);
            fos.close();
        } catch (java.io.IOException ioe) {
            throw new KMException(this.filename, KMErrno.EIO);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                // Runs even when saving fails, so a failed store() also makes the next
                // getInstance() reload.
                if (singleton != null) {
                    singleton = null;
                }                
            } catch (java.io.IOException ioe) {
                new KMException(this.filename, KMErrno.EIO);
            }
        }
    }
}
