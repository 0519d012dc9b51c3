package com.sun.vsp.km.ic.query;

import com.sun.vsp.km.framework.KMObjectIfc;

import java.util.Collection;

/**
 * Defines the interface ResultSet a container
 * for returning KMObject sets as a results of running
 * query on the DB.
 */
public interface ResultSetIfc extends KMObjectIfc {
	
	/**
	 * gets a collection of all objects in 
	 * the object defined by the query object
	 * @return Collection of all the success objects
	 */
	
	public Collection getAllObjects();
	/**
	 * gets an object from within the ResultSet
	 * @return an iteration of KMObjectIfc from ResultSet
	 */
	public KMObjectIfc getNext();

}
