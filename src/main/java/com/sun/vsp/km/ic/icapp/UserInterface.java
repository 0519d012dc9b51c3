/*
 * Base for the interfaces ICMain can start; ICMain sets the notifier before running interact on
 * its own thread, and log forwards messages to KMLogger tagged with getName.
 */
package com.sun.vsp.km.ic.icapp;

import com.sun.vsp.km.framework.KMObjectLoggable;
import com.sun.vsp.km.util.KMLogger;

public abstract class UserInterface implements KMObjectLoggable {

    protected TaskNotifierIfc tn = null;

    public abstract void interact();

    public abstract String getName();

    public abstract String getVersion();

    public TaskNotifierIfc getNotifier() {
        return tn;
    }

    public void setNotifier(TaskNotifierIfc tn) {
        this.tn = tn;
    }

    public void log(int level, String aname, String msg) {
        KMLogger.log(level, getName(), aname, msg);
    }
}
