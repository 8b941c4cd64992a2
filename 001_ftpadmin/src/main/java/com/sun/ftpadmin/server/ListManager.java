package com.sun.ftpadmin.server;

import com.sun.ftpadmin.Idlintf.AdminSrvrExcept;
import com.sun.ftpadmin.Idlintf.VFTPStatus;
import com.sun.ftpadmin.Idlintf.VirtualFTP;
import com.sun.ispadmin.util.ExProperties;
import com.sun.ispadmin.util.ExecCommand;
import com.sun.ispadmin.util.Log;
import com.sun.ispadmin.util.SimpleHashtable;
import com.sun.ispadmin.util.TracerManager;
import com.sun.ispadmin.util.TypeUtil;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Keeps the host mapping file loaded in vftpMap, a ConfigParam per host name in configCache, and
 * the VirtualFTP list handed to clients. The public methods are synchronized on this instance, so
 * the map, the cache, the list and sessionId change together.
 */
class ListManager {

	/*
	 * Global volatiles and constants
	 */
	private ExProperties vftpMap; 	// Mapping file variable
	private final String mapFileName = "/etc/inet/ftpservers";
	private volatile SimpleHashtable configCache;	// local config cache
	private volatile Vector vftpList;	// vftp list for v1

	// These data items to be returned to clients.
	public volatile String sessionId = new String("TimeStamp");
	// make Logger variable available to rest of class
	private Log slog = TracerManager.getLog();

	private InetAddress inet;
	private String isp_ip_addr;
	private String ispHost;

	/*
	 * Private methods
	 */
	private synchronized void updateVftpMap()
	throws AdminSrvrExcept {
		// Create mapping file if neccesary
		this.vftpMap = new ExProperties();
		// use a space as the field separator, so that we can look up
		// the field based on its name.
		this.vftpMap.setFieldSeparator(" ");
		File f = new File(mapFileName);
		Vector v = new Vector(3);
		final String touchCmd = "/usr/bin/touch";
		v.addElement(touchCmd);
		v.addElement(mapFileName);
		// Issue the command
		String[] commandToExecute = new String[v.size()];
		v.copyInto(commandToExecute);
		String cmdStr = TypeUtil.arrayToString(commandToExecute, " ");
		// touch runs only when the mapping file is missing, so reload always has a file to read.
		// If touch fails, error 1121 is thrown before anything is loaded.
		if (!f.exists()) {
			this.slog.logMessage(7, 1120, cmdStr);
			boolean rval = ExecCommand.ISPExec(commandToExecute);
			if (rval != true) {
				this.slog.logMessage(7, 1121);
				AdminSrvrExcept ase = new AdminSrvrExcept(1121);
				throw ase;
			}
		}
		// Load mapping file
		this.vftpMap.reload(mapFileName);
		String hashSize = String.valueOf(this.vftpMap.size());
		this.slog.logMessage(7, 1122,
			hashSize);
		// Save the mapping file back, which also touches it
		try {
			// After saving, sessionId becomes the file's modification time. Callers compare client
			// session ids against this value, so every map reload invalidates ids handed out
			// earlier.
			this.vftpMap.save(mapFileName, sessionId);
			/*
			 * Change the sessionId to the modification time
			 */
			sessionId = String.valueOf(vftpMap.getModifiedTime());
		} catch (IOException e) {
			this.slog.logMessage(3, 1123);
			AdminSrvrExcept ase = new AdminSrvrExcept(1123);
			throw ase;
		}
	}

	/*
	 * Constructor and associated initializers.
	 */
	public ListManager()
	throws IOException, AdminSrvrExcept {
		// Must run before createCache, which walks vftpMap to build the list.
		this.updateVftpMap();
		try {
		    inet = InetAddress.getLocalHost();
		    ispHost = inet.getHostName();
		    isp_ip_addr = inet.getHostAddress();
		} catch (UnknownHostException ex) {
		    // If the local host cannot be resolved, these placeholders become the ISP host's key
		    // in configCache and its entry in the list.
		    isp_ip_addr = "UNKNOWN_IP_ADDRESS";
		    ispHost = "UNKNOWN_ISP_HOSTName";
		}
		/*
		 * Create initial cache
		 */
		createCache();
	}

	/*
 	 * Create the cache of current ispHost, update in Class variables accordingly
	 */
	synchronized void createCache()
	throws AdminSrvrExcept {
		/*
 		 * Save working members for ISP host
 		 */
		configCache = new SimpleHashtable();
		// The ISP host is added first, so right after createCache element 0 of the list is the ISP
		// host.
		vftpList = new Vector(1, 10);
		// process ISP host first

		VFTPStatus vftpIstatus = VFTPStatus.AVAILABLE;
		VirtualFTP ispFTP = new VirtualFTP(this.ispHost, this.isp_ip_addr, 
			vftpIstatus, "");

		vftpList.addElement(ispFTP);

		// save working params for ISP host
		String ispFStr = new String("/etc/inet/ftpaccess");
		ConfigParam ispCP = new ConfigParam(ispFStr, this.isp_ip_addr, 
						    this.ispHost);
		configCache.put(this.ispHost, ispCP);
		this.slog.logMessage(5, 1124);
		// The ISP host's config is marked ldap=true and saved under the current sessionId.
		ispCP.setProperty("ldap", "true");
		ispCP.save(sessionId);

		// populate member vftpList and working cache

		int vftphashsize = this.vftpMap.size();
		Enumeration keys = this.vftpMap.keys();
		this.slog.logMessage(7,
			1125, String.valueOf(vftphashsize));
		while (keys.hasMoreElements()) {
			String hname = (String) keys.nextElement();
			this.slog.logMessage(7,
				1126, hname);
			String ipAddr = null;
			try {
				// A mapped host that does not resolve, or whose config file does not exist, is
				// skipped. It stays in vftpMap, so getFileName still returns its file, but it gets
				// no cache or list entry.
				ipAddr = (InetAddress.getByName(hname)).getHostAddress();
			} catch (java.net.UnknownHostException e) {
				ipAddr = "UNKNOWN_IP_ADDRESS";
				this.slog.logMessage(5,
					1127, hname);
				continue;
			}
			String confFile = (String) this.vftpMap.get(hname);
			File f = new File(confFile);
			if (!f.exists()) {
				this.slog.logMessage(5, 
					1128, confFile);
				continue;
			}
			// create vftp and add to ftpList, if config file is good...
			ConfigParam ftpCP = new ConfigParam(confFile, ipAddr, hname);
			// The status comes from the host's own config file, not from the mapping file.
			VFTPStatus vftpstatus = ftpCP.getStatus();
			// Add to the configuration cache
			configCache.put(hname, ftpCP);
			vftpList.addElement(new VirtualFTP(hname, ipAddr, 
				vftpstatus, ""));
		}
	}
	/*
 	 * getCache simply returns the current, working VFTP list and
 	 * refreshes the sessionId from the mapping file's modification time
	 */
	public synchronized VirtualFTP[] getCache() {
		int vftplistsize = vftpList.size();
                this.slog.logMessage(7,
                	1129,
			String.valueOf(vftplistsize));
		VirtualFTP[] vftpArray = new VirtualFTP[vftplistsize];
		for (int idx = 0; idx < vftplistsize; idx++) {
			vftpArray[idx] = (VirtualFTP) vftpList.elementAt(idx);
		}
		/* 
		 * Change the sessionId to the modification time
		 */
		sessionId = String.valueOf(vftpMap.getModifiedTime());
		return vftpArray;
	}
	/*
 	 * getFileName simply takes a host name and searches the host map
 	 * loaded from the mapping file, and returns what this hostname
 	 * is mapped to.
 	 */
	public synchronized String getFileName(String hostName) {
		return (String) this.vftpMap.get(hostName);
	}
	/*
 	 * Update the cache of current vHosts, update in Class vars accordingly
 	 */
	public synchronized void update (VirtualFTP vftp) {
		this.slog.logMessage(7, 1130,
			vftp.virtualHost);
		ConfigParam vhostCP = (ConfigParam) this.configCache.
			get(vftp.virtualHost);
		// The new status is taken from the cached ConfigParam; the status carried by the vftp
		// argument is not used.
		VFTPStatus vhostStatus = vhostCP.getStatus();

		int vftplistsize = vftpList.size();
		this.slog.logMessage(7, 1131,
			String.valueOf(vftplistsize));
		for (int idx = 0; idx < vftplistsize; idx++) {
			VirtualFTP vf = (VirtualFTP) this.vftpList.elementAt(idx);
			// Every list entry with a matching host name is updated, not just the first one.
			if (vftp.virtualHost.equals(vf.virtualHost)) {
				vf.vftp_status = vhostStatus;
				this.vftpList.setElementAt(vf, idx);
			}
		}
	}
	/*
 	 * Add a vf to cache. 
	 */

	public synchronized void add (VirtualFTP vftp, ConfigParam cp)
	throws AdminSrvrExcept {
		// add it to the table of hosts versus config file
		this.configCache.put(vftp.virtualHost, cp);
		// now add to the list of live VirtualFTP objects we're working on
		this.vftpList.addElement(vftp);
		// And reload the Host map file
		int vftplistsize = vftpList.size();
		this.slog.logMessage(7, 1132,
			String.valueOf(vftplistsize));
		// The entry is added to the cache and the list before the map reload, and the reload
		// changes sessionId.
		this.updateVftpMap();
	}
	/*
 	 * Delete a vf from cache. 
	 */
	public synchronized void delete (VirtualFTP vftp)
	throws AdminSrvrExcept {
		ConfigParam cp = (ConfigParam) configCache.get(vftp.virtualHost);
		String rootDir = cp.getRootDir();
		configCache.remove(vftp.virtualHost);
		// And reload the Host map file
		this.updateVftpMap();
		// Finally, remove from the cached and working vftp list
		int vftplistsize = vftpList.size();
		this.slog.logMessage(7, 1133,
			String.valueOf(vftplistsize));
		for (int idx = 0; idx < vftplistsize; idx++) {
			VirtualFTP vf = (VirtualFTP) this.vftpList.elementAt(idx);
			if (vftp.virtualHost.equals(vf.virtualHost)) {
				// Only the first matching entry is removed; the break also keeps idx from running
				// past the shortened list.
				this.vftpList.removeElementAt(idx);
				break;
			}
		}
		int vftplistsize2 = vftpList.size();
		this.slog.logMessage(7, 
			1134, String.valueOf(vftplistsize2));
	}
}
