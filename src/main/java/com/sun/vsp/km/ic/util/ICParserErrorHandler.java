package com.sun.vsp.km.ic.util;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

/**
 * Error handler for the validating parsers: warnings are ignored, errors and fatal errors are
 * thrown, so the caller sees every document that does not match its DTD.
 */
public class ICParserErrorHandler implements ErrorHandler {

    public void warning(SAXParseException ex) {
    }

    public void error(SAXParseException ex) throws SAXParseException {
        throw ex;
    }

    public void fatalError(SAXParseException ex) throws SAXParseException {
        throw ex;
    }

    /**
     * Returns where the error is, e.g. "[help.xml:12:5".
     */
    public static String getLocationString(SAXParseException ex) {
        StringBuffer str = new StringBuffer();
        String systemId = ex.getSystemId();
        str.append("[");
        if (systemId != null) {
            str.append(systemId.substring(systemId.lastIndexOf('/') + 1));
        }
        str.append(':').append(ex.getLineNumber());
        str.append(':').append(ex.getColumnNumber());
        return str.toString();
    }
}
