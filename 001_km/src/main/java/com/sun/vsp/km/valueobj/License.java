/*
 * Contract for a license record holding its text as a mutable StringBuffer and a boolean agreement
 * flag.
 */
package com.sun.vsp.km.valueobj;

public interface License {
	public boolean equals(Object obj);

	public boolean getLicenseAgreement();

	public StringBuffer getLicenseContent();

	public String getName();

	public void setLicenseAgreement(boolean isLicenseAgreement);

	public void setLicenseContent(StringBuffer licenseContent);

}
