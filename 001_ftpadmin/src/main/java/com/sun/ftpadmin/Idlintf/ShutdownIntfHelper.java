/*
 * Moves ShutdownIntf references into and out of CORBA streams and Any values, and narrows generic
 * object references to ShutdownIntf. read takes an object reference from the stream and passes it
 * through narrow, which returns local implementations as they are, wraps remote ones in a
 * _ShutdownIntfStub sharing their delegate, and rejects objects of another interface.
 */
package com.sun.ftpadmin.Idlintf;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Delegate;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public final class ShutdownIntfHelper
{
  /**
   * Built once by type() under its lock.
   */
  private static TypeCode _type = null;

  private ShutdownIntfHelper ()
  {
  }
  
  public static void insert (Any a, ShutdownIntf that)
  {
    OutputStream out = a.create_output_stream ();
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static ShutdownIntf extract (Any a)
  {
    return read (a.create_input_stream ());
  }

  public static synchronized TypeCode type ()
  {
    if (_type == null)
    {
      _type = ORB.init().create_interface_tc (ShutdownIntfHelper.id (),"ShutdownIntf");
    }
    return _type;
  }

  public static String id ()
  {
    return "IDL:Idlintf/ShutdownIntf:1.0";
  }

  public static ShutdownIntf read (InputStream istream)
  {
    return narrow (istream.read_Object ());
  }

  public static void write (OutputStream ostream, ShutdownIntf value)
  {
    ostream.write_Object (value);
  }

  public static ShutdownIntf narrow (org.omg.CORBA.Object obj) throws BAD_PARAM
  {
    // Null passes through; an object that fails the remote _is_a check for this repository id
    // raises BAD_PARAM.
    if (obj == null)
      return null;
    else if (obj instanceof ShutdownIntf)
      return (ShutdownIntf)obj;
    else if (!obj._is_a (id()))
      throw new BAD_PARAM ();
    else
    {
      // The stub reuses the object's delegate, so its calls reach the same remote object.
      Delegate delegate = ((ObjectImpl)obj)._get_delegate();
      return new _ShutdownIntfStub (delegate);
    }
  }

  public static boolean _is_a (org.omg.CORBA.Object obj)
  {
    // A null reference counts as matching.
    if (obj== null)
    {
      return true;
    } 
    return obj._is_a (id());
  }
}
