package com.sun.vsp.km.ic.collector.iccol.worker;

import com.sun.vsp.km.ic.collector.iccol.AbstractWorker;
import com.sun.vsp.km.ic.collector.iccol.DataCollectionException;
import com.sun.vsp.km.ic.util.ICPropIfc;
import com.sun.vsp.km.ic.util.ICProperties;
import com.sun.vsp.km.util.XMLUtil;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
* This worker collects package and patch information.
*
*/

public class PackagePatchWorker extends AbstractWorker {
    protected Document patchDoc;
    protected ICPropIfc props = null;
    protected boolean debug;
	
	public PackagePatchWorker()  {
			super.tableName = "package";
			debug = false;		    
		    props = ICProperties.getInstance();

		    try {
			    // A missing "debug" property makes getProperty return null, so equals throws; the
			    // catch leaves debug false.
			    if (props.getProperty("debug").equals("true")) 
					debug = true;
				else 
					debug = false;
			}
			catch (java.lang.NullPointerException nex) {
			}
		
			// This local props shadows the ICProperties field and is used only to resolve the
			// worker path.
			java.util.Properties collectorProps
				= com.sun.vsp.km.ic.collector.CollectorProps.getInstance();
			String utilityPath = "";
			
			// A WORKER_PATH system property takes precedence over the worker_path collector
			// setting; either way the utility is "pkgworker" in that directory.
			if (System.getProperty("WORKER_PATH") == null) {
				 utilityPath = collectorProps.getProperty("worker_path")
					+ System.getProperty("file.separator") + "pkgworker";
			} else {
				 utilityPath = System.getProperty("WORKER_PATH")
					+ System.getProperty("file.separator") + "pkgworker";
			}
			
			super.utilityName = utilityPath;
	}
		
	/**
	* This function load a buffered reader with package, patch information
	* from the system.
	* @throws DataCollectionException if abstract worker runCmd() is unsuccessful
	*/
	public Vector collect()	throws DataCollectionException {
        if(debug)
			System.out.println("PackagePatchWorker:collect() called.");
	
		try {
			super.runCmd();
		} catch (DataCollectionException dcex) {
			throw dcex;
		}

		// The package document is built first; createPatchDoc reads super.doc, so the order
		// matters. The caller gets the package document at index 0 and the patch document at index
		// 1.
		super.docs = new Vector();
		super.docs.add(createDoc());
		super.docs.add(createPatchDoc());
		return super.docs;
	}
	/**
	 * This function creates a doc document out of package information
	 * @return doc The document containing package information
	 */

	protected Document createDoc() {
		if(debug)
			System.out.println("PackagePatchWorker:createDoc() called.");

		super.doc = XMLUtil.createDocument();
		Element table = super.doc.createElement("table");
		table.setAttribute("name", super.tableName);

		String line = "";
		try {
			line = super.in.readLine();
		} catch (Exception e) {
		}

		Element instance = null;
		while(line != null) {
			// Lines with no colon are ignored. Values start two characters after the colon, so
			// "name: abc" yields "abc".
			if(!line.equals("\n") && line.indexOf(":") != -1) {
				// A line starting with "*" opens a new instance. The one in progress is added to
				// the table only at this point.
				if(line.startsWith("*")) {
					if (instance != null)
						XMLUtil.appendChildNode(table, instance);

					instance = super.doc.createElement("instance");
					try {
						instance.setAttribute("id", 
							line.substring(line.indexOf(":")+2, 
							line.length()));
					} catch (Exception e) {
						// A colon at the very end leaves nothing after ": ", so substring throws
						// and the id is set to "".
						instance.setAttribute("id", "");
					}
				} else {
					String value = "";
					try {
						value = line.substring(line.indexOf(":")+2,
							line.length());
					} catch (Exception e) {
					}

					// The property name is the lowercased text before the first colon.
					String name = line.substring(0, line.indexOf(":"))
						.toLowerCase();

					Element property = XMLUtil.createElementWithContent(
						super.doc, "property", value);
					property.setAttribute("name", name);
					XMLUtil.appendChildNode(instance, property);

					// Only an exact "installed" status gives isinstalled "true"; any other status
					// value gives "false".
					if (name.equals("status")) {
						if (value.equals("installed")) {
							Element isInstalled = XMLUtil.createElementWithContent(
								super.doc, "property", "true");
							isInstalled.setAttribute("name", "isinstalled");
							XMLUtil.appendChildNode(instance, isInstalled);
						} else {
                            Element isInstalled = XMLUtil.createElementWithContent(
								super.doc, "property", "false");
							isInstalled.setAttribute("name", "isinstalled");
							XMLUtil.appendChildNode(instance, isInstalled);
						}
					}
				}
			}

			try {
				line = super.in.readLine();
			} catch (Exception e) {
				line = null;
			}
		}
		// the last package has no following '*' line to append it
		if (instance != null)
			XMLUtil.appendChildNode(table, instance);

		super.doc.appendChild(table);

		return super.doc;
	}

	/**
	 * This function creates a patch document using the info from the 
	 * package document
	 * @return doc The document containing patch information
	 */

	private Document createPatchDoc () {
		if(debug)
			System.out.println("PackagePatchWorker:createPatchDoc() called.");

		patchDoc = XMLUtil.createDocument();
		Element patchTable = patchDoc.createElement("table");
		patchTable.setAttribute("name", "patch");

		// Every patchlist property in the package document holds patch ids separated by spaces.
		String xpathPatch = "//property[@name='patchlist']";
		NodeList patchList = null;

		try {
			patchList = org.apache.xpath.XPathAPI.selectNodeList(
				super.doc, xpathPatch);
		} catch (javax.xml.transform.TransformerException terex) {
		}

		Vector patchVector = new Vector();
		for (int i = 0; i < patchList.getLength(); i++) {
			String patchString = XMLUtil.getTextFromNode(patchList.item(i));
			java.util.StringTokenizer patchTok 
				= new java.util.StringTokenizer(patchString," ");
				while ( patchTok.hasMoreTokens()) {
					patchVector.add(patchTok.nextToken());
				}
		}

		// Keeps one entry per patch base, the one with the highest revision. Ids are read as six
		// base characters, one separator and a two-digit revision. For example, "123456-02" and
		// "123456-05" leave only "123456-05". On a tie the earlier entry stays. Losing entries are
		// overwritten with the "000000000" marker.
		for(int i=0; i < patchVector.size(); i++) { //go through the patch vector
				String patchNo = (String)patchVector.elementAt(i);
				if(!patchNo.equals("000000000")) {   //if not a null scratched element
					for(int j=i+1; j < patchVector.size(); j++){ //compare with others
						String otherPatchNo = (String)patchVector.elementAt(j);
						if( ( !patchNo.equals("000000000") ) && 
							( patchNo.substring(0,6).equals(otherPatchNo.substring(0,6)) ) ) {
						//if the patches are same upto the right rev
							if( Integer.parseInt(patchNo.substring(7,9)) >= 
								Integer.parseInt(otherPatchNo.substring(7,9))) { //compare
								patchVector.set(j, new String("000000000")); 
								//if i greater, scratch next one
							} else {
								patchVector.set(i, new String("000000000")); 
								//if next one is greater, scratch current one
							}
						}
					}
				}                          
		}
		                      //remove all scratched entries from the patch vector
		boolean work = true;
		// removeElement drops one marker per call, so the loop runs until it returns false.
		while(work) {
			work = patchVector.removeElement("000000000");
		}

		//creating doc from the vector based on indexes of the vector

		for(int i=0; i < patchVector.size(); i++) {
			String pNo = (String) patchVector.elementAt(i);

			Element patchInstance = patchDoc.createElement("instance");

			// The id is the six-character base and the revision is the two digits. Every listed
			// patch is reported as installed.
			patchInstance.setAttribute("id", pNo.substring(0,6));

			Element patchRevision = XMLUtil.createElementWithContent(patchDoc, "property",
				pNo.substring(7,9));
			patchRevision.setAttribute("name", "revision");

			XMLUtil.appendChildNode(patchInstance, patchRevision);

			Element isInstalled = XMLUtil.createElementWithContent(patchDoc,
				"property", "true");
			isInstalled.setAttribute("name", "isinstalled");
			XMLUtil.appendChildNode(patchInstance, isInstalled);

			XMLUtil.appendChildNode(patchTable, patchInstance);
		}

		patchDoc.appendChild(patchTable);

		return patchDoc;
	}		
}
