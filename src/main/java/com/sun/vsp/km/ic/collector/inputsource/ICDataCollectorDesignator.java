package com.sun.vsp.km.ic.collector.inputsource;

import com.sun.eras.kae.engine.DataCollectorDesignator;

/**
 * The engine's data collector designator for Install Check: the input sources registered on it
 * give the engine its facts, from a saved collector file when COL_PATH is set, else from this host.
 */
public class ICDataCollectorDesignator extends DataCollectorDesignator {

    /**
     * Where the data comes from: the saved collector file, or the live host.
     */
    public String getDescription() {
        if (System.getProperty("COL_PATH") != null) {
            return System.getProperty("COL_PATH");
        }
        return "host " + System.getProperty("HOST_NAME");
    }
}
