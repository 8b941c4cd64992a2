/*
 * Wraps a FeedServerOpInfo as a Streamable so CORBA can fill or send it through a holder, with all
 * marshalling and type lookup delegated to FeedServerOpInfoHelper.
 */
package com.sun.newsadmin.Idlintf.FeedServerOpIntfPackage;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class FeedServerOpInfoHolder implements Streamable
{
    public FeedServerOpInfo value;

    public FeedServerOpInfoHolder()
    {
        // Leaves value null, so it must be set or filled by _read before _write, which
        // dereferences it.
        this(null);
    }

    public FeedServerOpInfoHolder(FeedServerOpInfo initialValue)
    {
        value = initialValue;
    }

    public void _write(OutputStream o)
    {
        FeedServerOpInfoHelper.write(o, value);
    }

    public void _read(InputStream i)
    {
        // Replaces value with a newly read object instead of updating the old one.
        value = FeedServerOpInfoHelper.read(i);
    }

    public TypeCode _type()
    {
        return FeedServerOpInfoHelper.type();
    }
}
