/*
 * Closed set of three list operations, each a shared instance carrying 0 (add), 1 (delete) or 2
 * (update), so instances can be compared by reference and value() is what goes on the wire.
 */
package com.sun.ftpadmin.Idlintf;

import org.omg.CORBA.BAD_PARAM;

public final class VListOpr
{
  private int _value;
  public static final int _add = 0;
  public static final int _delete = 1;
  public static final int _update = 2;

  public static final VListOpr add = new VListOpr (_add);
  public static final VListOpr delete = new VListOpr (_delete);
  public static final VListOpr update = new VListOpr (_update);

  public int value ()
  {
    return _value;
  }

  /**
   * Maps a wire integer back to its shared instance; for example, 2 returns update, while any
   * other number such as 3 or -1 raises BAD_PARAM.
   */
  public static final VListOpr from_int (int value) throws BAD_PARAM
  {
    switch (value)
    {
      case _add:
        return add;
      case _delete:
        return delete;
      case _update:
        return update;
      default:
        throw new BAD_PARAM ();
    }
  }

  private VListOpr (int value)
  {
    _value = value;
  }
}
