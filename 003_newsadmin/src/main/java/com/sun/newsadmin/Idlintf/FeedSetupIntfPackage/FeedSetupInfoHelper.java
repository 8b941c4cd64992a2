/*
 * Marshals the eleven FeedSetupInfo fields to and from CORBA streams and Any values. write and
 * read walk the fields in one fixed order: ten strings, with the short isaSlave fourth. type()
 * describes that same order in its member array. insert writes into an Any and attaches the
 * TypeCode, and extract reads the fields back through read.
 */
package com.sun.newsadmin.Idlintf.FeedSetupIntfPackage;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class FeedSetupInfoHelper
{
    /**
     * Cached TypeCode. It stays null until type() first runs and is shared by every caller after
     * that.
     */
    private static org.omg.CORBA.TypeCode _tc;

    private FeedSetupInfoHelper() {}

    public static void write(OutputStream os, FeedSetupInfo val)
    {
        // This order is the wire layout, and read and type() must follow it field for field. For
        // example, moving isaSlave would make read take a short where write put a string, so every
        // later field would be misread.
        os.write_string(val.hostname);
        os.write_string(val.organization);
        os.write_string(val.administrator);
        // isaSlave is the only non-string field. It sits at position 3, matching the read_short in
        // read and _members[3] in type().
        os.write_short(val.isaSlave);
        os.write_string(val.slaveOf);
        os.write_string(val.storageLoc);
        os.write_string(val.stateLoc);
        os.write_string(val.logsLoc);
        os.write_string(val.innconfLastMod);
        os.write_string(val.aliasesLastMod);
        os.write_string(val.newsaconfLastMod);
    }

    public static FeedSetupInfo read(InputStream is)
    {
        // The no-argument constructor leaves every field unset, so each value comes only from the
        // stream, in write's order.
        FeedSetupInfo val = new FeedSetupInfo();
        val.hostname = is.read_string();
        val.organization = is.read_string();
        val.administrator = is.read_string();
        val.isaSlave = is.read_short();
        val.slaveOf = is.read_string();
        val.storageLoc = is.read_string();
        val.stateLoc = is.read_string();
        val.logsLoc = is.read_string();
        val.innconfLastMod = is.read_string();
        val.aliasesLastMod = is.read_string();
        val.newsaconfLastMod = is.read_string();

        return val;

    }

    public static FeedSetupInfo extract(org.omg.CORBA.Any any)
    {
        return read(any.create_input_stream());
    }

    public static void insert(org.omg.CORBA.Any any, FeedSetupInfo val)
    {
        OutputStream os = any.create_output_stream();
        write(os, val);

        // The written bytes are read back with type(), so the Any holds both the value and its
        // TypeCode.
        any.read_value(os.create_input_stream(), type());
    }

    public static synchronized org.omg.CORBA.TypeCode type()
    {
        // Because the method is synchronized, the null check and assignment happen together, so
        // concurrent first callers get one TypeCode.
        if (_tc == null)
        {
            // Eleven entries, one per field. Indexes 0 to 10 follow write's order, and index 3 is
            // the only tk_short member.
            org.omg.CORBA.StructMember _members[] = new org.omg.CORBA.StructMember[11];
            _members[0] = new org.omg.CORBA.StructMember("hostname",
                                         org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string),
                                         null);
            _members[1] = new org.omg.CORBA.StructMember("organization",
                                         org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string),
                                         null);
            _members[2] = new org.omg.CORBA.StructMember("administrator",
                                         org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string),
                                         null);
            _members[3] = new org.omg.CORBA.StructMember("isaSlave",
                                         org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short),
                                         null);
            _members[4] = new org.omg.CORBA.StructMember("slaveOf",
                                         org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string),
                                         null);
            _members[5] = new org.omg.CORBA.StructMember("storageLoc",
                                         org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string),
                                         null);
            _members[6] = new org.omg.CORBA.StructMember("stateLoc",
                                         org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string),
                                         null);
            _members[7] = new org.omg.CORBA.StructMember("logsLoc",
                                         org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string),
                                         null);
            _members[8] = new org.omg.CORBA.StructMember("innconfLastMod",
                                         org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string),
                                         null);
            _members[9] = new org.omg.CORBA.StructMember("aliasesLastMod",
                                         org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string),
                                         null);
            _members[10] = new org.omg.CORBA.StructMember("newsaconfLastMod",
                                         org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string),
                                         null);
            // The struct TypeCode embeds the repository id from id(), so changing that string
            // changes the identity of the type on the wire.
            _tc = org.omg.CORBA.ORB.init().create_struct_tc(id(), "FeedSetupInfo", _members);
        }
        return _tc;
    }

    public static String id()
    {
        return "IDL:Idlintf/FeedSetupIntf/FeedSetupInfo:1.0";
    }

}
