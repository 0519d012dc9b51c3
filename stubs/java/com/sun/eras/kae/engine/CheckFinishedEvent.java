package com.sun.eras.kae.engine;

/**
 * Stand-in for the outside rule engine (com.sun.eras), which cannot be had: only the members that the project calls.
 */
public class CheckFinishedEvent extends EngineEvent {

    private String checkId;

    public CheckFinishedEvent(EngineViewAPI engine, String checkId) {
        super(engine);
        this.checkId = checkId;
    }

    public String getCheckId() {
        return checkId;
    }
}
