package com.sun.eras.kae.io.input;

import com.sun.eras.kae.facts.Fact;

/**
 * Stand-in for the outside rule engine (com.sun.eras), which cannot be had: only the members that the project calls.
 * Where the engine gets its facts.
 */
public interface InputSource {

    /**
     * Returns the fact holding the slot's value, or null when this source has no such fact.
     */
    public Fact locateFact(InputSourceContext ctx, String clsName, String instID, String slot,
            Fact factIn) throws InputSourceException;

    /**
     * The id of the host whose facts this source gives; "$HOST" in a checklist stands for it.
     */
    public String hostId();
}
