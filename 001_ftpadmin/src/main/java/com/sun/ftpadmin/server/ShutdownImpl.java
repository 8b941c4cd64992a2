/*
 * Stops FTP service for one host, and lets a thread block until a remote request says it may exit.
 * shutdown checks credentials, formats the stop time, resolves the host's configuration file, runs
 * ftpshut with the disconnect and deny offsets, the time and the message, then asks the virtual
 * FTP servant to update the host's entry. awaitRequest and shutAdminServer share the shutdownObj
 * monitor: the first parks a thread on it, the second wakes it.
 */
package com.sun.ftpadmin.server;

import com.sun.ftpadmin.Idlintf.AdminSrvrExcept;
import com.sun.ftpadmin.Idlintf.Auth;
import com.sun.ftpadmin.Idlintf.SessionIdsHolder;
import com.sun.ftpadmin.Idlintf.ShutdownIntfPackage.ShutdownInfo;
import com.sun.ftpadmin.Idlintf.ShutdownIntfPackage.ShutdownInfoHolder;
import com.sun.ftpadmin.Idlintf.Stats;
import com.sun.ftpadmin.Idlintf.VFTPStatus;
import com.sun.ftpadmin.Idlintf.VListOpr;
import com.sun.ftpadmin.Idlintf.VirtualFTP;
import com.sun.ftpadmin.Idlintf.VirtualFtpIntf;
import com.sun.ftpadmin.Idlintf._ShutdownIntfImplBase;
import com.sun.ispadmin.be.Persist;
import com.sun.ispadmin.util.ExecCommand;
import com.sun.ispadmin.util.Log;
import com.sun.ispadmin.util.TypeUtil;

import java.util.Vector;

import org.omg.CORBA.SystemException;

public class ShutdownImpl
	extends _ShutdownIntfImplBase {

	/* 
	 * Private variables
	 */
	public Object shutdownObj = new String("shutdown");

	private static int count;
	private static boolean cache_updated;
	private Persist nc;
	private Log slog;
	private VirtualFtpIntf virtualftpref;
	private String isp_ip_addr;
	private String ispHost;
	// Get handle on AdminServer, for checkAuth() method
	private FTPAdminServer admSrvr; 
	/**
	 * Connecting to the naming context's ORB makes this servant reachable for remote calls.
	 */
	public ShutdownImpl(FTPAdminServer fas) throws Exception {
		this.nc = fas.namingContext;
		this.slog = fas.slog;
		this.nc.orb.connect(this);
		this.virtualftpref = fas.virtualftpref;
		this.ispHost = fas.ispHost;
		this.isp_ip_addr = fas.isp_ip_addr;
		this.admSrvr = fas;
	}
	/*
 	 * call this method so that we don't exit
	 * until notified that it's okay to do so
	 */
	public boolean awaitRequest() {
		// A notify sent while no thread waits is not remembered, so awaitRequest must already be
		// blocked here when shutAdminServer runs, or this wait lasts until a later notify or an
		// interrupt.
		synchronized(shutdownObj) {
			try {
				shutdownObj.wait();
				return true;
			} catch (InterruptedException iae) {
				this.slog.logMessage(3, 
					1088);
				this.slog.logMessage(3, 1089);
				return false;
			} catch (IllegalMonitorStateException imse) {
				this.slog.logMessage(3, 1090);
				return false;
			}
		}
	}
	/* 
 	 * call this method when notified by remote code, so we can exit
 	 * cleanly.
	 */
	public void shutAdminServer() {
		synchronized(shutdownObj) {
			try {
				this.slog.logMessage(5, 
					1091);
				this.slog.logMessage(3, 
					1092);
				// notify wakes only one thread waiting on shutdownObj; any other waiter stays
				// blocked.
				shutdownObj.notify();
			} catch (IllegalMonitorStateException imse) {
				this.slog.logMessage(3, 
					1093, imse.toString());
			}
		}
	}
	/*
 	 * Implements interface methods for ShutdownIntf
 	 */
	public void getCurrValue(ShutdownInfoHolder info, String hostName) {
	}
	public void getInitDefaultValue(ShutdownInfoHolder info, String hostName) {
	}
	public void getUserDefaultValue(ShutdownInfoHolder info, String hostName) {
	}
	public void shutdown(ShutdownInfo obj, String hostName, 
		String ipAddr, Auth auth, SessionIdsHolder sessionIds)
		throws AdminSrvrExcept {
		this.slog.logMessage(7, 1094);

                if((this.admSrvr.checkAuth(auth.admin_usr,auth.admin_psswd,
                        "SUNWftp", "1.0")) == false){
                        throw new AdminSrvrExcept(1378);
                }
   
		String absShutTimeStr;
		// Zero hours and zero minutes mean an immediate stop, passed as now; any other time
		// becomes four-digit HHMM, so 9 h 5 min gives 0905, 14 h 30 min gives 1430 and 0 h 5 min
		// gives 0005.
		if(obj.abs_shut_time.hours == 0 && obj.abs_shut_time.minutes == 0) {
			absShutTimeStr = "now";
		} else {
		// build the shutdown time as HHMM
		Integer hour = new Integer(obj.abs_shut_time.hours);
		String hourstr;
		if (obj.abs_shut_time.hours < 10) {
			hourstr = new StringBuffer("0").append(
				hour.toString()).toString();
		} else {
			hourstr = hour.toString();
		}
		Integer minute = new Integer(obj.abs_shut_time.minutes);
		String minutestr;
		if (obj.abs_shut_time.minutes < 10) {
			minutestr = new StringBuffer("0").append(
				minute.toString()).toString();
		} else {
			minutestr = minute.toString();
		}
		absShutTimeStr = new StringBuffer(hourstr).append(
			minutestr).toString();
		}
		Integer discTimeInt = new Integer(obj.disc_offset_time);
		String discTimeStr = discTimeInt.toString();
		Integer denyTimeInt = new Integer(obj.deny_offset_time);
		String denyTimeStr = denyTimeInt.toString();
		String hostMapFile;
		if(this.virtualftpref == null) {
			this.slog.logMessage(7, 
				1095);
		}
		try {
			// Same choice as in restart: ipAddr equal to ispHost picks /etc/inet/ftpaccess, any
			// other value goes through getConfigFile, which needs a matching session id.
			if (!this.ispHost.equals(ipAddr)) {
				hostMapFile = this.virtualftpref.getConfigFile(ipAddr, 
					hostName, sessionIds.value);
			} else {
				hostMapFile = new String("/etc/inet/ftpaccess");
			}
		} catch (AdminSrvrExcept e) {
			// Passed through untouched so codes such as the stale-session error reach the client;
			// other failures become 1096 for CORBA errors or 1097.
			throw e;
		} catch (SystemException e) {
			this.slog.logMessage(3,
				1096, e.toString());
			e.printStackTrace();
			throw new AdminSrvrExcept(1096);
		} catch (Exception e) {
			this.slog.logMessage(3, 
				1097, e.toString());
			e.printStackTrace();
			throw new AdminSrvrExcept(1097);
		}
		/*
		 * Construct the arugument vector
		 */
		Vector v = new Vector(7);
		final String cmd = "/usr/sbin/ftpshut";
		v.addElement(cmd);
		final String fext = "-f";
		v.addElement(fext);
		v.addElement(hostMapFile);
		final String cext = "-d";
		v.addElement(cext);
		v.addElement(discTimeStr);
		final String dext = "-l";
		v.addElement(dext);
		v.addElement(denyTimeStr);
		v.addElement(absShutTimeStr);
		v.addElement(obj.shut_message);

		String[] args = new String[v.size()];
		v.copyInto(args);
		String cmdStr = TypeUtil.arrayToString(args, " ");
		this.slog.logMessage(7, 1098, cmdStr);
		// Throwing here skips the list update, so the host's entry keeps its old status.
		boolean rval = ExecCommand.ISPExec(args);
		if (rval != true)
		{
			this.slog.logMessage(7, 1099);
			throw new AdminSrvrExcept(1099);
		}
		/*
		 * now notify the VFTP interface to update as to vHost's status
		 * easily done at this time since we have our own instance of
		 * vFtpIntf, virtualftpref. 
		 * Instantiate virtual FTP and set status to disable
		 */
		VirtualFTP vf = new VirtualFTP();
		vf.virtualHost = new String(ipAddr);
		vf.ipAddr = new String("");
		vf.rootDir = new String("");
		// ListManager.update, reached through changeItem, keys on virtualHost and takes the stored
		// status from the host's cached ConfigParam.
		vf.vftp_status = VFTPStatus.DISABLED;
		/*
 		 * Now, notify VFTP Module to update host status
 		 */
		try {
			// changeItem checks credentials and the session id again and writes the current
			// session id back into sessionIds.
			this.virtualftpref.changeItem(vf, VListOpr.update, auth, sessionIds);
		} catch (SystemException e) {
			this.slog.logMessage(3, 
				1100, e.toString());
			e.printStackTrace();
			throw new AdminSrvrExcept(1100);
		} catch (Exception e) {
			this.slog.logMessage(3,
				1101, e.toString());
			e.printStackTrace();
			throw new AdminSrvrExcept(1101);
		}
	}
	public Stats getStats() {
		return new Stats(ShutdownImpl.cache_updated, ShutdownImpl.count);
	}
	
}
