package com.sun.vsp.km.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Extracts every entry of one jar into a destination directory.
 */
public class UpdateUtil {

    private String location = null;
    static final int BUFFER = 2048;

    private String type = null;

    private BufferedOutputStream bout = null;
    private BufferedInputStream bin = null;
    private JarEntry je = null;
    private JarFile jarFile = null;
    private Enumeration e = null;

    /**
     * Intializes the UpdateUtil class with the name of
     * the jar file.
     * @param jarName String name of the jar file.
     */
    public UpdateUtil(String jarName) {
        try {
            location = jarName;
            jarFile = new JarFile(location);
            e = jarFile.entries();
        } catch (IOException ioe) {
        new KMException("UpdateUtil", KMErrno.EIO);
        }
    }

    /**
     * Runs the UpdateUtil.
     */
    public static void main(String arg[]) {
        try {
            // arg[0] is the jar path and arg[1] the destination directory.
            UpdateUtil up = new UpdateUtil(arg[0]);
            up.update(arg[1]);
        } catch (Exception k) {
            k.printStackTrace();
        }
    }

    /**
     * Updates, unjars and copies the files to the destination directory.
     *
     * @param destDir of the files to be unjarred and copies to.
     * @return  1 if the update fails and 0 if no errors ocuur.
     */
    public int update(String destDir) {
    	// Each flag becomes 1 once its required entry is seen; all three must be seen for update
    	// to return 0.
    	int tflag = 0;
    	int fflag = 0;	
    	int cflag = 0;

        while (e != null && e.hasMoreElements()) {
            try {
            	je = (JarEntry) e.nextElement();
            	if ((je.getName()).equals("translator.xml")) {
            		tflag = 1;
            	}
 
             	if ((je.getName()).equals("facts.zip")) {
            		fflag = 1; 
            	}

                	if ((je.getName()).equals("checklist.xml")) {
            		cflag = 1; 
            	}
            	
            	// Entries with a ".." segment are skipped, so nothing is written above destDir.
            	if (!isRelativeInside(je.getName())) {
            		new KMException("UpdateUtil", KMErrno.ENOEN);
            		continue;
            	}

            	bin = new BufferedInputStream(jarFile.getInputStream(je));
                int count;
                byte data[] = new byte[BUFFER];

                // Plain concatenation, so destDir must end with a separator: "/opt/x/" and "a.txt"
                // give "/opt/x/a.txt".
                String destFile = destDir + je.getName();

                // Parent directories are not created; an entry whose directory is missing, or a
                // directory entry itself, falls into the FileNotFoundException branch and is
                // skipped.
                FileOutputStream fos = new FileOutputStream(destFile);
                bout = new BufferedOutputStream(fos, BUFFER);
                while ((count = bin.read(data, 0, BUFFER)) != -1) {
                    bout.write(data, 0, count);
                }

                bout.flush();
                bout.close();
                bin.close();

                // Names ending in "worker" get mode 555, readable and executable by all.
                if (destFile.endsWith("worker")) {
                    Runtime.getRuntime().exec(
                            new String[] {"/usr/bin/chmod", "555", destFile});
                }
            } catch (FileNotFoundException er) {
                new KMException("UpdateUtil", KMErrno.ENOEN);
                try { bin.close(); } catch (IOException io) { }
            } catch (IOException ex) {
                new KMException(
                        "UpdateUtil",
                        KMErrno.EIO);
                return 1;
            }
        }
        
        if (tflag == 0 || cflag == 0 || fflag == 0) { 
             return 1;
        }else{
            return 0;
        }
    }

    /**
     * Checks that an entry name has no parent directory segments, so that
     * it resolves below the destination directory.
     */
    private static boolean isRelativeInside(String name) {
        // Splits on both slash and backslash, so "a\..\b" is caught as well as "a/../b".
        String[] parts = name.split("[/\\\\]");
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].equals("..")) {
                return false;
            }
        }
        return true;
    }
}//end of class
