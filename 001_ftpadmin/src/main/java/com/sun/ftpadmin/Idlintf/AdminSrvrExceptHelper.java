/*
 * Converts AdminSrvrExcept to and from CORBA streams and Any values. write puts the repository id
 * string first and then errNum as a long, and read consumes them in that same order, so the two
 * must change together. insert and extract go through write and read, and type builds the
 * exception TypeCode once and reuses it.
 */
package com.sun.ftpadmin.Idlintf;

public final class AdminSrvrExceptHelper
{
  private AdminSrvrExceptHelper ()
  {
  }

  public static void insert (org.omg.CORBA.Any a, AdminSrvrExcept that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    write (out, that);
    // Reloads the Any from the bytes just written, tagged with the exception TypeCode.
    a.read_value (out.create_input_stream (), type ());
  }

  public static AdminSrvrExcept extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  /**
   * Built on the first call to type and reused afterwards; type is synchronized so only one thread
   * builds it.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      __typeCode = org.omg.CORBA.ORB.init ().create_exception_tc (AdminSrvrExceptHelper.id (), "AdminSrvrExcept",
        new org.omg.CORBA.StructMember[]
          {
            new org.omg.CORBA.StructMember (
              "errNum",
              org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_long),
              null)
          });
    }
    return __typeCode;
  }

  public static String id ()
  {
    return "IDL:Idlintf/AdminSrvrExcept:1.0";
  }

  public static AdminSrvrExcept read (org.omg.CORBA.portable.InputStream istream)
  {
    AdminSrvrExcept value = null;
    value = new AdminSrvrExcept ();
    // the repository id precedes the members and is discarded
    istream.read_string ();
    value.errNum = istream.read_long ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, AdminSrvrExcept value)
  {
    ostream.write_string (id ());
    ostream.write_long (value.errNum);
  }

}
