/*
 * Marshals a string array as a long count followed by each string, and describes it as an alias of
 * an unbounded string sequence.
 */
package com.sun.ftpadmin.Idlintf;

/**
 * Reads, writes and describes SessionIds (a sequence of strings) for CORBA streams.
 */
final public class SessionIdsHelper {
	private SessionIdsHelper() {
	}

	public static void write(org.omg.CORBA.portable.OutputStream out, String[] ids) {
		out.write_long(ids.length);
		for (int i = 0; i < ids.length; i++)
			out.write_string(ids[i]);
	}

	public static String[] read(org.omg.CORBA.portable.InputStream in) {
		// The array is sized from the count on the wire; a negative count makes this allocation
		// throw NegativeArraySizeException.
		String[] ids = new String[in.read_long()];
		for (int i = 0; i < ids.length; i++)
			ids[i] = in.read_string();
		return ids;
	}

	private static org.omg.CORBA.TypeCode _tc;

	synchronized public static org.omg.CORBA.TypeCode type() {
		// A bound of 0 in create_sequence_tc means the sequence has no length limit.
		if (_tc == null)
			_tc = org.omg.CORBA.ORB.init().create_alias_tc(id(), "SessionIds",
					org.omg.CORBA.ORB.init().create_sequence_tc(0,
						org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string)));
		return _tc;
	}

	public static String id() {
		return "IDL:Idlintf/SessionIds:1.0";
	}
}
