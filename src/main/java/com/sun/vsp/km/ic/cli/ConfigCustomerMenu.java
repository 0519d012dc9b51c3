/*
 * A single shared menu that shows the stored customer details and collects new ones one field at a
 * time. Outside an editing session, show prints the details with option "1" (go to the main menu)
 * and option "2" (edit them). When no data is stored, show starts an editing session at once.
 * During a session, getPrompt asks for the current field with its default in brackets, and
 * processSelection checks the answer and advances a ListIterator over CustInfoElement entries.
 * After the last field, storeCustInfo copies every value into the Customer in list order and sends
 * it through the notifier. State is kept in fields between calls, so show must run before
 * getPrompt and processSelection on each turn, because show loads the customer those methods use.
 */
package com.sun.vsp.km.ic.cli;

import com.sun.vsp.km.framework.KMObjectIdentifier;
import com.sun.vsp.km.ic.icapp.beans.AddressBean;
import com.sun.vsp.km.ic.icapp.beans.EmailBean;
import com.sun.vsp.km.ic.icapp.beans.PhoneBean;
import com.sun.vsp.km.ic.util.CLIMessageLookup;
import com.sun.vsp.km.util.KMException;
import com.sun.vsp.km.util.KMLogger;
import com.sun.vsp.km.valueobj.Address;
import com.sun.vsp.km.valueobj.Customer;
import com.sun.vsp.km.valueobj.Email;
import com.sun.vsp.km.valueobj.Phone;

import java.util.ArrayList;
import java.util.ListIterator;
import java.util.StringTokenizer;

public class ConfigCustomerMenu extends Menu   {
   /**
    * Created lazily on first request and reused, so an unfinished editing session survives leaving
    * and returning to this menu.
    */
   private static ConfigCustomerMenu thisMenu = null;
   /**
    * Set by processSelection, printed once by the next show, then cleared.
    */
   private String statusMsg = "";
   /**
    * Reset to this menu on every show, so only option "1" in the same turn leads elsewhere.
    */
   private Menu nextMenu = null;
   private Customer customer = null;
   private int editField = 0;
   /**
    * Entries of the current editing session; their order must match the order storeCustInfo
    * checks.
    */
   private ArrayList custInfoList = null;
   /**
    * Non-null exactly while a session is in progress; this switches every method between display
    * mode and edit mode.
    */
   private ListIterator custInfoIterator = null;
   private CustInfoElement currentCIE = null;
   /**
    * Read from the HOST_ID system property when the instance is built; it is the host id default
    * in both session layouts and is null if the property is unset.
    */
   private String hostId = System.getProperties().getProperty("HOST_ID");

   public static Menu getMenu() {
      if (thisMenu == null) {
         thisMenu = new ConfigCustomerMenu();
      }
      return thisMenu;
   }

   protected String show() {
      // Refetched on every turn so changes made elsewhere through the notifier are shown.
      customer = (Customer)tn.getObject(KMObjectIdentifier.CUSTOMER);
      String temp = "";

      nextMenu = this;

      // The header is printed only outside a session; during editing, only a pending status
      // message is shown.
      if (custInfoIterator == null) {
         if (customer.isData()) {

            temp += (MenuUtil.showln(CLIMessageLookup.getMessage(2111L)));

	    temp += MenuUtil.getNewline();

	    temp += (MenuUtil.showln(showCustomerInformation()));

	    temp += (MenuUtil.getNewline());

	    temp += (MenuUtil.showln(CLIMessageLookup.getMessage(1112L)));

	    temp += MenuUtil.getNewline();

	    temp += ("1. ") + MenuUtil.showln(CLIMessageLookup.getMessage(2112L));
	    temp += ("2. ") + MenuUtil.showln(CLIMessageLookup.getMessage(2113L));
	    temp += MenuUtil.getNewline();

         } else {
            temp += (MenuUtil.showln(CLIMessageLookup.getMessage(2114L)));
            temp += (MenuUtil.showln(CLIMessageLookup.getMessage(2115L)));
            temp += (MenuUtil.showln(CLIMessageLookup.getMessage(2116L)));
            temp += (MenuUtil.getNewline());
	    // Starting the session here makes getPrompt ask for the first field on the same turn.
	    initCustInfo();
         }
      }

      if (statusMsg.length() > 0) {
         temp += MenuUtil.getNewline();
         temp += MenuUtil.showln(statusMsg);
	 temp += MenuUtil.getNewline();
         statusMsg = "";
      }

      return temp;
   }

   protected String getPrompt() {
      String temp = null;

      // Outside a session, stored data gives the option prompt; otherwise there is no prompt.
      if (custInfoIterator == null) {
         if (customer.isData()) {
	    temp = CLIMessageLookup.getMessage(1117L);
         } else {
            temp = null;
         }
      } else {
         // For a field whose default is "NA" the prompt reads as its label followed by " [NA]:  ".
         temp = currentCIE.prompt + " [";
	 temp += currentCIE.defaultValue;
   	 temp += "]:  ";
      }
      return temp;
   }

   protected String processSelection(String select) throws KMException {
      boolean foundMatch = false;
      String returnStatus = "";
      int optionCount = 0;
      int counter = 0;
      StringTokenizer st = null;

      if (custInfoIterator == null) {
         //processing main menu options
         if (select.equals("1")) {
            nextMenu = MainMenu.getMenu();

         } else if (select.equals("2")) {
            // The intro is returned here because show prints no header once a session is active.
            returnStatus += MenuUtil.showln(CLIMessageLookup.getMessage(2114L));
            returnStatus += MenuUtil.showln(CLIMessageLookup.getMessage(2115L));
            returnStatus += MenuUtil.showln(CLIMessageLookup.getMessage(2116L));
	    initCustInfo();
         } else {
            statusMsg = CLIMessageLookup.getMessage(1118L);
         }
      } else {
         //process edit info
         if (select.equals("")) {
            // An empty answer takes the default, so pressing Enter keeps the stored value; an
            // empty default stays empty and is then rejected for required fields.
            select = currentCIE.defaultValue;
         }
         // For yes/no fields the answer is matched against the comma-separated list in message
         // 603, then the one in 604, and stored as "yes" or "no".
         if (currentCIE.isBool) {
            String tempStr = CLIMessageLookup.getMessage(603L);
            st = new StringTokenizer(tempStr, ",");
            optionCount = st.countTokens();
            String options[] = new String[optionCount];
            counter = 0;

            // The array is sized from countTokens, so the loop fills it exactly.
            while(st.hasMoreTokens()) {
               options[counter++] = st.nextToken();
            }

            for (int i = 0; i < options.length; i++) {
               if (select.equals(options[i])) {
                  currentCIE.value = "yes";
                  foundMatch = true;
               }
            }

            if (!foundMatch) {
                    tempStr = CLIMessageLookup.getMessage(604L);
                    st = new StringTokenizer(tempStr, ",");
                    optionCount = st.countTokens();
                    options = new String[optionCount];
                    counter = 0;

                    while(st.hasMoreTokens()) {
                        options[counter++] = st.nextToken();
                    }

                    for (int i = 0; i < options.length; i++) {
                        if (select.equals(options[i])) {
                            currentCIE.value = "no";
                            foundMatch = true;
                        }
                    }
                }
		// With no match, foundMatch stays false and the same field is asked again next turn.
		if (!foundMatch) {
                    statusMsg = CLIMessageLookup.getMessage(605L);
                }
	} else {
		// Required fields reject an empty answer; other fields accept anything, including "".
		if (currentCIE.isRequired && select.equals("")) {
                        statusMsg = CLIMessageLookup.getMessage(2117L);
                } else {
                        currentCIE.value = select;
                        foundMatch = true;
                }
	}

	// The session advances only on an accepted answer. With twelve fields, the twelfth acceptance
	// finds no next element, so everything is stored and the menu returns to display mode. If
	// storeCustInfo throws, the session fields are left as they were.
	if (foundMatch) {
		if (custInfoIterator.hasNext()) {
			currentCIE = (CustInfoElement)custInfoIterator.next();
		} else {
			storeCustInfo();
			currentCIE = null;
			custInfoIterator = null;
		}
	}
      }

      // Non-empty only when option "2" started a session.
      return returnStatus;
  }

   protected Menu getNextMenu() {
      return nextMenu;
   }

   /**
    * Builds one line per field under its localized label; the host id shown is the system property
    * value, not the customer's stored host id.
    */
   private String showCustomerInformation() {
      String returnStr = "";

      returnStr += MenuUtil.showln(guimessages.getString("Company")+":\t" + customer.getOrgName());

      Address address = customer.getAddress();

      returnStr += MenuUtil.showln(guimessages.getString("Address")+":\t" + address.getAddressLineOne());
      returnStr += MenuUtil.showln(guimessages.getString("City")+":\t\t" + address.getCityName());
      returnStr += MenuUtil.showln(guimessages.getString("State")+":\t" + address.getState());
      returnStr += MenuUtil.showln(guimessages.getString("Country")+":\t" + address.getCountry());
      returnStr += MenuUtil.showln(guimessages.getString("Zipcode")+":\t" + address.getZipCode());

      returnStr += (MenuUtil.showln(guimessages.getString("FirstName")+":\t" + customer.getFirstName()));
      returnStr += (MenuUtil.showln(guimessages.getString("LastName")+":\t" + customer.getLastName()));

      Phone phone = customer.getPhone();
      returnStr += (MenuUtil.showln(guimessages.getString("Phone")+":\t" + phone.getWorkPhoneNumber()));

      Email email = customer.getEmail();
      returnStr += (MenuUtil.showln(guimessages.getString("Email")+":\t" + email.getEmailAddress()));

      returnStr += (MenuUtil.showln(guimessages.getString("HostID")+":\t" + hostId));

      returnStr += (MenuUtil.showln(guimessages.getString("Serial")+":\t" + customer.getSerialNumber()));

      return returnStr;
   }

   /**
    * Builds twelve fields in a fixed order: company, five address parts, first and last name,
    * phone, email, host id and serial. Company, both names and email are required. With stored
    * data the defaults are the current values; without it they are empty, except the host id,
    * which is taken from the property.
    */
   private void initCustInfo() {
	custInfoList = new ArrayList();
	CustInfoElement  cee = null;
	
	if (customer.isData()) {
		cee = new CustInfoElement("Customer", guimessages.getString("Company"), customer.getOrgName());
		cee.isRequired = true;
		custInfoList.add(cee);

		Address address = customer.getAddress();
		custInfoList.add(new CustInfoElement("Address", guimessages.getString("Address"), address.getAddressLineOne()));
		custInfoList.add(new CustInfoElement("City", guimessages.getString("City"), address.getCityName()));
		custInfoList.add(new CustInfoElement("State", guimessages.getString("State"), address.getState()));
		custInfoList.add(new CustInfoElement("Country", guimessages.getString("Country"), address.getCountry()));
		custInfoList.add(new CustInfoElement("Zipcode", guimessages.getString("Zipcode"), address.getZipCode()));

		cee = new CustInfoElement("FirstName", guimessages.getString("FirstName"), customer.getFirstName());
		cee.isRequired = true;
		custInfoList.add(cee);

		cee = new CustInfoElement("LastName", guimessages.getString("LastName"), customer.getLastName());
		cee.isRequired = true;
		custInfoList.add(cee);

		Phone phone = customer.getPhone();
		custInfoList.add(new CustInfoElement("Phone", guimessages.getString("Phone"),phone.getWorkPhoneNumber()));

		Email email = customer.getEmail();
		cee = new CustInfoElement("Email", guimessages.getString("Email"), email.getEmailAddress());
		cee.isRequired = true;
		custInfoList.add(cee);

		cee = new CustInfoElement("HostID", guimessages.getString("HostID"), hostId);
		cee.isRequired = false;
		custInfoList.add(cee);

		custInfoList.add(new CustInfoElement("Serial", guimessages.getString("Serial"), customer.getSerialNumber()));
	}
        else {
           	cee = new CustInfoElement("Customer", guimessages.getString("Company"), "");
		cee.isRequired = true;
		custInfoList.add(cee);

		custInfoList.add(new CustInfoElement("Address", guimessages.getString("Address"), ""));
		custInfoList.add(new CustInfoElement("City", guimessages.getString("City"), ""));
		custInfoList.add(new CustInfoElement("State", guimessages.getString("State"), ""));
		custInfoList.add(new CustInfoElement("Country", guimessages.getString("Country"), ""));
		custInfoList.add(new CustInfoElement("Zipcode", guimessages.getString("Zipcode"), ""));

		cee = new CustInfoElement("FirstName", guimessages.getString("FirstName"), "");
		cee.isRequired = true;
		custInfoList.add(cee);

		cee = new CustInfoElement("LastName", guimessages.getString("LastName"), "");
		cee.isRequired = true;
		custInfoList.add(cee);

		custInfoList.add(new CustInfoElement("Phone", guimessages.getString("Phone"), ""));

		cee = new CustInfoElement("Email", guimessages.getString("Email"), "");
		cee.isRequired = true;
		custInfoList.add(cee);

		cee = new CustInfoElement("HostID", guimessages.getString("HostID"), hostId);
		cee.isRequired = false;
		custInfoList.add(cee);

		custInfoList.add(new CustInfoElement("Serial", guimessages.getString("Serial"), ""));
	}

	// next() consumes the first element here, so a later hasNext() means fields remain after the
	// current one.
	custInfoIterator = custInfoList.listIterator();
	currentCIE = (CustInfoElement)custInfoIterator.next();
  }

    /**
     * Reads the entries back in the same fixed order and checks each name; a mismatch throws
     * KMException with message 602. Values set on the customer before that point stay set.
     */
    private void storeCustInfo() throws KMException {
	CustInfoElement  cee = null;
	String addressLine = null;
	String city = null;
	String state = null;
	String country = null;
	String zipCode = null;

	ListIterator li = custInfoList.listIterator();

	cee = (CustInfoElement)li.next();
	if (cee.name.equals("Customer")) {
		customer.setOrgName(cee.value);
	} else {
		throw new KMException(CLIMessageLookup.getMessage(602L));
	}

	cee = (CustInfoElement)li.next();
	if (cee.name.equals("Address")) {
		addressLine = cee.value;
	} else {
		throw new KMException(CLIMessageLookup.getMessage(602L));
	}

	cee = (CustInfoElement)li.next();
	if (cee.name.equals("City")) {
		city = cee.value;
	} else {
		throw new KMException(CLIMessageLookup.getMessage(602L));
	}
	cee = (CustInfoElement)li.next();
	if (cee.name.equals("State")) {
		state = cee.value;
	} else {
		throw new KMException(CLIMessageLookup.getMessage(602L));
	}
	cee = (CustInfoElement)li.next();
	if (cee.name.equals("Country")) {
		country = cee.value;
	} else {
		throw new KMException(CLIMessageLookup.getMessage(602L));
	}
	cee = (CustInfoElement)li.next();
	if (cee.name.equals("Zipcode")) {
		zipCode = cee.value;
	} else {
		throw new KMException(CLIMessageLookup.getMessage(602L));
	}
	// The address is built only after all five parts are read; null is passed as the second
	// argument.
	customer.setAddress(new AddressBean(addressLine, null, city, state, zipCode, country));

	cee = (CustInfoElement)li.next();
	if (cee.name.equals("FirstName")) {
		customer.setFirstName(cee.value);
	} else {
		throw new KMException(CLIMessageLookup.getMessage(602L));
	}

	cee = (CustInfoElement)li.next();
	if (cee.name.equals("LastName")) {
		customer.setLastName(cee.value);
	} else {
		throw new KMException(CLIMessageLookup.getMessage(602L));
	}

	cee = (CustInfoElement)li.next();
	if (cee.name.equals("Phone")) {
		customer.setPhone(new PhoneBean(cee.value, null));
	} else {
		throw new KMException(CLIMessageLookup.getMessage(602L));
	}

	cee = (CustInfoElement)li.next();
	if (cee.name.equals("Email")) {
		customer.setEmail(new EmailBean(cee.value));
	} else {
		throw new KMException(CLIMessageLookup.getMessage(602L));
	}

	cee = (CustInfoElement)li.next();
	if (cee.name.equals("HostID")) {
		customer.setHostId(cee.value);
	} else {
		throw new KMException(CLIMessageLookup.getMessage(602L));
	}

	cee = (CustInfoElement)li.next();
	if (cee.name.equals("Serial")) {
		customer.setSerialNumber(cee.value);
	} else {
		throw new KMException(CLIMessageLookup.getMessage(602L));
	}

 	// Marking data as present makes later sessions open in display mode and lets CLI start at the
 	// main menu.
 	customer.setData(true);
 	log(KMLogger.INFO, "Storing customer information");
 	tn.update(customer);
  }

   /**
    * One editable field. name is the key storeCustInfo checks, prompt is the label shown,
    * defaultValue fills empty answers and appears in brackets, and value is set only when an
    * answer is accepted.
    */
   class CustInfoElement	{
		public String name = "";
		public String prompt = "";
		public String value = "";
		public String defaultValue = "";
		public boolean isBool = false;
		public boolean isRequired = false;

		CustInfoElement(String name, String prompt, String defaultValue) {
			this.name = name;
			this.prompt = prompt;
			this.defaultValue = defaultValue;
		}
  }
}
