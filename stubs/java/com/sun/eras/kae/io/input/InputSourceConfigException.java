package com.sun.eras.kae.io.input;

/**
 * Stand-in for the outside rule engine (com.sun.eras), which cannot be had: only the members that the project calls.
 * The input source itself is unusable: the engine stops the run.
 */
public class InputSourceConfigException extends InputSourceException {

    public InputSourceConfigException(String source, String message, String className,
            String instance, String slot) {
        super(message);
    }
}
