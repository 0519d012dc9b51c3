/*
 * Contract for report parts that build a DOM Element, possibly throwing KMException.
 */
package com.sun.vsp.km.ic.reports;

import com.sun.vsp.km.util.KMException;

import org.w3c.dom.Element;

public interface XMLReportElementIfc
{
	public Element getElement() throws KMException;
}
