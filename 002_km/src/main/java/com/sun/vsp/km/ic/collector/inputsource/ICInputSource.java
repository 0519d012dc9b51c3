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

import java.util.Vector;

import org.w3c.dom.NodeList;

/****************************************************************************/
//
//  Class name: ICInputSource
//
//	This class is passed to the diskweb parser as an input source
//  and facilitates talking to the persistent store ( diskweb via the
//	collector object ).  This class get facts, and uses FactCreator
//	to build return structure for the persistent engine once an attribute
//	has been retrieved from the collector and the XML Spec.
//
/****************************************************************************/
public class ICInputSource implements InputSource
{

    //--- 1. constructors of the class
    public ICInputSource()
    {
        icCollector = new Collector();
	    fc = new FactCreator();
    }
    public ICInputSource(String propFile)
    {
	    // COL_PATH is set before the Collector is built, so the property is already in place when
	    // the collector is created.
	    System.setProperty("COL_PATH",propFile);
        icCollector = new Collector();
	    fc = new FactCreator();
    }

    //*********************************************************
    // flesh out the nodelist object for the fact creator
    //*********************************************************
    private NodeList getNodeList(ResultSetIfc r)
    {
	    // Only the first element of the result's objects is used, and it must be a NodeList.
	    Vector v = (Vector)r.getAllObjects();
	    return (NodeList)v.elementAt(0);
    }
    //*********************************************************
    // flesh out the id from the system properties or
    // fall back to the default host id
    //*********************************************************
    public String hostId()
    {
		String id ="";
    	// A HOST_ID system property takes precedence over the fixed default.
    	if (System.getProperties().getProperty("HOST_ID") != null)
			id = System.getProperties().getProperty("HOST_ID");
		else
		{
	    	id = "833ac4";
			// The default is also written back as HOST_ID, so later reads of the property in this
			// JVM get the same value.
			System.setProperty("HOST_ID","833ac4");
		}
		return id;
	}
    //*********************************************************
    //
    //  Translate the class/slot pair into a collector query,
    //  run it and build the resulting fact.
    //
    //*********************************************************
    public Fact locateFact(InputSourceContext context, String className, String objectId, String slotName, Fact queryFact)
		throws InputSourceException
    {
		QueryObject query = null;
		ResultSetIfc result = null;

	    // A missing query fact is replaced by a new one for the class and object id, so
	    // createResult always receives a fact.
	    if (queryFact == null)
		{
			queryFact = new Fact(className, objectId);
		}

		try
		{
			query = ISTranslator.getQueryObject(className, objectId, slotName);
		}
		catch(NullPointerException npe)
		{
			// no translator entry for this class/slot pair
			return null;
		}
		catch (TranslationException te)
		{
			// Failing to read or query the translator file is reported as a configuration error,
			// not a fact error.
			throw new InputSourceConfigException
				(null, ColMessageLookup.getMessage(109L) + " " +
				ColMessageLookup.getMessage(102L) + " " + te.getMessage(),
				null, null, null);
		}
		try
		{
			result = icCollector.executeQuery(query);
		}
		catch (QueryException qe)
		{
			throw new InputSourceConfigException
				(null, ColMessageLookup.getMessage(110L) + " " +
				ColMessageLookup.getMessage(102L) + " " + qe.getMessage(),
				null, null, null);
		}
	    try
		{
			// The slot type is read from the translator file again here. A failure at this point,
			// after the query has run, is reported as a fact error.
			return fc.createResult(getNodeList(result), query, queryFact, ISTranslator.getSlotType(className, slotName));
	    }
	    catch (TranslationException te)
	    {
			throw new InputSourceFactException("com.sun.vsp.km.ic.collector.inputsource.ICInputSource.locateFact()",
								ColMessageLookup.getMessage(111L) + " " +
								ColMessageLookup.getMessage(102L) + " " +
								te.getMessage());
	    }
	    catch (ResultCreationException rce)
	    {
			throw new InputSourceFactException("com.sun.vsp.km.ic.collector.inputsource.ICInputSource.locateFact()",
								ColMessageLookup.getMessage(112L) + " " +
            					ColMessageLookup.getMessage(102L) + " " +
								rce.getMessage());
	    }
    }


	/**
	 * Both fields are set once, in the constructors.
	 */
	Collector icCollector;
	FactCreator fc;
}
