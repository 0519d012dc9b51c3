package com.sun.eras.kae.engine;

/**
 * Stand-in for the outside rule engine (com.sun.eras), which cannot be had: only the members that the project calls.
 */
public class EngineException extends Exception {

    public EngineException(String message) {
        super(message);
    }
}
