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

/**
 * The <code>Collector</code> class is derived from <code>AbstractCollector</code>, which
 * obeys the basic Management Console Collector interface specified by <code>CollectorIfc</code>
 * The Collector instance wraps itself around a BaseTable instance to access data.
 */
public class Collector extends AbstractCollector {
	
	private BaseTable bt;
  private ICPropIfc prop = null;
  private boolean debug = false;
  
	public Collector()
	{
		// The version is the revision keyword string as it stands.
		super ("$Revision: 1.1.1.1 $");
    try {
      // A missing "debug" property is ignored here, but the BaseTable constructor below reads it
      // without a guard.
      prop = ICProperties.getInstance();  
      if ((prop.getProperty("debug")).equals("true")) { debug = true; } else { debug = false; }
    } catch (Exception e1) { }
		bt = new BaseTable();
	}
	
//This implements the abstract methods of AbstractCollector
	/** Stub method
	 * Does not start a collector thread; always returns null.
	 */
	public Thread runCollector() throws KMException {
		// execute() therefore starts nothing. Data is collected on the first executeQuery()
		// instead.
		return null;
	}

	/** Stub method
	 * Should be used to stop a collector thread that is running
	 */
	public void stopCollector() throws KMException {
	}

	/** Stub method
	 * Always returns 0 - use getPercentComplete
	 */
	public int getStatus() {
		return 0;
	}
	
	/** Stub method
	 * Always returns 99
	 */
	public int getPercentComplete() {
		return 99;
	}
	
	/**Stub method
	 * Always returns "none".
	 */
	public String getStatusText() {
		return "none";
	}
	
	/** Stub method
	 * Always returns null.
	 */
	public KMException getException() {
		return null;
	}
	
	/**
	 * @see CollectorIfc#executeQuery
	 */
	public ResultSetIfc executeQuery (QueryObjectIfc query) throws QueryException {
       	if (debug) {System.out.println("Collector:executeQuery() called.");}
 	   	Vector resSets = new Vector();
		// Each query yields a single NodeList, wrapped as the only element of the result set.
		resSets.add(bt.acceptQuery(query));
		return new ResultSetImpl(resSets);
	}
	
	public void saveOutput(String fileName) throws KMException {
		if (debug) {System.out.println("Collector:saveOutput() called."); }
		// This saves whatever collectorDoc holds. If no query ran and COL_PATH is unset, that is
		// just the empty collector root.
		bt.saveDocument(fileName);
		if (debug) { System.out.println("Collector output saved to: "+fileName); }
	}

}
