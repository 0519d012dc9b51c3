/*
 * Gives application objects an identity built from name and version, plus a guarded logging call.
 * The constructor checks once whether the concrete class implements KMObjectLoggable, and log
 * refuses with an error code when it does not.
 */
package com.sun.vsp.km.ic.icapp;

import com.sun.vsp.km.framework.KMObjectImpl;
import com.sun.vsp.km.framework.KMObjectLogException;
import com.sun.vsp.km.framework.KMObjectLoggable;
import com.sun.vsp.km.ic.util.ICPropIfc;
import com.sun.vsp.km.ic.util.ICProperties;
import com.sun.vsp.km.util.KMErrno;
import com.sun.vsp.km.util.KMLogger;

import java.util.Date;

/**
 * Base for application objects. loggable is fixed in the constructor: true only when the concrete
 * class implements KMObjectLoggable.
 */
public class ICAppObject extends KMObjectImpl {

    private boolean loggable = false;
    private ICPropIfc prop = null;
    private String logfile = null;
    private String srcMethod = null;
    private boolean needToInfer = true;

    public ICAppObject(String name, String rcsId) {
        // Uses the moment of construction as the timestamp.
        this(name, rcsId, new Date());
    }

    public ICAppObject(String name, String rcsId, Date timeStamp) {
        super(name, rcsId, timeStamp);
        prop = ICProperties.getInstance();
        // this is already the subclass instance here, so the test sees the concrete class even
        // inside the base constructor.
        if (this instanceof KMObjectLoggable) {
            loggable = true;
        }
    }

    //returns whether object is loggable or not
    public boolean isLoggable() {
        return loggable;
    }

    //writes a log entry through KMLogger
    public final void log(int priority, String message) throws KMObjectLogException {
        if (!isLoggable()) {
            // A non-loggable object gets an exception with E_KM_OBJ_TYPE rather than a silent
            // no-op.
            throw new KMObjectLogException(KMErrno.E_KM_OBJ_TYPE);
        }
        KMLogger.log(priority, getName(), " ", message);
    }

    //custom equals  
    public boolean equals(Object obj) {
        boolean bool = false;
        // A null obj fails instanceof, so equals returns false.
        if (obj instanceof ICAppObject) {
            ICAppObject o = (ICAppObject) obj;
            if (getName().equals(o.getName()) && getVersion().equals(o.getVersion())) {
                bool = true;
            }
        }
        return bool;
    }

    //custom hashCode
    public int hashCode() {
        // Equal objects share name and version, so they hash alike; with string versions, name "a"
        // version "bc" and name "ab" version "c" also collide.
        return (getName() + getVersion()).hashCode();
    }
}
