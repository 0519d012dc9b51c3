package com.sun.vsp.km.util;

import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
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

import org.apache.xerces.parsers.DOMParser;
import org.apache.xml.serialize.DOMSerializer;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * XML Util class provides convenience methods for creating and manipulating the
 * DOM document or nodes.
 */
public class XMLUtil {

	/**
	 * Create a DOM Document.
	 * 
	 * @return a DOM Document
	 */
	public static Document createDocument() {
		// Returns null if no DocumentBuilder can be configured, so callers must handle a null
		// document.
		Document d = null;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			d = db.newDocument();
		} catch (ParserConfigurationException e) {
			new KMException(e.getMessage(),
					KMErrno.E_KM_TRANSFORM_FAIL);
		}
		return d;
	}

	/**
	 * Serialize a document.
	 * 
	 * @param d
	 *            the DOM Document
	 * @param fileName
	 *            the name of the file for output
	 */
	public static void serialize(Document d, String fileName) throws KMException {
		try {
			// FileWriter replaces any existing file of that name and writes in the platform
			// default charset. The null format leaves layout to the serializer defaults.
			FileWriter writer = new FileWriter(fileName);
			DOMSerializer serializer = new XMLSerializer(writer, null);
			serializer.serialize(d);
			writer.close();
		} catch (IOException e) {
			throw new KMException(e.getMessage(),
					KMErrno.E_KM_TRANSFORM_FAIL);
		}
	}

	/**
	 * Writes the given node to standard output without an XML declaration.
	 * 
	 * @param n
	 *            the node to output
	 */
	public static void outputDOM(Node n) {
		try {
			Transformer transformer = TransformerFactory.newInstance()
					.newTransformer();
			// Without this property the transformer starts the output with an XML declaration,
			// even when the node is not a document root.
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,
					"yes");
			transformer.transform(new DOMSource(n), new StreamResult(System.out));
		} catch (Exception e) {
			new KMException(e.getMessage(),
					KMErrno.E_KM_TRANSFORM_FAIL);
		}
	}

	/**
	 * Append a child node to another node.
	 * 
	 * @param parent
	 *            the parent node
	 * @param child
	 *            the child node
	 */
	public static void appendChildNode(Node parent, Node child) {
		// A null child is skipped, so the null returned by createElementWithContent for a null
		// value can be passed straight in. The parent must be non-null.
		if (child != null) {
			parent.appendChild(child);
		}
	}

	/**
	 * Create an XML element with the indicated value.
	 * 
	 * @param d
	 *            the XML document
	 * @param elementName
	 *            the element name
	 * @param value
	 *            the value of the element
	 * @return the DOM representation of the element just created
	 */
	public static Element createElementWithContent(Document d,
			String elementName, String value) {
		return createElementWithContent(d, elementName, value,
				Node.TEXT_NODE);
	}

	/**
	 * Create an XML element with the indicated content. If the nodeType
	 * (Node.CDATA_SECTION_NODE) is CDATA_SECTION_NODE then the content will nbe
	 * wrapped by <![CDATA[ ]]>.
	 * 
	 * @param d
	 *            the XML document
	 * @param elementName
	 *            the element name
	 * @param value
	 *            the contentt of the element
	 * @param nodeType
	 *            the node type text_node for plain text or CDATA_SECTION_NODE
	 *            for CDATA
	 * @return the DOM representation of the element just created
	 */
	public static Element createElementWithContent(Document d,
			String elementName, String value, short nodeType) {
		Element el = null;
		// A null value returns null rather than an empty element. An empty string still creates
		// the element with an empty text child.
		if (value != null) {
			el = d.createElement(elementName);
			// Any other nodeType, including ELEMENT_NODE, falls through to a plain text node. Text
			// nodes have markup characters escaped on output, while CDATA content is written as is
			// inside the section markers.
			if (nodeType == Node.CDATA_SECTION_NODE) {
				org.w3c.dom.CDATASection cdata = d.createCDATASection(value);
				XMLUtil.appendChildNode(el, cdata);
			} else {
				XMLUtil.appendChildNode(el, d.createTextNode(value));
			}
		}
		return el;
	}

	/**
	 * Create an XML element with the indicated integer value.
	 * 
	 * @param d
	 *            the XML document
	 * @param elementName
	 *            the element name
	 * @param value
	 *            the value
	 * @return the DOM representation of the element just created
	 */
	public static Element createElementWithContent(Document d,
			String elementName, int value) {
		// String.valueOf never yields null, so an element is always created, e.g. 42 becomes
		// <name>42</name> and -1 becomes <name>-1</name>.
		return createElementWithContent(d, elementName, String.valueOf(value));
	}

	/**
	 * Gets a validated DOM Document from a file.
	 * 
	 * @param fileName
	 *            the input xml file
	 * @return a DOM document
	 * @throws KMException
	 *             if parser fails
	 */
	public static Document getValidatedDocumentFromFile(String fileName)
			throws KMException {

		// This is the standard SAX feature URI that switches on DTD/schema validation.
		return getDocumentFromFile(fileName,
				"http://xml.org/sax/features/validation", true);
	}

	/**
	 * Create a DOM document for the given XML file with the given Features specs.
	 * @param fileName the XML file
	 * @param feature the parser feature to set
	 * @param value the specs to verify
	 * @return a document from the fileName with the given specs
	 * @throws KMException if parse fails
	 */
	public static Document getDocumentFromFile(String fileName,
			String feature, boolean value) throws KMException {

		DOMParser parser = null;
		Document d = null;
		try {
			parser = new DOMParser();
			parser.setFeature(feature, value);
			parser.parse(fileName);
			d = parser.getDocument();
		} catch (IOException e) {
			// An IOException (missing or unreadable file) reports the file name with code 5002. A
			// SAXException (malformed or invalid content) reports the parser message with code
			// 5209, so callers can tell the two apart.
			throw new KMException(fileName,
					KMErrno.ENOEN);
		} catch (SAXException e) {
			throw new KMException(
					e.getMessage(), 5209L);
		}
		// Every document loaded through this overload is also written to standard output before it
		// is returned.
		outputDOM(d);
		return d;
	}

	/**
	 * Gets an unvalidated DOM document from the given xml file
	 * @param fileName the xml file
	 * @return the DOM document
	 * @throws KMException if fails to parse
	 */
	public static Document getDocumentFromFile(String fileName)
			throws KMException {

		DOMParser parser = null;
		try {
			parser = new DOMParser();
			// No feature is set, so parser defaults apply and the document is not validated.
			// Unlike the three-argument overload, nothing is echoed to standard output.
			parser.parse(fileName);
			return parser.getDocument();
		} catch (IOException e) {
			throw new KMException(fileName,
					KMErrno.ENOEN);
		} catch (SAXException e) {
			throw new KMException(
					e.getMessage(), 5209L);
		}
	}

	/**
	 * Gets a DOM root node from a file. If the parser can't parse the file
	 * (malformed) or the file is not validated with XML schema and validation is
	 * requested, then an KMException is thrown
	 * 
	 * @param fileName
	 *            the input XML file
	 * @param parseFeature
	 *            the features specs for parsing
	 * @param parseValue
	 *            the specified boolean values
	 * @return a DOM Node (the root)
	 * @throws KMException
	 *             if parser fails
	 */
	public static Node getRootNodeFromFile(String fileName, String parseFeature,
			boolean parseValue) throws KMException {

		Document d = getDocumentFromFile(fileName, parseFeature, parseValue);

		return d.getDocumentElement();
	}

	/**
	 * Gets an unvalidated root node from the given XML file
	 * @param fileName name of XML file
	 * @return Node root node of the XML file
	 * @throws KMException if file can't be parse
	 */
	public static Node getRootNodeFromFile(String fileName) throws KMException {
		return getRootNodeFromFile(fileName,
				"http://xml.org/sax/features/validation", false);
	}

	/**
 * Gets a validated root node from the given XML file
 * @param fileName XML file
 * @return Node root node of the XML file
 * @throws KMException if file can't be parse
 */
	public static Node getValidatedRootNodeFromFile(String fileName)
			throws KMException {
		return getRootNodeFromFile(fileName,
				"http://xml.org/sax/features/validation", true);
	}

	/**
	 * Get the first child node by name. If the node is not found, null
	 * is returned.
	 * 
	 * @param parentNode parent node
	 * @param nodeName
	 *            the name of the node to return
	 * @return the child node
	 */
	public static Node getChildNodeByName(Node parentNode, String nodeName) {
		Node n = null;
		// Matches on getNodeName, so a prefixed name such as "ns:item" does not match "item". Any
		// node type can match, and the first match in document order wins.
		if (parentNode.hasChildNodes()) {
			for (Node child = parentNode.getFirstChild(); child != null; child = child
					.getNextSibling()) {
				if (child.getNodeName().equals(nodeName)) {
					n = child;
					break;
				}
			}
		}
		return n;
	}

	/**
	 * Get the boolean value of the indicated child node. If the child is not
	 * found, false is returned.
	 * 
	 * @param parentNode the parent node
	 * @param nodeName
	 *            the name of the child node
	 * @return the boolean value of the named child node
	 */
	public static boolean getBoolChildValue(Node parentNode, String nodeName) {
		boolean bool = false;
		String value = getTextFromNodeWithName(parentNode, nodeName).trim();
		if (value != null) {
			// Boolean parsing ignores case, so "TRUE" gives true. Any other text, including the
			// empty string from a missing child, gives false.
			bool = new Boolean(value).booleanValue();
		}
		return bool;
	}

	/**
	 * Gets a locale value of the indicated node
	 * 
	 * @param parentNode the parent node
	 * @param nodeName
	 *            the node name
	 * @param locale
	 *            the locale string
	 * @param attrName
	 *            the attribute name of the node
	 * @return the string
	 */
	public static String getTextByLocale(Node parentNode, String nodeName,
			Locale locale, String attrName) {
		Vector nlist = new Vector();
		if (parentNode.hasChildNodes()) {
			for (Node child = parentNode.getFirstChild(); child != null; child = child
					.getNextSibling()) {
				if (child.getNodeName().equals(nodeName)) {
					nlist.add(child);
				}
			}
		}
		// With exactly one matching child, its text is returned whatever its locale attribute
		// says.
		if (nlist.size() == 1) {
			return getTextFromNode((Node) nlist.elementAt(0));
		} else {
			for (int i = 0; i < nlist.size(); i++) {
				Node n = (Node) nlist.elementAt(i);
				String attr = getAttributeValue(n, attrName);
				// This is an exact match against Locale.toString(), e.g. "en_US" for Locale.US.
				if (locale.toString().equals(attr)) {
					return getTextFromNode(n);
				}
			}

			// if no exact match found, check language only
			String lang = locale.getLanguage();
			for (int i = 0; i < nlist.size(); i++) {
				Node n = (Node) nlist.elementAt(i);
				String attr = getAttributeValue(n, attrName);
				// This is a plain prefix test. For locale en_US, lang is "en", which matches
				// attributes "en" and "en_GB".
				if (attr.startsWith(lang)) {
					return getTextFromNode(n);
				}
			}

			// if language matching not found, choose the first
			if (nlist.size() > 0) {
				Node n = (Node) nlist.elementAt(0);
				return getTextFromNode(n);
			}
		}
		return null;
	}

	/**
	 * Get the integer value of the named child node.
	 * 
	 * @param parentNode the parent Node
	 * @param nodeName
	 *            the name of the child node
	 * @return the integer value of the named child node
	 */
	public static int getIntChildValue(Node parentNode, String nodeName) {
		int val = -1;
		String value = getTextFromNodeWithName(parentNode, nodeName).trim();
		if (value.length() > 0) {
			// Whitespace is trimmed, so " 7 " gives 7. A missing child (empty text) gives -1;
			// non-numeric text such as "12a" throws NumberFormatException.
			val = Integer.valueOf(value).intValue();
		}
		return val;
	}

	/**
	 * Get the text of the indicated child node. If the node is not found,
	 * an empty string is returned.
	 * 
	 * @param parentNode the parent node
	 * @param nodeName
	 *            the name of the child node
	 * @return the text contained in the named child node
	 */
	public static String getTextFromNodeWithName(Node parentNode,
			String nodeName) {
		Node n = getChildNodeByName(parentNode, nodeName);
		return getTextFromNode(n);
	}

	/**
 * Gets the text of the text node(s) of this node
 * @param n the node
 * @return the text value
 */
	public static String getTextFromNode(Node n) {
		// Joins all direct text and CDATA children and skips elements and comments between them,
		// e.g. "a<b/>c" gives "ac". A null or childless node gives "", never null.
		StringBuffer buff = new StringBuffer();
		if (n != null && n.hasChildNodes()) {
			for (Node child = n.getFirstChild(); child != null; child = child
					.getNextSibling()) {
				if (child.getNodeType() == Node.CDATA_SECTION_NODE
						|| child.getNodeType() == Node.TEXT_NODE) {
					if (child.getNodeValue() != null)
						buff.append(child.getNodeValue());
				}
			}
		}
		return buff.toString();
	}

	/**
 * Gets the text value of the text node contained in this element
 * @param el the element
 * @return the text value
 */
	public static String getTextFromElement(Element el) {
		// Only the first run of adjacent text/CDATA children is returned, e.g. "a<b/>c" gives "a".
		// With no text child the result is null, unlike the "" from getTextFromNode.
		NodeList nlist = el.getChildNodes();
		StringBuffer sb = null;
		Node n = null;
		for (int i = 0; i < nlist.getLength(); i++) {
			n = nlist.item(i);
			if (isTextNode(n)) {
				sb = new StringBuffer(n.getNodeValue());

				// check if we have another text node in sequence
				for (Node next = n.getNextSibling(); isTextNode(next); next = next
						.getNextSibling()) {
					sb.append(next.getNodeValue());
				}
				return sb.toString();
			}
		}
		return null;
	}

	/**
	 * Indicates if the node is a text or CData node
	 * @param n the node to be examined
	 * @return boolean indicator true if the given node is a text node or CData section node
	 */
	protected static boolean isTextNode(Node n) {
		// Accepting null lets the sibling loop in getTextFromElement stop after the last child.
		if (n == null) {
			return false;
		}
		short nodeType = n.getNodeType();
		return nodeType == Node.CDATA_SECTION_NODE
				|| nodeType == Node.TEXT_NODE;
	}

	/**
	 * Get the children elements of the indicated element.
	 * 
	 * @param parent the parent element
	 * @return the list of child Elements
	 */
	public static List getChildrenElements(Element parent) {
		// Only element children are kept, so whitespace text between tags is dropped. A new list
		// is built on each call, so callers may modify it.
		List childNodes = new Vector();
		NodeList nlist = parent.getChildNodes();
		Node n = null;
		for (int i = 0; i < nlist.getLength(); i++) {
			n = nlist.item(i);
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				childNodes.add(n);
			}
		}
		return childNodes;
	}

	/**
	 * Get the children elements of the parent element matching the node name.
	 * 
	 * @param nodeName the node name
	 * @param parent the element
	 * @return the list of child Elements matching the node name
	 */
	public static List getChildrenElementsByName(String nodeName,
			Element parent) {
		List childNodes = new Vector();
		NodeList nlist = parent.getChildNodes();
		Node n = null;
		for (int i = 0; i < nlist.getLength(); i++) {
			n = nlist.item(i);
			// The type test excludes text and comment nodes. The name must match getNodeName
			// exactly.
			if (n.getNodeType() == Node.ELEMENT_NODE
					&& n.getNodeName().equals(nodeName)) {
				childNodes.add(n);
			}
		}
		return childNodes;
	}

	/**
	 * Gets the child element of the given element matching the node name
	 * 
	 * @param nodeName the node name
	 * @param parent the element
	 * @return the first matching child Element
	 */
	public static Element getChildElementByName(String nodeName, Element parent) {
		Node node = null;
		if (parent.hasChildNodes()) {
			for (Node child = parent.getFirstChild(); child != null; child = child
					.getNextSibling()) {
				// Returns null when no element child has that name. Casting null to Element is
				// allowed.
				if (child.getNodeName().equals(nodeName)
						&& child.getNodeType() == Node.ELEMENT_NODE) {
					node = child;
					break;
				}
			}
		}
		return (Element) node;
	}

	/**
	 * Gets the content of the give node's attribute
	 * 
	 * @param node the node
	 * @param attribute the attribute name
	 * @return the content of a given attribute
	 */
	public static String getAttributeValue(Node node, String attribute) {
		// A missing attribute yields "" rather than null. The node must be an Element, because DOM
		// returns null attributes for other node types.
		return getTextFromNode(node.getAttributes().getNamedItem(attribute));
	}

	/**
	 * Gets the first child node of the given node whose named attribute
	 * has the specified value
	 * @param childNode the parent node whose children are searched
	 * @param attribName the attribute name
	 * @param attribValue the attribute value
	 * @return the child node that has the specified attribute and
	 * value if not found, null is returned
	 */
	public static Node getChildNodeWithAttributeValue(Node childNode,
			String attribName, String attribValue) {
		// Returns the first child in document order whose attribute text equals attribValue, or
		// null if there is none.
		Node node = null;
		NodeList nlist = childNode.getChildNodes();
		for (int i = 0; i < nlist.getLength(); i++) {
			if (nlist.item(i).getNodeType() == Node.ELEMENT_NODE
					&& getAttributeValue(nlist.item(i), attribName).equals(attribValue)) {
				node = nlist.item(i);
				break;
			}
		}
		return node;
	}

	/**
	 * Counts how many of the passed child node names are present in the parent
	 * element and add up the count.
	 * 
	 * @param parent the parent element
	 * @param childrenNames the names of the children to count
	 * @return the total number of matching children
	 */
	public static int countChildren(Element parent, List childrenNames) {
		if (parent == null) {
			return 0;
		}
		int count = 0;
		for (Iterator i = childrenNames.iterator(); i.hasNext();) {
			String next = (String) i.next();
			// Null names count as zero. A repeated name is counted again, e.g. names ["a","a"]
			// with two <a> children gives 4.
			count += next == null ? 0 : getChildrenElementsByName(next,
					parent).size();
		}
		return count;
	}

	/**
	 * Counts the number of children under the given parent by the names
	 * specified
	 * @param parent parent element
	 * @param childrenName1 names of children elemetns
	 * @param childrenName2
	 * @param chidlrenName3
	 * @return the total number of matching children
	 */
	public static int countChildren(Element parent, String childrenName1,
			String childrenName2, String childrenName3) {
		// Null names are allowed here because countChildren(Element, List) skips them.
		List list = new Vector();
		list.add(childrenName1);
		list.add(childrenName2);
		list.add(childrenName3);
		return countChildren(parent, list);
	}

	/**
	 * Count number of children under the given parent by the names
	 * specified
	 * @param parent parent element
	 * @param childrenName1 names of children elemetns
	 * @param childrenName2
	 * @return the total number of matching children
	 */
	public static int countChildren(Element parent, String childrenName1,
			String childrenName2) {
		List list = new Vector();
		list.add(childrenName1);
		list.add(childrenName2);
		return countChildren(parent, list);
	}

	/**
	 * Count number of children under the given parent by the name
	 * specified
	 * @param parent parent element
	 * @param childrenName1 name of children element
	 * @return the number of children by this name
	 */
	public static int countChildren(Element parent, String childrenName1) {
		// A null parent or a null name gives 0.
		return (parent == null || childrenName1 == null) ? 0
				: getChildrenElementsByName(childrenName1, parent).size();
	}

	/**
	 * Transforms the collector output XML into a text report using the
	 * coltxtout.xsl stylesheet. Failures are logged.
	 */
	public static void transformXML() {
		// With ICAPP_VAR set to /var/x on a "/" separator platform, this gives
		// /var/x/data/collector_out.xml.
		String xmlFile = System.getProperty("ICAPP_VAR") + System.getProperty("file.separator") + "data" + System.getProperty("file.separator") + "collector_out.xml";

		String xslFile = System.getProperty("ICAPP_HOME") + System.getProperty("file.separator") + "lib/coltxtout.xsl";

		String outputFile = System.getProperty("ICAPP_VAR") + System.getProperty("file.separator") + "reports" + System.getProperty("file.separator") + "collectorOutput.txt";

		if (xmlFile != null && xmlFile.length() > 0 && xslFile != null
				&& xslFile.length() > 0) {
			OutputStream textStream = null;
			try {
				javax.xml.transform.TransformerFactory tfactory = javax.xml.transform.TransformerFactory
						.newInstance();
				javax.xml.transform.Transformer xformer = tfactory
						.newTransformer(new javax.xml.transform.stream.StreamSource(
								xslFile));
				// The stylesheet is compiled on every call, and the report file is overwritten on
				// each run.
				textStream = new FileOutputStream(outputFile);
				xformer.transform(new javax.xml.transform.stream.StreamSource(
						xmlFile),
						new javax.xml.transform.stream.StreamResult(
								textStream));
				textStream.close();

			} catch (Exception e) {
				KMLogger.log(KMLogger.WARNING, "com.sun.vsp.km.util.XMLUtil", "transformXML()",
						outputFile + " " + e.getMessage());
			}
		}
	}
}
