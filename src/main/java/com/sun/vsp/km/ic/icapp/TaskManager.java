/*
 * Keeps a process-wide registry of named framework objects and runs, stops and queries those that
 * are subsystems. Objects are stored in a map keyed by getName, so registering another object with
 * the same name replaces the earlier one. When persistence is on, each registered Serializable
 * object is also written out through FileUtil.
 */
package com.sun.vsp.km.ic.icapp;

import com.sun.vsp.km.framework.KMObjectException;
import com.sun.vsp.km.framework.KMObjectIfc;
import com.sun.vsp.km.framework.KMSubsystemIfc;
import com.sun.vsp.km.ic.util.ICPropIfc;
import com.sun.vsp.km.ic.util.ICProperties;
import com.sun.vsp.km.util.FileUtil;
import com.sun.vsp.km.util.KMErrno;
import com.sun.vsp.km.util.KMException;

import java.io.Serializable;
import java.util.HashMap;

public class TaskManager implements TaskNotifierIfc {

    private Helper helper = null;
    private static TaskManager tm = null;
    private boolean persist = false;
    private ICPropIfc _prop;
    private boolean _debug = false;

    /**
     * Lazily creates the single instance; it is synchronized so that concurrent first calls create
     * only one.
     */
    public synchronized static TaskManager getInstance() {
        if (tm == null) {
            tm = new TaskManager();
        }
        return tm;
    }

    private TaskManager() {
        // The "debug" property must already be set when the first instance is built; ICMain writes
        // it before calling getInstance.
        _prop = ICProperties.getInstance();

        if (_prop.getProperty("debug").equals("true")) {
            _debug = true;
        }

        helper = new Helper(this);
    }

    /** Executes a subsystem object and stores the object it returns. */
    public void execute(KMObjectIfc kmobj) throws KMObjectException {
        if (kmobj instanceof KMSubsystemIfc) {
            try {
                if (_debug) {
                    System.out.println(new StringBuffer().append("Executing KM Object: ").append(kmobj.getName()).toString());
                }
                // The object returned by the subsystem is what gets registered, under its own
                // name, replacing any entry with that name.
                kmobj = ((KMSubsystemIfc) kmobj).execute();
                update(kmobj);
            } catch (KMException kme) {
                // Any KMException from the subsystem becomes ENOEXEC, and an object that is not a
                // subsystem is refused with E_KM_OBJ_TYPE.
                throw new KMObjectException(kmobj.getName(), KMErrno.ENOEXEC);
            }
        } else {
            throw new KMObjectException(kmobj.getName(), KMErrno.E_KM_OBJ_TYPE);
        }
    }

    public void stop(KMObjectIfc kmo) throws KMObjectException {
        if (kmo instanceof KMSubsystemIfc) {
            try {
                ((KMSubsystemIfc) kmo).stop();
                if (_debug) {
                    System.out.println(new StringBuffer().append("Stopped KM Object: ").append(kmo.getName()).toString());
                }
            } catch (KMException kme) {
                throw new KMObjectException(kmo.getName(), KMErrno.ENOEXEC);
            }
        } else {
            throw new KMObjectException(kmo.getName(), KMErrno.E_KM_OBJ_TYPE);
        }
    }

    public Object getObject(String name) {
        if (_debug) {
            System.out.println(new StringBuffer().append("Retrieving object: ").append(name).toString());
        }
        return helper.getKMObject(name);
    }

    public void update(KMObjectIfc kmobj) {
        helper.addKMObject(kmobj);
        if (_debug) {
            System.out.println(new StringBuffer().append("update KM Object: ").append(kmobj.getName()).append("in Taskmanager.update()").toString());
        }
        // Only objects registered after setPersist(true) are serialized; ICMain keeps this off
        // during its start-up registrations.
        if (persist && kmobj instanceof Serializable) {
            try {
                FileUtil.serializeObject(kmobj);
            } catch (KMException kme) {
                new KMException(kmobj.getName(), KMErrno.EPERM);
            }
        }
    }

    /**
     * An unknown name gives null from the map, which fails the instanceof test and is reported as
     * E_KM_OBJ_TYPE, the same as a registered non-subsystem.
     */
    public int getStatus(String name) throws KMObjectException {
        Object kmobj = helper.getKMObject(name);
        if (kmobj instanceof KMSubsystemIfc) {
            KMSubsystemIfc subsystem = (KMSubsystemIfc) kmobj;
            if (_debug) {
                System.out.println(new StringBuffer().append("Status of KM Object: ").append(name).append(" is: ").append(subsystem.getStatus()).toString());
            }
            return subsystem.getStatus();
        } else {
            throw new KMObjectException(name, KMErrno.E_KM_OBJ_TYPE);
        }
    }

    public KMException getException(String name) throws KMObjectException {
        Object kmobj = helper.getKMObject(name);
        if (kmobj instanceof KMSubsystemIfc) {
            KMSubsystemIfc subsystem = (KMSubsystemIfc) kmobj;
            return subsystem.getException();
        } else {
            throw new KMObjectException(name, KMErrno.E_KM_OBJ_TYPE);
        }
    }

    protected void setPersist(boolean b) {
        persist = b;
    }

    /**
     * Map from object name to registered object, backing the whole registry.
     */
    private static class Helper extends HashMap {

        private final TaskManager taskManager;

        private Helper(TaskManager taskmanager) {
            taskManager = taskmanager;
        }

        void addKMObject(KMObjectIfc kmo) {
            super.put(kmo.getName(), kmo);
        }

        Object getKMObject(String name) {
            return super.get(name);
        }
    }
}
