package com.sun.vsp.km.ic.collector.iccol;

import com.sun.vsp.km.ic.collector.ColMessageLookup;
import com.sun.vsp.km.util.KMLogger;
import com.sun.vsp.km.util.XMLUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This is the abstract class that defines a worker - a piece of the collector engine
 * that collects data from the system and writes it to one or more records in 
 * a standardized XML format.  
 */
public abstract class AbstractWorker implements WorkerIfc
{    
	/**
	*  Output of the worker in XML format.
	*  @see WorkerIfc#collect()
	*/
	protected Document doc;
	/**
	 * Each collect() call fills this with exactly one Document.
	 */
	protected Vector docs;
	/**
	 * Returns the docs associated with this table.
	 * @return - Vector
	 */
	public Vector getDoc() { return docs; }

	/**
	 * In order for a Collector to return Data, it's confined within Vectors only.
	 * @return Vector containing table object(s).
	 */	
	public Vector collect() throws DataCollectionException {				
		// runCmd() must succeed first, because createDoc() reads from the reader it sets up.
		try { runCmd(); }
		catch (DataCollectionException dce) { throw dce; }
		docs = new Vector();
		docs.add(createDoc());
		return docs;
	}
	
	/**
	 * The following method provides us the rudimentary command execution, and also
	 * the output of the command for parsing it later on in the createDoc() method of this Abstract
	 * Class.
	 */
	
	protected String tableName;
	protected String utilityName;
	protected DataCollectionException dce = null;	
	protected BufferedReader in;
	
	/**
	 * Runtime.exec(String) splits utilityName on whitespace. Only the process's standard output is
	 * read.
	 */
	protected void runCmd() throws DataCollectionException {
		Process p = null;
		try{ p = Runtime.getRuntime().exec(utilityName); } 
		catch (Exception e) {			
			KMLogger.log(KMLogger.SEVERE,
					"com.sun.vsp.km.ic.collector.iccol.worker."+tableName,
					"runCmd()",
					ColMessageLookup.getMessage(100L)+" "+
					tableName+" "+ColMessageLookup.getMessage(101L));
			throw new DataCollectionException(ColMessageLookup.getMessage(100L) + " " + 
					tableName + " " + 
					ColMessageLookup.getMessage(101L) + "  " + 
					ColMessageLookup.getMessage(102L) + " " + e.getMessage());
			}
		in = new BufferedReader(new InputStreamReader(p.getInputStream()));
	}
	
	/* * The following method performs the XML transformation @ a Worker Level. For this to take
	 * place, 1st we need an XML Document created, which we will populate as per table>instance>property
	 * data extracted from the previous runCmd()
	 */
	
	protected Document createDoc() {
		// Only lines containing ":" are used. A line starting with "*" opens a new instance whose
		// id is the text after ": ". Any other line becomes a property named by the lower-cased
		// text before the colon. For example, "* Disk: d0" gives id "d0", and "Size: 10" gives
		// property "size" with value "10".
		doc = XMLUtil.createDocument();
		String input = "";
		Element instanceElement;
		Element tempPropertyNode;
		Element rootNode = doc.createElement("table");		
		rootNode.setAttribute("name",tableName);
		try { input = in.readLine(); } catch (Exception e) {}		
		instanceElement = null;
		while (input!=null) {
			if (!(input.equals("\n")) && (input.indexOf(":") != -1)) { // Left first true condition as there can be more checks
				if (input.startsWith("*") ) {
					if (instanceElement != null) {
						//Done with the previous one. Append it.
						XMLUtil.appendChildNode(rootNode, instanceElement);			
					}
					instanceElement = doc.createElement("instance");
					try {
					// The +2 skips the colon and one space. If the colon is the last character,
					// substring throws and the id becomes empty.
					instanceElement.setAttribute("id", input.substring(input.indexOf(":")+2,input.length()));	
					} catch (Exception e){
					instanceElement.setAttribute("id","");
					}
				}
				else {
					String value = "";
					try {
						// A colon at the end of the line leaves the value empty for the same
						// reason.
						value = input.substring(input.indexOf(":")+2,input.length());						
					}
					catch (Exception e) {
						;
					}
					tempPropertyNode = XMLUtil.createElementWithContent(doc, "property",value);
					// Properties attach to the most recent instance, so a property line must come
					// after a "*" line.
					tempPropertyNode.setAttribute("name", input.substring(0,input.indexOf(":")).toLowerCase());
					//Append tempPropertyNode in doc
					XMLUtil.appendChildNode(instanceElement, tempPropertyNode);
				}	
			}
			try { input=in.readLine(); } catch (Exception e) { input = null; }
		}
		try { in.close(); } catch (Exception e) {}
		//Realize the last instanceElement i.e. done
		if (instanceElement != null) {
			XMLUtil.appendChildNode(rootNode, instanceElement);
		}
		doc.appendChild(rootNode);
		return doc;
	}
}
