package com.sun.eras.kae.engine;

import com.sun.eras.common.checks.CheckExternalProperties;
import com.sun.eras.common.checkstorage.XmlCheckStorage;
import com.sun.eras.common.kaeresult.CheckResults;
import com.sun.eras.common.kaeresult.KAEResult;
import com.sun.eras.common.kaeresult.RawCml;
import com.sun.eras.kae.facts.Fact;
import com.sun.eras.kae.io.input.InputSource;
import com.sun.eras.kae.io.input.InputSourceConfigException;
import com.sun.eras.kae.io.input.InputSourceContext;
import com.sun.eras.kae.io.input.InputSourceException;

import java.util.HashMap;
import java.util.Vector;

/**
 * Stand-in for the outside rule engine (com.sun.eras), which cannot be had: only the members that the project calls.
 * Reads the checklist, gets each fact a check needs from the input sources (a fact test is
 * class, instance, slot, operator and value; "$HOST" in an instance stands for the source's host
 * id), evaluates applicability, then the condition, and tells the listeners.
 */
class Engine implements EngineControllerAPI, Runnable {

    static final String VERSION = "1.0";

    private String checkListFile;
    private DataCollectorDesignator dataCollector;
    private Vector listeners = new Vector();
    private Vector checks = new Vector();
    private HashMap results = new HashMap();
    private Vector sources;
    private InputSourceContext context = new InputSourceContext();

    Engine(String checkListFile, DataCollectorDesignator dataCollector) {
        this.checkListFile = checkListFile;
        this.dataCollector = dataCollector;
    }

    public void addListener(EngineListener listener) {
        listeners.addElement(listener);
    }

    public Thread executeAsynchronously(String name) {
        Thread thread = new Thread(this, name);
        thread.start();
        return thread;
    }

    /**
     * One run over the checklist. A fatal error (checklist, input source or configuration) ends
     * it with engineError.
     */
    public void run() {
        try {
            checks = new XmlCheckStorage(checkListFile).getChecks();
            sources = dataCollector.createInputSources();
            for (int l = 0; l < listeners.size(); l++) {
                ((EngineListener) listeners.elementAt(l)).checkListStarted(
                        new CheckListStartedEvent(this, checks.size()));
            }
            for (int i = 0; i < checks.size(); i++) {
                CheckExternalProperties check = (CheckExternalProperties) checks.elementAt(i);
                for (int l = 0; l < listeners.size(); l++) {
                    ((EngineListener) listeners.elementAt(l)).checkStarted(
                            new CheckStartedEvent(this, check.getId()));
                }
                results.put(check.getId(), evaluate(check));
                for (int l = 0; l < listeners.size(); l++) {
                    ((EngineListener) listeners.elementAt(l)).checkFinished(
                            new CheckFinishedEvent(this, check.getId()));
                }
            }
            for (int l = 0; l < listeners.size(); l++) {
                ((EngineListener) listeners.elementAt(l)).checkListFinished(
                        new CheckListFinishedEvent(this));
            }
        } catch (Exception e) {
            for (int l = 0; l < listeners.size(); l++) {
                ((EngineListener) listeners.elementAt(l)).engineError(
                        new EngineErrorEvent(this, e));
            }
        }
    }

    /**
     * A check whose fact cannot be had is errored, with the reason as its message.
     */
    CheckResults evaluate(CheckExternalProperties check) throws InputSourceConfigException {
        boolean applicable = true;
        boolean passes = false;
        String error = null;
        try {
            applicable = holds(check.getApplicability());
            if (applicable) {
                passes = holds(check.getCondition());
            }
        } catch (InputSourceConfigException e) {
            throw e;
        } catch (Exception e) {
            error = "Check " + check.getId() + ": " + e.getMessage();
        }
        return new CheckResults(applicable, passes, error, check.getSeverity(),
                cml(check.getAnalysis()), cml(check.getRecommendations()));
    }

    private static RawCml cml(String text) {
        return text == null ? null : new RawCml(text);
    }

    /**
     * True when every test holds; no tests always hold.
     */
    private boolean holds(Vector tests) throws Exception {
        for (int i = 0; i < tests.size(); i++) {
            String[] test = (String[]) tests.elementAt(i);
            Object value = locate(test[0], test[1], test[2]);
            if (test[3].equals("exists")) {
                if (value == null) {
                    return false;
                }
                continue;
            }
            if (value == null) {
                throw new Exception("no fact " + test[0] + " " + test[1] + " " + test[2]);
            }
            if (!compare(String.valueOf(value), test[3], test[4])) {
                return false;
            }
        }
        return true;
    }

    static boolean compare(String value, String op, String expected) throws Exception {
        if (op.equals("eq")) {
            return value.equals(expected);
        } else if (op.equals("ne")) {
            return !value.equals(expected);
        } else if (op.equals("matches")) {
            return value.matches(expected);
        }
        double diff = Double.parseDouble(value) - Double.parseDouble(expected);
        if (op.equals("lt")) {
            return diff < 0;
        } else if (op.equals("le")) {
            return diff <= 0;
        } else if (op.equals("gt")) {
            return diff > 0;
        } else if (op.equals("ge")) {
            return diff >= 0;
        }
        throw new Exception("unknown operator " + op);
    }

    /**
     * The slot's value from the first source that has it, or null.
     */
    private Object locate(String cls, String instance, String slot) throws InputSourceException {
        for (int i = 0; i < sources.size(); i++) {
            InputSource source = (InputSource) sources.elementAt(i);
            Fact fact = source.locateFact(context, cls, instance.replace("$HOST", source.hostId()),
                    slot, null);
            if (fact != null && fact.getValue(slot) != null) {
                return fact.getValue(slot);
            }
        }
        return null;
    }

    public String getKAEVersion() {
        return VERSION;
    }

    public KAEResult newInstanceOfKAEResult() {
        return new KAEResult("Rule engine stand-in " + VERSION);
    }

    public DataCollectorDesignator getDataCollectorDesignator() {
        return dataCollector;
    }

    public CheckExternalProperties getCheck(String checkId) throws EngineException {
        for (int i = 0; i < checks.size(); i++) {
            CheckExternalProperties check = (CheckExternalProperties) checks.elementAt(i);
            if (check.getId().equals(checkId)) {
                return check;
            }
        }
        throw new EngineException("No check " + checkId);
    }

    public CheckResults getCheckResults(String checkId) throws EngineException {
        if (!results.containsKey(checkId)) {
            throw new EngineException("No results for check " + checkId);
        }
        return (CheckResults) results.get(checkId);
    }
}
