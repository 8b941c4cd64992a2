/*
 * Marshals a VListOpr as a single IDL long and rebuilds it through VListOpr.from_int, so an
 * unknown number read from a stream surfaces as BAD_PARAM. insert and extract on an Any reuse
 * write and read. type creates the enum TypeCode once and caches it for later calls.
 */
package com.sun.ftpadmin.Idlintf;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class VListOprHelper
{
  private static TypeCode _type = null;

  private VListOprHelper ()
  {
  }

  public static void insert (Any a, VListOpr that)
  {
    OutputStream out = a.create_output_stream ();
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static VListOpr extract (Any a)
  {
    return read (a.create_input_stream ());
  }

  private static final int _memberCount = 3;
  private static String[] _members=null;

  public static synchronized TypeCode type ()
  {
    if (_type == null)
    {
      if (_members == null)
      {
        // Names must sit at the positions matching the integer codes: index 0 is add, 1 delete and
        // 2 update; reordering them would mislabel values.
        _members = new String [_memberCount];
        _members[0] = new String ("add");
        _members[1] = new String ("delete");
        _members[2] = new String ("update");
      }
      _type = ORB.init().create_enum_tc (VListOprHelper.id (), "VListOpr", _members);
    }
    return _type;
  }

  public static String id ()
  {
    return "IDL:Idlintf/VListOpr:1.0";
  }

  public static VListOpr read (InputStream _in)
  {
    int _index = _in.read_long ();
    return VListOpr.from_int (_index);
  }

  public static void write (OutputStream _out, VListOpr _s)
  {
    _out.write_long (_s.value ());
  }

}
