/*
 * Converts ReaderServerStatInfo to and from CORBA streams and Any values. Its single string field
 * is moved by write and read, and insert and extract are built on them. insert also tags the Any
 * with the TypeCode from type(), named by id().
 */
package com.sun.newsadmin.Idlintf.ReaderServerOpIntfPackage;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class ReaderServerStatInfoHelper
{
    /**
     * Cached TypeCode. It stays null until the first type() call and is then shared by every
     * caller.
     */
    private static org.omg.CORBA.TypeCode _tc;

    private ReaderServerStatInfoHelper()
    {
    }

    public static void write(OutputStream os, ReaderServerStatInfo val)
    {
        // val must not be null, or this field access throws NullPointerException.
        os.write_string(val.statusMsg);
    }

    public static ReaderServerStatInfo read(InputStream is)
    {
        ReaderServerStatInfo val = new ReaderServerStatInfo();
        val.statusMsg = is.read_string();
        return val;
    }

    public static ReaderServerStatInfo extract(org.omg.CORBA.Any any)
    {
        return read(any.create_input_stream());
    }

    public static void insert(org.omg.CORBA.Any any, ReaderServerStatInfo val)
    {
        OutputStream os = any.create_output_stream();
        write(os, val);
        // Reading the written bytes back through read_value stores both the value and its TypeCode
        // in the Any.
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
            _tc = org.omg.CORBA.ORB.init().create_struct_tc(id(), "ReaderServerStatInfo", _members);
        }
        return _tc;
    }

    public static String id()
    {
        return "IDL:Idlintf/ReaderServerOpIntf/ReaderServerStatInfo:1.0";
    }
}
