package com.sun.eras.kae.engine;

/**
 * Stand-in for the outside rule engine (com.sun.eras), which cannot be had: only the members that the project calls.
 */
public interface EngineControllerAPI extends EngineViewAPI {

    public void addListener(EngineListener listener);

    /**
     * Starts the run on a new thread, named by the argument, and returns that thread.
     */
    public Thread executeAsynchronously(String name);
}
