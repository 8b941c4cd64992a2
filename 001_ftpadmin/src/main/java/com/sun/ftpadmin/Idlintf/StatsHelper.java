/*
 * Marshals Stats as a boolean cache flag followed by a long callCount, wraps it in Any values
 * through insert and extract, and builds the struct TypeCode on first call. The member order in
 * type() matches the order that write and read use, so all three must change together.
 */
package com.sun.ftpadmin.Idlintf;

/**
 * Reads, writes and describes Stats values for CORBA streams.
 */
final public class StatsHelper {
	private StatsHelper() {
	}

	public static void write(org.omg.CORBA.portable.OutputStream out, Stats s) {
		out.write_boolean(s.cache);
		out.write_long(s.callCount);
	}

	public static Stats read(org.omg.CORBA.portable.InputStream in) {
		Stats s = new Stats();
		s.cache = in.read_boolean();
		s.callCount = in.read_long();
		return s;
	}

	public static Stats extract(org.omg.CORBA.Any a) {
		return read(a.create_input_stream());
	}

	/**
	 * Writes into a fresh stream from the Any, then reloads the Any from that data with the Stats
	 * TypeCode.
	 */
	public static void insert(org.omg.CORBA.Any a, Stats s) {
		org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
		write(out, s);
		a.read_value(out.create_input_stream(), type());
	}

	/**
	 * Set once by the synchronized type() and reused on later calls.
	 */
	private static org.omg.CORBA.TypeCode _tc;

	synchronized public static org.omg.CORBA.TypeCode type() {
		if (_tc == null) {
			org.omg.CORBA.StructMember[] members = new org.omg.CORBA.StructMember[2];

			members[0] = new org.omg.CORBA.StructMember("cache",
					org.omg.CORBA.ORB.init().get_primitive_tc(
							org.omg.CORBA.TCKind.tk_boolean), null);

			members[1] = new org.omg.CORBA.StructMember("callCount",
					org.omg.CORBA.ORB.init().get_primitive_tc(
							org.omg.CORBA.TCKind.tk_long), null);

			_tc = org.omg.CORBA.ORB.init().create_struct_tc(id(), "Stats",
					members);
		}
		return _tc;
	}

	public static String id() {
		return "IDL:Idlintf/Stats:1.0";
	}
}
