package com.sun.vsp.km.util;

import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.xerces.parsers.DOMParser;
import org.apache.xml.serialize.DOMSerializer;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Utility for XML DOM based document processing.
 */
public class XMLUtil {

    /**
     * Performs null checks before appending a child node to a parent node.
     *
     * @param parent node.
     * @param child node.
     */
    public static void appendChildNode(Node parentNode, Node childNode) {
        // A null child is ignored, so the null result of createElementWithContent for a null value
        // can be passed straight in.
        if (childNode != null) {
            parentNode.appendChild(childNode);
        }
    }

    /**
     * Counts direct element children with this name only; a null parent or name gives 0.
     */
    public static int countChildren(Element parentElement, String childName) {
        int count = 0;

        if (parentElement != null && childName != null) {
            List children = getChildrenElementsByName(childName, parentElement);
            if (children != null) {
                count = children.size();
            }
        }
        return count;
    }

    /**
     * Counts are summed per name, so passing the same name twice counts its children twice.
     */
    public static int countChildren(Element parentElement, String childName1,
            String childName2) {
        List childNamesCollection = new Vector();

        childNamesCollection.add(childName1);
        childNamesCollection.add(childName2);

        return countChildren(parentElement, childNamesCollection);
    }

    public static int countChildren(Element parentElement, String childName1,
        String childName2, String childName3) {

        List childNamesCollection = new Vector();
        childNamesCollection.add(childName1);
        childNamesCollection.add(childName2);
        childNamesCollection.add(childName3);

        return countChildren(parentElement, childNamesCollection);
    }

    /**
     * Null names in the list are skipped and a null parent gives 0; only direct children are
     * counted.
     */
    public static int countChildren(Element parentElement,
            List childNamesCollection) {

        int countOfChildren = 0;

        if (parentElement != null) {

            Iterator i = childNamesCollection.iterator();

            while (i.hasNext()) {
                String childName = (String) i.next();
                if (childName != null) {
                    List children = getChildrenElementsByName(childName,
                            parentElement);
                    countOfChildren = countOfChildren + children.size();
                }
            }
        }
        return countOfChildren;
    }

    /**
     * Constructs a new DOM document.
     *
     * @return Document constructed.
     */
    public static Document createDocument() {

        // Stays null if no DocumentBuilder can be configured, and that null is returned.
        Document d = null;

        try {

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = dbf.newDocumentBuilder();
            d = builder.newDocument();

        } catch (javax.xml.parsers.ParserConfigurationException e) {
            new KMException(e.getMessage(), KMErrno.E_KM_TRANSFORM_FAIL);
        }

        return d;
    }

    /**
     * Helper method for creating an <code>Element</code> node with a specified
     * tag name and which contains a text node containing a String representation
     * of the specified <code>int</code> value.
     *
     * @param d Document to contain Element.
     * @param elementName tagname.
     * @param intValue value for element
     *
     * @return Element node.
     */
    public static Element createElementWithContent(Document d,
        String elementName, int intValue) {

        // For example 42 gives an element whose text is "42".
        String elementValue = String.valueOf(intValue);
        return createElementWithContent(d, elementName, elementValue);
    }

    public static Element createElementWithContent(Document d,
        String elementName, String elementValue) {

        return createElementWithContent(d, elementName, elementValue,
            Node.TEXT_NODE);
    }

    /**
     * Returns null when elementValue is null, so no empty element is made; any childNodeType other
     * than CDATA_SECTION_NODE gives a text node.
     */
    public static Element createElementWithContent(Document d,
        String elementName, String elementValue, short childNodeType) {

        Element e = null;

        if (elementValue != null) {
            e = d.createElement(elementName);
            Node subnode = null;
            if (childNodeType == Node.CDATA_SECTION_NODE) {
                subnode = d.createCDATASection(elementValue);
            } else {
                subnode = d.createTextNode(elementValue);
            }

            XMLUtil.appendChildNode(e, subnode);
        }
        return e;
    }

    public static String getAttributeValue(Node n, String attrName) {

        // A missing attribute yields "" because getTextFromNode turns null into an empty string.
        Node attr = n.getAttributes().getNamedItem(attrName);
        return XMLUtil.getTextFromNode(attr);
    }

    /**
     * Returns the boolean value of the named child's text.
     */
    public static boolean getBoolChildValue(Node parent, String childName) {
        boolean value = false;
        // A missing child reads as "", so the result is false; only "true" in any case gives true.
        String s = XMLUtil.getTextFromNodeWithName(parent, childName).trim();
        if (s != null) {
            value = Boolean.valueOf(s).booleanValue();
        }
        return value;
    }

    /**
     * Return Node reference corresponding typically to a property.
     * of a Propert class.
     */
    public static Element getChildElementByName(String nodename, Element element) {

        Node n = null;

        // Returns the first element child with this name, passing over non-element nodes of the
        // same name; null if none.
        if (element.hasChildNodes()) {

            Node subnode = element.getFirstChild();
            while (subnode != null) {
                if (subnode.getNodeName().equals(nodename) &&
                        subnode.getNodeType() == Node.ELEMENT_NODE) {
                    n = subnode;
                    break;
                }
                subnode = subnode.getNextSibling();
            }
        }
        return (Element) n;
    }

    /**
     * Return Node reference corresponding typically to a property.
     * of a Propert class.
     */
    public static Node getChildNodeByName(Node parent, String nodename) {
        if (parent.hasChildNodes()) {
            Node subnode = parent.getFirstChild();
            while (subnode != null) {
                // Unlike getChildElementByName this matches any node type, so the name "#text"
                // finds a text node.
                if (subnode.getNodeName().equals(nodename)) {
                    return subnode;
                } else {
                    subnode = subnode.getNextSibling();
                }
            } // end while
        }
        return null;
    }

    /**
     * Return Node reference corresponding typically to a property.
     * of a Propert class.
     */
    public static Node getChildNodeWithAttributeValue(Node parent, String attrName, String value) {

        Node node = null;
        NodeList children = parent.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node e = children.item(i);
            // Only elements carry attributes; text between them is skipped.
            if (e.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            String val = XMLUtil.getAttributeValue(e, attrName);
            // A child without the attribute reads as "", so it matches only an empty value.
            if (val.equals(value)) {
                node = children.item(i);
                break;
            }
        }
        return node;
    }

    /**
     * Return List of child elements
     * Does not return any CDDATA or Text nodes.
     */
    public static List getChildrenElements(Element parent) {

        List result = new Vector();

        NodeList childrenNodes = parent.getChildNodes();

        for (int i = 0; i < childrenNodes.getLength(); i++) {
            Node childNode = childrenNodes.item(i);

            // Only direct children, in document order.
            if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                result.add(childNode);
            }
        }

        return result;
    }

    /**
     * Return list of children with matching names.
     */
    public static List getChildrenElementsByName(String childName, // element name.
    Element parent) {

        List result = new Vector();
        NodeList childrenNodes = parent.getChildNodes();
        for (int i = 0; i < childrenNodes.getLength(); i++) {
            Node childNode = childrenNodes.item(i);

            // Direct children only, in document order; nested elements with the same name are not
            // included.
            if (childNode.getNodeType() == Node.ELEMENT_NODE &&
                childNode.getNodeName().equals(childName)) {
                result.add(childNode);
            }

        }
        return result;
    }

    /**
     * Generate DOM document from a file.
     *
     * @param inputPath Name of XML file from which to construct DOM Document.
     *
     * @return Document object representing XML file.
     */
    public static Document getDocumentFromFile(String inputPath) throws KMException {

        Document d = null;

        try {
            DOMParser parser = new DOMParser();
            parser.parse(inputPath);
            d = parser.getDocument();
        } catch (java.io.IOException e) {
            throw new KMException(inputPath, KMErrno.ENOEN);
        } catch (org.xml.sax.SAXException e) {
            throw new KMException(e.getMessage(),
                    5209L);
        }

        return d;
    }

    /**
     *  Generate XML Document from a file with a set SAX parser feature.
     */
    public static Document getDocumentFromFile(String inputPath, String feature,
        boolean value) throws KMException {

        Document d = null;
            try {
            DOMParser parser = new DOMParser();
            // A null feature leaves the parser defaults in place.
            if (feature != null) {
            parser.setFeature(feature, value);
            } // end if
            parser.parse(inputPath);
            d = parser.getDocument();
        } catch (java.io.IOException e) {
            System.out.println("IOE");
            throw new KMException(inputPath, KMErrno.ENOEN);
        } catch (org.xml.sax.SAXException e) {
            System.out.println("SAX");
            throw new KMException(e.getMessage(),
                5209L);
        }
        // Every document read through this method, including the root-node and validated variants,
        // is echoed to standard output.
        outputDOM(d);
        return d;
    }

    /**
     * Returns the value of property
     */
    public static int getIntChildValue(Node parent, String childName) {
        int value = -1;
        // Text is trimmed first, so " 12 " gives 12; a missing child gives "", which keeps -1.
        String s = XMLUtil.getTextFromNodeWithName(parent, childName).trim();
        if (s.length() > 0) {
            value = Integer.valueOf(s).intValue();
        }
        return value;
    }

    /**
     * Generate Root Node from a file
     */
    public static Node getRootNodeFromFile(String inputPath) throws KMException {
        // No parser feature is set, but the document is still echoed to standard output.
        return getRootNodeFromFile(inputPath,
                "http://xml.org/sax/features/validation", false);
    }

    /**
     * Generate Root Node from a file with a set SAX parser feature.
     *
     * This will allow you to set SAX parser features including
     * validation.  For example:
     * try {
     * Node n = XMLUtil.getRootNodeFromFile(source,
     *    	"http://xml.org/sax/features/validation", true);
     * } catch (KMException k) {
     * k.printStackTrace();
     * }
     * Will turn on validation against an DTD specified in yoru schema.
     */
    public static Node getRootNodeFromFile(String inputPath, String feature,
        boolean value) throws KMException {
        return getDocumentFromFile(inputPath, feature, value).
            getDocumentElement();
    }

    /**
     * Return the text of a specified sub node of a localized set of nodes
     * with the same name which are distinguished by a locale-identifying
     * attribute such as
     * <code>&lt;arbitrary&gt;
     * &lt;outerNode&gt;
     * &lt;innerNode&gt;Contents1&lt;/innerNode&gt;
     * &lt;innerNode lang="en_US"&gt;Contents2&lt;/innerNode&gt;
     * &lt;/outerNode&gt;
     * &lt;/arbitrary&gt;</code>
     *
     * The locale of the "best fit" will be or a match or a close match
     * based on the given locale; otherwise the first node is used.
     *
     * If the child node does not apply to locales, then only one subnode
     * will exist and it will be returned regardless of any locale attributes
     * or lack thereof.
     */
    public static String getTextByLocale(Node parent, String elementName,
        Locale l, String attributeName) {

        // Tries in order: the only candidate regardless of attributes, an exact l.toString() match
        // such as "en_US", a value starting with the language such as "en", then the first
        // candidate; null when there is none.
        Vector vcandidates = new Vector(); // Node with partial matching
        // locales

        if (parent.hasChildNodes()) {
            Node subnode = parent.getFirstChild();
            while (subnode != null) {
                if (subnode.getNodeName().equals(elementName)) {
                    vcandidates.add(subnode);
                }
                subnode = subnode.getNextSibling(); // Next child
            }
        }

        if (vcandidates.size() == 1) {
            return XMLUtil.getTextFromNode( (Node) vcandidates.elementAt(0));
        }

        for (int i = 0; i < vcandidates.size(); i++) {
            Node n = (Node) vcandidates.elementAt(i);
            String lang = XMLUtil.getAttributeValue(n, attributeName);
            if (l.toString().equals(lang)) {
                return XMLUtil.getTextFromNode(n);
            }
        }

        for (int i = 0; i < vcandidates.size(); i++) {
            Node n = (Node) vcandidates.elementAt(i);

            String lang = XMLUtil.getAttributeValue(n, attributeName);
            // A candidate lacking the attribute reads as "" and does not match a non-empty
            // language.
            if (lang.startsWith(l.getLanguage())) {
                return XMLUtil.getTextFromNode(n);
            }
        }

        if (vcandidates.size() > 0) {
            return XMLUtil.getTextFromNode( (Node) vcandidates.elementAt(0));
        }
        return null;
    }

    /**
     * Returns only the first run of adjacent text or CDATA nodes; text after an intervening
     * element is dropped, and null is returned when there is no text child.
     */
    public static String getTextFromElement(Element src) {

        NodeList children = src.getChildNodes();
        StringBuffer sb = null;
        for (int i = 0; i < children.getLength(); i++) {
            Node n = children.item(i);
            if (isTextNode(n)) {
                sb = new StringBuffer(n.getNodeValue());
                n = n.getNextSibling();
                while (isTextNode(n)) {
                    sb.append(n.getNodeValue());
                    n = n.getNextSibling();
                }
                return sb.toString();
            } // end if
        } // end for
        return null;
    }

    /**
     * Bundle textnodes contained by a specified node
     * into a single colocated and sequential string.
     */
    public static String getTextFromNode(Node parent) {

        StringBuffer textBuffer = new StringBuffer();

        // Returns "" rather than null, which getAttributeValue and getTextFromNodeWithName rely on
        // for missing nodes.
        if (parent == null) {
            return textBuffer.toString();
        }

        if (parent.hasChildNodes()) {

            Node subnode = parent.getFirstChild();

            // Concatenates all direct text and CDATA children in order, skipping elements; text
            // nested inside child elements is not included.
            while (subnode != null) {
                if (subnode.getNodeType() == Node.CDATA_SECTION_NODE ||
                    subnode.getNodeType() == Node.TEXT_NODE) {
                    if (subnode.getNodeValue() != null) {
                        textBuffer.append(subnode.getNodeValue());
                    }
                }
                subnode = subnode.getNextSibling();
            }
        }

        return textBuffer.toString();
    }

    /**
     * Bundle textnodes contained by a node with the designated name contained
     * by a specified parent node into a single colocated and sequential
     * string.
     */
    public static String getTextFromNodeWithName(Node parent,
        String elementName) {

        Node subnode = getChildNodeByName(parent, elementName);
        return getTextFromNode(subnode);
    }

    public static Document getValidatedDocumentFromFile(String inputPath) throws
        KMException {
        // Turns on DTD validation through the standard SAX validation feature.
        return getDocumentFromFile(inputPath, "http://xml.org/sax/features/validation", true);
    }

    public static Node getValidatedRootNodeFromFile(String inputPath) throws
        KMException {
        return getDocumentFromFile(inputPath, "http://xml.org/sax/features/validation", true).
            getDocumentElement();
    }

    protected static boolean isTextNode(Node n) {

        // Null counts as not text, which ends the run in getTextFromElement.
        if (n == null) {
            return false;
        }

        short nodeType = n.getNodeType();
        if (nodeType == Node.CDATA_SECTION_NODE ||
                nodeType == Node.TEXT_NODE) {
            return true;
        }
        return false;
    }

    public static void outputDOM(Node n) {
        try {
            TransformerFactory tFactory =
                    TransformerFactory.newInstance();
            Transformer transformer = tFactory.newTransformer();

            // Writes the node to standard output without an XML declaration; any failure is caught
            // here.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,
                    "yes");
            DOMSource source = new DOMSource(n);
            StreamResult result = new StreamResult(System.out);
            transformer.transform(source, result);
        }

        catch (Exception e) {
            new KMException(e.getMessage(), KMErrno.E_KM_TRANSFORM_FAIL);
        }
    }

    /**
     * Utility function to serialize a parsed Document.
     */
    public static void serialize(Document doc, String outputFile) throws KMException {

        try {
            // Overwrites outputFile if it exists.
            FileWriter fw = new FileWriter(outputFile);

            DOMSerializer serializer = new XMLSerializer(fw, null);
            serializer.serialize(doc);
            fw.close();
        }

        catch (IOException e) {
            throw new KMException(e.getMessage(), KMErrno.E_KM_TRANSFORM_FAIL);
        }
    }

    public static void transformXML() {

        // With ICAPP_VAR set to "/var/ic" and "/" as separator, this reads
        // "/var/ic/data/collector_out.xml" and writes "/var/ic/reports/collectorOutput.txt".
        String inputFile = System.getProperty("ICAPP_VAR") +
                System.getProperty("file.separator") + "data" +
                System.getProperty("file.separator") + "collector_out.xml";
        String xslTemplate = System.getProperty("ICAPP_HOME") +
                System.getProperty("file.separator") + "lib/coltxtout.xsl";
        String outputFile = System.getProperty("ICAPP_VAR") +
                System.getProperty("file.separator") + "reports" +
                System.getProperty("file.separator") + "collectorOutput.txt";

        if ((xslTemplate != null && xslTemplate.length() > 0) &&
            (inputFile != null && inputFile.length() > 0)) {

            FileOutputStream os = null;

            try {
                StreamSource xsltSource = new StreamSource(xslTemplate);
                StreamSource xmlSource = new StreamSource(inputFile);
                os = new FileOutputStream(outputFile);
                StreamResult result = new StreamResult(os);

                TransformerFactory tFactory = TransformerFactory.newInstance();

                Transformer transformer = tFactory.newTransformer(xsltSource);
                transformer.transform(xmlSource, result);
                os.close();
            } catch (Exception e) {
                KMLogger.log(KMLogger.WARNING, "com.sun.vsp.km.util.XMLUtil", "transformXML()",
                        outputFile + " " + e.getMessage());
            }
        }
    }

}
