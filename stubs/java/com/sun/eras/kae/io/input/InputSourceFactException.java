package com.sun.eras.kae.io.input;

/**
 * Stand-in for the outside rule engine (com.sun.eras), which cannot be had: only the members that the project calls.
 * A fact could not be made from the data: the check that needs it is errored.
 */
public class InputSourceFactException extends InputSourceException {

    public InputSourceFactException(String source, String message) {
        super(source + ": " + message);
    }
}
