package com.sun.eras.kae.engine;

/**
 * Stand-in for the outside rule engine (com.sun.eras), which cannot be had: only the members that the project calls.
 * Names the engine's fact store; the stand-in keeps no facts in it, so only the name is taken.
 */
public class FilenameFactStoreDesignator {

    public FilenameFactStoreDesignator(String fileName, String type) {
    }
}
