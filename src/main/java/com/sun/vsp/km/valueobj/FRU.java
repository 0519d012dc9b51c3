package com.sun.vsp.km.valueobj;

import com.sun.vsp.km.framework.KMObjectIfc;

import java.util.Date;

/**
 * Field Replaceable Unit (sub component like memory, power supply, disk, 
 * hardware config) which may affect the system; this interface defies 
 * required methods. 
 */
public interface FRU extends KMObjectIfc {
    
    /**
     * Get the FRU name
     *
     * @return String the FRU name
     */
    public String getFRUName();

    /**
     * Set the FRU name
     *
     * @param fru_name the FRU name
     */
    public void setFRUName(String fru_name);
    
    /**
     * Gets the date stamp on which FRU is checked
     *
     * @return Date date stamp
     */
    public Date getFRUTimeStamp();

    /**
     * Sets the date stamp on which FRU is checked
     *
     * @param fru_timeStamp date stamp
     */
    public void setFRUTimeStamp(Date fru_timeStamp);
        
    /**
     * Gets description of FRU
     *
     * @return String description of FRU
     */
    public String getFRUDescription();
    
    /**
     * Set description of FRU
     *
     * @param fru_description description of FRU
     */
    public void setFRUDescription(String fru_description);
    
    /**
     * Gets the file name or location of the FRU
     *
     * @return filename or FRU location
     */
    public String getFRUManLoc();
    
    /**
     * Sets the file name or FRU location
     *
     * @param fru_manLoc filename or FRU location
     */
    public void setFRUManLoc(String fru_manLoc);

    /**
     * Gets the Sun part number of the FRU
     *
     * @return Sun part number of the FRU
     */
    public String getFRUSunPartNum();
    
    /**
     * Sets the Sun part number of the FRU
     *
     * @param fru_sunPartNum Sun part number of the FRU
     */
    public void setFRUSunPartNum(String fru_sunPartNum);
    
    /**
     * Gets the Sun serial number of the FRU
     *
     * @return Sun serial number of the FRU
     */
    public String getFRUSunSerialNum();

    /**
     * Sets the Sun serial number of the FRU
     *
     * @param fru_sunSerialNum Sun serial number of the FRU
     */ 
    public void setFRUSunSerialNum(String fru_sunSerialNum);
    
    /**
     * Gets the vendor name (make of the product) of the FRU
     *
     * @return vendor name (make of the product) of the FRU
     */
    public String getFRUVendorName();
    
    /**
     * Sets the vendor name (make of the product) of the FRU
     * @param fru_vendorName Verdor name (make of the product) of the FRU
     */
    public void setFRUVendorName (String fru_vendorName);

    /**
     * Gets the dash (which relates to a specific SKU number) of the FRU
     *
     * @return dash number of the FRU
     */
    public int getFRUDashLevel();
    
    /**
     * Sets the dash (which relates to a specific SKU number) of the FRU
     *
     * @param fru_dashLevel dash number of the FRU
     */
    public void setFRUDashLevel(int fru_dashLevel);

    /**
     * Gets the revision number of the FRU
     *
     * @return revision number of the FRU
     */
    public int getFRURevLevel();
    
    /**
     * Sets the revision number of the FRU
     * @param fru_revLevel revision number of the FRU
     */
    public void setFRURevLevel(int fru_revLevel);

    /**
     * Gets the short name of the FRU
     *
     * @return short name of the FRU
     */
    public String getFRUShortName();

    /**
     * Sets the short name of the FRU
     * @param fru_shortName short name of the FRU
     */
    public void setFRUShortName(String fru_shortName);        
}
