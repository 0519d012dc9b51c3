package com.sun.vsp.km.valueobj;

import com.sun.vsp.km.framework.KMObjectIfc;

import java.util.List;

/**
 * Customer interface is described here.
 */
public interface Customer extends KMObjectIfc {

	/**
	 * Indicates if customer wants to opt in to allow data collection
	 * @return true or false that indicates customer opt-in for data collection
	 */
	public boolean isData();
	
	/**
	 * Sets the allowDataCollection flag
	 * @param data the flag
	 */	
	public void setData(boolean data);
	
	/**
	 * Gets the customer's title
	 * @return the customer's title
	 */	
	public String getTitle();
		
	/**
	 * Sets the customer's title
	 * @param title the customer's title
	 */	
	public void setTitle(String title); 

	/**
	 * Gets the customer's first name
	 * @return the customer's first name
	 */	
	public String getFirstName();

	/**
	 * Sets the customer's first name
	 * @param fname the customer's first name
	 */	
	public void setFirstName(String fname);
	
	/**
	 * Gets the customer's last name
	 * @return the customer's last name
	 */	
	public String getLastName();

	/**
	 * Sets the customer's last name
	 * @param lname the customer's last name
	 */	
	public void setLastName(String lname);
		
	/**
	 * Gets the customer's middle name
	 * @return the customer's middle name
	 */	
	public String getMiddleName();
	
	/**
	 * Sets the customer's middle name
	 * @param mname the customer's middle name
	 */	
	public void setMiddleName(String mname);

    /**
     * Gets the customer's full name
     * @return the customer's full name
     */    
	public String getFullName();

	/**
	 * Gets the customer's organization name
	 * @return the customer's organization name
	 */	
	public String getOrgName();

	/**
	 * Sets the customer's organization name
	 * @param orgname the customer's organization name
	 */	
	public void setOrgName(String orgname);

	/**
	 * Gets the customer's organization description
	 * @return the customer's organization description
	 */	
	public String getOrgDescription();

	/**
	 * Sets the customer's organization description
	 * @param orgdesc the customer's organization description
	 */	
	public void setOrgDescription(String orgdesc);

	/**
	 * Gets the customer's organization division
	 * @return the customer's organization division
	 */	
	public String getOrgDivision();

	/**
	 * Sets the customer's organization division
	 * @param orgdiv the customer's organization division
	 */	
	public void setOrgDivision(String orgdiv);

	/**
	 * Gets the customer's Sun account number if available
	 * @return the customer's Sun account number if available
	 */	
	public String getSunAccount();

	/**
	 * Sets the customer's Sun account number if available
	 * @param sunAcct the customer's Sun account number if available
	 */	
	public void setSunAccount(String sunAcct);
	
	/**
	 * Gets the customer site's host number if available
	 * @return the customer site's host number if available
	 */	
	public String getHostId();

	/**
	 * Sets the customer site's host number if available
	 * @param host the customer site's host number if available
	 */	
	public void setHostId(String host);
	
	/**
	 * Gets the customer site's serial number if available
	 * @return the customer site's serial number if available
	 */	
	public String getSerialNumber();

	/**
	 * Sets the customer's site serial number if available
	 * @param serialNum the customer's site serial number if available
	 */	
	public void setSerialNumber(String serialNum);

	/**
	 * Indicates if customer wants to opt in to receive report email
	 * @return true or false that indicates customer opt-in for report email
	 */
	public boolean allowEmailReport();
	
	/**
	 * Indicates if customer wants to opt in to send data collector output via email
	 * @return true or false that indicates customer opt-in for sending data via email
	 */
	public boolean allowEmailData();
	
	/**
	 * Sets the emailReport flag
	 * @param emailReport the flag
	 */	
	public void emailReport(boolean emailReport);

	/**
	 * Sets the emailData flag
	 * @param emailData the flag
	 */	
	public void emailData(boolean emailData);
				
	/**
	 * Gets the list of Email objects
	 * @return the list of Email objects
	 */	
	public List getEmailList();

	/**
	 * Finds the Email value object that has the specified type 
	 * @param emailType email type (such as work or altn)
	 * @return the Email value object that has the specified type 
	 */	
	public Email getEmailByType(String emailType);
	
	/**
	 * Gets the default email value objectt
	 * @return the default email value object
	 */	
	public Email getEmail();

	/**
	 * Gets the default email address
	 * @return the default email address
	 */		
	public String getEmailAddress();
		
	/**
	 * Sets the email property - one or more email addresses
	 * @param email the Email value object
	 */	
	public void setEmail(Email email); 

	/**
	 * Gets the list of Address objects
	 * @return the list of Address objects
	 */	
	public List getAddressList();

	/**
	 * Gets the Address object based on address type 
	 * @param addressType the address type
	 * @return the Address object based on address type 
	 */	
	public Address getAddressByType(String addressType);
	
	/**
	 * Gets the default Address object 
	 * @return the default Address object 
	 */	
	public Address getAddress();
	
	/**
	 * Sets the address property - one or more addresses
	 * @param address the Address value object
	 */	
	public void setAddress(Address address);
	
	/**
	 * Sets the phone property - one or more phone numbers (Phone value object)
	 * @param phone the Phone value object
	 */	
	public void setPhone(Phone phone);

	/**
	 * Gets the phone property - one or more phone numbers (Phone value object)
	 * @return the Phone value object
	 */	
	public Phone getPhone();

	/**
	 * Gets the license property - User agreement
	 * @return the License value object
	 */	
	public License getLicense();
	
	/**
	 * Sets the license property - User agreement
	 * @param lic the License value object
	 */	
	public void setLicense(License lic);
		
	/**
	 * Indicates if the user has agreed to the license
	 * @return true or false
	 */	
	public boolean hasAgreed();
		
	/**
	 * Sets the license agreement
	 * @param agree boolean indicating if the user agrees
	 */	
	public void licenseAgreement(boolean agree);

}
