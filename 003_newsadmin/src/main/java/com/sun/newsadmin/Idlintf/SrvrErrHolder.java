/*
 * Wraps a SrvrErr in a mutable field so it can be passed as an out argument; _write, _read and
 * _type all delegate to SrvrErrHelper.
 */
package com.sun.newsadmin.Idlintf;

/**
 *	Holder for the IDL enum "SrvrErr".
 */
public final class SrvrErrHolder
	implements org.omg.CORBA.portable.Streamable
{
	public SrvrErr value;
	public SrvrErrHolder() {
		this(null);
	}

	public SrvrErrHolder(SrvrErr __arg) {
		value = __arg;
	}

	public void _write(org.omg.CORBA.portable.OutputStream out) {
		SrvrErrHelper.write(out, value);
	}

	public void _read(org.omg.CORBA.portable.InputStream in) {
		value = SrvrErrHelper.read(in);
	}

	public org.omg.CORBA.TypeCode _type() {
		return SrvrErrHelper.type();
	}
}
