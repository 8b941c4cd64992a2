/*
 * Wraps a single VFTPStatus so it can travel as an out or inout argument, with reading, writing
 * and the TypeCode all delegated to VFTPStatusHelper.
 */
package com.sun.ftpadmin.Idlintf;

public final class VFTPStatusHolder implements org.omg.CORBA.portable.Streamable
{
  public VFTPStatus value;

  public VFTPStatusHolder ()
  {
  }

  public VFTPStatusHolder (VFTPStatus initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = VFTPStatusHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    VFTPStatusHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return VFTPStatusHelper.type ();
  }

}
