/*
 * Runs an interactive menu session on the console. The session starts at the customer
 * configuration menu when no customer data is stored, and at the main menu otherwise. On each turn
 * it prints the current menu and shows its prompt when that prompt is non-null. It then reads one
 * trimmed line from standard input and passes it to processSelection, and moves to whatever
 * getNextMenu returns. The loop ends when that next menu is null, when a KMException occurs, or
 * when reading input fails; the process then exits with status 0 through the cleanup utility.
 */
package com.sun.vsp.km.ic.cli;

import com.sun.vsp.km.framework.KMObjectIdentifier;
import com.sun.vsp.km.ic.icapp.TaskNotifierIfc;
import com.sun.vsp.km.ic.icapp.UserInterface;
import com.sun.vsp.km.ic.util.CLIMessageLookup;
import com.sun.vsp.km.util.CleanUpUtil;
import com.sun.vsp.km.util.KMException;
import com.sun.vsp.km.util.KMLogger;
import com.sun.vsp.km.valueobj.Customer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class CLI extends UserInterface  {
   private static TaskNotifierIfc tn = null;
   private static String name = KMObjectIdentifier.CLI;
   private static String version = "$Revision: 1.1.1.1 $";
   private CleanUpUtil clean = null;

   /**
    * Only the notifier is stored here; the cleanup utility is fetched just before exit.
    */
   public CLI(TaskNotifierIfc tn) {
      CLI.tn = tn;
      Menu.tn = tn;
   }

   public CLI(){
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
      BufferedReader br = null;
      String entry = null;
      String output = null;
      String prompt = null;

      // Falls back to the UserInterface notifier and shares it with Menu so menus use the same
      // object store.
      if (tn == null) {
            tn = getNotifier();
            Menu.tn = tn;
      }

      br = new BufferedReader(new InputStreamReader(System.in));
      entry = null;
      output = null;
      prompt = null;


      if (!isLicensed()) {
	      //go to Licensing Menu
      }

      Customer customer = (Customer)tn.getObject(KMObjectIdentifier.CUSTOMER);
      // On first use there is no customer data, so the session begins by collecting it.
      if (!(customer.isData())) {
            //go to Customer Info Menu
            menu = ConfigCustomerMenu.getMenu();
      } else {
            menu = MainMenu.getMenu();
      }

      System.out.print(MenuUtil.showln(CLIMessageLookup.getMessage(500L)));

      System.out.print(MenuUtil.getNewline());
      System.out.print(MenuUtil.showln(CLIMessageLookup.getMessage(501L)));

      while(menu != null){
         System.out.print(MenuUtil.getNewline());
         try{
            output = menu.show();
            if (output != null) {
               System.out.print(output);
            }

            // A null prompt skips reading, so entry keeps the previous turn's value, or null on
            // the first turn, when passed to processSelection.
            prompt = menu.getPrompt();
            if (prompt != null) {
              System.out.print(prompt + "  ");
              try {
                  entry = br.readLine();
                  // readLine gives null at end of input; turning it into "" lets trim run, and
                  // menus treat it as an empty answer.
                  if (entry == null) {
                        entry = "";
                  }
                  entry = entry.trim();
              } catch(IOException ioe) {
                  log(KMLogger.SEVERE, "interact", CLIMessageLookup.getMessage(601L) + "  " + ioe.getMessage());
                  menu = null;
                  continue;
              } catch (Exception e) {
                  log(KMLogger.SEVERE, "interact", CLIMessageLookup.getMessage(600L) + "  " + e.getMessage());
                  menu = null;
                  continue;
              }
            }

            output = menu.processSelection(entry);
            if (output != null) {
               System.out.print(output);
            }

            tmpMenu = menu.getNextMenu();
         }catch (KMException kme){
            log(KMLogger.SEVERE, "interact", kme.getMessage());
            tmpMenu = null;
         }
         // A null next menu stops the loop.
         menu = tmpMenu;
      }
      clean = (CleanUpUtil)tn.getObject(KMObjectIdentifier.CLEANUPUTIL);
      clean.exitWith(0);
   }

    private boolean isLicensed() {
	    return true;
    }

}
