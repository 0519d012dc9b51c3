package com.sun.eras.kae.engine;

/**
 * Stand-in for the outside rule engine (com.sun.eras), which cannot be had: only the members that the project calls.
 */
public class EngineErrorEvent extends EngineEvent {

    private Exception exception;

    public EngineErrorEvent(EngineViewAPI engine, Exception exception) {
        super(engine);
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }
}
