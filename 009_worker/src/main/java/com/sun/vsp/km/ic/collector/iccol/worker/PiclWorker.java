/*
 * Runs two external helper programs and turns their output into XML table documents for
 * collection. collect() calls runCmd() to start both programs, then createDoc() to build the main
 * document super.doc. createDiskDocs() then reads the disk program's output line by line into the
 * diskformat, hostdisk and hostdiskdevice tables, adding inquiry data found in super.doc.
 * parsePiclHost() queries super.doc with XPath to build the cpu, board, alias, variable and io
 * tables, plus one host row whose properties list the instance ids of the other tables. The
 * Document fields and the two counters are shared between these steps, so the disk tables must be
 * built before the host table.
 */
package com.sun.vsp.km.ic.collector.iccol.worker;

import com.sun.vsp.km.ic.collector.ColMessageLookup;
import com.sun.vsp.km.ic.collector.CollectorProps;
import com.sun.vsp.km.ic.collector.iccol.AbstractWorker;
import com.sun.vsp.km.ic.collector.iccol.DataCollectionException;
import com.sun.vsp.km.util.KMLogger;
import com.sun.vsp.km.util.XMLUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PiclWorker extends AbstractWorker {
  /**
   * Each Document field holds one output table, with a single "table" root once it is filled in;
   * collect() returns them in a fixed order.
   */
  protected Document  hostDoc;
  protected Document  cpuDoc;
  protected Document  boardDoc;
  protected Document  aliasDoc;
  protected Document  variableDoc;
  protected Document  diskFormatDoc, hostDiskDoc;
  protected Document  ioDoc;
  protected Document  diskDeviceDoc;
  /**
   * Standard output of the disk helper program; runCmd() opens it and createDiskDocs() reads it to
   * the end and closes it.
   */
  protected BufferedReader diskReader;
  protected String     diskUtility;
  /**
   * Number of "*" header lines read from the disk output; disk instance ids run from 0 to
   * numDisks-1 in all three disk tables.
   */
  protected int        numDisks;
  /**
   * numDisks plus the count of "sd" instances in super.doc; hostdiskdevice ids run from 0 to
   * numDevices-1.
   */
  protected int        numDevices;

  public PiclWorker() {
    // The table name also appears in the log entry and error text built by runCmd().
    super.tableName   = "picl";
    Properties props = CollectorProps.getInstance();
    String piclWorker="";
    String diskWorker="";
    // The WORKER_PATH system property, when set, takes priority over the worker_path collector
    // property; either way both executables are expected in that one directory, under the fixed
    // names piclworker and diskworker.
    if (System.getProperty("WORKER_PATH") == null) {

      piclWorker = props.getProperty("worker_path") + System.getProperty("file.separator") + "piclworker";
      diskWorker=props.getProperty("worker_path")+System.getProperty("file.separator")+"diskworker";
    }
    else { 

      piclWorker = System.getProperty("WORKER_PATH") + System.getProperty("file.separator") + "piclworker";
      diskWorker=System.getProperty("WORKER_PATH") + System.getProperty("file.separator") + "diskworker";
    }
    super.utilityName = piclWorker; 
    diskUtility=diskWorker;
  }

  /**
   * Returns nine documents in this order: host, cpu, board, alias, variable, diskformat, hostdisk,
   * io, hostdiskdevice. A failure to start either helper program ends the call with
   * DataCollectionException before any document is built.
   */
  public Vector collect() throws DataCollectionException {
    try {
      runCmd();
    } catch (DataCollectionException e) {
      throw e;
    }

    // createDiskDocs() and parsePiclHost() both query super.doc, so the main document has to exist
    // before either of them runs.
    createDoc();
    // This must run before parsePiclHost(). The host table reads numDisks, numDevices, diskFormatDoc,
    // hostDiskDoc and diskDeviceDoc, which are all set here.
    createDiskDocs();

    // A fresh Vector on each call, so documents from an earlier collect() are not carried over.
    super.docs = new Vector();
    super.docs.add(parsePiclHost());
    super.docs.add(cpuDoc);
    super.docs.add(boardDoc);
    super.docs.add(aliasDoc);
    super.docs.add(variableDoc);
    super.docs.add(diskFormatDoc);
    super.docs.add(hostDiskDoc);
    super.docs.add(ioDoc);
    super.docs.add(diskDeviceDoc);

    return super.docs;
  }

  /**
   * Each disk in the helper output begins with a line starting with "*". The lines after it, up to
   * the next "*", fill that disk's instances in all three disk tables, which share one id. An
   * instance is appended to its table only when the next disk starts or the stream ends, so
   * properties added in between land on the current disk. The table roots are attached to their
   * documents only at the very end.
   */
  private void createDiskDocs() {
    diskFormatDoc = XMLUtil.createDocument();
    hostDiskDoc = XMLUtil.createDocument();
    diskDeviceDoc = XMLUtil.createDocument();
    // Counters are reset here, so calling this twice does not add to the earlier counts.
    numDisks = 0;
    numDevices = 0;

    Element tab_diskformat = diskFormatDoc.createElement("table");
    tab_diskformat.setAttribute("name", "diskformat");
    Element tab_hostdisk = hostDiskDoc.createElement("table");
    tab_hostdisk.setAttribute("name", "hostdisk");
    Element tab_hostdiskdevice = diskDeviceDoc.createElement("table");
    tab_hostdiskdevice.setAttribute("name", "hostdiskdevice");

    Element inst_diskformat = null;
    Element inst_hostdisk = null;
    Element inst_hostdiskdevice = null;

    String line = "";
    Element prop = null;
    Node elems[] = new Node[3];

    try {
      // A read error is ignored and leaves line as "", so the loop runs once on an empty line
      // (which matches no prefix) and then reads again.
      line = diskReader.readLine();
    } catch (Exception e) {}

    while (line != null) {
      // A new disk header: first flush the previous disk's instances into their tables, then start
      // new ones with id numDisks.
      if (line.startsWith("*")) {
	if (inst_diskformat != null) {
	  XMLUtil.appendChildNode(tab_diskformat, inst_diskformat);
	}
	if (inst_hostdisk != null) {
	  XMLUtil.appendChildNode(tab_hostdisk, inst_hostdisk);
	}
	if (inst_hostdiskdevice != null) {
	  XMLUtil.appendChildNode(tab_hostdiskdevice, inst_hostdiskdevice);
	}
	inst_diskformat = diskFormatDoc.createElement("instance");
        inst_diskformat.setAttribute("id", String.valueOf(numDisks));
	inst_hostdisk = hostDiskDoc.createElement("instance");
        inst_hostdisk.setAttribute("id", String.valueOf(numDisks));
	inst_hostdiskdevice = diskDeviceDoc.createElement("instance");
        inst_hostdiskdevice.setAttribute("id", String.valueOf(numDisks));

	try {
	  // The value starts two characters after the first ':', which skips ": "; for example "*x:
	  // abc" gives "abc". The same value is stored as ctd in diskformat and as diskid in hostdisk.
	  String val = line.substring(line.indexOf(':')+2);
	  prop = XMLUtil.createElementWithContent(diskFormatDoc, "property", val);
	  prop.setAttribute("name", "ctd");
	  Element diskIdProp =  XMLUtil.createElementWithContent(hostDiskDoc, "property", val);
	  diskIdProp.setAttribute("name", "diskid");
	 
	  XMLUtil.appendChildNode(inst_diskformat, prop);
	  XMLUtil.appendChildNode(inst_hostdisk, diskIdProp);
	}
	catch (Exception e) {}
	// The count is incremented even if parsing the value failed, so ids stay in step with the
	// number of header lines.
	numDisks++;
      }
      else if (line.startsWith("devfs-path")) {
	String val ="";
	try {
	  // The device path is stored as devicepathdata, and is also used as the key for finding the
	  // matching inquiry data in super.doc.
	  val =line.substring(line.indexOf(':')+2);
	  prop =  XMLUtil.createElementWithContent(diskFormatDoc, "property", val);
	  prop.setAttribute("name", "devicepathdata");
	    XMLUtil.appendChildNode(inst_diskformat, prop); 
	  }
	catch(Exception e){}

	String disk_xpath = "//property[@name='devfs-path']";
        NodeList nl = null;
        try {
          // Every devfs-path property in the main document is scanned; the first one whose text
          // equals this disk's path gives the sibling inquiry properties of its parent instance.
          nl = XPathAPI.selectNodeList(super.doc, disk_xpath);
        }
        catch (TransformerException e) {}

	if (nl != null) {
	  for (int i=0; i< nl.getLength(); i++) {
	    if (XMLUtil.getTextFromNode(nl.item(i)).equals(val)) {
		elems[0] = XMLUtil.getChildNodeWithAttributeValue(nl.item(i).getParentNode(),"name","inquiry-product-id");
		elems[1] =XMLUtil.getChildNodeWithAttributeValue(nl.item(i).getParentNode(),"name","inquiry-revision-id");
		elems[2] = XMLUtil.getChildNodeWithAttributeValue(nl.item(i).getParentNode(),"name","inquiry-vendor-id");
		// Empty inquiry values are skipped, so hostdisk gets product and revision and
		// hostdiskdevice gets product and vendor only when present; parsePiclHost() later uses
		// exactly these properties to decide which ids to list.
		if(!XMLUtil.getTextFromNode(elems[0]).equals("")) {
		prop = XMLUtil.createElementWithContent(hostDiskDoc, "property",XMLUtil.getTextFromNode(elems[0]));
		prop.setAttribute("name", "product");
		Element devProp = XMLUtil.createElementWithContent(diskDeviceDoc, "property",XMLUtil.getTextFromNode(elems[0]));
		devProp.setAttribute("name", "product");
		XMLUtil.appendChildNode(inst_hostdisk, prop);
		XMLUtil.appendChildNode(inst_hostdiskdevice, devProp);
		}
		if(!XMLUtil.getTextFromNode(elems[1]).equals("")) {
		prop = XMLUtil.createElementWithContent(hostDiskDoc, "property",XMLUtil.getTextFromNode(elems[1]));
		prop.setAttribute("name", "revision");
		XMLUtil.createElementWithContent(diskDeviceDoc, "property",XMLUtil.getTextFromNode(elems[1]))
		    .setAttribute("name", "revision");
		XMLUtil.appendChildNode(inst_hostdisk, prop);
		}
		if(!XMLUtil.getTextFromNode(elems[2]).equals("")) {
		prop = XMLUtil.createElementWithContent(diskDeviceDoc, "property",XMLUtil.getTextFromNode(elems[2]));
		prop.setAttribute("name", "vendor");
               	XMLUtil.appendChildNode(inst_hostdiskdevice, prop);
		}
		// Only the first matching instance is used.
		break;
		}
	     }	
	  }
	}
	  else if (line.startsWith("ascii")) {
	try {
	  // Takes the text from two characters after ':' up to the next space; for example "ascii: AB
	  // CD" gives "AB". If no space follows, indexOf returns -1, substring throws, and no typesize
	  // is added for this disk.
	  String val = line.substring (line.indexOf(':')+2, line.indexOf(' ', line.indexOf(':')+2));
	  prop = XMLUtil.createElementWithContent(diskFormatDoc, "property", val);
	  prop.setAttribute("name", "typesize");
	  XMLUtil.appendChildNode(inst_diskformat, prop);
	}
	 catch(Exception e){}
	  }
	try {
	  line = diskReader.readLine();
	} catch (Exception e) { line = null; }
      } //end while
      try {
        diskReader.close();
      } catch (Exception e) {}

     // Flushes the last disk, which has no following "*" line to trigger the append.
     if (inst_diskformat != null) {
        XMLUtil.appendChildNode(tab_diskformat, inst_diskformat);

     }
        if (inst_hostdisk != null) { 
	 XMLUtil.appendChildNode(tab_hostdisk, inst_hostdisk);	
	}
	if (inst_hostdiskdevice != null) {
	XMLUtil.appendChildNode(tab_hostdiskdevice, inst_hostdiskdevice);
	}
	// Device ids from the "sd" nodes follow on after the disk ids, so both kinds share one id
	// range in hostdiskdevice.
	numDevices = numDisks;

	int i=0;
        String sd_xpath = "//instance[@id='sd']";
        NodeList sd_nodes = null;
        try {
          sd_nodes = XPathAPI.selectNodeList(super.doc, sd_xpath);
        }
        catch (TransformerException e) {}

	Node productId = null;
	Node vendorId = null;
	Node revisionId = null;
	Element elem[] = new Element[3];

        if(sd_nodes != null) {
          // Each "sd" instance in the main document becomes a further hostdiskdevice instance; for
          // example, 2 disks and 3 sd nodes give ids 2, 3 and 4 and leave numDevices at 5. Unlike
          // the disk path above, product, vendor and revision are added here even when their text
          // is empty.
          for(i = 0; i<sd_nodes.getLength(); i++) {
	    numDevices++;
	    Element inst = diskDeviceDoc.createElement("instance");
            inst.setAttribute("id", String.valueOf(numDevices-1));
	    productId = XMLUtil.getChildNodeWithAttributeValue(sd_nodes.item(i), "name","inquiry-product-id");
	    vendorId = XMLUtil.getChildNodeWithAttributeValue(sd_nodes.item(i), "name","inquiry-vendor-id");
	    revisionId = XMLUtil.getChildNodeWithAttributeValue(sd_nodes.item(i), "name","inquiry-revision-id");
	    elem[0] = XMLUtil.createElementWithContent(diskDeviceDoc, "property", XMLUtil.getTextFromNode(productId));
            elem[0].setAttribute("name", "product");
	    elem[1] = XMLUtil.createElementWithContent(diskDeviceDoc, "property", XMLUtil.getTextFromNode(vendorId));
	    elem[1].setAttribute("name", "vendor");
	    elem[2] = XMLUtil.createElementWithContent(diskDeviceDoc, "property", XMLUtil.getTextFromNode(revisionId));
	    elem[2].setAttribute("name", "revision");
	    XMLUtil.appendChildNode(inst, elem[0]);
	    XMLUtil.appendChildNode(inst, elem[1]); 
 	    XMLUtil.appendChildNode(inst, elem[2]);
	    XMLUtil.appendChildNode(tab_hostdiskdevice, inst);
	  }
        }

      diskFormatDoc.appendChild(tab_diskformat);
      hostDiskDoc.appendChild(tab_hostdisk);
      diskDeviceDoc.appendChild(tab_hostdiskdevice);
  }

  /**
   * Builds the cpu, board, alias, variable and io documents from super.doc, and one host instance
   * whose properties summarise them. Most summary properties are comma-separated lists of instance
   * ids in the other tables. It relies on numDisks, numDevices and the three disk documents that
   * createDiskDocs() set up.
   */
  private Document parsePiclHost() {
    hostDoc = XMLUtil.createDocument();
    cpuDoc  = XMLUtil.createDocument();
    boardDoc = XMLUtil.createDocument();
    aliasDoc = XMLUtil.createDocument();
    variableDoc = XMLUtil.createDocument();
    ioDoc = XMLUtil.createDocument();
    Element prop = null;
    String val = "";
    NodeList nl = null;
    Node child_node = null;

    Element tab_host = hostDoc.createElement("table");
    tab_host.setAttribute("name", "host");
    Element inst_host = hostDoc.createElement("instance");
    // The host instance id comes from the HOST_ID system property.
    inst_host.setAttribute("id", System.getProperties().getProperty("HOST_ID"));

    String diskInstances = "";
    String diskFormats   = "";

    // A disk index is listed only when its hostdisk instance has both product and revision and its
    // diskformat instance has both devicepathdata and typesize. For example, with 3 disks where
    // disk 1 lacks typesize, the result is "0, 2". An exception while checking one index just
    // leaves that index out.
    for (int i = 0; i<numDisks; i++) {
      String disk_xpath = "//instance[@id='"+i+"']" ;

      try {
	NodeList f_nl = XPathAPI.selectNodeList(diskFormatDoc, disk_xpath);
	NodeList h_nl = XPathAPI.selectNodeList(hostDiskDoc, disk_xpath);

	if (XMLUtil.getChildNodeWithAttributeValue(h_nl.item(0), "name", "product")!=null &&
	    XMLUtil.getChildNodeWithAttributeValue(h_nl.item(0), "name", "revision") != null &&
	    XMLUtil.getChildNodeWithAttributeValue(f_nl.item(0), "name", "devicepathdata") != null && 
            XMLUtil.getChildNodeWithAttributeValue(f_nl.item(0), "name", "typesize") != null) { 

	diskInstances += String.valueOf(i);
	diskInstances += ", "; 
        } 
      } catch (Exception e) {}

    }
    if (!diskInstances.equals("")) { 
      //strip off the last ", "
      diskInstances = diskInstances.substring(0, diskInstances.length()-2);
    }

    prop = XMLUtil.createElementWithContent(hostDoc, "property", diskInstances);
    prop.setAttribute("name", "diskinstances");

    XMLUtil.appendChildNode(inst_host, prop);
    // diskformats always holds the same id list as diskinstances.
    diskFormats =  diskInstances;
    prop = XMLUtil.createElementWithContent(hostDoc, "property", diskFormats);
    prop.setAttribute("name", "diskformats");

    XMLUtil.appendChildNode(inst_host, prop);

    val = "";
    // Lists the hostdiskdevice ids that have both a product and a vendor property; a disk whose
    // inquiry lookup found no vendor is left out of this list.
    for (int i = 0; i<numDevices; i++) {
      String dev_xpath = "//instance[@id='"+i+"']" ;
	
      try {
        NodeList d_nl = XPathAPI.selectNodeList(diskDeviceDoc, dev_xpath);
	Node prodNode = XMLUtil.getChildNodeWithAttributeValue(d_nl.item(0), "name", "product");
	Node vendNode = XMLUtil.getChildNodeWithAttributeValue(d_nl.item(0), "name", "vendor"); 
        if(prodNode != null && vendNode != null) {
            val += String.valueOf(i);
            val +=", ";
        }
      } catch (Exception e) {}

    }
    if (!val.equals("")) { 
      //strip off the last ", "
      val = val.substring(0, val.length()-2);
    }
    prop = XMLUtil.createElementWithContent(hostDoc, "property", val); 
    prop.setAttribute("name", "hostdiskdevices");

    XMLUtil.appendChildNode(inst_host, prop);

    val = "";
    // kernelarch is the PlatformGroup property of the platform instance, or "" if there is none.
    String node_xpath = "/table[@name='picl']/instance[@id='platform']/property[@name='PlatformGroup']";
    try {
      nl = XPathAPI.selectNodeList(super.doc, node_xpath);
    }
    catch (TransformerException e) {}

    if (nl.getLength() >= 1) {
      child_node = nl.item(0);
      val = XMLUtil.getTextFromNode(child_node);
    }

    Element kernelArchProp = XMLUtil.createElementWithContent(hostDoc, "property", val);
    kernelArchProp.setAttribute("name", "kernelarch");

    XMLUtil.appendChildNode(inst_host, kernelArchProp);

    val = "";		    
    // cpuarch is taken from the first processortype property in document order.
    String node_xpath1 = "//property[@name='processortype']";
    try {
      nl = XPathAPI.selectNodeList(super.doc, node_xpath1);
    }
    catch (TransformerException e) {}
    if (nl.getLength() >= 1) {
      child_node = nl.item(0);
      val= XMLUtil.getTextFromNode(child_node);
    }
    prop = XMLUtil.createElementWithContent(hostDoc, "property", val);
    prop.setAttribute("name", "cpuarch");

    XMLUtil.appendChildNode(inst_host, prop);  

    val = ""; 
    String node_xpath2 = "/table[@name='picl']/instance[@id='openprom']/property[@name='version']";
    try {
      nl = XPathAPI.selectNodeList(super.doc, node_xpath2);
    }
    catch (TransformerException e) {}
    if (nl.getLength() >= 1) {
      child_node = nl.item(0);
      val= XMLUtil.getTextFromNode(child_node);
    }

    prop = XMLUtil.createElementWithContent(hostDoc, "property", val);
    prop.setAttribute("name", "obpversion");
 
    XMLUtil.appendChildNode(inst_host, prop); 

    val = "";
    // The banner name becomes the systemconfiguration property and is also stored as the PLATFORM
    // system property, so it stays visible process-wide after this call.
    String banner_xpath = "/table[@name='picl']/instance[@id='platform']/property[@name='banner-name']";     
    try {
      nl = XPathAPI.selectNodeList(super.doc, banner_xpath);
    }
    catch (TransformerException e) {}
    if (nl.getLength() >= 1) {
      child_node = nl.item(0);
      val= XMLUtil.getTextFromNode(child_node);
    }

    //publish the platform name as a system property
    System.setProperty("PLATFORM", val);

    prop = XMLUtil.createElementWithContent(hostDoc, "property", val);
    prop.setAttribute("name", "systemconfiguration");
    XMLUtil.appendChildNode(inst_host, prop);

     // hostconfigs is always the constant "0".
     val="0";
     prop = XMLUtil.createElementWithContent(hostDoc, "property", val); 
     prop.setAttribute("name", "hostconfigs");
     XMLUtil.appendChildNode(inst_host, prop);   

     val = "";
     child_node = null;
     String boardInstance = "";
     String flashprom_xpath ="/table[@name='picl']/instance[@id='flashprom']/property[@name='version']";


     try {
      nl = XPathAPI.selectNodeList(super.doc, flashprom_xpath);
     }
    catch (TransformerException e) {}

     Element tab = boardDoc.createElement("table");
     tab.setAttribute("name", "board");
     Element inst = null;

     StringTokenizer st = null;
     // Each flashprom version property becomes one board instance, numbered by its position. The
     // ids are also joined as "0, 1, ..." for cpuboardinstances, with the separator left off after
     // the last one.
     if (nl.getLength() >=1) {
      for (int i = 0; i<nl.getLength(); i++) {
        val = "";
        String obpVersion = "";
        String postVersion = "";
        boardInstance += String.valueOf(i);
        if(i != nl.getLength()-1) {
          boardInstance +=", ";
      }

      inst = boardDoc.createElement("instance");
      inst.setAttribute("id", String.valueOf(i));

      val= XMLUtil.getTextFromNode(nl.item(i));
      // The version text is split on commas, and tokens beginning with OBP or POST are kept; for
      // example "OBP 4.0,POST 4.1" gives obpversion "OBP 4.0" and postversion "POST 4.1". Tokens
      // are not trimmed, so a token with a leading space matches neither prefix. If a prefix
      // appears more than once, the later token wins.
      st = new StringTokenizer(val,",");
      while (st.hasMoreTokens()) {
        String tk = st.nextToken();
        if (tk.startsWith("OBP")) 
	    obpVersion = tk;
        else if (tk.startsWith("POST")) 
          postVersion = tk;
      }

      if (!obpVersion.equals("")) {
          prop = XMLUtil.createElementWithContent(boardDoc, "property", obpVersion);
          prop.setAttribute("name", "obpversion");
          XMLUtil.appendChildNode(inst, prop);
      }

      if (!postVersion.equals("")){
          prop = XMLUtil.createElementWithContent(boardDoc, "property", postVersion);
          prop.setAttribute("name", "postversion");
          XMLUtil.appendChildNode(inst, prop);
      }

    	  XMLUtil.appendChildNode(tab, inst);
	  }
       }
       boardDoc.appendChild(tab);
       prop = XMLUtil.createElementWithContent(hostDoc, "property", boardInstance);
       prop.setAttribute("name", "cpuboardinstances");
       XMLUtil.appendChildNode(inst_host, prop);

       int i;
       val = "";
       child_node = null;
       String cpu_xpath = "//property[@name='processortype']";
       try {
         nl = XPathAPI.selectNodeList(super.doc, cpu_xpath);
       }
       catch (TransformerException e) {}
       Element ins = null;
       Element prope = null;


       Element table = cpuDoc.createElement("table");
       table.setAttribute("name", "cpu");
       String freq = ""; 
       // Each processortype property marks one CPU; its parent instance's id property becomes both
       // the cpu instance id and an entry in cpuinstances.
       for (i = 0; i<nl.getLength(); i++) {
        child_node = XMLUtil.getChildNodeWithAttributeValue(nl.item(i).getParentNode(),"name","id");
        val += XMLUtil.getTextFromNode(child_node);

        if (i != nl.getLength()-1) {
          val += ", ";
        }
        ins = cpuDoc.createElement("instance");
        ins.setAttribute("id", XMLUtil.getTextFromNode(child_node));

      //cpuFreq
        String clockFreq=XMLUtil.getTextFromNode(XMLUtil.getChildNodeWithAttributeValue(nl.item(i).getParentNode(),"name", "clock-frequency"));
        
        freq="";
        try {
         // clock-frequency is read as hex after a two-character prefix and divided down to whole
         // MHz; for example "0x5f5e100" is 100000000 Hz, which gives "100". A value that does not
         // parse, or that exceeds the int range (above about 2147 MHz), leaves cpufrequency empty.
         freq = String.valueOf(Integer.parseInt(clockFreq.substring(2, clockFreq.length()), 16)/1000000);
        }
      catch (Exception e) {}

    prop = XMLUtil.createElementWithContent(cpuDoc, "property", freq);
    prop.setAttribute("name", "cpufrequency");
    XMLUtil.appendChildNode(ins, prop);
    XMLUtil.appendChildNode(table, ins);

    }

     cpuDoc.appendChild(table); 
     prop = XMLUtil.createElementWithContent(hostDoc, "property", val);
     prop.setAttribute("name", "cpuinstances");
     XMLUtil.appendChildNode(inst_host, prop);

    val="";
    child_node = null;
    table = null;
    ins = null;
    prope = null;
    String alias_xpath = "//instance[@id='aliases']";
    try {
      nl = XPathAPI.selectNodeList(super.doc, alias_xpath);
    }
    catch (TransformerException e) {}

    table = aliasDoc.createElement("table");
    table.setAttribute("name", "alias");
    // Only the first aliases instance is read. Its child properties are taken in order until one
    // named devfs-path, and each becomes one alias instance.
    if (nl.getLength() >=1) {
      NodeList alias_nl = nl.item(0).getChildNodes();
	String inst_count = "";
        for (i = 0; i<alias_nl.getLength(); i++) {
	  inst_count = String.valueOf(i);

          if (XMLUtil.getAttributeValue(alias_nl.item(i),"name").equals("devfs-path")) {
            //strip off the last ", "
            val = val.substring(0, val.length()-2);
            break;
          }
        // The id is the alias name with its child position appended; for example, children "disk"
        // at 0 and "net" at 1 give ids "disk0" and "net1" and an aliasinstances value of "disk0,
        // net1".
        val  += XMLUtil.getAttributeValue(alias_nl.item(i),"name") + inst_count +", ";

        // one instance per alias
        ins = aliasDoc.createElement("instance");
        ins.setAttribute("id", (XMLUtil.getAttributeValue(alias_nl.item(i),"name")+inst_count)); 

	//alias_name
        prope = XMLUtil.createElementWithContent(aliasDoc, "property", XMLUtil.getAttributeValue(alias_nl.item(i),"name"));
        prope.setAttribute("name", "alias");
        XMLUtil.appendChildNode(ins, prope);

	//alias_value
        prope = XMLUtil.createElementWithContent(aliasDoc, "property", XMLUtil.getTextFromNode(alias_nl.item(i)));
        prope.setAttribute("name", "value");
        XMLUtil.appendChildNode(ins, prope);
    
      XMLUtil.appendChildNode(table, ins);
      }
      // aliasDoc gets its table root only when an aliases instance exists; otherwise it is
      // returned with no root.
      aliasDoc.appendChild(table);
    }
    prop = XMLUtil.createElementWithContent(hostDoc, "property", val);
    prop.setAttribute("name", "aliasinstances");
    XMLUtil.appendChildNode(inst_host, prop);

    // insert the variables into variable table
    ins	= null;
    child_node = null;
    String variable_xpath	= "//instance[@id='options']";
      try {
	   nl = XPathAPI.selectNodeList(super.doc, variable_xpath);
      }
    catch (TransformerException e) {}

    table = variableDoc.createElement("table");
    table.setAttribute("name", "variable");

    // As with aliases, the options children are read up to the first devfs-path property, and each
    // option name becomes an instance id with its text as the value. variableDoc gets no root if
    // no options instance exists.
    if (nl.getLength() >=1) {
     NodeList variable_nl = nl.item(0).getChildNodes();
       for (i = 0; i<variable_nl.getLength(); i++) {
	    if (XMLUtil.getAttributeValue(variable_nl.item(i),"name").equals("devfs-path")) {
	    break;
	    }
	ins = variableDoc.createElement("instance");
	ins.setAttribute("id", XMLUtil.getAttributeValue(variable_nl.item(i),"name")); 

	prop =XMLUtil.createElementWithContent(variableDoc, "property", XMLUtil.getTextFromNode(variable_nl.item(i)));
	prop.setAttribute("name", "value");
        XMLUtil.appendChildNode(ins, prop);
	XMLUtil.appendChildNode(table, ins);
      }
      variableDoc.appendChild(table);
   }
    	// combine all the nodes that got populated by PCI and SBUS into one
    	int ipci = 0;
    	String pci_xpath = "//instance[@id='pci']";
    	try {
            nl = XPathAPI.selectNodeList(super.doc, pci_xpath);
    	}
    	catch (TransformerException e) {}
    	String sbus_xpath = "//instance[@id='sbus']";
    	NodeList nlSbusNode = null;
	int isbus = 0;
    	try {
            nlSbusNode = XPathAPI.selectNodeList(super.doc, sbus_xpath);
    	}
    	catch (TransformerException e) {}

    	// The pci and sbus instances are gathered into one list, pci first, because both kinds are
    	// treated as parents of I/O cards.
    	Vector combinedNode = new Vector();

           for (ipci = 0; ipci <nl.getLength(); ipci++) {
               combinedNode.addElement(nl.item(ipci));
           }
           for (isbus = 0; isbus <nlSbusNode.getLength(); isbus++) {
               combinedNode.addElement(nlSbusNode.item(isbus));
           }

       String parent_xpath = "//property[@name='iccol-parent-id']"; 
       String parentID	    = "";
       String id	    = "";
       Node child_node1     = null;
     
       try {
           nl = XPathAPI.selectNodeList(super.doc, parent_xpath);
       }
       catch (TransformerException e) {}

      //scsi_nl:- all the scsi instances
      String scsi_xpath = "//instance[@id='scsi']";
      NodeList scsi_nl = null;
      try {
       scsi_nl = XPathAPI.selectNodeList(super.doc, scsi_xpath);
      }
      catch (TransformerException e) {}

     //iccol-parent-id properties whose parent is a pci or sbus node, plus those of the scsi instances
      Vector nodesWithParent  = new Vector();
      // For each pci or sbus node, every iccol-parent-id property whose text equals that node's
      // iccol-id is collected. The property node itself is stored, and its parent instance is the
      // card.
      for (i = 0; i < combinedNode.size(); i++) {
       	 child_node = (Node) combinedNode.elementAt(i);
         child_node = XMLUtil.getChildNodeWithAttributeValue(child_node, "name","iccol-id");
         id = XMLUtil.getTextFromNode(child_node);
                for (int l = 0; l <nl.getLength(); l++) {        
                    child_node1 = nl.item(l);
		    val = XMLUtil.getTextFromNode(XMLUtil.getChildNodeWithAttributeValue(child_node1.getParentNode(),"name","iccol-parent-id"));
                    parentID = val;
                    if (id.equals(parentID)) {
                     nodesWithParent.addElement(child_node1);
                 }
             }
       }

       // Every scsi instance contributes its own iccol-parent-id property, whatever its value; it
       // is null if the instance has none.
       for(int p=0; p<scsi_nl.getLength(); p++) {
       		child_node1= XMLUtil.getChildNodeWithAttributeValue(scsi_nl.item(p), "name", "iccol-parent-id");
               	nodesWithParent.addElement(child_node1);
        }
              
     child_node1 = null;
     val = "";
     Element inst_io = null;
     String ioInstance = "";

     Element tab_io = ioDoc.createElement("table");
     tab_io.setAttribute("name", "io");
   
       // Io instance ids are positions in nodesWithParent, and null entries are skipped, so ids
       // can have gaps; for example, entries [a, null, b] give ids 0 and 2 and an iocardinstances
       // value of "0, 2".
       for (i = 0; i < nodesWithParent.size(); i++) {
	      if ((Node) nodesWithParent.elementAt(i) != null) {
		ioInstance += String.valueOf(i);

		if (i != nodesWithParent.size()-1) {
		  ioInstance += ", ";
		}

		inst_io = ioDoc.createElement("instance");
		inst_io.setAttribute("id", String.valueOf(i));

                child_node1 = (Node) nodesWithParent.elementAt(i);
                // Card properties are read from the parent of the stored iccol-parent-id node,
                // which is the device instance itself.
                child_node1 = XMLUtil.getChildNodeWithAttributeValue(child_node1.getParentNode(), "name", "model");
              	
                val = XMLUtil.getTextFromNode(child_node1);

		prop =XMLUtil.createElementWithContent(ioDoc, "property", val);
                prop.setAttribute("name", "model");
                XMLUtil.appendChildNode(inst_io, prop);

                child_node =  (Node) nodesWithParent.elementAt(i);
                child_node = XMLUtil.getChildNodeWithAttributeValue(child_node.getParentNode(), "name", "name");
		val= XMLUtil.getTextFromNode(child_node);
                prop = XMLUtil.createElementWithContent(ioDoc, "property", val);
		prop.setAttribute("name", "name");
                XMLUtil.appendChildNode(inst_io, prop);
                
		//get fcode, firmware from current nodes
		child_node = (Node) nodesWithParent.elementAt(i);
		// The device's version property is published as fcodeversion.
		child_node = XMLUtil.getChildNodeWithAttributeValue(child_node.getParentNode(), "name", "version");
		val= XMLUtil.getTextFromNode(child_node);
		prop = XMLUtil.createElementWithContent(ioDoc, "property", val);
		prop.setAttribute("name", "fcodeversion");
                XMLUtil.appendChildNode(inst_io, prop);

		child_node = (Node) nodesWithParent.elementAt(i);
                child_node = XMLUtil.getChildNodeWithAttributeValue(child_node.getParentNode(), "name", "firmware-version");
		val= XMLUtil.getTextFromNode(child_node);
                prop = XMLUtil.createElementWithContent(ioDoc, "property", val);
		prop.setAttribute("name", "firmwareversion");
                XMLUtil.appendChildNode(inst_io, prop);

            	XMLUtil.appendChildNode(tab_io, inst_io);
              }
    	  }

      ioDoc.appendChild(tab_io); 

      prop = null;
      prop = XMLUtil.createElementWithContent(hostDoc, "property", ioInstance);
      prop.setAttribute("name", "iocardinstances");

      XMLUtil.appendChildNode(inst_host, prop);
      
      // The host instance is attached only after every summary property has been added, so hostDoc
      // has one table with exactly one instance.
      XMLUtil.appendChildNode(tab_host, inst_host);
      hostDoc.appendChild(tab_host);
    return hostDoc;
  }

  /**
   * Starts both helper programs and keeps only their standard output streams: in for the main
   * output and diskReader for the disk output. If either exec fails, a severe entry is logged and
   * a DataCollectionException carrying the cause's message is thrown.
   */
  protected void runCmd() throws DataCollectionException {
    Process p = null;
    Process pd = null;
    try {
      p = Runtime.getRuntime().exec(super.utilityName);
      pd = Runtime.getRuntime().exec(diskUtility);

    } catch (Exception e) {
      KMLogger.log(KMLogger.SEVERE, "com.sun.vsp.km.ic.collector.iccol.worker.PiclWorker"+super.tableName, "runCmd()",
					      ColMessageLookup.getMessage(100L)+" "+super.tableName+" "+ColMessageLookup.getMessage(101L));
      throw new DataCollectionException(ColMessageLookup.getMessage(100L)+" "+super.tableName+" "+ColMessageLookup.getMessage(101L)+" "
						  +ColMessageLookup.getMessage(102L)+e.getMessage());
    }
    super.in = new BufferedReader(new InputStreamReader(p.getInputStream()));
    diskReader = new BufferedReader(new InputStreamReader(pd.getInputStream()));
  }
 
}
