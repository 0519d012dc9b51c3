/*
 * Checks how AbstractWorker.createDoc turns helper output lines into a table document of instances
 * and properties. One test feeds well-formed text; the other feeds a reader that fails after one
 * line and expects parsing to stop with what was read so far. The second test runs this both for
 * the base class and for PackagePatchWorker.
 */
package com.sun.vsp.km.ic.collector.iccol;

import static org.junit.Assert.assertEquals;

import com.sun.vsp.km.ic.collector.iccol.worker.PackagePatchWorker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

import org.apache.xpath.XPathAPI;
import org.junit.Test;
import org.w3c.dom.Document;

public class AbstractWorkerTest {

    /**
     * "*Key: id" opens a record, "Key: value" adds a lower-cased property to it, other lines are
     * passed over.
     */
    @Test
    public void recordsAndPropertiesAreReadFromTheHelpersOutput() throws Exception {
        // An empty anonymous subclass, so only the base parsing is exercised.
        AbstractWorker worker = new AbstractWorker() {
        };
        worker.tableName = "picl";
        // Traced: two records, platform and cpu0. "no colon here" adds nothing, and "empty:" gives
        // a property with an empty value.
        worker.in = new BufferedReader(new StringReader(
                "*Node: platform\nPlatformGroup: sun4u\nno colon here\n*Node: cpu0\nid: 0\nempty:\n"));
        Document doc = worker.createDoc();
        assertEquals(2, XPathAPI.selectNodeList(doc, "/table[@name='picl']/instance").getLength());
        assertEquals("sun4u", XPathAPI.eval(doc,
                "/table/instance[@id='platform']/property[@name='platformgroup']").str());
        // Platform ends up with a single property, which shows the colonless line was skipped.
        assertEquals(1, XPathAPI.selectNodeList(doc, "/table/instance[@id='platform']/property").getLength());
        assertEquals("", XPathAPI.eval(doc, "/table/instance[@id='cpu0']/property[@name='empty']").str());
    }

    /**
     * A reader that gives one line, then fails on every read.
     */
    private static BufferedReader failingAfter(final String line) {
        // The StringReader passed in is empty; only readLine is overridden, so this works only
        // while createDoc reads by lines.
        return new BufferedReader(new StringReader("")) {
            boolean read;

            public String readLine() throws IOException {
                if (read) {
                    throw new IOException("broken pipe");
                }
                read = true;
                return line;
            }
        };
    }

    /**
     * The timeout turns an endless retry on a failing read into a test failure instead of a hang.
     */
    @Test(timeout = 20000)
    public void aFailedReadEndsTheHelpersOutput() throws Exception {
        AbstractWorker worker = new AbstractWorker() {
        };
        worker.tableName = "picl";
        worker.in = failingAfter("*Node: platform");
        assertEquals(1, XPathAPI.selectNodeList(worker.createDoc(), "/table/instance").getLength());

        AbstractWorker packages = new PackagePatchWorker();
        // The one line read gives the instance id bash before the failure ends the input.
        packages.in = failingAfter("*PKG: bash");
        assertEquals("bash", XPathAPI.eval(packages.createDoc(), "/table/instance/@id").str());
    }
}
