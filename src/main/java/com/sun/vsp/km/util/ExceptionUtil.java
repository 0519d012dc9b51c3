/*
 * Turns a throwable's stack trace into a String by printing it to an in-memory buffer.
 */
package com.sun.vsp.km.util;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;

public class ExceptionUtil {

	public static String getStackTrace(Throwable e){
        String s = null;
        try{
            ByteArrayOutputStream b =
                new ByteArrayOutputStream();
            PrintWriter pw= new PrintWriter(b);
        e.printStackTrace(pw);
        // Closing flushes the writer into the buffer; without it the string could be missing text.
        pw.close();
        s = b.toString();
        }catch(Exception ex){ex.printStackTrace();}

        return s;
    }
	
}
