/*
 * Looks up numbered messages in the "sysmessage" bundle by passing BUNDLE_NAME to the static
 * MessageIDLookup methods, after handing the bundle to initBundle once when the class loads.
 */
package com.sun.vsp.km.ic.util;

import com.sun.vsp.km.util.MessageIDLookup;

public class SystemMessageLookup extends MessageIDLookup
{
    //****************************************************************************
    // Resource bundles contain strings used in a user interface
	//****************************************************************************
	protected static String BUNDLE_NAME = "sysmessage";

	/**
	 * Runs at class load, before any of the static methods below can be called.
	 */
	static
	{
		initBundle(BUNDLE_NAME);
    }

    public static void changeLocale(String language, String country)
    {
	    MessageIDLookup.changeLocale(BUNDLE_NAME, language, country);
    }

    protected static String getBundleName()
    {
	    return BUNDLE_NAME;
    }

	public static String getMessage(long id)
    {
	    return MessageIDLookup.getMessage(BUNDLE_NAME, id);
    }

	protected static void setDefaultLocale()
    {
	    MessageIDLookup.setDefaultLocale(BUNDLE_NAME);
    }
}
