/*
 * Gathers basic host facts by running external programs and reading a file, then builds two XML
 * DOM documents from them. collect() reads the debug flag and calls runSysconf, runUname_i,
 * runUname_r and runRelease in that order; each one stores its results in instance fields.
 * createDoc and createConfigDoc then read those fields to build a "system" table and a "config"
 * table, which are returned together in a Vector that getDoc also hands back later. The builders
 * depend on the run methods having filled the fields first, and pageSize and numPages use -1 to
 * mark a value that was not found.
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
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SysWorker implements WorkerIfc {
    private Document sysDoc;
    private Document configDoc;
    /**
     * Null until collect() first succeeds, and replaced only after all four collection steps
     * finish.
     */
    private Vector docs;
    private String platformName;
    private String release;
    private String osrevision;
    private String totalMemory;
    private String solRev;
    /**
     * Number of physical pages from sysconfworker, or -1 when its output had no parsable
     * _SC_PHYS_PAGES line.
     */
    private long numPages;
    private long pageSize;
    /**
     * Passed to exec as the complete environment of the uname processes, so they run with only
     * LC_ALL=C set.
     */
    private static String envp[] = {"LC_ALL=C"};
  
    protected ICPropIfc props = null;
    protected boolean debug = false;

    public SysWorker() {}

    /**
     * Returns the Vector from the latest successful collect(), with the system document at index 0
     * and the config document at index 1.
     */
    public Vector getDoc() {
        return docs;
    }

    public Vector collect() throws DataCollectionException {
        // get an instance of props and check if debug is set to true
        props = ICProperties.getInstance();
        
        // Only the exact string "true" turns on tracing to standard output, and the flag is
        // re-read on every collect() call.
        if( props.getProperty("debug").equals("true") ) {
            debug = true;
        } else {
            debug = false;
        }
        
        if(debug) System.out.println("SysWorker:collect() called.");
        
        // The documents read fields that these steps set, so they must all run first. The first
        // step to throw ends collect(), which leaves docs holding the previous result.
        try {
            runSysconf();
            runUname_i();
            runUname_r();
            runRelease();
        } catch (DataCollectionException dce) {
            throw dce;
        }
        
        // A fresh Vector on each call, so a caller that still holds an earlier result does not see
        // it change.
        docs = new Vector();
        
        docs.add(createDoc());
        docs.add(createConfigDoc());

        return docs;
    }

    private void runSysconf() throws DataCollectionException {
        if(debug) System.out.println("SysWorker:runSysconf() called.");
        
        CollectorProps collectorProps = CollectorProps.getInstance();
        String cmd = "";
        // The WORKER_PATH system property, when set, overrides the collector's worker_path setting
        // as the directory of the helper programs.
        if(System.getProperty("WORKER_PATH") == null) {
            cmd = collectorProps.getProperty("worker_path") + System.getProperty("file.separator") + "sysconfworker";
        } else {
            cmd = System.getProperty("WORKER_PATH") + System.getProperty("file.separator") + "sysconfworker";
        }
        
        Process p = null;
    
        try {
            p = Runtime.getRuntime().exec(cmd);
        } catch (Exception e) {
            throw new DataCollectionException("There was a problem running the sysconf collection module.  Exception: " + e.getMessage());
        }
    
        // Only standard output is read, and the process is not waited on.
        BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
        String line = "";
    
        try {
            line = in.readLine();
        } catch (Exception e) {}
    
        // Reset before parsing so a run that finds neither key reports them as missing instead of
        // keeping values from an earlier collect().
        pageSize = -1;
        numPages = -1;

        // parse the result from sysconfworker for _SC_PAGESIZE and
        // _SC_PHYS_PAGES
        while (line != null) {
            try {
                if (line.startsWith("_SC_PAGESIZE")) {
                    // The value is expected to start two characters after the colon, so
                    // "_SC_PAGESIZE: 8192" gives 8192. A parse failure is swallowed and leaves the
                    // -1 marker.
                    pageSize = Long.parseLong(line.substring(
                                               line.indexOf(':') + 2));
                } else if (line.startsWith("_SC_PHYS_PAGES")) {
                    numPages = Long.parseLong(line.substring(
                                               line.indexOf(':') + 2));
                }
            } catch (Exception e) {}
            // A read error ends the loop by treating it as end of output.
            try {
                line = in.readLine();
            } catch (Exception e) { line = null; }
        }
    }

    private void runUname_i() throws DataCollectionException {
        if(debug) System.out.println("SysWorker:runUname_i() called.");
        
        String cmd = "/usr/bin/uname -i";
        Process p = null;
    
        try {
            // A failure to start uname is logged as SEVERE and rethrown with the underlying
            // exception message appended.
            p = Runtime.getRuntime().exec(cmd, envp);
        } catch (Exception e) {
            KMLogger.log(KMLogger.SEVERE,
                          "com.sun.vsp.km.ic.collector.iccol.worker.SysWorker",
                          "runUname_i()",
                          ColMessageLookup.getMessage(100) + " " + "uname -i" +
                          " " + ColMessageLookup.getMessage(101));
            throw new DataCollectionException(
                  ColMessageLookup.getMessage(100) + " " + "uname -i" + " " + 
                  ColMessageLookup.getMessage(101) + " " +
                  ColMessageLookup.getMessage(102) + e.getMessage());
        }
        
        BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
        String line = null;
    
        try {
            line = in.readLine();
        } catch (Exception e) {}
    
        // Only the first output line is used, trimmed of surrounding whitespace.
        platformName = line.trim();

        /*
         * uname -i reports i86pc on x86 machines, so the product name
         * is taken from dmidecode instead.
         */
    
        if (platformName.equals("i86pc")) {
            if(debug) System.out.println("SysWorker:runUname_i() running dmidecode since x86 machine.");
      
            CollectorProps collectorProps = CollectorProps.getInstance();
            String dmidecodePath = "";
            if(System.getProperty("WORKER_PATH") == null) {
                dmidecodePath = collectorProps.getProperty("worker_path") + System.getProperty("file.separator") + "dmidecode";
            } else {
                dmidecodePath = System.getProperty("WORKER_PATH") + System.getProperty("file.separator") + "dmidecode";
            }
            // dmidecode is given /dev/xsvc as its argument.
            String dmidecodeCmd = dmidecodePath + " /dev/xsvc";
            Process dmidecodeProc = null;
            
            try {
                dmidecodeProc = Runtime.getRuntime().exec(dmidecodeCmd);
            } catch (Exception e) {
                throw new DataCollectionException("There was a problem running the sysconf collection module.  Exception: " + e.getMessage());
            }
            
            BufferedReader dmidecodeIn = new BufferedReader(new InputStreamReader(dmidecodeProc.getInputStream()));
            String dmidecodeLine = null;
        
            try {
                // If the output is empty, readLine gives null and trim throws. The catch leaves
                // dmidecodeLine null, so the loop is skipped and platformName stays "i86pc".
                dmidecodeLine = (dmidecodeIn.readLine()).trim();
            } catch (Exception e) {}
            
            // parse the result from dmidecode for Product Name:
            while (dmidecodeLine != null) {
                if (dmidecodeLine.startsWith("Product Name:")) {
                    // For example, "Product Name: X4100" gives "X4100". If no such line appears,
                    // platformName stays "i86pc".
                    platformName = dmidecodeLine.substring(dmidecodeLine.indexOf(':') + 1,
                                               dmidecodeLine.length()).trim();
                    // Stops at the first Product Name line, leaving the rest of the output unread.
                    break;
                } else {
                    try {
                        dmidecodeLine = dmidecodeIn.readLine();
                        // Each line is trimmed so indented lines still match the startsWith test.
                        if (dmidecodeLine != null) dmidecodeLine = dmidecodeLine.trim();
                    } catch (Exception e) { dmidecodeLine = null; }
                }
            }

        }
    }

    private void runUname_r() throws DataCollectionException {
        if(debug) System.out.println("SysWorker:runUname_r() called.");
        
        String cmd = "/usr/bin/uname -r";
        Process p = null;
    
        try {
            p = Runtime.getRuntime().exec(cmd, envp);
        } catch (Exception e) {
            KMLogger.log(KMLogger.SEVERE,
                          "com.sun.vsp.km.ic.collector.iccol.worker.SysWorker",
                          "runUname_r()",
                          ColMessageLookup.getMessage(100) + " " + "uname -r" +
                          " " + ColMessageLookup.getMessage(101));
            throw new DataCollectionException(
                  ColMessageLookup.getMessage(100) + " " + "uname -r" + " " + 
                  ColMessageLookup.getMessage(101) + " " +
                  ColMessageLookup.getMessage(102) + e.getMessage());
        }

        BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
        String line = null;
    
        try {
            line = in.readLine();
        } catch (Exception e) {}

        osrevision = line.trim();

        // Takes the text after the last dot, so "5.10" gives "10". With no dot, lastIndexOf
        // returns -1 and the whole string is kept.
        solRev = osrevision.substring(osrevision.lastIndexOf(".") + 1);
    }

    private void runRelease() throws DataCollectionException {
        if(debug) System.out.println("SysWorker:runRelease() called.");
        
        BufferedReader in = null;

        // Only the first line of /etc/release is read, and it becomes the release property.
        try {
            in = new BufferedReader(new FileReader("/etc/release"));
        } catch (Exception e) {
            KMLogger.log(KMLogger.SEVERE,
                          "com.sun.vsp.km.ic.collector.iccol.worker.SysWorker",
                          "runRelease()", 
                          ColMessageLookup.getMessage(100) + " " + 
                          "/etc/release" + " " + 
                          ColMessageLookup.getMessage(101));
            throw new DataCollectionException(
                  ColMessageLookup.getMessage(100) + " " + "/etc/release" + " "
                  + ColMessageLookup.getMessage(101) + " " +
                  ColMessageLookup.getMessage(102) + e.getMessage());
        }

        String line = null;

        try {
            line = in.readLine();
        } catch (Exception e) {}

        release = line.trim();
    }

    private Document createConfigDoc() {
        if(debug) System.out.println("SysWorker:createConfigDoc() called.");
        
        // Each call builds a new document and overwrites configDoc.
        configDoc = XMLUtil.createDocument();
        Element tab = configDoc.createElement("table");

        tab.setAttribute("name", "config");

        Element inst = configDoc.createElement("instance");
        // The config instance always has id "0", unlike the system instance, which takes its id
        // from HOST_ID.
        inst.setAttribute("id", "0");

        Element propType = XMLUtil.createElementWithContent(configDoc, "property", "general");
        propType.setAttribute("name", "type");
        XMLUtil.appendChildNode(inst, propType);
        if(debug) System.out.println("SysWorker:createConfigDoc() created type.");

        // Uses the PLATFORM system property, not the platformName collected by runUname_i.
        Element hp = XMLUtil.createElementWithContent(configDoc, "property", System.getProperty("PLATFORM"));
        hp.setAttribute("name", "hardwareplatform");
        XMLUtil.appendChildNode(inst, hp);
        if(debug) System.out.println("SysWorker:createConfigDoc() created hardwarePlatform - " + System.getProperty("PLATFORM"));

        // This value is in bytes, unlike totalmemory in createDoc, which is in megabytes. Like
        // totalmemory, it is omitted when either value is the -1 marker.
        if (pageSize != -1 && numPages != -1) {
            // Computed as a long, so 8192-byte pages times 1048576 pages gives 8589934592 without
            // overflow.
            String memorySize = String.valueOf(pageSize * numPages);
            Element memory = XMLUtil.createElementWithContent(configDoc, "property", memorySize);
            memory.setAttribute("name", "memorysize");
            XMLUtil.appendChildNode(inst, memory);
            if(debug) System.out.println("SysWorker:createConfigDoc() created memorySize - " + memorySize);
        }

        XMLUtil.appendChildNode(tab, inst);
        configDoc.appendChild(tab);
        
        return configDoc;
    }

    private Document createDoc() {
        if(debug) System.out.println("SysWorker:createDoc called.");
        
        // Each call builds a new document and overwrites sysDoc.
        sysDoc = XMLUtil.createDocument();
        Element tab = sysDoc.createElement("table");

        tab.setAttribute("name", "system");
    
        Element inst = sysDoc.createElement("instance");
    
        // The instance id comes from the HOST_ID system property.
        inst.setAttribute("id", (System.getProperties()).getProperty(
                                     "HOST_ID"));

        Element platform = XMLUtil.createElementWithContent(sysDoc, "property", platformName);
        platform.setAttribute("name", "platform");
        XMLUtil.appendChildNode(inst, platform);
        if(debug) System.out.println("SysWorker:createDoc() created name - " + platformName);

        // ise10k is "true" for this model only.
        if (!platformName.equals("SUNW,Ultra-Enterprise-10000")) {
            Element ise10k = XMLUtil.createElementWithContent(sysDoc, "property", "false");
            ise10k.setAttribute("name", "ise10k");
            XMLUtil.appendChildNode(inst, ise10k);
        } else {
            Element ise10k = XMLUtil.createElementWithContent(sysDoc, "property", "true");
            ise10k.setAttribute("name", "ise10k");
            XMLUtil.appendChildNode(inst, ise10k);
        }
        if(debug) System.out.println("SysWorker:createDoc() created ise10k.");

        // issf15ksc is always written as "false".
        Element sf15k = XMLUtil.createElementWithContent(sysDoc, "property", "false");
        sf15k.setAttribute("name", "issf15ksc");
        XMLUtil.appendChildNode(inst, sf15k);
        if(debug) System.out.println("SysWorker:createDoc() created sf15k.");
    
        Element prop = XMLUtil.createElementWithContent(sysDoc, "property", release);
    
        prop.setAttribute("name", "release");
        XMLUtil.appendChildNode(inst, prop);
        if(debug) System.out.println("SysWorker:createDoc() created release - " + release);
    
        // solarisrevision carries the part of the uname -r output after its last dot, while
        // osrevision below carries the full string.
        Element solaris = XMLUtil.createElementWithContent(sysDoc, "property", solRev);
    
        solaris.setAttribute("name", "solarisrevision");
        XMLUtil.appendChildNode(inst, solaris);
        if(debug) System.out.println("SysWorker:createDoc() created solarisRevision - " + solRev);

        Element os = XMLUtil.createElementWithContent(sysDoc, "property", osrevision);

        os.setAttribute("name", "osrevision");
        XMLUtil.appendChildNode(inst, os);
        if(debug) System.out.println("SysWorker:createDoc() created osRevision - " + osrevision);

        if ((pageSize != -1) && (numPages != -1)) {
            // Integer division truncates to whole megabytes. For example, 4096-byte pages times
            // 1000 pages is 4096000 bytes, and 4096000/1048576 gives 3.
            totalMemory = String.valueOf(pageSize*numPages/(1024*1024));
      
            Element total = XMLUtil.createElementWithContent(sysDoc, "property", totalMemory);
      
            total.setAttribute("name", "totalmemory");
            XMLUtil.appendChildNode(inst, total);
            if(debug) System.out.println("SysWorker:createDoc() created totalMemory - " + totalMemory);
        }

        // The instance is attached only after all its properties are added, and the table becomes
        // the document root.
        XMLUtil.appendChildNode(tab, inst);
        sysDoc.appendChild(tab);
    
        return sysDoc;
    }
}
