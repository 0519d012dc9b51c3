/*
 * Holds one node of a help tree built from DOM elements: a Help element becomes the root, each
 * nested Topic element becomes a child topic, and Description and Content children supply text.
 * Children are kept both in document order, for index access, and in a map by name, for lookup.
 * Each child points back to its parent, which is how getTopicPath builds "::"-joined paths from
 * the root down, while getTopicByPath walks the same tree downward by name.
 */
package com.sun.vsp.km.ic.help;

import com.sun.vsp.km.framework.KMObjectIdentifier;
import com.sun.vsp.km.ic.icapp.ICAppObject;

import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class HelpTopic extends ICAppObject implements HelpTopicIfc {

    protected final static String rcsId = "$Revision: 1.1.1.1 $";
    /**
     * Child topics in the order their elements appear in the document.
     */
    protected Vector childList = new Vector();
    /**
     * Child topics keyed by name; of two siblings with the same name, the later one replaces the
     * earlier here, but both remain in childList.
     */
    protected Hashtable childNameList = new Hashtable();
    protected String topicName;
    protected String topicDescription;
    protected String topicContent;
    protected HelpTopic parentTopic;
    protected static String TOPIC_NODE = "Topic";
    protected static String DESCRIPTION_NODE = "Description";
    protected static String CONTENT_NODE = "Content";
    protected static String HELP_NODE = "Help";
    protected static String ROOT_DESCRIPTION = "Install Check Help";
    protected static String ROOT_NAME = "HelpRoot";
    protected static String TOPIC_PATH_SEPERATOR = "::";
    protected static String NAMED_ITEM = "Name";

    protected HelpTopic(Node rootNode) {

        super(KMObjectIdentifier.HELP, rcsId);
        initTopic(rootNode);
    }

    protected HelpTopic(String name, String revisionNumber) {
        super(name, revisionNumber);
    }

    /**
     * A Help node gets the fixed root name and description, and a Description child met later in
     * the loop replaces that description. Child elements with other names, and text between
     * elements, are skipped.
     */
    protected void initTopic(Node node) {

        if (node.getNodeName().equals(HELP_NODE)) {
            topicName = ROOT_NAME;
            topicDescription = ROOT_DESCRIPTION;
        } else if (node.getNodeName().equals(TOPIC_NODE)) {
            topicName = getTopicNameAttr(node);
        }

        if (node.hasChildNodes()) {
            Node topicNode = node.getFirstChild();
            HelpTopic childTopic;
            while (topicNode != null) {
                if (topicNode.getNodeName().equals(TOPIC_NODE)) {
                    // The Node constructor calls initTopic again, so this child's whole subtree is
                    // built before it is attached here.
                    childTopic = new HelpTopic(topicNode);
                    childTopic.setParentTopic(this);
                    addChild(childTopic);
                } else if (topicNode.getNodeName().equals(DESCRIPTION_NODE)) {
                    topicDescription = getTextFromNode(topicNode);
                } else if (topicNode.getNodeName().equals(CONTENT_NODE)) {
                    topicContent = getTextFromNode(topicNode);
                }
                topicNode = topicNode.getNextSibling();
            }
        }
    }

    /**
     * Returns the value of the last text or CDATA child, so if the element's text is split into
     * several pieces only the final piece survives. An element with no such child gives null.
     */
    protected String getTextFromNode(Node node) {

        String text = null;

        if (node.hasChildNodes()) {
            Node textNode = node.getFirstChild();

            while (textNode != null) {
                if (textNode.getNodeType() == Node.TEXT_NODE
                        || textNode.getNodeType() == Node.CDATA_SECTION_NODE) {
                    text = textNode.getNodeValue();
                }

                textNode = textNode.getNextSibling();
            }
        }

        return text;
    }

    public HelpTopic getParentTopic() {
        return parentTopic;
    }

    public String getTopicName() {
        return topicName;
    }

    /**
     * Reads the Name attribute; a node with no attributes at all gives a null name.
     */
    protected String getTopicNameAttr(Node node) {

        String nodeName = null;

        if (node.hasAttributes()) {
            NamedNodeMap nnm = node.getAttributes();
            Attr attr = (Attr) (nnm.getNamedItem(NAMED_ITEM));
            nodeName = attr.getNodeValue();
        }
        return nodeName;
    }

    public String getTopicDescription() {
        return topicDescription;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public boolean hasContent() {
        return (topicContent != null ? true : false);
    }

    public int subTopicCount() {
        return childList.size();
    }

    public HelpTopic getSubTopicByName(String topicName) {
        return (HelpTopic) childNameList.get(topicName);
    }

    /**
     * Vector.elementAt throws for an index below zero or not below subTopicCount, and that case
     * returns null instead.
     */
    public HelpTopic getSubTopicByIndex(int index) {

        HelpTopic childTopic = null;

        try {
            childTopic = (HelpTopic) childList.elementAt(index);
        } catch (ArrayIndexOutOfBoundsException e) { //NOPMD
        }

        return childTopic;
    }

    protected void addChild(HelpTopic chdTopic) {
        childNameList.put(chdTopic.getTopicName(), chdTopic);
        childList.addElement(chdTopic);
    }

    protected void setParentTopic(HelpTopic parentTopic) {
        this.parentTopic = parentTopic;
    }

    /**
     * Recurses up through the parents, e.g. topic B under A under the root yields
     * "HelpRoot::A::B". A topic with no parent whose name is not HelpRoot gives null.
     */
    public String getTopicPath() {

        String retVal = null;

        if (getParentTopic() != null) {
            retVal = getParentTopic().getTopicPath() + TOPIC_PATH_SEPERATOR + this.getTopicName();
        } else if (this.getTopicName().equals(ROOT_NAME)) {
            retVal = ROOT_NAME;
        }

        return retVal;
    }

    /**
     * The first segment is taken to name this topic and is dropped unchecked. The next segment is
     * looked up among the children, and the remaining path goes to that child, which drops its own
     * name in turn. Tracing "HelpRoot::A::B" on the root: the tail "A::B" still has a separator,
     * so child A receives "A::B", and A looks up "B" among its own children. A path with no
     * separator returns this topic if it matches the name, otherwise a direct child.
     */
    protected HelpTopic getTopicByPath(String path) {

        HelpTopic returnTopic = this;

        String nextName = null;
        String nextPath = path;
        int nextNameIndex = path.indexOf(TOPIC_PATH_SEPERATOR);

        if (nextNameIndex == -1) { // we are at the end of the string, this is the one to return
            if (this.getTopicName().equals(path)) {
                return this;
            } else {
                returnTopic = this.getSubTopicByName(path);
            }
        } else {
            nextPath = path.substring(nextNameIndex + TOPIC_PATH_SEPERATOR.length());
            nextNameIndex = nextPath.indexOf(TOPIC_PATH_SEPERATOR);

            // the first segment is dropped, the rest is resolved
            // among the sub topics

            if (nextNameIndex == -1) {
                returnTopic = this.getSubTopicByName(nextPath);
            } else {
                nextName = nextPath.substring(0, nextPath.indexOf(TOPIC_PATH_SEPERATOR));
                returnTopic = this.getSubTopicByName(nextName);
                if (returnTopic != null) {
                    returnTopic = returnTopic.getTopicByPath(nextPath);
                }
            }
        }

        return returnTopic;
    }

    @Override
    public String toString() {
        // Gives the description, so a topic without one prints as null.
        return getTopicDescription();
    }
}
