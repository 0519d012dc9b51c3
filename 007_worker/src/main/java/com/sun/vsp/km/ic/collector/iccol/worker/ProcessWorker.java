/*
 * ProcessWorker runs ps with a fixed column list and parses its output into two XML documents: a
 * "process" table with one instance per process, and a "procinst" table holding one
 * comma-separated list of every parsed pid. The methods share state, so their order matters.
 * runPS_e sets psReader, which createDoc then reads and closes while it fills procList.
 * createInstancesDoc reads that procList, so it must run after createDoc. collect runs all three
 * in that order, and getDoc hands back the vector from the most recent collect.
 */
package com.sun.vsp.km.ic.collector.iccol.worker;

import com.sun.vsp.km.ic.collector.ColMessageLookup;
import com.sun.vsp.km.ic.collector.iccol.DataCollectionException;
import com.sun.vsp.km.ic.collector.iccol.WorkerIfc;
import com.sun.vsp.km.ic.util.ICPropIfc;
import com.sun.vsp.km.ic.util.ICProperties;
import com.sun.vsp.km.util.KMLogger;
import com.sun.vsp.km.util.XMLUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/*
* This class collects process information from ps into a process document.
* Also keeps track of all the process instances in a separate list document.
*/

public class ProcessWorker implements WorkerIfc {

    /**
     * Passed as the child's whole environment, so ps runs under the C locale and inherits no other
     * variables.
     */
    private static String[] envp = {"LC_ALL=C"};
	/**
	 * Set by runPS_e and closed by createDoc, so each createDoc needs a fresh runPS_e before it.
	 */
	private BufferedReader psReader;
	private Document processDoc;
	private Document instancesDoc;
	/**
	 * Built by createDoc as pids joined with ", " and read afterwards by createInstancesDoc.
	 */
	private String procList;
	private java.util.Vector docs;
    protected ICPropIfc props = null;
    protected boolean debug;
	
    /**
	 * This function runs ps command and collects process instances.
	 * @throws DataCollectionException if runPS_e() fails
	 */
	public Vector collect() throws DataCollectionException {
		// The exception is rethrown unchanged, so a failed ps start leaves docs holding the vector
		// from the previous collect.
		try {
			runPS_e();
		} catch (DataCollectionException dcex) {
			throw dcex;
		}

		docs = new Vector();
		// createDoc must come first because createInstancesDoc uses the procList it fills.
		docs.add(createDoc());
		docs.add(createInstancesDoc());

		return docs;
	}

	private Document createDoc() {
        // The debug flag is read again from the properties on every call; if getProperty yields
        // null, the NullPointerException is swallowed and debug stays false.
        debug = false;		    
	    props = ICProperties.getInstance();

	    try {
	        if (props.getProperty("debug").equals("true")) 
				debug = true;
			else 
				debug = false;
 		}
		catch (java.lang.NullPointerException nex) {
		}

        if(debug)
			System.out.println("ProcessWorker:createDoc() called.");
		processDoc = XMLUtil.createDocument();
		Element table = processDoc.createElement("table");  // creates top level table
		table.setAttribute("name", "process");  // attribute for table
		procList = ""; // proclist is process instance list

		String line = "";  // reads the processes from the BufferedReader
		try {
			// The first ps line holds the column names and is discarded.
			line = psReader.readLine();  // read one line, header description
		} catch (Exception e) {
		}

		try {
			line = psReader.readLine();  // read the second line
		} catch (Exception ex) {
		}

		// Tokens are matched to columns by position, following the -o order in runPS_e. A row such
		// as "12 0 ? 59 1 TS 0:00 S 1 ? 0 10:02:01 sched" becomes instance id 12 with uid 0, tty
		// ?, pri 59, and so on down to cmd sched. A missing token breaks out of the whole loop.
		// The partial instance is then dropped, every later row is ignored, and the pid stays in
		// procList.
		while(line != null) {	 // iterate while each process line is there
			line = line.trim();  // this line is a process instance

			java.util.StringTokenizer processTok
				= new java.util.StringTokenizer(line," ");

		    String pid = ""; // for pid
			try {
				pid = processTok.nextToken().trim();
			} catch  (java.util.NoSuchElementException nex) {
				// A blank row has no tokens, so it ends parsing here.
				break; 
			}

			Element instance = processDoc.createElement("instance");
			instance.setAttribute("id",pid);
            if(debug)
				System.out.println("ProcessWorker:createDoc() created pid - " + pid);

			// add the pid to the process instance list
			if(procList.equals("")) {
				// For pids 0, 1 and 2 this builds "0, 1, 2".
				procList += pid;
			} else {
				procList += ", " + pid;
			}

			String uid = ""; // for uid
				try {
					uid = processTok.nextToken().trim();
				} catch  (java.util.NoSuchElementException nex) {
					break; 
				}
			Element propertyUid = XMLUtil.createElementWithContent(
				processDoc, "property", uid);
			propertyUid.setAttribute("name", "uid");
			XMLUtil.appendChildNode(instance, propertyUid);
            if(debug)
            	System.out.println("ProcessWorker:createDoc() created uid - " + uid);

			String tty = ""; // for tty
				try {
					tty = processTok.nextToken().trim();
				} catch  (java.util.NoSuchElementException nex) {
					break; 
				}
			Element propertyTty = XMLUtil.createElementWithContent(
				processDoc, "property", tty);
			propertyTty.setAttribute("name", "tty");
			XMLUtil.appendChildNode(instance, propertyTty);
            if(debug)
            	System.out.println("ProcessWorker:createDoc() created tty - " + tty);

			// The property names below follow the ps column names, except "flags" for f and "cls"
			// for class.
			String pri = ""; // for pri
				try {
					pri = processTok.nextToken().trim();
				} catch  (java.util.NoSuchElementException nex) {
					break; 
				}
			Element propertyPri = XMLUtil.createElementWithContent(
				processDoc, "property", pri);
			propertyPri.setAttribute("name", "pri");	
			XMLUtil.appendChildNode(instance, propertyPri);
            if(debug)
            	System.out.println("ProcessWorker:createDoc() created pri - " + pri);

			String flags = ""; // for flags
				try {
					flags = processTok.nextToken().trim();
				} catch  (java.util.NoSuchElementException nex) {
					break; 
				}
			Element propertyFlags = XMLUtil.createElementWithContent(
				processDoc, "property", flags);
			propertyFlags.setAttribute("name", "flags");	
			XMLUtil.appendChildNode(instance, propertyFlags);
            if(debug)
	 	   	System.out.println("ProcessWorker:createDoc() created flags - " + flags);

			String cls = ""; // for class
				try {
					cls = processTok.nextToken().trim();
				} catch  (java.util.NoSuchElementException nex) {
					break; 
				}
			Element propertyCls = XMLUtil.createElementWithContent(
				processDoc, "property", cls);
			propertyCls.setAttribute("name", "cls");	
			XMLUtil.appendChildNode(instance, propertyCls);
			if(debug)
            	System.out.println("ProcessWorker:createDoc() created cls - " + cls);

			String time = ""; // for time
				try {
					time = processTok.nextToken().trim();
				} catch  (java.util.NoSuchElementException nex) {
					break; 
				}
			Element propertyTime = XMLUtil.createElementWithContent(
				processDoc, "property", time);
			propertyTime.setAttribute("name", "time");	
			XMLUtil.appendChildNode(instance, propertyTime);
            if(debug)
	 	   	System.out.println("ProcessWorker:createDoc() created time - " + time);

			String state = ""; // for state
				try {
					state = processTok.nextToken().trim();
				} catch  (java.util.NoSuchElementException nex) {
					break; 
				}
			Element propertyState = XMLUtil.createElementWithContent(
				processDoc, "property", state);
			propertyState.setAttribute("name", "state");	
			XMLUtil.appendChildNode(instance, propertyState);
            if(debug)
	 	   		System.out.println("ProcessWorker:createDoc() created state - " + state);

			String ppid = ""; // for ppid
				try {
					ppid = processTok.nextToken().trim();
				} catch  (java.util.NoSuchElementException nex) {
					break; 
				}
			Element propertyPpid = XMLUtil.createElementWithContent(
				processDoc, "property", ppid);
			propertyPpid.setAttribute("name", "ppid");	
			XMLUtil.appendChildNode(instance, propertyPpid);
            if(debug)
	 	   		System.out.println("ProcessWorker:createDoc() created ppid - " + ppid);

			String addr = ""; // for addr
				try {
					addr = processTok.nextToken().trim();
				} catch  (java.util.NoSuchElementException nex) {
					break; 
				}
			Element propertyAddr = XMLUtil.createElementWithContent(
				processDoc, "property", addr);
			propertyAddr.setAttribute("name", "addr");	
			XMLUtil.appendChildNode(instance, propertyAddr);
            if(debug)
	 	   		System.out.println("ProcessWorker:createDoc() created addr - " + addr);

			String sz = ""; // for size
				try {
					sz = processTok.nextToken().trim();
				} catch  (java.util.NoSuchElementException nex) {
					break; 
				}
			Element propertySize = XMLUtil.createElementWithContent(
				processDoc, "property", sz);
			propertySize.setAttribute("name", "sz");	
			XMLUtil.appendChildNode(instance, propertySize);
            if(debug)
	 	   		System.out.println("ProcessWorker:createDoc() created size - " + sz);

			String stime = ""; // for stime
				try {
					stime = processTok.nextToken().trim();
					// A start time of more than a day ago is a month and a day, e.g. "Dec 16".
					if (Character.isLetter(stime.charAt(stime.length() - 1)))
						stime = stime + " " + processTok.nextToken().trim();
				} catch  (java.util.NoSuchElementException nex) {
					// If a month appears with no day token after it, the row is treated like any
					// other short row.
					break; 
				}
			Element propertyStime = XMLUtil.createElementWithContent(
				processDoc, "property", stime);
			propertyStime.setAttribute("name", "stime");	
			XMLUtil.appendChildNode(instance, propertyStime);
            if(debug)
	 	   		System.out.println("ProcessWorker:createDoc() created stime - " + stime);

			String cmd = ""; // for cmd
				try {
					// Only the next space-delimited token is stored as cmd.
					cmd = processTok.nextToken().trim();
				} catch  (java.util.NoSuchElementException nex) {
					break; 
				}
			Element propertyCmd = XMLUtil.createElementWithContent(
				processDoc, "property", cmd);
			propertyCmd.setAttribute("name", "cmd");	
			XMLUtil.appendChildNode(instance, propertyCmd);
            if(debug)
	 	   		System.out.println("ProcessWorker:createDoc() created cmd - " + cmd);

			// An instance is attached only after all thirteen fields have parsed.
			XMLUtil.appendChildNode(table,instance);

			try {
				line = psReader.readLine();
			} catch (Exception e) {
				line = null;
			}
		}
		try {
			// Errors while closing are ignored, so the document is still returned.
			psReader.close();
		} catch (Exception e) {
		}
		// The table is attached as the root even when no row was parsed, which gives an empty
		// process table.
		processDoc.appendChild(table); //the root
		return processDoc;
	}

	//Instance properties

	private Document createInstancesDoc() {
		instancesDoc = XMLUtil.createDocument();
		Element instancesTable = instancesDoc.createElement("table");
		instancesTable.setAttribute("name", "procinst");

		// One instance stands for the whole host, keyed by the HOST_ID system property.
		Element instancesInstance = instancesDoc.createElement("instance");

		// HOST_ID comes in as a system property
		instancesInstance.setAttribute("id", (System.getProperties()).getProperty("HOST_ID"));

		// The value is the pid list from the preceding createDoc, or an empty string if no row was
		// parsed.
		Element processInstances = XMLUtil.createElementWithContent(
			instancesDoc, "property", procList);
		processInstances.setAttribute("name", "processinstances");

		XMLUtil.appendChildNode(instancesInstance, processInstances);
		XMLUtil.appendChildNode(instancesTable, instancesInstance);
		instancesDoc.appendChild(instancesTable);

		return instancesDoc;
	}

	/**
	 * Returns null until collect has completed once.
	 */
	public Vector getDoc() {
		return docs;
	}

	private void runPS_e() throws DataCollectionException {
		// The order of the -o columns fixes the token positions that createDoc relies on. osz is
		// stored under the name "sz" and s under "state".
		String command = "/usr/bin/ps -e -o pid,uid,tty,pri,f,class,time,s,ppid,addr,osz,stime,comm";
		Process p = null;

		try {
			// exec splits the command string on whitespace, so the -o list must contain no spaces.
			p = Runtime.getRuntime().exec(command, envp);
		} catch (Exception e) {
				KMLogger.log(KMLogger.SEVERE, 
					"com.sun.vsp.km.ic.collector.iccol.worker.ProcessWorker",
				"runPS_e()", ColMessageLookup.getMessage(100)
				+ " " +"ps -e" + " " 
				+ ColMessageLookup.getMessage(101));
			// The thrown message repeats the logged text and adds message 102 and the cause's
			// message.
			throw new DataCollectionException(ColMessageLookup.getMessage(100)
				+ " " +"ps -e" + " " 
				+ ColMessageLookup.getMessage(101) + " " 
				+ ColMessageLookup.getMessage(102) + e.getMessage());
		}

        // Only the child's standard output is wrapped. createDoc consumes it later, outside this
        // method.
        psReader = new BufferedReader(new InputStreamReader(p.getInputStream()));
	}
}
