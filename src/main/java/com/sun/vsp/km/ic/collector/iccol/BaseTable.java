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

import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** BaseTable is the actual core of the iccol class. This is what accepts the queries, and runs the Worker
 * classes. It can also read and save existing collector XML files into itself.
 */

public class BaseTable {	    

    /**
     * This root element name is also the first step of every XPath built below.
     */
    protected static final String rootName = "collector";
    protected Document collectorDoc=null;
    protected Element root=null;
    protected boolean workersRun;
    protected CollectorProps prop;
    protected ICPropIfc props=null;
    protected boolean debug;

	public BaseTable() {
		prop = CollectorProps.getInstance();
		props = ICProperties.getInstance();
		// The "debug" property must be set, or equals() on its null value throws
		// NullPointerException.
		if ((props.getProperty("debug")).equals("true")) { debug = true; } else { debug = false; }
		collectorDoc = XMLUtil.createDocument();
		root = collectorDoc.createElement(rootName);
		collectorDoc.appendChild(root);
		workersRun = false;  //so we know whether to run workers on a query
		
		// With COL_PATH set, a saved document is queried instead of running workers. workersRun is
		// set first, so workers are skipped even if loading fails. loadDocument() replaces
		// collectorDoc, while root still belongs to the document built above.
		if (System.getProperty("COL_PATH")!=null) {
			workersRun = true ; //don't run workers in acceptQuery
			try { loadDocument(System.getProperty("COL_PATH")); }
			catch (Exception e) {System.out.println("There was a problem reading the collector file."); }
		}
	}

	/** 
	 * Receives a single worker XML document, and stores it into a private 
	 * <CODE>collectorDoc</CODE>.
	 * @param inDoc a singular XML document to append
	 */
	public void appendDocument(Document inDoc) {
		Element tempElement = inDoc.getDocumentElement();
		// A node from another Document cannot be appended directly; importNode makes a deep copy
		// owned by collectorDoc.
		Node tempNode = collectorDoc.importNode(tempElement, true);
		XMLUtil.appendChildNode(root, tempNode);
	}

	/** 
	 * For each document in <CODE>inDocs</CODE>, stores the document into a 
	 * private <CODE>collectorDoc</CODE>
	 * @param inDocs a vector of Document objects to append
	 */
	public void appendDocument(Vector inDocs) {
		if (debug) {System.out.println("BaseTable:appendDocument() called.");}
		Element tempElement;
		for (int i=0;i<inDocs.size();i++) {
			tempElement = ((Document)inDocs.elementAt(i)).getDocumentElement();
			// Documents without a root element are skipped.
			if (tempElement!=null) {
				Node tempNode = collectorDoc.importNode(tempElement, true);
				XMLUtil.appendChildNode(root, tempNode);	
			}			
		}
	}

	/** 
	 * Receives inbound query from <CODE>executeQuery</CODE>, and passes it to
	 * the <CODE>findNodesEqualTo</CODE> method, where XPath queries are 
	 * dynamically generated.
	 * <BR>If the runWorkers method hasn't run before, it's run at this point.
	 * @param qo query object to process
	 * @return XML NodeList of data found in response to query
	 * @throws QueryException - indicates a problem with this method
	 */ 
	public NodeList acceptQuery(QueryObjectIfc qo) throws QueryException {
		if (debug) {System.out.println("BaseTable:acceptQuery() called.");}
		try {
			// The first query triggers collection. runWorkers() sets the flag before collecting,
			// so a failed run is not retried.
			if (workersRun == false) { runWorkers(); } //Sets workersRun to true anyway
		} catch (DataCollectionException dce) {
			KMLogger.log(KMLogger.WARNING,"com.sun.vsp.km.ic.collector.iccol.BaseTable", "acceptQuery()", ColMessageLookup.getMessage(103L));
			throw new QueryException( ColMessageLookup.getMessage(103L) +" " + ColMessageLookup.getMessage(102L) + "  " + dce.getMessage());
		}
		NodeList nl = null;
		try { nl = findNodesEqualTo(qo); }
		catch (javax.xml.transform.TransformerException te) {
			KMLogger.log(KMLogger.WARNING,"com.sun.vsp.km.ic.collector.iccol.BaseTable","acceptQuery()",ColMessageLookup.getMessage(104L));
			throw new QueryException(ColMessageLookup.getMessage(104L) + " " + ColMessageLookup.getMessage(102L) + "  " + te.getMessage());
		}
		return nl;
	}

	/** 
	 * Finds a NodeList of Node objects matching the query
	 * within the Document BaseTable.collectorDoc
	 * @param qo the QueryObjectIfc to parse and compare with
	 * @return NodeList containing found nodes
	 * @throws javax.xml.transform.TransformerException - indicates an XPath problem
	 * @see XPathAPI
	 */
	protected NodeList findNodesEqualTo(QueryObjectIfc qo) throws javax.xml.transform.TransformerException {
		if (debug){System.out.println("BaseTable:findNodesEqualTo() called.");}
		NodeList temp = null;
		String xPathStatement = createXPathStatement(qo);

        	//
        	//	If running in backend mode against a COL_PATH document,
		//	we need to replace the HOST_ID in the XPath
		//	with the host id found in the document.
        	//
		if (System.getProperty("COL_PATH") != null) {

			//
			//	Isolate the host ID from the host node
			//
			Node hostNode = null;
			String hostID = null;
			// Only the first host instance's id is used.
			hostNode = XPathAPI.selectNodeList(collectorDoc, "/collector/table[@name='host']/instance").item(0);
			hostID = XMLUtil.getAttributeValue(hostNode, "id");

			//
			//	Split the XPath statement as appropriate
			//	and add the hostID
			//
			String xPathStatPartA = null;
			String xPathStatPartB = null;
			// Without HOST_ID the statement is left as it is. Only its first
			// occurrence is replaced. PartB starts at the quote closing that id. For example,
			// "...@id='H1']" with HOST_ID "H1" and document id "H2" becomes "...@id='H2']".
			if (System.getProperty("HOST_ID") != null && xPathStatement.indexOf(System.getProperty("HOST_ID")) != -1) {
				xPathStatPartA = xPathStatement.substring(0, xPathStatement.indexOf(System.getProperty("HOST_ID")));
				xPathStatPartB = xPathStatement.substring( xPathStatement.indexOf("'", xPathStatement.indexOf("'", xPathStatement.indexOf(System.getProperty("HOST_ID")))), xPathStatement.length());

				xPathStatement = xPathStatPartA + hostID + xPathStatPartB;
			}
		}

		if (debug){ System.out.println("BaseTable:findNodesEqualTo() got XPath statement: "+xPathStatement);}
		try { temp = XPathAPI.selectNodeList(collectorDoc,xPathStatement);}
		catch (javax.xml.transform.TransformerException tex) { throw tex; }
		// An empty match falls back to ISTranslator. The cast requires qo to be a QueryObject.
		if (temp.getLength()==0) {
			temp = ISTranslator.nodeNotFound((QueryObject)qo);
		}
		return temp;
	}

	/** 
	 * Creates a String form of an XPath query from a <CODE>QueryObject</CODE>
	 * @param qo the QueryObjectIfc to parse
	 * @return a String containing the generated XPath statement
	 */
	protected String createXPathStatement(QueryObjectIfc qo) {
		String statement="";
		if(debug){System.out.println("BaseTable:createXPathStatement() called.");}
		String tab = qo.getTableName();
		String inst = qo.getInstanceName();
		String prop = qo.getPropertyName();
			
		// For alias queries whose instance ends in a letter, prefixes are matched: "eth" selects
		// every id starting with "eth". An empty instance name makes charAt(-1) throw. Values are
		// inserted inside single quotes without escaping, so they must not contain a quote.
		if (tab.equals("alias") && (Character.isLetter(inst.charAt(inst.length()-1)))) {
			statement =	"/" + rootName + 
						"/table[@name='" + tab + "']" +
							"/instance[starts-with(@id, '" + inst + "')]" + 
								"/property[@name='" + prop + "']";
		}
		else if (prop!=null) {
			statement =	"/" + rootName + 
						"/table[@name='" + tab + "']" +
							"/instance[@id='" + inst + "']" + 
								"/property[@name='" + prop + "']";
		}
		else {
			// With no property name, whole instance elements are returned.
			statement =	"/" + rootName + 
						"/table[@name='" + tab + "']" +
							"/instance[@id='" + inst + "']";
		}
		return statement;
	}

	
	/**
	 * Collects the names of all classes within workers.jar, loads each of them as a worker
	 * class and calls its collect() method, appending the returned documents.
	 */
	protected void runWorkers() throws DataCollectionException{
		if (debug){System.out.println("BaseTable:runWorkers() called.");}
		workersRun = true;
		URL[] wrkDir = new URL[1]; 
		String workerPath = "";
		// The WORKER_PATH system property overrides worker_path from the properties file. A
		// separator is appended so "workers.jar" can follow directly.
		if (System.getProperty("WORKER_PATH") == null) {
			workerPath = prop.getProperty("worker_path")+System.getProperty("file.separator");
		}
		else {
			workerPath = System.getProperty("WORKER_PATH")+System.getProperty("file.separator");
		}
			
		try { wrkDir[0] = new URL("file:"+workerPath+"workers.jar"); } catch (Exception e) {}		
		URLClassLoader workerLoader = new URLClassLoader(wrkDir);
		Class workerClass;
		Object worker;
		Object[] params = null;
		Class[] paramTypes = null;
		JarFile jf = null;
		try{jf = new JarFile(workerPath+"workers.jar");}
		catch (Exception e){ throw new DataCollectionException(ColMessageLookup.getMessage(102L) + " " + workerPath + "workers.jar: " + e.getMessage()); }

		Vector workerNames=new Vector();
		Enumeration e = jf.entries();
		while (e.hasMoreElements()){
			JarEntry ze = (JarEntry) e.nextElement();
			String s = ze.getName().trim();
			if (s.endsWith(".class")) {
				// Directories and the ".class" suffix are dropped, so "a/b/DiskWorker.class" gives
				// "DiskWorker". Every name is then loaded under worker_package, wherever it sat in
				// the jar.
				workerNames.addElement(s.substring(s.lastIndexOf('/')+1,s.lastIndexOf('.')));
			}
		}
		try { jf.close(); } catch (java.io.IOException ioe) {}
		
		for (int i=0; i<workerNames.size(); i++) {
			 try { 
				if (debug){System.out.println("BaseTable:runWorkers() running "+prop.getProperty("worker_package")+"."+workerNames.elementAt(i));}
				workerClass = workerLoader.loadClass(prop.getProperty("worker_package")+"."+workerNames.elementAt(i));
				// A worker needs a public no-argument collect() and a public no-argument
				// constructor; null paramTypes means no parameters.
				Method collect = workerClass.getMethod("collect",paramTypes);
				worker = workerClass.newInstance();
				Vector workerDocs = (Vector)collect.invoke(worker, params);
				appendDocument(workerDocs);
				if (debug) {System.out.println("BaseTable:runWorkers() finished running "+prop.getProperty("worker_package")+"."+workerNames.elementAt(i));}				
			} catch (java.lang.reflect.InvocationTargetException ite) {
				// Anything collect() throws ends the run as a DataCollectionException; the remaining
				// workers are not run.
				Throwable t = ite.getTargetException();
				throw t instanceof DataCollectionException ? (DataCollectionException) t : new DataCollectionException(t.toString());
			} catch (ClassNotFoundException cnfe) { //just log it
				KMLogger.log(KMLogger.WARNING,"com.sun.vsp.km.ic.collector.iccol.BaseTable","runWorkers()",ColMessageLookup.getMessage(105L) + " " + workerNames.elementAt(i));
				} catch (Exception ex) {
				if (debug){System.out.println("BaseTable:runWorkers() worker not found: "+ex.getMessage()); ex.printStackTrace();}
			}
		}
		
		//if the collector is run from the backend, also save the XML
        	if (System.getProperty("ICAPP_VAR") != null) {
			// This writes to <ICAPP_VAR>/data/collector_out.xml.
			try { saveDocument(System.getProperty("ICAPP_VAR")+System.getProperty("file.separator")+"data"+System.getProperty("file.separator")+"collector_out.xml"); }
			catch (KMException kme) { KMLogger.log(KMLogger.WARNING,"com.sun.vsp.km.ic.collector.iccol.BaseTable","runWorkers()",kme.getMessage()); }
		}
		XMLUtil.transformXML();
	}

	/** 
	 * Saves the XML document tree in collectorDoc to a file with path/name given in <CODE>outputFile</CODE>
	 * @param outputFile The path of the file to store collectorDoc into
	 */
	public void saveDocument(String outputFile) throws KMException {
		if (debug){System.out.println("BaseTable:saveDocument() called."); }
		XMLUtil.serialize(collectorDoc, outputFile);
		if (debug) { System.out.println("BaseTable:saveDocument() doc saved to: "+outputFile); }
		
	}

	/**
	 * Loads a document into the class from a local XML file
	 */
	public void loadDocument(String inputFile) 
		throws KMException {
		try {
			// This replaces the whole document; root is not reassigned.
			collectorDoc = XMLUtil.getDocumentFromFile(inputFile);
		} catch (KMException kme) {
			throw kme;
		}
	}	
	
}
