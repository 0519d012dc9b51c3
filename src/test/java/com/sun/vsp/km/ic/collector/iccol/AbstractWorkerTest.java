package com.sun.vsp.km.ic.collector.iccol;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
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
        AbstractWorker worker = new AbstractWorker() {
        };
        worker.tableName = "picl";
        worker.in = new BufferedReader(new StringReader(
                "*Node: platform\nPlatformGroup: sun4u\nno colon here\n*Node: cpu0\nid: 0\nempty:\n"));
        Document doc = worker.createDoc();
        assertEquals(2, XPathAPI.selectNodeList(doc, "/table[@name='picl']/instance").getLength());
        assertEquals("sun4u", XPathAPI.eval(doc,
                "/table/instance[@id='platform']/property[@name='platformgroup']").str());
        assertEquals(1, XPathAPI.selectNodeList(doc, "/table/instance[@id='platform']/property").getLength());
        assertEquals("", XPathAPI.eval(doc, "/table/instance[@id='cpu0']/property[@name='empty']").str());
    }
}
