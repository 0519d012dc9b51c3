/*
 * Static helpers for locating files on the class path and for Java serialization of framework
 * objects. findFileInClasspath splits java.class.path on the path separator and returns the first
 * entry under which the named file exists, throwing ENOEN when none does. getSerializedObject uses
 * it to find baseName.ser and reads one object from it, returning null on any failure.
 * serializeObject writes to a directory built from the ICAPP_VAR system property and an IC
 * property named after the object, so reading searches the class path while writing uses that
 * directory.
 */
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

public class FileUtil {

    private static final String PS = System.getProperty("path.separator");
    private static final String FS = System.getProperty("file.separator");
    private static final String CLASSPATH = 
            System.getProperty("java.class.path");
    private static final String VERSION = "$Revision: 1.1.1.1 $";

    public static File findFileInClasspath(String fileName) 
            throws KMException {

        // Example: with path separator ':' and class path 'a:b', it tries a/name and then b/name,
        // stopping at the first that exists.
        StringTokenizer tokenizer = new StringTokenizer(CLASSPATH, PS);
        String entry = null;
        File file = null;

        while (tokenizer.hasMoreElements()) {
            entry = (String) tokenizer.nextElement();
            file = new File (entry + FS + fileName);
            if (file.exists()) {
                break;
            }
        }

        // An empty class path leaves file null; otherwise file holds the last entry tried, so
        // exists is checked again to tell a hit from running out of entries.
        if (file == null || !file.exists()) {
            throw new KMException(fileName, KMErrno.ENOEN);
        }

        return file;
    }

    public static Object getSerializedObject(String baseName) {

        String serName = baseName + ".ser";
        Object o = null;
        File serFile = null;

        try {
            serFile = FileUtil.findFileInClasspath(serName);
            if (serFile == null) {
                return o;
            }
            ObjectInputStream ois =
                new ObjectInputStream(new FileInputStream(serFile));
            o = ois.readObject();
            ois.close();
        } catch (Exception ex) {
            // a missing or unreadable file yields null
        }

        return o;
    }
    
    public static String getVersion() {
        return VERSION;
    }
        
    /**
     * A non-Serializable object, or a file that cannot be written, raises an exception here.
     */
    public static void serializeObject(KMObjectIfc object) throws KMException{
        ICPropIfc icProps = ICProperties.getInstance();
        if (!(object instanceof Serializable)) {
            throw new KMException(object.getName(), 
                KMErrno.E_KM_OBJ_TYPE);
        } 
        // Example: an object named 'Foo' looks up the IC property 'foo_home'; with ICAPP_VAR '/v',
        // that property 'ser' and '/' as separator, the target file is /v/ser/Foo.ser.
        String ser_home_loc = object.getName().toLowerCase() + "_home";
        String icapp_var = System.getProperty("ICAPP_VAR");
        String ser_file_loc = icapp_var 
            + System.getProperty("file.separator") 
            + icProps.getProperty(ser_home_loc);
        FileOutputStream sFileStream = null;
        ObjectOutputStream oStream = null;
        try {
            sFileStream = new FileOutputStream(ser_file_loc 
                + System.getProperty("file.separator") 
                + object.getName() + ".ser");
            oStream = new ObjectOutputStream(sFileStream);
            oStream.writeObject(object);
            oStream.flush();
            sFileStream.close();
            oStream.close();
        } catch (FileNotFoundException fnfe) {
            throw new KMException(object.getName() +".ser", 
                KMErrno.ENOEN);
        } catch (IOException ioe) {
         throw new KMException(object.getName(), KMErrno.EIO); 
        } finally {
            // Closing again here covers the paths where the try block left before reaching its own
            // close calls.
            try {
                if (sFileStream != null) {
                    sFileStream.close();
                }
                if (oStream != null) {
                    oStream.close();
                }
            } catch (IOException ioex) {
                ioex.printStackTrace();
                new KMException(object.getName(), 
                    KMErrno.E_KM_OBJ_UNKNOWN);
            }
        }
    }
}
