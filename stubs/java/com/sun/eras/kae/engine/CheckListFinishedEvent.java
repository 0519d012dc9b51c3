package com.sun.eras.kae.engine;

/**
 * Stand-in for the outside rule engine (com.sun.eras), which cannot be had: only the members that the project calls.
 */
public class CheckListFinishedEvent extends EngineEvent {

    public CheckListFinishedEvent(EngineViewAPI engine) {
        super(engine);
    }
}
