/*
 * Loads the translator.xml found under WORKER_PATH and checks how ISTranslator maps a fact name,
 * key and slot to a collector table, instance and property, and back again. It also checks how
 * unknown slots fail and what defaults are given when a node is missing.
 */
package com.sun.vsp.km.ic.collector.inputsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.sun.vsp.km.ic.query.QueryObject;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The shipped translator.xml through ISTranslator.
 */
public class ISTranslatorTest {

    @BeforeClass
    public static void shippedTranslator() {
        // Set once before any test, as an absolute path, so the translator is read from the built
        // data folder.
        System.setProperty("WORKER_PATH", new File("target/icapp/data").getAbsolutePath());
    }

    @Test
    public void factMapsOntoCollectorPropertyWithoutTheHostPrefix() throws Exception {
        // The instance is the last field of the "|"-separated key, with the leading host dropped,
        // and the property is the slot lower-cased. getSlotName turns it back into "isInstalled".
        QueryObject qo = ISTranslator.getQueryObject("HostPackage", "h1|base-files", "isInstalled");
        assertEquals("package", qo.getTableName());
        assertEquals("base-files", qo.getInstanceName());
        assertEquals("isinstalled", qo.getPropertyName());
        assertEquals("isInstalled", ISTranslator.getSlotName(qo));
        assertEquals("boolean", ISTranslator.getSlotType("HostPackage", "isInstalled"));

        qo = ISTranslator.getQueryObject("HostProcess", "h1|zone|77", "command");
        // With three fields, "h1|zone|77" still gives only the last one, 77.
        assertEquals("77", qo.getInstanceName());
    }

    @Test
    public void unknownSlotHasNoEntry() throws Exception {
        try {
            // The two calls fail differently for the same missing slot: getQueryObject with
            // NullPointerException, getSlotType with TranslationException.
            ISTranslator.getQueryObject("HostPackage", "h1|x", "nothing");
            fail("a slot the translator lacks was mapped");
        } catch (NullPointerException e) {
            // locateFact reads this as no translator entry
        }
        try {
            ISTranslator.getSlotType("HostPackage", "nothing");
            fail("a slot the translator lacks was typed");
        } catch (TranslationException e) {
            // expected
        }
    }

    @Test
    public void missingPackageDefaultsToNotInstalled() {
        // A missing package's isinstalled yields a node whose text is "false", while other tables
        // get null.
        assertEquals("false", ISTranslator.nodeNotFound(
                new QueryObject("package", "absent", "isinstalled")).item(0).getTextContent());
        assertNull(ISTranslator.nodeNotFound(new QueryObject("process", "42", "cmd")));
    }
}
