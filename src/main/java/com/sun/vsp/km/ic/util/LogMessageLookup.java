package com.sun.vsp.km.ic.util;

import com.sun.vsp.km.util.MessageIDLookup;

/**
 * LogMessageLookup provides Log messages for message IDs in a language and
 * country-specific format
 *
 * @see         com.sun.vsp.km.util.MessageIDLookup
 */
public class LogMessageLookup extends MessageIDLookup {

    /**
     * KMException uses this bundle to look up the error string for each error code.
     */
    protected static String    BUNDLE_NAME = "logmessage";

    // static initialization code
    // initialize the Local bundles for this package and its subclasses.
    static {
        // Runs once at class load, so the bundle is registered before any lookup.
        MessageIDLookup.initBundle(BUNDLE_NAME);
    }

    /**
     * @see com.sun.vsp.km.util.MessageIDLookup
     */
    public static void changeLocale(String language, String country) {
        MessageIDLookup.changeLocale(BUNDLE_NAME, language, country);
    }    

    protected static String getBundleName() {
        return BUNDLE_NAME;
    }

    /**
     * @see com.sun.vsp.km.util.MessageIDLookup
     */
    public static String getMessage(long messageID) {
        return MessageIDLookup.getMessage(BUNDLE_NAME, messageID);
    }
	

    protected static void setDefaultLocale() {
        MessageIDLookup.setDefaultLocale(BUNDLE_NAME);
    }
}
