/*
 * Converts FeedServerStatInfo to and from CORBA streams and Any values. Its single string field is
 * moved by write and read, and insert and extract are built on them. insert also tags the Any with
 * the lazily built TypeCode from type(), named by id().
 */
package com.sun.newsadmin.Idlintf.FeedServerOpIntfPackage;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class FeedServerStatInfoHelper
{
    /**
     * Cached TypeCode. It stays null until the first type() call and is reused after that.
     */
    private static org.omg.CORBA.TypeCode _tc;

    private FeedServerStatInfoHelper()  {}

    public static void write(OutputStream os, FeedServerStatInfo val)
    {
        // val must not be null, or this field access throws NullPointerException.
        os.write_string(val.statusMsg);
    }

    public static FeedServerStatInfo read(InputStream is)
    {
        FeedServerStatInfo val = new FeedServerStatInfo();
        val.statusMsg = is.read_string();
        return val;

    }

    public static FeedServerStatInfo extract(org.omg.CORBA.Any any)
    {
        return read(any.create_input_stream());
    }

    public static void insert(org.omg.CORBA.Any any, FeedServerStatInfo val)
    {
        OutputStream os = any.create_output_stream();
        write(os, val);

        // Reading the written bytes back through read_value puts both the value and its TypeCode
        // into the Any.
        any.read_value(os.create_input_stream(), type());
    }

    public static synchronized org.omg.CORBA.TypeCode type()
    {
        // Because the method is synchronized, concurrent first calls cannot build two TypeCodes.
        if (_tc == null)
        {
            org.omg.CORBA.StructMember _members[] = new org.omg.CORBA.StructMember[1];
            _members[0] = new org.omg.CORBA.StructMember("statusMsg",
                org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string),
                null);

            // The member list here must match the order used by write and read.
            _tc = org.omg.CORBA.ORB.init().create_struct_tc(id(), "FeedServerStatInfo", _members);
        }
        return _tc;
    }

    public static String id()
    {
        return "IDL:Idlintf/FeedServerOpIntf/FeedServerStatInfo:1.0";
    }

}
