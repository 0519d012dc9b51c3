/*
 * Collector exception subtype that stores its message, or "unknown" when none is given, in its own
 * error field.
 */
package com.sun.vsp.km.ic.collector.iccol;

import com.sun.vsp.km.ic.collector.CollectorException;

public class ResultCreationException extends CollectorException {

	String error;
	
	public ResultCreationException() {
		error = "unknown";
	}
	
	public ResultCreationException (String e) {
		super (e);
		this.error = e;
	}		
}
