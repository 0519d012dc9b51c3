/*
 * Contract for a worker: collect() returns a Vector of Documents, which BaseTable appends.
 */
package com.sun.vsp.km.ic.collector.iccol;

import java.util.Vector;

public interface WorkerIfc
{
	public Vector collect() throws DataCollectionException; 
}
