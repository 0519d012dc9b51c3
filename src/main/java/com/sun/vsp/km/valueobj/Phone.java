package com.sun.vsp.km.valueobj;

/**
 * An interface for returning Phone object details such as work phone number, 
 * cell phone number, pager number and fax number.
 * The following methods support the details related to Contact Phone numbers.
 */
public interface Phone {
    
    /**
     * Gets the work phone number
     *
     * @return String work phone number
     */
    public String getWorkPhoneNumber();
    
    /**
     * Gets the cell phone number
     *
     * @return String cell phone number
     */
	public String getCellPhoneNumber();
	
    /**
     * Gets the pager phone number
     *
     * @return String pager phone number
     */
	public String getPagerNumber();
	
    /**
     * Gets the fax phone number
     *
     * @return String fax phone number
     */
	public String getFaxNumber();

    /**
     * Gets the name - same as the work phone number
     * @return String the name - same as the work phone number
     */
	public String getName();

    /**
     * Indicates if the given object is equal to this object
     * @return boolean indicating if the given object is equal to this object
     */
	public boolean equals(Object obj);
}
