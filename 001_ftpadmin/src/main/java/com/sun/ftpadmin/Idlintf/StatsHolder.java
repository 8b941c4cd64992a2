/*
 * Carries a Stats value through CORBA out and inout arguments, handing stream work and TypeCode to
 * StatsHelper.
 */
package com.sun.ftpadmin.Idlintf;

/**
 * Holder for a Stats value.
 */
final public class StatsHolder implements org.omg.CORBA.portable.Streamable {
	public Stats value;

	public StatsHolder() {
		this(null);
	}

	public StatsHolder(Stats __arg) {
		value = __arg;
	}

	public void _write(org.omg.CORBA.portable.OutputStream out) {
		StatsHelper.write(out, value);
	}

	public void _read(org.omg.CORBA.portable.InputStream in) {
		value = StatsHelper.read(in);
	}

	public org.omg.CORBA.TypeCode _type() {
		return StatsHelper.type();
	}
}
