package com.sun.vsp.km.ic.collector.inputsource;

import com.sun.vsp.km.ic.collector.CollectorException;

/**
 * Thrown by ISTranslator when the translator file cannot be read or searched.
 */
public class TranslationException extends CollectorException {

	public TranslationException() {
		super();
	}

	public TranslationException(String e) {
		super(e);
	}
}
