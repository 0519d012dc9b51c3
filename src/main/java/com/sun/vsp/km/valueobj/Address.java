package com.sun.vsp.km.valueobj;

/**
 * Address interface defines address details
 */
public interface Address {
    /**
     * These are the values getAddressType is documented to return, besides blank. Interface fields
     * are implicitly public, static and final.
     */
    static final String PRI = "primary", SEC = "secondary";

    /**
     * Gets the first line of an address
     * @return the first line of an address
     */
	public String getAddressLineOne();
	
    /**
     * Gets the second line of an address
     * @return the second line of an address
     */
	public String getAddressLineTwo();
	
    /**
     * Gets the city name of an address
     * @return the city name of an address
     */
	public String getCityName();
	
    /**
     * Gets the state name of an address
     * @return the state name of an address
     */
	public String getState();
	
    /**
     * Gets the zip code of an address
     * @return the zip code of an address
     */
	public String getZipCode();

    /**
     * Gets the country of an address
     * @return the country of an address
     */
	public String getCountry();
	
    /**
     * Gets the address type (primary or secondary or blank)
     * @return the address type
     */
	public String getAddressType();
	
    /**
     * Gets the name of an address
     * @return the name of an address
     */
	public String getName();
	
    /**
     * Indicates if the passed object is identical to this object
     * @return a boolean that indicates if the passed object is identical to this object
     */
	public boolean equals(Object obj);

}
