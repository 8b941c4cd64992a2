/*
 * Marshals a VirtualFTP array as a long count followed by each element through VirtualFTPHelper,
 * and describes it as an alias of an unbounded sequence of VirtualFTPHelper's type.
 */
package com.sun.ftpadmin.Idlintf;

/**
 * Reads, writes and describes VFTPList (a sequence of VirtualFTP) for CORBA streams.
 */
final public class VFTPListHelper {
	private VFTPListHelper() {
	}

	public static void write(org.omg.CORBA.portable.OutputStream out, VirtualFTP[] list) {
		out.write_long(list.length);
		for (int i = 0; i < list.length; i++)
			VirtualFTPHelper.write(out, list[i]);
	}

	public static VirtualFTP[] read(org.omg.CORBA.portable.InputStream in) {
		// Allocated from the count on the wire before any element is read.
		VirtualFTP[] list = new VirtualFTP[in.read_long()];
		for (int i = 0; i < list.length; i++)
			list[i] = VirtualFTPHelper.read(in);
		return list;
	}

	private static org.omg.CORBA.TypeCode _tc;

	synchronized public static org.omg.CORBA.TypeCode type() {
		if (_tc == null)
			_tc = org.omg.CORBA.ORB.init().create_alias_tc(id(), "VFTPList",
					org.omg.CORBA.ORB.init().create_sequence_tc(0, VirtualFTPHelper.type()));
		return _tc;
	}

	public static String id() {
		return "IDL:Idlintf/VFTPList:1.0";
	}
}
