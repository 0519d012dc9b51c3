package com.sun.vsp.km.ic.collector;

import com.sun.vsp.km.util.MessageIDLookup;

/**
 * Collector message lookups go through the "colmessage" resource bundle. Every call passes
 * BUNDLE_NAME to MessageIDLookup.
 */
public class ColMessageLookup extends MessageIDLookup {

    /******************************************************
     * Make the static class variables that contain the name of the resource bundle
     ******************************************************/
    protected static String BUNDLE_NAME = "colmessage";

    static {
        // This runs once at class load, so the bundle is ready before any static method here.
        // BUNDLE_NAME is not final; reassigning it would point lookups at a bundle this block
        // never initialised.
        initBundle(BUNDLE_NAME);
    }

    /******************************************************
     * Define the public interface
     ******************************************************/
    /**
     * Provides the String value of a message for a given message ID
     */
    public static String getMessage(long lngMessageID) {
        // Message IDs such as 100L to 105L are used by the workers and BaseTable.
        return MessageIDLookup.getMessage(BUNDLE_NAME, lngMessageID);
    }

    /**
     * Changes the locale used for the messages of this bundle
     */
    public static void changeLocale(String newLang, String newCountry) {
        MessageIDLookup.changeLocale(BUNDLE_NAME, newLang, newCountry);
    }

    /******************************************************
     * Bundle support
     ******************************************************/

    /**
     *  Provide the bundle name 
     */ 
    protected static String getBundleName() { 
        return BUNDLE_NAME;
    }
                                                                                
    /** 
     *  Set the locale of this bundle to the default 
     */ 
    protected static void setDefaultLocale() { 
        MessageIDLookup.setDefaultLocale(BUNDLE_NAME);
    }
}
