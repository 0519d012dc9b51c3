/*
 * Builds a DOM element describing one customer for use in an XML report. createDOM makes a fresh
 * document, fills a main element with the name, email, phone, primary address and organization
 * fields, and makes that element the root. getElement returns that root. The customer must be set,
 * through the constructor or setCustomer, before getElement is called. The phone and address
 * sub-elements come from helpers that return null when given null.
 */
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
     * Uses the platform line separator, or a newline if none is set, to join the two street lines.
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
    
    /**
     * Each call builds a new document, so repeated calls give separate element trees that do not
     * share nodes.
     */
    public Element getElement() {
	return createDOM().getDocumentElement();
    }
 
	 /**
	  * Creates the document for customer report.
	  */
    protected Document createDOM() {
	Document d=XMLUtil.createDocument();
	Element customer=d.createElement(MAIN_TAG);

	XMLUtil.appendChildNode(customer, 
	    XMLUtil.createElementWithContent(d, NAME_TAG, c.getFullName()));
	XMLUtil.appendChildNode(customer, 
	    XMLUtil.createElementWithContent(d, EMAIL_TAG, c.getEmailAddress()));
	XMLUtil.appendChildNode(customer, getPhoneElement(d, c.getPhone()));
	XMLUtil.appendChildNode(customer, getAddressElement(d, c.getAddress()));
	XMLUtil.appendChildNode(customer, 
	    XMLUtil.createElementWithContent(d, COMPANY_TAG, c.getOrgName()));
	XMLUtil.appendChildNode(customer, 
	    XMLUtil.createElementWithContent(d, DESCRIP_TAG, 
				c.getOrgDescription()));
	XMLUtil.appendChildNode(customer, 
	    XMLUtil.createElementWithContent(d, DIVISION_TAG, 
				c.getOrgDivision()));
	XMLUtil.appendChildNode(customer, 
	    XMLUtil.createElementWithContent(d, ACCOUNT_TAG, c.getSunAccount()));
	XMLUtil.appendChildNode(customer, 
	    XMLUtil.createElementWithContent(d, HOSTID_TAG, c.getHostId()));
	XMLUtil.appendChildNode(customer, 
	    XMLUtil.createElementWithContent(d, SERIAL_NUMBER_TAG, 
					c.getSerialNumber()));

	// The customer element becomes the document root only after all its children are appended, and
	// getElement reads it back from there.
	d.appendChild(customer);
	return d;
    }	 

	 /**
	  * Creates the Phone Element instance for customer 
	  * report.
	  */
	 protected Element getPhoneElement(Document d, Phone p) {
	 	// A null phone yields a null element. Only the work, cell and fax numbers are written; the
	 	// pager number is not included.
	 	Element phone=null;
	 	if (p != null) {
			phone=d.createElement(PHONE_TAG);
			XMLUtil.appendChildNode(phone, 
		    	XMLUtil.createElementWithContent(d, WORK_PHONE_TAG, 
                                p.getWorkPhoneNumber()));
	    		XMLUtil.appendChildNode(phone, 
		    	XMLUtil.createElementWithContent(d, CELL_PHONE_TAG, 
                                p.getCellPhoneNumber()));    
	    		XMLUtil.appendChildNode(phone, 
		    	XMLUtil.createElementWithContent(d, FAX_TAG, 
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
			addr=d.createElement(ADDRESS_TAG);
		    // Street text joins the two lines. For example, "1 Main St" and "Suite 4" become "1
		    // Main St", newLine, "Suite 4". If both lines are null, the street content stays null.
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
			streetAddress=sb.toString();
		    }
		    XMLUtil.appendChildNode(addr, 
			XMLUtil.createElementWithContent(d, STREET_ADDRESS_TAG, 
			    streetAddress));
		    XMLUtil.appendChildNode(addr, 
			XMLUtil.createElementWithContent(d, CITY_TAG, 
				a.getCityName()));
	    	    XMLUtil.appendChildNode(addr, 
			XMLUtil.createElementWithContent(d, STATE_TAG, 
			    a.getState()));
		    XMLUtil.appendChildNode(addr, 
			XMLUtil.createElementWithContent(d, ZIP_TAG, 
			    a.getZipCode()));
	            XMLUtil.appendChildNode(addr, 
			XMLUtil.createElementWithContent(d, COUNTRY_TAG, 
			    a.getCountry()));
		}
	   return addr;
	}

	
}
