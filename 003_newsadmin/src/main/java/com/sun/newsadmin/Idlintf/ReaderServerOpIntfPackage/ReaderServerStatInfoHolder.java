/*
 * Wraps a ReaderServerStatInfo as a Streamable so CORBA can fill or send it through a holder, with
 * marshalling delegated to ReaderServerStatInfoHelper.
 */
package com.sun.newsadmin.Idlintf.ReaderServerOpIntfPackage;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ReaderServerStatInfoHolder implements Streamable
{
    public ReaderServerStatInfo value;

    public ReaderServerStatInfoHolder()
    {
        // Leaves value null, so assign it or call _read before _write dereferences it.
        this(null);
    }

    public ReaderServerStatInfoHolder(ReaderServerStatInfo initialValue)
    {
        value = initialValue;
    }

    public void _write(OutputStream o)
    {
        ReaderServerStatInfoHelper.write(o, value);
    }

    public void _read(InputStream i)
    {
        // Replaces value with a newly read object rather than updating the old one.
        value = ReaderServerStatInfoHelper.read(i);
    }

    public TypeCode _type()
    {
        return ReaderServerStatInfoHelper.type();
    }
}
