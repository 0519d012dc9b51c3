package com.sun.vsp.km.ic.validator.kae;

import com.sun.eras.common.checkstorage.CheckStorageException;
import com.sun.eras.kae.engine.EngineControllerAPI;
import com.sun.eras.kae.engine.EngineException;
import com.sun.eras.kae.engine.EngineFactory;
import com.sun.eras.kae.engine.FilenameFactStoreDesignator;
import com.sun.eras.kae.engine.XmlFilenameCheckListDesignator;
import com.sun.vsp.km.ic.collector.CollectorIfc;
import com.sun.vsp.km.ic.collector.inputsource.ICDataCollectorDesignator;
import com.sun.vsp.km.ic.util.ICPropIfc;
import com.sun.vsp.km.ic.util.ICProperties;
import com.sun.vsp.km.ic.validator.AbstractValidator;
import com.sun.vsp.km.ic.validator.CheckResultsIfc;
import com.sun.vsp.km.util.KMErrno;
import com.sun.vsp.km.util.KMException;
import com.sun.vsp.km.util.KMLogger;

import java.rmi.RemoteException;

/**
 * This validator is derived from the base class AbstractValidator. This class
 * implements the abstract functions declared in the base class.
 *
 *
 */
public class KAEValidator extends AbstractValidator {

    /**
     * Stays null until init runs. Every getter checks for null and falls back to a default.
     */
    ICKAEClientAdapter kaeClientAdapter;

    protected String checkListFileName;
    protected String factsFileName;
    protected String explorerDirectory;

    protected String _home;

    protected ICPropIfc _prop = null;

    private boolean _debug = false;

    protected static String CHARSET_NAME = "UTF-8";

    /**
     * Constructs a validator with the specified checklist and the explorer
     * directory
     *
     * @param checkListFileName the checklist file.
     * @param explorerDirectory the location where the results are stored after
     * the validation.
     */
    public KAEValidator(String checkListFileName, String explorerDirectory) {
        // Chains to the no-argument constructor so the base class always receives its revision
        // string.
        this();
        this.setCheckListFileName(checkListFileName);
        this.setExplorerDirectory(explorerDirectory);
    }

    /**
     * Constructs a simple validator with the specified explorer directory
     *
     * @param explorerDirectory the location where the results are stored after
     * the validation.
     */
    public KAEValidator(String explorerDirectory) {
        this();
        this.setExplorerDirectory(explorerDirectory);
    }

    /**
     * Constructs a validator with the specified collector
     *
     * @param collector the Input to the validator
     */
    public KAEValidator(CollectorIfc collector) throws KMException {
        this();
        this.setCollector(collector);
    }

    /**
     * Constructs an empty validator
     */
    public KAEValidator() {
        super("$Revision: 1.1.1.1 $");
    }

    /**
     * Sets the checklist file name.
     *
     * @param checkListFileName the checklist file.
     */
    public void setCheckListFileName(String checkListFileName) {
        this.checkListFileName = checkListFileName;
    }

    /**
     * Sets the facts File Name
     *
     * @param factsFileName the facts file.
     */
    public void setFactFileName(String factsFileName) {
        this.factsFileName = factsFileName;
    }

    /**
     * Sets the directory where the results of the validation are stored
     *
     * @param explorerDirectory the path where the results of the validator are stored.
     */
    protected void setExplorerDirectory(String explorerDirectory) {
        this.explorerDirectory = explorerDirectory;
    }

    /**
     * Initialize the validator. Set the parameters required for the KAE to run.
     *
     * @throws KMException
     *
     */
    protected void init() throws KMException {
        /* Get validator specific properties */
        _prop = ICProperties.getInstance();
        _home = System.getProperty("ICAPP_HOME") + System.getProperty("file.separator");

        // The comparison is case-sensitive. Only the exact value "true" turns on console debug
        // output.
        if (_prop.getProperty("debug").equals("true")) {
            _debug = true;
        }

        log(KMLogger.INFO, "Begin Initializing the validator");

        if (_debug) {
            System.out.println("Begin Initializing the validator in init() KAEValidator");
        }

        // A fresh adapter is created on every init, so the status, counts, results and exception
        // from an earlier run are dropped when runChecks is called again.
        kaeClientAdapter = new ICKAEClientAdapter();

        try {
            if (checkListFileName != null) {
                // The facts path is always rebuilt from the properties, in both branches, so any
                // value set through setFactFileName is replaced once runChecks calls init.
                factsFileName = _prop.getProperty("worker_path") + System.getProperty("file.separator") + _prop.getProperty("facts_path");

                log(KMLogger.INFO, "Checklist file name [" + checkListFileName + "]");
                log(KMLogger.INFO, "Facts file name [" + factsFileName + "]");
            } else { //use default values from property file

                // Default checklist path: worker_path, the platform file separator, then
                // checklist. For example, "/opt/w" and "c.xml" give "/opt/w/c.xml" on a Unix
                // system.
                checkListFileName = _prop.getProperty("worker_path") + System.getProperty("file.separator") + _prop.getProperty("checklist");

                factsFileName = _prop.getProperty("worker_path") + System.getProperty("file.separator") + _prop.getProperty("facts_path");

                log(KMLogger.INFO, "Checklist file name [" + checkListFileName + "]");
                log(KMLogger.INFO, "Facts file name [" + factsFileName + "]");
            }
        } catch (Exception e) {
            // Any failure while building the paths is reported as 5208, the same code runChecks
            // uses when there is no adapter.
            throw new KMException(e.getMessage(), 5208L);
        }

        log(KMLogger.INFO, "Validator initialization complete");
    }

    /**
     * Initializes the validator and starts the KAE engine asynchronously.
     *
     * @return the thread running the KAE engine.
     * @throws KMException
     *
     */
    public Thread runChecks() throws KMException {

        //Set the parameters for the KAE
        this.init();

        if (_debug) {
            System.out.println("Thread runCheck in init() KAEValidator");
        }

        Thread kaeThread = null;

        try {
            // A logging failure is ignored so that it cannot stop the engine from starting.
            log(KMLogger.INFO, "Start the kae engine");
        } catch (KMException kme) {
        }

        /* Initialize the kae components */
        if (kaeClientAdapter != null) {
            try {
                XmlFilenameCheckListDesignator designator = new XmlFilenameCheckListDesignator(checkListFileName);

                if (_debug) {
                    System.out.println("Instance of XmlFilenameCheckListDesignator created with checklist: " + checkListFileName);
                }

                designator.setValidating(false);

                FilenameFactStoreDesignator factStoreDes = new FilenameFactStoreDesignator(factsFileName, null);

                if (_debug) {
                    System.out.println("Instance of FilenameFactStoreDesignator created with fact file: " + factsFileName);
                }

                ICDataCollectorDesignator dataCollectorDes = new ICDataCollectorDesignator();

                if (_debug) {
                    System.out.println("Instance of ICDataCollectorDesignator() created.");
                }

                // The empty Class and Object arrays pass no constructor arguments to the named
                // input source.
                dataCollectorDes.addInputSource("com.sun.vsp.km.ic.collector.inputsource.ICInputSource", new Class[0], new Object[0]);

                if (_debug) {
                    System.out.println("ICDataCollectorDesignator input source is com.sun.vsp.km.ic.collector.inputsource.ICInputSource.");
                }

                //Instructs the engine whether to run in memory of LCDB please do not change
                boolean useLCDB = false;
                //Get an instance of the engine using the above parameters. 
                EngineFactory engineFactory = EngineFactory.getInstance();

                if (_debug) {
                    System.out.println("Created instance of engine factory.");
                }

                EngineControllerAPI engine = engineFactory.getEngine(designator,
                        factStoreDes,
                        dataCollectorDes,
                        useLCDB);

                //add the listener to the engine
                engine.addListener(kaeClientAdapter);
                // The listener is registered before execution starts, so the adapter receives
                // events from the start of the run. The engine runs on the returned thread, and
                // runChecks returns without waiting for it.
                kaeThread = engine.executeAsynchronously("KAE2");

                if (_debug) {
                    System.out.println("Added engine listener and created thread in runCheck().");
                }

            } catch (CheckStorageException cse) {
                // Checklist storage failures map to 5301. Engine and remote failures both map to
                // 5210.
                throw new KMException(cse.getMessage(), KMErrno.E_KM_CHECKLIST_ERROR1);
            } catch (EngineException ee) {
                throw new KMException(ee.getMessage(), 5210L);
            } catch (RemoteException re) {
                throw new KMException(re.getMessage(), 5210L);
            }

            try {
                log(KMLogger.INFO, "Engine started");
            } catch (KMException kme) {
            }

            if (_debug) {
                System.out.println("Engine start complete.");
            }

            return kaeThread;
        } else {
            throw new KMException(5208L);
        }

    }

    /**
     * Returns the current status of the validator
     *
     * @return the current status, or STATUS_UNKNOWN if the status is unknown.
     */
    public int getStatus() {
        // Adapter codes STATUS_DONE, STATUS_RUNNING and STATUS_ERROR are passed through unchanged.
        // Any other code, or no adapter before runChecks, reports STATUS_UNKNOWN.
        int status = STATUS_UNKNOWN;
        if (kaeClientAdapter != null) {
            switch (kaeClientAdapter.getStatus()) {
                case STATUS_DONE:
                    status = STATUS_DONE;
                    break;
                case STATUS_RUNNING:
                    status = STATUS_RUNNING;
                    break;
                case STATUS_ERROR:
                    status = STATUS_ERROR;
                    break;
                default:
                    status = STATUS_UNKNOWN;
                    break;
            }
        }
        return status;
    }

    /**
     * Returns the number of checks completed in a particular validation. To be
     * used when the validator is running.
     *
     * @return the number of completed checks
     */
    public int getCompletedChecks() {
        // Returns 0 until runChecks has created the adapter.
        int completedChecks = 0;
        if (kaeClientAdapter != null) {
            completedChecks = kaeClientAdapter.getCompletedChecks();
        }
        return completedChecks;
    }

    /**
     * Returns the number of checks that are to be executed
     *
     * @return the total number of checks in a given run.
     */
    public int checksTotal() {
        // Returns 0 until runChecks has created the adapter, so a zero total does not mean an
        // empty checklist.
        int checkstodo = 0;
        if (kaeClientAdapter != null) {
            checkstodo = kaeClientAdapter.getNumberOfChecks();
        }
        return checkstodo;
    }

    /**
     * Returns the results of the validation
     *
     * @return the check results
     */
    public CheckResultsIfc getResults() {
        // Returns null until runChecks has created the adapter.
        if (kaeClientAdapter != null) {
            return kaeClientAdapter.getCheckResults();
        } else {
            return null;
        }
    }

    /**
     * Sets the collector for the validation. Thie method is inherited from the
     * base class.
     *
     * @param collector that provides the input to the engine.
     */
    public void setCollector(CollectorIfc collector) {
        super.setCollector(collector);
    }

    /**
     * Returns the exception thrown by the validator
     *
     * @return any exception if thrown.
     */
    public KMException getException() {
        // Errors raised during the asynchronous run are held by the adapter and are not thrown
        // from runChecks, so callers must poll here. Returns null before runChecks.
        if (kaeClientAdapter != null) {
            return kaeClientAdapter.kmException;
        } else {
            return null;
        }
    }
}
