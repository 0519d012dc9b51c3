/*
 * Names the elements of the check results XML as string constants, each formed by joining PREFIX
 * with a fixed word. Being compile-time constants, their values are copied into the classes that
 * use them, so a change here takes effect only once those classes are recompiled.
 */
package com.sun.vsp.km.ic.validator;

/**
 * This interface enumerates the tags in the check results XML.
 * 
 */
public interface XMLTagsIfc {
    /**
     * Prepended to every tag below, so changing this one value renames all of them together.
     */
    public static final String PREFIX = "";

    public static final String TOTAL_TAG = PREFIX + "total";

    public static final String ERRORS_TAG = PREFIX + "errors";

    /**
     * The value is notapplicable with no separator, so the XML must use that exact spelling, since
     * element names are case-sensitive.
     */
    public static final String NOT_APPLICABLE_TAG = PREFIX + "notapplicable";

    public static final String SUMMARY_TAG = PREFIX + "summary";

    public static final String CRITICAL_TAG = PREFIX + "critical";

    public static final String MEDIUM_TAG = PREFIX + "medium";

    public static final String HIGH_TAG = PREFIX + "high";

    public static final String LOW_TAG = PREFIX + "low";

    public static final String PASSED_TAG = PREFIX + "passed";

    public static final String MAIN_TAG = PREFIX + "checkresults";

    public static final String ATTRIBUTES_TAG = PREFIX + "attributes";

    public static final String CHECKLIST_TAG = PREFIX + "checklist";

    public static final String CHECK_TAG = PREFIX + "check";

    public static final String CHECK_NUMBER_TAG = PREFIX + "checknumber";

    public static final String SEVERITY_TAG = PREFIX + "severity";

    public static final String ANALYSIS_TAG = PREFIX + "analysis";

    public static final String PROBLEM_DESCRIPTION_TAG = PREFIX + "problemdescription";

    public static final String RECOMMENDATION_TAG = PREFIX + "recommendation";

    public static final String APPLICABILITY_TAG = PREFIX + "applicability";

    public static final String EXECUTION_ERROR_TAG = PREFIX + "executionerror";

    public static final String EXECUTION_ERROR_DESCRIPTION_TAG = PREFIX
            + "errordescription";
}
