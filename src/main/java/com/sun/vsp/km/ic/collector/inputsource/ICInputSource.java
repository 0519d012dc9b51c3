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

/**
 * This class implements the InputSource OKBC interface. It  provides the the
 * interface to the Collector engine of IC.
 */
public class ICInputSource implements InputSource {
    /* Collector for the query objects to be passed to	*/
    Collector icCollector;

    /*Converts the results into Facts*/
    FactCreator fc;
    
    /**
     * props and debug are set only by the no-argument constructor. The execLocation constructor
     * leaves them null and false.
     */
    protected ICPropIfc props = null;
    protected boolean debug = false;

    /**
     * Constructor
     */
    public ICInputSource() {
        props = ICProperties.getInstance();
        // Debug output is on only for the exact, case-sensitive value "true".
        if (props.getProperty("debug").equals("true")) {
            debug = true;
        }
        else {
            debug = false;
        }
        icCollector = new Collector();
        fc = new FactCreator();

    }
    /**
     * This contructor allows the collector path to be passed to InputSource.
     *
     * @param execLocation : Representing where the collector/XML translator is
     */
    public ICInputSource(String execLocation) {
        // This is a JVM-wide system property, so it affects every reader of COL_PATH in the
        // process, not just this instance.
        System.setProperty("COL_PATH",execLocation);
        icCollector = new Collector();
        fc = new FactCreator();

    }
    /**
     * Obtain the fact to a given slot value of an instance of a class.
     *
     * @param ctx Context defining the default values for inverse slot access
     * @param clsName the class name
     * @param instID instance id
     * @param slot the slot name
     * @param factIn A fact to fill in; if null, a new one is created.
     * @return A Fact with clsName and instID and the value for the slot
     * @throws InputSourceException permanent exception
     */
    public Fact locateFact (InputSourceContext ctx, String clsName,
            String instID, String slot,
            Fact factIn) throws InputSourceException {
        if (debug) {
            System.out.println("ICInputSource:locateFact() called with: " +
                                    clsName + ", " +
                                    instID + ", " +
                                    slot);
        }
        // A caller may pass null and still get a fact keyed by clsName and instID.
        if (factIn == null) {
            factIn = new Fact(clsName, instID);
        }
        Fact ret = null;
        QueryObject queryObj = null;
        /**
         * Translate the query into the query object.
         */
        try {
            // A NullPointerException from the translator means no translator entry exists. It
            // yields a null return, not an exception, so callers must handle null.
            queryObj = ISTranslator.getQueryObject(clsName, instID, slot);
        } catch (NullPointerException e) {
            /* No translator entry for this query, so there is no result */
            return null;
        } catch (TranslationException te) {
            // A translator file that cannot be read or searched is reported as a configuration
            // error, not a fact error.
            throw new InputSourceConfigException(null,
                    ColMessageLookup.getMessage(109L) + " " +
                    ColMessageLookup.getMessage(102L) + " " +
                    te.getMessage(), null, null, null);
        }
        ResultSetIfc rs = null;
        /**
         * Collector's executeQuery.
         */
        try {
            // A failed query is also treated as a configuration error, with messages 110 and 102.
            rs = icCollector.executeQuery(queryObj);
        } catch (QueryException qe) {
            /*
             * If there is a problem with the query ,a exception is thrown.
             * The s/w should bail out!
             */
            throw new InputSourceConfigException(null,
                    ColMessageLookup.getMessage(110L) + " " +
                    ColMessageLookup.getMessage(102L) + " " +
                    qe.getMessage(), null, null, null);
        }
        /**
         * Convert the results into fact.
         */
        try {
            // The slot type is looked up separately, which parses the translator file again, and
            // it picks the conversion in FactCreator.
            ret = fc.createResult(getNodeList(rs), queryObj, factIn,
                ISTranslator.getSlotType(clsName, slot));
        } catch (TranslationException te) {
            /**
             * If translation exception occurs while converting result set
             * to targetfact, the translator has done something fishy,
             * bail out.
             */
            throw new InputSourceFactException("com.sun.vsp.km" +
                    ".ic.collector.inputsource.ICInputSource.locateFact()",
                    ColMessageLookup.getMessage(111L) + " " +
                    ColMessageLookup.getMessage(102L) + " " +
                    te.getMessage());
        } catch (ResultCreationException rce) {
            /**
             * Database returned something, Collector's ResultCreator not
             * able to convert to fact.
             */
            throw new InputSourceFactException("com.sun." +
                    "vsp.km.ic.collector.inputsource.ICInputSource.locateFact()",
                    ColMessageLookup.getMessage(112L) + " " +
                    ColMessageLookup.getMessage(102L) + " " +
                    rce.getMessage());
        }
        if (debug) {
            System.out.println("ICInputSource:locateFact() got fact value: " +
                               ret.getValue(slot));
        }
        return ret;
    }

    /**
     * Determine the host ID.
     *
     * @return local host's ID
     */
    public String hostId() {
        // HOST_ID from system properties wins when present.
        String hostId = "";
        if (System.getProperties().getProperty("HOST_ID") != null) {
            
            hostId = System.getProperties().getProperty("HOST_ID");
        } else {
            
            // The fallback is written back to the system properties, so later calls and other
            // readers in the JVM see the same value.
            hostId = "833ac4";
            
            System.setProperty("HOST_ID","833ac4");
        }
        
        return hostId;
    }

    /**
     * private method called by locateFact.
     * Extracts the Node list from result set iterator.
     */
    @SuppressWarnings("unchecked")
    private NodeList getNodeList(ResultSetIfc col) {

        // The result set is expected to hold NodeList elements. An empty set makes elementAt(0)
        // throw ArrayIndexOutOfBoundsException, which locateFact does not catch.
        Vector<NodeList> nodeLists = (Vector<NodeList>) col.getAllObjects();

        return nodeLists.elementAt(0);
    }
}
