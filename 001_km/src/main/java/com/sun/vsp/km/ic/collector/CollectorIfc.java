package com.sun.vsp.km.ic.collector;

import com.sun.vsp.km.framework.KMObjectIfc;
import com.sun.vsp.km.framework.KMObjectLoggable;
import com.sun.vsp.km.framework.KMSubsystemIfc;
import com.sun.vsp.km.ic.query.QueryException;
import com.sun.vsp.km.ic.query.QueryObjectIfc;
import com.sun.vsp.km.ic.query.ResultSetIfc;
import com.sun.vsp.km.util.KMException;

/**
 * This interface defines what a base collector
 * should define.
 *
 * @see AbstractCollector
 */

public interface CollectorIfc
	extends KMObjectIfc, KMObjectLoggable, KMSubsystemIfc{


	/**
	 * Combines the object, loggable and subsystem contracts and adds query and progress access.
	 * Runs a query against collected data; the shown Collector runs its workers on the first query
	 * unless a saved file was loaded.
	 */
	public ResultSetIfc executeQuery(QueryObjectIfc qobj) throws QueryException;

	/**
	 * Returns an exception (if any) thrown to halt a collection round.
	 *
	 * @return KMException A KMException that caused the the collector
	 * to halt.
	 */
	public KMException getException();

	/**
	 * Gets the output directory.
	 */
	public String getOutputDir();

	/**
	 * Gets the output file.
	 */
	public String getOutputFile();

	/**
	 * Gets the percent complete of the current phase of operation.
	 *
	 * @return An int signifying the percentage completition of the data and text
	 * collection phase.
	 */
	public int getPercentComplete();

	/**
	 * @return String A String representation of the current phase and the
	 * percentage completition of the data and text collection phase.
	 */
	public String getStatusText();
}
