/*
 * Static helpers for building, searching, reading, loading and writing W3C DOM trees. The search
 * helpers look only at a parent's direct children, matching by node name, attribute value or
 * locale. The text helpers join text and CDATA children, and the typed getters parse that text as
 * an int or a boolean. The loaders parse a file with the Xerces DOMParser, optionally setting one
 * parser feature, and map parse and I/O errors to KMException codes; the root-node getters build
 * on them. The writers serialize a document to a file, print a node to standard output, or run an
 * XSLT stylesheet to write a text report.
 */
package com.sun.vsp.km.util;

import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.xerces.parsers.DOMParser;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XMLUtil {
	/**
	 * A null child is skipped, so the result of createElementWithContent, which is null for a null
	 * value, can be appended without a check.
	 */
	public static void appendChildNode(Node parent, Node child) {
		if (child != null)
			parent.appendChild(child);
	}

	/**
	 * Counts only direct element children with exactly this name. A null parent or name gives 0
	 * instead of failing.
	 */
	public static int countChildren(Element parent, String childName) {
		return (parent != null && childName != null) ? getChildrenElementsByName(
				childName, parent).size() : 0;
	}

	/**
	 * The names go into a list so that the list overload does the counting; a null name there adds
	 * 0.
	 */
	public static int countChildren(Element parent, String childNameA,
			String childNameB) {
		List childNames = new Vector();
		childNames.add(childNameA);
		childNames.add(childNameB);

		return countChildren(parent, childNames);
	}

	public static int countChildren(Element parent, String childNameA,
			String childNameB, String childNameC) {
		List childNames = new Vector();
		childNames.add(childNameA);
		childNames.add(childNameB);
		childNames.add(childNameC);

		return countChildren(parent, childNames);
	}

	/**
	 * Sums a separate count for each name, so a name listed twice is counted twice: names [a, a]
	 * over two <a> children give 4. A null parent gives 0, and childNames must not be null.
	 */
	public static int countChildren(Element parent, List childNames) {
		if (parent == null)
			return 0;

		int count = 0;
		for (Iterator i = childNames.iterator(); i.hasNext();) {
			String childName = (String) i.next();
			count += (childName == null) ? 0 : getChildrenElementsByName(
					childName, parent).size();
		}

		return count;
	}

	/**
	 * Builds an empty document from the default JAXP factory. If the builder cannot be configured,
	 * the result is null and callers must check it.
	 */
	public static Document createDocument() {
		Document doc = null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			doc = builder.newDocument();
		} catch (ParserConfigurationException e) {
			new KMException(e.getMessage(), KMErrno.E_KM_TRANSFORM_FAIL);
		}
		return doc;
	}

	/**
	 * The int is written as its decimal string, so 42 becomes <name>42</name>.
	 */
	public static Element createElementWithContent(Document doc, String name,
			int value) {
		return createElementWithContent(doc, name, String.valueOf(value));
	}

	public static Element createElementWithContent(Document doc, String name,
			String value) {
		return createElementWithContent(doc, name, value, Node.TEXT_NODE);
	}

	/**
	 * A null value returns null and no element is created. Otherwise the result is one element
	 * holding a single text child or a single CDATA child.
	 */
	public static Element createElementWithContent(Document doc, String name,
			String value, short type) {
		Element element = null;
		if (value != null) {
			element = doc.createElement(name);
			// Any type other than a CDATA section gives a plain text node.
			if (type == Node.CDATA_SECTION_NODE) {
				appendChildNode(element, doc.createCDATASection(value));
			} else
				appendChildNode(element, doc.createTextNode(value));
		}
		return element;
	}

	/**
	 * Joins the text children of the attribute node, so a missing attribute gives an empty string.
	 * node should be an element, since DOM returns null from getAttributes for most other node
	 * types.
	 */
	public static String getAttributeValue(Node node, String name) {
		return getTextFromNode(node.getAttributes().getNamedItem(name));
	}

	/**
	 * Uses the text of the first child with this name. Boolean.valueOf is true only for "true" in
	 * any letter case, so a missing child or any other text gives false.
	 */
	public static boolean getBoolChildValue(Node node, String name) {
		boolean retVal = false;
		String value = getTextFromNodeWithName(node, name).trim();
		if (value != null) {
			retVal = Boolean.valueOf(value).booleanValue();
		}
		return retVal;
	}

	/**
	 * Returns the first direct element child with this name, or null if nothing matches.
	 * Grandchildren are not searched.
	 */
	public static Element getChildElementByName(String name, Element parent) {
		Node theNode = null;
		if (parent.hasChildNodes()) {
			Node n = parent.getFirstChild();
			while (n != null) {
				// Only element nodes can match, so a text child never shadows an element of the
				// same name.
				if ((n.getNodeName().equals(name)) && (n.getNodeType() == Node.ELEMENT_NODE)) {
					theNode = n;
					break;
				}
				n = n.getNextSibling();
			}
		}
		return (Element) theNode;
	}

	/**
	 * Unlike getChildElementByName, a node of any type can match. Returns null when no child has
	 * the name.
	 */
	public static Node getChildNodeByName(Node parent, String name) {
		if (parent.hasChildNodes()) {
			for (Node n = parent.getFirstChild(); n != null; n = n
					.getNextSibling()) {
				if (n.getNodeName().equals(name)) {
					return n;
				}
			}
		}

		return null;
	}

	/**
	 * Returns the first element child whose attribute equals value, or null. Because a missing
	 * attribute reads as empty, an empty value also matches the first element that lacks the
	 * attribute.
	 */
	public static Node getChildNodeWithAttributeValue(Node parent,
			String attrName, String value) {
		Node node = null;
		NodeList list = parent.getChildNodes();
		for (int i = 0; i < list.getLength(); i++) {
			// A child without the attribute reads as an empty string here, not null. Only elements
			// carry attributes.
			if (list.item(i).getNodeType() == Node.ELEMENT_NODE
					&& getAttributeValue(list.item(i), attrName).equals(value)) {
				node = list.item(i);
				break;
			}
		}
		return node;
	}

	/**
	 * Collects direct element children in document order into a new list, skipping text, comments
	 * and other node types.
	 */
	public static List getChildrenElements(Element parent) {
		List elements = new Vector();
		NodeList list = parent.getChildNodes();
		Node theNode = null;
		for (int i = 0; i < list.getLength(); i++) {
			theNode = list.item(i);
			if (theNode.getNodeType() == Node.ELEMENT_NODE)
				elements.add(theNode);
		}

		return elements;
	}

	/**
	 * Same walk as getChildrenElements, with an exact name filter; countChildren relies on this
	 * method.
	 */
	public static List getChildrenElementsByName(String name, Element parent) {
		List elements = new Vector();
		NodeList list = parent.getChildNodes();
		Node theNode = null;
		for (int i = 0; i < list.getLength(); i++) {
			theNode = list.item(i);
			if ((theNode.getNodeType() == Node.ELEMENT_NODE)
					&& (theNode.getNodeName().equals(name))) {
				elements.add(theNode);
			}
		}

		return elements;
	}

	/**
	 * Parses with the default Xerces settings. A parse error is rethrown with its own message and
	 * a fixed code. Any I/O error, such as a missing file, becomes ENOEN with the filename as the
	 * message.
	 */
	public static Document getDocumentFromFile(String filename)
			throws KMException {
		Document document = null;
		try {
			DOMParser parser = new DOMParser();
			parser.parse(filename);
			document = parser.getDocument();
		} catch (SAXException e) {
			throw new KMException(e.getMessage(), 5209L);
		} catch (IOException e) {
			throw new KMException(filename, KMErrno.ENOEN);
		}
		return document;
	}

	/**
	 * setFeature can itself throw a SAX exception for a feature it does not recognise, and that
	 * exception lands in the same parse-error branch.
	 */
	public static Document getDocumentFromFile(String filename, String feature,
			boolean value) throws KMException {
		Document document = null;
		try {
			DOMParser parser = new DOMParser();
			parser.setFeature(feature, value);
			parser.parse(filename);
			document = parser.getDocument();
		} catch (SAXException e) {
			throw new KMException(e.getMessage(), 5209L);
		} catch (IOException e) {
			throw new KMException(filename, KMErrno.ENOEN);
		}
		// echo the parsed document to standard output
		outputDOM(document);
		return document;
	}

	/**
	 * Parses the trimmed text of the first child with this name, so " 7 " gives 7. A missing or
	 * blank child gives -1, and non-numeric text throws NumberFormatException.
	 */
	public static int getIntChildValue(Node node, String name) {
		int retVal = -1;
		String value = getTextFromNodeWithName(node, name).trim();
		if (value.length() > 0) {
			retVal = Integer.valueOf(value).intValue();
		}
		return retVal;
	}

	/**
	 * Validation is turned off.
	 */
	public static Node getRootNodeFromFile(String filename) throws KMException {
		return getRootNodeFromFile(filename,
				"http://xml.org/sax/features/validation", false);
	}

	/**
	 * Loads through the feature-taking loader, so the document is also printed to standard output.
	 */
	public static Node getRootNodeFromFile(String filename, String feature,
			boolean value) throws KMException {
		Document document = getDocumentFromFile(filename, feature,
				value);
		return document.getDocumentElement();
	}

	// Picks the child whose locale attribute matches exactly, then one
	// matching the language only, then falls back to the first child.
	public static String getTextByLocale(Node parent, String childNodeName,
			Locale locale, String localeAttrName) {
		Vector xmlNodes = new Vector();

		if (parent.hasChildNodes()) {
			for (Node n = parent.getFirstChild(); n != null; n = n
					.getNextSibling()) {
				if (n.getNodeName().equals(childNodeName)) {
					xmlNodes.add(n);
				}
			}
		}

		// A single candidate is returned whatever its locale attribute says.
		if (xmlNodes.size() == 1) {
			return getTextFromNode((Node) xmlNodes.elementAt(0));
		}

		for (int i = 0; i < xmlNodes.size(); i++) {
			Node candidate = (Node) xmlNodes.elementAt(i);
			String xmlLocale = getAttributeValue(candidate, localeAttrName);

			// Compares against Locale.toString(), so en_US matches an attribute of en_US but not
			// one of en-US.
			if (locale.toString().equals(xmlLocale)) {
				return getTextFromNode(candidate);
			}

		}

		for (int i = 0; i < xmlNodes.size(); i++) {
			Node candidate = (Node) xmlNodes.elementAt(i);
			String xmlLocale = getAttributeValue(candidate, localeAttrName);

			// Matches on a language prefix: for en_US the language is en, so attributes en, en_GB
			// and en_US all match.
			if (xmlLocale.startsWith(locale.getLanguage())) {
				return getTextFromNode(candidate);
			}

		}

		if (xmlNodes.size() > 0) {
			return getTextFromNode((Node) xmlNodes.elementAt(0));
		}

		// Reached only when no child has the requested name.
		return null;
	}

	/**
	 * Returns only the first run of adjacent text and CDATA siblings, joined together. For
	 * <a>x<b/>y</a> the result is x. With no text child the result is null, unlike
	 * getTextFromNode, which gives an empty string.
	 */
	public static String getTextFromElement(Element element) {
		NodeList nodeList = element.getChildNodes();
		Node node = null;
		StringBuffer text = null;
		for (int i = 0; i < nodeList.getLength(); i++) {
			node = nodeList.item(i);
			if (isTextNode(node)) {
				text = new StringBuffer(node.getNodeValue());
				for (node = node.getNextSibling(); isTextNode(node); node = node
						.getNextSibling()) {
					text.append(node.getNodeValue());
				}
				return text.toString();
			}
		}

		return null;
	}

	/**
	 * Joins every direct text and CDATA child and skips elements in between, so <a>x<b/>y</a>
	 * gives xy; text inside nested elements is not included. A null node or one without children
	 * gives an empty string, never null.
	 */
	public static String getTextFromNode(Node node) {
		StringBuffer text = new StringBuffer();

		if ((node != null) && (node.hasChildNodes())) {
			Node childNode = node.getFirstChild();
			while (childNode != null) {
				if (((childNode.getNodeType() == Node.CDATA_SECTION_NODE) || (childNode.getNodeType() == Node.TEXT_NODE))
						&& (childNode.getNodeValue() != null)) {
					text.append(childNode.getNodeValue());
				}

				childNode = childNode.getNextSibling();
			}
		}

		return text.toString();
	}

	/**
	 * A missing child gives an empty string through getTextFromNode.
	 */
	public static String getTextFromNodeWithName(Node parentNode,
			String childName) {
		Node childNode = getChildNodeByName(parentNode, childName);
		return getTextFromNode(childNode);
	}

	/**
	 * Turns on the SAX validation feature. The loaded document is also printed to standard output.
	 */
	public static Document getValidatedDocumentFromFile(String filename)
			throws KMException {
		return getDocumentFromFile(filename, "http://xml.org/sax/features/validation", true);
	}

	public static Node getValidatedRootNodeFromFile(String filename)
			throws KMException {
		Document document = getDocumentFromFile(filename,
				"http://xml.org/sax/features/validation", true);
		return document.getDocumentElement();
	}

	/**
	 * Handles null so that getTextFromElement can walk past the last sibling, where getNextSibling
	 * returns null.
	 */
	protected static boolean isTextNode(Node node) {
		if (node == null) {
			return false;
		}
		short nodeType = node.getNodeType();
		return (nodeType == Node.CDATA_SECTION_NODE) || (nodeType == Node.TEXT_NODE);
	}

	/**
	 * Uses an identity transformer that leaves out the XML declaration. Errors are caught here and
	 * do not reach the caller.
	 */
	public static void outputDOM(Node node) {
		try {
			TransformerFactory tFactory = TransformerFactory.newInstance();
			Transformer transformer = tFactory.newTransformer();

			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

			transformer.transform(new DOMSource(node), new StreamResult(System.out));
		} catch (Exception ex) {
			new KMException(ex.getMessage(), KMErrno.E_KM_TRANSFORM_FAIL);
		}
	}

	/**
	 * FileWriter replaces any existing target file. No output format is passed to the Xerces
	 * serializer.
	 */
	public static void serialize(Document document, String target)
			throws KMException {
		try {
			Writer writer = new FileWriter(target);
			XMLSerializer serializer = new XMLSerializer(writer, null);

			serializer.serialize(document);
			writer.close();
		} catch (IOException e) {
			throw new KMException(e.getMessage(), KMErrno.E_KM_TRANSFORM_FAIL);
		}
	}

	/**
	 * Builds three paths from system properties and the platform file separator: the input and the
	 * report go under ICAPP_VAR, and the stylesheet goes under ICAPP_HOME. An unset property
	 * becomes the literal text null inside a path.
	 */
	public static void transformXML() {
		String xmlFile = new StringBuffer(String.valueOf(System.getProperty("ICAPP_VAR"))).append(System.getProperty("file.separator")).append("data").append(System.getProperty("file.separator")).append("collector_out.xml").toString();
		String xslFile = new StringBuffer(String.valueOf(System.getProperty("ICAPP_HOME"))).append(System.getProperty("file.separator")).append("lib/coltxtout.xsl").toString();
		String txtFile = new StringBuffer(String.valueOf(System.getProperty("ICAPP_VAR"))).append(System.getProperty("file.separator")).append("reports").append(System.getProperty("file.separator")).append("collectorOutput.txt").toString();

		if ((xmlFile == null) || (xmlFile.length() <= 0) || (xslFile == null) || (xslFile.length() <= 0)) {
			return;
		}

		Transformer transformer = null;
		try {
			TransformerFactory tFactory = TransformerFactory.newInstance();
			// The stylesheet is compiled before the report file is opened, so a bad stylesheet
			// leaves no report file created.
			transformer = tFactory.newTransformer(new StreamSource(xslFile));
			// Writes the stylesheet output to the reports file. Any failure, including a missing
			// input or stylesheet, is logged.
			FileOutputStream out = new FileOutputStream(txtFile);
			transformer.transform(new StreamSource(xmlFile), new StreamResult(out));
			out.close();
		} catch (Exception exception) {
			KMLogger.log(KMLogger.WARNING, "com.sun.vsp.km.util.XMLUtil", "transformXML()",
					txtFile + " " + exception.getMessage());
		}
	}
}
