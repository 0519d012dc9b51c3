/*
 * Signals a failed worker command or worker run. It keeps its own error text, "unknown" when built
 * without a message.
 */
package com.sun.vsp.km.ic.collector.iccol;

import com.sun.vsp.km.ic.collector.CollectorException;

public class DataCollectionException extends CollectorException {

	String error;
	
	public DataCollectionException() {
		error = "unknown";
	}
	
	public DataCollectionException (String e) {
		super (e);
		this.error = e;
	}	
}
