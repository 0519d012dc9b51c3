/*
 * Runs CollectorMain through Install in a temporary folder and checks that its XML output matches
 * what shell commands report on this machine. Values are read with XPath and compared to the first
 * line those commands print. The tests also cover an output path that cannot be written, and a
 * query that fails when WORKER_PATH points at a folder with no workers jar.
 */
package com.sun.vsp.km.ic.collector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.vsp.km.ic.collector.iccol.Collector;
import com.sun.vsp.km.ic.icapp.Install;
import com.sun.vsp.km.ic.query.QueryException;
import com.sun.vsp.km.ic.query.QueryObject;
import com.sun.vsp.km.util.XMLUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;

import org.apache.xpath.XPathAPI;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

public class CollectorMainTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Runs the command through "sh -c" and keeps only the first line of standard output, or null
     * if nothing is printed. It reads before waiting for the process to exit.
     */
    private static String sh(String command) throws Exception {
        Process p = new ProcessBuilder("sh", "-c", command).start();
        String line = new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
        p.waitFor();
        return line;
    }

    /**
     * Returns the XPath string value, so a path that matches nothing gives "" and not null, and
     * the assertions below then fail on the value.
     */
    private static String value(Document doc, String xpath) throws Exception {
        return XPathAPI.eval(doc, xpath).str();
    }

    @Test
    public void collectorOutputHoldsThisMachinesData() throws Exception {
        Install install = new Install(tmp.getRoot());
        File out = new File(tmp.getRoot(), "out.xml");
        // Exit code 0 means the run succeeded, with the output file as the only argument.
        assertEquals(0, install.run("", "com.sun.vsp.km.ic.collector.CollectorMain",
                new String[] {out.getPath()}));
        Document doc = XMLUtil.getDocumentFromFile(out.getPath());

        // The host and system tables are both looked up by this same instance id.
        String host = "/collector/table[@name='host']/instance[@id='0a0b0c0d']";
        assertEquals(sh("uname -m"), value(doc, host + "/property[@name='kernelarch']"));
        String system = "/collector/table[@name='system']/instance[@id='0a0b0c0d']";
        // Memory in megabytes is pages times page size divided by 1024 * 1024 and truncated, e.g.
        // 2097152 pages of 4096 bytes give 8192.
        long pages = Long.parseLong(sh("getconf _PHYS_PAGES"));
        long pageSize = Long.parseLong(sh("getconf PAGESIZE"));
        assertEquals(String.valueOf(pages * pageSize / (1024 * 1024)),
                value(doc, system + "/property[@name='totalmemory']"));
        assertEquals(sh("head -1 /etc/release"), value(doc, system + "/property[@name='release']"));
        assertTrue(value(doc, "/collector/table[@name='cpu']/instance[1]/property[@name='cpufrequency']")
                .matches("[0-9]+"));
        // Takes the first package dpkg lists, so the test expects a dpkg-based system.
        String pkg = sh("dpkg-query -W -f '${Package}\\n' | head -1");
        assertEquals("true", value(doc, "/collector/table[@name='package']/instance[@id='" + pkg
                + "']/property[@name='isinstalled']"));
        // Exactly one process instance with id 1 must be present.
        assertEquals(1, XPathAPI.selectNodeList(doc,
                "/collector/table[@name='process']/instance[@id='1']").getLength());

        // The collector also writes a text report under install.var.
        String text = new String(Files.readAllBytes(
                new File(install.var, "reports/collectorOutput.txt").toPath()));
        assertTrue(text.contains("Table: package"));
        assertTrue(text.contains("  Instance: " + pkg));
    }

    @Test
    public void outputThatCannotBeWrittenIsNotShownAsSaved() throws Exception {
        Install install = new Install(tmp.getRoot());
        // The "none" directory is never created, so writing fails, the run must exit with 1 and
        // the saved message must not be printed.
        File out = new File(tmp.getRoot(), "none/out.xml");
        assertEquals(1, install.run("", "com.sun.vsp.km.ic.collector.CollectorMain",
                new String[] {out.getPath()}));
        assertFalse(install.output.contains("Collector output saved"));
    }

    @Test(expected = QueryException.class)
    public void missingWorkersJarFailsTheQuery() throws Exception {
        // The property is cleared in finally so later tests in the same JVM don't see this empty
        // folder.
        System.setProperty("WORKER_PATH", tmp.getRoot().getPath());
        try {
            new Collector().executeQuery(new QueryObject("host", "h1", "kernelarch"));
        } finally {
            System.clearProperty("WORKER_PATH");
        }
    }
}
