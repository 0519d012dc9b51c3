package com.sun.vsp.km.ic.icapp.beans;

import com.sun.vsp.km.framework.KMObjectIdentifier;
import com.sun.vsp.km.framework.KMObjectImpl;
import com.sun.vsp.km.valueobj.Address;
import com.sun.vsp.km.valueobj.Customer;
import com.sun.vsp.km.valueobj.Email;
import com.sun.vsp.km.valueobj.License;
import com.sun.vsp.km.valueobj.Phone;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** CustomerBean instance used for IC application
 *  @see com.sun.vsp.km.valueobj.Customer
 *  @see Email
 *  @see Phone
 *  @see Address
 *  @see License
 */
public class CustomerBean extends KMObjectImpl implements Customer, Serializable {
  private String _version = null;
  /**
   * New instances count as holding valid data until setData(false).
   */
  private boolean _isData = true;
  private String _title, _first, _last, _middle,
                 _orgName, _orgDesc, _orgDiv, _account, _hostId, _sernum;
  private boolean _emailRep, _emailData;

  /**
   * Raw lists holding Email and Address objects; the lookups cast every element, so any other type
   * throws ClassCastException.
   */
  private ArrayList _emailList, _addressList;
  private Phone _phone;
  private String _emailAddr;
  private License _license;


/**
 * Creates a CustomerBean instance.
 */
  public CustomerBean() {
    super(KMObjectIdentifier.CUSTOMER, "$Revision: 1.1.1.1 $");
    _version = "$Revision: 1.1.1.1 $";
    _emailList = new ArrayList();
    _addressList = new ArrayList();
    // Defaults so getPhone, getLicense, hasAgreed and licenseAgreement work before any setter
    // runs.
    _license = new LicenseBean();
    _phone = new PhoneBean();
  }

 /**
  * Returns boolean; if true indicates this instance holds valid customer data
  * @return boolean Indicates valid customer data
  */
  public boolean isData() {
    return _isData;
  }

  /**
   * Sets instance with valid customer data.
   * @param isData boolean; true represents valid customer information
   */
  public void setData(boolean isData) {
    _isData = isData;
  }

 /**
  *  Gets title.
  *  @return String Title
  */
  public String getTitle() {
    // Null name parts read as "", so getFullName never shows the text "null".
    return (_title == null) ? "" : _title;
  }

  /**
   *  Sets title.
   *  @param title Title
   */
  public void setTitle(String title) {
    _title = title;
  }

  /**
  *  Gets first name.
  *  @return String First name
  */
  public String getFirstName() {
    return (_first == null) ? "" : _first;
  }

   /**
   *  Sets first name.
   *  @param first First name
   */
  public void setFirstName(String first) {
    _first = first;
  }

  /**
  *  Gets last name.
  *  @return String Last name
  */
  public String getLastName() {
    return (_last == null) ? "" : _last;
  }

  /**
  *  Sets last name.
  *  @param last Last name
  */
  public void setLastName(String last) {
    _last = last;
  }

  /**
  *  Gets middle name.
  *  @return String Middle name
  */
  public String getMiddleName() {
    return (_middle == null) ? "" : _middle;
  }

  /**
  *  Sets middle name.
  *  @param middle Middle name
  */
  public void setMiddleName(String middle) {
    _middle = middle;
  }

  /**
   * Gets and returns full name.
   * @return String Full name
   */
  public String getFullName() {
    // Parts are joined with single spaces even when empty: title null, first "Ann", middle null,
    // last "Lee" gives " Ann  Lee".
    StringBuffer fName = new StringBuffer();
    fName.append(getTitle())
         .append(" ")
         .append(getFirstName())
         .append(" ")
         .append(getMiddleName())
         .append(" ")
         .append(getLastName());
    return fName.toString();
  }

  /**
   * Gets organization name.
   * @return String Organization name
   */
  public String getOrgName() {
    return _orgName;
  }

  /**
   * Sets organization name
   * @param orgName Organization name
   */
  public void setOrgName(String orgName) {
    _orgName = orgName;
  }

  /**
   * Gets organization description
   * @return String Organization description
   */
  public String getOrgDescription() {
    return _orgDesc;
  }

  /**
   * Sets organization description
   * @param orgDesc Organization description
   */
  public void setOrgDescription(String orgDesc) {
    _orgDesc = orgDesc;
  }

  /**
   * Gets organization division
   * @return String Organization division
   */
  public String getOrgDivision() {
    return _orgDiv;
  }

  /**
   * Sets organization division
   * @param orgDiv Organization division
   */
  public void setOrgDivision(String orgDiv) {
    _orgDiv = orgDiv;
  }

  /**
   * Gets account
   * @return String Account
   */
  public String getSunAccount() {
    return _account;
  }

  /**
   * Sets account
   * @param account Account
   */
  public void setSunAccount(String account) {
    _account = account;
  }

  /**
   * Gets and returns Host Id
   * @return String Host Id
   */
  public String getHostId() {
    return _hostId;
  }

  /**
   * Sets Host Id
   * @param hostId Host Id
   */
  public void setHostId(String hostId) {
    _hostId = hostId;
  }

  /**
   * Gets and returns Systems Servicing Authorization (MA) Contract serial number
   * @return String Systems Servicing Authorization (MA) Contract serial number
   */
  public String getSerialNumber() {
    return _sernum;
  }

  /**
   * Sets Systems Servicing Authorization (MA) Contract serial number
   * @param sernum Systems Servicing Authorization (MA) Contract serial number
   */
  public void setSerialNumber(String sernum) {
    _sernum = sernum;
  }

  /**
   * Returns true if email should be sent
   * @return boolean Flag indicating email should be sent
   */
  public boolean allowEmailReport() {
    return _emailRep;
  }

  /**
   * Sets emailRep flag
   * @param emailRep Email report flag
   */
  public void emailReport(boolean emailRep) {
    _emailRep = emailRep;
  }
  
  /**
   * Returns true if data should be sent back by email
   * @return boolean
   */
  public boolean allowEmailData() {
    return _emailData;
  }
  
  
  /**
   * Sets emailData flag
   * @param emailData Email data flag
   */
  public void emailData(boolean emailData) {
    _emailData = emailData;
  }
  
  /**
   * Gets and returns customer emails.
   * @return List List of customer emails
   */
  public List getEmailList() {
    // The list is returned live; entries added through it skip the one-per-type rule of setEmail.
    return _emailList;
  }

  /**
   * Gets and returns the customer's email of the type specified.
   * If none matches, the last email in the list is returned.
   * @return Email Email with specified type
   */
  public Email getEmailByType(String emailType) {
    // Returns the first match; with no match it returns the last element, so null only for an
    // empty list. Each element's type must be non-null.
    int size = _emailList.size();
    Email _email = null;
    if (size > 0) {
      for (int i = 0; i < size; i++){
        _email = (Email) _emailList.get(i);
        if (_email.getEmailType().equals(emailType)){
          return _email;
        }
      }

    }
    return _email;
  }

  /**
   * Gets and returns customer work email.
   * @return Email Email
   */
  public Email getEmail() {
    // Because of the fallback this may be a non-work email.
    return getEmailByType("work");
  }

  /**
   * Gets and returns work email address.
   * @return String Email address
   */
  public String getEmailAddress() {
    Email _IcEmail = getEmailByType("work");
    // Null only when the email list is empty.
    return (_IcEmail == null) ? null : _IcEmail.getEmailAddress();
  }

  /**
   * Sets customer email
   * @param email Email
   */
  public void setEmail(Email email) {
    //get the email of the same type as that passed in
    //if no bean of that type exists, add the bean to the emailList
    //if a bean exists, replace it.
    if (getEmailByType(email.getEmailType()) == null){
      // getEmailByType is null only for an empty list, so this branch runs only then; otherwise
      // the loop replaces the first entry of the same type.
      _emailList.add(email);
    } else {
      int size = _emailList.size();
      for (int i = 0; i < size; i++){
        if ( ((Email) _emailList.get(i)).getEmailType().equals(email.getEmailType()) ){
          _emailList.set(i, email);
          return;
        }
      }
      // No entry had the type, so the email is appended.
      _emailList.add(email);
    }

  }

  /**
   * Gets and returns customer addresses.
   * @return List List of customer addresses
   */
  public List getAddressList() {
    // Live list, as with getEmailList.
    return _addressList;
  }
  /**
   * Gets and returns the customer's address of the type specified.
   * If none matches, the last address in the list is returned.
   * @return Address Address with specified type
   */
  public Address getAddressByType(String addressType) {
      // Same rules as getEmailByType: first match, else last element, else null.
      int size = _addressList.size();
      Address _address = null;
      if (size > 0) {
          for (int i = 0; i < size; i++){
          _address = (Address) _addressList.get(i);
          if (_address.getAddressType().equals(addressType)){
            return _address;
          }
        }
      }
    return _address;
  }

  /**
   * Gets customer primary Address.
   * @return Address Address
   */
   public Address getAddress() {
    // May be a non-primary address when none is typed "primary".
    return getAddressByType("primary");
  }

  /**
   * Sets customer Address.
   * @param address Address
   */
  public void setAddress(Address address) {
    //get the address bean of the same type as that passed in
    //if no bean of that type exists, add the bean to the addressList
    //if a bean exists, replace it.
   if (getAddressByType(address.getAddressType()) == null){
      // Reached only for an empty list; otherwise a same-typed entry is replaced or the address
      // appended.
      _addressList.add(address);
    } else {
      int size = _addressList.size();
      for (int i = 0; i < size; i++){
        if ( ((Address) _addressList.get(i)).getAddressType().equals(address.getAddressType()) ){
          _addressList.set(i, address);
          return;
        }
      }
      _addressList.add(address);
    }

  }

  /**
   * Gets and returns customer phone .
   * @return Phone Phone
   */
  public Phone getPhone() {
    return _phone;
  }

  /**
   * Sets customer Phone information.
   * @param phone Phone
   */
  public void setPhone(Phone phone) {
    _phone = phone;
  }

  /**
   * Gets and returns customer license information.
   * @return License License
   */
  public License getLicense() {
    return _license;
  }

  /**
   * Sets customer license information.
   * @param license License
   */
  public void setLicense(License license) {
    _license = license;
  }

  /**
   * Returns whether the customer agreed to the license terms.
   * @return boolean True if agreed to the terms
   */
  public boolean hasAgreed() {
    // Requires a non-null license; setLicense(null) makes this throw NullPointerException.
    return _license.getLicenseAgreement();
  }

  /**
   * Sets whether the customer agreed to the license terms.
   * @param agree boolean True if agreed to the terms
   */
  public void licenseAgreement(boolean agree) {
    _license.setLicenseAgreement(agree);
  }

}
