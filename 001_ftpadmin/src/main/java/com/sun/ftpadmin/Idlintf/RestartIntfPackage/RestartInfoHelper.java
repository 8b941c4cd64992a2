/*
 * Converts RestartInfo values to and from CORBA streams and Any values, and describes their layout
 * as a struct TypeCode. write and read handle the three fields in one fixed order: start_time
 * through TimeHelper, then repeat, then repeatType. Because of that shared order, the two methods
 * must change together. insert and extract reuse write and read, and type() builds the TypeCode
 * once and caches it for every later caller.
 */
package com.sun.ftpadmin.Idlintf.RestartIntfPackage;

public final class RestartInfoHelper {
	/**
	 * Cached TypeCode, null until type() first runs, and shared by all callers afterwards.
	 */
	private static org.omg.CORBA.TypeCode _tc;
	private RestartInfoHelper () {
	}
	
	/**
	 * A null s fails with NullPointerException at the first field access, before anything is
	 * written to out.
	 */
	public static void write (org.omg.CORBA.portable.OutputStream out, com.sun.ftpadmin.Idlintf.RestartIntfPackage.RestartInfo s) {
		// This field order must match read() and the member order declared in type(), or values
		// are misread on the other side.
		com.sun.ftpadmin.Idlintf.TimeHelper.write(out, s.start_time);
		out.write_boolean(s.repeat);
		out.write_short(s.repeatType);
	}
	
	public static com.sun.ftpadmin.Idlintf.RestartIntfPackage.RestartInfo read (org.omg.CORBA.portable.InputStream in) {
		// Fields are filled from the stream in the order write() produced them, so the stream must
		// be positioned at the start of a RestartInfo.
		com.sun.ftpadmin.Idlintf.RestartIntfPackage.RestartInfo info = new com.sun.ftpadmin.Idlintf.RestartIntfPackage.RestartInfo();
		info.start_time = com.sun.ftpadmin.Idlintf.TimeHelper.read(in);
		info.repeat = in.read_boolean();
		info.repeatType = in.read_short();
		return info;
	}
	
	public static com.sun.ftpadmin.Idlintf.RestartIntfPackage.RestartInfo extract (org.omg.CORBA.Any any) {
		return read(any.create_input_stream());
	}
	
	public static void insert (org.omg.CORBA.Any any, com.sun.ftpadmin.Idlintf.RestartIntfPackage.RestartInfo s) {
		org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
		write(out, s);
		// Turns the bytes just marshalled back into the Any's value, labelled with the struct
		// TypeCode, so the Any reports RestartInfo as its type.
		any.read_value(out.create_input_stream(), type());
	}
	
	/**
	 * Synchronized so that concurrent first calls cannot race to build and assign _tc.
	 */
	public static synchronized org.omg.CORBA.TypeCode type() {
		if (_tc == null) {
			org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[3];
			 org.omg.CORBA.StructMember startTimeMember = new org.omg.CORBA.StructMember("start_time", com.sun.ftpadmin.Idlintf.TimeHelper.type(), null);
			_members[0] = startTimeMember;
			 // The primitive type codes are looked up by TCKind number, and they must agree with
			 // the boolean and short written by write().
			 org.omg.CORBA.StructMember repeatMember = new org.omg.CORBA.StructMember("repeat", org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(8)), null);
			_members[1] = repeatMember;
			 org.omg.CORBA.StructMember repeatTypeMember = new org.omg.CORBA.StructMember("repeatType", org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.from_int(2)), null);
			_members[2] = repeatTypeMember;
			_tc = org.omg.CORBA.ORB.init().create_struct_tc(id(), "RestartInfo", _members);
		}
		return _tc;
	}
	
	public static String id() {
		return "IDL:Idlintf/RestartIntf/RestartInfo:1.0";
	}
	
}
