/*
 * Command-line entry point that takes exactly one argument, the output path. It builds a
 * Collector, runs a query only to make its BaseTable collect data, and writes the collected XML
 * document to that path.
 */
package com.sun.vsp.km.ic.collector;

import com.sun.vsp.km.ic.collector.iccol.Collector;
import com.sun.vsp.km.ic.query.QueryObject;
import com.sun.vsp.km.util.KMException;

public class CollectorMain {

    public static void main(String[] args) throws KMException {
        
        if (args.length != 1)
        {
        	System.out.println("You must specify where collector ouput will go:");
        	System.out.println("java -jar installcheck.jar [path + filename for output]");
        	return;
        }
        
        System.setProperty("java.class.path",".:./icCollector.jar");
        System.out.println("Generating collector output to "+args[0]);
        
        Collector collector = new Collector();
        
        QueryObject qo = new QueryObject("nothing", "nothing", "nothing");
        
        // Any query failure is dropped so saving still runs, possibly writing only what was
        // gathered before the failure.
        try {
        collector.executeQuery(qo);
        } catch (Exception e) {
        }

        collector.saveOutput(args[0]);
        System.out.println("Collector output saved to "+args[0]);
    }

}
