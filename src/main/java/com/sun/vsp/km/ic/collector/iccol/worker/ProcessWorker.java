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
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Runs ps once and builds the process table plus a single procinst row that lists every pid seen.
 */
public class ProcessWorker implements WorkerIfc {

    private Vector docs;
    private BufferedReader ps;
    private Document processDoc;
    private Document instancesDoc;
    private String procList;
    /**
     * The subprocess environment is exactly this array. This forces the C locale so the ps output
     * format does not vary, and it also means no PATH is passed, so ps is called by absolute path.
     */
    private static String []envp = { "LC_ALL=C" };
	protected ICPropIfc props = null;
    protected boolean debug;

	/**
	 * Returns the two xml documents which should be sent to the server.
	 * @return A Vector of two xml documents. The first one is a document with 
	 * the tablename as Process and the other one is Procinst.
	 */

    public Vector getDoc() {
	    // Returns null until collect has run.
	    return docs;
    }
    /**
     * The main method of the class.
     * If the utility is not run  successfully then
     * it throws DataCollectionException.
     *
     * @return A Vector of two xml documents. The first one is a document with 
     * the tablename as Process and the other one is Procinst.
     * @throws DataCollectionException
     */
    public Vector collect() throws DataCollectionException {
	
	try {
            runPS_e();
        } catch(DataCollectionException dce) {
            throw dce;
        }
	
	// createDoc fills procList, which createInstancesDoc reads, so createDoc must run first.
	docs = new Vector();
	docs.add(createDoc());
	docs.add(createInstancesDoc());

	return docs;
    }
    
    /**
     * Runs the PS command using exec
     *
     * @throws DataCollectionException whenever exec of ps fails.
     */
    private void runPS_e() throws DataCollectionException {
	
		// The column order after -o must match the token order read in createDoc. comm comes last,
		// so only its first space-delimited token is kept.
		String cmd = "/usr/bin/ps -e -o pid,uid,tty,pri,f,class,time,s,ppid,addr,osz,stime,comm";
		Process p=null;
		try {
			p = Runtime.getRuntime().exec(cmd, envp);
    	} catch(Exception e) {
			KMLogger.log(KMLogger.SEVERE, "com.sun.vsp.km.ic.collector.iccol.worker.ProcessWorker", "runPS_e()", ColMessageLookup.getMessage(100L) + " " + "ps -e" + " " + ColMessageLookup.getMessage(101L));
			throw new DataCollectionException(ColMessageLookup.getMessage(100L) + " " + "ps -e" + " " + ColMessageLookup.getMessage(101L) + " " + ColMessageLookup.getMessage(102L) + e.getMessage());
    	}

		// create the reader for the command's stdout.
		ps = new BufferedReader(new InputStreamReader(
		    p.getInputStream()));
    }
	
	/**
	 * Creates a xml document for the Process table and returns it.
	 *
	 * @return A xml document descibing the process table.
	 */
     private Document createDoc() {
    	// The debug flag is refreshed here on every call, not in a constructor.
    	props=ICProperties.getInstance();

		if (props.getProperty("debug").equals("true"))
		 debug = true;
		else
		  debug = false;

    	if(debug)
    		System.out.println("ProcessWorker:createDoc() called.");

		processDoc = XMLUtil.createDocument();
		// create table element named Process.
		Element table = processDoc.createElement("table");
		table.setAttribute("name", "process");

		procList = "";
		String line = "";

		// The first line is the ps column header and is discarded.
		try {
			line = ps.readLine();
		} catch(Exception e) { }

		try {
			line = ps.readLine();
		} catch(Exception e) { }
		
		// Every line must have all 13 columns. A blank line, or a line that runs out of tokens,
		// ends parsing: that line's partial instance is dropped, and so is every line after it.
		while(line != null) {
			// tokenize this line. this will give all columns as 
			//	delimited by " "
			line = line.trim();
			StringTokenizer st = new StringTokenizer(line, " ");
			
			String curr = "";
			try {
				curr = st.nextToken().trim();
			} catch(NoSuchElementException ne) {
			   break;
			}
			
			// first column : pid
			Element instance = processDoc.createElement("instance");	
			instance.setAttribute("id", curr);
			if(debug)
    			System.out.println("ProcessWorker:createDoc() created pid - " + curr);
			
			// procList is a comma-separated pid list, for example "0, 1, 2". A pid is added before
			// its other columns are checked, so a truncated line's pid appears here but not in the
			// process table.
			if(procList.equals(""))
				procList = procList + curr;
			else
				procList = procList + ", " + curr;

			try {
				curr = st.nextToken().trim();
			} catch (NoSuchElementException ne) {
			  break;
			}
			// second column : uid.
			Element element = XMLUtil.createElementWithContent(
			   processDoc, "property", curr);
			element.setAttribute("name", "uid");
			XMLUtil.appendChildNode(instance, element);
    			if(debug)
    				System.out.println("ProcessWorker:createDoc() created uid - " + curr);

			try {
				curr = st.nextToken().trim();
			} catch (NoSuchElementException ne) {
			  break;
			}

			// third column - tty
			element = XMLUtil.createElementWithContent(
				processDoc, "property", curr);
			element.setAttribute("name", "tty");
			XMLUtil.appendChildNode(instance, element);
    			if(debug)
    				System.out.println("ProcessWorker:createDoc() created tty - " + curr);

			try {
				curr = st.nextToken().trim();
			} catch (NoSuchElementException ne) {
			  break;
			}
			// number 4 - pri.
			element = XMLUtil.createElementWithContent(
		  	   processDoc, "property", curr);
			element.setAttribute("name", "pri");
			XMLUtil.appendChildNode(instance, element);
    			if(debug)
    				System.out.println("ProcessWorker:createDoc() created pri - " + curr);

			try {
				curr = st.nextToken().trim();
			} catch (NoSuchElementException ne) {
			  break;
			}
			// number 5 - flags
			element = XMLUtil.createElementWithContent(
			   processDoc, "property", curr);
			element.setAttribute("name", "flags");
			XMLUtil.appendChildNode(instance, element);
    			if(debug)
    				System.out.println("ProcessWorker:createDoc() created flags - " + curr);

			try {
				curr = st.nextToken().trim();
			} catch (NoSuchElementException ne) {
			  break;
			}
			// number 6 - class.
			element = XMLUtil.createElementWithContent(
			   	processDoc, "property", curr);
			// The ps class column is stored under the name "cls".
			element.setAttribute("name", "cls");
			XMLUtil.appendChildNode(instance, element);
    			if(debug)
    				System.out.println("ProcessWorker:createDoc() created cls - " + curr);

			try {
				curr = st.nextToken().trim();
			} catch (NoSuchElementException ne) {
			  break;
			}
			// number 7 - time
			element = XMLUtil.createElementWithContent(
				processDoc, "property", curr);
			element.setAttribute("name", "time");
			XMLUtil.appendChildNode(instance, element);
    			if(debug)
    				System.out.println("ProcessWorker:createDoc() created time - " + curr);

			try {
				curr = st.nextToken().trim();
			} catch (NoSuchElementException ne) {
			  break;
			}
			// number 8 - state (s)
			element = XMLUtil.createElementWithContent(
					processDoc, "property", curr);
			element.setAttribute("name", "state");
			XMLUtil.appendChildNode(instance, element);
    			if(debug)
    				System.out.println("ProcessWorker:createDoc() created state - " + curr);

			try {
				curr = st.nextToken().trim();
			} catch (NoSuchElementException ne) {
			  break;
			}
			// number 9 - ppid
			element = XMLUtil.createElementWithContent(
				processDoc, "property", curr);
			element.setAttribute("name", "ppid");
			XMLUtil.appendChildNode(instance, element);
    			if(debug)
    				System.out.println("ProcessWorker:createDoc() created ppid - " + curr);

			try {
				curr = st.nextToken().trim();
			} catch (NoSuchElementException ne) {
			  break;
			}
			// number 10 - addr
			element = XMLUtil.createElementWithContent(
				processDoc, "property", curr);
			element.setAttribute("name", "addr");
			XMLUtil.appendChildNode(instance, element);
    			if(debug)
    				System.out.println("ProcessWorker:createDoc() created addr - " + curr);

			try {
				curr = st.nextToken().trim();
			} catch (NoSuchElementException ne) {
			  break;
			}
			// number 11 - sz
			element = XMLUtil.createElementWithContent(
			 	processDoc, "property", curr);
			// The ps osz column is stored under the name "sz".
			element.setAttribute("name", "sz");
			XMLUtil.appendChildNode(instance, element);
    			if(debug)
    				System.out.println("ProcessWorker:createDoc() created size - " + curr);

			try {
				curr = st.nextToken().trim();
				// A start time of more than a day ago is a month and a day, e.g. "Dec 16".
				if (Character.isLetter(curr.charAt(curr.length() - 1)))
					curr = curr + " " + st.nextToken().trim();
			} catch (NoSuchElementException ne) {
			  break;
			}
			// number 12 - stime
			element = XMLUtil.createElementWithContent(
				processDoc, "property", curr);
			element.setAttribute("name", "stime");
			XMLUtil.appendChildNode(instance, element);
    			if(debug)
    				System.out.println("ProcessWorker:createDoc() created stime - " + curr);

			try {
				curr = st.nextToken().trim();
			} catch (NoSuchElementException ne) {
			  break;
			}
			// number 13 - cmd
			element = XMLUtil.createElementWithContent(
		   	   processDoc, "property", curr);
			element.setAttribute("name", "cmd");
			XMLUtil.appendChildNode(instance, element);
    			if(debug)
    				System.out.println("ProcessWorker:createDoc() created cmd - " + curr);

			XMLUtil.appendChildNode(table, instance);
			try {
				line = ps.readLine();
			} catch(Exception e) { line = null; }
		}
		try {
			ps.close();
		} catch(Exception e) { }

		processDoc.appendChild(table);
	
		return processDoc;
    }
	
	/**
	 * Creates a xml document named Procinst for Procinst table and 
	 * returns it.
	 *
	 * @return A xml document descibing the Procinst table.
	 */
    private Document createInstancesDoc() {
		instancesDoc = XMLUtil.createDocument();
		//create table named Procinst
		Element table = instancesDoc.createElement("table");
		table.setAttribute("name", "procinst");

		Element instance = instancesDoc.createElement("instance");	
		// The single procinst instance is keyed by the HOST_ID system property.
		instance.setAttribute("id", 
			System.getProperties().getProperty("HOST_ID"));

		// Set the global procList as processinstances property
		Element element = XMLUtil.createElementWithContent(
		   	instancesDoc, "property", procList);
		element.setAttribute("name", "processinstances");
		XMLUtil.appendChildNode(instance, element);
		XMLUtil.appendChildNode(table, instance);

		instancesDoc.appendChild(table);
	
		return instancesDoc;
    }
}
