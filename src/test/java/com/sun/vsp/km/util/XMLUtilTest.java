/*
 * Tests XMLUtil's DOM helpers against small XML files written to a temporary folder. Each file is
 * parsed through getRootNodeFromFile, and the tests then query the root node it returns.
 */
package com.sun.vsp.km.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Node;

public class XMLUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Node root(String xml) throws Exception {
        File file = tmp.newFile();
        Files.write(file.toPath(), xml.getBytes());
        return XMLUtil.getRootNodeFromFile(file.getPath());
    }

    @Test
    public void propertyIsFoundAmongFormattedText() throws Exception {
        // The newlines and indentation put whitespace text nodes between the property elements.
        // The lookup by attribute must pass over them and find the second property.
        Node instance = root("<instance>\n  <property name='a'>1</property>\n"
                + "  <property name='b'>2</property>\n</instance>\n");
        assertEquals("instance", instance.getNodeName());
        assertEquals("2", XMLUtil.getTextFromNode(
                XMLUtil.getChildNodeWithAttributeValue(instance, "name", "b")));
    }

    @Test
    public void missingIntChildGivesMinusOne() throws Exception {
        Node check = root("<check><number>7</number></check>");
        assertEquals(7, XMLUtil.getIntChildValue(check, "number"));
        // An absent child gives -1 instead of throwing, while a present one is parsed, here 7.
        assertEquals(-1, XMLUtil.getIntChildValue(check, "severity"));
    }
}
