/*
 * Moves FeedSetupIntf references through CORBA streams and Any values. write puts the reference
 * out as a generic object; read takes one back and narrows it to the typed interface. The
 * interface TypeCode is made once on first use of type and then reused.
 */
package com.sun.newsadmin.Idlintf;

public final class FeedSetupIntfHelper
{
  private FeedSetupIntfHelper ()
  {
  }

  public static void insert (org.omg.CORBA.Any a, FeedSetupIntf that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static FeedSetupIntf extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      __typeCode = org.omg.CORBA.ORB.init ().create_interface_tc (FeedSetupIntfHelper.id (), "FeedSetupIntf");
    }
    return __typeCode;
  }

  public static String id ()
  {
    return "IDL:Idlintf/FeedSetupIntf:1.0";
  }

  public static FeedSetupIntf read (org.omg.CORBA.portable.InputStream istream)
  {
    return narrow (istream.read_Object ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, FeedSetupIntf value)
  {
    ostream.write_Object ((org.omg.CORBA.Object) value);
  }

  public static boolean _is_a (org.omg.CORBA.Object obj)
  {
    // A null reference passes this check; narrow handles null before calling it.
    if (obj == null)
      return true;
    return obj._is_a (id ());
  }

  /**
   * Example: an object already implementing FeedSetupIntf is returned unchanged; a remote one
   * answering false for this id raises BAD_PARAM; one answering true is wrapped in a new
   * _FeedSetupIntfStub sharing its delegate.
   */
  public static FeedSetupIntf narrow (org.omg.CORBA.Object obj) throws org.omg.CORBA.BAD_PARAM
  {
    if (obj == null)
      return null;
    else if (obj instanceof FeedSetupIntf)
      return (FeedSetupIntf)obj;
    else if (!_is_a (obj))
      throw new org.omg.CORBA.BAD_PARAM ();
    else
    {
      // Only an ObjectImpl can reach this point without a ClassCastException.
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      return new _FeedSetupIntfStub (delegate);
    }
  }

}
