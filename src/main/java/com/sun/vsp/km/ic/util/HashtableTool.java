/*
 * Static helpers for Hashtables: a recursive copy, and two readers that turn a missing attribute
 * into a default value.
 */
package com.sun.vsp.km.ic.util;

import java.util.Enumeration;
import java.util.Hashtable;

public class HashtableTool {
	/**
	 * 
	 * @param source Hashtable
	 * @return Hashtable deep copy
	 */
	public static Hashtable copyHashTable(Hashtable source) {

		Hashtable h = new Hashtable();
		if (source != null) {
			Enumeration keys = source.keys();
			while (keys.hasMoreElements()) {
				Object k = keys.nextElement();
				Object v = source.get(k);
				// Only nested Hashtables are copied again, so a table of tables is copied at every
				// level. Any other value is shared between the source and the copy.
				if (v instanceof Hashtable)
					h.put(k, copyHashTable((Hashtable) v));
				else
					h.put(k, v);
			}
			return h;
		} else {
			return h;
		}
	}

	/**
	 * Parses the String value as a decimal int, so "42" gives 42. An absent key gives -1, and a
	 * non-numeric value throws NumberFormatException.
	 */
	public static int getAttrInt(Hashtable hash, String attr) {
		int num = -1;
		if (hash.get(attr) != null)
			num = Integer.parseInt((String) hash.get(attr));

		return num;

	}

	/**
	 * An absent key gives the empty string rather than null.
	 */
	public static String getAttrStr(Hashtable hash, String attr) {
		String str = null;
		if (hash.get(attr) != null)
			str = (String) hash.get(attr);
		else
			str = "";

		return str;
	}

}
