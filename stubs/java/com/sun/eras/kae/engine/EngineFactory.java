package com.sun.eras.kae.engine;

import java.rmi.RemoteException;

/**
 * Stand-in for the outside rule engine (com.sun.eras), which cannot be had: only the members that the project calls.
 */
public class EngineFactory {

    private static EngineFactory instance = new EngineFactory();

    public static EngineFactory getInstance() {
        return instance;
    }

    /**
     * A new engine over the checklist and the input sources; the fact store is not used, and the
     * run is always in memory.
     */
    public EngineControllerAPI getEngine(XmlFilenameCheckListDesignator checkList,
            FilenameFactStoreDesignator factStore, DataCollectorDesignator dataCollector,
            boolean useLCDB) throws EngineException, RemoteException {
        return new Engine(checkList.getFileName(), dataCollector);
    }
}
