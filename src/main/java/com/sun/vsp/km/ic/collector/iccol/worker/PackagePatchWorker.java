package com.sun.vsp.km.ic.collector.iccol.worker;

import com.sun.vsp.km.ic.collector.CollectorProps;
import com.sun.vsp.km.ic.collector.iccol.AbstractWorker;
import com.sun.vsp.km.ic.collector.iccol.DataCollectionException;
import com.sun.vsp.km.ic.util.ICPropIfc;
import com.sun.vsp.km.ic.util.ICProperties;
import com.sun.vsp.km.util.XMLUtil;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Runs the pkgworker utility and turns its output into two documents: one for the package table
 * and one for the patch table.
 */
public class PackagePatchWorker extends AbstractWorker {
	protected Document patchDoc;
	protected ICPropIfc props = null;
	protected boolean debug;
	/**
	 * Constructor. Gets the collection utility name from CollectorProperties
	 * and sets the tablename to 'package'.
	 */

	public PackagePatchWorker() {
		super.tableName = "package";
	    props=ICProperties.getInstance();

		if (props.getProperty("debug").equals("true"))
		 debug = true;
		else
		  debug = false;

		CollectorProps collectorProps = CollectorProps.getInstance();
		String utilityName = "";
		// A WORKER_PATH system property, when set, overrides the worker_path collector property as
		// the utility's directory.
		if(System.getProperty("WORKER_PATH") == null)
			utilityName = collectorProps.getProperty("worker_path") + 
			    System.getProperty("file.separator") + "pkgworker";
		else
			utilityName = System.getProperty("WORKER_PATH") + 
			    System.getProperty("file.separator") + "pkgworker";

		super.utilityName = utilityName;
	}

	/**
 	 * The main method of the class.
 	 * If the collection utility is not run successfully, the error
 	 * is logged and DataCollectionException is thrown.
	 * @return A Vector of two xml documents. The first one is package and
 	 * the other is patch.
 	 * @throws DataCollectionException
 	 */

    public Vector collect() throws DataCollectionException {

	if(debug)
		System.out.println("PackagePatchWorker:collect() called.");

	try {
            runCmd();
        } catch(DataCollectionException dce) {
            throw dce;
        }

	docs = new Vector();
	docs.add(createDoc());
	// createPatchDoc queries the patchlist properties in doc, so it must run after createDoc.
	docs.add(createPatchDoc());
        return docs;
    }
	/**
	 * Implentaion of createDoc() in AbstractWorker.
	 * Creates a xml document for the package table and returns it.
 	 * @return A xml document describing the package table.
 	 */
	protected Document createDoc() {

		if(debug)
			System.out.println("PackagePatchWorker:createDoc() called.");

		doc = XMLUtil.createDocument();
		Element table = doc.createElement("table");
		table.setAttribute("name", tableName);
		String line = "";
		try {
			line = in.readLine();
		} catch(Exception e) { }

		Element instance = null;
		while(line != null) {
			if(!line.equals("\n") && 
			   line.indexOf(":") != -1) {
				// A line starting with "*" opens a new package and closes the previous one.
				// Property lines are added to the current instance, so the first line with a colon
				// must start with "*".
				if(line.startsWith("*")) {
					if(instance != null)
						XMLUtil.appendChildNode(table, instance);
					instance = doc.createElement("instance");
					try {
						// The value starts two characters after the first colon, skipping ": ".
						// For example, "*pkg: abc" gives the id "abc". If the colon is the last
						// character, substring throws and the id becomes "".
						instance.setAttribute("id", 
						   line.substring(line.indexOf(":") + 2, line.length()));
					} catch(Exception ex) {
						instance.setAttribute("id", "");
					}
				} else {
					String value = "";
					try {
						value = line.substring(
				     	   	line.indexOf(":") + 2, line.length());
					} catch(Exception ex) { }
					// The property name is the text before the first colon, lowercased. For
					// example, "STATUS: installed" gives name "status" and value "installed".
					String property = 
						line.substring(0, 
					 	   line.indexOf(":")).toLowerCase();
					Element element = XMLUtil.createElementWithContent(doc,
									"property", value);
					element.setAttribute("name", property);
					XMLUtil.appendChildNode(instance, element);

					// The derived isinstalled is "true" only for the exact value "installed". Any
					// other value, including "", gives "false".
					if(property.equals("status")) {
						if(value.equals("installed")) {
							element = XMLUtil.createElementWithContent(doc,
										"property", 
										"true");
							element.setAttribute("name", "isinstalled");
							XMLUtil.appendChildNode(instance, element);
						} else {
							element = XMLUtil.createElementWithContent(doc,
										"property", 
										"false");
							element.setAttribute("name", "isinstalled");
							XMLUtil.appendChildNode(instance, element);
						}
					}
				}
			}
			try {
				line = in.readLine();
			} catch(Exception ee) { line = null; }
		}
		// the last package has no following '*' line to append it
		if(instance != null)
			XMLUtil.appendChildNode(table, instance);
		doc.appendChild(table);
        	return doc;
	}

	/**
	 * Creates a xml document for the patch table and returns it.
 	 * @return A xml document describing the patch table.
 	 */
	private Document createPatchDoc() {
		if(debug)
			System.out.println("PackagePatchWorker:createPatchDoc() called.");
		
		patchDoc = XMLUtil.createDocument();
		Element table = patchDoc.createElement("table");
		table.setAttribute("name", "patch");

		String xqlPath = "//property[@name='patchlist']";
        	NodeList nl = null;

        	try {
            		//select all the nodes: Node name = property for
			//attribute name = patchlist
            		nl = XPathAPI.selectNodeList(doc, xqlPath);
        	} catch(TransformerException te) { }

		Vector patches = new Vector();
        	for (int i = 0; i < nl.getLength(); i++) {
			String temp = XMLUtil.getTextFromNode(nl.item(i));
			// A patchlist value holds space-separated patch ids taken from every package, whatever
			// its status.
			StringTokenizer st = new StringTokenizer(temp, " ");
			while(st.hasMoreTokens()) {
				patches.add(st.nextToken());
			}
		}
		
		//consolidate patches here.
		for(int i = 0; i < patches.size(); i++) {
			String curr = (String)patches.elementAt(i);
			if(curr.equals("000000000"))
				continue;
			for(int j = i+1; j < patches.size(); j++) {
				String other = (String)patches.elementAt(j);
				if(curr.equals("000000000"))
					continue;
				if(curr.substring(0, 6).equals(other.substring(0, 6))) {
					int rev1 = Integer.parseInt(curr.substring(7, 9));
					int rev2 = Integer.parseInt(other.substring(7, 9));
					if(rev1 >= rev2) {
						patches.set(j, "000000000");
					} else {
						patches.set(i, "000000000");
					}
				}
			}
		}
		// removeElement drops one marker per call and returns false once none remain.
		boolean check = true;
		while(check)
			check = patches.removeElement("000000000");
		
		for(int i = 0; i < patches.size(); i++) {
			String curr = (String)patches.elementAt(i);
    			Element instance = patchDoc.createElement("instance");
    			instance.setAttribute("id", curr.substring(0, 6));

    			Element element = XMLUtil.createElementWithContent(patchDoc,
									"property", 
									curr.substring(7, 9));
    			element.setAttribute("name", "revision");
    			XMLUtil.appendChildNode(instance, element);

    			element = XMLUtil.createElementWithContent(patchDoc,
									"property", 
									"true");
    			// Every patch that survives consolidation is reported as installed.
    			element.setAttribute("name", "isinstalled");
    			XMLUtil.appendChildNode(instance, element);

    			XMLUtil.appendChildNode(table, instance);
		}

		patchDoc.appendChild(table);

		return patchDoc;
	}
}
