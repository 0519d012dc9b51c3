package com.sun.eras.common.translator.cml;

/**
 * Stand-in for the outside rule engine (com.sun.eras), which cannot be had: only the members that the project calls.
 * Makes translators of check markup; only "TEXT" (plain text) is served.
 */
public class CmlTranslatorFactory {

    private static CmlTranslatorFactory instance = new CmlTranslatorFactory();

    public static CmlTranslatorFactory getInstance() {
        return instance;
    }

    public CmlTranslator createCmlTranslator(String type)
            throws TranslatorFactoryInitializationException {
        if (!"TEXT".equals(type)) {
            throw new TranslatorFactoryInitializationException("No CML translator for " + type);
        }
        return new CmlTranslator();
    }
}
