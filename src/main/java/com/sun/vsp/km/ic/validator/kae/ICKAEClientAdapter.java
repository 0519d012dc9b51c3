package com.sun.vsp.km.ic.validator.kae;

import com.sun.eras.kae.engine.CheckFinishedEvent;
import com.sun.eras.kae.engine.CheckListFinishedEvent;
import com.sun.eras.kae.engine.CheckListStartedEvent;
import com.sun.eras.kae.engine.CheckStartedEvent;
import com.sun.eras.kae.engine.EngineErrorEvent;
import com.sun.eras.kae.engine.EngineException;
import com.sun.eras.kae.engine.EngineListener;
import com.sun.eras.kae.engine.EngineViewAPI;
import com.sun.vsp.km.framework.KMSubsystemIfc;
import com.sun.vsp.km.ic.validator.CheckResultsIfc;
import com.sun.vsp.km.ic.validator.XMLCheckAttributeImpl;
import com.sun.vsp.km.ic.validator.XMLCheckResults;
import com.sun.vsp.km.util.KMException;
import com.sun.vsp.km.util.KMLogger;

import java.util.Date;

import org.w3c.dom.Node;

/**
 * An adapter implementing the KAE EngineListener interface. Collects event
 * data.
 */
public class ICKAEClientAdapter implements EngineListener {
  // Storage for the current known state when checks are complete.
  protected XMLCheckResults checkResults;
  /**
   * Checks collect here during a run. checkResults is published only in checkListFinished, so
   * getCheckResults returns null while a run is in progress.
   */
  protected XMLCheckResults tempCheckResults;

  protected int checksCompleted = 0;
  protected int numberOfChecks = 0;
  // 0 initially, 2 running, 1 completed, 4 error
  protected int status = 0;
  protected Date beginTime;

  protected Date endTime;
  protected KMException kmException;

  public ICKAEClientAdapter() {
    super();
  }


  /**
   * Signals the beginning of a list of checks.
   */
  public void checkListStarted(CheckListStartedEvent event) {
    status = KMSubsystemIfc.STATUS_RUNNING;

    try {
      // Drops the previous run's results as soon as a new list starts.
      checkResults = null;
      tempCheckResults = new XMLCheckResults();

      EngineViewAPI eng = event.getSourceEngine();

      // checksCompleted is not reset here, so it counts across every run on this adapter.
      setNumberOfChecks(event.getCheckCount());

      String version = eng.getKAEVersion();
      if (version != null) {
        XMLCheckAttributeImpl attr =
          new XMLCheckAttributeImpl(KAEAttributesIfc.KAE_VERSION, version);
        tempCheckResults.addAttribute(attr);
      }

      String rundate = eng.newInstanceOfKAEResult().getGeneralInfo().getReportDate().getStringDate();

      XMLCheckAttributeImpl attr =
        new XMLCheckAttributeImpl(KAEAttributesIfc.RUNDATE, rundate);
      tempCheckResults.addAttribute(attr);

      XMLCheckAttributeImpl fileIdentifier = 
          new XMLCheckAttributeImpl(KAEAttributesIfc.EXPLORERFILE, eng.getDataCollectorDesignator().getDescription());
      tempCheckResults.addAttribute(fileIdentifier);
        
      XMLCheckAttributeImpl generatedBy = 
          new XMLCheckAttributeImpl(KAEAttributesIfc.GENERATEDBY, eng.newInstanceOfKAEResult().getGeneratedByInfo().toString());
      tempCheckResults.addAttribute(generatedBy);
        
      // checkListFinished relies on beginTime being set here.
      beginTime = new Date();
      StringBuffer md = new StringBuffer();
      // Epoch milliseconds, e.g. "RunBeginTime=1000" for one second after the epoch.
      md.append("RunBeginTime=").append(beginTime.getTime());

      XMLCheckAttributeImpl beginTimeAttr =
        new XMLCheckAttributeImpl(KAEAttributesIfc.META_DATA, md.toString(),
                                  Node.CDATA_SECTION_NODE);
      tempCheckResults.addAttribute(beginTimeAttr);

    } catch (EngineException ex) {
      KMLogger.log(KMLogger.SEVERE, this.getClass().getName(),
                   "checkListStarted", ex.getMessage());
      // checkListFinished needs this run's begin time
      beginTime = new Date();
    }
  }

  /**
   * Signals the end of a list of checks.
   */
  public void checkListFinished(CheckListFinishedEvent event) {
    // Published before the running time is added. It is the same object, so the attribute still shows
    // in checkResults.
    checkResults = tempCheckResults;
    // Elapsed milliseconds, e.g. begin 1000 and end 4500 give "3500".
    Long runningTime = new Long(new Date().getTime() - beginTime.getTime());
    XMLCheckAttributeImpl runningTimeAttr =
      new XMLCheckAttributeImpl(KAEAttributesIfc.RUNNING_TIME, runningTime.toString());
    tempCheckResults.addAttribute(runningTimeAttr);

    // Cleared so the next checkListStarted builds a new object.
    tempCheckResults = null;
    if (status != KMSubsystemIfc.STATUS_ERROR)
      status = KMSubsystemIfc.STATUS_DONE;
  }

  /**
   * Processes start of check.
   */
  public void checkStarted(CheckStartedEvent event) {
    if (status != KMSubsystemIfc.STATUS_ERROR)
      status = KMSubsystemIfc.STATUS_RUNNING;
  }

  /**
   * Processes completion of a check.
   */
  public void checkFinished(CheckFinishedEvent event) {
    // A STATUS_ERROR from engineError stays for the rest of the run.
    if (status != KMSubsystemIfc.STATUS_ERROR)
      status = KMSubsystemIfc.STATUS_RUNNING;
    ERASCheckResultsMap map = new ERASCheckResultsMap(event);
    // The mapped check may be null if the engine failed while mapping.
    tempCheckResults.addCheck(map.getICCheck());

    incrementChecksCompleted();
  }

  /**
   * Processes an error encountered in the event handling thread of KAEEngine.
   */
  public void engineError(EngineErrorEvent event) {
    // The engine's message is kept for reporting, and STATUS_ERROR marks the failure.
    if (event.getException() != null)
      kmException = new KMException(event.getException().getMessage(), 5210);
    else
      kmException = new KMException(5210);

    status = KMSubsystemIfc.STATUS_ERROR;
  }

  /**
   * Returns the collected check results.
   */
  public CheckResultsIfc getCheckResults() {
    return checkResults;
  }

  protected void incrementChecksCompleted() {
    checksCompleted = checksCompleted + 1;
  }

  public int getCompletedChecks() {
    return checksCompleted;
  }

  public void setNumberOfChecks(int num) {
    numberOfChecks = num;
  }

  public int getNumberOfChecks() {
    return numberOfChecks;
  }

  public int getStatus() {
    return status;
  }


}
