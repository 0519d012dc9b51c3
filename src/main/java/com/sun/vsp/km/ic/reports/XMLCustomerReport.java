package com.sun.vsp.km.ic.reports;

import com.sun.vsp.km.util.XMLUtil;
import com.sun.vsp.km.valueobj.Address;
import com.sun.vsp.km.valueobj.Customer;
import com.sun.vsp.km.valueobj.Phone;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Customer report implementation 
 *
 */
public class XMLCustomerReport implements XMLCustomerReportIfc,
				XMLReportElementIfc {
    private Customer c=null;
    /**
     * Falls back to "\n" when the property is absent; it separates the two street lines.
     */
    protected static String newLine=System.getProperty("line.separator","\n");
    
    public XMLCustomerReport() {
    }

    public XMLCustomerReport(Customer c) {
	this.c=c;
    }
    
    public void setCustomer(Customer c) {
	this.c=c;
    }
    
    public Element getElement() {
	// Builds a new document on every call; callers must import the element into their own
	// document.
	return createDOM().getDocumentElement();
    }
 
	 /**
	  * Creates the document for customer report.
	  */
    protected Document createDOM() {
	// The customer must be set first; a null customer throws NullPointerException here.
	Document d=XMLUtil.createDocument();
	Element customer=d.createElement("customer");

	XMLUtil.appendChildNode(customer, 
	    XMLUtil.createElementWithContent(d, "name", c.getFullName()));
	XMLUtil.appendChildNode(customer, 
	    XMLUtil.createElementWithContent(d, "email", c.getEmailAddress()));
	// The helpers return null for a missing phone or address, and that null is passed on.
	XMLUtil.appendChildNode(customer, getPhoneElement(d, c.getPhone()));
	XMLUtil.appendChildNode(customer, getAddressElement(d, c.getAddress()));
	XMLUtil.appendChildNode(customer, 
	    XMLUtil.createElementWithContent(d, "company_name", c.getOrgName()));
	XMLUtil.appendChildNode(customer, 
	    XMLUtil.createElementWithContent(d, "company_description", 
				c.getOrgDescription()));
	XMLUtil.appendChildNode(customer, 
	    XMLUtil.createElementWithContent(d, "company_division", 
				c.getOrgDivision()));
	XMLUtil.appendChildNode(customer, 
	    XMLUtil.createElementWithContent(d, "sun_account", c.getSunAccount()));
	XMLUtil.appendChildNode(customer, 
	    XMLUtil.createElementWithContent(d, "hostid", c.getHostId()));
	XMLUtil.appendChildNode(customer, 
	    XMLUtil.createElementWithContent(d, "serial_number", 
					c.getSerialNumber()));

	d.appendChild(customer);
	return d;
    }	 

	 /**
	  * Creates the Phone Element instance for customer 
	  * report.
	  */
	 protected Element getPhoneElement(Document d, Phone p) {
	 	Element phone=null;
	 	if (p != null) {
			// Only work, mobile and fax are written, in that order; the pager number is left out.
			phone=d.createElement("phone");
			XMLUtil.appendChildNode(phone, 
		    	XMLUtil.createElementWithContent(d, "work", 
                                p.getWorkPhoneNumber()));
	    		XMLUtil.appendChildNode(phone, 
		    	XMLUtil.createElementWithContent(d, "mobile", 
                                p.getCellPhoneNumber()));    
	    		XMLUtil.appendChildNode(phone, 
		    	XMLUtil.createElementWithContent(d, "fax", 
					p.getFaxNumber()));
		}
	    return phone;
	}
	 	 
  /**
   * Creates the Address Element instance for customer report.
   */
	 protected Element getAddressElement(Document d, Address a) {
	 	Element addr=null;
		if (a != null) {
			addr=d.createElement("address");
		    // Stays null when both address lines are null.
		    String streetAddress=null;
		    if (a.getAddressLineOne()!=null) {
			streetAddress=a.getAddressLineOne();
		    }
		    // With line one null, line two stands alone.
		    if (a.getAddressLineTwo() != null) {	
			StringBuffer sb=new StringBuffer();
			if (streetAddress != null) {
			    sb.append(streetAddress)
				.append(newLine);
			}
			sb.append(a.getAddressLineTwo());
			// "1 Main St" and "Suite 4" with "\n" give "1 Main St\nSuite 4".
			streetAddress=sb.toString();
		    }
		    XMLUtil.appendChildNode(addr, 
			XMLUtil.createElementWithContent(d, "street_address", 
			    streetAddress));
		    XMLUtil.appendChildNode(addr, 
			XMLUtil.createElementWithContent(d, "city", 
				a.getCityName()));
	    	    XMLUtil.appendChildNode(addr, 
			XMLUtil.createElementWithContent(d, "state", 
			    a.getState()));
		    XMLUtil.appendChildNode(addr, 
			XMLUtil.createElementWithContent(d, "zip", 
			    a.getZipCode()));
	            XMLUtil.appendChildNode(addr, 
			XMLUtil.createElementWithContent(d, "country", 
			    a.getCountry()));
		}
	   return addr;
	}

	
}
