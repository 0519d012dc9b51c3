package com.sun.vsp.km.util;

/**
 * Constants used for update types to identify valid update types.
 *
 */
public class UpdateTypes {

    /**
     * The value is singular although the constant name is plural.
     */
    public static final String WORKERS = "worker";
    public static final String CHECKS = "checks";

}
