/*
 * Checked exception carrying an error text, which is "unknown" when no message is given.
 */
package com.sun.vsp.km.ic.collector;

public class CollectorException extends Exception {

	String error;
	
	public CollectorException() {
		error = "unknown";
	}
	
	public CollectorException (String e) {
		super (e);
		this.error = e;
	}
	
	public String getError() {
		return error;
	}
	
}
