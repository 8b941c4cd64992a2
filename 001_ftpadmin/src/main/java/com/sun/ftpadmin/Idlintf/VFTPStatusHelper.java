/*
 * Converts VFTPStatus values to and from CORBA streams and Any containers, writing each status as
 * one IDL long that holds its integer value. insert and extract both go through write and read.
 * type builds the enum TypeCode only once and returns it on later calls. In that TypeCode, each
 * member name's position must equal the integer that write emits for that status.
 */
package com.sun.ftpadmin.Idlintf;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class VFTPStatusHelper
{
  /**
   * Cached TypeCode shared by every caller, created on first use and read and written only inside
   * the synchronized type().
   */
  private static TypeCode _type = null;

  private VFTPStatusHelper ()
  {
  }

  public static void insert (Any a, VFTPStatus that)
  {
    OutputStream out = a.create_output_stream ();
    write (out, that);
    // Reading the freshly written stream back into the Any stores the encoded value together with
    // its TypeCode, so extract can later decode it.
    a.read_value (out.create_input_stream (), type ());
  }

  public static VFTPStatus extract (Any a)
  {
    return read (a.create_input_stream ());
  }

  private static final int _memberCount = 4;
  private static String[] _members=null;

  public static synchronized TypeCode type ()
  {
    // Lazy creation inside a synchronized method means the ORB call runs at most once, even with
    // concurrent first callers.
    if (_type == null)
    {
      if (_members == null)
      {
        _members = new String [_memberCount];
        _members[0] = new String ("NOT_AVAILABLE");
        _members[1] = new String ("AVAILABLE");
        _members[2] = new String ("ENABLED");
        _members[3] = new String ("DISABLED");
      }
      _type= ORB.init().create_enum_tc (VFTPStatusHelper.id (), "VFTPStatus", _members);
    }
    return _type;
  }

  public static String id ()
  {
    return "IDL:Idlintf/VFTPStatus:1.0";
  }

  public static VFTPStatus read (InputStream _in)
  {
    int _index = _in.read_long();
    return VFTPStatus.from_int (_index);
  }

  public static void write (OutputStream _out, VFTPStatus _s)
  {
    _out.write_long (_s.value ());
  }
}
