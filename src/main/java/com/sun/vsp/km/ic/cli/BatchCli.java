/*
 * Runs one fixed, non-interactive pass through the menus. It first makes sure a notifier and a
 * cleanup utility are available, and stores placeholder "NA" customer details when none are
 * recorded. It then prints two banner messages and picks option "1" on the main menu and on each
 * of the next three menus. Finally it picks option "4" on a freshly fetched main menu and exits
 * with status 0 through the cleanup utility.
 */
package com.sun.vsp.km.ic.cli;

import com.sun.vsp.km.framework.KMObjectIdentifier;
import com.sun.vsp.km.ic.icapp.TaskNotifierIfc;
import com.sun.vsp.km.ic.icapp.UserInterface;
import com.sun.vsp.km.ic.icapp.beans.EmailBean;
import com.sun.vsp.km.ic.util.CLIMessageLookup;
import com.sun.vsp.km.util.CleanUpUtil;
import com.sun.vsp.km.util.KMException;
import com.sun.vsp.km.util.KMLogger;
import com.sun.vsp.km.valueobj.Customer;

/**
 * Non-interactive command line interface: runs through the menus with
 * fixed selections and then exits.
 */
public class BatchCli extends UserInterface  {
   /**
    * Static, so every instance shares it; it is also copied into Menu.tn so the menus read the
    * same object store.
    */
   private static TaskNotifierIfc tn = null;
   private static String name = KMObjectIdentifier.CLI;
   private static String version = "$Revision: 1.1.1.1 $";
   private CleanUpUtil clean = null;

   /**
    * The cleanup utility is looked up only for a non-null notifier; otherwise interact resolves
    * both later.
    */
   public BatchCli(TaskNotifierIfc tn) {
      this.tn = tn;
      Menu.tn = tn;
      if (tn != null) {
            clean = (CleanUpUtil)tn.getObject(KMObjectIdentifier.CLEANUPUTIL);
      }
   }

   public BatchCli(){
       this(null);
   }

   public String getName(){
      return name;
   }

   public String getVersion(){
      return version;
   }

   public void interact() {
      Menu tmpMenu = null;
      Menu menu = null;

      // Without a constructor notifier, the one from UserInterface is used and published to Menu
      // as well.
      if (tn == null) {
            tn = getNotifier();
            Menu.tn = tn;
      }
      if (clean == null) {
            clean = (CleanUpUtil)tn.getObject(KMObjectIdentifier.CLEANUPUTIL);
      }

      if (!isLicensed()) {
	      //go to Licensing Menu
      }

      Customer customer = (Customer)tn.getObject(KMObjectIdentifier.CUSTOMER);
      // The placeholders are pushed back through the notifier, so later lookups of the customer
      // object see them.
      if (!(customer.isData())) {
            // no customer information yet: fill in default values
            customer.setOrgName("NA");
            customer.setFirstName("NA");
            customer.setLastName("NA");
            customer.setEmail(new EmailBean("NA"));
            customer.setHostId("NA");
	    customer.emailReport(false); 
            tn.update(customer);
      }

      menu = MainMenu.getMenu();

      System.out.print(MenuUtil.showln(CLIMessageLookup.getMessage(500L)));

      System.out.print(MenuUtil.getNewline());
      System.out.print(MenuUtil.showln(CLIMessageLookup.getMessage(501L)));

      try{
            // walk down the menus, taking the first option each time
            menu.processSelection("1");
            tmpMenu = menu.getNextMenu();

            System.out.println(tmpMenu.show());
            System.out.println(tmpMenu.processSelection("1"));

	    tmpMenu = tmpMenu.getNextMenu();
	    System.out.println(tmpMenu.show());
            System.out.println(tmpMenu.processSelection("1"));

	        tmpMenu = tmpMenu.getNextMenu();
	    System.out.println(tmpMenu.show());
            System.out.println(tmpMenu.processSelection("1"));
      }catch (KMException kme){
        log(KMLogger.SEVERE, "interact", kme.getMessage());
        tmpMenu = null;
      }

      // This is a separate try, so option "4" on the main menu still runs after the walk fails.
      try{
        menu = MainMenu.getMenu();
        menu.processSelection("4");
      }catch (KMException kme){
        log(KMLogger.SEVERE, "interact", kme.getMessage());
        menu = null;
      }
      // Exits with 0 even when errors were logged above.
      clean.exitWith(0);
   }

    private boolean isLicensed() {
	    return true;
    }
}
