/*
 * Adapts a BaseTable to the AbstractCollector interface. executeQuery passes each query to the
 * table and wraps the returned NodeList as the only element of a result set. saveOutput writes the
 * table's document. The status methods return fixed values and track no collection progress.
 */
package com.sun.vsp.km.ic.collector.iccol;

import com.sun.vsp.km.ic.collector.AbstractCollector;
import com.sun.vsp.km.ic.query.QueryException;
import com.sun.vsp.km.ic.query.QueryObjectIfc;
import com.sun.vsp.km.ic.query.ResultSetIfc;
import com.sun.vsp.km.ic.query.ResultSetImpl;
import com.sun.vsp.km.ic.util.ICPropIfc;
import com.sun.vsp.km.ic.util.ICProperties;
import com.sun.vsp.km.util.KMException;

import java.util.Vector;

public class Collector extends AbstractCollector {
    private BaseTable bt;
    private ICPropIfc prop = null;
    private boolean debug = false;

    /**
     * Constructor for the Collector class
     */
    public Collector() {
	super("$Revision: 1.1.1.1 $");

	// If the properties or the debug setting cannot be read, debug stays false.
	try {
	    prop = ICProperties.getInstance();
	    if (prop.getProperty("debug").equals("true"))
		debug = true;
	    else
		debug = false;
	} catch (Exception e) {
	    //fall through and just do our default, that is false
	}

	// Creating the table may load a collector file or defer worker runs until the first query.
	bt = new BaseTable();
    }

    public  ResultSetIfc executeQuery(QueryObjectIfc query)
		throws QueryException {

	if (debug)
	    System.out.println("Collector:executeQuery() called.");

	Vector result = new Vector();

	// ICInputSource reads this single NodeList back out at index zero.
	result.add(bt.acceptQuery(query));

	return new ResultSetImpl(result);
    }

    public KMException getException() {
	return null;
    }

    public int getPercentComplete() {
	return 99;
    }

    public int getStatus() {
	return 0;
    }

    public String getStatusText() {
	return "none";
    }

    public Thread runCollector() throws KMException {
	return null;
    }

    public void saveOutput(String fileName) throws KMException {
	if (debug)
	    System.out.println("Collector:saveOutput() called.");


	bt.saveDocument(fileName);

	if (debug)
	    System.out.println("Collector output saved to: " + fileName);


    }

    public void stopCollector() throws KMException {

    }
}
