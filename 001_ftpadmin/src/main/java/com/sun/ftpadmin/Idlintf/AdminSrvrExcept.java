/*
 * A CORBA user exception carrying a single integer error number, errNum.
 */
package com.sun.ftpadmin.Idlintf;

public final class AdminSrvrExcept extends org.omg.CORBA.UserException
{
  public int errNum;

  /* constructors */
  public AdminSrvrExcept()
  {
  } // ctor

  public AdminSrvrExcept(int _errNum)
  {
    errNum = _errNum;
  } // ctor

}
