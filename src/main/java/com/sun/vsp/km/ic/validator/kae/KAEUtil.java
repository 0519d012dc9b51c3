/*
 * Static helpers that read a text file into a StringBuffer and, through XmlCheckStorage, get a
 * check list's expiration and generation dates to tell days remaining, expiry and age.
 * getExpirationDate feeds getDaysRemaining, which in turn feeds checkListExpired. Read failures
 * become KMException 5002 and check storage failures become KMException 5303.
 */
package com.sun.vsp.km.ic.validator.kae;

import com.sun.eras.common.checkstorage.CheckStorageException;
import com.sun.eras.common.checkstorage.XmlCheckStorage;
import com.sun.vsp.km.util.ExceptionUtil;
import com.sun.vsp.km.util.KMException;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Utility methods to read a file into a StringBuffer and to check the
 * expiration and age of a check list.
 */
public class KAEUtil {
  /**
   * Used by getFile to decode the file bytes.
   */
  protected static String CHARSET_NAME = "UTF-8";
  protected static String VALIDATE_PROPERTY =
      "http://xml.org/sax/features/validation";

  protected static String EXPIRATION_DATE = "expiration_date";


  public KAEUtil() {
  }

  /**
   * Loads the given file into a StringBuffer
   *
   * @param fileName The name of the file to load.
   */
  public static StringBuffer getFile(String fileName)
    throws KMException {

    BufferedReader br = null;
    StringBuffer lines = null;
    String delim = "";
    String line = null;

    // Each line read gets the platform separator appended, so line endings are normalized and the
    // result always ends with a separator unless the file is empty.
    delim = System.getProperties().getProperty("line.separator");
    lines = null;
    br = null;

    try {

      br = new BufferedReader( new InputStreamReader(new FileInputStream(fileName), CHARSET_NAME));
      lines = new StringBuffer();

      while ((line = br.readLine()) != null) {
        lines.append(line + delim);
      }

    }  catch (IOException ex) {
      // The IOException is wrapped, so callers never get a null buffer back.
      throw new KMException(ex.getMessage(), 5002);
    }  finally {
      // Errors on close are ignored so that they cannot hide the result or an earlier read error.
      try {
        if (br != null) {
          br.close();
        }
      }  catch (IOException ex) {
      }
    }

    return (lines);
  }

  /**
   * A list counts as expired only once getDaysRemaining is negative, i.e. a full day or more past
   * its date.
   */
  public static boolean checkListExpired(String fileName)
    throws KMException {
    boolean checkListExpired = false;

    try {
      // Truncation toward zero matters here: 12 hours past expiry gives -43,200,000 / 86,400,000 =
      // 0, so the list is not yet expired.
      if (getDaysRemaining(fileName) < 0) {
        checkListExpired = true;
      } else {
        checkListExpired = false;
      }
    }  catch (KMException ex) {
      throw ex;
    }

    return checkListExpired;
  }

  /**
   * Whole days between now and the expiration date, truncated toward zero by the division and cast
   * to int.
   */
  public static int getDaysRemaining(String fileName)
    throws KMException {
    int daysRemaining = 0;

    try {
      // Example: an expiration 2.5 days ahead gives 216,000,000 / 86,400,000 = 2.
      daysRemaining =
          (int)( (getExpirationDate(fileName) - System.currentTimeMillis()) /
                (60 * 60 * 1000 * 24));
    } catch (KMException ex) {
      throw ex;
    }

    return daysRemaining;
  }

  public static long getExpirationDate(String fileName)
    throws KMException {

    long expirationDate = 0;
    XmlCheckStorage checkstore = null;

    try {
      // The checks are read before the date is queried, in the same order that
      // isChecklistOlderThan uses.
      checkstore = new XmlCheckStorage(fileName);
      checkstore.getChecks();
      expirationDate = checkstore.getExpirationDate().getTime();
    } catch (CheckStorageException ex) {
      // The full stack trace, not just the message, becomes the exception text.
      throw new KMException(ExceptionUtil.getStackTrace(ex), 5303);
    }

    return (expirationDate);

  }
  
 	/**
    * Check to see if the checklist is older than the supplied number of days.
    */
   public static boolean isChecklistOlderThan(int days, String path)
           throws KMException {
       boolean retBool = false;
       XmlCheckStorage checkstore = null;
       long genDate = 0L;

       try {
           checkstore = new XmlCheckStorage(path);
           checkstore.getChecks();
           genDate = checkstore.getGenerationDate().getTime();

           // Age in whole days is compared strictly: with days = 30, an age of 30.9 days truncates
           // to 30 and returns false, while 31 days returns true.
           if (((System.currentTimeMillis() - genDate) / (60L * 60L * 1000L *
                   24L)) > days) {
               retBool = true;
           }
       } catch (CheckStorageException csex) {
           // Storage failures use the same 5303 code as getExpirationDate.
           throw new KMException(ExceptionUtil.getStackTrace(csex), 5303);
       }

       return retBool;
   }
}
