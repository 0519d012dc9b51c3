/*
 * Read-only contract for a named set of work, cell, fax and pager numbers.
 */
package com.sun.vsp.km.valueobj;

public interface Phone {

	public boolean equals(Object obj);

	public String getCellPhoneNumber();

	public String getFaxNumber();

	public String getName();

	public String getPagerNumber();

	public String getWorkPhoneNumber();
}
