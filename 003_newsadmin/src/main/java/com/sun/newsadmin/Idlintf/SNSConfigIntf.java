/*
 * Remote CORBA interface whose single call returns current settings, given credentials, or throws
 * AdminSrvrExcept.
 */
package com.sun.newsadmin.Idlintf;

import com.sun.newsadmin.Idlintf.SNSConfigIntfPackage.SNSConfigInfo;

public interface SNSConfigIntf extends org.omg.CORBA.Object
{
  SNSConfigInfo getCurrentConfig (String userName, String password) throws AdminSrvrExcept;
} // interface SNSConfigIntf
