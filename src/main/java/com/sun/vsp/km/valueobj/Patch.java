package com.sun.vsp.km.valueobj;

import com.sun.vsp.km.framework.KMObjectIfc;

import java.util.List;

/**
 * Patches currently installed on the target system.
 * The following methods assist to process any patches collected.
 */
public interface Patch extends KMObjectIfc{

    /**
     * Get the patch id
     *
     * @return String patch id
     */
    public String getPatchID();

    /**
     * Sets the patch id
     *
     * @param pid patch id
     */
    public void setPatchID(String pid);

    /**
     * Gets the obsolete packages of the current patch
     *
     * @return List obsolete packages of the current patch
     */
    public List getObsoletes();

    /**
     * Sets the obsolete packages of the current patch
     *
     * @param obsoletes obsolete packages of the current patch
     */
    public void setObsoletes(List obsoletes);

    /**
     * Gets the required packages of the current patch
     *
     * @return List required packages of the current patch
     */
    public List getRequires();

    /**
     * Sets the required packages of the current patch
     *
     * @param requires required packages of the current patch
     */
    public void setRequires(List requires);

    /**
     * Gets the incompatible packages of the current patch
     *
     * @return List incompatible packages of the current patch
     */
    public List getIncompatibles();

    /**
     * Sets the incompatible packages of the current patch
     *
     * @param incompatibles incompatible packages of the current patch
     */
    public void setIncompatibles(List incompatibles);

    /**
     * Gets the packages of the current patch
     *
     * @return List packages of the current patch
     */
    public List getPackages();

    /**
     * Sets the packages of the current patch
     *
     * @param packages packages of the current patch
     */
    public void setPackages(List packages);
}
