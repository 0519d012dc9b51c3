package com.sun.eras.kae.engine;

/**
 * Stand-in for the outside rule engine (com.sun.eras), which cannot be had: only the members that the project calls.
 */
public class CheckListStartedEvent extends EngineEvent {

    private int checkCount;

    public CheckListStartedEvent(EngineViewAPI engine, int checkCount) {
        super(engine);
        this.checkCount = checkCount;
    }

    public int getCheckCount() {
        return checkCount;
    }
}
