/*
 * Holds one FeedSetupIntf reference for out and inout use; reading, writing and the TypeCode all
 * go through FeedSetupIntfHelper, so that class fixes the wire form.
 */
package com.sun.newsadmin.Idlintf;

public final class FeedSetupIntfHolder implements org.omg.CORBA.portable.Streamable
{
  public FeedSetupIntf value;

  public FeedSetupIntfHolder ()
  {
  }

  public FeedSetupIntfHolder (FeedSetupIntf initial)
  {
    value = initial;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = FeedSetupIntfHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    FeedSetupIntfHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return FeedSetupIntfHelper.type ();
  }

}
