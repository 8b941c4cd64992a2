/*
 * Declares the remote shutdown operations: three getters fill a ShutdownInfoHolder, getStats
 * reports call statistics, shutdown takes an Auth, may throw AdminSrvrExcept and passes session
 * ids through a holder, and shutAdminServer takes no arguments.
 */
package com.sun.ftpadmin.Idlintf;

import com.sun.ftpadmin.Idlintf.ShutdownIntfPackage.ShutdownInfo;
import com.sun.ftpadmin.Idlintf.ShutdownIntfPackage.ShutdownInfoHolder;

public interface ShutdownIntf extends org.omg.CORBA.Object
{
  void getInitDefaultValue (ShutdownInfoHolder shutdownInfo, String msg);
  void getUserDefaultValue (ShutdownInfoHolder shutdownInfo, String msg);
  void getCurrValue (ShutdownInfoHolder shutdownInfo, String msg);
  Stats getStats ();
  void shutdown (ShutdownInfo shutdownInfo, String action, String msg, Auth auth, SessionIdsHolder sessionIds) throws AdminSrvrExcept;
  void shutAdminServer ();
}
