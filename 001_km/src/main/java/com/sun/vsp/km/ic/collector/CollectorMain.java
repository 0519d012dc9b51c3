/*
 * Command-line entry that runs a full collection and writes the resulting XML to the path given as
 * its only argument. A placeholder query starts the workers inside Collector. Any query failure is
 * ignored, and whatever was gathered is still saved.
 */
package com.sun.vsp.km.ic.collector;

import com.sun.vsp.km.ic.collector.iccol.Collector;
import com.sun.vsp.km.ic.query.QueryObject;
import com.sun.vsp.km.util.KMException;

public class CollectorMain {
	
	public static void main (String args[]) throws KMException {
		if (args.length != 1) {
			System.out.println("You must specify where collector ouput will go:");
			System.out.println("java -jar installcheck.jar [path + filename for output]");
			return;
		}
		System.setProperty("java.class.path", ".:./icCollector.jar");
		System.out.println("Generating collector output to " + args[0]);
		Collector c = new Collector();
		
		QueryObject q = new QueryObject("nothing", "nothing", "nothing");
		try {
			c.executeQuery(q);
		} catch (Exception e) {
			// The query only triggers the collection; its result is not needed
		}
		c.saveOutput(args[0]);
		System.out.println("Collector output saved to " + args[0]);
	}
	
}
