/*
 * Streamable holder that wraps one ReaderSetupInfo for passing as an out or inout value; _read,
 * _write and _type all delegate to ReaderSetupInfoHelper.
 */
package com.sun.newsadmin.Idlintf.ReaderSetupIntfPackage;

import org.omg.CORBA.TypeCode;

public final class ReaderSetupInfoHolder implements org.omg.CORBA.portable.Streamable
{
    public ReaderSetupInfo value;

    /**
     * value stays null until a caller sets it or _read fills it.
     */
    public ReaderSetupInfoHolder() {
        this(null);
    }

    public ReaderSetupInfoHolder(ReaderSetupInfo s) {
        value = s;
    }

    public void _read(org.omg.CORBA.portable.InputStream input) {
        value = ReaderSetupInfoHelper.read(input);
    }

    public void _write(org.omg.CORBA.portable.OutputStream out) {
        ReaderSetupInfoHelper.write(out, value);
    }

    public TypeCode _type() {
        return ReaderSetupInfoHelper.type();
    }
}
