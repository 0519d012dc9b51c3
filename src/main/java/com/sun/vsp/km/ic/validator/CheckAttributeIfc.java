/*
 * Named attribute with a string value and optional child attributes forming a tree.
 */
package com.sun.vsp.km.ic.validator;

import java.util.Iterator;

public interface CheckAttributeIfc
{
	public Iterator getChildren();
	public String getValue();
	public String getName();
	public boolean hasChildren();
}
