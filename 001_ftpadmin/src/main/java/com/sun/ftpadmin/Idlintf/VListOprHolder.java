/*
 * Carries a VListOpr across an out or inout parameter, delegating encoding, decoding and the
 * TypeCode to VListOprHelper.
 */
package com.sun.ftpadmin.Idlintf;

public final class VListOprHolder implements org.omg.CORBA.portable.Streamable
{
  public VListOpr value;

  public VListOprHolder ()
  {  
  }

  public VListOprHolder (VListOpr initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = VListOprHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    VListOprHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return VListOprHelper.type ();
  }
  
}
