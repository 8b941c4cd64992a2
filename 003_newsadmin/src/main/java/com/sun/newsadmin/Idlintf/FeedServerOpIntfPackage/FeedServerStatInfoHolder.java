/*
 * Wraps a FeedServerStatInfo as a Streamable so CORBA can fill or send it through a holder,
 * delegating to FeedServerStatInfoHelper.
 */
package com.sun.newsadmin.Idlintf.FeedServerOpIntfPackage;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class FeedServerStatInfoHolder implements Streamable
{
    public FeedServerStatInfo value;

    public FeedServerStatInfoHolder()
    {
        // Leaves value null, so assign it or call _read before _write dereferences it.
        this(null);
    }

    public FeedServerStatInfoHolder(FeedServerStatInfo initialValue)
    {
        value = initialValue;
    }

    public void _write(OutputStream o)
    {
        FeedServerStatInfoHelper.write(o, value);
    }

    public void _read(InputStream i)
    {
        // Replaces value with a newly read object.
        value = FeedServerStatInfoHelper.read(i);
    }

    public TypeCode _type()
    {
        return FeedServerStatInfoHelper.type();
    }
}
