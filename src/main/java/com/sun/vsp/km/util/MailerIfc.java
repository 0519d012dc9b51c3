package com.sun.vsp.km.util;

import com.sun.vsp.km.framework.KMObjectIfc;
import com.sun.vsp.km.framework.KMObjectLoggable;
import com.sun.vsp.km.framework.KMSubsystemIfc;
import com.sun.vsp.km.ic.reports.ICReportIfc;
import com.sun.vsp.km.valueobj.Customer;

/**
 * Interface to be implemented by all mailer classes.
 *
 *
 */
public interface MailerIfc extends KMObjectIfc, KMSubsystemIfc,
    KMObjectLoggable {

    /**
     * Set the report object.
     * @param report to set.
     */
    public void setReport(ICReportIfc report);

    /**
     * Set the customer object.
     * @param customer to set.
     */
    public void setCustomer(Customer customer);

}
