package com.sun.vsp.km.ic.icapp.beans;

import com.sun.vsp.km.framework.KMObjectIdentifier;
import com.sun.vsp.km.valueobj.Address;

import java.io.Serializable;

/**
 * AddressBean implementation for IC application 
 * @see com.sun.vsp.km.valueobj.Address
 */
public class AddressBean extends ICBean implements Address, Serializable {

  private String _addr1, _addr2, _city, _state, _zip, _country;
  /**
   * Defaults to "primary", the type CustomerBean.getAddress looks up, so an address built with the
   * six-argument constructor is found as the primary one.
   */
  private String _type = "primary";
  private String _version = "$Revision: 1.1.1.1 $";


  /**
   * Class constructor that creates a AddressBean instance
   */
  public AddressBean(String addr1, String addr2, String city, String state,
                     String zip, String country, String type) {
    // ICBean equality uses only this name and revision, so any two AddressBeans compare equal
    // whatever their fields hold.
    super(KMObjectIdentifier.ADDRESS, "$Revision: 1.1.1.1 $");
    _version = "$Revision: 1.1.1.1 $";
    _addr1 = addr1;
    _addr2 = addr2;
    _city = city;
    _state = state;
    _zip = zip;
    _country = country;
    // Stored as given; CustomerBean calls equals on the type, so a null type fails there.
    _type = type;
  }

  /**
   * Class constructor that creates a AddressBean instance
   */
  public AddressBean(String addr1, String addr2, String city, String state,
                     String zip, String country) {
    // Leaves _type at its "primary" initializer.
    super(KMObjectIdentifier.ADDRESS, "$Revision: 1.1.1.1 $");
    _version = "$Revision: 1.1.1.1 $";
    _addr1 = addr1;
    _addr2 = addr2;
    _city = city;
    _state = state;
    _zip = zip;
    _country = country;
  }

  /**
   * Returns first address line.
   * @return String String representing first line of an address
   */
  public String getAddressLineOne() {
    return _addr1;
  }

  /**
   * Sets first address line.
   * @param addr1 String representing first line of an address
   */
  public void setAddressLineOne(String addr1) {
    // Setters store values as given, null included; this class substitutes no defaults.
    _addr1 = addr1;
  }

  /**
   * Returns second address line.
   * @return String String representing second line of an address
   */
  public String getAddressLineTwo() {
    return _addr2;
  }

  /**
   * Sets second address line.
   * @param addr2 String representing second line of an address
   */
  public void setAddressLineTwo(String addr2) {
    _addr2 = addr2;
  }

  /**
   * Gets city name.
   * @return String City name
   */
  public String getCityName() {
    return _city;
  }

  /**
   * Sets city name.
   * @param city City name
   */
  public void setCityName(String city) {
    _city = city;
  }

  /**
   * Gets state name.
   * @return String State name
   */
  public String getState() {
    return _state;
  }

  /**
   * Sets state name.
   * @param state State name
   */
  public void setStateName(String state) {
    _state = state;
  }

  /**
   * Gets zip code.
   * @return String Zip code
   */
  public String getZipCode() {
    return _zip;
  }

  /**
   * Sets zip code.
   * @param zip Zip code
   */
  public void setZipCode(String zip) {
    _zip = zip;
  }

  /**
   * Gets country name.
   * @return String Country name
   */
  public String getCountry() {
    return _country;
  }

  /**
   * Sets country name.
   * @param country Country name
   */
  public void setCountryName(String country) {
    _country = country;
  }

  /**
   * Gets address type.
   * @return String Address type
   */
  public String getAddressType() {
    return _type;
  }

  /**
   * Sets address type.
   * @param type Address type
   */
  public void setAddressType(String type) {
    _type = type;
  }
}
