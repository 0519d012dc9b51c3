/*
 * Implements the InputSource fact lookup using collector data. locateFact turns the fact type,
 * name and attribute into a QueryObject through ISTranslator and runs it on a Collector. It then
 * hands the resulting NodeList, together with the attribute's slot type, to a FactCreator that
 * fills in the fact. Each stage maps its own failure to a distinct message and exception type.
 */
package com.sun.vsp.km.ic.collector.inputsource;

import com.sun.eras.kae.facts.Fact;
import com.sun.eras.kae.io.input.InputSource;
import com.sun.eras.kae.io.input.InputSourceConfigException;
import com.sun.eras.kae.io.input.InputSourceContext;
import com.sun.eras.kae.io.input.InputSourceException;
import com.sun.eras.kae.io.input.InputSourceFactException;
import com.sun.vsp.km.ic.collector.ColMessageLookup;
import com.sun.vsp.km.ic.collector.iccol.Collector;
import com.sun.vsp.km.ic.collector.iccol.ResultCreationException;
import com.sun.vsp.km.ic.query.QueryException;
import com.sun.vsp.km.ic.query.QueryObject;
import com.sun.vsp.km.ic.query.ResultSetIfc;
import com.sun.vsp.km.ic.util.ICPropIfc;
import com.sun.vsp.km.ic.util.ICProperties;

import java.util.Vector;

import org.w3c.dom.NodeList;

public class ICInputSource implements InputSource {
    Collector icCollector;
    FactCreator fc;
    protected ICPropIfc props = null;
    protected boolean debug;
    /**
     ** Initializes debugging.
     **
     */
    public ICInputSource() {

        props = ICProperties.getInstance();

        if (props.getProperty("debug").equals("true"))
            debug = true;
        else
            debug = false;

	icCollector = new Collector();
	fc = new FactCreator();
    }

    /**
     * COL_PATH is set as a JVM-wide system property before the Collector is built. Its BaseTable
     * therefore loads this file instead of running workers, and host id substitution in queries is
     * switched on. This constructor leaves debug false.
     */
    public ICInputSource(String collectorFile) {
	System.setProperty("COL_PATH", collectorFile);	
	icCollector = new Collector();
	fc = new FactCreator();
    }

    /**
     * returns collector output as a DOM NodeList
     */
    private NodeList getNodeList(ResultSetIfc rs) {
	// Relies on Collector.executeQuery placing the NodeList as the first and only element of the
	// result set.
	Vector results = (Vector)rs.getAllObjects();
	return (NodeList)results.elementAt(0);
    }

    /**
     * Gets the host id from the HOST_ID property, setting a default
     * if it is absent.
     * (hostId)
     *
     */
    public String hostId() {
	String hostId = "";

	// When HOST_ID is absent, a default is stored as a system property. Later calls and
	// BaseTable's host id substitution then see the same value.
	if (System.getProperties().getProperty("HOST_ID") != null) {
	    hostId = System.getProperties().getProperty("HOST_ID");
	} else {
	    hostId = "833ac4";

	    System.setProperty("HOST_ID", hostId);
	}

	return hostId;
    }

    /**
     * Gets the value of the specified slot of the specified fact type
     * (locateFact)
     *
     */
    public Fact locateFact(InputSourceContext context,
                                String factType, String factName,
                                String attributeName, Fact currentFact)
                                throws InputSourceException {

        if (debug)
            System.out.println("ICInputSource:locateFact() called with: " +
			       factType + ", " + factName + ", " + attributeName);

	Fact result = null;
	QueryObject query = null;
	String queryErrorText = null;
	ResultSetIfc rs = null;
	String resultsErrorText = null;

	// When there is no fact to fill, a new one is made from the requested type and name.
	if (currentFact == null) {
	    currentFact = new Fact(factType, factName);
	}

	try { 
            // A NullPointerException during translation yields no fact rather than an error. A
            // TranslationException becomes a configuration error.
            query = ISTranslator.getQueryObject(factType, factName, attributeName);
	} catch (NullPointerException ne) {
	    return null;
	} catch (TranslationException te) {
	    queryErrorText = ColMessageLookup.getMessage(109L)
	                   + " " + ColMessageLookup.getMessage(102L) + " "
	                   + te.getMessage();

	    throw new InputSourceConfigException(null, queryErrorText, 
					   null, null, null);
	}

	try {
	    // Query failures, including worker and XPath errors passed up as QueryException, are also
	    // reported as configuration errors.
	    rs = icCollector.executeQuery(query);
	} catch (QueryException qe) {
	    resultsErrorText = ColMessageLookup.getMessage(110L)
		             + " "  + ColMessageLookup.getMessage(102L) + " "
		             + qe.getMessage();

	    throw new InputSourceConfigException(null, resultsErrorText, 
					   null, null, null);

	 
	}

	try {
            // FactCreator receives the nodes, the query, the fact to fill and the attribute's slot
            // type from ISTranslator. Translation and result-creation failures become fact
            // exceptions.
            result = fc.createResult(getNodeList(rs), query, 
				     currentFact, ISTranslator.getSlotType(factType, attributeName));
	} catch (TranslationException te) {
	    resultsErrorText = ColMessageLookup.getMessage(111L)
		             + " "  + ColMessageLookup.getMessage(102L) + " "
		             + te.getMessage();

	    throw new InputSourceFactException(
		"com.sun.vsp.km.ic.collector.inputsource.ICInputSource.locateFact()",
			resultsErrorText);
	} catch (ResultCreationException rce) {
	    resultsErrorText = ColMessageLookup.getMessage(112L)
		             + " "  + ColMessageLookup.getMessage(102L) + " "
		             + rce.getMessage();

	    throw new InputSourceFactException(
		"com.sun.vsp.km.ic.collector.inputsource.ICInputSource.locateFact()",
			resultsErrorText);
	}

	if (debug)
	    System.out.println("ICInputSource:locateFact() got fact value: " +
			       result.getValue(attributeName));

	return result;
    }
}
