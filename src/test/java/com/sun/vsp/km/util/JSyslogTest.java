/*
 * Checks that JSyslog.main sends a UDP datagram to port 514 on localhost. It binds a receiver
 * there before the call and compares the text that arrives.
 */
package com.sun.vsp.km.util;

import static org.junit.Assert.assertEquals;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.junit.Test;

public class JSyslogTest {

    @Test
    public void messageReachesTheSyslogPortOfThisHost() throws Exception {
        // On Unix-like systems, binding a port below 1024 usually needs privileges. The bind also
        // fails if a syslog daemon already holds the port. The timeout makes receive throw instead
        // of hanging.
        DatagramSocket syslogd = new DatagramSocket(514, InetAddress.getByName("localhost"));
        syslogd.setSoTimeout(5000);
        try {
            JSyslog.main(new String[0]);
            DatagramPacket packet = new DatagramPacket(new byte[512], 512);
            syslogd.receive(packet);
            // LOG_CRIT (2) in facility LOG_USER (8)
            assertEquals("<10>MyProgram: Hello world.",
                    new String(packet.getData(), 0, packet.getLength()));
        } finally {
            syslogd.close();
        }
    }
}
