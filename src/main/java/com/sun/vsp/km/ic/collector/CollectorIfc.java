/*
 * Combines the object, logging and subsystem contracts into one collector type, and adds query
 * execution, output location and progress reporting on top of execute(), stop() and getStatus().
 */
package com.sun.vsp.km.ic.collector;

import com.sun.vsp.km.framework.KMObjectIfc;
import com.sun.vsp.km.framework.KMObjectLoggable;
import com.sun.vsp.km.framework.KMSubsystemIfc;
import com.sun.vsp.km.ic.query.QueryException;
import com.sun.vsp.km.ic.query.QueryObjectIfc;
import com.sun.vsp.km.ic.query.ResultSetIfc;
import com.sun.vsp.km.util.KMException;

/**
 * This interface extends the KMObjectIfc  KMSubsystemIfc
 * KMObjectLoggable.
 * @see KMObjectIfc
 **/

public interface CollectorIfc extends KMObjectIfc, KMObjectLoggable, KMSubsystemIfc {

   /**
    * Collector answers by wrapping the NodeList from BaseTable.acceptQuery in a ResultSetImpl.
    */
   public ResultSetIfc executeQuery(QueryObjectIfc theQuery)
	throws QueryException;

   public String getOutputFile();
   public String getOutputDir();

   // additional methods
    public int getPercentComplete();
    public String getStatusText();
    public KMException getException();
}
