/*
 * Marshals Auth as two strings, admin_usr then admin_psswd, and builds its struct TypeCode on
 * first use. read must consume the fields in the order write produces them, and the TypeCode
 * members follow that order too.
 */
package com.sun.ftpadmin.Idlintf;

/**
 * Reads, writes and describes Auth values for CORBA streams.
 */
final public class AuthHelper {
	private AuthHelper() {
	}

	public static void write(org.omg.CORBA.portable.OutputStream out, Auth a) {
		out.write_string(a.admin_usr);
		out.write_string(a.admin_psswd);
	}

	public static Auth read(org.omg.CORBA.portable.InputStream in) {
		Auth a = new Auth();
		a.admin_usr = in.read_string();
		a.admin_psswd = in.read_string();
		return a;
	}

	/**
	 * Cached by type(), which is synchronized so the TypeCode is built once.
	 */
	private static org.omg.CORBA.TypeCode _tc;

	synchronized public static org.omg.CORBA.TypeCode type() {
		if (_tc == null) {
			// Both members share this one string TypeCode.
			org.omg.CORBA.TypeCode s = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
			_tc = org.omg.CORBA.ORB.init().create_struct_tc(id(), "Auth",
					new org.omg.CORBA.StructMember[] {
						new org.omg.CORBA.StructMember("admin_usr", s, null),
						new org.omg.CORBA.StructMember("admin_psswd", s, null) });
		}
		return _tc;
	}

	public static String id() {
		return "IDL:Idlintf/Auth:1.0";
	}
}
