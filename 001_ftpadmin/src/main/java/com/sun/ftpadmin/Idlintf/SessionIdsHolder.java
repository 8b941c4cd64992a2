/*
 * Wraps a String array for CORBA out and inout session id arguments, handing marshalling and
 * TypeCode to SessionIdsHelper.
 */
package com.sun.ftpadmin.Idlintf;

/**
 * Holder for a String[] value.
 */
final public class SessionIdsHolder implements org.omg.CORBA.portable.Streamable {
	public String[] value;

	public SessionIdsHolder() {
		this(null);
	}

	public SessionIdsHolder(String[] __arg) {
		value = __arg;
	}

	public void _write(org.omg.CORBA.portable.OutputStream out) {
		// Writes the count and then each id.
		SessionIdsHelper.write(out, value);
	}

	public void _read(org.omg.CORBA.portable.InputStream in) {
		value = SessionIdsHelper.read(in);
	}

	public org.omg.CORBA.TypeCode _type() {
		return SessionIdsHelper.type();
	}
}
