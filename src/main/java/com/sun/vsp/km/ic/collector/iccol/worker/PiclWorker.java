/*
 * Runs two external utilities, one whose output becomes the inherited picl table and one for disk
 * data, and turns their output into nine XML table documents returned by collect. The constructor
 * resolves both executables from one directory. collect launches them, builds the picl document,
 * parses the disk stream, then derives the host, cpu, board, alias, variable and io tables from
 * the picl document. createDiskDocs must run before parsePiclHost, because the host table reads
 * numDisks, numDevices and the three disk documents it leaves in the fields. parsePiclHost also
 * fills the cpu, board, alias, variable and io fields as a side effect.
 */
package com.sun.vsp.km.ic.collector.iccol.worker;

import com.sun.vsp.km.ic.collector.ColMessageLookup;
import com.sun.vsp.km.ic.collector.CollectorProps;
import com.sun.vsp.km.ic.collector.iccol.AbstractWorker;
import com.sun.vsp.km.ic.collector.iccol.DataCollectionException;
import com.sun.vsp.km.ic.util.ICPropIfc;
import com.sun.vsp.km.ic.util.ICProperties;
import com.sun.vsp.km.util.KMLogger;
import com.sun.vsp.km.util.XMLUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * PiclWorker is a worker for the collector.  This class will do to following:
 * 1) Run the picl and disk worker utilities.
 * 2) Read their output one line at a time.
 * 3) Gather all of the required information.
 * 4) Build the host, cpu, board, alias, variable, disk and io documents.
 */
public class PiclWorker extends AbstractWorker
{
    /**
     * Output documents, one per table; each is replaced with a new empty document on every collect
     * run before being filled.
     */
    protected Document hostDoc;
    protected Document cpuDoc;
    protected Document boardDoc;
    protected Document aliasDoc;
    protected Document variableDoc;
    protected Document diskFormatDoc;
    protected Document hostDiskDoc;
    protected Document ioDoc;
    protected Document diskDeviceDoc;

    /**
     * Reader on the disk utility's standard output; createDiskDocs reads it to the end and closes
     * it.
     */
    protected BufferedReader diskReader;
    /**
     * Full path of the disk utility, built in the constructor next to the picl utility path.
     */
    protected String diskUtility;
    /**
     * Count of disk records seen in the disk utility output; disk instances in all three disk
     * documents use ids 0 to numDisks - 1.
     */
    protected int numDisks;
    /**
     * Total disk devices: the numDisks disk records plus one per sd instance in the picl data, so
     * device ids run from 0 to numDevices - 1.
     */
    protected int numDevices;

    protected ICPropIfc props = null;
    /**
     * Enables the System.out trace lines; set once in the constructor.
     */
    protected boolean debug;

    /**
     * Create a new PiclWorker object.
     */
    public PiclWorker()
    {
        // The table name is also used in the log source and error messages built in runCmd.
        super.tableName = "picl";
        props = ICProperties.getInstance();

        // Only the exact string "true" turns debugging on; any other value leaves it off.
        if (props.getProperty("debug").equals("true")) {
            debug = true;
        } else {
            debug = false;
        }

        CollectorProps colProps = CollectorProps.getInstance();

        // A WORKER_PATH system property takes precedence over the collector's worker_path
        // property; either way both utilities are expected in the same directory.
        if (System.getProperty("WORKER_PATH") == null) {
            this.utilityName = colProps.getProperty("worker_path") +
                System.getProperty("file.separator") + "piclworker";
            diskUtility = colProps.getProperty("worker_path") +
                System.getProperty("file.separator") + "diskworker";
        } else {
            this.utilityName = System.getProperty("WORKER_PATH") +
                    System.getProperty("file.separator") + "piclworker";
            diskUtility = System.getProperty("WORKER_PATH") +
                System.getProperty("file.separator") + "diskworker";
        }
    }


    /**
     * Run the worker script and parse the output.  Build Xml documents out
     * of the data.  Returns a Vector of all of the Xml documents.
     */
    public Vector collect() throws DataCollectionException
    {
        if (debug) {
            System.out.println("PiclWorker:collect() called.");
        }

        try {
            // Any launch failure propagates unchanged, so no documents are built when either
            // utility cannot be started.
            runCmd();
        } catch (DataCollectionException e) {
            throw e;
        }

        // createDoc fills the inherited doc field from the picl output; createDiskDocs and
        // parsePiclHost both query doc with XPath, so this call must come first.
        createDoc();

        // Must precede parsePiclHost, which checks the disk documents and loops up to numDisks and
        // numDevices.
        createDiskDocs();

        docs = new Vector();

        // parsePiclHost runs inside this first add and assigns cpuDoc, boardDoc, aliasDoc,
        // variableDoc and ioDoc, so the adds below pick up the documents built in this run. Moving
        // those adds earlier would return the previous run's documents, or null on the first run.
        // The vector order is fixed: host, cpu, board, alias, variable, disk format, host disk,
        // io, disk device.
        docs.add(parsePiclHost());
        docs.add(cpuDoc);
        docs.add(boardDoc);
        docs.add(aliasDoc);
        docs.add(variableDoc);
        docs.add(diskFormatDoc);
        docs.add(hostDiskDoc);
        docs.add(ioDoc);
        docs.add(diskDeviceDoc);

        return docs;

    } // collect()


    /**
     * Run the piclworker and diskworker utilities and keep readers on
     * their output.
     */
    protected void runCmd() throws DataCollectionException {

        if (debug) {
            System.out.println("PiclWorker:runCmd() called.");
        }

        Process proc = null;
        Process diskProc = null;

        try {
            // Both processes are started before either stream is read; if the second exec fails,
            // the first process has already been started.
            proc = Runtime.getRuntime().exec(utilityName);
            diskProc = Runtime.getRuntime().exec(diskUtility);
        } catch (Exception e) {
            // Logs at SEVERE with the table name in the source and message, then throws with the
            // same text plus the cause's message, so callers see why the launch failed.
            KMLogger.log(KMLogger.SEVERE,
                "com.sun.vsp.km.ic.collector.iccol.worker.PiclWorker" + this.tableName,
                "runCmd()", ColMessageLookup.getMessage(100)+" " +
                this.tableName+" "+ColMessageLookup.getMessage(101));

            throw new DataCollectionException(
                ColMessageLookup.getMessage(100)+" "+this.tableName+" "+
                ColMessageLookup.getMessage(101)+" "+
                ColMessageLookup.getMessage(102)+e.getMessage());
        }

        // Only standard output is wrapped; the in field is what the inherited createDoc is
        // expected to read.
        this.in = new BufferedReader(
            new InputStreamReader( proc.getInputStream() ));

        diskReader = new BufferedReader(
            new InputStreamReader( diskProc.getInputStream() ));
    }


    /**
     * Build the disk format, host disk and disk device documents from the
     * diskworker output and the sd instances of the picl data.
     */
    private void createDiskDocs()
    {
        if (debug) {
            System.out.println("PiclWorker:createDiskDocs() called.");

        }

        // Three fresh documents per run; the table elements are attached to them only at the end,
        // after all instances have been added.
        diskFormatDoc = XMLUtil.createDocument();
        hostDiskDoc = XMLUtil.createDocument();
        diskDeviceDoc = XMLUtil.createDocument();

        // Reset so repeated collect calls do not carry over counts from an earlier run.
        numDisks = 0;
        numDevices = 0;

        Element diskTable = diskFormatDoc.createElement("table");
        diskTable.setAttribute("name", "diskformat");

        Element hostDiskTable = hostDiskDoc.createElement("table");
        hostDiskTable.setAttribute("name", "hostdisk");

        Element diskDeviceTable = diskDeviceDoc.createElement("table");
        diskDeviceTable.setAttribute("name", "hostdiskdevice");

        String line = "";
        Element diskInstance = null;
        Element hostDiskInstance = null;
        Element diskDeviceInstance = null;

        try {
            // If this first read throws, line stays "" and the loop reads again instead of ending.
            line = diskReader.readLine();
        } catch(Exception e) {
        }

        while (line != null) {

            // A line starting with "*" begins a new disk record. The record built so far is
            // attached first, so each record is appended only when the next one starts or after
            // the loop.
            if (line.startsWith("*")) {

                if (diskInstance != null) {
                    XMLUtil.appendChildNode(diskTable, diskInstance);
                }
                if (hostDiskInstance != null) {
                    XMLUtil.appendChildNode(hostDiskTable, hostDiskInstance);
                }
                if (diskDeviceInstance != null) {
                    XMLUtil.appendChildNode(diskDeviceTable, diskDeviceInstance);
                }

                // Create the disk format, host disk and disk device instances.
                diskInstance = diskFormatDoc.createElement("instance");
                // The same id is used in all three documents, so a disk's format, host disk and
                // device entries can be matched by id later in parsePiclHost.
                diskInstance.setAttribute("id",
                    String.valueOf(numDisks));

                hostDiskInstance = hostDiskDoc.createElement("instance");
                hostDiskInstance.setAttribute("id",
                    String.valueOf(numDisks));

                diskDeviceInstance = diskDeviceDoc.createElement("instance");
                diskDeviceInstance.setAttribute("id",
                    String.valueOf(numDisks));

                try {
                    // The value is taken from two characters past the first colon, skipping the
                    // colon and one space: "* disk: c0t0d0" gives "c0t0d0". With no colon, indexOf
                    // returns -1 and the value starts at the second character of the line.
                    String ctd = line.substring(line.indexOf(':') + 2);

                    // The same ctd text is stored as ctd in the disk format record and as diskid
                    // in the host disk record.
                    Element ctdProp = XMLUtil.createElementWithContent(diskFormatDoc,
                            "property", ctd);
                    ctdProp.setAttribute("name", "ctd");

                    Element diskIdProp = XMLUtil.createElementWithContent(hostDiskDoc,
                        "property", ctd);
                    diskIdProp.setAttribute("name", "diskid");

                    XMLUtil.appendChildNode(diskInstance, ctdProp);
                    XMLUtil.appendChildNode(hostDiskInstance, diskIdProp);
                } catch (Exception e) {
                }

                // Incremented even if building the properties threw, so ids stay consecutive and
                // match the number of "*" lines.
                numDisks++;

            // Get devfs-path data.
            } else if (line.startsWith("devfs-path")) {

                // Kept outside the try so the picl lookup below still runs, comparing against ""
                // if the substring fails.
                String devpath = "";
                try {
                    // Same ": " offset rule as the ctd value.
                    devpath = line.substring(line.indexOf(':') + 2);

                    Element devpathProp = XMLUtil.createElementWithContent(diskFormatDoc,
                            "property", devpath);
                    devpathProp.setAttribute("name", "devicepathdata");

                    XMLUtil.appendChildNode(diskInstance, devpathProp);
                } catch (Exception e) {
                }

                // Get the product id, revision id and vendor id.
                // All three are under instances with the same devfs-path.
                String devfsPathXPath = "//property[@name='devfs-path']";
		// Every devfs-path property in the picl document is searched; the first one whose text
		// equals this disk's path supplies the inquiry data from its parent instance.
		NodeList devfsPathNodes = null;
                try {
         	    devfsPathNodes = XPathAPI.selectNodeList(doc, devfsPathXPath);
		} catch (TransformerException e) {
		}

		// A failed XPath query leaves this null, and the disk simply gets no product, revision or
		// vendor.
		if (devfsPathNodes != null) {
                    for (int i = 0; i < devfsPathNodes.getLength(); i++) {

                        if (XMLUtil.getTextFromNode(
                            devfsPathNodes.item(i)).equals(devpath)) {

                            Node productId = XMLUtil.getChildNodeWithAttributeValue(
                                devfsPathNodes.item(i).getParentNode(),
                                "name", "inquiry-product-id");

                            Node revisionId = XMLUtil.getChildNodeWithAttributeValue(
                                devfsPathNodes.item(i).getParentNode(),
                                "name", "inquiry-revision-id");

                            Node vendorId = XMLUtil.getChildNodeWithAttributeValue(
                                devfsPathNodes.item(i).getParentNode(),
                                "name", "inquiry-vendor-id");

                            Element productProp = null;
                            Element revisionProp = null;
                            Element vendorIdProp = null;

                            // Empty values are skipped, so a disk record may lack product,
                            // revision or vendor; parsePiclHost later leaves out disks and devices
                            // missing them.
                            if (!XMLUtil.getTextFromNode(productId).equals("")) {
                                productProp = 
                                    XMLUtil.createElementWithContent(
                                        hostDiskDoc, "property", 
                                        XMLUtil.getTextFromNode(productId));
                                productProp.setAttribute("name", "product");

                                Element deviceProductProp = 
                                   XMLUtil.createElementWithContent(
                                        diskDeviceDoc, "property",
                                        XMLUtil.getTextFromNode(productId));
                                deviceProductProp.setAttribute("name", "product");

                                XMLUtil.appendChildNode(hostDiskInstance,
                                    productProp);
                                XMLUtil.appendChildNode(diskDeviceInstance,
                                    deviceProductProp);
                            }

                            // Revision goes to the hostdisk and the disk device instance.
                            if (!XMLUtil.getTextFromNode(revisionId).equals("")) {
                                revisionProp =
                                    XMLUtil.createElementWithContent(hostDiskDoc,
                                        "property", XMLUtil.getTextFromNode(
                                        revisionId));
                                revisionProp.setAttribute("name", "revision");

                                Element deviceRevisionProp = 
                                    XMLUtil.createElementWithContent(diskDeviceDoc,
                                        "property", 
                                        XMLUtil.getTextFromNode(
                                        revisionId));
                                deviceRevisionProp.setAttribute("name", "revision");

                                XMLUtil.appendChildNode(hostDiskInstance,
                                    revisionProp);
                                XMLUtil.appendChildNode(diskDeviceInstance,
                                    deviceRevisionProp);
                            }

                            // Vendor goes only to the disk device record; the host disk record
                            // gets product and revision only.
                            if (!XMLUtil.getTextFromNode(vendorId).equals("")) {
                                vendorIdProp = XMLUtil.createElementWithContent(
                                    diskDeviceDoc, "property", 
                                    XMLUtil.getTextFromNode(vendorId));
                                vendorIdProp.setAttribute("name", "vendor");

                                XMLUtil.appendChildNode(diskDeviceInstance,
                                    vendorIdProp);
                            }

                            // Stops at the first matching devfs-path, so duplicate paths in the
                            // picl data are ignored.
                            break;
                        }
                    }
                }

            // Find the ascii data to get the type and size.
            } else if (line.startsWith("ascii")) {

                try {
                    // Takes the text from two characters past the first colon up to the next
                    // space: "ascii: SUN36G cyl 24620" gives "SUN36G". If no space follows,
                    // indexOf returns -1, substring throws, and the disk gets no typesize.
                    String ascii = line.substring(line.indexOf(':') + 2,
                        line.indexOf(' ', line.indexOf(':') + 2));

                    Element asciiProp = XMLUtil.createElementWithContent(diskFormatDoc,
                        "property", ascii);
                    asciiProp.setAttribute("name", "typesize");

                    XMLUtil.appendChildNode(diskInstance, asciiProp);

                } catch (Exception e) {
                }
            }

            try {
                // A read error is treated as end of stream, ending the loop.
                line = diskReader.readLine();
            } catch(Exception e) {
                line = null;
            }
        }
        try {
            // Closing happens after the loop, even when the loop ended because of a read error.
            diskReader.close();
        } catch(Exception e) {
        }

        // Attaches the last record, which no following "*" line would have flushed.
        if (diskInstance != null) {
            XMLUtil.appendChildNode(diskTable, diskInstance);
        }
        if (hostDiskInstance != null) {
            XMLUtil.appendChildNode(hostDiskTable, hostDiskInstance);
        }
        if (diskDeviceInstance != null) {
            XMLUtil.appendChildNode(diskDeviceTable, diskDeviceInstance);
        }

        // From the sd instances we will get the remaing disk devices.
        numDevices = numDisks;

        // The id of each device will be unique so add to the count.
        String sdInstancesXPath = "//instance[@id='sd']";
        NodeList sdInstances = null;

        // Get the information out for each of the disk devices.
        try {
            sdInstances = XPathAPI.selectNodeList(doc, sdInstancesXPath);
        } catch (TransformerException e) {
        }

        if (sdInstances != null) {

            for (int i = 0; i < sdInstances.getLength(); i++) {

                // Incremented before the id is set, so the id is numDevices - 1, continuing from
                // numDisks.
                numDevices++;

                Element sdDeviceInstance =
                    diskDeviceDoc.createElement("instance");
                sdDeviceInstance.setAttribute("id",
                    String.valueOf(numDevices-1));

                Node productId = XMLUtil.getChildNodeWithAttributeValue(
                    sdInstances.item(i), "name", "inquiry-product-id");

                Node vendorId = XMLUtil.getChildNodeWithAttributeValue(
                    sdInstances.item(i), "name", "inquiry-vendor-id");

                Node revisionId = XMLUtil.getChildNodeWithAttributeValue(
                    sdInstances.item(i), "name", "inquiry-revision-id");

                // Unlike the disk records, all three properties are added even when their text is
                // empty, so every sd device carries product and vendor elements.
                Element productProp = XMLUtil.createElementWithContent(
                    diskDeviceDoc, "property", XMLUtil.getTextFromNode(
                    productId));
                productProp.setAttribute("name", "product");

                Element vendorProp = XMLUtil.createElementWithContent(
                    diskDeviceDoc, "property", XMLUtil.getTextFromNode(
                    vendorId));
                vendorProp.setAttribute("name", "vendor");

                Element revisionProp = XMLUtil.createElementWithContent(
                    diskDeviceDoc, "property", XMLUtil.getTextFromNode(
                    revisionId));
                revisionProp.setAttribute("name", "revision");


                XMLUtil.appendChildNode(sdDeviceInstance, productProp);
                XMLUtil.appendChildNode(sdDeviceInstance, vendorProp);
                XMLUtil.appendChildNode(sdDeviceInstance, revisionProp);

                // sd devices go only into the device table, not into the disk format or host disk
                // tables.
                XMLUtil.appendChildNode(diskDeviceTable, sdDeviceInstance);
            }
        }

        // Tables are attached last, so each document's root element holds all instances, including
        // the sd devices.
        diskFormatDoc.appendChild(diskTable);
        hostDiskDoc.appendChild(hostDiskTable);
        diskDeviceDoc.appendChild(diskDeviceTable);

    } // createDiskDocs()



    /**
     * Build the host document, and the cpu, board, alias, variable and io
     * documents, from the picl data.  Returns the host document.
     */
    private Document parsePiclHost()
    {
        if (debug) {
            System.out.println("PiclWorker:parsePiclHost() called.");
        }

        // Five of these documents are fields that collect adds to its vector after this method
        // returns.
        hostDoc = XMLUtil.createDocument();
        cpuDoc = XMLUtil.createDocument();
        boardDoc = XMLUtil.createDocument();
        aliasDoc = XMLUtil.createDocument();
        variableDoc = XMLUtil.createDocument();
        ioDoc = XMLUtil.createDocument();

        String xPathLocation = "";
        NodeList nodes = null;
        NodeList nodes2 = null;

        // Create host table for the host doc.
        Element hostTable = hostDoc.createElement("table");
        hostTable.setAttribute("name", "host");

        // Create host instance.
        Element hostInstance = hostDoc.createElement("instance");
        // The host id comes from the HOST_ID system property; if that property is unset,
        // getProperty returns null.
        hostInstance.setAttribute("id",
             System.getProperties().getProperty("HOST_ID"));

        String diskInstances = "";
        // A disk is listed only if its host disk record has product and revision and its disk
        // format record has devicepathdata and typesize; any exception while checking skips that
        // disk. Disk ids are 0 to numDisks - 1, matching the ids from createDiskDocs.
        for (int i = 0; i < numDisks; i++) {
            xPathLocation = "//instance[@id='"+i+"']";

            nodes = null;
            nodes2 = null;

            try {
                // The //instance path finds any instance element with this id, and item(0) takes
                // the first match in each document.
                nodes = XPathAPI.selectNodeList(diskFormatDoc, xPathLocation);
                nodes2 = XPathAPI.selectNodeList(hostDiskDoc, xPathLocation);

                if (XMLUtil.getChildNodeWithAttributeValue(nodes2.item(0),
                    "name", "product") != null &&
                    XMLUtil.getChildNodeWithAttributeValue(nodes2.item(0),
                        "name", "revision") != null &&
                    XMLUtil.getChildNodeWithAttributeValue(nodes.item(0),
                    "name", "devicepathdata") != null &&
                    XMLUtil.getChildNodeWithAttributeValue(nodes.item(0),
                    "name", "typesize") != null) {

                    // Each qualifying id is followed by ", ". If disks 0 and 2 qualify, the string
                    // is "0, 2, " before trimming.
                    diskInstances += String.valueOf(i);
                    diskInstances += ", ";
                }
            } catch(Exception e) {
            }
        }

        // Add the new diskinstances property.
        if (!diskInstances.equals("")) {
            // Drops the final ", ", turning "0, 2, " into "0, 2"; the empty string is left alone.
            diskInstances = diskInstances.substring(0,
                diskInstances.length() - 2);
        }

        // The same id list is stored under two property names, diskinstances and diskformats.
        Element diskInstancesProp = XMLUtil.createElementWithContent(hostDoc,
            "property", diskInstances);
        diskInstancesProp.setAttribute("name", "diskinstances");

        // Add the new diskformats property.
        Element diskFormatsProp = XMLUtil.createElementWithContent(hostDoc,
            "property", diskInstances);
        diskFormatsProp.setAttribute("name", "diskformats");
        XMLUtil.appendChildNode(hostInstance, diskInstancesProp);
        XMLUtil.appendChildNode(hostInstance, diskFormatsProp);

        if (debug) {
            System.out.println("PiclWorker:parsePiclHost() created disk " +
            "instances and formats instances.");
        }

        // Find the disk device properties.
        String diskDeviceInstances = "";
        // Loops over all device ids, disks first, then sd devices. A device is listed if it has
        // both product and vendor elements; disk records get them only when a picl devfs-path
        // matched with non-empty values, and sd devices were given both in createDiskDocs even
        // when empty.
        for (int i = 0; i < numDevices; i++) {
            xPathLocation = "//instance[@id='"+i+"']";

            nodes = null;

            try {
                nodes = XPathAPI.selectNodeList(diskDeviceDoc, xPathLocation);

                if (XMLUtil.getChildNodeWithAttributeValue(nodes.item(0),
                    "name", "product") != null &&
                    XMLUtil.getChildNodeWithAttributeValue(nodes.item(0),
                    "name", "vendor") != null) {

                    diskDeviceInstances += String.valueOf(i);
                    diskDeviceInstances += ", ";
                }
            } catch(Exception e) {
            }
        }

        // Add the new hostdiskdevices property.
        if (!diskDeviceInstances.equals("")) {
            // Same trailing-separator trim as the disk list.
            diskDeviceInstances = diskDeviceInstances.substring(0,
                diskDeviceInstances.length() - 2);
        }

        Element hostDiskDevicesProp = XMLUtil.createElementWithContent(hostDoc,
            "property", diskDeviceInstances);
        hostDiskDevicesProp.setAttribute("name", "hostdiskdevices");
        XMLUtil.appendChildNode(hostInstance, hostDiskDevicesProp);

        if (debug) {
            System.out.println("PiclWorker:parsePiclHost() created disk " +
            "device instances.");
        }

        // Find the kernel arch from the platform group.
        xPathLocation = "/table[@name='picl']" +
            "/instance[@id='platform']/property[@name='platformgroup']";
        try {
            nodes = XPathAPI.selectNodeList(doc, xPathLocation);
        } catch(TransformerException e) {
        }

        String kernelArch = "";
        // Only the first matching property is used; with no match the property is written with
        // empty text.
        if (nodes.getLength() >= 1) {
            kernelArch = XMLUtil.getTextFromNode(nodes.item(0));
        }

        // Add the new kernelarch property.
        Element kernelArchProp = XMLUtil.createElementWithContent(hostDoc,
            "property", kernelArch);
        kernelArchProp.setAttribute("name","kernelarch");
        XMLUtil.appendChildNode(hostInstance, kernelArchProp);

        if (debug) {
            System.out.println("PiclWorker:parsePiclHost() created kernelArch - " +
                kernelArch);
        }

        // Find the cpu arch.
        xPathLocation = "//property[@name='processortype']";
        // Every cpu has a processortype property, but only the first one found sets cpuarch; the
        // same query is repeated later to build the cpu table.
        try {
            nodes = XPathAPI.selectNodeList(doc, xPathLocation);
        } catch(TransformerException e) {
        }

        // Get the first cpu type we find.  We will add the cpu instances.
        String cpuArchitecture = "";
        if (nodes.getLength() >= 1) {
            cpuArchitecture = XMLUtil.getTextFromNode(nodes.item(0));
        }

        // Add the new cpuarch property.
        Element cpuArchProperty = XMLUtil.createElementWithContent(hostDoc,
            "property", cpuArchitecture);
        cpuArchProperty.setAttribute("name", "cpuarch");
        XMLUtil.appendChildNode(hostInstance, cpuArchProperty);

        if (debug) {
            System.out.println("PiclWorker:parsePiclHost() created cpuArch - " +
                cpuArchitecture);
        }

        // Find obp.
        xPathLocation = "/table[@name='picl']" +
            "/instance[@id='openprom']/property[@name='version']";
        try {
            nodes = XPathAPI.selectNodeList(doc, xPathLocation);
        } catch(TransformerException e) {
        }

        String obpVersion = "";
        // Empty when the openprom version property is absent.
        if (nodes.getLength() >= 1) {
            obpVersion = XMLUtil.getTextFromNode(nodes.item(0));
        }

        // Add the new obpVersion property.
        Element obpVersionProp = XMLUtil.createElementWithContent(hostDoc,
            "property", obpVersion);
        obpVersionProp.setAttribute("name","obpversion");
        XMLUtil.appendChildNode(hostInstance, obpVersionProp);

        if (debug) {
            System.out.println("PiclWorker:parsePiclHost() created obpVersion - " +
                obpVersion);
        }

        // Find system configuration.
        xPathLocation = "/table[@name='picl']" +
            "/instance[@id='platform']/property[@name='banner-name']";
        try {
            nodes = XPathAPI.selectNodeList(doc, xPathLocation);
        } catch(TransformerException e) {
        }

        String platform = "";
        if (nodes.getLength() >= 1) {
            platform = XMLUtil.getTextFromNode(nodes.item(0));
        }

        // Save the platform as a system property.
        System.setProperty("PLATFORM", platform);


        // Add the new systemConfiguration property.
        Element systemConfigurationProp = XMLUtil.createElementWithContent(hostDoc,
            "property", platform);
        systemConfigurationProp.setAttribute("name", "systemconfiguration");
        XMLUtil.appendChildNode(hostInstance, systemConfigurationProp);

        if (debug) {
            System.out.println("PiclWorker:parsePiclHost() created " +
                "systemConfiguration - " + platform);
        }

        // Add the new hostconfigs property.
        Element hostConfigsProp = XMLUtil.createElementWithContent(hostDoc,
            "property", "0");
        hostConfigsProp.setAttribute("name", "hostconfigs");
        XMLUtil.appendChildNode(hostInstance, hostConfigsProp);

        if (debug) {
            System.out.println("PiclWorker:parsePiclHost() created hostConfigs.");
        }

        // Find the board.
        xPathLocation = "/table[@name='picl']" +
            "/instance[@id='flashprom']/property[@name='version']";
        // Each flashprom version property becomes one board, numbered by its position in the
        // result list.
        try {
            nodes = XPathAPI.selectNodeList(doc, xPathLocation);
        } catch(TransformerException e) {
        }

        if (debug) {
            System.out.println("PiclWorker:parsePiclHost() starting cpuBoardInstances " +
            "and board table.");
        }

        // Create the board table.
        Element boardTable = boardDoc.createElement("table");
        boardTable.setAttribute("name", "board");

        String tempString = "";
        String boardObpVersion = "";

        // Add cpuboardinstances.
        String boardInstances = "";
        // Board ids are list positions 0, 1, ...; the separator is added before every id except
        // the last, so three boards give "0, 1, 2".
        for(int i = 0; i < nodes.getLength(); i++) {

	    // Create the CPUBoardInstances instance.
            boardInstances += String.valueOf(i);
            if (i != nodes.getLength() - 1) {
                boardInstances += ", ";
            }

            // Create the board instance.
            Element boardInstance = boardDoc.createElement("instance");
            boardInstance.setAttribute("id", String.valueOf(i));

            tempString = XMLUtil.getTextFromNode(nodes.item(i));

            boardObpVersion = "";
            String boardPostVersion = "";
            // The version text is split on commas without trimming, so a token counts only if it
            // starts exactly with OBP or POST. If several tokens match, the last one wins.
            StringTokenizer st = new StringTokenizer(tempString, ",");
            while (st.hasMoreTokens()) {
                tempString = st.nextToken();

                if (tempString.startsWith("OBP")) {
                    boardObpVersion = tempString;
                } else if (tempString.startsWith("POST")) {
                    boardPostVersion = tempString;
                }
            }

            Element boardObpProp = null;
            Element boardPostProp = null;
            // Boards without OBP or POST tokens still get an instance, just with no version
            // properties.
            if (!boardObpVersion.equals("")) {
                boardObpProp = XMLUtil.createElementWithContent(boardDoc,
                    "property", boardObpVersion);
                boardObpProp.setAttribute("name", "obpversion");
                XMLUtil.appendChildNode(boardInstance, boardObpProp);
                if (debug) {
                    System.out.println("PiclWorker:parsePiclHost() created " +
                        "obpVersion for board instance - " + boardObpVersion);
                }
            }
            if (!boardPostVersion.equals("")) {
                boardPostProp = XMLUtil.createElementWithContent(boardDoc,
                "property", boardPostVersion);
                boardPostProp.setAttribute("name", "postversion");
                XMLUtil.appendChildNode(boardInstance, boardPostProp);
                if (debug) {
                    System.out.println("PiclWorker:parsePiclHost() created " +
                        "postVersion for board instance - " + boardPostVersion);
                }
            }

            // Add the board instance to the new board table.
            XMLUtil.appendChildNode(boardTable, boardInstance);
        }

        // Add the board table to the board document.
        boardDoc.appendChild(boardTable);

        // Add the new cpuboardinstances property.
        Element cpuBoardInstancesProp = XMLUtil.createElementWithContent(hostDoc,
            "property", boardInstances);
        cpuBoardInstancesProp.setAttribute("name", "cpuboardinstances");
        XMLUtil.appendChildNode(hostInstance, cpuBoardInstancesProp);

        if (debug) {
            System.out.println("PiclWorker:parsePiclHost() created " +
                "cpuBoardInstances - " + boardInstances);
        }

        if (debug) {
            System.out.println("PiclWorker:parsePiclHost() starting cpuInstances " +
                "and cpu table.");
        }

        // Find the CPU specific information.
        nodes2 = null;

        // Find the cpuinstances.
        xPathLocation = "//property[@name='processortype']";
        try {
            nodes = XPathAPI.selectNodeList(doc, xPathLocation);
        } catch(TransformerException e) {
        }

        Element cpuTable = cpuDoc.createElement("table");
        cpuTable.setAttribute("name", "cpu");
        String cpuInstances = "";

        // Get the information out for each of the cpus.
        for (int i = 0; i < nodes.getLength(); i++) {

            Node cpuId = XMLUtil.getChildNodeWithAttributeValue(nodes.item(i).getParentNode(),
                "name", "id");

            // The cpu list uses the cpu's own id text rather than the list position, for example
            // "0, 1" or "1, 3" depending on the picl ids.
            cpuInstances += XMLUtil.getTextFromNode(cpuId);
            if (i != nodes.getLength() - 1) {
                cpuInstances += ", ";
            }

            // Create the cpuInstance instance.
            Element cpuInstance = cpuDoc.createElement("instance");
            // The table instance id is the same id text, so the host's cpuinstances entries match
            // the cpu table ids.
            cpuInstance.setAttribute("id", XMLUtil.getTextFromNode(cpuId));

            if (debug) {
                System.out.println("PiclWorker:parsePiclHost() created cpuInstance.");
            }

            // The clock frequency is a hex value in Hz; convert it to MHz.
            String frequency = XMLUtil.getTextFromNode(XMLUtil.getChildNodeWithAttributeValue(
                nodes.item(i).getParentNode(), "name", "clock-frequency"));
            try {
                // The clock frequency is hex after a two-character prefix, divided by 1000000 with
                // truncation, so "0x165a0bc0" = 375000000 Hz gives "375". A value that does not
                // parse leaves the frequency empty.
                frequency = String.valueOf(
                    Long.parseLong(frequency.substring(2,frequency.length()),
                    16) / 1000000);
            } catch(Exception e) {
                frequency = "";
            }

            Element cpuFrequencyProp = XMLUtil.createElementWithContent(cpuDoc,
                "property", frequency);
            cpuFrequencyProp.setAttribute("name", "cpufrequency");
            XMLUtil.appendChildNode(cpuInstance, cpuFrequencyProp);

            if (debug) {
                System.out.println("PiclWorker:parsePiclHost() created " +
                "cpuFrequency - " + frequency);
            }

            XMLUtil.appendChildNode(cpuTable, cpuInstance);
        }

        cpuDoc.appendChild(cpuTable);

        // Add the new cpuinstances property.
        Element cpuInstancesProp = XMLUtil.createElementWithContent(hostDoc,
            "property", cpuInstances);
        cpuInstancesProp.setAttribute("name", "cpuinstances");
        XMLUtil.appendChildNode(hostInstance, cpuInstancesProp);

        if (debug) {
            System.out.println("PiclWorker:parsePiclHost() created " +
                "cpuInstances - " + cpuInstances);
        }

        if (debug) {
            System.out.println("PiclWorker:parsePiclHost() starting " +
                "aliasInstances and alias table.");
        }

        // Find the aliases.
        xPathLocation = "//instance[@id='aliases']";
        try {
            nodes = XPathAPI.selectNodeList(doc, xPathLocation);
        } catch(TransformerException e) {
        }

        Element aliasTable = aliasDoc.createElement("table");
        aliasTable.setAttribute("name", "alias");
        String aliasInstances = "";

        // Only the first aliases instance is used. If there is none, aliasinstances is empty and
        // the alias table is never attached to aliasDoc, which stays an empty document.
        if (nodes.getLength() >= 1) {

            // Every child node is walked in document order, and its position index becomes part of
            // the alias id.
            nodes2 = nodes.item(0).getChildNodes();

            for(int i = 0; i < nodes2.getLength(); i++) {

                String index = String.valueOf(i);

                // The first child named devfs-path ends the alias list, so children after it are
                // ignored. This is also the only point where the trailing ", " is trimmed.
                if(XMLUtil.getAttributeValue(nodes2.item(i), "name").equals("devfs-path")) {
                    if (!aliasInstances.equals("")) {
                        aliasInstances = aliasInstances.substring(0, aliasInstances.length()-2);
                    }
                    break;
                }

                // Ids join the alias name and its child position: an alias named disk at position
                // 3 gets id "disk3", which keeps ids unique when names repeat.
                aliasInstances += XMLUtil.getAttributeValue(nodes2.item(i),
                     "name")+index+", ";

                // Create the alias instance.
                Element aliasInstance = aliasDoc.createElement("instance");
                aliasInstance.setAttribute("id", XMLUtil.getAttributeValue(nodes2.item(i),
                    "name")+index);

                if (debug) {
                    System.out.println("PiclWorker:parsePiclHost() created aliasInstance - "+
                        index);
                }

                // Each alias instance holds the alias name and its text value as two properties.
                Element aliasProp = XMLUtil.createElementWithContent(aliasDoc, "property",
                        XMLUtil.getAttributeValue(nodes2.item(i), "name"));
                aliasProp.setAttribute("name", "alias");
                XMLUtil.appendChildNode(aliasInstance, aliasProp);

                Element aliasValueProp = XMLUtil.createElementWithContent(aliasDoc, "property",
                        XMLUtil.getTextFromNode(nodes2.item(i)));
                aliasValueProp.setAttribute("name", "value");
                XMLUtil.appendChildNode(aliasInstance, aliasValueProp);

                XMLUtil.appendChildNode(aliasTable, aliasInstance);

            }

            aliasDoc.appendChild(aliasTable);
        }

        // Add the new aliasinstances property.
        Element aliasInstancesProp = XMLUtil.createElementWithContent(hostDoc,
            "property", aliasInstances);
        aliasInstancesProp.setAttribute("name", "aliasinstances");
        XMLUtil.appendChildNode(hostInstance, aliasInstancesProp);

        if (debug) {
            System.out.println("PiclWorker:parsePiclHost() created " +
                "aliasInstances - "+aliasInstances);
        }

        if (debug) {
            System.out.println("PiclWorker:parsePiclHost() starting HostVariable table.");
        }

        // Find the Host Variables.
        nodes2 = null;
        xPathLocation = "//instance[@id='options']";
        try {
            nodes = XPathAPI.selectNodeList(doc, xPathLocation);
        } catch(TransformerException e) {
        }

        Element variableTable = variableDoc.createElement("table");
        variableTable.setAttribute("name", "variable");

	// Same structure as the aliases: only the first options instance is read, children are taken
	// in order until a devfs-path child, and with no options instance variableDoc stays empty.
	if (nodes.getLength() >= 1) {

	    nodes2 = nodes.item(0).getChildNodes();
	    for(int i = 0; i < nodes2.getLength(); i++) {

                if(XMLUtil.getAttributeValue(nodes2.item(i), "name").equals("devfs-path")) {
                    break;
                }

                Element variableInstance = variableDoc.createElement("instance");
                // Variable ids are the bare property names, with no position suffix.
                variableInstance.setAttribute("id", XMLUtil.getAttributeValue(
                    nodes2.item(i), "name"));

                if (debug) {
                    System.out.println("PiclWorker:parsePiclHost() created aliasInstance.");
                }

                Element variableProp = XMLUtil.createElementWithContent(variableDoc,
                    "property", XMLUtil.getTextFromNode(nodes2.item(i)));
                variableProp.setAttribute("name", "value");
                XMLUtil.appendChildNode(variableInstance, variableProp);

                XMLUtil.appendChildNode(variableTable, variableInstance);
	    }

            variableDoc.appendChild(variableTable);
	}

        if (debug) {
            System.out.println("PiclWorker:parsePiclHost() starting ioCards.");
        }

        // Find the ioCards.
        xPathLocation = "//instance[@id='pci']";
        try {
            nodes = XPathAPI.selectNodeList(doc, xPathLocation);
        } catch(TransformerException e) {
        }

        String xPathLocation2 = "//instance[@id='sbus']";
        NodeList nodes3 = null;
        try {
            nodes3 = XPathAPI.selectNodeList(doc, xPathLocation2);
        } catch(TransformerException e) {
        }

        // pci buses come first, then sbus buses, all in one list that drives the card search
        // below.
        Vector ioBuses = new Vector();
        for(int i = 0; i < nodes.getLength(); i++) {
            ioBuses.addElement(nodes.item(i));
        }

        for(int i = 0; i < nodes3.getLength(); i++) {
            ioBuses.addElement(nodes3.item(i));
        }

        // Get the parent ids for all of the ios which are the same as the devices.
        xPathLocation = "//property[@name='iccol-parent-id']";
        try {
            // All iccol-parent-id properties in the document are candidate cards; a card is kept
            // when its parent id equals some bus's iccol-id.
            nodes = XPathAPI.selectNodeList(doc, xPathLocation);
        } catch(TransformerException e) {
        }

        // Find all of the scsi instances so we can get their parent ids as well.
        xPathLocation2 = "//instance[@id='scsi']";
        nodes3 = null;
        try {
            nodes3 = XPathAPI.selectNodeList(doc, xPathLocation2);
        } catch(TransformerException e) {
        }

        // Now we need to get rid of the ioCards that don't have a place in the host.
        Vector ioCards = new Vector();

        if (debug) {
            System.out.println("PiclWorker:parsePiclHost() ioCards looking to matching ids.");
        }


        Node idNode = null;
        Node parentIdNode = null;
        // Nested search, costing buses times candidates. A property whose parent id matches two
        // buses would be added twice.
        for(int i = 0; i < ioBuses.size(); i++) {

            idNode = XMLUtil.getChildNodeWithAttributeValue(
                (Node)ioBuses.elementAt(i), "name", "iccol-id");

            String iccolId = XMLUtil.getTextFromNode(idNode);

            for (int j = 0; j < nodes.getLength(); j++) {

                // Looks up the iccol-parent-id child of the candidate's own parent instance, which
                // yields the first such property on that instance.
                parentIdNode = XMLUtil.getChildNodeWithAttributeValue(
                    nodes.item(j).getParentNode(), "name", "iccol-parent-id");

                // A bus without an iccol-id compares its extracted text against each card's parent
                // id.
                if (iccolId.equals(XMLUtil.getTextFromNode(parentIdNode))) {
                    ioCards.addElement(nodes.item(j));
                }
            }
        }

        if (debug) {
            System.out.println("PiclWorker:parsePiclHost() created ioCards adding scsi nodes.");
        }

        // Now add the parent id for each on of the scsi instances to the io cards.
        for(int i = 0; i < nodes3.getLength(); i++) {
            idNode = XMLUtil.getChildNodeWithAttributeValue(
                nodes3.item(i), "name", "iccol-parent-id");

            ioCards.addElement(idNode);
        }

        // Create the io table.
        Element ioTable = ioDoc.createElement("table");
        ioTable.setAttribute("name", "io");

        String iocards = "";

        // Null entries are skipped, but ids use the vector position, so io ids can have gaps. For
        // example, entries [card, null, card] give ids 0 and 2.
        for(int i = 0; i < ioCards.size(); i++) {

            if (ioCards.elementAt(i) != null) {
                iocards += String.valueOf(i);

                if (i != ioCards.size() -1) {
                    iocards += ", ";
                }

                // Create the io instance.
                Element ioInstance = ioDoc.createElement("instance");
                ioInstance.setAttribute("id", String.valueOf(i));

                if (debug) {
                    System.out.println("PiclWorker:parsePiclHost() created ioCardInstance - "+i);
                }

                // Add model property.
                Node modelNode = XMLUtil.getChildNodeWithAttributeValue(
                    ((Node)ioCards.elementAt(i)).getParentNode(), "name", "model");
                String model = XMLUtil.getTextFromNode(modelNode);

                Element modelProp = XMLUtil.createElementWithContent(ioDoc, "property", model);
                modelProp.setAttribute("name", "model");
                XMLUtil.appendChildNode(ioInstance, modelProp);

                if (debug) {
                    System.out.println("PiclWorker:parsePiclHost() created model - "+model);
                }

                // Add name property.
                Node nameNode = XMLUtil.getChildNodeWithAttributeValue(
                    ((Node)ioCards.elementAt(i)).getParentNode(), "name", "name");
                String name = XMLUtil.getTextFromNode(nameNode);

                Element nameProp = XMLUtil.createElementWithContent(ioDoc, "property", name);
                nameProp.setAttribute("name", "name");
                XMLUtil.appendChildNode(ioInstance, nameProp);

                if (debug) {
                    System.out.println("PiclWorker:parsePiclHost() created name - "+name);
                }

                // Add fcodeversion property.
                Node fcodeVersionNode = XMLUtil.getChildNodeWithAttributeValue(
                    ((Node)ioCards.elementAt(i)).getParentNode(), "name", "version");
                // The fcode version comes from the instance's version property and is stored as
                // fcodeversion; firmware-version is stored separately below.
                String fcodeVersion = XMLUtil.getTextFromNode(fcodeVersionNode);

                Element fcodeProp = XMLUtil.createElementWithContent(ioDoc, "property", fcodeVersion);
                fcodeProp.setAttribute("name", "fcodeversion");
                XMLUtil.appendChildNode(ioInstance, fcodeProp);

                if (debug) {
                    System.out.println("PiclWorker:parsePiclHost() created fcodeVersion - "+
                        fcodeVersion);
                }

                // Add firmwareversion property.
                Node firmwareVersionNode = XMLUtil.getChildNodeWithAttributeValue(
                    ((Node)ioCards.elementAt(i)).getParentNode(),
                    "name", "firmware-version");

                String firmwareVersion = XMLUtil.getTextFromNode(firmwareVersionNode);

                Element firmwareProp = XMLUtil.createElementWithContent(ioDoc,
                    "property", firmwareVersion);
                firmwareProp.setAttribute("name", "firmwareversion");
                XMLUtil.appendChildNode(ioInstance, firmwareProp);

                if (debug) {
                    System.out.println("PiclWorker:parsePiclHost() created " +
                        "firmwareVersion - "+firmwareVersion);
                }

                XMLUtil.appendChildNode(ioTable, ioInstance);
            }
        }

        // The io table is attached even when no cards were found, so ioDoc always has a table
        // root.
        ioDoc.appendChild(ioTable);

        Element ioInstancesProp = XMLUtil.createElementWithContent(hostDoc,
            "property", iocards);
        ioInstancesProp.setAttribute("name", "iocardinstances");
        XMLUtil.appendChildNode(hostInstance, ioInstancesProp);

        if (debug) {
            System.out.println("PiclWorker:parsePiclHost() added ioCard " +
                "instances - "+iocards);
        }

        // Add the instance to the host table.
        XMLUtil.appendChildNode(hostTable, hostInstance);

        // Add the host table to the document.
        hostDoc.appendChild(hostTable);

        return hostDoc;

    } // parsePiclHost
}
