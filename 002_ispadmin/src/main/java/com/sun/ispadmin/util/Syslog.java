package com.sun.ispadmin.util;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Sends messages to the syslog daemon of a host (the local one unless
 * open names another) as BSD syslog datagrams on UDP port 514.
 */
public class Syslog
 {
	private static InetAddress host;
	private static String ident = "";
	private static DatagramSocket socket;

	public static synchronized void open (String hostName, String name, int options) throws SyslogException
	 {
		try {
			host = hostName == null ? InetAddress.getLoopbackAddress() : InetAddress.getByName(hostName);
			ident = name;
			if (socket == null)
				socket = new DatagramSocket();
		} catch (Exception e) {
			throw new SyslogException(e.toString());
		}
	 }

	public static synchronized void log (int facility, int level, String msg) throws SyslogException
	 {
		if (socket == null)
			throw new SyslogException("Syslog not open");
		byte[] b = ("<" + (facility * 8 + level) + ">" + ident + ": " + msg).getBytes();
		try {
			socket.send(new DatagramPacket(b, b.length, host, 514));
		} catch (Exception e) {
			throw new SyslogException(e.toString());
		}
	 }
 }
