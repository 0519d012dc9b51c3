package com.sun.vsp.km.ic.util;

import com.sun.vsp.km.util.MessageIDLookup;

/**
 * CLIMessageLookup provides CLIMessage messages for message IDs in a language and
 * country-specific format
 *
 * @see         com.sun.vsp.km.util.MessageIDLookup
 */
public class CLIMessageLookup extends MessageIDLookup {

    /**
     * Bundle base name passed to MessageIDLookup on every call in this class.
     */
    protected static String    BUNDLE_NAME = "climessage";

    // static initialization code
    // initialize the Local bundles for this package and its subclasses.
    static {
        // Runs once when the class loads, so the bundle is registered before changeLocale or
        // getMessage can run.
        MessageIDLookup.initBundle(BUNDLE_NAME);
    }

    /**
     * @see com.sun.vsp.km.util.MessageIDLookup
     */
    public static void changeLocale(String language, String country) {
        MessageIDLookup.changeLocale(BUNDLE_NAME, language, country);
    }    

    /**
     * Static, so it hides rather than overrides any parent method with the same signature.
     */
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
