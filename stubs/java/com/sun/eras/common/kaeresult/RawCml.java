package com.sun.eras.common.kaeresult;

/**
 * Stand-in for the outside rule engine (com.sun.eras), which cannot be had: only the members that the project calls.
 * Text in the check markup language, as the checklist holds it.
 */
public class RawCml {

    private String cml;

    public RawCml(String cml) {
        this.cml = cml;
    }

    public String getAsString() {
        return cml;
    }
}
