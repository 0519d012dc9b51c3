/*
 * Merges CheckResultsIfc and XMLReportElementIfc into one type, declaring no members itself.
 */
package com.sun.vsp.km.ic.validator;

import com.sun.vsp.km.ic.reports.XMLReportElementIfc;

public interface XMLCheckResultsIfc
    extends CheckResultsIfc, XMLReportElementIfc {
}
