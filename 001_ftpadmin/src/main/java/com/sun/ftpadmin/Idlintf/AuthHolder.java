/*
 * Carries an Auth through CORBA out and inout arguments; its stream methods and TypeCode go to
 * AuthHelper.
 */
package com.sun.ftpadmin.Idlintf;

/**
 * Holder for a Auth value.
 */
final public class AuthHolder implements org.omg.CORBA.portable.Streamable {
	public Auth value;

	public AuthHolder() {
		this(null);
	}

	public AuthHolder(Auth __arg) {
		value = __arg;
	}

	public void _write(org.omg.CORBA.portable.OutputStream out) {
		AuthHelper.write(out, value);
	}

	public void _read(org.omg.CORBA.portable.InputStream in) {
		// Discards the old value and keeps the freshly read one.
		value = AuthHelper.read(in);
	}

	public org.omg.CORBA.TypeCode _type() {
		return AuthHelper.type();
	}
}
