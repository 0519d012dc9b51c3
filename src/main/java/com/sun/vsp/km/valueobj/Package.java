package com.sun.vsp.km.valueobj;

import com.sun.vsp.km.framework.KMObjectIfc;

import java.util.Date;
import java.util.List;

/**
 * Sofware packages collected from the target system. This interface is prepared 
 * for the value objects that represent software packages. 
 */
public interface Package extends KMObjectIfc {

    /**
     * Package status codes are plain int constants rather than an enum, so setPkgStatus accepts
     * any int. Compare statuses through these names rather than literals. A new code needs a value
     * not already used among 0 to 4, because the codes are only told apart by value.
     */
    public static final int PI_INSTALLED = 0;
    public static final int PI_PARTIAL = 1;
    public static final int PI_PRESVR4 = 2;
    public static final int PI_UNKNOWN = 3;
    public static final int PI_SPOOLED = 4;
    
     /**
     * Get the package status
     *
     * @return int package status
     */
    public int getPkgStatus();

    /**
     * Set the package status
     * @param pkgStatus set the current status of the package
     */
    public void setPkgStatus(int pkgStatus);

    /**
     * Gets the package instance of the current package
     *
     * @return String package instance
     */
    public String getPackageInstance();

    /**
     * Sets the package instance of the current package
     *
     * @param instance package instance of the curront package
     */
    public void setPackageInstance(String instance);

    /**
     * Gets the current package name
     * @return String package name
     */
    public String getPackageName();

    /**
     * Sets the current package name
     *
     * @param pkgName current package name
     */
    public void setPackageName(String pkgName);

    /**
     * Gets the current package architecture
     *
     * @return List package architecture
     */
    public List getArchitecture();
    
    /**
     * Sets the current package architecture
     *
     * @param architecture current package architecture
     */    
    public void setArchitecture(List architecture);

    /**
     * Gets the current package version
     *
     * @return String version
     */
   public String getVersion();
    
    /**
     * Sets the current package version
     *
     * @param version current package version
     */
    public void setVersion(String version);
    
    /**
     * Gets the current package revision
     *
     * @return String current package revision
     */
    public String getRevision();
    
    /**
     * Sets the current package revision
     *
     * @param revision current package revision
     */  
    public void setRevision(String revision);
    
    /**
     * Gets the current package vendor name
     *
     * @return String current package vendor name
     */
    public String getVendorName();
    
    /**
     * Sets the current package vendor name
     *
     * @param vendorName current package vendor name
     */
    public void setVendorName(String vendorName);

    /**
     * Gets the base directory for current package
     *
     * @return String current package base directory
     */
    public String getBaseDirectory();
    
    /**
     * Sets the current package base directory
     *
     * @param baseDirectory current package base directory
     */  
    public void setBaseDirectory(String baseDirectory);

    /**
     * Gets the current package categroies
     *
     * @return List current package categories
     */
    public List getCategories();
    
    /**
     * Sets the current package categories
     *
     * @param categories current package categories
     */
    public void setCategories(List categories);

    /**
     * Gets the timestamp of the current package
     *
     * @return String current package timestamp
     */  
    public String getStamp();
    
    /**
     * Sets the timestamp of the current package
     *
     * @param stamp current package timestamp
     */
    public void setStamp(String stamp);

    /**
     * Gets the description of the packages
     *
     * @return String package description
     */ 
    public String getDescription();
    
    /**
     * Sets the package description
     *
     * @param descr current package description
     */
    public void setDescription(String descr);
    
    /**
     * Gets the date when the package installed
     *
     * @return Date package installeddate
     */
    public Date getInstallDate();

    /**
     * Sets the date when the package installed
     *
     * @param instDate package installeddate
     */
    public void setInstallDate(Date instDate);
}
