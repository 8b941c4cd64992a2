/*
 * Encodes a VirtualFTP record as a CORBA struct made of three strings and a status enum in a fixed
 * field order, and read rebuilds a new record in that same order. The struct TypeCode built by
 * type embeds the status TypeCode from VFTPStatusHelper. insert and extract on an Any go through
 * write and read.
 */
package com.sun.ftpadmin.Idlintf;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class VirtualFTPHelper
{
  private static TypeCode _type = null;

  private VirtualFTPHelper ()
  {
  }

  public static void insert (Any a, VirtualFTP that)
  {
    OutputStream out = a.create_output_stream ();
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static VirtualFTP extract (Any a)
  {
    return read (a.create_input_stream ());
  }

  public static synchronized TypeCode type ()
  {
    if (_type == null)
    {
      // Member order here must mirror the order used by read and write, because the struct is
      // encoded positionally with no field names on the wire.
      StructMember[] _members = new StructMember[4];
      _members[0] = new StructMember ("virtualHost", // name
          ORB.init().get_primitive_tc(TCKind.tk_string), // type
          null); // type definition
      _members[1] = new StructMember ("ipAddr", // name
          ORB.init().get_primitive_tc(TCKind.tk_string), // type
          null); // type definition
      _members[2] = new StructMember ("vftp_status", // name
          VFTPStatusHelper.type (), // type
          null); // type definition
      _members[3] = new StructMember ("rootDir", // name
          ORB.init().get_primitive_tc(TCKind.tk_string), // type
          null); // type definition
      _type = ORB.init().create_struct_tc (VirtualFTPHelper.id(),
                                           "VirtualFTP",
                                           _members);
    }
    return _type;
  }

  public static String id ()
  {
    return "IDL:Idlintf/VirtualFTP:1.0";
  }

  public static VirtualFTP read (InputStream istream)
  {
    // Each call returns a newly created record; fields are filled strictly in encoding order.
    VirtualFTP value = new VirtualFTP ();
    value.virtualHost = istream.read_string ();
    value.ipAddr = istream.read_string ();
    value.vftp_status = VFTPStatusHelper.read (istream);
    value.rootDir = istream.read_string ();
    return value;
  }

  public static void write (OutputStream ostream, VirtualFTP value)
  {
    // Fields are written back to back, so changing this order without also changing read and
    // type() would shift every later field.
    ostream.write_string (value.virtualHost);
    ostream.write_string (value.ipAddr);
    // The status goes through its own helper, so a null status fails here when its value() is
    // called.
    VFTPStatusHelper.write (ostream, value.vftp_status);
    ostream.write_string (value.rootDir);
  }

} // class VirtualFTPHelper
