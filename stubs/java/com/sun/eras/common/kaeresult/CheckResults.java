package com.sun.eras.common.kaeresult;

import com.sun.eras.common.checks.CheckSeverity;

/**
 * Stand-in for the outside rule engine (com.sun.eras), which cannot be had: only the members that the project calls.
 * The outcome of one check: applicable or not, condition passes or not, or errored with a
 * message when a fact it needs could not be had.
 */
public class CheckResults {

    private boolean applicable;
    private boolean conditionPasses;
    private String errorMessage;
    private CheckSeverity severity;
    private RawCml analysis;
    private RawCml recommendations;

    public CheckResults(boolean applicable, boolean conditionPasses, String errorMessage,
            CheckSeverity severity, RawCml analysis, RawCml recommendations) {
        this.applicable = applicable;
        this.conditionPasses = conditionPasses;
        this.errorMessage = errorMessage;
        this.severity = severity;
        this.analysis = analysis;
        this.recommendations = recommendations;
    }

    public boolean isApplicable() {
        return applicable;
    }

    public boolean isConditionPasses() {
        return conditionPasses;
    }

    public boolean isErrored() {
        return errorMessage != null;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public CheckSeverity getSeverity() {
        return severity;
    }

    public RawCml getAnalysisCml() {
        return analysis;
    }

    public RawCml getRecommendationsCml() {
        return recommendations;
    }
}
