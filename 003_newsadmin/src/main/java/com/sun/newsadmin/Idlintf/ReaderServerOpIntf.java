/*
 * Remote CORBA interface for reader server operations. Every method except getStats takes a user
 * name and password and can throw AdminSrvrExcept; these return status, default or current
 * settings, or apply new ones.
 */
package com.sun.newsadmin.Idlintf;

import com.sun.newsadmin.Idlintf.ReaderServerOpIntfPackage.ReaderServerOpInfo;
import com.sun.newsadmin.Idlintf.ReaderServerOpIntfPackage.ReaderServerStatInfo;

public interface ReaderServerOpIntf extends org.omg.CORBA.Object
{
  Stats getStats ();

  ReaderServerStatInfo getReaderServerStatus (String userName, String password) throws AdminSrvrExcept;

  ReaderServerOpInfo getDefaultConfig (String userName, String password) throws AdminSrvrExcept;

  ReaderServerOpInfo getCurrentConfig (String userName, String password) throws AdminSrvrExcept;

  void setReaderServerOp (ReaderServerOpInfo info, String userName, String password) throws AdminSrvrExcept;
} // interface ReaderServerOpIntf
