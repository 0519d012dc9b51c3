package com.sun.vsp.km.valueobj;

/**
 * User license agreement interface describes the license agreement details
 * such as the License Content and whether the user agreed to it.
 */
public interface License {
        
    /**
     * Gets the License Content all lines (os lines if it's multi line)
     * @return the License Content all lines (os lines if it's multi line)
     */
	public StringBuffer getLicenseContent();
	
	/**
	 * Sets the License Content
	 * @param licenseText the License Content
	 */	
	public void setLicenseContent(StringBuffer licenseText);
	
	/**
	 * Indicates if the user agreed to the license
	 * @return true if the user agreed to the license
	 */
	public boolean getLicenseAgreement();
		
	/**
	 * Sets whether the user agreed to the license
	 * @param agreed true if the user agreed to the license
	 */	
	public void setLicenseAgreement(boolean agreed);
	
    /**
     * Gets the name - same as the license content
     * @return the name - same as the license content
     */
	public String getName();

    /**
     * Indicates if the passed object is identical to this object
     * @return a boolean that indicates if the passed object is identical to this object
     */
	public boolean equals(Object obj);
}
