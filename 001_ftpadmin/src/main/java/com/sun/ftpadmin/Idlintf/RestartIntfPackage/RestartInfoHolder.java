/*
 * Wraps a mutable RestartInfo reference so it can be passed as an out or inout argument. _write
 * and _read delegate to RestartInfoHelper and replace value in place.
 */
package com.sun.ftpadmin.Idlintf.RestartIntfPackage;

public final class RestartInfoHolder implements org.omg.CORBA.portable.Streamable {
	public RestartInfoHolder() {
		// value starts null, so writing it before it is assigned fails inside
		// RestartInfoHelper.write.
		this(null);
	}  // ctor
	public RestartInfoHolder (com.sun.ftpadmin.Idlintf.RestartIntfPackage.RestartInfo initial) {
		value = initial;
	}  // ctor
	public void _write (org.omg.CORBA.portable.OutputStream out) {
		com.sun.ftpadmin.Idlintf.RestartIntfPackage.RestartInfoHelper.write(out, value);
	}
	public void _read (org.omg.CORBA.portable.InputStream in) {
		value = com.sun.ftpadmin.Idlintf.RestartIntfPackage.RestartInfoHelper.read(in);
	}
	public org.omg.CORBA.TypeCode _type () {
		return com.sun.ftpadmin.Idlintf.RestartIntfPackage.RestartInfoHelper.type();
	}
	public com.sun.ftpadmin.Idlintf.RestartIntfPackage.RestartInfo value;
}
