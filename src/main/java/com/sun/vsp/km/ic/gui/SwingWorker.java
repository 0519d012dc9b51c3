package com.sun.vsp.km.ic.gui;

/**
 * Runs construct() on its own thread once start() is called, so long work stays off the event
 * thread. construct() updates the display itself through SwingUtilities.
 */
public abstract class SwingWorker {

    /**
     * The work to run off the event thread.
     */
    public abstract Object construct();

    public void start() {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                construct();
            }
        });
        thread.start();
    }
}
