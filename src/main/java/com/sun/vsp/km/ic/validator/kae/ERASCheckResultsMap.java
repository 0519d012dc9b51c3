/*
 * Builds one CheckImpl from a KAE engine's CheckFinishedEvent by asking the event's source engine
 * for the check definition, the data collector designator and the check results, all keyed by the
 * event's check ID. init fills the definition data and attributes first, then the result flags,
 * then severity, analysis and recommendation, and each of those three helpers fetches the check
 * and results again on its own. Engine and translation failures are logged, not thrown, so a
 * caller learns of a failed mapping only through a null check or null texts.
 */
package com.sun.vsp.km.ic.validator.kae;

import com.sun.eras.common.checks.CheckExternalProperties;
import com.sun.eras.common.checks.CheckSeverity;
import com.sun.eras.common.kaeresult.CheckResults;
import com.sun.eras.common.kaeresult.RawCml;
import com.sun.eras.common.translator.TranslationException;
import com.sun.eras.common.translator.cml.CmlTranslatorFactory;
import com.sun.eras.common.translator.cml.TranslatorFactoryInitializationException;
import com.sun.eras.kae.engine.CheckFinishedEvent;
import com.sun.eras.kae.engine.DataCollectorDesignator;
import com.sun.eras.kae.engine.EngineException;
import com.sun.eras.kae.engine.EngineViewAPI;
import com.sun.vsp.km.ic.validator.CheckIfc;
import com.sun.vsp.km.ic.validator.CheckImpl;
import com.sun.vsp.km.ic.validator.XMLCheckAttributeImpl;
import com.sun.vsp.km.util.KMLogger;

import org.w3c.dom.Node;

/**
 * Maps check results from ERAS to a CheckIfc object.
 */
public class ERASCheckResultsMap {
  /**
   * Stays null when init hits an EngineException, so getICCheck can return null.
   */
  CheckIfc check;

  /**
   * The mapping runs eagerly here, and getICCheck only hands back what init built.
   */
  protected ERASCheckResultsMap(CheckFinishedEvent event) {
    init(event);
  }

  /**
   * The check is assigned to the field only after every step succeeds, so a half-filled CheckImpl
   * is never exposed.
   */
  protected void init(CheckFinishedEvent event) {
    try {
      CheckImpl aCheck = new CheckImpl();

      String checkID = event.getCheckId();
      EngineViewAPI engine = event.getSourceEngine();
      CheckExternalProperties checkData = engine.getCheck( checkID );
      DataCollectorDesignator dcd = engine.getDataCollectorDesignator();
      // Sets severity from the check definition, which the severity from the results replaces
      // further down.
      fillCheckData(aCheck, checkData, dcd);

      // The results come from a second engine call, so the applicability, pass and error flags
      // reflect this run rather than the definition.
      CheckResults res = engine.getCheckResults(checkID);
      fillCheckResults(aCheck, res);

      // Runs after fillCheckData, so this run's result severity wins over the definition's
      // severity, including the 0 returned for an unknown level.
      aCheck.setSeverity( getSeverity( event ) );
      aCheck.setAnalysis( getAnalysis( event ) );
      aCheck.setRecommendation( getRecommendation( event ) );

      check = aCheck;
    } catch (EngineException ex) {
      // The message is logged and the field keeps its earlier value.
      KMLogger.log(KMLogger.SEVERE, getClass().getName(), "init", ex.getMessage());
    }
  }

  /**
   * Maps the ERAS result severity to 4 (critical), 3 (high), 2 (moderate),
   * 1 (low) or 0 if unknown.
   */
  protected int getSeverity( CheckFinishedEvent event ) {
    // Stays 0 when the engine throws or the level matches none of the four constants.
    int retVal = 0;

    try {
      String checkID = event.getCheckId();
      EngineViewAPI engine = event.getSourceEngine();
      engine.getCheck( checkID );

      CheckResults res = engine.getCheckResults(checkID);

      // A result with no severity keeps level 0, which then maps to 0 unless a CheckSeverity
      // constant also has the value 0.
      int level = 0;
      if (res.getSeverity() != null)
        level = res.getSeverity().intValue();

      // The ERAS moderate level maps to the medium constant; the four comparisons are independent,
      // so their order does not change the outcome.
      if (level == CheckSeverity.CRITICAL.intValue())
        retVal = CheckIfc.SEVERITY_CRITICAL;
      else if (level == CheckSeverity.LOW.intValue())
        retVal = CheckIfc.SEVERITY_LOW;
      else if (level == CheckSeverity.HIGH.intValue())
        retVal = CheckIfc.SEVERITY_HIGH;
      else if (level == CheckSeverity.MODERATE.intValue())
        retVal = CheckIfc.SEVERITY_MEDIUM;
    } catch (EngineException ex) {
      KMLogger.log(KMLogger.SEVERE, getClass().getName(), "getSeverity", ex.getMessage());
    }

    return retVal;
  }

  protected String getRecommendation( CheckFinishedEvent event ) {
    String retVal = null;
    try {
      String checkID = event.getCheckId();
      EngineViewAPI engine = event.getSourceEngine();
      CheckExternalProperties checkData = engine.getCheck( checkID );

      CheckResults res = engine.getCheckResults(checkID);
      RawCml rawCml = res.getRecommendationsCml();
      // With no recommendation CML in the results, this falls back to the plain recommendation
      // text in the check definition.
      if ( rawCml == null )
        retVal = checkData.getRecommendations();
      else {
        // The CML is turned into plain text by a translator created for each call with the "TEXT"
        // type.
        retVal = CmlTranslatorFactory.getInstance().createCmlTranslator( "TEXT" )
            .translate(rawCml.getAsString());
      }
    } catch (TranslatorFactoryInitializationException ex) {
      // For all three failure types the method logs the error and returns null, even when the
      // definition holds fallback text.
      KMLogger.log(KMLogger.SEVERE, getClass().getName(), "getRecommendation", ex.getMessage());
    } catch (TranslationException ex) {
      KMLogger.log(KMLogger.SEVERE, getClass().getName(), "getRecommendation", ex.getMessage());
    } catch (EngineException ex) {
      KMLogger.log(KMLogger.SEVERE, getClass().getName(), "getRecommendation", ex.getMessage());
    }

    return retVal;
  }

  protected String getAnalysis( CheckFinishedEvent event ) {
    String retVal = null;
    try {
      String checkID = event.getCheckId();
      EngineViewAPI engine = event.getSourceEngine();
      CheckExternalProperties checkData = engine.getCheck( checkID );

      CheckResults res = engine.getCheckResults(checkID);
      RawCml rawCml = res.getAnalysisCml();
      // Uses the same fallback rule as getRecommendation: the definition's analysis when no
      // analysis CML exists, otherwise the CML translated to text.
      if ( rawCml == null )
        retVal = checkData.getAnalysis();
      else {
        retVal = CmlTranslatorFactory.getInstance().createCmlTranslator("TEXT")
            .translate( rawCml.getAsString() );
      }

    } catch (TranslatorFactoryInitializationException ex) {
      KMLogger.log(KMLogger.SEVERE, getClass().getName(), "getAnalysis", ex.getMessage());
    } catch (TranslationException ex) {
      KMLogger.log(KMLogger.SEVERE, getClass().getName(), "getAnalysis", ex.getMessage());
    } catch (EngineException ex) {
      KMLogger.log(KMLogger.SEVERE, getClass().getName(), "getAnalysis", ex.getMessage());
    }
    return retVal;
  }

  /**
   * Returns the check results map as a CheckIfc object.
   */
  public CheckIfc getICCheck() {
    return check;
  }

  /**
   * Copies only what the results mark as relevant, leaving other fields as CheckImpl holds them.
   */
  protected void fillCheckResults(CheckImpl chk, CheckResults res) {
    chk.setApplicability(res.isApplicable());

    // The pass flag is set only for applicable checks, so a non-applicable check never gets a
    // value from res.isConditionPasses().
    if (res.isApplicable())
      chk.setPassed(res.isConditionPasses());

    chk.setExecutionError(res.isErrored());

    // The error description is copied only when the check errored.
    if (res.isErrored())
      chk.setExecutionErrorDescription(res.getErrorMessage());
  }


  // attribute type 3 is text, 4 is CDATA
  protected void fillAttributes(CheckImpl chk, CheckExternalProperties checkProps,
      DataCollectorDesignator dcd) {
    XMLCheckAttributeImpl attr = null;
    // Each attribute is added only when its source value is non-null, so a check can carry zero to
    // four of them.
    if (checkProps.getMinRequiredKaeVersion() != null) {
      attr =
          new XMLCheckAttributeImpl(KAEAttributesIfc.MIN_REQUIRED_KAE_VERSION,
          checkProps.getMinRequiredKaeVersion(), Node.TEXT_NODE);
      chk.addAttribute(attr);
    }

    // The collector's description becomes the explorer path attribute and is stored as CDATA, as
    // is the human rule below.
    if (dcd.getDescription() != null) {
      attr =
          new XMLCheckAttributeImpl(KAEAttributesIfc.EXPLORER_PATH, dcd.getDescription(),
          Node.CDATA_SECTION_NODE);
      chk.addAttribute(attr);
    }

    if (checkProps.getHumanRule() != null) {
      attr =
          new XMLCheckAttributeImpl(KAEAttributesIfc.HUMAN_RULE, checkProps.getHumanRule(),
          Node.CDATA_SECTION_NODE);
      chk.addAttribute(attr);
    }

    if (checkProps.getRevisionNumberString() != null) {
      attr =
          new XMLCheckAttributeImpl(KAEAttributesIfc.REVISION_NUMBER,
          checkProps.getRevisionNumberString(), Node.TEXT_NODE);
      chk.addAttribute(attr);
    }
  }

  /**
   * The attributes are added before the scalar fields, and the definition's problem text becomes
   * the problem description.
   */
  protected void fillCheckData(CheckImpl chk, CheckExternalProperties checkData, DataCollectorDesignator dcd) {
    fillAttributes(chk, checkData, dcd);
    chk.setSeverity(checkData.getSeverity().intValue());
    chk.setCheckNumber(new Integer(checkData.getId()));
    chk.setProblemDescription(checkData.getProblem());
  }
}
