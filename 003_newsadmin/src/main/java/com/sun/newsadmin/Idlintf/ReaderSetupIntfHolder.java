/*
 * Holds one ReaderSetupIntf reference for out and inout parameters; _read, _write and _type pass
 * straight to ReaderSetupIntfHelper, which defines the stream form.
 */
package com.sun.newsadmin.Idlintf;

public final class ReaderSetupIntfHolder implements org.omg.CORBA.portable.Streamable
{
  public ReaderSetupIntf value;

  public ReaderSetupIntfHolder ()
  {
  }

  public ReaderSetupIntfHolder (ReaderSetupIntf initial)
  {
    value = initial;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = ReaderSetupIntfHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ReaderSetupIntfHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ReaderSetupIntfHelper.type ();
  }

}
