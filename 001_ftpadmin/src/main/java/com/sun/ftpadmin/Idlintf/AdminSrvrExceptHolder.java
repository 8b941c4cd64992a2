/*
 * Holds an AdminSrvrExcept for a CORBA out or inout argument, handing stream reads, writes and its
 * TypeCode to AdminSrvrExceptHelper.
 */
package com.sun.ftpadmin.Idlintf;

public final class AdminSrvrExceptHolder implements org.omg.CORBA.portable.Streamable
{
  public AdminSrvrExcept value;

  public AdminSrvrExceptHolder ()
  {
  }

  public AdminSrvrExceptHolder (AdminSrvrExcept initial)
  {
    value = initial;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Replaces value with a new instance read from the stream.
    value = AdminSrvrExceptHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    AdminSrvrExceptHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return AdminSrvrExceptHelper.type ();
  }

}
