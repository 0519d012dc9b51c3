/*
 * Text-menu screen that shows the outcome of the latest validation run and saves it to disk.
 * getMenu hands out one shared instance. show renders the options plus any pending status message,
 * and processSelection acts on the choice and sets nextMenu, which the caller then reads through
 * getNextMenu. The report option fetches the validator from tn, formats its summary counts, writes
 * the raw results as a timestamped XML file, then builds a text and an HTML report named after
 * that file. storeCliResult must run before storeCliReport because it sets resultFile, from which
 * the report names are derived.
 */
package com.sun.vsp.km.ic.cli;

import com.sun.vsp.km.framework.KMObjectIdentifier;
import com.sun.vsp.km.ic.reports.XMLCustomerReport;
import com.sun.vsp.km.ic.reports.XMLReportIfc;
import com.sun.vsp.km.ic.reports.XSLTReportImpl;
import com.sun.vsp.km.ic.util.CLIMessageLookup;
import com.sun.vsp.km.ic.util.ICPropIfc;
import com.sun.vsp.km.ic.util.ICProperties;
import com.sun.vsp.km.ic.validator.CheckResultSummaryIfc;
import com.sun.vsp.km.ic.validator.CheckResultsIfc;
import com.sun.vsp.km.ic.validator.ValidatorIfc;
import com.sun.vsp.km.ic.validator.XMLCheckResultsIfc;
import com.sun.vsp.km.util.KMException;
import com.sun.vsp.km.util.KMLogger;
import com.sun.vsp.km.valueobj.Customer;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ViewReportsMenu extends Menu {
    
    /**
     * Created on the first getMenu call and reused afterwards, so statusMsg and resultFile carry
     * over between visits to this menu.
     */
    private static ViewReportsMenu thisMenu = null;    
    
    /**
     * One-shot message printed by the next show call and then cleared; processSelection sets it
     * when the input matches no option.
     */
    private String statusMsg = "";
    /**
     * Menu to move to after processSelection; show resets it to this menu, so staying here is the
     * default.
     */
    private Menu nextMenu = null;
    
    /**
     * Bare file name, without directory, of the last XML results file named by storeCliResult;
     * storeCliReport derives the report names from it, so it is null until a result store has been
     * attempted.
     */
    private String resultFile = null;
    
    private String reportFile = null;
    
    /**
     * Source of the icapp_home, template and reports directory names used to build every path
     * below.
     */
    ICPropIfc prop = ICProperties.getInstance();

    public static Menu getMenu() {
        if(thisMenu == null) {
            thisMenu = new ViewReportsMenu();
        }
        return thisMenu;
    }
    
    public String show() {
        String showStr = "";
        // Reset so that after show, getNextMenu returns this menu unless processSelection picks
        // another.
        nextMenu = this;
        
        showStr+= MenuUtil.showln(CLIMessageLookup.getMessage(6111L));
        showStr+= MenuUtil.getNewline();
        showStr+= MenuUtil.showln(
            CLIMessageLookup.getMessage(1112L));
        showStr+= MenuUtil.getNewline();
        
        showStr+= "1. "+MenuUtil.showln(
            CLIMessageLookup.getMessage(2112L));
        showStr+= "2. "+MenuUtil.showln(
            CLIMessageLookup.getMessage(6112L));
        showStr+= MenuUtil.getNewline();

        // The status message is printed once and cleared; otherwise a blank line takes its place,
        // so the screen keeps the same height either way.
        if(statusMsg.length() > 0) {
            showStr += MenuUtil.showln(statusMsg);            
            statusMsg = "";
        } else {
            showStr += MenuUtil.getNewline();
        }
        showStr += MenuUtil.getNewline();        
        
        return showStr;
    }

    public String getPrompt() {
        return CLIMessageLookup.getMessage(1117L);
    }
    
    public String processSelection(String selStr) throws KMException {
        String execStr = "";
        
        // Input must match exactly: "1" goes back to the main menu; "2" or the word MostRecent
        // shows and saves the current results; anything else keeps this menu and sets an error
        // status for the next show.
        if(selStr.equals("1")) {  // Go Back
            nextMenu = MainMenu.getMenu();
        } else if(selStr.equals(("2")) ||
                  selStr.equals("MostRecent")) { // View most recent report.
            ValidatorIfc validator = (ValidatorIfc)
                tn.getObject(KMObjectIdentifier.VALIDATOR);
            execStr += MenuUtil.showln(displayResults(validator.getResults()));
            // Must run before storeCliReport, because it sets resultFile, which storeCliReport
            // splits to name the text and HTML files.
            storeCliResult(validator.getResults());
            execStr = execStr + MenuUtil.showln(storeCliReport(validator.getResults()));
        } else {    // Error
            statusMsg = CLIMessageLookup.getMessage(1118L);
        }
        return execStr;
    }
    
    private String storeCliReport(CheckResultsIfc results) throws KMException {
        
        String msg = "";
        
        //Generate complete reportName
        int extPos = resultFile.lastIndexOf('.');
        // Only the part after the last dot is swapped: with resultFile "r.xml", extPos is 1,
        // giving "r.txt" and "r.html".
        String txtFileName = resultFile.substring(0,extPos)+".txt";
        String htmlFileName = resultFile.substring(0,extPos)+".html";
        
        // Templates are resolved under the icapp_home property, while outputs go into the reports
        // directory under the ICAPP_VAR system property, the same directory storeCliResult writes
        // the XML to.
        String txtTemplate = prop.getProperty("icapp_home")+
                    System.getProperty("file.separator")+
                    prop.getProperty("text_template");
        String htmlTemplate = prop.getProperty("icapp_home")+
                    System.getProperty("file.separator")+
                    prop.getProperty("html_template");
                
        String txtFile = System.getProperty("ICAPP_VAR")+
                    System.getProperty("file.separator")+
                    prop.getProperty("reports")+
                    System.getProperty("file.separator")+
                    txtFileName;
                
        String htmlFile = System.getProperty("ICAPP_VAR")+
                    System.getProperty("file.separator")+
                    prop.getProperty("reports")+
                    System.getProperty("file.separator")+
                    htmlFileName;
                
        try {
            Customer customer = (Customer) tn.getObject(KMObjectIdentifier.CUSTOMER);
            // The text report is generated first; if it throws, the HTML report is skipped and no
            // success message is built.
            generateReport(results, customer, txtTemplate, txtFile);
            generateReport(results, customer, htmlTemplate, htmlFile);
            
            Object[] msgArry=new Object[1];
            msgArry[0]=txtFile;
            // The success message names only the text report path.
            msg = MenuUtil.showln(MessageFormat.format
            (CLIMessageLookup.getMessage(6113L), msgArry));
        } catch (KMException e) {
            // On failure the message goes to standard error and the log, and an empty string is
            // returned, so the caller prints just a blank line.
            System.err.println(CLIMessageLookup.getMessage(6114L));
            log(KMLogger.INFO,"Could not store report: "+e.getMessage());
        } 
       
        return msg;
    }
    
    private void storeCliResult(CheckResultsIfc results) {
     
            Date now = new Date();
            // Second-resolution timestamp; two stores within the same second get the same name.
            SimpleDateFormat dtFormat = new SimpleDateFormat("yyyyMMdd'_'HHmmss");
            String name = "SUNIC"+dtFormat.format(now)+".xml";
            String reportsDir = System.getProperty("ICAPP_VAR")+
                    System.getProperty("file.separator")+
                    prop.getProperty("reports")+
                    System.getProperty("file.separator");
                    // Set before the write is attempted, so it names the file even when storing
                    // fails.
                    resultFile = name;
            try {
                results.storeCheckResults(reportsDir+name);
            } catch (KMException e) {
                // The failure is reported but not rethrown, so processSelection still goes on to
                // build the reports.
                System.err.println(CLIMessageLookup.getMessage(6114L));
                KMLogger.log(KMLogger.INFO, getName(), "storeCliResult", "Could not store results: "+e.getMessage());
            }
    }
 
    public Menu getNextMenu() {
        return nextMenu;
    }
    
    /**
     * generateReport generates a single report for the CheckResults passed
     * in.  It is implmented to use XSLTReportImpl to generate the report.
     */ 
    protected XMLReportIfc generateReport(CheckResultsIfc results, 
                      Customer cust, String template, String filePath) 
    throws KMException{
        XMLReportIfc report = null;
        
        //All reports must contain a customer element and check results.
        XMLCustomerReport customer = new XMLCustomerReport(cust);

        //Only generate a report if we have XML check results
        if (results instanceof XMLCheckResultsIfc) {
            
            // The report is bound to a template and an output path; the check results element is
            // added before the customer element.
            report = new XSLTReportImpl(template, filePath);
            report.addReportElement((XMLCheckResultsIfc)results);
            report.addReportElement(customer);
        }
        try {
            // A failed generation is logged as a warning and passed on to the caller.
            report.generateReport();
        } catch (KMException e) {
            log(KMLogger.WARNING,"Error generating report: "+e.getMessage());
            throw e;
        }
        
        return report;
    }
 
    /**
     * Return the results passed in as a displayable string: the count per
     * severity, the total of failed checks, the passed checks and the
     * grand total.
     */
    public String displayResults(CheckResultsIfc results)
    {    
        StringBuffer   resultStr = new StringBuffer();
        
        // total sums failed checks over all severities; grandTotal then adds the passed checks to
        // it.
        int total = 0;
        int grandTotal = 0;
        
        // One argument array is reused for every MessageFormat call, with its single slot
        // overwritten each time.
        Object[] messageArguments = new Object[1]; 
       
        results.getAllChecks();

        resultStr.append(MenuUtil.getNewline());
        resultStr.append(MenuUtil.showln(
                CLIMessageLookup.getMessage(
                6115L)));        
        resultStr.append(MenuUtil.getNewline());
                
        CheckResultSummaryIfc summary = results.getSummary();
        
        total += summary.getCritical();
        messageArguments[0] = new Integer(summary.getCritical());
        resultStr.append("\t"+MenuUtil.showln(
                MessageFormat.  //CRITICAL
                format(CLIMessageLookup.getMessage(
                6116L),messageArguments)));        
        
        
        total += summary.getHigh();
        messageArguments[0] = new Integer(summary.getHigh());
        resultStr.append("\t"+MenuUtil.showln(
                MessageFormat.  //HIGH
                format(CLIMessageLookup.getMessage(
                6117L),messageArguments)));        
        
        // Medium and low are counted in total and shown as one combined line. Example: critical 2,
        // high 1, medium 3, low 4 prints 2, 1 and 7, then a total of 10; with 5 passed, the grand
        // total is 15.
        total = total + summary.getMedium() + summary.getLow();
        messageArguments[0] = new Integer(summary.getLow() + summary.getMedium());
        resultStr.append("\t"+MenuUtil.showln(
                MessageFormat.  //MEDIUM & LOW
                format(CLIMessageLookup.getMessage(
                6119L),messageArguments)));        
        
        resultStr.append(MenuUtil.getNewline());  
        grandTotal += total;
        
        messageArguments[0] = new Integer(total);
        resultStr.append("\t"+MenuUtil.showln(
                MessageFormat.  //TOTAL
                format(CLIMessageLookup.getMessage(
                6120L),messageArguments)));
        
        grandTotal += summary.getPassed();        
        messageArguments[0] = new Integer(summary.getPassed());
        resultStr.append("\t"+MenuUtil.showln(
                MessageFormat.  //PASSED
                format(CLIMessageLookup.getMessage(
                6121L),messageArguments)));            
          
        resultStr.append(MenuUtil.getNewline());  
        
        messageArguments[0] = new Integer(grandTotal);
        resultStr.append("\t"+MenuUtil.showln(
                MessageFormat.  //GRAND TOTAL
                format(CLIMessageLookup.getMessage(
                6123L),
                messageArguments)));
        
        return resultStr.toString();
    }
    
}
