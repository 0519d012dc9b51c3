/*
 * Starts the install check application with the gui or cli interface. The constructor derives
 * settings from system properties and the shared properties store, picks the data directory, sets
 * up the lock helper and quits if the checklist has expired. setUp then builds the validator, help
 * tree and customer record, registers them with the TaskManager singleton and hands that manager
 * to the interface as its notifier. showUI runs the interface on a separate thread.
 */
package com.sun.vsp.km.ic.icapp;

import com.sun.vsp.km.framework.KMObjectIdentifier;
import com.sun.vsp.km.ic.cli.CLI;
import com.sun.vsp.km.ic.gui.ICGui;
import com.sun.vsp.km.ic.help.HelpManager;
import com.sun.vsp.km.ic.help.HelpManagerIfc;
import com.sun.vsp.km.ic.icapp.beans.CustomerBean;
import com.sun.vsp.km.ic.util.ICPropIfc;
import com.sun.vsp.km.ic.util.ICProperties;
import com.sun.vsp.km.ic.util.SystemMessageLookup;
import com.sun.vsp.km.ic.validator.ValidatorIfc;
import com.sun.vsp.km.ic.validator.kae.KAEUtil;
import com.sun.vsp.km.ic.validator.kae.KAEValidator;
import com.sun.vsp.km.util.CleanUpUtil;
import com.sun.vsp.km.util.FileUtil;
import com.sun.vsp.km.util.KMException;
import com.sun.vsp.km.valueobj.Customer;

import java.io.File;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;

public class ICMain {

    private ICPropIfc _prop = null;
    private UserInterface _ui = null;
    private TaskManager _tm = null;
    private String _home = null;
    private Customer _cust = null;
    private ValidatorIfc _val = null;
    private HelpManagerIfc _help = null;
    /**
     * Static lock helper, created in the constructor before setUp calls createLock on it.
     */
    private static CleanUpUtil _cu = null;
    private Display _display = null;
    private String varloc, lckfile;
    private String _helpfile;
    private Locale _locale;
    private boolean _debug = false;

    public ICMain(UserInterface ui) {

        // The help file and other paths are built from ICAPP_HOME, so without it the process
        // prints a message and exits with status 2.
        if (System.getProperty("ICAPP_HOME") == null) {
            System.err.println(SystemMessageLookup.getMessage(101L));
            System.exit(2);
        }

        _prop = ICProperties.getInstance();

        _locale = Locale.getDefault();

        _home = System.getProperty("ICAPP_HOME");

        // The key carries the default locale, e.g. "helpfile_en_US" for an en_US locale; setUp
        // falls back to "helpfile_en" if that file does not load.
        _helpfile = _prop.getProperty(new StringBuffer().append("helpfile_").append(_locale).toString());

        _prop.setProperty("icapp_home", _home);

        _prop.setProperty("locale", _locale.toString());

        String debugMode = System.getProperty("DEBUG_LEVEL");

        // Only the exact value "debug" enables tracing; the "debug" property written here is read
        // later by the TaskManager constructor.
        if (debugMode != null && debugMode.equals("debug")) {
            _debug = true;

            _prop.setProperty("debug", "true");
        } else {
            _prop.setProperty("debug", "false");
        }

        if (_debug) {
            System.out.println("Enabling debugging mode...");
            System.out.println(new StringBuffer().append("Install Check trace started: ").append(new Date().toString()).toString());
            System.out.println("===============================================================");
            printSysInfo();
            System.out.println(new StringBuffer().append("Install Check running with interface: ").append(ui.getName()).toString());
            System.out.println(new StringBuffer().append("Install Check home: ").append(_home).toString());
            System.out.println(new StringBuffer().append("Found locale: ").append(_locale.toString()).toString());
        }

        // The data directory under ICAPP_VAR is used only when it holds all three of
        // translator.xml, facts.zip and checklist.xml. Otherwise the same relative location under
        // ICIS_VAR becomes the worker path. If the directory does not exist, list returns null,
        // the loop does nothing and ICIS_VAR is chosen.
        File dataDirectory = new File(new StringBuffer().append(System.getProperty("ICAPP_VAR")).append(System.getProperty("file.separator")).append(_prop.getProperty("data_location")).toString());
        String files[] = dataDirectory.list();
        boolean translator = false, facts = false, checklist = false;
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].equals("translator.xml")) {
                translator = true;
            }
            if (files[i].equals("facts.zip")) {
                facts = true;
            }
            if (files[i].equals("checklist.xml")) {
                checklist = true;
            }
            if (_debug) {
                System.out.println(new StringBuffer().append("File found: ").append(files[i]).toString());
            }
        }

        if (translator && facts && checklist) {
            _prop.setProperty("worker_path", new StringBuffer().append(System.getProperty("ICAPP_VAR")).append(System.getProperty("file.separator")).append(_prop.getProperty("data_location")).toString());
        } else {
            _prop.setProperty("worker_path", new StringBuffer().append(System.getProperty("ICIS_VAR")).append(System.getProperty("file.separator")).append(_prop.getProperty("data_location")).toString());
        }
        // The chosen path is also published as the WORKER_PATH system property.
        System.setProperty("WORKER_PATH", _prop.getProperty("worker_path"));

        if (System.getProperty("COLLECTOR_OUTPUT_DIR") != null) {
            _prop.setProperty("collector_output_dir", System.getProperty("COLLECTOR_OUTPUT_DIR"));
        }

        // A failure to save the properties is printed and start-up continues.
        try {
            _prop.store();
        } catch (KMException bcxe) {
            bcxe.printStackTrace();
        }

        // The checklist file name comes from the "checklist" property and is resolved under the
        // chosen worker path.
        String chkpath = new StringBuffer().append(_prop.getProperty("worker_path")).append(System.getProperty("file.separator")).append(_prop.getProperty("checklist")).toString();
        if (_debug) {
            System.out.println(new StringBuffer().append("Checklist found at: ").append(chkpath).toString());
        }

        varloc = System.getProperty("ICAPP_VAR");
        lckfile = _prop.getProperty("lockfile");

        if (_debug) {
            System.out.println("Setting app lock.");
        }

        _cu = new CleanUpUtil(varloc, lckfile);

        try {
            // An expired checklist ends the run with status 3 through the cleanup helper. An error
            // while checking it is printed, and start-up goes on.
            if (KAEUtil.checkListExpired(chkpath)) {
                System.err.println(SystemMessageLookup.getMessage(102L));
                _cu.exitWith(3);
            }
        } catch (KMException ce) {
            ce.printStackTrace();
        }

        _ui = ui;
        _tm = TaskManager.getInstance();
        if (_debug) {
            System.out.println("TaskManager initialized, calling setup.");
        }
        // setUp must run after _ui and _tm are assigned, since it registers objects with the
        // manager and sets the interface's notifier.
        setUp();
    }

    private void printSysInfo() {
        Properties sp = System.getProperties();
        Enumeration e = sp.propertyNames();

        System.out.println("Printing systems information:");
        System.out.println("=============================");
        while (e.hasMoreElements()) {
            String key = (String) e.nextElement();
            System.out.println(new StringBuffer().append(key).append("=").append(sp.getProperty(key)).toString());
        }
        System.out.println("=============================");
    }

    /**
     * Persistence is off while the start-up objects are registered, so the four update calls below
     * do not serialize them. It is switched on once they are in place, and after that, updates of
     * Serializable objects are written through FileUtil.
     */
    private void setUp() {

        _tm.setPersist(false);

        _display = new Display(this);

        try {
            // If the lock cannot be created, the lock file path is printed and the process exits
            // with status 3 before anything else is built.
            _cu.createLock();
        } catch (KMException ke) {
            System.out.println(SystemMessageLookup.getMessage(103L));
            System.out.println(new StringBuffer().append(SystemMessageLookup.getMessage(104L)).append(varloc).append(System.getProperty("file.separator")).append(lckfile).toString());
            System.exit(3);
        }

        _val = new KAEValidator();

        if (_debug) {
            System.out.println("Validator invoked.");
        }

        try {
            String path = new StringBuffer().append(_home).append(System.getProperty("file.separator")).append(_helpfile).toString();

            // The locale-specific help file is tried first, and any failure to load it falls back
            // to the English file. A failure there too is ignored.
            _help = new HelpManager(path);
        } catch (KMException km) {
            try {
                String path = new StringBuffer().append(_home).append(System.getProperty("file.separator")).append(_prop.getProperty("helpfile_en")).toString();

                _help = new HelpManager(path);
            } catch (KMException ker) { //NOPMD
            }
            if (_debug) {
                System.out.println("Help file does not exist for machine's locale, defaulting to en help file.");
            }
        }

        // Customer user information goes here
        _cust = (Customer) FileUtil.getSerializedObject(KMObjectIdentifier.CUSTOMER);
        // With no saved customer object a fresh CustomerBean is made; a saved one is refreshed
        // with update.
        if (_cust == null) {
            if (_debug) {
                System.out.println("Initializing new customer object.");
            }
            _cust = new CustomerBean();
            _cust.setData(false);
        } else {
            _cust.update();
        }

        _tm.update(_cu);
        _tm.update(_val);
        _tm.update(_cust);
        _tm.update(_help);
        _tm.setPersist(true);

        // The interface receives the task manager only after all objects are registered, so it can
        // fetch them by name.
        _ui.setNotifier((TaskNotifierIfc) _tm);

        if (_debug) {
            System.out.println("Notifier initialized, waiting for event notification.");
        }
    }

    private String getPath(String key) {
        return new StringBuffer().append(_home).append(_prop.getProperty(key)).toString();
    }

    public void showUI() {
        // Starts the interaction on a new thread, so this call returns while the interface keeps
        // running.
        _display.start();
    }

    /**
     * Runs only as user root and otherwise exits with status 2. args[0] chooses "gui" or "cli",
     * and any other value, or none, does nothing. An optional args[1] sets COL_PATH.
     */
    public static void main(String args[]) {

        UserInterface iface = null;

        if (!System.getProperty("user.name").equals("root")) {
            System.err.println("Install Check must be run as root.");
            System.exit(2);
        }
        // With fewer than two arguments the index error is swallowed and COL_PATH stays unset.
        try {
            System.setProperty("COL_PATH", args[1]);
        } catch (ArrayIndexOutOfBoundsException aae) { //NOPMD
        }

        if (args.length > 0 && args[0].equals("gui")) {
            iface = new ICGui();
        } else if (args.length > 0 && args[0].equals("cli")) {
            iface = new CLI();
        }

        if (iface != null) {
            new ICMain(iface).showUI();
        }
    }

    /**
     * Thread that runs the interact loop of the interface held by the ICMain it was built with.
     */
    private static class Display extends Thread {

        private final ICMain icMain;

        private Display(ICMain main) {
            icMain = main;
        }

        public void run() {
            icMain._ui.interact();
        }
    }
}
