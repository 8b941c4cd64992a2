/*
 * Streamable holder wrapping one SNSConfigInfo for out or inout passing; reading, writing and the
 * type code are all delegated to SNSConfigInfoHelper.
 */
package com.sun.newsadmin.Idlintf.SNSConfigIntfPackage;

import org.omg.CORBA.TypeCode;

public final class SNSConfigInfoHolder implements org.omg.CORBA.portable.Streamable
{
    public SNSConfigInfo value;

    /**
     * Starts with value null until set or read in.
     */
    public SNSConfigInfoHolder() {
        this(null);
    }

    public SNSConfigInfoHolder(SNSConfigInfo s) {
        value = s;
    }

    public void _read(org.omg.CORBA.portable.InputStream input) {
        value = SNSConfigInfoHelper.read(input);
    }

    public void _write(org.omg.CORBA.portable.OutputStream out) {
        SNSConfigInfoHelper.write(out, value);
    }

    public TypeCode _type() {
        return SNSConfigInfoHelper.type();
    }
}
