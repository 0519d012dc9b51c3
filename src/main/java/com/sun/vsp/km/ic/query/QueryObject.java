package com.sun.vsp.km.ic.query;

import com.sun.vsp.km.framework.KMObjectIdentifier;
import com.sun.vsp.km.framework.KMObjectImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes one query: a table name, a list of instance names, a property name and a conditional
 * operator code.
 */
public class QueryObject extends KMObjectImpl 
		implements QueryObjectIfc{
		
	private String _table;
	/**
	 * Stays 0 until setConditionalRel is called, because neither constructor sets it.
	 */
	private int _cond;
	private List _instList;
	private String _property;
	
	/**  Constructor **/
	
	/**
 	 *  This constructor is used when a request for a single instance of a single object is done.
 	 */
	public QueryObject (String tname, String iname, String pname) {
		super(KMObjectIdentifier.QOBJECT, "$Revision: 1.1.1.1 $");
		this._table = tname;
		this._property = pname;
		// Starts a new list holding only iname, so setInstanceName can append to it later.
		_instList = new ArrayList();
		_instList.add(iname);
	}
	/**
 	 * This constructor is used when a request for all instances of an object is done.
 	 */
	public QueryObject (String tname, List ilist, String pname) {
		super(KMObjectIdentifier.QOBJECT, "$Revision: 1.1.1.1 $");
		this._table = tname;
		// Keeps the caller's list itself, so later appends through setInstanceName also change the
		// caller's list, and a null list stays null.
		this._instList = ilist;
		this._property = pname;		
	}
	
	/**
	 * return the value of the conditional operator for comparison
	 */
	public int getConditionalRel(){
		return _cond;
	}
	/**
	 * returns the first instance name in the list, or null
	 * if there is no list.
	 */
	public String getInstanceName() {
		// Returns null only when the list is null; an empty list makes get(0) throw
		// IndexOutOfBoundsException instead.
		if (_instList == null)
			return null;
		else
			return (String) _instList.get(0);
	}
	/**
	 * returns the instance names of the property to be 
	 * searched for.
	 */
	public List getInstanceNames() {
		return _instList;
	}
	
	/**
	 * returns the name of the property to be fetched.
	 * Note that the string that is returned
	 * could be a comma separated list of properties.
 	 */
	public String getPropertyName() {
		return this._property;
	}
	
	/**
	 * returns the name of the table used in the query.
	 */
	public String getTableName() {
		return this._table;
	}
	
	/**
	 * sets the operator for conditional operation on 
	 * the table name
	 */
	public void setConditionalRel(int rel){
		this._cond = rel;
	}
	
	/**
	 * adds the name of an instance to the list of instance names
	 */
	public void setInstanceName(String iname) {
		// Appends rather than replaces, and throws NullPointerException when the list was set to
		// null.
		this._instList.add(iname);
	}
	
	/**
	 * sets the list of instance names
	 */
	public void setInstanceNames(List ilist){
		this._instList = ilist;
	}
	/**
	 * sets the name of the property to be fetched
	 */
	public void setPropertyName(String props) {
		this._property = props;
	}
	/**
	 * sets the string representing the table attributes
	 * to be queried separated by _ 
 	 * Also note that the table names should be in the same order- left to right
 	 * e.g. patch_attribute_package
 	 */
 	public void setTableName(String tname) {
 		this._table = tname;		
 	}
 			
 	
}
