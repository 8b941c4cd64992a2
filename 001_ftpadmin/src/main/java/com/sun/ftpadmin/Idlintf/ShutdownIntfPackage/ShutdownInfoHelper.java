/*
 * Converts ShutdownInfo to and from CORBA streams and Any values, and builds its CORBA struct
 * TypeCode. write and read handle the six fields in one fixed order and hand the nested time to
 * TimeHelper. insert and extract are built on write and read, and insert tags the Any with type(),
 * whose result is cached after the first call.
 */
package com.sun.ftpadmin.Idlintf.ShutdownIntfPackage;

/**
 * Generated from IDL definition of struct "ShutdownInfo"
 */

public final class ShutdownInfoHelper
{
  /**
   * Built lazily by type() and reused afterwards; guarded by that method's class lock.
   */
  private static org.omg.CORBA.TypeCode _tc;

  private ShutdownInfoHelper ()
  {
  }

  /**
   * Field order here must match read exactly, since the stream carries no field names.
   */
  public static void write (org.omg.CORBA.portable.OutputStream $os,
                            ShutdownInfo                       $val)
  {
    $os.write_string($val.shut_message);
    com.sun.ftpadmin.Idlintf.TimeHelper.write($os, $val.abs_shut_time);
    $os.write_short($val.disc_offset_time);
    $os.write_short($val.deny_offset_time);
    $os.write_boolean($val.repeat);
    // The signed Java short is written as an IDL unsigned short and read reverses this, so values
    // above 32767 come back negative.
    $os.write_ushort($val.repeatType);
  }

  public static ShutdownInfo read (org.omg.CORBA.portable.InputStream $is)
  {
    ShutdownInfo $val = new ShutdownInfo ();
    $val.shut_message = $is.read_string();
    $val.abs_shut_time = com.sun.ftpadmin.Idlintf.TimeHelper.read($is);
    $val.disc_offset_time = $is.read_short();
    $val.deny_offset_time = $is.read_short();
    $val.repeat = $is.read_boolean();
    $val.repeatType = $is.read_ushort();
    return $val;
  }

  public static ShutdownInfo extract (org.omg.CORBA.Any any)
  {
    return read(any.create_input_stream());
  }

  public static void insert (org.omg.CORBA.Any any, ShutdownInfo $val)
  {
    org.omg.CORBA.portable.OutputStream $os = any.create_output_stream();
    write($os, $val);
    // Copies the written bytes into the Any together with the struct TypeCode, so the Any holds
    // both value and type.
    any.read_value($os.create_input_stream(), type());
  }

  public static synchronized org.omg.CORBA.TypeCode type ()
  {
    int $length;
    org.omg.CORBA.StructMember[] $members = null;
    // Only the first call builds the member list; each member's TypeCode must match the kind used
    // by write and read.
    if (_tc == null) {
      $length = 6;
      $members = new org.omg.CORBA.StructMember[$length];

      $members[0] = new org.omg.CORBA.StructMember("shut_message", org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
      $members[1] = new org.omg.CORBA.StructMember("abs_shut_time", com.sun.ftpadmin.Idlintf.TimeHelper.type(), null);
      $members[2] = new org.omg.CORBA.StructMember("disc_offset_time", org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short), null);
      $members[3] = new org.omg.CORBA.StructMember("deny_offset_time", org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short), null);
      $members[4] = new org.omg.CORBA.StructMember("repeat", org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean), null);
      $members[5] = new org.omg.CORBA.StructMember("repeatType", org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_ushort), null);
      _tc = org.omg.CORBA.ORB.init().create_struct_tc(id(), "ShutdownInfo", $members);
    }
    return _tc;
  }

  public static String id ()
  {
    return "IDL:Idlintf/ShutdownIntf/ShutdownInfo:1.0";
  }

} // class ShutdownInfoHelper
