/*
 * Lists the attribute keys a check can carry as string constants, so code that reads or writes
 * check attributes shares one spelling of each key. Keys are compared as exact strings, and
 * several differ only in a prefix or an ending, so picking the wrong constant yields a different
 * attribute.
 */
package com.sun.vsp.km.ic.validator.kae;

/**
 * This interface enumerates the attributes associated with checks.
 * 
 */
public interface KAEAttributesIfc {
    /* from check properties */
    public static final String REF_DOCS = "ref_docs";

    public static final String REVISION_NUMBER = "revision_number";

    public static final String RESTRICTED = "restricted";

    /**
     * A separate key from SEVERITY further down; the two are not interchangeable.
     */
    public static final String KCE_SEVERITY = "kce_severity";

    public static final String AUTHOR = "author";

    public static final String VERSION = "version";

    public static final String UPDATED_DATE = "updated_date";

    public static final String KCE_ANALYSIS = "kce_analysis";

    public static final String MIN_REQUIRED_KAE_VERSION = "min_required_kae_version";

    public static final String KCE_RECOMMENDATIONS = "kce_recommendations";

    /**
     * The constant is spelled KEC_CONDITIONS but holds kce_conditions, so refer to it by that name
     * in code and match input on the value.
     */
    public static final String KEC_CONDITIONS = "kce_conditions";

    public static final String APPLICATION = "application";

    public static final String NOTES = "notes";

    public static final String HISTORY = "history";

    /**
     * Plural form; PRODUCT_CATEGORY below is a separate key with its own value.
     */
    public static final String PRODUCT_CATEGORIES = "product_categories";

    public static final String CHECK_APPLICABILITY = "check_applicability";

    public static final String PRODUCT_KEYWORDS = "product_keywords";

    public static final String EXPLORER_PATH = "explorer_path";

    public static final String AUTHOR_DATE = "author_date";

    public static final String KCE_RECOMMENDATION_FACTS = "kce_recommendation_facts";

    public static final String UPDATED = "updated";

    public static final String REPORT_SECTIONS = "report_sections";

    public static final String KCE_RULE_AUTHOR = "kce_rule_author";

    public static final String PRODUCT_CATEGORY = "product_category";

    public static final String HUMAN_RULE = "human_rule";

    public static final String KCE_APPLICABILITY = "kce_applicability";

    public static final String KCE_EXECUTION = "kce_execution";

    public static final String TITLE = "title";

    public static final String RECOMMENDATIONS = "recommendations";

    public static final String SEVERITY = "severity";

    public static final String PROBLEM = "problem";

    public static final String ID = "id";

    public static final String ANALYSIS = "analysis";

    public static final String KAE_VERSION = "kae_version";

    public static final String RUNDATE = "rundate";

    /**
     * Unlike most keys here, this value and the next two use mixed case rather than underscores,
     * and must be matched with that exact case.
     */
    public static final String EXPLORERFILE = "explorerFile";

    public static final String GENERATEDBY = "generatedBy";    
    
    public static final String META_DATA = "meta_data";    
    
    public static final String RUNBEGINTIME = "RunBeginTime";    

    public static final String RUNNING_TIME = "running_time";
}
