package com.sun.eras.kae.io.input;

/**
 * Stand-in for the outside rule engine (com.sun.eras), which cannot be had: only the members that the project calls.
 */
public class InputSourceException extends Exception {

    public InputSourceException(String message) {
        super(message);
    }
}
