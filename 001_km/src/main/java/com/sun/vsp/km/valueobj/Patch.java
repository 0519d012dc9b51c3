/*
 * Contract for a patch record extending KMObjectIfc: an ID plus raw Lists for packages, requires,
 * obsoletes and incompatibles, with no declared element types.
 */
package com.sun.vsp.km.valueobj;

import com.sun.vsp.km.framework.KMObjectIfc;

import java.util.List;

public interface Patch extends KMObjectIfc

{

    public List getIncompatibles();

    public List getObsoletes();

    public List getPackages();

    public String getPatchID();

    public List getRequires();

    public void setIncompatibles(List list);

    public void setObsoletes(List list);

    public void setPackages(List list);

    public void setPatchID(String patchID);

    public void setRequires(List list);
}
