/*
 * Converts ReaderSetupInfo values to and from CORBA streams and Any containers. write and read
 * move the five string fields in one fixed order, so they must stay in step with each other and
 * with the member order of the struct TypeCode that type() builds. insert writes the value, then
 * loads those bytes back into the Any tagged with that TypeCode, and extract decodes them through
 * read. The TypeCode is built once and cached in a static field shared by all callers.
 */
package com.sun.newsadmin.Idlintf.ReaderSetupIntfPackage;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;

public final class ReaderSetupInfoHelper
{
    /**
     * Stays null until the first type() call builds it; afterwards every call returns this same
     * instance.
     */
    private static TypeCode _tc = null;

  
    // Private constructor prevents instantiation:
    private ReaderSetupInfoHelper() {}

    /**
     * The order here is the wire format: read must consume the same five strings in exactly this
     * sequence, or fields land in the wrong members.
     */
    public static void write(org.omg.CORBA.portable.OutputStream out, ReaderSetupInfo s)
    {   // write the members
        out.write_string(s.remoteHost);
        out.write_string(s.storageLocMt);
        out.write_string(s.stateLocMt);
        out.write_string(s.configLocMt);
        out.write_string(s.adminLastMod);
    } // write

    public static ReaderSetupInfo read(org.omg.CORBA.portable.InputStream in) {
	ReaderSetupInfo readInInputs = new ReaderSetupInfo();

	readInInputs.remoteHost = in.read_string();
	readInInputs.storageLocMt = in.read_string();
	readInInputs.stateLocMt = in.read_string();
	readInInputs.configLocMt = in.read_string();
	readInInputs.adminLastMod = in.read_string();


	return readInInputs;
    } // read


    public static ReaderSetupInfo extract(Any a)
    {
        return read(a.create_input_stream());
    }

    public static void insert(Any a, ReaderSetupInfo s)
    {
        org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
        write(out, s);
        // read_value copies the marshalled bytes into the Any and attaches the struct TypeCode,
        // which is what lets extract later decode them with read.
        a.read_value(out.create_input_stream(), type());
    }

    /**
     * Synchronized, so two threads making the first call cannot both build and store a TypeCode;
     * each member is a string TypeCode named after the matching field.
     */
    public static synchronized TypeCode type()
    {
        if (_tc == null)
        {
            _tc = _tc = ORB.init().create_struct_tc(ReaderSetupInfoHelper.id(), "ReaderSetupInfo", new org.omg.CORBA.StructMember[] {
                                new org.omg.CORBA.StructMember(
                "remoteHost", ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null
                ),
                                new org.omg.CORBA.StructMember(
                "storageLocMt", ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null
                ),
                                new org.omg.CORBA.StructMember(
                "stateLocMt", ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null
                ),
                                new org.omg.CORBA.StructMember(
                "configLocMt", ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null
                ),
                                new org.omg.CORBA.StructMember(
                "adminLastMod", ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null
                )
            });
        }

        return _tc;
    }

    /**
     * Repository id embedded in the TypeCode built above.
     */
    public static String id()
    {
        return "IDL:Idlintf/ReaderSetupIntf/ReaderSetupInfo:1.0";
    }


}
