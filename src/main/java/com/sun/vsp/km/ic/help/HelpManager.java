/*
 * Loads an XML help file into a tree of help topics whose root is this object. The constructor
 * parses the file with a validating DOM parser and takes the document element. It then hands that
 * element to the inherited initTopic, which builds the child topics recursively, and gives the
 * root no parent. Parse and read failures all surface as KMException.
 */
package com.sun.vsp.km.ic.help;

import com.sun.vsp.km.framework.KMObjectIdentifier;
import com.sun.vsp.km.framework.KMObjectLoggable;
import com.sun.vsp.km.ic.util.ICParserErrorHandler;
import com.sun.vsp.km.util.KMErrno;
import com.sun.vsp.km.util.KMException;

import java.io.IOException;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class HelpManager extends HelpTopic implements KMObjectLoggable, HelpManagerIfc {

    protected final static String rcsId = "$Revision: 1.1.1.1 $";
    protected Document document;
    protected boolean validate = true;
    protected static String VALIDATE_PROPERTY = "http://xml.org/sax/features/validation";

    public HelpManager(String helpFilePath) throws KMException {

        super(KMObjectIdentifier.HELP, rcsId);
        Node rootNode = null;

        try {
            rootNode = getRootNodeFromFile(helpFilePath);
        } catch (KMException km) {
            throw km;
        }

        if (rootNode != null) {
            initTopic(rootNode);
            setParentTopic(null);

        } else {
            // A parse that yields no root element is reported as a missing file under the given
            // path.
            throw new KMException(helpFilePath, KMErrno.ENOEN);
        }

    }

    /**
     * The catch order matters because SAXParseException extends SAXException, so it must be caught
     * first. That keeps its location string and code 5302. Other SAX errors get 5209, and an
     * unreadable file is reported with its path as ENOEN.
     */
    protected Node getRootNodeFromFile(String xmlFile) throws KMException {

        try {
            DOMParser parser = new DOMParser();
            parser.setFeature(VALIDATE_PROPERTY, validate);
            // external general entities are not resolved
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setErrorHandler(new ICParserErrorHandler());
            parser.parse(xmlFile);
            document = parser.getDocument();
        } catch (SAXParseException se) {
            throw new KMException(ICParserErrorHandler.getLocationString(se)
                    + ":" + se.getMessage() + "]", 5302L);

        } catch (IOException io) {
            throw new KMException(xmlFile, KMErrno.ENOEN);
        } catch (SAXException se) {
            throw new KMException(se.getMessage(), 5209L);
        }

        return document.getDocumentElement();
    }

    /**
     * Resolves from this root, e.g. "HelpRoot::A::B" gives sub topic B of topic A, and a path that
     * matches nothing gives null.
     */
    public HelpTopic getTopicFromPath(String path) {

        return getTopicByPath(path);
    }
}
