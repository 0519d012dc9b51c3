package com.sun.eras.common.checkstorage;

import com.sun.eras.common.checks.CheckExternalProperties;
import com.sun.eras.common.checks.CheckSeverity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the outside rule engine (com.sun.eras), which cannot be had: only the members that the project calls.
 * Reads a checklist file (its form is in the README):
 * <pre>
 * &lt;checklist generated="yyyy-MM-dd" expires="yyyy-MM-dd"&gt;
 *   &lt;check id="1" severity="HIGH" revision="1.0" minKaeVersion="1.0"&gt;
 *     &lt;problem/&gt; &lt;analysis/&gt; &lt;recommendations/&gt; &lt;humanRule/&gt;
 *     &lt;applicability&gt;&lt;fact class="" instance="" slot="" op="" value=""/&gt;&lt;/applicability&gt;
 *     &lt;condition&gt;&lt;fact .../&gt;&lt;/condition&gt;
 *   &lt;/check&gt;
 * &lt;/checklist&gt;
 * </pre>
 */
public class XmlCheckStorage {

    private String fileName;
    private Date generationDate;
    private Date expirationDate;

    public XmlCheckStorage(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Reads the file: its dates and a CheckExternalProperties for each check.
     */
    public Vector getChecks() throws CheckStorageException {
        Vector checks = new Vector();
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new java.io.File(fileName)).getDocumentElement();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            generationDate = format.parse(root.getAttribute("generated"));
            expirationDate = format.parse(root.getAttribute("expires"));
            NodeList nl = root.getElementsByTagName("check");
            for (int i = 0; i < nl.getLength(); i++) {
                Element check = (Element) nl.item(i);
                String id = check.getAttribute("id");
                Integer.parseInt(id);
                CheckSeverity severity = CheckSeverity.forName(check.getAttribute("severity"));
                if (severity == null) {
                    throw new CheckStorageException("Check " + id + ": unknown severity "
                            + check.getAttribute("severity"));
                }
                checks.addElement(new CheckExternalProperties(id, severity,
                        text(check, "problem"), text(check, "analysis"),
                        text(check, "recommendations"), text(check, "humanRule"),
                        attribute(check, "revision"), attribute(check, "minKaeVersion"),
                        tests(check, "applicability"), tests(check, "condition")));
            }
        } catch (CheckStorageException e) {
            throw e;
        } catch (ParseException e) {
            throw new CheckStorageException(fileName + ": " + e.getMessage());
        } catch (NumberFormatException e) {
            throw new CheckStorageException(fileName + ": check id " + e.getMessage());
        } catch (Exception e) {
            throw new CheckStorageException(fileName + ": " + e.toString());
        }
        return checks;
    }

    public Date getGenerationDate() {
        return generationDate;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    private static String text(Element check, String name) {
        NodeList nl = check.getElementsByTagName(name);
        if (nl.getLength() == 0) {
            return null;
        }
        return nl.item(0).getTextContent().trim();
    }

    private static String attribute(Element check, String name) {
        String value = check.getAttribute(name);
        return value.length() == 0 ? null : value;
    }

    /**
     * The fact tests under the named element; none when it is absent.
     */
    private static Vector tests(Element check, String name) {
        Vector tests = new Vector();
        NodeList groups = check.getElementsByTagName(name);
        if (groups.getLength() > 0) {
            NodeList facts = ((Element) groups.item(0)).getElementsByTagName("fact");
            for (int i = 0; i < facts.getLength(); i++) {
                Element fact = (Element) facts.item(i);
                tests.addElement(new String[] {fact.getAttribute("class"),
                        fact.getAttribute("instance"), fact.getAttribute("slot"),
                        fact.getAttribute("op"), fact.getAttribute("value")});
            }
        }
        return tests;
    }
}
