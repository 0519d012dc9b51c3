/*
 * Contract for a software package record extending KMObjectIfc, holding name, instance, version,
 * revision, vendor, stamp, description, base directory, install date, architecture and category
 * lists, and an int status.
 */
package com.sun.vsp.km.valueobj;

import com.sun.vsp.km.framework.KMObjectIfc;

import java.util.Date;
import java.util.List;

public interface Package extends KMObjectIfc

{

    /**
     * Status codes for getPkgStatus and setPkgStatus; the setter takes a plain int, so nothing in
     * its type limits it to these five values.
     */
    public final int PI_INSTALLED = 0;

    public final int PI_PARTIAL = 1;

    public final int PI_PRESVR4 = 2;

    public final int PI_UNKNOWN = 3;

    public final int PI_SPOOLED = 4;

    /**
     * Architecture and categories are raw Lists whose element type is not declared.
     */
    public List getArchitecture();

    public String getBaseDirectory();

    public List getCategories();

    public String getDescription();

    public Date getInstallDate();

    public String getPackageInstance();

    public String getPackageName();

    public int getPkgStatus();

    public String getRevision();

    public String getStamp();

    public String getVendorName();

    public String getVersion();

    public void setArchitecture(List architecture);

    public void setBaseDirectory(String baseDirectory);

    public void setCategories(List categories);

    public void setDescription(String description);

    public void setInstallDate(Date installDate);

    public void setPackageInstance(String packageInstance);

    public void setPackageName(String packageName);

    public void setPkgStatus(int pkgStatus);

    public void setRevision(String revision);

    public void setStamp(String stamp);

    public void setVendorName(String vendorName);

    public void setVersion(String version);
}
