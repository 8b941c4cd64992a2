/*
 * Holds one VirtualFTP for out or inout passing, with _read, _write and _type handled by
 * VirtualFTPHelper.
 */
package com.sun.ftpadmin.Idlintf;

public final class VirtualFTPHolder implements org.omg.CORBA.portable.Streamable
{
  public VirtualFTP value;

  public VirtualFTPHolder ()
  {
  }

  public VirtualFTPHolder (VirtualFTP initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = VirtualFTPHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    VirtualFTPHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return VirtualFTPHelper.type ();
  }

}
