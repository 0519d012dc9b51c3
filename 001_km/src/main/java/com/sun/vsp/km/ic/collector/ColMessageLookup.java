/*
 * Binds the shared message lookup to the colmessage bundle. The static block loads the bundle on
 * first use, and each method passes the bundle name to the inherited lookup.
 */
package com.sun.vsp.km.ic.collector;

import com.sun.vsp.km.util.MessageIDLookup;

public class ColMessageLookup extends MessageIDLookup {

	protected static String BUNDLE_NAME = "colmessage";

	static{ 
		initBundle(BUNDLE_NAME);
	}

	public static void changeLocale(String locLang, String locCountry){
		changeLocale(BUNDLE_NAME, locLang, locCountry);
	}

	protected static String getBundleName(){
		return BUNDLE_NAME;
	}

	public static String getMessage(long id){
		return getMessage(BUNDLE_NAME, id);
	}
	
	protected static void setDefaultLocale(){
		setDefaultLocale(BUNDLE_NAME);
	}

}
