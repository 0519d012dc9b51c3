package com.sun.vsp.km.framework;

/** Defines a subsystem-level exception.
 */

public class KMObjectLogException extends KMObjectException {

	public KMObjectLogException(long id){
		// The module is always "Logger", the same text as KMObjectIdentifier.LOGGER.
		super("Logger", id);
	}
}
