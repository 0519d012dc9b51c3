/*
 * Base type that gives each subclass an identity from a name and a version. Equality compares both
 * strings, and the hash is built from their concatenation, so equal beans always hash alike.
 */
package com.sun.vsp.km.ic.icapp.beans;

import java.io.Serializable;

/**
 * Base class for all ICBeans
 *
 */
class ICBean implements Serializable {
  private String _name;
  private String _version;

  public ICBean(String name, String version) {
    _name = name;
    _version = version;
  }

  public String getName() {
    return _name;
  }

  public String getVersion() {
    return _version;
  }

  /**
   * Subclass fields are ignored, so two beans of any subclasses with the same name and version
   * compare equal.
   */
  public boolean equals(Object o) {
    boolean isSame = false;
    if (o instanceof ICBean) {
      ICBean icb = (ICBean) o;
      if (_name.equals(icb.getName()) && _version.equals(icb.getVersion())) {
        isSame = true;
      }
    }
    return isSame;
  }

  public int hashCode() {
    StringBuffer sb = new StringBuffer();
    sb.append(_name).append(_version);
    return sb.toString().hashCode();
  }

}
