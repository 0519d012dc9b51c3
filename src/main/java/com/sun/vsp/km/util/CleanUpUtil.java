/*
 * Guards a single run with a marker file and ends the JVM: createLock creates the file named by
 * location and name and marks the lock held, and execute, reached directly or through stop or
 * exitWith, deletes that file only while the lock is held and then calls System.exit with the
 * stored exit code. A nonzero code takes effect only if exitWith supplies it; otherwise 0 is used.
 */
package com.sun.vsp.km.util;

import com.sun.vsp.km.framework.KMObjectIdentifier;
import com.sun.vsp.km.framework.KMObjectIfc;
import com.sun.vsp.km.framework.KMObjectImpl;
import com.sun.vsp.km.framework.KMSubsystemIfc;

import java.io.File;
import java.io.IOException;

public class CleanUpUtil extends KMObjectImpl
implements KMObjectIfc, KMSubsystemIfc {
        
    private boolean lock = false;
    private String location = null;
    private String name = null;
    private File lockFile = null;
    private int status = STATUS_UNKNOWN; 
    /**
     * Exit code handed to System.exit; stays 0 unless exitWith sets it.
     */
    private int exitInt = 0;

    public CleanUpUtil(String location, String name){
        super(KMObjectIdentifier.CLEANUPUTIL, "$Revision: 1.1.1.1 $");
        this.location = location;
        this.name = name;
    }
    
    public void createLock() throws KMException{
        lockFile = new File(location + System.getProperty("file.separator") + name);
        // An existing file belongs to another process: lock stays false, so a later execute
        // leaves that file.
        if(lockFile.exists()){
            lock = false;
            throw new KMException(this.getName(), KMErrno.E_KM_NOLOCK); 
        } else {
            try{
                lockFile.createNewFile();
            } catch (IOException e){
              // A failure to create the file leaves lock false and status unchanged, so a later
              // execute deletes nothing.
              throw new KMException(this.getName(), KMErrno.EEXIST); 
            }
            lock = true;
            status = STATUS_RUNNING; 
        }
        
    }

    public KMObjectIfc execute() throws KMException {
        if(isLocked()){
            lockFile.delete();
            lock = false;
            status = STATUS_DONE; 
            System.exit(exitInt);
        } else {
            status = STATUS_DONE; 
            System.exit(exitInt);
        }
        return null;
    }
    
    public void exitWith(int exitInt){
        this.exitInt = exitInt;
        try{
            this.stop();
        } catch (Exception e){ 
            System.exit(0);
        }
    }

    public KMException getException() {

        return null;
    }

    public int getStatus() {

        return status;
    }

    public boolean isLocked(){
        return lock;
    }
    
    public void stop() throws KMException{
        this.execute();
    }
}
