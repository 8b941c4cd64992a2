/*
 * Remote CORBA interface for feed setup. getStats needs no credentials, while the two config
 * getters and doFeedSetup take a user name and password and can throw AdminSrvrExcept.
 */
package com.sun.newsadmin.Idlintf;

import com.sun.newsadmin.Idlintf.FeedSetupIntfPackage.FeedSetupInfo;

public interface FeedSetupIntf extends org.omg.CORBA.Object
{
  Stats getStats ();

  FeedSetupInfo getCurrentConfig (String userName, String password) throws AdminSrvrExcept;

  FeedSetupInfo getDefaultConfig (String userName, String password) throws AdminSrvrExcept;

  void doFeedSetup (FeedSetupInfo info, String userName, String password) throws AdminSrvrExcept;
} // interface FeedSetupIntf
