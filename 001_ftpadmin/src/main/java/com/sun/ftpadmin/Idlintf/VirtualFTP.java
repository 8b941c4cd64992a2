/*
 * Plain data record for one virtual FTP host, holding its host name, IP address, status and root
 * directory in public fields with no checks, built either empty or with all four values.
 */
package com.sun.ftpadmin.Idlintf;

public final class VirtualFTP
{
  public String virtualHost;
  public String ipAddr;
  public VFTPStatus vftp_status;
  public String rootDir;

  public VirtualFTP ()
  {
  }

  public VirtualFTP (String virtualHost,
                     String ipAddr,
                     VFTPStatus vftp_status,
                     String rootDir)
  {
    this.virtualHost = virtualHost;
    this.ipAddr = ipAddr;
    this.vftp_status = vftp_status;
    this.rootDir = rootDir;
  }

} // class VirtualFTP
