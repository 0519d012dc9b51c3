package com.sun.vsp.km.ic.icapp.beans;

import com.sun.vsp.km.valueobj.License;

/**
 * LicenseBean impl for IC application
 * @see com.sun.vsp.km.valueobj.License
 */
public class LicenseBean extends ICBean implements License {

  private String _version = "$Revision: 1.1.1.1 $";
  /**
   * Null until set; the getter returns this same buffer, so caller edits show here.
   */
  private StringBuffer _content = null;
  private boolean _licFlag = false;
  
  /**
   * Agreement starts false, so a new CustomerBean's hasAgreed is false.
   */
  public LicenseBean() {
    super("License", "$Revision: 1.1.1.1 $");
    _version = "$Revision: 1.1.1.1 $";
  }

  /**
   * Constructs a LicenseBean instance
   * @param content License terms
   * @param licFlag True if the license was agreed to
   */
  public LicenseBean(StringBuffer content, boolean licFlag) {
    super("License", "$Revision: 1.1.1.1 $");
    _version = "$Revision: 1.1.1.1 $";
    _content = content;
    _licFlag = licFlag;
  }

  /**
   * Returns terms of license
   * @return StringBuffer Content of the license
   */
  public StringBuffer getLicenseContent() {
    return _content;
  }

  /**
   * Sets terms of license
   * @param content Content of the license
  */
  public void setLicenseContent(StringBuffer content) {
    _content = content;
  }

  /**
   * Returns true if the license was agreed to
   * @return boolean True if flag set
   */
  public boolean getLicenseAgreement() {
    return _licFlag;
  }

  /**
   * Sets license flag
   * @param licFlag True if the license was agreed to
   */
  public void setLicenseAgreement(boolean licFlag) {
    _licFlag = licFlag;
  }

}
