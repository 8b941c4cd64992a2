/*
 * Marshals Time as two longs, hours then minutes, and builds its struct TypeCode on first use.
 * read, write and the TypeCode members must keep the same field order.
 */
package com.sun.ftpadmin.Idlintf;

/**
 * Reads, writes and describes Time values for CORBA streams.
 */
final public class TimeHelper {
	private TimeHelper() {
	}

	public static void write(org.omg.CORBA.portable.OutputStream out, Time t) {
		out.write_long(t.hours);
		out.write_long(t.minutes);
	}

	public static Time read(org.omg.CORBA.portable.InputStream in) {
		Time t = new Time();
		t.hours = in.read_long();
		t.minutes = in.read_long();
		return t;
	}

	/**
	 * Set once by the synchronized type().
	 */
	private static org.omg.CORBA.TypeCode _tc;

	synchronized public static org.omg.CORBA.TypeCode type() {
		if (_tc == null) {
			// One long TypeCode serves both members.
			org.omg.CORBA.TypeCode l = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
			_tc = org.omg.CORBA.ORB.init().create_struct_tc(id(), "Time",
					new org.omg.CORBA.StructMember[] {
						new org.omg.CORBA.StructMember("hours", l, null),
						new org.omg.CORBA.StructMember("minutes", l, null) });
		}
		return _tc;
	}

	public static String id() {
		return "IDL:Idlintf/Time:1.0";
	}
}
