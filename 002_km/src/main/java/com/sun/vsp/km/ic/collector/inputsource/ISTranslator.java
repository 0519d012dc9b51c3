package com.sun.vsp.km.ic.collector.inputsource;

import com.sun.vsp.km.ic.collector.ColMessageLookup;
import com.sun.vsp.km.ic.collector.CollectorProps;
import com.sun.vsp.km.ic.query.QueryObject;
import com.sun.vsp.km.util.KMException;
import com.sun.vsp.km.util.KMLogger;
import com.sun.vsp.km.util.XMLUtil;

import java.util.Properties;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/*****************************************************************************
 *
 * 	The class ISTranslator is the interface with the collector
 *  of the knowledge manager system.  This class will take an object name
 *  as input and return an object structure containing the information
 *  necessary for the collector to find the information needed for the
 *  knowledge engine.  This class uses the translator file named by the
 *  collector properties to perform its work.  This class also takes the
 *  table name and column name and returns the attribute name.
 *
 *****************************************************************************/
public class ISTranslator
{
    /**
    *  Get the query object for the object, attribute pair
	* <p>
	*    Pass in Object (String),
	*            Instance (String),
	*            Attribute (String),
	*    Get back the query object for the collector,
     * @param object - the object of interest to the knowledge engine
    *
     * @return The Query Object
     *
     * @see      com.sun.vsp.km.ic.query.QueryObject
     */
    public static QueryObject getQueryObject(String object, String instance, String attribute)
		throws TranslationException, NullPointerException
    {
		Document doc = null;
		Properties props = CollectorProps.getInstance();

		try
		{
	    	// A WORKER_PATH system property overrides worker_path from the collector properties.
	    	// The translator file is read on every call.
	    	if (System.getProperty("WORKER_PATH") == null)
			{
				doc = XMLUtil.getDocumentFromFile(props.getProperty("worker_path") +
				System.getProperty("file.separator") + props.getProperty("translator_path"));
			}
	    	else
			{
				doc = XMLUtil.getDocumentFromFile(System.getProperty("WORKER_PATH") + System.getProperty("file.separator") +
									   props.getProperty("translator_path"));
			}
		}
		catch (KMException kme)
		{
	    	KMLogger.log(KMLogger.SEVERE, "com.sun.vsp.km.ic.collector.iccol.ISTranslator", "getQueryObject()",
				  		ColMessageLookup.getMessage(113L));
	    	// Only message 113 reaches the caller; the KMException itself is not passed on.
	    	throw new TranslationException(ColMessageLookup.getMessage(113L));
		}

		// Names go through xpathLiteral, so a class or slot name containing quotes still forms a
		// valid XPath literal.
		String xpathQuery = "/translator/class[@name=" + xpathLiteral(object)  + "]" +
						  "/slot[@name=" + xpathLiteral(attribute) + "]";
		String table = null;
		String propertyName = null;

		// Instance ids are '|'-separated. These classes keep the text after the first '|', so
		// "h|a|b" becomes "a|b". With no '|', the whole id is kept, since indexOf returns -1.
		if (object.equals("HostPackage") || object.equals("HostPatch") || object.equals("HostCpu") || object.equals("HostConfig"))
		{
			instance = instance.substring(instance.indexOf('|')+1);
		}
		else if (object.equals("HostVariable") || object.equals("HostAlias") || object.equals("HostProcess"))
		{			
			// These classes keep only the text after the last '|', so "h|a|b" becomes "b".
			instance = instance.substring(instance.lastIndexOf('|')+1);
		}
		NodeList nl = null;

		try
		{
	    	nl = XPathAPI.selectNodeList(doc, xpathQuery);
		}
		catch (Exception e)
		{
	    	throw new TranslationException(e.getMessage());
		}

		try
		{
	    	// Only the first matching slot is used. item(0) is null when nothing matches. A
	    	// NullPointerException from here is rethrown unchanged, and locateFact reads it as a
	    	// missing translator entry.
	    	Node n = nl.item(0);
	    	table = XMLUtil.getTextFromNode(XMLUtil.getChildNodeByName(n, "table"));
	    	propertyName = XMLUtil.getTextFromNode(XMLUtil.getChildNodeByName(n, "property"));
	    	// "+++" in the translator file marks a slot with no property. It becomes null here,
	    	// and getSlotName maps null back to "+++".
	    	if (propertyName.equals("+++")) propertyName = null;
		}
		catch (NullPointerException npe)
		{
	    	throw npe;
		}

		// Now return the results
		return new QueryObject(table, instance,propertyName);
    }

    /**
    *  Get the attribute name associated with the table, column pair
	* <p>
	*    Pass in the query object holding table and property,
	*    Get back String of attribute name,
     * @param qO the query object from which we are working
    *
     * @return The attribute name
     *
     */
	public static String getSlotName(QueryObject qO) throws TranslationException
	{
		Document doc = null;
		Properties props = CollectorProps.getInstance();

		try
		{
	    	if (System.getProperty("WORKER_PATH") == null)
			{
				doc = XMLUtil.getDocumentFromFile(props.getProperty("worker_path") +
								   System.getProperty("file.separator") +
								   props.getProperty("translator_path"));
			}
	    	else
			{
				doc = XMLUtil.getDocumentFromFile(System.getProperty("WORKER_PATH") + System.getProperty("file.separator") +
								   props.getProperty("translator_path"));
			}
		}
		catch (KMException kme)
		{
	    	KMLogger.log(KMLogger.SEVERE, "com.sun.vsp.km.ic.collector.iccol.ISTranslator", "getSlotName()",
				  ColMessageLookup.getMessage(113L));
	    	throw new TranslationException(ColMessageLookup.getMessage(113L));
		}
		String table = qO.getTableName();
		String propertyName = qO.getPropertyName();
		if (propertyName == null) propertyName = "+++";
		// The parent of a matching property or table element is the slot that holds it.
		String xpathQueryProperty = "//property[text()=" + xpathLiteral(propertyName) + "]/parent::*";
		String xpathQueryTable = "//table[text()=" + xpathLiteral(table) + "]/parent::*";

		NodeList nlProperty = null;
		NodeList nlTable = null;
		try
		{
	    	nlProperty = XPathAPI.selectNodeList(doc, xpathQueryProperty);
	    	nlTable = XPathAPI.selectNodeList(doc, xpathQueryTable);
		}
		catch (Exception e)
		{
	    	throw new TranslationException(e.getMessage());
		}
		// A slot matches only if it contains both the property text and the table text. The first
		// match in document order wins, and null is returned if there is none.
		for (int i = 0; i < nlProperty.getLength(); i++)
	    	for (int j = 0; j < nlTable.getLength(); j++)
				if (nlProperty.item(i).equals(nlTable.item(j)))
				{
	    	    	return XMLUtil.getAttributeValue(nlProperty.item(i), "name");
				}
    	return null;
	}

    /**
	 * Get the type of the slot associated with the object, attribute pair
	 * <p>
	 * Pass in object (String), Attribute (String), Get back Type description (String) of
     * the attribute.
     *
     * @param object - object in string format
     *
     * @param attribute - attribute which the attribute data type is needed
     *
     * @return The attribute type
     *
     */
	public static String getSlotType(String object, String attribute) throws TranslationException
    {
		Document doc = null;
		Properties props = CollectorProps.getInstance();

		try
		{
	    	if (System.getProperty("WORKER_PATH") == null)
				doc = XMLUtil.getDocumentFromFile(props.getProperty("worker_path") +
								   System.getProperty("file.separator") +
								   props.getProperty("translator_path"));
	    	else
				doc = XMLUtil.getDocumentFromFile(System.getProperty("WORKER_PATH") + System.getProperty("file.separator") +
								   props.getProperty("translator_path"));

		}
		catch (KMException kme)
		{
	    	KMLogger.log(KMLogger.SEVERE, "com.sun.vsp.km.ic.collector.iccol.ISTranslator", "getSlotType()",
								ColMessageLookup.getMessage(113L));
	    	throw new TranslationException(ColMessageLookup.getMessage(113L));
		}

		String xpathQuery = "/translator/class[@name=" + xpathLiteral(object)  + "]" +
							"/slot[@name=" + xpathLiteral(attribute) + "]";

		NodeList nl = null;

		try
		{
	    	nl = XPathAPI.selectNodeList(doc, xpathQuery);
		}
		catch (Exception e)
		{
	    	throw new TranslationException(e.getMessage());
		}

		// Unlike getQueryObject, a missing class/slot pair here raises TranslationException with
		// message 104.
		if (nl.getLength() == 0)
	    	throw new TranslationException(	ColMessageLookup.getMessage(104L));
		else
		{
	    	Node n = nl.item(0);
	    	return XMLUtil.getTextFromNode(XMLUtil.getChildNodeByName(n, "type"));
		}

    }

	//****************************************************************************
	//
	//	Builds default property nodes for package and patch queries
	//	that found nothing; returns null for any other query.
	//
	//****************************************************************************
	public static NodeList nodeNotFound(QueryObject qO)
	{
		// Returns the child list of a detached "root" element holding one default property.
		// Packages default to isInstalled "false", and patches to isInstalled "false" or revision
		// "00". Any other table or property gives null. The property name must be non-null for
		// package and patch tables.
		NodeList retvl=null;
		Document tmpDoc = XMLUtil.createDocument();
		Node n = tmpDoc.createElement("root");
		if (qO.getTableName().equals("package"))
		{
			if (qO.getPropertyName().equals("isinstalled"))
			{
				Element tmpEl = XMLUtil.createElementWithContent(tmpDoc,"property","false");
				tmpEl.setAttribute("name","isInstalled");
				XMLUtil.appendChildNode(n,tmpEl);
				retvl=n.getChildNodes();
			}
		}
		else if (qO.getTableName().equals("patch"))
		{
			if (qO.getPropertyName().equals("isinstalled"))
			{
				Element tmpEl = XMLUtil.createElementWithContent(tmpDoc,"property","false");
				tmpEl.setAttribute("name","isInstalled");
				XMLUtil.appendChildNode(n,tmpEl);
				retvl=n.getChildNodes();
			}
			else if (qO.getPropertyName().equals("revision"))
			{
				Element tmpEl = XMLUtil.createElementWithContent(tmpDoc,"property","00");
				tmpEl.setAttribute("name","revision");
				XMLUtil.appendChildNode(n,tmpEl);
				retvl=n.getChildNodes();
			}
		}
		return retvl;
	}

	// Quotes a value as an XPath string literal, using concat() when it holds both quote kinds
	private static String xpathLiteral(String value)
	{
		// String.valueOf turns null into the text "null".
		value = String.valueOf(value);
		if (value.indexOf('\'') < 0) return "'" + value + "'";
		if (value.indexOf('"') < 0) return "\"" + value + "\"";
		// a'b"c becomes concat('a',"'",'b"c'), because XPath 1.0 has no escape for a quote inside
		// a literal.
		return "concat('" + value.replace("'", "',\"'\",'") + "')";
	}

}
