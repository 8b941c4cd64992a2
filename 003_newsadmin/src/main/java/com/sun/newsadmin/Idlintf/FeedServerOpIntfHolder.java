/*
 * A mutable box for one FeedServerOpIntf reference, as CORBA out and inout parameters need; its
 * stream methods and _type hand off to FeedServerOpIntfHelper, which writes the reference as a
 * plain object.
 */
package com.sun.newsadmin.Idlintf;

public final class FeedServerOpIntfHolder implements org.omg.CORBA.portable.Streamable
{
  public FeedServerOpIntf value;

  public FeedServerOpIntfHolder ()
  {
  }

  public FeedServerOpIntfHolder (FeedServerOpIntf initial)
  {
    value = initial;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = FeedServerOpIntfHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    FeedServerOpIntfHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return FeedServerOpIntfHelper.type ();
  }

}
