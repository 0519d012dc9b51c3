package com.sun.eras.common.kaeresult;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the outside rule engine (com.sun.eras), which cannot be had: only the members that the project calls.
 * The general information of a run's result: its report date and what generated it.
 */
public class KAEResult {

    private GeneralInfo generalInfo = new GeneralInfo();
    private String generatedBy;

    public KAEResult(String generatedBy) {
        this.generatedBy = generatedBy;
    }

    public GeneralInfo getGeneralInfo() {
        return generalInfo;
    }

    public String getGeneratedByInfo() {
        return generatedBy;
    }

    public static class GeneralInfo {

        private ReportDate reportDate = new ReportDate(new Date());

        public ReportDate getReportDate() {
            return reportDate;
        }
    }

    public static class ReportDate {

        private Date date;

        public ReportDate(Date date) {
            this.date = date;
        }

        public String getStringDate() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        }
    }
}
