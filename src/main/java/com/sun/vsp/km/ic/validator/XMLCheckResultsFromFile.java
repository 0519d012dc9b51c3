package com.sun.vsp.km.ic.validator;

import com.sun.vsp.km.util.KMErrno;
import com.sun.vsp.km.util.KMException;

import java.io.IOException;
import java.util.SortedMap;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Loads XMLCheckResults object to represent the contents of the check result
 * file. The root document must be "checkresults."
 */
public class XMLCheckResultsFromFile extends XMLCheckResults {
  /**
   * Standard SAX validation feature. It is set from `validate`, so DTD checking stays off unless a
   * subclass sets the flag before loadFile runs.
   */
  protected static String VALIDATE_PROPERTY =
      "http://xml.org/sax/features/validation";

  protected String fileName;

  // don't validate the given file with the DTD
  protected boolean validate = false;

  /**
   * Constructs a XMLCheckResultsFromFile based on the supplied file (fully
   * specified). Throws an exception if the file can't be parsed correctly.
   */
  public XMLCheckResultsFromFile(String filePath)
    throws KMException {
    // The file is parsed straight away, so a parse failure comes out of the constructor.
    fileName = filePath;

    loadFile();
  }


  /**
   * Loads the file into this object.
   */
  protected void loadFile()
    throws KMException {
    // A null name is reported with the same code as an unreadable file.
    if (fileName == null)
      throw new KMException(fileName, KMErrno.ENOEN);

    init(fileName);
  }


  /**
   * Sets the name of the file this object represents. A call to loadFile()
   * after setFileName() is required for this method to be effective.
   */
  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  /**
   * Loads data from the named file into this object.
   */
  protected void init(String dataFileName)
    throws KMException {
    // Each section is optional. A missing section leaves the inherited attributes, checks or
    // summary as they were.
    Node rootNode = getRootNodeFromFile(dataFileName);

    Node attributesNode = findChildNode(rootNode, XMLTagsIfc.ATTRIBUTES_TAG);
    if (attributesNode != null)
      loadAttributes(attributesNode, attributes);

    Node checklistNode = findChildNode(rootNode, XMLTagsIfc.CHECKLIST_TAG);
    if (checklistNode != null)
      loadCheckList(checklistNode);

    Node summaryNode = findChildNode(rootNode, XMLTagsIfc.SUMMARY_TAG);
    if (summaryNode != null) {
      Node summaryAttrNode = findChildNode(summaryNode, XMLTagsIfc.ATTRIBUTES_TAG);
      if (summaryAttrNode != null)
        loadAttributes(summaryAttrNode, summary.attributes);
    }
  }

  /**
   * Returns the first child node found matching the supplied name.
   */
  protected Node findChildNode(Node parent, String childName) {
    // Searches direct children only. The first match wins, and null is returned when none matches.
    Node child;

    if (parent.hasChildNodes()) {
      child = parent.getFirstChild();
      while (child != null) {
        if (child.getNodeName().equals(childName))
          return child;

        child = child.getNextSibling();
      }
    }
    return null;
  }

  /**
   * Returns the "checkresults" node of the supplied file. Throws an exception
   * if the file cannot be read or parsed.
   */
  protected Node getRootNodeFromFile(String dataFileName)
    throws KMException {
    Document document = null;
    try {
      DOMParser parser = new DOMParser();
      // Features must be set before parse() to take effect.
      parser.setFeature(VALIDATE_PROPERTY, validate);
      // do not resolve external entities
      parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
      parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      parser.parse(dataFileName);
      document = parser.getDocument();
    } catch (IOException e) {
      // Read failures report the file name, while parse failures report the parser's message under
      // a different code.
      throw new KMException(dataFileName, KMErrno.ENOEN);
    } catch (SAXException e) {
      throw new KMException(e.getMessage(), 5209);
    }

    // The root element is a child of the Document node. Null comes back when that element is not
    // named "checkresults".
    return findChildNode(document, XMLTagsIfc.MAIN_TAG);
  }

  /**
   * Loads the given check list node with checks.
   */
  protected void loadCheckList(Node chkLstNode)
    throws KMException {
    if (!chkLstNode.getNodeName().equals(XMLTagsIfc.CHECKLIST_TAG))
      throw new KMException(5209);

    if (chkLstNode.hasChildNodes()) {
      Node childNode = chkLstNode.getFirstChild();
      while (childNode != null) {
        // Other children, including whitespace text nodes between elements, are skipped.
        if (XMLTagsIfc.CHECK_TAG.equals(childNode.getNodeName())) {
          addCheck(loadCheck(childNode));
        }
        childNode = childNode.getNextSibling();
      }
    }
  }

  /**
   * Loads the data defining a check from the input node.
   */
  protected CheckImpl loadCheck(Node chknode) {
    CheckImpl thisCheck = new CheckImpl();

    // An absent number becomes -1 and an absent boolean becomes false. Non-numeric text, including
    // padded text such as " 5", throws NumberFormatException out of the constructor.
    thisCheck.setCheckNumber(findIntChildValue(chknode, XMLTagsIfc.CHECK_NUMBER_TAG));
    thisCheck.setPassed(findBooleanChildValue(chknode, XMLTagsIfc.PASSED_TAG));
    thisCheck.setSeverity(findIntChildValue(chknode, XMLTagsIfc.SEVERITY_TAG));

    // Text fields are set only when present, so CheckImpl keeps its own defaults otherwise.
    String temp = findChildValue(chknode, XMLTagsIfc.ANALYSIS_TAG);
    if (temp != null)
      thisCheck.setAnalysis(temp);

    temp = findChildValue(chknode, XMLTagsIfc.PROBLEM_DESCRIPTION_TAG);
    if (temp != null)
      thisCheck.setProblemDescription(temp);

    temp = findChildValue(chknode, XMLTagsIfc.RECOMMENDATION_TAG);
    if (temp != null) {
      thisCheck.setRecommendation(temp);
    }

    thisCheck.setApplicability(findBooleanChildValue(chknode, XMLTagsIfc.APPLICABILITY_TAG));
    thisCheck.setExecutionError(findBooleanChildValue(chknode, XMLTagsIfc.EXECUTION_ERROR_TAG));

    temp = findChildValue(chknode, XMLTagsIfc.EXECUTION_ERROR_DESCRIPTION_TAG);
    if (temp != null) {
      thisCheck.setExecutionErrorDescription(temp);
    }

    Node attrNode = findChildNode(chknode, XMLTagsIfc.ATTRIBUTES_TAG);
    if (attrNode != null) {
      loadAttributes(attrNode, thisCheck.attributes);
    }

    return thisCheck;
  }


  /**
   * Builds an attribute from an element node, with its child elements as
   * child attributes. Returns null for other node types.
   */
  protected XMLCheckAttributeImpl getAttribute(Node attrNode) {
    XMLCheckAttributeImpl thisAttribute = null;

    if (attrNode.getNodeType() == Node.ELEMENT_NODE) {
      // The value is the last text or CDATA child. The type is the first child's node type: 3 for
      // text, 4 for CDATA, -1 when empty.
      thisAttribute = new XMLCheckAttributeImpl(attrNode.getNodeName(),
          getNodeText(attrNode), getNodeTextType(attrNode));

      if (attrNode.hasChildNodes()) {
        Node childNode = attrNode.getFirstChild();
        while (childNode != null) {
          if (childNode.getNodeType() == Node.ELEMENT_NODE) {
            // Recursion turns nested elements into child attributes, as deep as the document
            // nests.
            XMLCheckAttributeImpl childAttribute = getAttribute(childNode);
            if (thisAttribute != null)
              thisAttribute.addChild(childAttribute);
          }

          childNode = childNode.getNextSibling();
        }
      }
    }

    return thisAttribute;
  }

  /**
   * Loads the given attribute map with an attribute for each element child of
   * the supplied node.
   */
  protected void loadAttributes(Node aNode, SortedMap attrList) {
    if ((aNode != null) && (attrList != null) &&
        (!aNode.getNodeName().equals(XMLTagsIfc.ATTRIBUTES_TAG)))
      ;

    if (aNode.hasChildNodes()) {
      Node childNode = aNode.getFirstChild();
      while (childNode != null) {
        if (childNode.getNodeType() == Node.ELEMENT_NODE) {
          CheckAttributeIfc testAttr = getAttribute(childNode);
          // The map is keyed by element name, so a repeated name replaces the earlier attribute.
          if (testAttr != null)
            attrList.put(testAttr.getName(), testAttr);
        }

        childNode = childNode.getNextSibling();
      }
    }
  }


  /**
   * Returns the int value of the named child node of the supplied parent.
   */
  protected int findIntChildValue(Node parent, String childName) {
    int retVal = -1;

    String valStr = findChildValue(parent, childName);
    if (valStr != null)
      retVal = (Integer.valueOf(valStr)).intValue();

    return retVal;
  }

  /**
   * Returns the boolean value of the named child node of the supplied parent.
   */
  protected boolean findBooleanChildValue(Node parent, String childName) {
    boolean retVal = false;

    String valStr = findChildValue(parent, childName);
    if (valStr != null)
      retVal = (Boolean.valueOf(valStr)).booleanValue();

    return retVal;
  }

  /**
   * Returns the String value of the named child node of the supplied parent.
   */
  protected String findChildValue(Node parent, String childName) {
    Node childNode = findChildNode(parent, childName);

    // getNodeText accepts null, so a missing child yields null rather than an exception.
    return getNodeText(childNode);
  }

  /**
   * Returns text found in the supplied node. Returns null if none is found.
   */
  protected String getNodeText(Node aNode) {
    String retVal = null;

    if (aNode != null) {
      if (aNode.hasChildNodes()) {
        Node childNode = aNode.getFirstChild();
        while (childNode != null) {
          if ((childNode.getNodeType() == Node.CDATA_SECTION_NODE) ||
              (childNode.getNodeType() == Node.TEXT_NODE)) {
            // Keeps overwriting, so with mixed content the last piece wins: "a<b/>c" gives "c",
            // and text split into text and CDATA returns only the final part.
            retVal = childNode.getNodeValue();
          }

          childNode = childNode.getNextSibling();
        }
      }
    }

    return retVal;
  }

  /**
   * Returns the node type of the first child of the supplied node, or -1 if
   * it has none.
   */
  protected short getNodeTextType(Node aNode) {
    short retVal = (short) -1;

    if (aNode != null) {
      if (aNode.hasChildNodes())
        retVal = aNode.getFirstChild().getNodeType();
    }

    return retVal;
  }


}
