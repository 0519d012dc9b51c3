/*
 * Runs each GuiRun job in a new JVM through Install, against a temporary install whose data holds
 * the four checks of ValidationCliTest. The tests assert on the exit status, the printed "name:
 * value" lines and the files the GUI writes. setUp skips every test when DISPLAY is unset. Most
 * tests first rewrite icapp.properties to mark the licence accepted, because only the agree and
 * decline jobs wait for the licence screen. The last three tests run without a new JVM: one stores
 * saved results for the GUI to open, one checks a severity label, and one prints a report page
 * into an image.
 */
package com.sun.vsp.km.ic.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.vsp.km.ic.icapp.Install;
import com.sun.vsp.km.ic.icapp.ValidationCliTest;
import com.sun.vsp.km.ic.validator.CheckImpl;
import com.sun.vsp.km.ic.validator.XMLCheckResults;

import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.nio.file.Files;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The GUI jobs, each in a new JVM driven by GuiRun; they need a display (Xvfb in CI).
 */
public class GuiTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Install install;

    @Before
    public void setUp() throws Exception {
        // Assume marks the test as skipped, not failed, and it runs before anything is written to
        // the temporary folder.
        Assume.assumeTrue(System.getenv("DISPLAY") != null);
        install = new Install(tmp.getRoot());
        // Install.checklist dates the checklist from today with an expiry 30 days later, so the
        // start is not refused as expired.
        install.installData(Install.checklist(ValidationCliTest.CHECKS));
    }

    /**
     * A plain text replace. If the file lacks "license_agree=false", nothing changes, and jobs
     * that wait for panel 0 time out with status 9.
     */
    private void agreed() throws Exception {
        File props = new File(install.etc, "icapp.properties");
        String text = new String(Files.readAllBytes(props.toPath()));
        Files.write(props.toPath(), text.replace("license_agree=false", "license_agree=true").getBytes());
    }

    /**
     * The job and the optional file become GuiRun's arguments. stdin gets no input, and the
     * printed text lands in install.output.
     */
    private int gui(String job, String file) throws Exception {
        return install.run("", "com.sun.vsp.km.ic.gui.GuiRun",
                file == null ? new String[] {job} : new String[] {job, file});
    }

    @Test
    public void agreeingToTheLicenceIsStoredAndShowsTheMainFrame() throws Exception {
        int status = gui("agree", null);
        // Passing install.output as the message shows the child's whole output when the status is
        // wrong.
        assertEquals(install.output, 0, status);
        assertTrue(install.output.contains("Install Check License Agreement"));
        assertTrue(install.output.contains("main: Welcome to Install Check"));
        assertTrue(new String(Files.readAllBytes(new File(install.etc, "icapp.properties").toPath()))
                .contains("license_agree=true"));
    }

    @Test
    public void decliningTheLicenceExits1() throws Exception {
        assertEquals(1, gui("decline", null));
    }

    @Test
    public void customerFormWantsItsRequiredFieldsAndStoresTheCustomer() throws Exception {
        agreed();
        int status = gui("customer", null);
        assertEquals(install.output, 0, status);
        // The first Next on the empty form raises this message; the filled form afterwards leads
        // to Customer.ser being stored.
        assertTrue(install.output.contains("message: Please fill in the company, first name"));
        assertTrue(new File(install.var, "customer/Customer.ser").exists());
    }

    @Test
    public void checkRunReachesTheResults() throws Exception {
        agreed();
        int status = gui("check", null);
        assertEquals(install.output, 0, status);
        // this host: checks 1 (memory) and 2 (no telnetd) pass, check 3 does not apply, check 4
        // finds no process 4242
        assertTrue(install.output.contains("message: These checks could not be run:"));
        // Check 4 on its own indented line inside the message that lists the checks that could not
        // run.
        assertTrue(install.output.contains("\n     4\n"));
        // Of the four checks, check 3 does not apply and check 4 cannot run, so each run reports 0
        // failed out of 2 run.
        assertTrue(install.output, install.output.contains("summary 1: 0 checks failed out of 2 checks run."));
        assertTrue(install.output, install.output.contains("summary 2: 0 checks failed out of 2 checks run."));
        assertTrue(install.output.contains("path: Text report: " + install.var + "/reports/SUNIC"));
        assertTrue(install.output.contains("checks: 2"));
        assertTrue(install.output.contains("failed checks: 0"));
        assertTrue(install.output.contains("detail: Passed"));
        File[] reports = new File(install.var, "reports").listFiles();
        int saved = 0;
        for (int i = 0; i < reports.length; i++) {
            if (reports[i].getName().startsWith("SUNIC")) {
                saved++;
            }
        }
        // Two runs, each saving a text, XML and HTML report with the SUNIC prefix, give 3 × 2 = 6
        // files.
        assertEquals(6, saved);
    }

    @Test
    public void savedResultsOpenInTheResultsScreen() throws Exception {
        agreed();
        XMLCheckResults results = new XMLCheckResults();
        // Three applicable checks of severity 3, of which only check 2 fails, so the summary reads
        // 1 failed out of 3.
        for (int i = 1; i <= 3; i++) {
            CheckImpl check = new CheckImpl();
            check.setCheckNumber(i);
            check.setSeverity(3);
            check.setApplicability(true);
            check.setPassed(i != 2);
            check.setProblemDescription("problem " + i);
            results.addCheck(check);
        }
        // The name follows the SUNIC report pattern, and the results subtitle shows it back.
        File saved = new File(install.var, "reports/SUNIC20200101_000000.xml");
        results.storeCheckResults(saved.getPath());
        int status = gui("open", saved.getPath());
        assertEquals(install.output, 0, status);
        assertTrue(install.output.contains("subtitle: Saved results: SUNIC20200101_000000.xml"));
        assertTrue(install.output.contains("summary: 1 checks failed out of 3 checks run."));
        assertTrue(install.output.contains("checks: 3"));
        assertTrue(install.output.contains("tab from back to print: true"));
        assertTrue(install.output.contains("shift-tab from cancel to print: true"));
    }

    @Test
    public void moderateSeverityHasItsOwnLabel() {
        CheckImpl check = new CheckImpl();
        check.setSeverity(2);
        assertEquals("Severity: Moderate", new GuiCheck(check, 2).toString());
    }

    @Test
    public void updateJarIsInstalled() throws Exception {
        agreed();
        // Each entry of the jar holds "new <name>", so facts.zip reading "new facts.zip" shows the
        // jar's entries replaced the installed data.
        File jar = Install.updateJar(tmp.newFile("update.jar"));
        int status = gui("update", jar.getPath());
        assertEquals(install.output, 0, status);
        assertTrue(install.output.contains("message: The update is installed."));
        assertEquals("new facts.zip",
                new String(Files.readAllBytes(new File(install.var, "data/facts.zip").toPath())));
    }

    @Test
    public void helpShowsTheTopicsOfTheHelpFile() throws Exception {
        agreed();
        int status = gui("help", null);
        assertEquals(install.output, 0, status);
        // getRowCount counts the rows visible when the frame opens, not every topic in the help
        // file.
        assertTrue(install.output.contains("topics: 6"));
        assertTrue(install.output.contains("topic: Installing an update"));
    }

    @Test
    public void printPaneRendersTheTextReportPageByPage() throws Exception {
        File report = tmp.newFile("report.txt");
        StringBuffer text = new StringBuffer();
        // 120 lines, enough for more than one page but no more than five.
        for (int i = 0; i < 120; i++) {
            text.append("Check ").append(i).append(": PASSED\n");
        }
        Files.write(report.toPath(), text.toString().getBytes());
        PrintPane pane = new PrintPane(report.getPath());
        PageFormat format = new PageFormat();
        BufferedImage page = new BufferedImage((int) format.getWidth(), (int) format.getHeight(),
                BufferedImage.TYPE_INT_RGB);
        assertEquals(Printable.PAGE_EXISTS, pane.print(page.createGraphics(), format, 0));
        int dark = 0;
        for (int x = 0; x < page.getWidth(); x++) {
            for (int y = 0; y < page.getHeight(); y++) {
                // Reads the low, blue byte of each pixel and counts values under 128 as dark.
                if ((page.getRGB(x, y) & 0xff) < 128) {
                    dark++;
                }
            }
        }
        assertTrue("no text on the page", dark > 100);
        assertEquals(Printable.PAGE_EXISTS, pane.print(page.createGraphics(), format, 1));
        // Page 1 must exist and page 5 must not, so the report spans two to five pages.
        assertEquals(Printable.NO_SUCH_PAGE, pane.print(page.createGraphics(), format, 5));
    }
}
