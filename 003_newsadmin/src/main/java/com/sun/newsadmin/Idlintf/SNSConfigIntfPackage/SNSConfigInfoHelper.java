/*
 * Converts SNSConfigInfo values to and from CORBA streams and Any containers. write and read move
 * the string first and the short second, matching the member order in the TypeCode that type()
 * builds and caches in a static field. insert writes the value and reloads the bytes into the Any
 * with that TypeCode; extract decodes them back through read.
 */
package com.sun.newsadmin.Idlintf.SNSConfigIntfPackage;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;

public final class SNSConfigInfoHelper
{
    private static TypeCode _tc = null;

  
    // Private constructor prevents instantiation:
    private SNSConfigInfoHelper() {}

    /**
     * The string must precede the short; read consumes them in the same order, so changing one
     * side alone breaks decoding.
     */
    public static void write(org.omg.CORBA.portable.OutputStream out, SNSConfigInfo s)
    {   // write the members
        out.write_string(s.configStr);
        out.write_short(s.configType);

    } // write

    public static SNSConfigInfo read(org.omg.CORBA.portable.InputStream in) {
	SNSConfigInfo readInInputs = new SNSConfigInfo();

	readInInputs.configStr = in.read_string();
	readInInputs.configType = in.read_short();


	return readInInputs;
    } // read


    public static SNSConfigInfo extract(Any a)
    {
        return read(a.create_input_stream());
    }

    public static void insert(Any a, SNSConfigInfo s)
    {
        org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
        write(out, s);
        // The Any takes the written bytes together with the struct TypeCode, so extract can later
        // read them back.
        a.read_value(out.create_input_stream(), type());
    }

    /**
     * Synchronized so concurrent first calls build only one TypeCode; configType is described as a
     * short to match write_short.
     */
    public static synchronized TypeCode type()
    {
        if (_tc == null)
        {
            _tc = _tc = ORB.init().create_struct_tc(SNSConfigInfoHelper.id(), "SNSConfigInfo", new org.omg.CORBA.StructMember[] {
                                new org.omg.CORBA.StructMember(
                "configStr", ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null
                ),
                                new org.omg.CORBA.StructMember(
                "configType", ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short), null
                )
            });
        }

        return _tc;
    }

    public static String id()
    {
        return "IDL:Idlintf/SNSConfigIntf/SNSConfigInfo:1.0";
    }


}
