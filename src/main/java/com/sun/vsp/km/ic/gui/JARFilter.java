package com.sun.vsp.km.ic.gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and update jars (.jar) in the update file chooser.
 */
public class JARFilter extends FileFilter {

    public boolean accept(File f) {
        return f.isDirectory() || f.getName().toLowerCase().endsWith(".jar");
    }

    public String getDescription() {
        return "*.jar";
    }
}
