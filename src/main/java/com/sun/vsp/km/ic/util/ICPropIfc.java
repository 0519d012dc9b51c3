package com.sun.vsp.km.ic.util;

import com.sun.vsp.km.util.KMException;

/**
  * interface to read and write the icapp.properties file
  */ 
  
public interface ICPropIfc {
	
	/**
	 * Reads and updates keys of icapp.properties; store writes them back.
	 */
	public String getProperty(String key) ;
	public Object setProperty(String key, String value) ;
	public void store() throws KMException; 

}
