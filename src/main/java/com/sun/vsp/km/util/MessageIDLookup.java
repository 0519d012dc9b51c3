package com.sun.vsp.km.util;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Base class for classes that use locale specific messages.
 */
public abstract class MessageIDLookup {

    /**
     * Holds one ResourceBundle per base name; getMessage needs initBundle or changeLocale to have
     * run for that base first.
     */
    private static Hashtable bundles = new Hashtable();

    /**
     * Update the locale of the class.
     * @param language Language of locale.
     * @param country Country of locale.
     */
    protected static synchronized void changeLocale(String base,
        String language, String country) {
        changeLocale(base, new Locale(language, country));
    }

    /**
     * Update the locale of the class.
     * @param l Locale to change to.
     */
    protected static void changeLocale(String base, Locale l) {
        // Replaces any bundle already stored for this base, so later lookups use the new locale.
        ResourceBundle rb = ResourceBundle.getBundle(base, l);
        bundles.put(base, rb);
    }

    /**
     * Retrieve locale specific string value of an ID.
     * @param base Name of resource file.
     * @param id Message ID.
     */
    protected static synchronized String getMessage(String base, long id) {
        // Keys are the decimal text of the id, so id 5002 reads key "5002".
        return ((ResourceBundle) bundles.get(base)).getString(new Long(id).
            toString());
    }

    /**
     * initialize resource bundle.
     * @param base Name of resource file.
     */
    protected static void initBundle(String base) {
        ResourceBundle rb = ResourceBundle.getBundle(base,
            Locale.getDefault());
        bundles.put(base, rb);
    }

    /**
     * Sets the locale used by the messageIDLookup object.
     */
    protected static void setDefaultLocale(String base) {
        changeLocale(base, Locale.getDefault());
    }

}
