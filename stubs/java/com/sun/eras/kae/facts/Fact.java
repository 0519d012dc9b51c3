package com.sun.eras.kae.facts;

import java.util.HashMap;

/**
 * Stand-in for the outside rule engine (com.sun.eras), which cannot be had: only the members that the project calls.
 * One instance of a fact class with its slot values.
 */
public class Fact {

    private HashMap slots = new HashMap();

    public Fact(String className, String instance) {
    }

    public void set(String slot, Object value) {
        slots.put(slot, value);
    }

    public Object getValue(String slot) {
        return slots.get(slot);
    }
}
