package com.sun.eras.common.checkstorage;

/**
 * Stand-in for the outside rule engine (com.sun.eras), which cannot be had: only the members that the project calls.
 */
public class CheckStorageException extends Exception {

    public CheckStorageException(String message) {
        super(message);
    }
}
