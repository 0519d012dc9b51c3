/*
 * Sends messages to a syslog daemon as UDP datagrams. The constructor resolves the host, localhost
 * by default, and opens one unbound socket; a failed lookup or socket becomes a JSyslogException.
 * syslog then builds each packet from the stored facility and ident and sends it to port 514,
 * printing rather than throwing when the send fails.
 */
package com.sun.vsp.km.util;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class JSyslog implements JSyslogCode {
	private String ident;

	private int option;

	private int facility;

	private String syshost;

	private InetAddress ip;

	private DatagramPacket dp;

	private DatagramSocket ds;

	private boolean debug = false;

	public JSyslog(String ident, int option, int facility)
			throws JSyslogException {
		this(ident, option, facility, "localhost");
	}

	public JSyslog(String ident, int option, int facility, String syshost)
			throws JSyslogException {
		this.ident = ident;
		this.option = option;
		this.facility = facility;
		this.syshost = syshost;

		try {
			ip = InetAddress.getByName(syshost);
			ds = new DatagramSocket();
			if (debug) {
				System.out.println(ip.toString());
			}
		} catch (UnknownHostException e) {
			throw new JSyslogException("Host not found: " + e, KMErrno.EHOSTDOWN);
		} catch (SocketException e) {
			throw new JSyslogException("Could not open socket: " + e, KMErrno.E_KM_SOCKET);

		}
	}

	public static void main(String[] args) {
		try {
			// Open a syslog connection
			JSyslog sl = new JSyslog("MyProgram", LOG_CONS, LOG_USER);
			// Send a syslog message, the message is lost if an error occurs.
			sl.syslog(LOG_CRIT, "Hello world.");
		} catch (JSyslogException e) {
			System.err.println(e);
		}
	}

	public void syslog(int level, String message) {
		// Compute the priority field
		int pri = level | (facility & LOG_FACMASK);

		String b = "<" + new Integer(pri).toString() + ">";
		String tmpstr = b + ident + ": " + message;
		if (debug) {
			System.out.println("tmpstr = " + tmpstr);
			System.out.println("length tmpstr = " + tmpstr.length());
		}
		// getBytes uses the platform's default charset.
		byte[] msg = tmpstr.getBytes();
		dp = new DatagramPacket(msg, msg.length, ip, PORT);
		// Send the datagram
		try {
			ds.send(dp);
		} catch (IOException e) {
			// The printed code 5005 equals KMErrno.EIO.
			System.err
					.println("Failed to send dgram packet. Errno: 5005 " + e.getMessage());
		}
	}

}
