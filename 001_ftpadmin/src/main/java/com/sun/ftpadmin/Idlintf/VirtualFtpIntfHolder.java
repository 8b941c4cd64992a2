/*
 * Holder for a VirtualFtpIntf reference in out or inout parameters; reading narrows the incoming
 * reference through VirtualFtpIntfHelper, and writing and the TypeCode come from the same helper.
 */
package com.sun.ftpadmin.Idlintf;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class VirtualFtpIntfHolder implements Streamable
{
  public VirtualFtpIntf value;

  public VirtualFtpIntfHolder ()
  {
  }

  public VirtualFtpIntfHolder (VirtualFtpIntf initialValue)
  {
    value = initialValue;
  }

  public void _read (InputStream i)
  {
    value = VirtualFtpIntfHelper.read (i);
  }

  public void _write (OutputStream o)
  {
    VirtualFtpIntfHelper.write (o, value);
  }

  public TypeCode _type ()
  {
    return VirtualFtpIntfHelper.type ();
  }
}
