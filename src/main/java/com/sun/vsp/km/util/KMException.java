/*
 * Checked exception that carries a numeric KM error code and the text looked up for that code,
 * alongside the usual message.
 */
package com.sun.vsp.km.util;

import com.sun.vsp.km.ic.util.LogMessageLookup;

/**
 * Exception class - This class has for now just errno and 
 * associated error string.
 */
public class KMException extends Exception implements KMErrno{
	private long errCode;
	private String errStr;

	public KMException(){
		this("Uknown option exception", E_KM_UNKNOWN);
	}

	/**
	 * No message is passed to the superclass here, so getMessage starts with its fallback text.
	 */
	public KMException(long errCode){
		setErrorCode(errCode);
		setErrorString(lookupErrorString(errCode));
	}

	public KMException(String s){
		this(s, E_KM_NOERRNUM);
	}

	public KMException(String s, long errCode){
		super(s);
		setErrorCode(errCode);
		setErrorString(lookupErrorString(errCode));
	}

	public long getErrorCode(){
		return this.errCode;
	}

	public String getErrorString(){
		return this.errStr;
	}

	/**
	 * Appends the code and its looked-up text to the message. For message "x" and EIO, the result
	 * starts "x : Error code = 5005: Error string = ".
	 */
	public String getMessage(){
		String msg = super.getMessage();
		if(msg == null){
			msg = "No detailed message set";
		}
		return msg + " : " +
				"Error code = " + getErrorCode() + ": " +
				"Error string = " + getErrorString();
	}

	private String lookupErrorString(long errno){
		return LogMessageLookup.getMessage(errno);
	}

	private void setErrorCode(long errno){
		this.errCode = errno;
	}

	private void setErrorString(String errstr){
		this.errStr = errstr;
	}
}
