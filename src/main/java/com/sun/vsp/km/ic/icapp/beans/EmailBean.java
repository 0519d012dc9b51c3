package com.sun.vsp.km.ic.icapp.beans;

import com.sun.vsp.km.framework.KMObjectIdentifier;
import com.sun.vsp.km.valueobj.Email;

/**
 * EmailBean impl for IC application
 * @see com.sun.vsp.km.valueobj.Email
 */
public class EmailBean extends ICBean implements Email {

  private String _email;
  /**
   * "work" matches the type CustomerBean.getEmail looks up.
   */
  private String _type = "work";
  private String _version = "$Revision: 1.1.1.1 $";
  
  /**
   * Creates EmailBean instance
   * @param address String Email address of type
   * @param type String Email type
   */
  public EmailBean(String address, String type) {
    super(KMObjectIdentifier.EMAIL, "$Revision: 1.1.1.1 $");
    _version = "$Revision: 1.1.1.1 $";
    _email = address;
    _type = type;
  }

 /**
  * Creates EmailBean instance with default type work
  * @param address String Email address
  */
  public EmailBean(String address) {
    // One-argument form always gives type "work".
    this(address, "work");
  }

  /**
   * Returns email address
   * @return String Email address
   */
  public String getEmailAddress() {
    // Null address reads as ""; the type below is returned unchanged, null included.
    return (_email == null) ? "" : _email;
  }

  /**
   * Sets email address
   * @param address String Email address
   */
  public void setEmailAddress(String address) {
    _email = address;
  }

  /**
   * Returns email type
   * @return String Email type
   */
  public String getEmailType() {
    return _type;
  }

  /**
   * Sets email type
   * @param type String Email type
   */
  public void setEmailType(String type) {
    _type = type;
  }
}
