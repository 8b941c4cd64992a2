/*
 * Converts SrvrErr values to and from CORBA streams and Any values, sending each one as its int
 * code. insert writes into a scratch stream and reads that back into the Any together with the
 * enum TypeCode, so the Any holds both the value and its type. type() builds that TypeCode once
 * under the class lock and reuses it afterwards.
 */
package com.sun.newsadmin.Idlintf;

final public class SrvrErrHelper
{
    private SrvrErrHelper() {}

    public static void write(org.omg.CORBA.portable.OutputStream out, SrvrErr s) {
        out.write_long(s.value());
    }

    public static SrvrErr read(org.omg.CORBA.portable.InputStream in) {
        return SrvrErr.from_int(in.read_long());
    }

    public static SrvrErr extract(org.omg.CORBA.Any a) {
        return read(a.create_input_stream());
    }

    public static void insert(org.omg.CORBA.Any a, SrvrErr s) {
        org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
        write(out, s);
        a.read_value(out.create_input_stream(), type());
    }

    private static org.omg.CORBA.TypeCode _tc;
    private static final int _memberCount = 8;
    /**
     * The names are listed in code order, 0 to 7. An enum TypeCode matches a wire value to the
     * name at that position, so this order must follow SrvrErr's constants.
     */
    private static String _members[] = {
        "DB_ERROR",
        "USER_AUTH_FAIL",
        "IncompleteData",
        "CONFIG_DATA_CHANGED",
        "Command_Execution_Error",
        "Timestamp_Mismatch",
        "Unknown_Server_Type",
        "Reader_Setup_Change_Disallowed"
    };

    synchronized public static org.omg.CORBA.TypeCode type() {
        if (_tc == null)
            _tc = org.omg.CORBA.ORB.init().create_enum_tc(id(), "SrvrErr", _members);

        return _tc;
    }

    public static String id() {
        return "IDL:Idlintf/SrvrErr:1.0";
    }
}
