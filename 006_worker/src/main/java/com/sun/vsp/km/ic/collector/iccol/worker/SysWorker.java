package com.sun.vsp.km.ic.collector.iccol.worker;

import com.sun.vsp.km.ic.collector.ColMessageLookup;
import com.sun.vsp.km.ic.collector.CollectorProps;
import com.sun.vsp.km.ic.collector.iccol.DataCollectionException;
import com.sun.vsp.km.ic.collector.iccol.WorkerIfc;
import com.sun.vsp.km.util.KMLogger;
import com.sun.vsp.km.util.XMLUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.Properties;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/*
 * The class SysWorker implements the WorkerIfc interface. 
 * This collector module will 'run' three different commands as
 * system processes, read the release file, and return the data in
 * the form of two DOM Documents.
 */
public class SysWorker implements WorkerIfc {

	private Document sysDoc, configDoc;
	private Vector docs;
	private String platformName;
	private String release;
	private String osrevision;
	private String totalMemory;
	private String solRev;
	private long pageSize;
	private long numPages;
	/**
	 * Passing an environment to exec replaces the child's whole environment, so uname sees only
	 * LC_ALL=C. runSysconf calls exec without it and inherits the collector's environment.
	 */
	private static String[] envp = { "LC_ALL=C" };
	
     /**
	  * This method drives the data collection for syswork. 
	  * The results are contained in a vector of docs, that
	  * are eventually returned to the caller.
	  *
      * @exception com.sun.vsp.km.ic.collector.iccol.DataCollectionException
      *            The class DataCollectionException is used to return 
      *            exceptions to the context that caused the data collection.
      *
      * @return A Vector of Objects
	  *
	  */
	public Vector collect () throws DataCollectionException {
		// These probes fill the fields that createDoc and createConfigDoc read. runSysconf sets
		// pageSize and numPages, runUname_i sets platformName, runUname_r sets osrevision and solRev, and
		// runRelease sets release. If any probe throws, collect stops and no documents are built.
		try {
			runSysconf();
			runUname_i();
			runUname_r();
			runRelease();
		}
		catch (DataCollectionException e) {
			throw e;
		}

		docs = new Vector();
		docs.add(createDoc());
		docs.add(createConfigDoc());

		return docs;
	}

     /**
	  * This method is used to create a DOM Document which will store
	  * data about the config instance it is then added to the vector 'docs'.
	  *
      * @return A DOM document.
	  *
	  */

	private Document createConfigDoc () {
		configDoc = XMLUtil.createDocument();
		Element rootElem = configDoc.createElement("table");
		rootElem.setAttribute("name", "config");

		Element instanceElem = configDoc.createElement("instance");
		instanceElem.setAttribute("id", "0");

		Element propElem = XMLUtil.createElementWithContent(configDoc, "property", "general");
		propElem.setAttribute("name", "type");
		XMLUtil.appendChildNode(instanceElem, propElem);

		// The hardware platform comes from the PLATFORM system property, not from uname.
		propElem = XMLUtil.createElementWithContent(configDoc, "property", System.getProperty("PLATFORM"));
		propElem.setAttribute("name", "hardwareplatform");
		XMLUtil.appendChildNode(instanceElem, propElem);

		// The size is in bytes and is computed in long, so a large memory does not overflow int:
		// 8192 × 524288 = 4294967296.
		// Omitted, like totalmemory, when either value is the -1 marker.
		if (pageSize != -1 && numPages != -1) {
			String memSize = String.valueOf(pageSize * numPages);
			propElem = XMLUtil.createElementWithContent(configDoc, "property", memSize);
			propElem.setAttribute("name", "memorysize");
			XMLUtil.appendChildNode(instanceElem, propElem);
		}

		XMLUtil.appendChildNode(rootElem, instanceElem);
		configDoc.appendChild(rootElem);

		return configDoc;
	}


     /**
	  * This method is used to create a DOM Document which will store
	  * data about the system instance, and it is then added to the
	  * vector 'docs'.
      *
      * @return A DOM document.
	  *
	  */
	private Document createDoc () {
		
		sysDoc = XMLUtil.createDocument();
		Element rootElem = sysDoc.createElement("table");
		rootElem.setAttribute("name", "system");

		Element instanceElem = sysDoc.createElement("instance");
		// The HOST_ID system property is used as the id, the same key ProcessWorker uses for its
		// procinst instance.
		instanceElem.setAttribute("id", System.getProperties().getProperty("HOST_ID"));

		Element propElem = XMLUtil.createElementWithContent(sysDoc, "property", platformName);
		propElem.setAttribute("name", "platform");
		XMLUtil.appendChildNode(instanceElem, propElem);
		
		if (!platformName.equals("SUNW,Ultra-Enterprise-10000")) {
			propElem = XMLUtil.createElementWithContent(sysDoc, "property", "false");
			propElem.setAttribute("name", "ise10k");
			XMLUtil.appendChildNode(instanceElem, propElem);
		} else {
			propElem = XMLUtil.createElementWithContent(sysDoc, "property", "true");
			propElem.setAttribute("name", "ise10k");
			XMLUtil.appendChildNode(instanceElem, propElem);
		}

		propElem = XMLUtil.createElementWithContent(sysDoc, "property", "false");
		propElem.setAttribute("name", "issf15ksc");
		XMLUtil.appendChildNode(instanceElem, propElem);

		propElem = XMLUtil.createElementWithContent(sysDoc, "property", release);
		propElem.setAttribute("name", "release");
		XMLUtil.appendChildNode(instanceElem, propElem);
		
		propElem = XMLUtil.createElementWithContent(sysDoc, "property", solRev);
		propElem.setAttribute("name", "solarisrevision");
		XMLUtil.appendChildNode(instanceElem, propElem);
		
		propElem = XMLUtil.createElementWithContent(sysDoc, "property", osrevision);
		propElem.setAttribute("name", "osrevision");
		XMLUtil.appendChildNode(instanceElem, propElem);
	
		// -1 means runSysconf found no value or could not parse it, and then the property is
		// omitted. The value is in megabytes, truncated by integer division: 8192 × 524288 /
		// 1048576 = 4096.
		if (pageSize != -1 && numPages != -1) {
			totalMemory = String.valueOf((pageSize * numPages)/(1024*1024));
			propElem = XMLUtil.createElementWithContent(sysDoc, "property", totalMemory);
			propElem.setAttribute("name", "totalmemory");
			XMLUtil.appendChildNode(instanceElem, propElem);
		}

		XMLUtil.appendChildNode(rootElem, instanceElem);
		sysDoc.appendChild(rootElem);
		
		return sysDoc;	
	}


	public Vector getDoc() {
		return docs;
	}

     /**
	  * This method reads the first line of the file /etc/release
	  * and stores it, trimmed, as the release.
	  *
      * @exception com.sun.vsp.km.ic.collector.iccol.DataCollectionException
      *            The class DataCollectionException is used to return 
      *            exceptions to the context that caused the data collection.
	  *
	  */

	private void runRelease () throws DataCollectionException {
		// The file is read directly, not executed. If it cannot be opened,
		// the failure is logged and rethrown as DataCollectionException.
		String releaseFile = "/etc/release";
		BufferedReader br = null;
		try {
			br =  new BufferedReader(new FileReader(releaseFile));
		}
		catch (Exception e) {
			KMLogger.log(KMLogger.SEVERE, "com.sun.vsp.km.ic.collector.iccol.worker.SysWorker", "runRelease()",
				ColMessageLookup.getMessage(100L) + " " + releaseFile + " " + ColMessageLookup.getMessage(101L));
			throw new DataCollectionException(ColMessageLookup.getMessage(100L)
				+ " " + releaseFile + " " + ColMessageLookup.getMessage(101L) + " "
				+ ColMessageLookup.getMessage(102L) + e.getMessage());
		}
		
		String line = null;
		try {
			// Only the first line is kept, trimmed of surrounding whitespace.
			line = br.readLine();
		}
		catch (Exception e) { }
		
		release = line.trim();

	}

	/**
	 * The method runSysconf is invoked by the collect method
	 * for the sysworker and the results are returned to the 
	 * buffered reader br. The output from this sysconfworker 
	 * is parsed.
	 *
      * @exception com.sun.vsp.km.ic.collector.iccol.DataCollectionException
      *            The class DataCollectionException is used to return 
      *            exceptions to the context that caused the data collection.
	  *
	  */

	private void runSysconf () throws DataCollectionException {
		Properties cp = CollectorProps.getInstance();
		String cmd = "";
		// This is the same lookup as in PackagePatchWorker: the WORKER_PATH system property first,
		// then worker_path from CollectorProps.
		if (System.getProperty("WORKER_PATH") == null) {
			cmd = cp.getProperty("worker_path")
				+ System.getProperty("file.separator")
				+ "sysconfworker";
		} else {
			cmd = System.getProperty("WORKER_PATH")
				+ System.getProperty("file.separator")
				+ "sysconfworker";
		}
		Process p = null;
		try {
			// Unlike the other probes, a failure here is not logged before being rethrown.
			p = Runtime.getRuntime().exec(cmd);
		}
		catch (Exception e) {
			throw new DataCollectionException("There was a problem running the sysconf collection module."+"  Exception: " + e.getMessage());
		}
		BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));

		String line = "";
		try {
			line = br.readLine();
		}
		catch (Exception e) { }
	
		// Both are reset before parsing, so a value absent from the output stays -1, which
		// createDoc checks.
		pageSize = -1; numPages = -1;	
		while (line != null) {
			try {
				// Lines are "NAME: value", with the value two characters after the colon, so
				// "_SC_PAGESIZE: 8192" gives 8192. A value that fails to parse is ignored and that
				// field keeps its previous value. A later line with the same name overwrites an
				// earlier one.
				if (line.startsWith("_SC_PAGESIZE")) {
					pageSize = Long.parseLong(line.substring(line.indexOf(':')+2));
				}
				else if (line.startsWith("_SC_PHYS_PAGES")) {
					numPages = Long.parseLong(line.substring(line.indexOf(':')+2));
				}
			} catch (Exception e) {}
			try {
				line = br.readLine();
			}
			catch (Exception e) { line = null; }
		}
	}

     /**
	  * This method runs the cmd /usr/bin/uname -i,
	  * and parses the output from the buffered reader that
	  * results. It also performs string manipulation.
	  *
      * @exception com.sun.vsp.km.ic.collector.iccol.DataCollectionException
      *            The class DataCollectionException is used to return 
      *            exceptions to the context that caused the data collection.
	  *
	  */
	private void runUname_i () throws DataCollectionException {
		String cmd = "/usr/bin/uname -i";
		Process p = null;
		try {
			p = Runtime.getRuntime().exec(cmd, envp);
		}
		catch (Exception e) {
			KMLogger.log(KMLogger.SEVERE, "com.sun.vsp.km.ic.collector.iccol.worker.SysWorker", "runUname_i()", ColMessageLookup.getMessage(100L)
				+ " " + "uname -i" + " " + ColMessageLookup.getMessage(101L));
			throw new DataCollectionException(ColMessageLookup.getMessage(100L) + " " +
                    "uname -i" + " " +
                    ColMessageLookup.getMessage(101L) + " " +
                    ColMessageLookup.getMessage(102L) +
                    e.getMessage());
		}
		BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
		String line = null;
		try {
        	line = br.readLine();
    	}
    	catch (Exception e) { }
		
		// Only the first output line is used, trimmed.
		platformName = line.trim();
	}

     /**
	  * This method runs the cmd /usr/bin/uname -r,
	  * and parses the output from the buffered reader that
	  * results. It also performs string manipulation.
	  *
      * @exception com.sun.vsp.km.ic.collector.iccol.DataCollectionException
      *            The class DataCollectionException is used to return 
      *            exceptions to the context that caused the data collection.
	  *
	  */
	private void runUname_r () throws DataCollectionException {
		String cmd = "/usr/bin/uname -r";
		Process p = null;
		try {
			p = Runtime.getRuntime().exec(cmd, envp);
		}
		catch (Exception e) {
			KMLogger.log(KMLogger.SEVERE, "com.sun.vsp.km.ic.collector.iccol.worker.SysWorker", "runUname_r()", ColMessageLookup.getMessage(100L)
				+ " " + "uname -r" + " " + ColMessageLookup.getMessage(101L));
			throw new DataCollectionException(ColMessageLookup.getMessage(100L) + " " +
                    "uname -r" + " " +
                    ColMessageLookup.getMessage(101L) + " " +
                    ColMessageLookup.getMessage(102L) +
                    e.getMessage());
		}
		BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
		String line = null;
		try {
        	line = br.readLine();
    	}
    	catch (Exception e) { }
	
		osrevision = line.trim();
		// This keeps the text after the last dot, so "5.10" gives "10". With no dot, lastIndexOf
		// returns -1 and the whole string is kept.
		solRev = osrevision.substring(osrevision.lastIndexOf(".")+1);
	}
}
