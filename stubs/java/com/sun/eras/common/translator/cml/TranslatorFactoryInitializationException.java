package com.sun.eras.common.translator.cml;

/**
 * Stand-in for the outside rule engine (com.sun.eras), which cannot be had: only the members that the project calls.
 */
public class TranslatorFactoryInitializationException extends Exception {

    public TranslatorFactoryInitializationException(String message) {
        super(message);
    }
}
