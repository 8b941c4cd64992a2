/*
 * Marshals ReaderServerOpInfo to and from CORBA streams and Any values. write and read move four
 * shorts, then two strings, in a fixed order. type() describes that same order as a lazily built
 * struct TypeCode. insert and extract wrap write and read for Any values.
 */
package com.sun.newsadmin.Idlintf.ReaderServerOpIntfPackage;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Helper class for ReaderServerOpInfo
 */
public final class ReaderServerOpInfoHelper
{
    /**
     * Cached TypeCode. It stays null until the first type() call and is reused after that.
     */
    private static org.omg.CORBA.TypeCode _tc;

    private ReaderServerOpInfoHelper() {}

    public static void write(OutputStream os, ReaderServerOpInfo val)
    {
        // Layout: four shorts (threads, default threads, processes, default processes), then two
        // strings. read and the member array in type() must keep exactly this order, or values
        // land in the wrong fields.
        os.write_short(val.threadsPerProcess);
        os.write_short(val.sysdefThreads);
        os.write_short(val.processesPerServer);
        os.write_short(val.sysdefProc);
        os.write_string(val.snsLastMod);
        os.write_string(val.snsrunLastMod);
    }

    public static ReaderServerOpInfo read(InputStream is)
    {
        // Starts from the no-argument constructor, so every field is taken from the stream in
        // write's order.
        ReaderServerOpInfo val = new ReaderServerOpInfo();
        val.threadsPerProcess = is.read_short();
        val.sysdefThreads = is.read_short();
        val.processesPerServer = is.read_short();
        val.sysdefProc = is.read_short();
        val.snsLastMod = is.read_string();
        val.snsrunLastMod = is.read_string();
        return val;

    }

    public static ReaderServerOpInfo extract(org.omg.CORBA.Any any)
    {
        return read(any.create_input_stream());
    }

    public static void insert(org.omg.CORBA.Any any, ReaderServerOpInfo val)
    {
        OutputStream os = any.create_output_stream();
        write(os, val);
        // Reading the written bytes back through read_value stores the value together with its
        // TypeCode in the Any.
        any.read_value(os.create_input_stream(), type());
    }

    public static synchronized org.omg.CORBA.TypeCode type()
    {
        // Because the method is synchronized, concurrent first calls build the TypeCode only once.
        if (_tc == null)
        {
            // Six entries, one per field. Indexes 0 to 3 are tk_short and 4 to 5 are tk_string,
            // matching write.
            org.omg.CORBA.StructMember _members[] = new org.omg.CORBA.StructMember[6];
            _members[0] = new org.omg.CORBA.StructMember("threadsPerProcess",
                org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short),
                null);
            _members[1] = new org.omg.CORBA.StructMember("sysdefThreads",
                org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short),
                null);
            _members[2] = new org.omg.CORBA.StructMember("processesPerServer",
                org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short),
                null);
            _members[3] = new org.omg.CORBA.StructMember("sysdefProc",
                org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short),
                null);
            _members[4] = new org.omg.CORBA.StructMember("snsLastMod",
                org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string),
                null);
            _members[5] = new org.omg.CORBA.StructMember("snsrunLastMod",
                org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string),
                null);
            _tc = org.omg.CORBA.ORB.init().create_struct_tc(id(), "ReaderServerOpInfo", _members);
        }
        return _tc;
    }

    public static String id()
    {
        return "IDL:Idlintf/ReaderServerOpIntf/ReaderServerOpInfo:1.0";
    }

}
