/*
 * Wraps a ReaderServerOpInfo as a Streamable so CORBA can fill or send it through a holder,
 * delegating to ReaderServerOpInfoHelper.
 */
package com.sun.newsadmin.Idlintf.ReaderServerOpIntfPackage;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ReaderServerOpInfoHolder implements Streamable
{
    public ReaderServerOpInfo value;

    public ReaderServerOpInfoHolder()
    {
        // Leaves value null, so set it or call _read before _write, which dereferences it.
        this(null);
    }

    public ReaderServerOpInfoHolder(ReaderServerOpInfo initialValue)
    {
        value = initialValue;
    }

    public void _write(OutputStream o)
    {
        ReaderServerOpInfoHelper.write(o, value);
    }

    public void _read(InputStream i)
    {
        // Replaces value with a newly read object.
        value = ReaderServerOpInfoHelper.read(i);
    }

    public TypeCode _type()
    {
        return ReaderServerOpInfoHelper.type();
    }
}
