/*
 * Looks up GUI message strings by numeric ID through the shared MessageIDLookup helper, passing
 * this class's BUNDLE_NAME, "guimessage", on every call. The static block registers that bundle
 * when the class is first initialized, so registration happens before any of these static methods
 * runs.
 */
package com.sun.vsp.km.ic.util;

import com.sun.vsp.km.util.MessageIDLookup;

public class GUIMessageLookup extends MessageIDLookup {

    protected static String    BUNDLE_NAME = "guimessage";

    // static initialization code
    // initialize the Local bundles for this package and its subclasses.
    static {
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
