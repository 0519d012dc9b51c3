/*
 * Operations an interface uses to run and stop framework objects and to fetch registered objects,
 * their status and their exception by name; TaskManager implements them.
 */
package com.sun.vsp.km.ic.icapp;

import com.sun.vsp.km.framework.KMObjectException;
import com.sun.vsp.km.framework.KMObjectIfc;
import com.sun.vsp.km.util.KMException;

public interface TaskNotifierIfc {

    public void execute(KMObjectIfc kmobj) throws KMObjectException;

    public void stop(KMObjectIfc kmo) throws KMObjectException;

    public Object getObject(String name);

    public void update(KMObjectIfc kmobj);

    public int getStatus(String name) throws KMObjectException;

    public KMException getException(String name) throws KMObjectException;
}
