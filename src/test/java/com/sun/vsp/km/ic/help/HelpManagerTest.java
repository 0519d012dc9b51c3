/*
 * Tests how HelpManager refuses bad input: a file that breaks its DTD, a path through a topic that
 * does not exist, and a file that does not exist. The refusals are told apart by their KMException
 * error codes, compared as longs. Two tests read the built help files under target/icapp, so the
 * build must have produced them first.
 */
package com.sun.vsp.km.ic.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.sun.vsp.km.util.KMException;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HelpManagerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void helpFileThatBreaksItsDtdIsRefused() throws Exception {
        // The DTD is copied next to the XML so that the SYSTEM reference "help.dtd" resolves
        // beside it.
        Files.copy(new File("target/icapp/help/help.dtd").toPath(),
                new File(tmp.getRoot(), "help.dtd").toPath());
        File help = tmp.newFile("help.xml");
        FileWriter w = new FileWriter(help);
        w.write("<?xml version=\"1.0\"?>\n<!DOCTYPE Help SYSTEM \"help.dtd\">\n"
                + "<Help><Topic><Content>no name, no description</Content></Topic></Help>\n");
        w.close();
        try {
            new HelpManager(help.getPath());
            fail("a help file that breaks its DTD was taken");
        } catch (KMException e) {
            assertEquals(5302L, e.getErrorCode());
        }
    }

    @Test
    public void pathThroughAMissingTopicFindsNothing() throws Exception {
        HelpManager help = new HelpManager("target/icapp/help/help_en.xml");
        // Path segments are joined by "::". A path whose second segment names no topic must give
        // null, not an exception.
        assertNull(help.getTopicFromPath("HelpRoot::none::deeper::topic"));
    }

    @Test
    public void missingHelpFileIsRefused() {
        try {
            new HelpManager(new File(tmp.getRoot(), "none.xml").getPath());
            fail("a missing help file was taken");
        } catch (KMException e) {
            assertEquals(5002L, e.getErrorCode());
        }
    }
}
