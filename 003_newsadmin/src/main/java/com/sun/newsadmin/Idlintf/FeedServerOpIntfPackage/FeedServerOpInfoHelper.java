/*
 * Converts FeedServerOpInfo to and from CORBA streams and Any values. write and read move its
 * single short field, and insert and extract are built on them. insert also tags the Any with the
 * TypeCode from type(), which embeds the repository id returned by id().
 */
package com.sun.newsadmin.Idlintf.FeedServerOpIntfPackage;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class FeedServerOpInfoHelper
{
    /**
     * Cached TypeCode. It stays null until the first type() call and is then shared by every later
     * caller.
     */
    private static org.omg.CORBA.TypeCode _tc;

    // It is useless to have instances of this class
    private FeedServerOpInfoHelper()
    {
    }

    public static void write(OutputStream os, FeedServerOpInfo val)
    {
        // val must not be null, or this field access throws NullPointerException.
        os.write_short(val.allowConnections);

    }

    public static FeedServerOpInfo read(InputStream is)
    {
        // Each call returns a new object, so callers never share a decoded struct.
        FeedServerOpInfo val = new FeedServerOpInfo();
        val.allowConnections = is.read_short();

        return val;
    }

    public static FeedServerOpInfo extract(org.omg.CORBA.Any any)
    {
        return read(any.create_input_stream());
    }

    public static void insert(org.omg.CORBA.Any any, FeedServerOpInfo val)
    {
        OutputStream os = any.create_output_stream();
        write(os, val);

        // Reading the written bytes back through read_value stores both the value and its TypeCode
        // in the Any.
        any.read_value(os.create_input_stream(), type());
    }

    public static synchronized org.omg.CORBA.TypeCode type()
    {
        // Because the method is synchronized, concurrent first calls build only one TypeCode.
        if (_tc == null)
        {
            org.omg.CORBA.StructMember _members[] = new org.omg.CORBA.StructMember[1];
            _members[0] = new org.omg.CORBA.StructMember("allowConnections",
                org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short),
                null);

            _tc = org.omg.CORBA.ORB.init().create_struct_tc(id(), "FeedServerOpInfo", _members);
        }
        return _tc;
    }

    public static String id()
    {
        return "IDL:Idlintf/FeedServerOpIntf/FeedServerOpInfo:1.0";
    }

}
