/*
 * Base for validators that share the framework object identity and a collector reference. execute
 * delegates to the subclass runChecks and returns this validator, so the caller holds the same
 * object to query status, completed checks, results and exception.
 */
package com.sun.vsp.km.ic.validator;

import com.sun.vsp.km.framework.KMObjectIdentifier;
import com.sun.vsp.km.framework.KMObjectIfc;
import com.sun.vsp.km.framework.KMObjectLoggable;
import com.sun.vsp.km.ic.collector.CollectorIfc;
import com.sun.vsp.km.ic.icapp.ICAppObject;
import com.sun.vsp.km.util.KMException;

public abstract class AbstractValidator extends ICAppObject implements
		ValidatorIfc, KMObjectLoggable {
	protected CollectorIfc collector;

	protected KMException exception;

	public AbstractValidator(String version) {
		super(KMObjectIdentifier.VALIDATOR, version);
	}

	/**
	 * Runs the checks and returns this validator.
	 */
	public KMObjectIfc execute() throws KMException {
		// The Thread returned by runChecks is not kept here.
		this.runChecks();
		return this;

	}

	public void stop() throws KMException {

	}

	public abstract Thread runChecks() throws KMException;

	public abstract int getStatus();

	public int totalChecks() {
		return 0;
	}

	public abstract int getCompletedChecks();

	public abstract CheckResultsIfc getResults();

	public void setCollector(CollectorIfc collector) {
		this.collector = collector;
	}

	public abstract KMException getException();

}
