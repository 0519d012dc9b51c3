package com.sun.eras.kae.io.input;

/**
 * Stand-in for the outside rule engine (com.sun.eras), which cannot be had: only the members that the project calls.
 * The context of one fact lookup; it carries nothing here.
 */
public class InputSourceContext {
}
