package com.sun.eras.common.translator;

/**
 * Stand-in for the outside rule engine (com.sun.eras), which cannot be had: only the members that the project calls.
 */
public class TranslationException extends Exception {

    public TranslationException(String message) {
        super(message);
    }
}
