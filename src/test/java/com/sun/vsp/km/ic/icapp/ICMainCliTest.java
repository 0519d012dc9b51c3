/*
 * Runs ICMain in cli mode in a new JVM for each test, answering its prompts on stdin, and checks
 * the exit status, the console output and the files under ICAPP_VAR. FORM answers the customer
 * form in order, and the menu choices follow it. A start without the data folder falls back to the
 * shipped checklist, which has expired and gives status 3; an existing lock file also gives 3.
 */
package com.sun.vsp.km.ic.icapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ICMainCliTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Install install;

    /**
     * Twelve answers in form order; the eleventh is left empty.
     */
    static final String FORM = "ACME\n1 Main St\nSpringfield\nIL\nUS\n12345\nJane\nDoe\n555-0100\n"
            + "jane@example.com\n\nSN1\n";

    @Before
    public void setUp() throws Exception {
        install = new Install(tmp.getRoot());
        // An empty checklist that is still current lets the start pass the expiry test without
        // running any checks.
        install.installData(Install.checklist(""));
    }

    @Test
    public void customerFormIsStoredAndReadBackAtTheNextStart() throws Exception {
        // The first start asks for the form, stores it in Customer.ser and removes icapp.lock on
        // the way out.
        assertEquals(0, install.cli(FORM + "1\n5\n"));
        assertTrue(install.output.contains("Enter the customer information."));
        assertTrue(new File(install.var, "customer/Customer.ser").exists());
        assertFalse(new File(install.var, "icapp.lock").exists());

        // The second start reads the stored customer back, so the form prompt does not appear and
        // the stored fields are printed.
        assertEquals(0, install.cli("2\n1\n5\n"));
        assertFalse(install.output.contains("Enter the customer information."));
        assertTrue(install.output.contains("Company:\tACME"));
        assertTrue(install.output.contains("Email:\tjane@example.com"));
    }

    @Test
    public void requiredCustomerFieldIsAskedAgain() throws Exception {
        // The leading empty line leaves the first field blank, so it is asked again, and FORM then
        // answers it.
        install.cli("\n" + FORM + "1\n5\n");
        assertTrue(install.output.contains("This field is required."));
        assertTrue(install.output.contains("Company:\tACME"));
    }

    @Test
    public void helpMenuShowsATopicOfTheHelpFile() throws Exception {
        install.cli(FORM + "1\n4\n4\n1\n5\n");
        assertTrue(install.output.contains("Installing an update"));
        assertTrue(install.output.contains("An update is a jar file"));
    }

    @Test
    public void startWithoutTheDataFolderUsesTheShippedData() throws Exception {
        File[] data = new File(install.var, "data").listFiles();
        for (int i = 0; i < data.length; i++) {
            data[i].delete();
        }
        new File(install.var, "data").delete();
        // the shipped checklist has expired
        assertEquals(3, install.cli("5\n"));
        assertTrue(install.output.contains("The checklist has expired."));
    }

    @Test
    public void startWithoutArgumentsDoesNothing() throws Exception {
        // With no argument, ICMain exits 0 and prints nothing.
        assertEquals(0, install.run("", "com.sun.vsp.km.ic.icapp.ICMain", new String[0]));
        assertEquals("", install.output);
    }

    @Test
    public void startWhileTheLockExistsExits3() throws Exception {
        // A lock file that already exists makes the start exit 3 and report the lock file.
        assertTrue(new File(install.var, "icapp.lock").createNewFile());
        assertEquals(3, install.cli("5\n"));
        assertTrue(install.output.contains("Lock file: "));
    }
}
