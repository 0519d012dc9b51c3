package com.sun.vsp.km.ic.reports;

import com.sun.vsp.km.util.KMException;

/**
 * Interface that defines methods to generate IC reports.
 */
public interface ICReportIfc {
  
  /**
   * Returns fully qualified file name of the generated report
   */
  public String getStorageLocation(); 
  
  /**
   * Sets fully qualified name of file
   * @param loc String location
   */
  public void setStorageLocation(String loc); 
  
  /**
   * Generates report 
   * 
   * @throws KMException if any problems while creating report. 
   */
  public void generateReport() throws KMException ;
  
}
