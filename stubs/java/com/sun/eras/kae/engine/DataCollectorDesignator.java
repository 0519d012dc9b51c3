package com.sun.eras.kae.engine;

import com.sun.eras.kae.io.input.InputSource;

import java.util.Vector;

/**
 * Stand-in for the outside rule engine (com.sun.eras), which cannot be had: only the members that the project calls.
 * The input sources that give the engine its facts, made once for each run.
 */
public class DataCollectorDesignator {

    private Vector classNames = new Vector();
    private Vector types = new Vector();
    private Vector args = new Vector();

    public void addInputSource(String className, Class[] paramTypes, Object[] params) {
        classNames.addElement(className);
        types.addElement(paramTypes);
        args.addElement(params);
    }

    /**
     * Creates each registered input source with the arguments it was registered with.
     */
    public Vector createInputSources() throws EngineException {
        Vector sources = new Vector();
        for (int i = 0; i < classNames.size(); i++) {
            try {
                Class c = Class.forName((String) classNames.elementAt(i));
                sources.addElement((InputSource) c.getConstructor((Class[]) types.elementAt(i))
                        .newInstance((Object[]) args.elementAt(i)));
            } catch (Exception e) {
                throw new EngineException("Cannot create input source "
                        + classNames.elementAt(i) + ": " + e);
            }
        }
        return sources;
    }

    /**
     * Where the data comes from.
     */
    public String getDescription() {
        return classNames.toString();
    }
}
