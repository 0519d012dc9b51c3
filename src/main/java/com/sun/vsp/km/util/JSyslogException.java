package com.sun.vsp.km.util;

/**
 * The constructors are package-private, so only classes in com.sun.vsp.km.util can create this
 * exception.
 */
public class JSyslogException extends KMException {
    /**
     * Create an exception with no message.
     */
    
    JSyslogException() {}

    /**
     * Constructs an exception with just the appropriate string.
     */
    
    JSyslogException(String s) {
	super(s);
    }

    /**
     * Constructs an exception with just the appropriate string and status.
     */
    
    JSyslogException(String s, long status) {
	super(s, status);
    }
}
