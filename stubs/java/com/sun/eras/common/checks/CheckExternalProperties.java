package com.sun.eras.common.checks;

import java.util.Vector;

/**
 * Stand-in for the outside rule engine (com.sun.eras), which cannot be had: only the members that the project calls.
 * One check of the checklist as XmlCheckStorage reads it. Its applicability and condition are
 * lists of fact tests, each a String[] of class, instance, slot, operator and value.
 */
public class CheckExternalProperties {

    private String id;
    private CheckSeverity severity;
    private String problem;
    private String analysis;
    private String recommendations;
    private String humanRule;
    private String revision;
    private String minKaeVersion;
    private Vector applicability;
    private Vector condition;

    public CheckExternalProperties(String id, CheckSeverity severity, String problem,
            String analysis, String recommendations, String humanRule, String revision,
            String minKaeVersion, Vector applicability, Vector condition) {
        this.id = id;
        this.severity = severity;
        this.problem = problem;
        this.analysis = analysis;
        this.recommendations = recommendations;
        this.humanRule = humanRule;
        this.revision = revision;
        this.minKaeVersion = minKaeVersion;
        this.applicability = applicability;
        this.condition = condition;
    }

    public String getId() {
        return id;
    }

    public CheckSeverity getSeverity() {
        return severity;
    }

    public String getProblem() {
        return problem;
    }

    public String getAnalysis() {
        return analysis;
    }

    public String getRecommendations() {
        return recommendations;
    }

    public String getHumanRule() {
        return humanRule;
    }

    public String getRevisionNumberString() {
        return revision;
    }

    public String getMinRequiredKaeVersion() {
        return minKaeVersion;
    }

    public Vector getApplicability() {
        return applicability;
    }

    public Vector getCondition() {
        return condition;
    }
}
