/*
 * An IDL enum as a class: four shared instances carry the codes 0 to 3, and from_int maps a code
 * back to its instance.
 */
package com.sun.ftpadmin.Idlintf;

import org.omg.CORBA.BAD_PARAM;

public final class VFTPStatus
{
  private int _value;
  public static final int _NOT_AVAILABLE = 0;
  public static final int _AVAILABLE = 1;
  public static final int _ENABLED = 2;
  public static final int _DISABLED = 3;

  public static final VFTPStatus NOT_AVAILABLE = new VFTPStatus (_NOT_AVAILABLE);
  public static final VFTPStatus AVAILABLE = new VFTPStatus (_AVAILABLE);
  public static final VFTPStatus ENABLED = new VFTPStatus (_ENABLED);
  public static final VFTPStatus DISABLED = new VFTPStatus (_DISABLED);

  public int value ()
  {
    return _value;
  }

  /**
   * Codes outside 0 to 3 raise BAD_PARAM; from_int(2) returns the shared ENABLED, so instances can
   * be compared with ==.
   */
  public static final VFTPStatus from_int (int value) throws BAD_PARAM
  {
    switch (value)
    {
      case _NOT_AVAILABLE:
        return NOT_AVAILABLE;
      case _AVAILABLE:
        return AVAILABLE;
      case _ENABLED:
        return ENABLED;
      case _DISABLED:
        return DISABLED;
      default:
        throw new BAD_PARAM ();
    }
  }

  /**
   * Private so only the four constants exist.
   */
  private VFTPStatus (int value)
  {
    _value = value;
  }
}
