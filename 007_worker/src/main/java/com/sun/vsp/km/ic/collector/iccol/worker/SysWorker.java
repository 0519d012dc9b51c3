/*
 * Gathers host facts for the collector by running uname, a sysconfworker helper and, on x86, a
 * dmidecode helper, and by reading /etc/release, then turns the results into two DOM documents.
 * collect drives the sequence: each run method fills instance fields, and createDoc and
 * createConfigDoc then read those fields to build a "system" table and a "config" table. Each
 * table holds one instance element whose children are "property" elements keyed by a name
 * attribute. The x86 path also sets the PLATFORM system property, which createConfigDoc reads
 * later, so the run methods must finish before either document is built.
 */
package com.sun.vsp.km.ic.collector.iccol.worker;

import com.sun.vsp.km.ic.collector.ColMessageLookup;
import com.sun.vsp.km.ic.collector.CollectorProps;
import com.sun.vsp.km.ic.collector.iccol.DataCollectionException;
import com.sun.vsp.km.ic.collector.iccol.WorkerIfc;
import com.sun.vsp.km.ic.util.ICPropIfc;
import com.sun.vsp.km.ic.util.ICProperties;
import com.sun.vsp.km.util.KMLogger;
import com.sun.vsp.km.util.XMLUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.Properties;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** 
 *	Gathers system data from the host system.  Returns a Vector of
 *	Documents that contain all of the gathered system data.
*/
public class SysWorker implements WorkerIfc {

	/**
	 * Document representing the system doc
	 */
	private Document sysDoc;
	/**
	 * Document representing the config doc
	 */
	private Document configDoc;
	/**
	 * Holds both sysDoc and configDoc
	 */
	private Vector docs;
	/**
	 * Machine name
	 */
	private String platformName;
	/**
	 * Solaris Release
	 */
	private String release;
	/**
	 * Solaris revision number
	 */
	private String osrevision;
	/**
	 * Total amount of memory on the system
	 */
	private String totalMemory;
	/**
	 * Short form known to users, i.e. the part after the last dot
	 * of the revision number
	 */
    private String solRev;
    /**
     * Page size used later to calculate memory
     */
    private long pageSize;
    /**
     * Used later to calculate total amount of memory
     */
    private long numPages;
    /**
     * Environment passed to the uname commands, forcing the C locale
     */
    private static String[] envp = { "LC_ALL=C" };


	/**
	 * Property source fetched in collect and read only there, to decide the debug flag.
	 */
	protected ICPropIfc props = null;
	/**
	 * Set at the start of every collect call; every helper method checks it before printing trace
	 * lines to standard output.
	 */
	protected boolean debug;

	public SysWorker() {
	}

	/**
	 *	Runs all the private methods to gather data from the host
	 *	system and then creates the Documents and returns them.
	 *
	*/
	public Vector collect() throws DataCollectionException {
		

	    // Reset here so a debug value from an earlier collect call does not carry over when the
	    // property has since been removed.
	    this.debug = false;
        this.props = ICProperties.getInstance();
        
        try {
            // When the "debug" property is absent, getProperty yields null and equals throws, and
            // the catch below leaves debug false; only the exact string "true" turns tracing on.
            if (props.getProperty("debug").equals("true")) {
                this.debug = true;
            } else {
                this.debug = false;
            }
        } catch(NullPointerException e){
            //if the property doesn't exist catch error and do nothing.
            //keep debug = false
        }
        if (this.debug) {
            System.out.println("SysWorker:collect() called.");
        }

		// Order matters: runSysconf sets pageSize and numPages, runUname_i sets platformName and, on x86,
		// the PLATFORM system property, and runUname_r sets osrevision and solRev. createDoc and
		// createConfigDoc read all of these afterwards.
		try {
			runSysconf();
			runUname_i();
			runUname_r();
			runRelease();
		} catch (DataCollectionException e) {
			throw e;
		}
	    // A new Vector is built on each call, so getDoc sees only the documents from the latest
	    // collect; the system document is always at index 0 and the config document at index 1.
	    docs = new Vector();
	    docs.add(createDoc());
	    docs.add(createConfigDoc());
	    return docs;
	}
	
	/**
	 * Builds a "config" table with one instance whose id is the fixed "0". It holds a constant
	 * type of "general", the hardware platform and, when both sysconf values were found, the
	 * memory size in bytes.
	 */
	private Document createConfigDoc() {

        if (this.debug) {
            System.out.println("SysWorker:createConfigDoc() called.");
        }

        configDoc = XMLUtil.createDocument();

        Element element = null;
        Element table = null;
        Element instance = null;
        
        table = configDoc.createElement("table");
        table.setAttribute("name", "config");
        instance = configDoc.createElement("instance");
        instance.setAttribute("id", "0");
        
        element = XMLUtil.createElementWithContent(configDoc, "property", "general");
        element.setAttribute("name","type");
        XMLUtil.appendChildNode(instance, element);
        
        if (this.debug) {
            System.out.println("SysWorker:createConfigDoc() created type.");
        }
        
		//***************************************************************
		//hardwareplatform
		//***************************************************************
        element = XMLUtil.createElementWithContent(configDoc, "property", System.getProperty("PLATFORM"));
        element.setAttribute("name","hardwareplatform");
        XMLUtil.appendChildNode(instance, element);
        
        if (this.debug) {
            System.out.println("SysWorker:createConfigDoc() created hardwarePlatform - " +
            				   System.getProperty("PLATFORM"));
        }
        
    	//***************************************************************
		//memorysize
		//***************************************************************
        // Omitted when either value is the -1 marker.
        if (pageSize != -1 && numPages != -1) {
            // Raw byte count, not scaled: for example, a pageSize of 8192 and numPages of 1048576
            // give 8589934592.
            String memorySize = String.valueOf(pageSize * numPages);
            element = XMLUtil.createElementWithContent(configDoc, "property", memorySize);
            element.setAttribute("name","memorysize");
            XMLUtil.appendChildNode(instance, element);
        
            if (this.debug) {
                System.out.println("SysWorker:createConfigDoc() created memorySize - " +
            				   memorySize);
            }
        }
        
        XMLUtil.appendChildNode(table, instance);
        configDoc.appendChild(table);

        return configDoc;
	}

	/**
	 * Builds the "system" table from the fields filled by the run methods, with properties for
	 * platform, ise10k, issf15ksc, release, solarisrevision, osrevision and, when the sysconf
	 * values are known, totalmemory.
	 */
	private Document createDoc() {

	    if (this.debug) {
	        System.out.println("SysWorker:createDoc called.");
	    }
	    
	    sysDoc = XMLUtil.createDocument();
	    
	    Element table = null;
	    Element instance = null;
	    Element element = null;
	    
	    table = sysDoc.createElement("table");
	    table.setAttribute("name", "system");
	    instance = sysDoc.createElement("instance");
	    // The instance id comes from the HOST_ID system property, so whatever sets that property
	    // must run before collect.
	    instance.setAttribute("id", System.getProperties().getProperty("HOST_ID"));
	    
	    element = XMLUtil.createElementWithContent(sysDoc, "property", platformName);
	    element.setAttribute("name","platform");
	    XMLUtil.appendChildNode(instance, element);
	    
        if (this.debug) {
            System.out.println("SysWorker:createDoc() created name - " + platformName);
        }
        
        // platformName is set by runUname_i before this runs. ise10k is true for this platform name
        // only.
        if (!platformName.equals("SUNW,Ultra-Enterprise-10000")) {
		    element = XMLUtil.createElementWithContent(sysDoc, "property", "false");
		    element.setAttribute("name","ise10k");
		    XMLUtil.appendChildNode(instance, element);
        } else {
		    element = XMLUtil.createElementWithContent(sysDoc, "property", "true");
		    element.setAttribute("name","ise10k");
		    XMLUtil.appendChildNode(instance, element);
        }

        if (this.debug) {
            System.out.println("SysWorker:createDoc() created ise10k.");
        }

		    // This property is written with the value "false" in every case; no collected data
		    // changes it.
		    element = XMLUtil.createElementWithContent(sysDoc, "property", "false");
		    element.setAttribute("name","issf15ksc");
		    XMLUtil.appendChildNode(instance, element);

        if (this.debug) {
            System.out.println("SysWorker:createDoc() created sf15k.");
        }

	    element = XMLUtil.createElementWithContent(sysDoc, "property", release);
	    element.setAttribute("name","release");
	    XMLUtil.appendChildNode(instance, element);
	    
        if (this.debug) {
            System.out.println("SysWorker:createDoc() created release - " + release);
        }
        
	    element = XMLUtil.createElementWithContent(sysDoc, "property", solRev);
	    element.setAttribute("name","solarisrevision");
	    XMLUtil.appendChildNode(instance, element);
	    
        if (this.debug) {
            System.out.println("SysWorker:createDoc() created solarisRevision - " + solRev);
        }
        
	    element = XMLUtil.createElementWithContent(sysDoc, "property", osrevision);
	    element.setAttribute("name","osrevision");
	    XMLUtil.appendChildNode(instance, element);
	    
        if (this.debug) {
            System.out.println("SysWorker:createDoc() created osRevision - " + osrevision);
        }

	    if (pageSize != -1 && numPages != -1) {
	    	// Divides the byte count by 0x100000 (2^20): 8192 bytes per page times 1048576 pages
	    	// is 8589934592 bytes, which becomes "8192". Long division drops any remainder.
	    	totalMemory = String.valueOf((pageSize * numPages) / 0x100000);
	    	element = XMLUtil.createElementWithContent(sysDoc, "property", totalMemory);
		    element.setAttribute("name","totalmemory");
		    XMLUtil.appendChildNode(instance, element);
		    if (this.debug) {
			    System.out.println("SysWorker:createDoc() created totalMemory - " + totalMemory);
		    }
	    }
	    
        XMLUtil.appendChildNode(table, instance);
        sysDoc.appendChild(table);
        
  		return sysDoc;	
	}

	/**
	 * Returns the Vector from the most recent collect, or null if collect has not run yet on this
	 * object.
	 */
	public Vector getDoc() {
		return docs;
	}
	
    /**
     * Stores the first line of /etc/release, trimmed of surrounding whitespace, in release. Only a
     * failure to open the file is logged and turned into a DataCollectionException; a read error
     * is ignored.
     */
    private void runRelease() throws DataCollectionException {
        if (this.debug) {
            System.out.println("SysWorker:runRelease() called.");
        }

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/etc/release"));
        } catch (Exception e) {
            KMLogger.log(KMLogger.SEVERE,"com.sun.vsp.km.ic.collector.iccol.worker.SysWorker",
                         "runRelease()",ColMessageLookup.getMessage(100L)+
                         " "+"/etc/release"+" "+ColMessageLookup.getMessage(101L));
            throw new DataCollectionException(ColMessageLookup.getMessage(100L)+
                                              " "+"/etc/release"+" "+ColMessageLookup.getMessage(101L)+
                                              " "+ColMessageLookup.getMessage(102L)+
                                              e.getMessage());
        }
        String line = null;
        try {
            line = reader.readLine();
        } catch (Exception e) {
        }
        release = line.trim();
    }

    /**
     * Runs the sysconfworker helper and scans its output for the page size and physical page
     * count. Both fields start at -1 and stay there unless a matching line parses, and the -1
     * marker makes both document builders skip the memory properties.
     */
    private void runSysconf() throws DataCollectionException {

        if (this.debug) {
            System.out.println("SysWorker:runSysconf() called.");
        }

        // add location of worker modules to front of exec string
        Properties collectorProps = CollectorProps.getInstance();
        String execString = "";
        // A WORKER_PATH system property takes precedence over the worker_path entry in
        // CollectorProps when locating the helper; runUname_i uses the same lookup for dmidecode.
        if (System.getProperty("WORKER_PATH") == null) {
            execString = collectorProps.getProperty("worker_path") + System.getProperty("file.separator") + "sysconfworker";
        } else {
            execString = System.getProperty("WORKER_PATH") + System.getProperty("file.separator") + "sysconfworker";
        }

        Process p = null;
        try {
            p = Runtime.getRuntime().exec(execString);
        } catch (Exception e) {
            throw new DataCollectionException(
                "There was a problem running the sysconf collection module.  Exception: " + e.getMessage());
        }

        BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
        String line = "";
        try {
            line = reader.readLine();
        } catch (Exception e) {
        }

        pageSize = -1;
        numPages = -1;
        while (line != null) {
            try {
                // Expects lines of the form "name: value": for "_SC_PAGESIZE: 8192" the colon sits
                // at index 12, so the value starts at index 14 and parses to 8192. If a line has
                // no colon, the start index is 1, parsing fails and the value stays -1.
                if (line.startsWith("_SC_PAGESIZE")) {
                    pageSize = Long.parseLong(line.substring(line.indexOf(':') + 2));
                } else if (line.startsWith("_SC_PHYS_PAGES")) {
                    numPages = Long.parseLong(line.substring(line.indexOf(':') + 2));
                }
            } catch (Exception e) {
            } // lines that cannot be parsed are ignored
            // A read error ends the loop by setting line to null, so whatever was parsed so far is
            // kept.
            try {
                line = reader.readLine();
            } catch (Exception e) {
                line = null;
            }
        }
    }

	/**
	 * Stores the trimmed first line of uname -i in platformName. When that name is i86pc, it
	 * replaces it with the Product Name line from the dmidecode helper, if one appears, and also
	 * publishes it as the PLATFORM system property.
	 */
	private void runUname_i() throws DataCollectionException {

	    if (this.debug) {
	        System.out.println("SysWorker:runUname_i() called.");
	    }

	    Process p = null;
	    String execString = "/usr/bin/uname -i";
	    
	    try {
	    	// Passing envp gives the child process only LC_ALL=C as its environment, so uname runs
	    	// in the C locale regardless of the caller's settings.
	    	p = Runtime.getRuntime().exec(execString, envp);
	    } catch (Exception e) {
			KMLogger.log(KMLogger.SEVERE,"com.sun.vsp.km.ic.collector.iccol.worker.SysWorker",
						"runUname_i()",
						 ColMessageLookup.getMessage(100L) +
						 " " +"uname -i" +" "+ ColMessageLookup.getMessage(101L));
	    	throw new DataCollectionException(ColMessageLookup.getMessage(100L) +
	    									  " " +"uname -i" + " "+
	    									  ColMessageLookup.getMessage(101L) +
	    									  " "+ ColMessageLookup.getMessage(102L)+
	    									  e.getMessage());
	    }

	    BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
	    String line = null;
		
	    try {
			line = reader.readLine();
	    } catch (Exception e) {}

	    // uname must print at least one line, since platformName is trimmed without a null check.
	    platformName = line.trim();
		
		//Test for x86 -- if so -- need to grab platform name 
		//which can vary quite a large bit from hardware platform name
		//currently dmidecode is being used to retrieve the platform name
		if (platformName.equals("i86pc")) {						
	    	
	    	if (this.debug) {
	        	System.out.println("SysWorker:runUname_i() running dmidecode since x86 machine.");
	    	}

			Properties collectorProps = CollectorProps.getInstance();
		    execString = "";
		    if (System.getProperty("WORKER_PATH") == null) {
		        execString = collectorProps.getProperty("worker_path") +
		        				System.getProperty("file.separator") + "dmidecode";
		    } else {
		        execString = System.getProperty("WORKER_PATH") +
		        				System.getProperty("file.separator") + "dmidecode";
		    }

		    // The helper is given /dev/xsvc as its single argument; exec splits the command string
		    // on whitespace.
		    execString = execString + " /dev/xsvc";
			
			p = null;
		    try {
		        p = Runtime.getRuntime().exec(execString);
		    } catch (Exception e) {
		        throw new DataCollectionException(
		            "There was a problem running the sysconf collection module.  Exception: " + e.getMessage());
		    }

	    	reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
	    	line = null;
			
	    	try {
				// On empty output readLine returns null and trim throws; the exception is caught,
				// line stays null, the scan below is skipped and platformName stays i86pc.
				line = reader.readLine().trim();
	    	} catch (Exception ee) {}

			// Skips output lines until one begins with "Product Name:" or the output ends; a read
			// error also ends the scan by setting line to null.
			while (line != null && !line.startsWith("Product Name:")) { 
	    	    try { 
					line = reader.readLine();
					if (line != null) {
						line = line.trim();
					}
	    	    } catch (Exception eee) { line = null; }
			}

			// Rechecked because the loop can also stop at end of output. For "Product Name: Foo
			// Server" the text after the first colon is trimmed to "Foo Server".
			if (line != null && line.startsWith("Product Name:")) {
				platformName = line.substring(line.indexOf(':')+1, line.length()).trim();
				System.setProperty("PLATFORM",platformName);
			}
		}
	}

	/**
	 * Stores the trimmed first line of uname -r as osrevision and derives solRev from it. Only a
	 * failure to start the command is logged and raised as DataCollectionException.
	 */
	private void runUname_r() throws DataCollectionException {
	
	    if (this.debug) {
	        System.out.println("SysWorker:runUname_r() called.");
	    }
	
	    Process p = null;
	    String execString = "/usr/bin/uname -r";
	    try {
	    	p = Runtime.getRuntime().exec(execString, envp);
	    } catch (Exception e) {
			KMLogger.log(KMLogger.SEVERE,"com.sun.vsp.km.ic.collector.iccol.worker.SysWorker",
						"runUname_r()",
						ColMessageLookup.getMessage(100L) +
						" "+"uname -r"+" "+ColMessageLookup.getMessage(101L));
	    	throw new DataCollectionException(ColMessageLookup.getMessage(100L) +
	    									  " "+"uname -r" + " "+
	    									  ColMessageLookup.getMessage(101L)+
	    									  " "+ColMessageLookup.getMessage(102L)+
	    									  e.getMessage());
	    }
	
	    BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
	    String line = null;
	    try {
			line = reader.readLine();
	    } catch (Exception e) {}
	    
	    osrevision = line.trim();
	    // Keeps the part after the last dot: "5.10" gives "10". With no dot, lastIndexOf returns
	    // -1, so the substring starts at 0 and solRev equals the whole osrevision.
	    solRev = osrevision.substring(osrevision.lastIndexOf(".")+1);
		
	}	
}
