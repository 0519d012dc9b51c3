/*
 * Builds and queries an in-memory XML document whose root element is named collector. Content
 * comes from one of two places. A file named by the COL_PATH system property is loaded in the
 * constructor. Otherwise runWorkers loads worker classes from workers.jar, runs them, and imports
 * the Documents they return under the root. acceptQuery runs the workers lazily on the first
 * query, turns each query into an XPath expression and selects the matching nodes. The shared
 * workersRun flag keeps the workers from running more than once per instance.
 */
package com.sun.vsp.km.ic.collector.iccol;

import com.sun.vsp.km.ic.collector.ColMessageLookup;
import com.sun.vsp.km.ic.collector.CollectorProps;
import com.sun.vsp.km.ic.collector.inputsource.ISTranslator;
import com.sun.vsp.km.ic.query.QueryException;
import com.sun.vsp.km.ic.query.QueryObject;
import com.sun.vsp.km.ic.query.QueryObjectIfc;
import com.sun.vsp.km.ic.util.ICPropIfc;
import com.sun.vsp.km.ic.util.ICProperties;
import com.sun.vsp.km.util.KMException;
import com.sun.vsp.km.util.KMLogger;
import com.sun.vsp.km.util.XMLUtil;

import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BaseTable {
    protected Document collectorDoc = null;
    protected Element root = null;
    protected static final String rootName = "collector";
    protected boolean workersRun;
    protected CollectorProps prop;
    protected ICPropIfc props = null;
    protected boolean debug;

    /**
     * Constructs a BaseTable
     */
    public BaseTable() {
	// Both property singletons are fetched first. The debug flag is true only when the debug
	// property is exactly the string true.
	prop = CollectorProps.getInstance();
	props = ICProperties.getInstance();

	if (props.getProperty("debug").equals("true"))
	    debug = true;
	else
	    debug = false;


	// The document starts with a single empty root element, and worker output is later imported
	// beneath it.
	collectorDoc = XMLUtil.createDocument();
	root = collectorDoc.createElement(rootName);
	collectorDoc.appendChild(root);
	workersRun = false;

	/*
	 ** looks for a collector path property and loads the collector
         ** file if one is found
	 */
	if (System.getProperty("COL_PATH") != null) {
	    // Marking the workers as run here means acceptQuery never runs them for this instance. If
	    // loading fails, the message is printed and queries run against the empty document created
	    // above.
	    workersRun = true;
	    try {
		loadDocument(System.getProperty("COL_PATH"));
	    } catch (Exception e) {
		System.out.println("There was a problem reading the collector file.");
	    }
	}
    }

    public NodeList acceptQuery(QueryObjectIfc query) throws QueryException {

	if (debug)
	    System.out.println("BaseTable:acceptQuery() called.");

	try {
	    // Workers run only on the first query. A collection failure is logged and rethrown as a
	    // QueryException that carries the cause's message.
	    if (!workersRun) {
		runWorkers();
	    }
	} catch (DataCollectionException dce) {
	    KMLogger.log(KMLogger.WARNING,
			 "com.sun.vsp.km.ic.collector.iccol.BaseTable",
			 "acceptQuery()",
			 ColMessageLookup.getMessage(103L));
	    throw new QueryException(
			   ColMessageLookup.getMessage(103L) + " " +
			   ColMessageLookup.getMessage(102L) + "  " +
			   dce.getMessage());
	}

	NodeList result = null;


	try {
	    // An XPath error from the generated expression is also wrapped in a QueryException.
	    result = findNodesEqualTo(query);
	} catch (TransformerException te) {
	    KMLogger.log(KMLogger.WARNING,
			 "com.sun.vsp.km.ic.collector.iccol.BaseTable",
			 "acceptQuery()",
			 ColMessageLookup.getMessage(104L));
	    throw new QueryException(
			   ColMessageLookup.getMessage(104L) + " " +
			   ColMessageLookup.getMessage(102L) + "  " +
			   te.getMessage());
	}

	return result;
    }

    /**
     ** Assembles collector input into the collector document
     */
    public void appendDocument(Vector documents){

	if (debug)
	    System.out.println("BaseTable:appendDocument() called.");

	/*
	 ** takes a vector of Documents and imports each root element
	 */
	for (int i = 0; i < documents.size(); i++) {
	    // Each element must be a Document. Its root is deep-copied into this document, because a
	    // DOM node can only be appended within the document that owns it. A document without a
	    // root element is skipped.
	    Element child = ((Document)documents.elementAt(i)).
					getDocumentElement();
	    if (child != null) {
		Node n = collectorDoc.importNode(child, true);
		XMLUtil.appendChildNode(root, n);
	    }
	}
    }

    /**
     ** Assembles collector input into the collector document
     */
    public void appendDocument(Document child){

	Element newChild = child.getDocumentElement();
	// A deep import copies the whole subtree, so the caller's document is left unchanged.
	Node n = collectorDoc.importNode(newChild, true);
	XMLUtil.appendChildNode(root, n);
    }

    /**
     ** builds an XPath statement from the fields of the QueryObject
     */
    protected String createXPathStatement(QueryObjectIfc query) {

	if (debug)
	    System.out.println("BaseTable:createXPathStatement() called.");

	String queryStatement, table, instance, property;
	table = query.getTableName();
	instance = query.getInstanceName();
	property = query.getPropertyName();

	// Three shapes are built. For the alias table, when the instance name ends in a letter,
	// instances are matched by id prefix. For example, instance x1a and property p give
	// /collector/table[@name='alias']/instance[starts-with(@id, 'x1a')]/property[@name='p'].
	// Otherwise the id must match exactly. A null property selects the instance element itself
	// instead of one of its properties.
	if ((table.equals("alias")) &&
	    Character.isLetter(instance.charAt(instance.length() - 1))) {
	    queryStatement = "/" + rootName + "/table[@name='" + table +
		"']/instance[starts-with(@id, '" + instance + "')]" +
		"/property[@name='" +
		property + "']";
	} else if (property != null) {
	    queryStatement = "/" + rootName + "/table[@name='" + table +
			     "']/instance[@id='" + instance + "']" +
			     "/property[@name='" +
			     property + "']";
	} else {
	    queryStatement = "/" + rootName + "/table[@name='" + table +
			     "']/instance[@id='" + instance + "']";
	}
	
	return queryStatement;
    }

    /**
     ** runs a query against the collector document and returns the
     ** matching nodes
     */
    protected NodeList findNodesEqualTo(QueryObjectIfc query)
				throws TransformerException{

	if (debug)
	    System.out.println("BaseTable:findNodesEqualTo() called.");


	NodeList result = null;

	String xpathQuery = createXPathStatement(query);


	/*
	 ** replaces the host id with the one from the loaded collector file
	 */
	if (System.getProperty("COL_PATH") != null) {	
            // When a collector file is loaded, the id of the first host instance in that file
            // replaces the HOST_ID value in the query. Queries built with the local host id can
            // then still find the file's data.
            String xpathStr = "/collector/table[@name='host']/instance";
            NodeList list = XPathAPI.selectNodeList(collectorDoc, xpathStr);
            Node hostInfo = list.item(0);
            String realHostID = XMLUtil.getAttributeValue(hostInfo, "id");

	    String front, end;
	    if (System.getProperty("HOST_ID") != null && xpathQuery.indexOf(System.getProperty("HOST_ID")) != -1) {
		front = xpathQuery.substring(0,
			 xpathQuery.indexOf(System.getProperty("HOST_ID")));
		end = xpathQuery.substring(
		  xpathQuery.indexOf("'", xpathQuery.indexOf("'",
		  xpathQuery.indexOf(System.getProperty("HOST_ID")))),
		  xpathQuery.length());
		xpathQuery = front + realHostID + end;
	    }
	}	


	if (debug)
	    System.out.println("BaseTable:findNodesEqualTo() got XPath " +
			       "statement: " + xpathQuery);

	try {
	    result = XPathAPI.selectNodeList(collectorDoc, xpathQuery);
	} catch (TransformerException te) {
	    throw te;
	}

	// An empty selection is not returned as it is; ISTranslator.nodeNotFound supplies the result
	// instead. The query must be a QueryObject for this cast to succeed.
	if (result.getLength() == 0)
	    result = ISTranslator.nodeNotFound((QueryObject)query);

	return result;
    }

    /**
     * loads a document from an XML file specified by a string
     */
    public void loadDocument(String filename) throws KMException {
	try {
	    // A loaded file replaces the whole document. On failure the current document is kept and
	    // the exception propagates.
	    collectorDoc = XMLUtil.getDocumentFromFile(filename);
	} catch (KMException e) {
	    throw e;
	}
    }

    /** 
     *  runs all of the available workers in the worker path.
     */
    protected void runWorkers() throws DataCollectionException{ 

	if (debug)
	    System.out.println("BaseTable:runWorkers() called.");


	// The flag is set before any work, so a run that fails partway is not repeated by later
	// queries.
	workersRun = true;
	
	URL[] classpath = new URL[1];
	String path = "";
	Class[] params = null;
	Vector classNames;
	JarFile jar = null;
	JarEntry entry;	

	// The WORKER_PATH system property, when set, overrides the worker_path setting. The jar is
	// always named workers.jar inside that directory.
	if (System.getProperty("WORKER_PATH") == null) {
	    path = prop.getProperty("worker_path") +
		   System.getProperty("file.separator");	    
	} else {
	    path = System.getProperty("WORKER_PATH") +
		   System.getProperty("file.separator");
	}

	try {
	    classpath[0] = new URL("file:" + path + "workers.jar");
	} catch (Exception e) {

	}

	// The same directory feeds two things: a class loader that loads the workers, and a JarFile
	// used only to list their names.
	ClassLoader cl = new URLClassLoader(classpath);
        
	try {
	    jar = new JarFile(path + "workers.jar");
        } catch (Exception e) {
	    throw new DataCollectionException(ColMessageLookup.getMessage(102L) + " " +
		path + "workers.jar: " + e.getMessage());
	}
	classNames = new Vector();
	Enumeration enumeration = jar.entries();
	
        while (enumeration.hasMoreElements()) {
	    entry = (JarEntry)enumeration.nextElement();

	    // Only the simple class name is kept, so a/b/DiskWorker.class becomes DiskWorker. The
	    // class is then loaded under the worker_package setting, which means the directory part of
	    // the entry plays no role.
	    String name = entry.getName().trim();
	    if(name.endsWith(".class"))  {
		classNames.addElement(name.substring(name.lastIndexOf('/') + 1,
						     name.lastIndexOf('.')));
	    }
	}
	try {
	    jar.close();
	} catch (java.io.IOException e) {
	}
    /*
     ** runs the collect() method of each worker in turn
     */
	Class workerClass;
	// Workers run in jar entry order. Each needs a public no-argument constructor and a public
	// no-argument collect method that returns a Vector of Documents.
	for (int i = 0; i < classNames.size(); i++) {
            try {
		if (debug)
		    System.out.println("BaseTable:runWorkers() running " +
				       prop.getProperty("worker_package") +
				       "." + classNames.elementAt(i));

		workerClass = cl.loadClass(prop.getProperty("worker_package") +
					   "." + classNames.elementAt(i));
		
		Vector output = (Vector)(workerClass.getMethod("collect", params).
					 invoke(workerClass.newInstance(),
								  params));

                appendDocument(output);
		
		if (debug)
		    System.out.println("BaseTable:runWorkers() finished " +
				       "running " +
				       prop.getProperty("worker_package") +
				       "." + classNames.elementAt(i));

            } catch (InvocationTargetException e) {
	        // A worker failure ends the loop as a DataCollectionException. The remaining workers do
	        // not run, and the document keeps what earlier workers added.
	        Throwable t = e.getTargetException();
	        throw t instanceof DataCollectionException ? (DataCollectionException)t :
		    new DataCollectionException(t.toString());

            } catch (ClassNotFoundException e) {
                /*
                 ** log an error saying the worker couldn't be found
                 */
		KMLogger.log(KMLogger.WARNING,
            	"com.sun.vsp.km.ic.collector.iccol.BaseTable",
            	"runWorkers()",
            	ColMessageLookup.getMessage(105L) + " " +
                classNames.elementAt(i));

            } catch (Exception e) {
		
		// Any other failure, such as a missing collect method or a wrong return type, skips that
		// worker and is shown only when debug is on. A class that cannot be found is logged as a
		// warning and likewise skipped.
		if (debug) {
	    	    System.out.println("BaseTable:runWorkers() worker not found: " +
				       e.getMessage());
		    e.printStackTrace();
		}
            }

	}

	// When ICAPP_VAR is set, the assembled document is written to data/collector_out.xml under it.
	// A write failure is only logged and does not stop the run.
	if (System.getProperty("ICAPP_VAR") != null) {
	    try {
		saveDocument(System.getProperty("ICAPP_VAR") +
            	    System.getProperty("file.separator") + "data" +
            	    System.getProperty("file.separator") + "collector_out.xml");
	    } catch (KMException kme) {
		KMLogger.log(KMLogger.WARNING,
		    "com.sun.vsp.km.ic.collector.iccol.BaseTable",
		    "runWorkers()", kme.getMessage());
	    }
	}

	XMLUtil.transformXML();
	
    }   

    /**
     * Saves the document.
     * (saveDocument)
     */
    public void saveDocument(String dest) throws KMException
    {
	if (debug)
	    System.out.println("BaseTable:saveDocument() called.");


	// Writes whatever the document holds at this moment, whether it was loaded from a file or
	// built by workers.
	XMLUtil.serialize(collectorDoc, dest);

	if (debug)
	    System.out.println("BaseTable:saveDocument() doc saved to: " + dest);


    }
}
