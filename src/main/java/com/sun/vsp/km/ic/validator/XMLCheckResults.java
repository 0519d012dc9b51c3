/*
 * Turns the stored results into a DOM document and writes it to a file. createDOM builds a fresh
 * document on each call with one root element holding, in order, the summary counts, the result
 * attributes and the check list, each check carrying its fields and its own attributes. Null
 * values produce no element, because getElementAddTextNode returns null for them and
 * appendChildNode skips nulls. storeCheckResults serializes this document to a named file, and
 * getElement returns only its root.
 */
package com.sun.vsp.km.ic.validator;

import com.sun.vsp.km.util.KMErrno;
import com.sun.vsp.km.util.KMException;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XMLCheckResults extends AbstractCheckResults
	implements XMLCheckResultsIfc {

	protected static String newLine =
		System.getProperty("line.separator", "\n");

public void storeCheckResults( String fileName ) throws KMException
{
	// Rebuilds the DOM from the current checks and summary on each call, so checks added later
	// appear in the next store.
	serialize(createDOM(), fileName );
}
public Element getElement() {
	// The root belongs to a new Document that is not kept anywhere.
	Document document = createDOM();
	return document.getDocumentElement();
}
protected Document createDOM() {
	Document document = createDocument();
	Element checkResult = document.createElement(XMLTagsIfc.MAIN_TAG);
	checkResult.appendChild(getSummaryElement(document));
	checkResult.appendChild(
		getAttributesElement(document, this.getAllAttributes(), XMLTagsIfc.ATTRIBUTES_TAG));
	checkResult.appendChild(getCheckListElement(document));
	document.appendChild(checkResult);
	return document;
}

protected Element getCheckListElement(Document document) {
	Element checkList = document.createElement(XMLTagsIfc.CHECKLIST_TAG);
	Iterator iterator = getAllChecks();
	while (iterator.hasNext()) {
		// Every stored check must be a CheckImpl, since each one is cast before conversion; checks
		// come out in ascending check-number order.
		appendChildNode(
			checkList,
			getCheckElement(document, (CheckImpl) iterator.next()));
	}
	return checkList;
}

protected Element getCheckElement(Document document, CheckImpl checkImpl) {
	Element checkElement = document.createElement(XMLTagsIfc.CHECK_TAG);
	// Check number and severity go through the int overload, so severity 3 becomes the text 3;
	// booleans are written as true or false.
	appendChildNode(
		checkElement,
		getElementAddTextNode(document, XMLTagsIfc.CHECK_NUMBER_TAG, checkImpl.getCheckNumber()));
	appendChildNode(
		checkElement,
		getElementAddTextNode(document, XMLTagsIfc.PASSED_TAG,  String.valueOf(checkImpl.getPassed())));
	appendChildNode(
		checkElement,
		getElementAddTextNode(document, XMLTagsIfc.SEVERITY_TAG, checkImpl.getSeverity()));
	// Free-text fields use CDATA sections so markup characters in them stay as written; a null
	// text omits its element.
	appendChildNode(
		checkElement,
		getElementAddTextNode(document, XMLTagsIfc.ANALYSIS_TAG, checkImpl.getAnalysis(), Node.CDATA_SECTION_NODE));
	appendChildNode(
		checkElement,
		getElementAddTextNode(document, XMLTagsIfc.PROBLEM_DESCRIPTION_TAG, checkImpl.getProblemDescription(), Node.CDATA_SECTION_NODE));
	appendChildNode(
		checkElement,
		getElementAddTextNode(document, XMLTagsIfc.RECOMMENDATION_TAG, checkImpl.getRecommendation(), Node.CDATA_SECTION_NODE));
	appendChildNode(
		checkElement,
		getElementAddTextNode(document, XMLTagsIfc.APPLICABILITY_TAG, String.valueOf(checkImpl.getApplicability())));
	appendChildNode(
		checkElement,
		getElementAddTextNode(document, XMLTagsIfc.EXECUTION_ERROR_TAG, String.valueOf(checkImpl.getExecutionError())));
	// The description element is written only while the error flag is set.
	if (checkImpl.getExecutionError()) {
		appendChildNode(
			checkElement,
			getElementAddTextNode(
				document,
				XMLTagsIfc.EXECUTION_ERROR_DESCRIPTION_TAG,
				checkImpl.getExecutionErrorDescription(),  Node.CDATA_SECTION_NODE));
	}
	appendChildNode(
		checkElement,
		getAttributesElement(
			document,
			checkImpl.getAllAttributes(),
			XMLTagsIfc.ATTRIBUTES_TAG));
	return checkElement;
}

/**
 * Every attribute must be an XMLCheckAttributeImpl; each becomes an element named after it,
 * holding its value as text or CDATA according to its node type.
 */
protected Element getAttributesElement(Document document,
		Iterator iterator, String name) {
	Element attributesElement = document.createElement(name);
	while (iterator.hasNext()) {
		XMLCheckAttributeImpl attribute = (XMLCheckAttributeImpl)iterator.next();
		appendChildNode(
			attributesElement,
			getElementAddTextNode(
				document,
				attribute.getName(),
				attribute.getValue(), attribute.getNodeType()));
	}
	return attributesElement;
}

protected Element getElementAddTextNode(Document document,
		String name,
		String value
		) {
	return getElementAddTextNode( document,
			 name, value, Node.TEXT_NODE);
}
protected Element getElementAddTextNode(Document document,
		String name,
		String value,
		short nodeType
		) {
	Element element = null;
	// A null value yields null instead of an empty element, and callers rely on appendChildNode to
	// drop it.
	if (value != null) {
		element = document.createElement(name);
		// Only CDATA_SECTION_NODE is treated specially; any other type falls back to a text node.
		if( nodeType == Node.CDATA_SECTION_NODE)
		{
			appendChildNode(element, document.createCDATASection(value));
		}
		else
		{
			appendChildNode(element, document.createTextNode(value));
		}
	}
	return element;
}
protected Element getElementAddTextNode(Document document,
		String name,
		int value
		) {
	// String.valueOf never returns null, so int fields always produce an element.
	return getElementAddTextNode( document,  name,  String.valueOf(value));
}

protected Element getSummaryElement(Document document) {
	Element summary = document.createElement(XMLTagsIfc.SUMMARY_TAG);
	// Summary values are ints, so appendChild never receives null here and the null-skipping
	// helper is not needed.
	summary.appendChild(
		getElementAddTextNode(
			document,
			XMLTagsIfc.CRITICAL_TAG,
			getSummary().getCritical()));
	summary.appendChild(
		getElementAddTextNode(
			document,
			XMLTagsIfc.MEDIUM_TAG,
			getSummary().getMedium()));
	summary.appendChild(
		getElementAddTextNode(document, XMLTagsIfc.HIGH_TAG, getSummary().getHigh()));
	summary.appendChild(
		getElementAddTextNode(document, XMLTagsIfc.LOW_TAG, getSummary().getLow()));
	summary.appendChild(
		getElementAddTextNode(
			document,
			XMLTagsIfc.PASSED_TAG,
			getSummary().getPassed()));
	summary.appendChild(
		getElementAddTextNode(
			document,
			XMLTagsIfc.NOT_APPLICABLE_TAG,
			getSummary().getNotApplicable()));
	summary.appendChild(
		getElementAddTextNode(document, XMLTagsIfc.ERRORS_TAG, getSummary().getErrors()));
	summary.appendChild(
		getElementAddTextNode(document, XMLTagsIfc.TOTAL_TAG, getSummary().getTotal()));
	return summary;
}

/**
 * An IOException from opening or writing the file is rethrown as a KMException carrying its
 * message and KMErrno.EIO.
 */
protected void serialize(Document document, String fileName) throws KMException {

	try {
		FileWriter fileWriter = new FileWriter(fileName);
		XMLSerializer xmlSerializer = new XMLSerializer(fileWriter, null);
		xmlSerializer.serialize(document);
		fileWriter.close();
	} catch (IOException ioException) {
		throw new KMException(ioException.getMessage(), KMErrno.EIO);
	}
}

protected Document createDocument() {

	DocumentBuilderFactory documentBuilderFactory = null;
	Document document = null;
	try {
		documentBuilderFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder documentBuilder =
			documentBuilderFactory.newDocumentBuilder();
		 document = documentBuilder.newDocument();
	} catch (ParserConfigurationException parserConfigurationException) {
	}
	return document;

}
/**
 * Lets the builders pass optional children, ignoring the null ones.
 */
protected void appendChildNode(Node parent, Node child)
{
	if( child != null) 
	{
		parent.appendChild(child);
	}
}
}
