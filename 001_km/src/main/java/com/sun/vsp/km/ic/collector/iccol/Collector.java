/*
 * Collector that hands queries and saving to one BaseTable created with it. Queries go to
 * BaseTable.acceptQuery, which gathers data on first use, and saveOutput serializes the gathered
 * document. The status, progress and run methods return fixed values and do no work.
 */
package com.sun.vsp.km.ic.collector.iccol;

import com.sun.vsp.km.ic.collector.AbstractCollector;
import com.sun.vsp.km.ic.query.QueryException;
import com.sun.vsp.km.ic.query.QueryObjectIfc;
import com.sun.vsp.km.ic.query.ResultSetIfc;
import com.sun.vsp.km.ic.query.ResultSetImpl;
import com.sun.vsp.km.util.KMException;

import java.util.Vector;

import org.w3c.dom.NodeList;

public class Collector extends AbstractCollector {

    private BaseTable bt = new BaseTable();    
	
    public Collector() {
    	super ("$Revision: 1.6 $");
    }    

    public ResultSetIfc executeQuery(QueryObjectIfc qobj) throws QueryException {
		// The NodeList becomes the sole element of the Vector given to ResultSetImpl.
		NodeList nl = bt.acceptQuery (qobj);
		Vector v = new Vector();
		v.add (nl);
        return new ResultSetImpl(v);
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

    public void stopCollector() throws KMException {;}
    
    public void saveOutput (String path) throws KMException {
		bt.saveDocument (path);
    }
}
