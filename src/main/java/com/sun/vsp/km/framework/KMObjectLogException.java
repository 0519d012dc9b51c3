/*
 * Exception whose subsystem is always the logger identifier; only the id varies.
 */
package com.sun.vsp.km.framework;

/** Defines a subsystem-level exception.
 */

public class KMObjectLogException extends KMObjectException {

	public KMObjectLogException(long id){
		super(KMObjectIdentifier.LOGGER, id);
	}
}
