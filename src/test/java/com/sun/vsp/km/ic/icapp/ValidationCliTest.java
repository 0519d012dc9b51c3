/*
 * Runs the CLI validation and update flows end to end and reads what they leave behind: the
 * console summary and the SUNIC reports in text, XML and HTML. CHECKS holds four checks that,
 * against COLLECTOR, each land in a different outcome, so a single run covers passed, failed, not
 * applicable and error. Runs either read a saved collector file passed as a second argument or,
 * through BatchRun, the live host. reportOf finds a saved report by its prefix and extension.
 * Other tests cover a reports folder that has been removed, the expired shipped checklist and
 * installing an update jar.
 */
package com.sun.vsp.km.ic.icapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.vsp.km.ic.validator.XMLCheckResultsFromFile;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ValidationCliTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Install install;

    /**
     * Traced against COLLECTOR: check 1 wants totalMemory ≥ 1024 and gets 2048, so it passes.
     * Check 2 wants telnetd not installed, but it is, so it fails as CRITICAL. Check 3 applies
     * only where the release matches .*Solaris.*, and the release is Debian, so it does not apply.
     * Check 4 asks for process 4242, and only process 1 exists, so it ends in an error.
     */
    public static final String CHECKS =
        "<check id='1' severity='HIGH'><problem>Too little memory</problem>"
        + "<analysis>Memory is &lt;b&gt;low&lt;/b&gt;</analysis><recommendations>Add memory</recommendations>"
        + "<condition><fact class='HostSystem' instance='$HOST' slot='totalMemory' op='ge' value='1024'/></condition></check>"
        + "<check id='2' severity='CRITICAL'><problem>telnetd installed</problem><analysis>Clear text</analysis>"
        + "<recommendations>Remove telnetd</recommendations>"
        + "<condition><fact class='HostPackage' instance='$HOST|telnetd' slot='isInstalled' op='eq' value='false'/></condition></check>"
        + "<check id='3' severity='LOW'><problem>Old Solaris</problem>"
        + "<applicability><fact class='HostSystem' instance='$HOST' slot='release' op='matches' value='.*Solaris.*'/></applicability>"
        + "<condition/></check>"
        + "<check id='4' severity='MODERATE'><problem>No daemon</problem>"
        + "<condition><fact class='HostProcess' instance='$HOST|4242' slot='command' op='eq' value='daemon'/></condition></check>";

    /**
     * Tables and properties are named in lower case, unlike the classes and slots in CHECKS. The
     * outcomes traced above only follow if the run matches the two up.
     */
    static final String COLLECTOR = "<collector>"
        + "<table name='host'><instance id='h1'><property name='kernelarch'>sparc</property></instance></table>"
        + "<table name='system'><instance id='h1'><property name='release'>Debian GNU/Linux 12</property>"
        + "<property name='totalmemory'>2048</property></instance></table>"
        + "<table name='package'><instance id='telnetd'><property name='isinstalled'>true</property></instance></table>"
        + "<table name='process'><instance id='1'><property name='cmd'>init</property></instance></table>"
        + "</collector>";

    @Before
    public void setUp() throws Exception {
        install = new Install(tmp.getRoot());
    }

    /**
     * Returns the first SUNIC file with the extension in listing order, so each test must save at
     * most one report per extension.
     */
    private File reportOf(String extension) {
        File[] reports = new File(install.var, "reports").listFiles();
        for (int i = 0; i < reports.length; i++) {
            if (reports[i].getName().startsWith("SUNIC") && reports[i].getName().endsWith(extension)) {
                return reports[i];
            }
        }
        return null;
    }

    @Test
    public void checksOfASavedCollectorFileAreSummedUpAndSaved() throws Exception {
        install.installData(Install.checklist(CHECKS));
        File collector = tmp.newFile("collector.xml");
        Files.write(collector.toPath(), COLLECTOR.getBytes());

        // FORM answers the customer form and the menu answers follow it. The collector path given
        // as the second argument supplies the data in place of this host.
        assertEquals(0, install.run(ICMainCliTest.FORM + "1\n1\n\n5\n",
                "com.sun.vsp.km.ic.icapp.ICMain", new String[] {"cli", collector.getPath()}));
        // Of the four checks only 1 and 2 count as run: one critical failure and one pass.
        assertTrue(install.output, install.output.contains("Critical failures:      1"));
        assertTrue(install.output.contains("Passed:                 1"));
        assertTrue(install.output.contains("Checks run:             2"));
        assertTrue(install.output.contains("The report is saved as " + reportOf(".txt")));

        XMLCheckResultsFromFile saved = new XMLCheckResultsFromFile(reportOf(".xml").getPath());
        // The XML keeps all four checks, including the one that does not apply and the one that
        // errored.
        assertEquals(4, saved.checkCount());
        assertTrue(saved.getCheck(1).getPassed());
        // The escaped tags in the analysis of CHECKS come back without markup.
        assertEquals("Memory is low", saved.getCheck(1).getAnalysis());
        assertFalse(saved.getCheck(2).getPassed());
        // The CRITICAL check is read back with severity 4.
        assertEquals(4, saved.getCheck(2).getSeverity());
        assertFalse(saved.getCheck(3).getApplicability());
        assertTrue(saved.getCheck(4).getExecutionError());
        assertEquals(1, saved.getSummary().getNotApplicable());
        assertEquals(1, saved.getSummary().getErrors());

        String text = new String(Files.readAllBytes(reportOf(".txt").toPath()));
        assertTrue(text.contains("Customer: ACME"));
        assertTrue(text.contains("Check 2: FAILED (Critical)"));
        assertTrue(text.contains("  Recommendation: Remove telnetd"));
        assertTrue(text.contains("Check 3: NOT APPLICABLE"));
        assertTrue(text.contains("Check 4: ERROR"));
        // The text report names the collector file as its data source.
        assertTrue(text.contains("Data:     " + collector.getPath()));
        String html = new String(Files.readAllBytes(reportOf(".html").toPath()));
        assertTrue(html.contains("<td>Critical</td>"));
    }

    @Test
    public void reportsThatCannotBeWrittenAreNotShownAsSaved() throws Exception {
        install.installData(Install.checklist(CHECKS));
        File collector = tmp.newFile("collector.xml");
        Files.write(collector.toPath(), COLLECTOR.getBytes());
        // With the reports folder gone, saving fails. The run still exits 0 and only says the
        // report could not be saved.
        new File(install.var, "reports").delete();

        assertEquals(0, install.run(ICMainCliTest.FORM + "1\n1\n\n5\n",
                "com.sun.vsp.km.ic.icapp.ICMain", new String[] {"cli", collector.getPath()}));
        assertTrue(install.output.contains("Could not save the report."));
        assertFalse(install.output.contains("The report is saved as"));
    }

    @Test
    public void expiredShippedChecklistExits3() throws Exception {
        // No installData here, so the shipped checklist is used; the lock file is still removed on
        // this exit.
        assertEquals(3, install.cli("5\n"));
        assertTrue(install.output.contains("The checklist has expired."));
        assertFalse(new File(install.var, "icapp.lock").exists());
    }

    @Test
    public void updateMenuInstallsAnUpdateJar() throws Exception {
        install.installData(Install.checklist(CHECKS));
        File jar = Install.updateJar(tmp.newFile("update.jar"));
        // The jar's path is given as an answer to a prompt. Reading back "new checklist.xml" shows
        // the jar's entry replaced the installed checklist.
        assertEquals(0, install.cli(ICMainCliTest.FORM + "1\n3\n" + jar + "\n5\n"));
        assertTrue(install.output.contains("The update is installed."));
        assertEquals("new checklist.xml",
                new String(Files.readAllBytes(new File(install.var, "data/checklist.xml").toPath())));
    }

    @Test
    public void batchRunChecksThisHostAndSavesTheReports() throws Exception {
        install.installData(Install.checklist(CHECKS));
        // BatchRun reads no input and no customer is stored, so the report shows "NA" as the
        // customer. It checks this host directly and leaves collectorOutput.txt in the reports
        // folder.
        assertEquals(0, install.run("", "com.sun.vsp.km.ic.icapp.BatchRun", new String[0]));
        assertTrue(install.output, install.output.contains("Results summary:"));
        String text = new String(Files.readAllBytes(reportOf(".txt").toPath()));
        assertTrue(text.contains("Customer: NA"));
        assertTrue(text.contains("Check 1: PASSED"));
        assertTrue(new File(install.var, "reports/collectorOutput.txt").exists());
    }
}
