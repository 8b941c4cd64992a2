/*
 * Remote CORBA interface for reader setup. getStats takes no arguments; the config getters and
 * doReaderSetup take a user name and password and can throw AdminSrvrExcept.
 */
package com.sun.newsadmin.Idlintf;

import com.sun.newsadmin.Idlintf.ReaderSetupIntfPackage.ReaderSetupInfo;

public interface ReaderSetupIntf extends org.omg.CORBA.Object
{
  Stats getStats ();

  ReaderSetupInfo getCurrentConfig (String userName, String password) throws AdminSrvrExcept;

  ReaderSetupInfo getDefaultConfig (String userName, String password) throws AdminSrvrExcept;

  void doReaderSetup (ReaderSetupInfo info, String userName, String password) throws AdminSrvrExcept;
} // interface ReaderSetupIntf
