/*
 * Contract for a customer record extending KMObjectIfc, gathering name, organization, host, serial
 * and account identifiers with an address, email, phone and license. Addresses and emails come
 * three ways: one value, a raw List, or a lookup by plain type string, and Address and Email
 * declare constants for such strings.
 */
package com.sun.vsp.km.valueobj;

import com.sun.vsp.km.framework.KMObjectIfc;

import java.util.List;

public interface Customer extends KMObjectIfc

{

    public boolean allowEmailData();

    public boolean allowEmailReport();

    /**
     * This setter pairs with allowEmailData only by name, and nothing in the interface ties them
     * together.
     */
    public void emailData(boolean emailData);

    public void emailReport(boolean emailReport);

    public Address getAddress();

    public Address getAddressByType(String addressType);

    /**
     * The List is raw, with no declared element type, so callers cast each element.
     */
    public List getAddressList();

    public Email getEmail();

    public String getEmailAddress();

    public Email getEmailByType(String emailType);

    public List getEmailList();

    public String getFirstName();

    public String getFullName();

    public String getHostId();

    public String getLastName();

    public License getLicense();

    public String getMiddleName();

    public String getOrgDescription();

    public String getOrgDivision();

    public String getOrgName();

    public Phone getPhone();

    public String getSerialNumber();

    public String getSunAccount();

    public String getTitle();

    public boolean hasAgreed();

    public boolean isData();

    /**
     * Pairs by name with hasAgreed; License also carries its own agreement flag.
     */
    public void licenseAgreement(boolean isAgreed);

    public void setAddress(Address address);

    public void setData(boolean data);

    public void setEmail(Email email);

    public void setFirstName(String firstName);

    public void setHostId(String hostId);

    public void setLastName(String lastName);

    public void setLicense(License license);

    public void setMiddleName(String middleName);

    public void setOrgDescription(String orgDescription);

    public void setOrgDivision(String orgDivision);

    public void setOrgName(String orgName);

    public void setPhone(Phone phone);

    public void setSerialNumber(String serialNumber);

    public void setSunAccount(String sunAccount);

    public void setTitle(String title);
}
