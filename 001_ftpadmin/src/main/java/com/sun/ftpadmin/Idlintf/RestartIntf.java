/*
 * Declares the remote restart operations: three getters fill a RestartInfoHolder, getStats returns
 * call statistics, and restart takes an Auth, may throw AdminSrvrExcept and passes session ids
 * through a SessionIdsHolder.
 */
package com.sun.ftpadmin.Idlintf;

import com.sun.ftpadmin.Idlintf.RestartIntfPackage.RestartInfo;
import com.sun.ftpadmin.Idlintf.RestartIntfPackage.RestartInfoHolder;

public interface RestartIntf extends org.omg.CORBA.Object
{
  void getInitDefaultValue (RestartInfoHolder restartInfo, String msg);
  void getUserDefaultValue (RestartInfoHolder restartInfo, String msg);
  void getCurrValue (RestartInfoHolder restartInfo, String msg);
  Stats getStats ();
  void restart (RestartInfo restartInfo, String serverAction, String action, Auth auth, SessionIdsHolder sessionIds) throws AdminSrvrExcept;
}
