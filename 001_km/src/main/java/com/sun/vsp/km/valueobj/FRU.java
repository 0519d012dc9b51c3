/*
 * Contract for a FRU record extending KMObjectIfc, with name, description, part and serial
 * numbers, vendor, manufacturing location and timestamp, each with a getter and matching setter.
 */
package com.sun.vsp.km.valueobj;

import com.sun.vsp.km.framework.KMObjectIfc;

import java.util.Date;

public interface FRU extends KMObjectIfc
{
	/**
	 * Dash and revision levels are primitive ints, so they cannot be null, unlike the other
	 * fields.
	 */
	public int	getFRUDashLevel();
	public String	getFRUDescription();
	public String	getFRUManLoc();
	public String	getFRUName();
	public int	getFRURevLevel();
	public String	getFRUShortName();
	public String	getFRUSunPartNum();
 	public String	getFRUSunSerialNum();
 	public Date	getFRUTimeStamp();
	public String	getFRUVendorName();
	public void	setFRUDashLevel(int fruDashLevel);
	public void	setFRUDescription(String fruDescription);
	public void	setFRUManLoc(String fruManLoc);
	public void	setFRUName(String fruName);
	public void	setFRURevLevel(int fruRevLevel);
	public void	setFRUShortName(String fruShortName);
	public void	setFRUSunPartNum(String fruSunPartNum);
 	public void	setFRUSunSerialNum(String fruSunSerialNum);
 	public void	setFRUTimeStamp(Date fruTimeStamp);
	public void	setFRUVendorName(String fruVendorName);
}
