package com.sun.vsp.km.ic.query;

/**
 * Used to define types as implemented in this package.
 */
public interface Types {

	/**
	 * Table names that can be used in a QueryObject table string.
	 */
	public static String PATCH_TBL = "patch";
	public static String PKGE_TBL = "package";
	public static String FRUID_TBL = "fru";
	public static String DEVINF_TBL = "device";

}
