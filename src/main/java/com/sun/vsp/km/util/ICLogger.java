/*
 * Writes timestamped entries to a log file. The constructor creates the file and opens a writer
 * that replaces its contents. That writer is static, so logp, itself static, writes to whichever
 * file the most recent constructor opened, and it can only write after one has run.
 */
package com.sun.vsp.km.util;

import java.io.File;
import java.io.FileWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ICLogger {
	File    logFile;
	static FileWriter fw;

	public ICLogger(String fileName) {
		logFile = new File(fileName);
		try {
			logFile.createNewFile();
		} catch(Exception e) {
			System.out.println("Could not create log file.");
		}
		try {
			fw = new FileWriter(logFile);
		} catch(Exception e) {}
	}

	public static void logp(int mask, String className, String classMethod, String text) {

		Date today = new Date();
		DateFormat formatter = new SimpleDateFormat ("MMM d, yyyy hh:mm:ss a");
		String maskstr = null;
		// Masks 1, 2 and 3 give the INFO, WARNING and SEVERE labels. Each entry spans two lines:
		// the timestamp with class and method first, then the label and text.
		switch (mask) {
			case 1: maskstr = "INFO: ";
				break;
			case 2: maskstr = "WARNING: ";
				break;
			case 3: maskstr = "SEVERE: ";
				break;
			default: break;
		}
		String logtxt = formatter.format(today) + " " + className +" "+ classMethod + "\n"+ maskstr + text +"\n";
		try {
			fw.write(logtxt);
			fw.flush();
		} catch(Exception e) {
			System.out.println ("Failed to write to log file.");
		}
	}
}
