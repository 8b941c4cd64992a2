/*
 * Wraps a ShutdownInfo in a mutable value so it can serve as a CORBA out or inout argument;
 * _write, _read and _type all forward to ShutdownInfoHelper, and _read replaces value with a newly
 * built object.
 */
package com.sun.ftpadmin.Idlintf.ShutdownIntfPackage;

/**
 * Generated from IDL definition of struct "ShutdownInfo"
 */

public final class ShutdownInfoHolder implements org.omg.CORBA.portable.Streamable
{
  public ShutdownInfo value;

  public ShutdownInfoHolder ()
  {
    this(null);
  }

  public ShutdownInfoHolder (ShutdownInfo initial)
  {
    value = initial;
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ShutdownInfoHelper.write(o,value);
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = ShutdownInfoHelper.read(i);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ShutdownInfoHelper.type();
  }

} // class ShutdownInfoHolder
