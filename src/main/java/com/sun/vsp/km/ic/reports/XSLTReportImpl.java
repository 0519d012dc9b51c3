package com.sun.vsp.km.ic.reports;

import com.sun.vsp.km.util.KMErrno;
import com.sun.vsp.km.util.KMException;
import com.sun.vsp.km.util.XMLUtil;

import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * XML Report generator based on XSLT Stylesheets.
 * This class implements  XMLReportIfc. The caller adds
 * report elements and then calls the
 * generateReport method.
 */
public class XSLTReportImpl implements XMLReportIfc {
    protected String xsltFileName;
    protected String reportFileName;
    /**
     * Field initializers run before constructor bodies, so each instance starts with an empty
     * icreport root; createDocument declares KMException, hence both constructors declare it.
     */
    protected Document doc = createDocument();
    
    /**
     * Creates an XSLTReportImpl instance passing in the
     * name of the xslt file and report output file
     * @param xslt xslt file name
     * @param report Report file name 
     */
    public XSLTReportImpl(String xslt, String report) throws KMException {
	// Runs the field initializers through the default constructor before the names are set.
	this();
	xsltFileName=xslt;
	reportFileName=report;
    }
    
    /**
     * Default constructor. 
     */
    public XSLTReportImpl() throws KMException {
    }
    
    /**
     * Sets name of the xslt file
     * @param xslt xslt file name
     */
    public void setXSLTFileName(String xslt) {
	xsltFileName=xslt;
    }
    
    /**
     * Sets name of the report file
     * @param report report file name
     */
    public void setReportFileName(String report) {
	reportFileName=report;
    }
    
    protected Document createDocument() throws KMException {
	Document doc=XMLUtil.createDocument();
	Element root=doc.createElement(MAIN_REPORT_TAG);
	doc.appendChild(root);
	return doc;
    }
    
    /**
     * Returns name of report file
     */
    public String getStorageLocation() {
 	return reportFileName;
    }
    
    /**
     * Sets fully qualified name of file
     * @param loc String location
     */
    public void setStorageLocation(String loc) {
	reportFileName=loc;
    }
    
    /**
     * Both file names must be set first; the stylesheet is reloaded on every call.
     */
    public void generateReport() throws KMException {
  	try {
	  TransformerFactory tfactory=
	      TransformerFactory.newInstance();
	  Transformer transformer = 
	      tfactory.newTransformer(new StreamSource(xsltFileName));
	
	  // FileOutputStream truncates an existing report file.
	  FileOutputStream out = new FileOutputStream(reportFileName);
	  try {
	      transformer.transform(new DOMSource(doc), new StreamResult(out));
	  } finally {
	      out.close();
	  }
	      } catch (TransformerConfigurationException tce) {
		  throw new KMException(tce.getMessage(), KMErrno.E_KM_TRANSFORM_FAIL);  
	      } catch (TransformerException te) {
		  throw new KMException(te.getMessage(), KMErrno.E_KM_TRANSFORM_FAIL);  
	      } catch (IOException ioe) {
		  throw new KMException(ioe.getMessage(), KMErrno.EIO);  
	      }

    }

  /** 
   * Adds report element as a child of the document root
   */
    public void addReportElement(XMLReportElementIfc bean) 
					    throws KMException {
	// importNode makes a deep copy because the element belongs to another document; appending a
	// foreign node directly throws. Children appear in the order added.
	doc.getDocumentElement()
	   .appendChild(doc.importNode(bean.getElement(), true));
    }
}
