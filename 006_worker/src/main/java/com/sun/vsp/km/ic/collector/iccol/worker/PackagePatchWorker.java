package com.sun.vsp.km.ic.collector.iccol.worker;

import com.sun.vsp.km.ic.collector.CollectorProps;
import com.sun.vsp.km.ic.collector.iccol.AbstractWorker;
import com.sun.vsp.km.ic.collector.iccol.DataCollectionException;
import com.sun.vsp.km.util.XMLUtil;

import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/*
 * The class PackagePatchWorker is derived from AbstractWorker. This
 * collector module will 'run' the package worker command as a 
 * system process and return the data in the form of two documents in
 * a Vector.
 */
public class PackagePatchWorker extends AbstractWorker {

	/**
	 * Filled by createPatchDoc from the package document built by createDoc, and replaced on every
	 * collect.
	 */
	protected Document patchDoc;
	
	/**
	 * Creates an instance of the PackagePatchWorker class, and sets the
	 * table name (used for the output document) and the utility (worker)
	 * name.
	 */
	public PackagePatchWorker () {

		super.tableName = "package";
		Properties cp = CollectorProps.getInstance();
		// A WORKER_PATH system property takes precedence over worker_path from CollectorProps.
		// Either way the executable is pkgworker in that directory.
		if (System.getProperty("WORKER_PATH") == null) {
			super.utilityName = cp.getProperty("worker_path")
				+ System.getProperty("file.separator")
				+ "pkgworker";
		} else {
			super.utilityName = System.getProperty("WORKER_PATH")
				+ System.getProperty("file.separator")
				+ "pkgworker";
		}
	}

	/**
	 * The collect() method in the class PackagePatchWorker is invoked 
	 * to collect the data about the system using the methods createDoc 
	 * and createPatchDoc. This method returns a Vector of DOM Documents.
	 *
	 * @return A Vector of Objects
     * @exception com.sun.vsp.km.ic.collector.iccol.DataCollectionException 
     *            The class DataCollectionException is used to return 
     *            exceptions to the context that caused the data collection.
	 */
	public Vector collect () throws DataCollectionException {

		// runCmd must finish first, because createDoc reads the worker's output from super.in.
		try {
			super.runCmd();
		}
		catch (DataCollectionException e) {
			throw e;
		}

		super.docs = new Vector();
		// Order matters: createPatchDoc queries super.doc, which createDoc has just built. So the
		// package table is at index 0 and the patch table at index 1.
		super.docs.add(createDoc());
		super.docs.add(createPatchDoc());
		return super.docs;
	}

	/**
	 * The createDoc() method  is invoked to create a DOM document
	 * which will conatin all the data about the package.
	 *
	 * @return A DOM Document.
	 */
	protected Document createDoc () {

		super.doc=XMLUtil.createDocument();
		Element rootElem = super.doc.createElement("table");
		rootElem.setAttribute("name", super.tableName);
		String line = "";
		try {
			line = super.in.readLine();
		}
		catch (Exception e) {
		}

		Element instanceElem = null;
		while (line != null) {
			if (!line.equals("\n")) {
				// Lines are "key: value", with the value starting two characters after the first
				// colon. A line starting with "*" opens a new instance whose id is that value, and
				// every other line becomes a property of the current instance.
				if (line.indexOf(":") != -1) { //Skip lines with no colon
					if (line.startsWith("*")) {
						if (instanceElem != null) {
							XMLUtil.appendChildNode(rootElem, instanceElem);
						}
						instanceElem = super.doc.createElement("instance");
						String name = "";
						try {
							// When the colon is the last character, substring throws and the id
							// (or the value below) falls back to "".
							name = line.substring(line.indexOf(":") + 2, line.length());
							instanceElem.setAttribute("id", name);
						} catch (Exception e) {
							instanceElem.setAttribute("id", "");
						}
					}
					else {
						String value = "";
						try {
							value = line.substring(line.indexOf(":") + 2, line.length());
						} catch (Exception e) { }

						// Keys are lowercased, so "Status: installed" yields property "status"
						// with value "installed", plus isinstalled "true". Any other status value
						// gives isinstalled "false".
						String key  = line.substring(0, line.indexOf(":")).toLowerCase();
						Element propElem = XMLUtil.createElementWithContent(super.doc, "property", value);
						propElem.setAttribute("name", key);
						XMLUtil.appendChildNode(instanceElem, propElem);
						if (key.equals("status")) {
							if (value.equals("installed")) {
								propElem =  XMLUtil.createElementWithContent(super.doc, "property", "true") ;
								propElem.setAttribute("name", "isinstalled");
								XMLUtil.appendChildNode(instanceElem, propElem);
							} else {
								propElem =  XMLUtil.createElementWithContent(super.doc, "property", "false") ;
								propElem.setAttribute("name", "isinstalled");
								XMLUtil.appendChildNode(instanceElem, propElem);
							}
						}
					}
				}
			}
			try {
				line = super.in.readLine();
			}
			catch (Exception e) {
				line = null;
			}
		}
		// the last package has no following '*' line to append it
		if (instanceElem != null) {
			XMLUtil.appendChildNode(rootElem, instanceElem);
		}
		super.doc.appendChild(rootElem);
		return super.doc;
	}
	
	/**
	 * The createPatchDoc() method is invoked by the collect() method to
	 * form the patch document.
	 *
	 * @return A DOM Document.
	 */
	private Document createPatchDoc () {
		patchDoc = XMLUtil.createDocument();
		Element rootElem = patchDoc.createElement("table");
		rootElem.setAttribute("name", "patch");
		
		String xPath_Patch = "//property[@name='patchlist']";
		NodeList patchNodeList = null;

		try {
			patchNodeList = XPathAPI.selectNodeList(super.doc, xPath_Patch);
		} catch (TransformerException e) {
		}

		Vector plist = new Vector();
		// Every patchlist property of every package is split on spaces into one flat list, so the
		// same patch may appear more than once.
		for (int i = 0; i < patchNodeList.getLength(); i++) {
			String nodeText = XMLUtil.getTextFromNode(patchNodeList.item(i));
			StringTokenizer token = new StringTokenizer(nodeText, " ");
			while(token.hasMoreTokens()) {
				plist.add(token.nextToken());
			}
		}

		//for supersede patches
		//Manipulate the vector for the patchlist
		for(int i = 0; i < plist.size(); i++) {
			String iStr = (String)plist.elementAt(i);
			if(iStr.equals("000000000"))
				continue;
			for(int j = i+1; j < plist.size(); j++) {
				String jStr = (String)plist.elementAt(j);
				if(iStr.equals("000000000"))
					break;
				//XXX: For a set of patches with length = 6, this can cause problems.

				String iStrSub = iStr.substring(0, 6);
				String jStrSub = jStr.substring(0, 6);
				if(iStrSub.equals(jStrSub)) {
					iStrSub = iStr.substring(7, 9);
					jStrSub = jStr.substring(7, 9);
					int jPos = Integer.parseInt(jStrSub);
					int iPos = Integer.parseInt(iStrSub);

					if(iPos >= jPos) {
						 plist.set(j, "000000000");
					}
					else {
						plist.set(i, "000000000");
					}
				}
			}
		}
		boolean bRemove = true;
		// removeElement drops only the first match, so it repeats until it reports that none is
		// left.
		while(bRemove) {
			bRemove = plist.removeElement("000000000");
		}

		for(int i = 0; i < plist.size(); i++) {
			String instStr = (String)plist.elementAt(i);
			Element instanceElem = patchDoc.createElement("instance");
			// The id is the base and the revision is the two digits after the separator. Every
			// listed patch is reported as installed.
			instanceElem.setAttribute("id", instStr.substring(0,6));
			Element propElem = XMLUtil.createElementWithContent(patchDoc, "property", instStr.substring(7,9));
			propElem.setAttribute("name", "revision");
			XMLUtil.appendChildNode(instanceElem, propElem);
			Element installedElem =  XMLUtil.createElementWithContent(patchDoc, "property", "true") ;
			installedElem.setAttribute("name", "isinstalled");
			XMLUtil.appendChildNode(instanceElem, installedElem);
			XMLUtil.appendChildNode(rootElem, instanceElem);
		}
		patchDoc.appendChild(rootElem);
		return patchDoc;
	}
}
