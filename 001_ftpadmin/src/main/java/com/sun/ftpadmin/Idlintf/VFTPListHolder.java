/*
 * Wraps a VirtualFTP array for CORBA out and inout arguments, handing reading, writing and
 * TypeCode to VFTPListHelper.
 */
package com.sun.ftpadmin.Idlintf;

/**
 * Holder for a VirtualFTP[] value.
 */
final public class VFTPListHolder implements org.omg.CORBA.portable.Streamable {
	public VirtualFTP[] value;

	public VFTPListHolder() {
		this(null);
	}

	public VFTPListHolder(VirtualFTP[] __arg) {
		value = __arg;
	}

	public void _write(org.omg.CORBA.portable.OutputStream out) {
		VFTPListHelper.write(out, value);
	}

	public void _read(org.omg.CORBA.portable.InputStream in) {
		// Replaces the held array with a newly read one.
		value = VFTPListHelper.read(in);
	}

	public org.omg.CORBA.TypeCode _type() {
		return VFTPListHelper.type();
	}
}
