/*
 * Re-enables FTP service for one host through the admin interface. restart checks the caller's
 * credentials, resolves the host's configuration file, runs ftpshut with the enable argument on
 * it, and then asks the virtual FTP servant to update the host's list entry. Both the file lookup
 * and the update go through virtualftpref and need the session id the client last received; a
 * stale id fails there.
 */
package com.sun.ftpadmin.server;

import com.sun.ftpadmin.Idlintf.AdminSrvrExcept;
import com.sun.ftpadmin.Idlintf.Auth;
import com.sun.ftpadmin.Idlintf.RestartIntfPackage.RestartInfo;
import com.sun.ftpadmin.Idlintf.RestartIntfPackage.RestartInfoHolder;
import com.sun.ftpadmin.Idlintf.SessionIdsHolder;
import com.sun.ftpadmin.Idlintf.Stats;
import com.sun.ftpadmin.Idlintf.VFTPStatus;
import com.sun.ftpadmin.Idlintf.VListOpr;
import com.sun.ftpadmin.Idlintf.VirtualFTP;
import com.sun.ftpadmin.Idlintf.VirtualFtpIntf;
import com.sun.ftpadmin.Idlintf._RestartIntfImplBase;
import com.sun.ispadmin.be.Persist;
import com.sun.ispadmin.util.ExecCommand;
import com.sun.ispadmin.util.Log;
import com.sun.ispadmin.util.TypeUtil;

import java.util.Vector;

import org.omg.CORBA.SystemException;

public class RestartImpl
	extends _RestartIntfImplBase {
	/* 
	 * Private variables
	 */
	private Persist nc;
	private Log slog;
	private static int count;
	private static boolean cache_updated;
	private VirtualFtpIntf virtualftpref;
	private  String isp_ip_addr;
	private String ispHost;
	// Get handle on AdminServer, for checkAuth() method
	private FTPAdminServer admSrvr;
	/**
	 * Connecting to the naming context's ORB makes this servant reachable for remote calls; the
	 * other fields are copied from the server object.
	 */
	public RestartImpl(FTPAdminServer fas) throws Exception {
		this.nc = fas.namingContext;
		this.slog = fas.slog;
		this.nc.orb.connect(this);
		this.virtualftpref = fas.virtualftpref;
		this.ispHost = fas.ispHost;
		this.isp_ip_addr = fas.isp_ip_addr;
		this.admSrvr = fas;
	}
	/*
 	 * Implementation of interface RestartIntf method
 	 */
	public void getInitDefaultValue(RestartInfoHolder info, String hostName) {
	}
	/*
 	 * Implementation of interface RestartIntf method
 	 */
	public void getUserDefaultValue(RestartInfoHolder info, String hostName) {
		
	}
	/*
 	 * Implementation of interface RestartIntf method
 	 */
	public void getCurrValue(RestartInfoHolder info, String hostName) {
	}
	/*
 	 * Implementation of interface RestartIntf method
 	 */
	public void restart(RestartInfo obj, String hostName, 
		String ipAddr, Auth auth, SessionIdsHolder sessionIds) 
			throws AdminSrvrExcept {
		String hostMapFile;

                if((this.admSrvr.checkAuth(auth.admin_usr,auth.admin_psswd,
                        "SUNWftp", "1.0")) == false){
                        throw new AdminSrvrExcept(1377);
                }
   
		try {
			// When ipAddr equals ispHost the fixed /etc/inet/ftpaccess file is used with no
			// session check; any other value is looked up through getConfigFile, which rejects an
			// empty name or a sessionIds.value[0] that differs from the current session id.
			if (!this.ispHost.equals(ipAddr)) {
				hostMapFile = this.virtualftpref.getConfigFile(ipAddr, 
					hostName, sessionIds.value);
			} else {
				hostMapFile = new String("/etc/inet/ftpaccess");
			}
		} catch (AdminSrvrExcept e) {
			// Rethrown unchanged so the caller sees the exact code, such as the stale-session
			// error, instead of the generic 1082.
			throw e;
		} catch (SystemException e) {
			this.slog.logMessage(3, 1081, 
				e.toString());
			e.printStackTrace();
			throw new AdminSrvrExcept(1081);
		} catch (Exception e) {
			this.slog.logMessage(3, 1082, 
				e.toString());
			e.printStackTrace();
			throw new AdminSrvrExcept(1082);
		}
		Vector v = new Vector(5);
		final String cmd = "/usr/sbin/ftpshut";
		final String fext = "-f";
		v.addElement(cmd);
		v.addElement(fext);
		v.addElement(hostMapFile);
		v.addElement("enable");

		String[] args = new String[v.size()];
		v.copyInto(args);
		String str = TypeUtil.arrayToString(args, " ");
		this.slog.logMessage(7, 1083, str);
		// The command reads, for example, /usr/sbin/ftpshut -f /etc/inet/ftpaccess enable; a false
		// return throws before the host list is touched.
		boolean rval = ExecCommand.ISPExec(args);
		if (rval != true) {
			this.slog.logMessage(7, 1084);
			throw new AdminSrvrExcept(1084);
		}
		// Instantiate virtual FTP and set status to enable
		VirtualFTP vf = new VirtualFTP();
		// ListManager.update, reached through changeItem, matches list entries on virtualHost and
		// reads the new status from that host's cached ConfigParam.
		vf.virtualHost = new String(ipAddr);
		vf.ipAddr = new String("");
		vf.rootDir = new String("");
		vf.vftp_status = VFTPStatus.ENABLED;
		// Now, notify VFTP Module to update host status
		this.slog.logMessage(7, 1085,
			ipAddr);

		try {
			// changeItem repeats the credential and session checks and writes the current session
			// id back into sessionIds.
			this.virtualftpref.changeItem(vf, VListOpr.update, auth, sessionIds);
		} catch (SystemException e) {
			this.slog.logMessage(3, 
				1086, e.toString());
			e.printStackTrace();
			throw new AdminSrvrExcept(1086);
		} catch (Exception e) {
			this.slog.logMessage(3,
				1087, e.toString());
			e.printStackTrace();
			throw new AdminSrvrExcept(1087);
		}
	}
	public Stats getStats() {
		return new Stats(RestartImpl.cache_updated, RestartImpl.count);
	}
}
