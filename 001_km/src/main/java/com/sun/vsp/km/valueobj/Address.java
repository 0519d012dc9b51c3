/*
 * Read-only contract for a named postal address with a type label; declaring equals here forces no
 * implementation to override it.
 */
package com.sun.vsp.km.valueobj;

public interface Address {
	public String PRI = "primary";
	public String SEC = "secondary";

	public boolean equals(Object obj);

	public String getAddressLineOne();

	public String getAddressLineTwo();

	public String getAddressType();

	public String getCityName();

	public String getCountry();

	public String getName();

	public String getState();

	public String getZipCode();

}
