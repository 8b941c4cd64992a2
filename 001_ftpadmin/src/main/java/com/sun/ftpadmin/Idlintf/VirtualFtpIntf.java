/*
 * Remote operations for virtual FTP hosts: listing them with a message returned through a holder,
 * applying an add, delete or update to one entry, and requesting a configuration file by host and
 * name; each may raise AdminSrvrExcept.
 */
package com.sun.ftpadmin.Idlintf;

import org.omg.CORBA.StringHolder;

public interface VirtualFtpIntf extends org.omg.CORBA.Object
{
  VirtualFTP[] getList (Auth auth, StringHolder msg) throws AdminSrvrExcept;

  void changeItem (VirtualFTP item, VListOpr opr, Auth auth, SessionIdsHolder sessionIds) throws AdminSrvrExcept;

  String getConfigFile (String host, String fileName, String[] options) throws AdminSrvrExcept;
}
