/*
 * A mutable container for one ReaderServerOpIntf, used where CORBA needs out or inout parameters;
 * each of its stream methods and _type defer to ReaderServerOpIntfHelper.
 */
package com.sun.newsadmin.Idlintf;

public final class ReaderServerOpIntfHolder implements org.omg.CORBA.portable.Streamable
{
  public ReaderServerOpIntf value;

  public ReaderServerOpIntfHolder ()
  {
  }

  public ReaderServerOpIntfHolder (ReaderServerOpIntf initial)
  {
    value = initial;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = ReaderServerOpIntfHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ReaderServerOpIntfHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ReaderServerOpIntfHelper.type ();
  }

}
