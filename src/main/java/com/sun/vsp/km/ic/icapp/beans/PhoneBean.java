package com.sun.vsp.km.ic.icapp.beans;

import com.sun.vsp.km.framework.KMObjectIdentifier;
import com.sun.vsp.km.valueobj.Phone;

/**
 * PhoneBean impl for IC application
 * @see com.sun.vsp.km.valueobj.Phone
 */
public class PhoneBean extends ICBean implements Phone {

  private String _work, _cell, _pager, _fax;
  private String _version = "$Revision: 1.1.1.1 $";

  /**
   * Constructs a PhoneBean instance
   * @param work String Work phone
   * @param cell String Cell phone
   * @param pager String Pager number
   * @param fax String Fax number
   */
  public PhoneBean(String work, String cell, String pager, String fax) {
    // Values are stored as given, null included.
    super(KMObjectIdentifier.PHONE, "$Revision: 1.1.1.1 $");
    _work = work;
    _cell = cell;
    _pager = pager;
    _fax = fax;
  }

  /**
   * Constructs a PhoneBean instance
   * @param work String Work phone
   * @param fax String Fax number
   */
  public PhoneBean(String work, String fax) {
    super(KMObjectIdentifier.PHONE, "$Revision: 1.1.1.1 $");
    _work = work;
    // Cell and pager become "" rather than null.
    _cell = "";
    _pager = "";
    _fax = fax;
  }

   /**
   * Default constructor
   */
  public PhoneBean() {
    // All four numbers start as "", so getters never return null until a setter stores it.
    this("", "");
  }

  /**
   * Returns work phone number
   * @return String work phone number
   */
  public String getWorkPhoneNumber() {
    return _work;
  }

  /**
   * Sets work phone number
   * @param work String work phone number
   */
  public void setWorkPhoneNumber(String work) {
    _work = work;
  }

  /**
   * Returns cell phone number
   * @return String cell phone number
   */
  public String getCellPhoneNumber() {
    return _cell;
  }

  /**
   * Sets cell phone number
   * @param cell String cell phone number
   */
  public void setCellPhoneNumber(String cell) {
    _cell = cell;
  }

  /**
   * Returns pager number
   * @return String pager number
   */
  public String getPagerNumber() {
    return _pager;
  }

  /**
   * Sets pager number
   * @param pager String pager number
   */
  public void setPagerPhoneNumber(String pager) {
    _pager = pager;
  }

  /**
   * Returns fax number
   * @return String Fax number
   */
  public String getFaxNumber() {
    return _fax;
  }

  /**
   * Sets fax number
   * @param fax String Fax number
   */
  public void setFaxNumber(String fax) {
    _fax = fax;
  }

}
