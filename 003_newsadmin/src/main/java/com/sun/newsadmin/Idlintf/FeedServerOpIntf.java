/*
 * Remote CORBA interface for feed server operations. Every method except getStats takes a user
 * name and password and can throw AdminSrvrExcept; these read status, default or current settings,
 * or apply new settings.
 */
package com.sun.newsadmin.Idlintf;

import com.sun.newsadmin.Idlintf.FeedServerOpIntfPackage.FeedServerOpInfo;
import com.sun.newsadmin.Idlintf.FeedServerOpIntfPackage.FeedServerStatInfo;

public interface FeedServerOpIntf extends org.omg.CORBA.Object
{
  Stats getStats ();

  FeedServerStatInfo getFeedServerStatus (String userName, String password) throws AdminSrvrExcept;

  FeedServerOpInfo getDefaultConfig (String userName, String password) throws AdminSrvrExcept;

  FeedServerOpInfo getCurrentConfig (String userName, String password) throws AdminSrvrExcept;

  void setFeedServerOp (FeedServerOpInfo info, String userName, String password) throws AdminSrvrExcept;
} // interface FeedServerOpIntf
