package com.sun.vsp.km.ic.query;

import com.sun.vsp.km.framework.KMObjectIdentifier;
import com.sun.vsp.km.framework.KMObjectIfc;
import com.sun.vsp.km.framework.KMObjectImpl;

import java.util.Collection;

/**
 * Implements the ResultSet KM Interface
 */
public class ResultSetImpl extends KMObjectImpl
							implements ResultSetIfc {
	
	/**
	 * Only one of col and kmobj is set, depending on the constructor, and the other stays null.
	 */
	private Collection col = null ;
	private KMObjectIfc kmobj = null;
	
	/**
	 * constructs a ResultSet with a collection of objects 
	 * @param col Collection of KMObjects
	 */
	public ResultSetImpl(Collection col) {
		super(KMObjectIdentifier.RESULTSET, "$Revision: 1.1.1.1 $");
		this.col = col;
	}
	
	/**
	 * constructs a single instance ResultSet	
	 * @param object
	 */
	public ResultSetImpl(KMObjectIfc object) {
		super(KMObjectIdentifier.RESULTSET, "$Revision: 1.1.1.1 $");
		this.kmobj = object;
	}
	
	/**
	 * gets all objects in the ResultSet
	 * @return java.util.Collection with objects in ResultSet
	 */
	public Collection getAllObjects(){
		return col;
	}
	
	/**
	 * gets a single object from ResultSet 
	 * @return a KMObjectIfc from ResultSet
	 */
	public KMObjectIfc getNext(){
		// Returns the same object on every call; it does not advance.
		return kmobj;
	}	
}
