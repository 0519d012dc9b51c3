/*
 * Read-only contract for a named email address with a type label.
 */
package com.sun.vsp.km.valueobj;

public interface Email {
	public String WORK = "work";
	public String ALTN = "altn";

	public boolean equals(Object obj);

	public String getEmailAddress();

	public String getEmailType();

	public String getName();

}
