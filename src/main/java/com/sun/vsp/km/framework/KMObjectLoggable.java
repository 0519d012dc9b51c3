package com.sun.vsp.km.framework;

/**
 * Marks an object that can log errors and/or status messages.
 */

public interface KMObjectLoggable {
}
