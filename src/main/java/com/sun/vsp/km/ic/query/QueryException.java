package com.sun.vsp.km.ic.query;

import com.sun.vsp.km.ic.collector.CollectorException;

/**
 * Exception class - This class has for now just an
 * associated error string.
 */
public class QueryException extends CollectorException{
	/**
	 * Kept alongside the superclass message; the no-argument constructor sets it to "unknown" and
	 * passes no message up.
	 */
	String error;
	
	public QueryException() {
		this.error = "unknown";
	}

	public QueryException(String errorMessage) {
		super(errorMessage);
		this.error = errorMessage;
	}

}
