/*
 * Gathers all worker output into one document rooted at a collector element and answers queries
 * against it with XPath. The first query runs every worker class found in workers.jar and appends
 * their tables. If COL_PATH names a saved document instead, that file is loaded and the workers
 * are never run. A query that selects nothing is passed to ISTranslator.nodeNotFound for its
 * answer.
 */
package com.sun.vsp.km.ic.collector.iccol;

import com.sun.vsp.km.ic.collector.ColMessageLookup;
import com.sun.vsp.km.ic.collector.CollectorProps;
import com.sun.vsp.km.ic.collector.inputsource.ISTranslator;
import com.sun.vsp.km.ic.query.QueryException;
import com.sun.vsp.km.ic.query.QueryObject;
import com.sun.vsp.km.ic.query.QueryObjectIfc;
import com.sun.vsp.km.util.KMException;
import com.sun.vsp.km.util.KMLogger;
import com.sun.vsp.km.util.XMLUtil;

import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.Properties;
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
	
	protected final static String rootName = "collector";	
	protected Document collectorDoc = null;	
	protected Element root = null;
	/**
	 * runWorkers() sets this to true before any worker starts, so a failed run is not retried by
	 * later queries.
	 */
	protected boolean workersRun;
	
	public BaseTable () {		
		collectorDoc = XMLUtil.createDocument();		
		root = collectorDoc.createElement (rootName);		
		collectorDoc.appendChild (root);		
		workersRun = false;		
		if (System.getProperty("COL_PATH") != null) {
			workersRun = true;
			try {
				loadDocument(System.getProperty("COL_PATH"));
			} catch (Exception e) {
				// workersRun is already true, so a load failure leaves queries running against the
				// empty collector document.
				System.out.println ("There was a problem reading the collector file.");	
			}										
		}		
	}
		
	/**
	 * Worker failures and XPath errors are logged as warnings and rethrown as QueryException, with
	 * the cause message appended.
	 */
	public NodeList acceptQuery (QueryObjectIfc query) throws QueryException {		
	
		try {
			if (!workersRun) {
				runWorkers();
			}
		} catch (DataCollectionException e) {	
			KMLogger.log(KMLogger.WARNING, "com.sun.vsp.km.ic.collector.iccol.BaseTable", "acceptQuery()", 
				ColMessageLookup.getMessage(103));
			throw new QueryException(ColMessageLookup.getMessage(103) + " " + ColMessageLookup.getMessage(102) + "  " +
				e.getMessage());
		}	
		try {			
			return findNodesEqualTo(query);		
		} catch (TransformerException e) {		
			KMLogger.log(KMLogger.WARNING, "com.sun.vsp.km.ic.collector.iccol.BaseTable", "acceptQuery()", 
				ColMessageLookup.getMessage(104));
			throw new QueryException(ColMessageLookup.getMessage(104) + " " + ColMessageLookup.getMessage(102) + "  " +
				e.getMessage());
		} 		
	}

	public void appendDocument(Vector v) {
		// Each entry must be a Document. Entries with no document element are skipped; the others
		// are deep-imported under root in order.
		for (int i = 0; i < v.size(); i++) {
			Document doc = ((Document)v.elementAt(i));
			Element e = doc.getDocumentElement();
			if (e != null) {
				Node n = collectorDoc.importNode (e, true);
				XMLUtil.appendChildNode(root, n);	
			}
			
		}
	}
	
	public void appendDocument(Document doc) {
		Element e = doc.getDocumentElement();
		Node n = collectorDoc.importNode (e, true);
		XMLUtil.appendChildNode(root, n);		
	}
	
	protected String createXPathStatement (QueryObjectIfc query) {

		String table = query.getTableName();
		String instance = query.getInstanceName();
		String property = query.getPropertyName();
		String statement = "";

		// For the alias table, an instance name ending in a letter matches every id starting with
		// it. For example, eth gives /collector/table[@name='alias']/instance[starts-with(@id,
		// 'eth')]/property[@name=...]. Otherwise the id must match exactly, and a null property
		// selects the whole instance. Names are placed between single quotes exactly as given.
		if (table.equals ("alias") &&
			Character.isLetter(instance.charAt(instance.length()-1))) {
				statement = "/" + rootName + "/table[@name='" + table + "']" +
				"/instance[starts-with(@id, '" + instance + "')]" +
				"/property[@name='" + property + "']";
		} else if (property != null) {

			statement = "/" + rootName + "/table[@name=" + "'" + table + "']" +
				"/instance[@id=" + "'" + instance + "']" +
				"/property[@name=" + "'" + property + "']";
		} else {

			statement = "/" + rootName + "/table[@name=" + "'" + table + "']" +
				"/instance[@id=" + "'" + instance + "']";
		}
		
		return statement;
	}
	

	protected NodeList findNodesEqualTo (QueryObjectIfc query) throws TransformerException {	
		
		String statement = createXPathStatement(query);

		//If query is invoked by a rule on remote system, replace host id
		//in query statement with localhost id
		if (System.getProperty("COL_PATH") != null) {			
			NodeList nl = XPathAPI.selectNodeList(collectorDoc, "/" + rootName + "/table[@name='host']/instance");
			// The loaded document must contain a host table; the id of its first instance is taken
			// as the local host id.
			Node n = nl.item(0);			
			String hostid = XMLUtil.getAttributeValue(n, "id");			
			// The text from the HOST_ID value up to the next single quote is replaced by the local
			// id. For example, with HOST_ID 80ab, the part @id='80ab'] becomes @id='<local id>'].
			if (System.getProperty("HOST_ID") != null && statement.indexOf(System.getProperty("HOST_ID")) != -1) {			
				String front = statement.substring (0, statement.indexOf (System.getProperty("HOST_ID")));
				String end = statement.substring(statement.indexOf("'", statement.indexOf("'", statement.indexOf(System.getProperty("HOST_ID")))), statement.length());
				statement = front + hostid + end;				
			}
		}			
		NodeList r = null;
		try {
			r = XPathAPI.selectNodeList(collectorDoc, statement);
		} catch (TransformerException e) {
			throw e;
		}
		if (r.getLength() == 0) {			
			// An empty result is answered by the translator, which requires the query to be a
			// QueryObject.
			r = ISTranslator.nodeNotFound ((QueryObject)query);
			return r;
		} else {
			return r;
		}
	}	
	
	public void loadDocument (String path) throws KMException {
		try {			
			collectorDoc = XMLUtil.getDocumentFromFile (path);	
		} catch (KMException kme) {
			throw kme;
		}		
	}	
	
	protected void runWorkers() throws DataCollectionException{
		
		workersRun = true;		
		
		Properties cp = CollectorProps.getInstance();
		URL url[] = new URL[1];
		String path = "";
		
		// The jar directory comes from the WORKER_PATH system property if set, otherwise from
		// worker_path in icis.properties, followed by the file separator.
		if (System.getProperty("WORKER_PATH") == null) {		
			path = cp.getProperty("worker_path") + System.getProperty("file.separator");					
		} else {
			path = System.getProperty("WORKER_PATH") + System.getProperty("file.separator");			
		}
		
		try {
			url[0] = new URL("file:" + path + "workers.jar");			
		} catch (Exception e) {			
		}
		
		ClassLoader workerLoader = new URLClassLoader (url);
		Class noArgs[] = null;		
		JarFile jar = null;
		
		try {
			jar = new JarFile(path + "workers.jar");			
		} catch (Exception e) {			
			throw new DataCollectionException(ColMessageLookup.getMessage(102) + " " + path + "workers.jar: " + e.getMessage());
		}
		Vector v = new Vector();
		String entryName = "";		
		// Each .class entry is reduced to its simple name, so a/b/DiskWorker.class becomes
		// DiskWorker. It is later loaded from the package named by worker_package, so the jar's
		// folder layout plays no part in the name.
		Enumeration e = jar.entries();
		while (e.hasMoreElements()) {
			entryName = ((JarEntry)e.nextElement()).getName();
			entryName = entryName.trim();
			if (entryName.endsWith (".class"))
				v.addElement (entryName.substring(entryName.lastIndexOf('/') + 1, entryName.lastIndexOf('.')));
		}
		try { jar.close(); } catch (java.io.IOException ioe) {}
	 	
		for (int i = 0; i < v.size(); i++) {
			try {
				
				Class workerClass = workerLoader.loadClass (cp.getProperty("worker_package") + "." + v.elementAt(i));
				// Because noArgs is null, collect() is found and invoked with no arguments. Each
				// class needs a public no-argument constructor.
				appendDocument ((Vector)workerClass.getMethod ("collect", noArgs).invoke (workerClass.newInstance(), noArgs));
													
			} catch (InvocationTargetException ite) {				
				// Anything a worker throws ends the whole run as a DataCollectionException and skips
				// the remaining workers and the save step.
				Throwable t = ite.getTargetException();
				throw t instanceof DataCollectionException ? (DataCollectionException) t : new DataCollectionException(t.toString());			
			} catch (ClassNotFoundException cnfx) {
				KMLogger.log(KMLogger.WARNING, "com.sun.vsp.km.ic.collector.iccol.BaseTable", "runWorkers()",
					ColMessageLookup.getMessage(105) + " " + v.elementAt(i));
			}catch (Exception gex) {
				System.out.println (gex.getMessage());
				gex.printStackTrace();
			} 
		}
		
		if (System.getProperty("ICAPP_VAR") != null){
			try {
				saveDocument (System.getProperty("ICAPP_VAR") + System.getProperty("file.separator") +
							"data" + System.getProperty("file.separator") + "collector_out.xml");
			} catch (KMException kme) {
				KMLogger.log(KMLogger.WARNING, "com.sun.vsp.km.ic.collector.iccol.BaseTable", "runWorkers()", kme.getMessage());
			}
		}
		XMLUtil.transformXML();
	}
	
	public void saveDocument (String path) throws KMException {						
		XMLUtil.serialize (collectorDoc, path);		 		
	}	
}
