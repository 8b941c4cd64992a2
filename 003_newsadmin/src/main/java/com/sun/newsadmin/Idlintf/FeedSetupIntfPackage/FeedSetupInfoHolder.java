/*
 * Wraps a FeedSetupInfo as a Streamable so CORBA can fill or send it through a holder, delegating
 * to FeedSetupInfoHelper.
 */
package com.sun.newsadmin.Idlintf.FeedSetupIntfPackage;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class FeedSetupInfoHolder implements Streamable
{
    public FeedSetupInfo value;

    public FeedSetupInfoHolder()
    {
        // Leaves value null, so set it or call _read before _write dereferences it.
        this(null);
    }

    public FeedSetupInfoHolder(FeedSetupInfo initialValue)
    {
        value = initialValue;
    }

    public void _write(OutputStream o)
    {
        FeedSetupInfoHelper.write(o, value);
    }

    public void _read(InputStream i)
    {
        // Replaces value with a newly read object.
        value = FeedSetupInfoHelper.read(i);
    }

    public TypeCode _type()
    {
        return FeedSetupInfoHelper.type();
    }
}
