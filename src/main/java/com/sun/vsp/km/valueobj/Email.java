package com.sun.vsp.km.valueobj;

/**
 * Email interface defines Email addresses and the emailType - e.g., work, altn
 */
public interface Email {
    /**
     * These are the email types named for getEmailByType. Interface fields are implicitly public,
     * static and final.
     */
    static final String WORK = "work", ALTN = "altn"; 

    /**
     * Gets the email address
     * @return the email address
     */
	public String getEmailAddress();
	
    /**
     * Gets the email type such as work or altn
     * @return the email type
     */
	public String getEmailType();
	
    /**
     * Gets the name of email, same as the email address
     * @return the name / email address
     */
	public String getName();
	
    /**
     * Indicates if the passed object is identical to this object
     * @return a boolean that indicates if the passed object is identical to this object
     */
	public boolean equals(Object obj); 

}
