/*
 * Base for workers that run an external command and turn its text output into one XML table
 * document. collect() first calls runCmd(), which starts the command named by utilityName and
 * keeps a reader on its output. It then calls createDoc(), which parses that output into a table
 * named tableName; subclasses set both fields. The result is returned in a one-element Vector that
 * getDoc() also hands back.
 */
package com.sun.vsp.km.ic.collector.iccol;

import com.sun.vsp.km.ic.collector.ColMessageLookup;
import com.sun.vsp.km.util.KMLogger;
import com.sun.vsp.km.util.XMLUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class AbstractWorker
	implements WorkerIfc {

	protected DataCollectionException dce = null;
	protected Document doc;
	protected String tableName;
	protected BufferedReader in;
	protected String utilityName;
	protected Vector docs;
	
	public Vector collect() throws DataCollectionException {
			
		try {
			runCmd();						
		} catch (DataCollectionException dce) {
			throw dce;
		}
		docs = new Vector();
		docs.add(createDoc());		
		return docs;
	}
	
	protected Document createDoc() {
		doc = XMLUtil.createDocument();
		Element table = doc.createElement("table");		
		table.setAttribute ("name", tableName);
		
		Element property, instance = null;			
		
		String line = "";
			
		try {
			line = in.readLine();	
		} catch (Exception e1) { ; }			
	
		// Lines without a colon are skipped. A line starting with * opens a new instance whose id
		// is the text beginning two characters after the first colon. Any other line becomes a
		// property of the current instance, named by the lowercased text before the colon. For
		// example, "* Name: disk0" followed by "Size: 10GB" gives instance disk0 with property
		// size holding 10GB.
		while (line != null) {
			if (!line.equals("\n") && line.indexOf(":") != -1) {
				if (line.startsWith ("*")) {
					if (instance != null) {
						XMLUtil.appendChildNode(table, instance);	
					}					
					instance = doc.createElement("instance");
					try {
						instance.setAttribute("id", line.substring(line.indexOf(":")+2, line.length()));
					} catch (Exception e1) {						
						instance.setAttribute("id", "");
					}				
				} else {

					String content = "";
					try {
						content = line.substring(line.indexOf(":")+2, line.length());
					} catch (Exception e1) { ; }					
					property = XMLUtil.createElementWithContent (doc, "property", content);					
					property.setAttribute("name", line.substring(0, line.indexOf(":")).toLowerCase());
					XMLUtil.appendChildNode(instance, property);					
				}
			}
			try {
				line = in.readLine();
			} catch (Exception e1) { line = null; }			
		}
		// Instances are attached only when the next one starts, so the last one is attached here.
		if (instance != null) {
			XMLUtil.appendChildNode(table, instance);
		}
		doc.appendChild(table);
		return doc;
	}
	

	public Vector getDoc() {
		return docs;
	}
	
	protected void runCmd() throws DataCollectionException {
		
		Process proc = null;
		try {
			proc = Runtime.getRuntime().exec(utilityName);			
		} catch (Exception e) { 
			KMLogger.log (KMLogger.SEVERE, "com.sun.vsp.km.ic.collector.iccol.worker." + tableName, 
				"runCmd()", 
				ColMessageLookup.getMessage(100)+ " " + tableName + " " + ColMessageLookup.getMessage(101));  
			throw new DataCollectionException(ColMessageLookup.getMessage(100) + " " + 
				tableName + " " + ColMessageLookup.getMessage(101) + "  " + ColMessageLookup.getMessage(102) + " " + e.getMessage() );

		}
		in = new BufferedReader (new InputStreamReader (proc.getInputStream()));
	}
}
