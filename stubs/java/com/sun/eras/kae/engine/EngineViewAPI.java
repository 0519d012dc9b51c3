package com.sun.eras.kae.engine;

import com.sun.eras.common.checks.CheckExternalProperties;
import com.sun.eras.common.kaeresult.CheckResults;
import com.sun.eras.common.kaeresult.KAEResult;

/**
 * Stand-in for the outside rule engine (com.sun.eras), which cannot be had: only the members that the project calls.
 * What a listener may read of the engine during a run.
 */
public interface EngineViewAPI {

    public String getKAEVersion() throws EngineException;

    public KAEResult newInstanceOfKAEResult() throws EngineException;

    public DataCollectorDesignator getDataCollectorDesignator();

    public CheckExternalProperties getCheck(String checkId) throws EngineException;

    public CheckResults getCheckResults(String checkId) throws EngineException;
}
