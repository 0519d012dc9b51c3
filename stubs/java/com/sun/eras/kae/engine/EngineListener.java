package com.sun.eras.kae.engine;

/**
 * Stand-in for the outside rule engine (com.sun.eras), which cannot be had: only the members that the project calls.
 * Told of a run in this order: checkListStarted, checkStarted and checkFinished for each check,
 * checkListFinished; or engineError and nothing after it.
 */
public interface EngineListener {

    public void checkListStarted(CheckListStartedEvent event);

    public void checkStarted(CheckStartedEvent event);

    public void checkFinished(CheckFinishedEvent event);

    public void checkListFinished(CheckListFinishedEvent event);

    public void engineError(EngineErrorEvent event);
}
