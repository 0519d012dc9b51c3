package com.sun.vsp.km.ic.gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and saved results (.xml) in the open file chooser.
 */
public class XMLFilter extends FileFilter {

    public boolean accept(File f) {
        return f.isDirectory() || f.getName().toLowerCase().endsWith(".xml");
    }

    public String getDescription() {
        return "*.xml";
    }
}
