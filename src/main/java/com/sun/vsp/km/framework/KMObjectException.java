package com.sun.vsp.km.framework;

import com.sun.vsp.km.util.KMException;

/** Defines a subsystem-level exception from which user or
 *  implementation-specific exceptions may be derived.
 */

public class KMObjectException extends KMException {

	/**
	 * The module names the failing subsystem; both values pass unchanged to KMException.
	 */
	public KMObjectException(String module, long id){
		super (module, id);
	}
}
