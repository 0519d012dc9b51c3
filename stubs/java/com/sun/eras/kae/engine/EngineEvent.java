package com.sun.eras.kae.engine;

/**
 * Stand-in for the outside rule engine (com.sun.eras), which cannot be had: only the members that the project calls.
 * What every event of a run carries: the engine that sends it.
 */
public class EngineEvent {

    private EngineViewAPI engine;

    public EngineEvent(EngineViewAPI engine) {
        this.engine = engine;
    }

    public EngineViewAPI getSourceEngine() {
        return engine;
    }
}
