package com.sun.vsp.km.ic.query;

import com.sun.vsp.km.framework.KMObjectIfc;

import java.util.List;

/**
 * Query description read by the query code. Getters return what was last set. setInstanceName
 * appends to the current instance list, while setInstanceNames replaces the whole list.
 */
public interface QueryObjectIfc extends KMObjectIfc{
	
	/**
	 * 
	 * @return cond  as int representing the operator 
	 */
	public int getConditionalRel();
	/**
	 * 
	 * @return iname String representing the instance name
	 */
	public String getInstanceName();
	/**
	 * 
	 * @return list of instance names
	 */
	public List getInstanceNames();
	/**
	 * get the name of the property
	 * @return pname as String naming the property
	 */
 	public String getPropertyName();
 	
 	/**
 	 * 
 	 * @return tname as string naming the table
 	 */
 	public String getTableName();
 	/**
 	 * 
 	 * @param cond
 	 */
 	public void setConditionalRel(int cond);
 	/**
 	 * Set the name of the instance 
 	 * in a template QObject.
 	 * This would be used to build a QObject iteratively
 	 */
 	public void setInstanceName(String iname);
 	/**
 	 * Set the list of instance names in a QObject
 	 */
 	public void setInstanceNames(List ilist);
 	/**
 	 * 	set the property name
 	 */
 	public void setPropertyName(String pname);
 	
 	/**
 	 * Set the name of the table columns (properties) that to be used in the
 	 * query.  This includes all tables that are to be considered in the 
 	 * executeQuery within the same hierarchical order.
 	 * @param tname table with properties to select the kmObject from
 	 */
 	public void setTableName(String tname);
}
