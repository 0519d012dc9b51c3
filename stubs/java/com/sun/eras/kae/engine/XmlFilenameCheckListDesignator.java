package com.sun.eras.kae.engine;

import com.sun.eras.common.checkstorage.CheckStorageException;

import java.io.File;

/**
 * Stand-in for the outside rule engine (com.sun.eras), which cannot be had: only the members that the project calls.
 * Names the checklist file that the engine reads.
 */
public class XmlFilenameCheckListDesignator {

    private String fileName;

    public XmlFilenameCheckListDesignator(String fileName) throws CheckStorageException {
        if (!new File(fileName).canRead()) {
            throw new CheckStorageException("Cannot read checklist " + fileName);
        }
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * The checklist is read without a DTD whatever is set here.
     */
    public void setValidating(boolean validating) {
    }
}
