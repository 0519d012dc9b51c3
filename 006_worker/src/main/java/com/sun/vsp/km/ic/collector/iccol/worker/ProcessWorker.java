package com.sun.vsp.km.ic.collector.iccol.worker;

import com.sun.vsp.km.ic.collector.ColMessageLookup;
import com.sun.vsp.km.ic.collector.iccol.DataCollectionException;
import com.sun.vsp.km.ic.collector.iccol.WorkerIfc;
import com.sun.vsp.km.util.KMLogger;
import com.sun.vsp.km.util.XMLUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/*
 * The class ProcessWorker is a class that implements the WorkerIfc
 * interface. This collector module will 'run' the ps command as a
 * system process and return the data in the form of DOM Documents.
 */
public class ProcessWorker implements WorkerIfc {

	/**
	 * Null until collect runs. getDoc returns whatever the last collect built.
	 */
	private Vector docs;
	private BufferedReader ps;
	private Document processDoc, instancesDoc;
	private String procList;
	/**
	 * Passing an environment to exec replaces the child's whole environment, so ps sees only
	 * LC_ALL=C and prints in the C locale whatever the collector's settings.
	 */
	private static String[] envp = { "LC_ALL=C" };	

     /**
	  * This method drives the data collection for process worker.
	  * The results are contained in the Vector of DOMS, 'docs' which
	  * is returned to the caller.
	  *
      * @exception com.sun.vsp.km.ic.collector.iccol.DataCollectionException
      *            The class DataCollectionException is used to return 
      *            exceptions to the context that caused the data collection.
      *
      * @return A Vector of Objects 
      *         The results are in the vector in the form of DOMS
	  *
	  */
	public Vector collect() throws DataCollectionException {
		// runPS_e must succeed before any document is built, because createDoc reads from ps.
		try {
			runPS_e();
		} catch (DataCollectionException e) {
			throw e;
		}
		
		docs = new Vector();
		docs.add(createDoc());
		// Must follow createDoc, which fills procList.
		docs.add(createInstancesDoc());

		return docs;
	}

     /**
	  * This method is used to create a DOM Document which will store
	  * data about all the processes on the machine, and it is then
	  * added to the vector 'docs'.
	  *
      * @return A DOM document.
	  *
	  */
	private Document createDoc () {
		processDoc = XMLUtil.createDocument();
		Element rootElem = processDoc.createElement("table");
		rootElem.setAttribute("name", "process");
		
		String line = "";
		
		procList = "";
		try {
			// The first line is the ps column header and is discarded. The second read is the
			// first process row.
			line = ps.readLine();
		}
		catch (Exception e) {
		}
		try { 
			line = ps.readLine(); 
		}
		catch (Exception e) {
		}
		
		// Tokens are taken in the column order of the -o list in runPS_e: pid, uid, tty, pri, f,
		// class, time, s, ppid, addr, osz, stime, comm. Changing that list means changing this
		// sequence.
		while (line != null) {
			line = line.trim();

			StringTokenizer st = new StringTokenizer(line, " ");
			Element instanceElem, propElem;
			String uid = "", tty="", pri="", cls="", state="", ppid="", cmd="";
			String pid = "", flags = "";
			String addr = "", sz = "", stime = "", time = "";

// Get the PID
			try {
				// A row with too few tokens ends the whole loop, not just that row, and its
				// partial instance is not appended. A blank line also ends the loop.
				pid = st.nextToken().trim();
			} catch (NoSuchElementException e) { break; }
			instanceElem = processDoc.createElement("instance");
			instanceElem.setAttribute("id",  pid);
			// procList is a comma-separated pid list, e.g. "1, 2, 3". It is reset at the top of
			// createDoc, so each collect starts empty.
			if (procList.equals("")) {
				procList = procList + pid;
			}	
			else {
				procList = procList + ", " + pid;
			}
	  
// Get the UID
			try {
				uid = st.nextToken().trim();
			} catch (NoSuchElementException e) {  break; }
			propElem = XMLUtil.createElementWithContent(processDoc, "property", uid);
			propElem.setAttribute("name", "uid");
			XMLUtil.appendChildNode(instanceElem, propElem);
// Get the TTY
			try {
				tty = st.nextToken().trim();
			} catch (NoSuchElementException e) {  break; }
			propElem = XMLUtil.createElementWithContent(processDoc, "property", tty);
			propElem.setAttribute("name", "tty");
			XMLUtil.appendChildNode(instanceElem, propElem);
			
// Get the PRI
			try {
				pri = st.nextToken().trim();
			} catch (NoSuchElementException e) {  break; }
			propElem = XMLUtil.createElementWithContent(processDoc, "property", pri);
			propElem.setAttribute("name", "pri");
			XMLUtil.appendChildNode(instanceElem, propElem);

// Get the Flags
			try {
				flags = st.nextToken().trim();
			} catch (NoSuchElementException e) {  break; }
			propElem = XMLUtil.createElementWithContent(processDoc, "property", flags);
			propElem.setAttribute("name", "flags");
			XMLUtil.appendChildNode(instanceElem, propElem);

// Get the Class
			try {
				cls = st.nextToken().trim();
			} catch (NoSuchElementException e) {  break; }
			propElem = XMLUtil.createElementWithContent(processDoc, "property", cls);
			propElem.setAttribute("name", "cls");
			XMLUtil.appendChildNode(instanceElem, propElem);

// Get the time
			try {
				time = st.nextToken().trim();
			} catch (NoSuchElementException e) {  break; }
			propElem = XMLUtil.createElementWithContent(processDoc, "property", time);
			propElem.setAttribute("name", "time");
			XMLUtil.appendChildNode(instanceElem, propElem);

// Get the State
			try {
				state = st.nextToken().trim();
			} catch (NoSuchElementException e) {  break; }
			propElem = XMLUtil.createElementWithContent(processDoc, "property", state);
			propElem.setAttribute("name", "state");
			XMLUtil.appendChildNode(instanceElem, propElem);
				
// Get the parent pid
			try {
				ppid = st.nextToken().trim();
			} catch (NoSuchElementException e) {  break; }
			propElem = XMLUtil.createElementWithContent(processDoc, "property", ppid);
			propElem.setAttribute("name", "ppid");
			XMLUtil.appendChildNode(instanceElem, propElem);
// Get the addr
			try {
				addr = st.nextToken().trim();
			} catch (NoSuchElementException e) {  break; }
			propElem = XMLUtil.createElementWithContent(processDoc, "property", addr);
			propElem.setAttribute("name", "addr");
			XMLUtil.appendChildNode(instanceElem, propElem);
			
// Get the sz
			try {
				sz = st.nextToken().trim();
			} catch (NoSuchElementException e) {  break; }
			propElem = XMLUtil.createElementWithContent(processDoc, "property", sz);
			propElem.setAttribute("name", "sz");
			XMLUtil.appendChildNode(instanceElem, propElem);

// Get the stime
			try {
				stime = st.nextToken().trim();
				// A start time of more than a day ago is a month and a day, e.g. "Dec 16".
				if (Character.isLetter(stime.charAt(stime.length() - 1)))
					stime = stime + " " + st.nextToken().trim();
			} catch (NoSuchElementException e) {  break; }
			propElem = XMLUtil.createElementWithContent(processDoc, "property", stime);
			propElem.setAttribute("name", "stime");
			XMLUtil.appendChildNode(instanceElem, propElem);

// Get the cmd
			try {
				// The command is taken as a single token, so anything after its first space is
				// dropped.
				cmd = st.nextToken().trim();
			} catch (NoSuchElementException e) {  break; }
			propElem = XMLUtil.createElementWithContent(processDoc, "property", cmd);
			propElem.setAttribute("name", "cmd");
			XMLUtil.appendChildNode(instanceElem, propElem);
			
			XMLUtil.appendChildNode(rootElem, instanceElem);

			try {
				line = ps.readLine();
			}
			catch (Exception e) {
				line = null;
			}
		}
		try {
			ps.close();
		}
		catch (Exception e) {
		}
		processDoc.appendChild(rootElem);
		return processDoc;
	}
	


     /**
	  * This method is used to create a DOM Document which will store
	  * data about the process instances on the machine, and it is then
	  * added to the vector 'docs'.
	  *
      * @return A DOM document.
	  *
	  */
	private Document createInstancesDoc () {
		instancesDoc = XMLUtil.createDocument();
		Element rootElem = instancesDoc.createElement("table");
		rootElem.setAttribute("name", "procinst");

		Element instanceElem = instancesDoc.createElement("instance");
		// There is one instance per host, keyed by the HOST_ID system property, holding the whole
		// pid list as one string.
		instanceElem.setAttribute("id", System.getProperties().getProperty("HOST_ID"));
		Element propElem = XMLUtil.createElementWithContent(instancesDoc, "property", procList);
		propElem.setAttribute("name", "processinstances");
		XMLUtil.appendChildNode(instanceElem, propElem);
		XMLUtil.appendChildNode(rootElem, instanceElem);
		instancesDoc.appendChild(rootElem);
		
		return instancesDoc;
	}


	public Vector getDoc() {
		return docs;
	}

	/**
	 * The method runPS_e() is invoked by the collect method for
	 * running the ps command. A process is created and the output
	 * from the ps utility is returned in a buffered reader
	 * which is parsed.
	 *
      * @exception com.sun.vsp.km.ic.collector.iccol.DataCollectionException
      *            The class DataCollectionException is used to return 
      *            exceptions to the context that caused the data collection.
	  */
	private void runPS_e () throws DataCollectionException {
		String ps_cmd = "/usr/bin/ps -e -o pid,uid,tty,pri,f,class,time,s,ppid,addr,osz,stime,comm";
		Process p = null;
		try {
			p = Runtime.getRuntime().exec(ps_cmd, envp);
		}
		catch (Exception e) {
			// A failure to start ps is logged and rethrown as DataCollectionException, so collect
			// builds no documents.
			KMLogger.log(KMLogger.SEVERE, "com.sun.vsp.km.ic.collector.iccol.worker.ProcessWorker", "runPS_e()", ColMessageLookup.getMessage(100L)
				+ " " + "ps -e" + " " + ColMessageLookup.getMessage(101L));
			throw new DataCollectionException(ColMessageLookup.getMessage(100L) + " " +
			"ps -e" + " " + 
			ColMessageLookup.getMessage(101L) + " " + 
			ColMessageLookup.getMessage(102L) +
			e.getMessage());                
		}
		// The reader is left open and is consumed by createDoc.
		ps = new BufferedReader(new InputStreamReader(p.getInputStream()));
	}
}
