/*
 * Serves the list of virtual FTP hosts and changes to it over the admin interface, backed by one
 * ListManager that loads the host map and builds its cache when this servant is built. The
 * ListManager session id works as a version token: getList hands it out, and getConfigFile and
 * changeItem refuse a request whose id differs. The three interface methods are synchronized, so
 * one request at a time reaches lmgr through this servant. The constructor also prepares JNDI LDAP
 * settings in ldap_env.
 */
package com.sun.ftpadmin.server;

import com.sun.ftpadmin.Idlintf.AdminSrvrExcept;
import com.sun.ftpadmin.Idlintf.Auth;
import com.sun.ftpadmin.Idlintf.SessionIdsHolder;
import com.sun.ftpadmin.Idlintf.VListOpr;
import com.sun.ftpadmin.Idlintf.VirtualFTP;
import com.sun.ftpadmin.Idlintf._VirtualFtpIntfImplBase;
import com.sun.isp.idia.IspLdapService;
import com.sun.ispadmin.be.Persist;
import com.sun.ispadmin.util.Log;
import com.sun.ispadmin.util.TracerManager;

import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.naming.Context;

import org.omg.CORBA.StringHolder;

public class VirtualFTPImpl
	extends _VirtualFtpIntfImplBase {

	/*
	 * RList Global volatiles and constants
	 */
	public ListManager lmgr;

	/*
	 * Initialize LDAP interface for CreateVftp, DeleteVftp runnables
	 */
	public Hashtable ldap_env;
	public String topDN;

	/*
	 * Private variables 
	 */
	private Persist nc;
	private Log slog;

	private FTPAdminServer admSrvr;

	public VirtualFTPImpl(FTPAdminServer fas)
	throws Exception {
		this.nc = fas.namingContext;
                this.slog = fas.slog;
                this.nc.orb.connect(this);
		this.admSrvr = fas;
		/*
		 * initialize some things 
		 */
		lmgr = new ListManager();
		/*
		 * Make sure the template directory exists
		 */
		this.slog.logMessage(7, 1102);
		// The result is only logged; a false return does not stop construction.
		boolean rval = CreateVftp.CreateTemplateDir();
		if(rval == false) {
			this.slog.logMessage(7, 1103);
		} else  {
			this.slog.logMessage(7, 1104);
		}
		/*
		 * Initialize LDAP interface so Create, DeleteVFTP can use it
		 */
		String ldapSrvrStr = "";
		String topDNStr = "";
		String principalStr = "";
		String credentialsStr = "";
		try {
			this.slog.logMessage(7, 1105);
			IspLdapService idia = new IspLdapService("SUNWftp", "1.0");
			this.slog.logMessage(7, 1106);
			String ldapSrvrs = idia.Servers();
			this.slog.logMessage(7, 1107, 
				ldapSrvrs);
			idia.TopDN();
			this.slog.logMessage(7, 1108);
			String bindDN = idia.BindDN();
			this.slog.logMessage(7, 1109);
			String bindPwd = idia.BindPasswd();
			this.slog.logMessage(7, 1110);
			
			this.ldap_env = new Hashtable(5, 0.75f);
			this.ldap_env.put(Context.INITIAL_CONTEXT_FACTORY, 
				"com.sun.jndi.ldap.LdapCtxFactory");
			ldapSrvrStr = new StringBuffer("ldap://").append(
				ldapSrvrs).toString();
			this.ldap_env.put(Context.PROVIDER_URL, 
				ldapSrvrStr);
			this.ldap_env.put(Context.SECURITY_PRINCIPAL, 
				bindDN);
			this.ldap_env.put(Context.SECURITY_CREDENTIALS,
				bindPwd);
		} catch (IOException e) {
			// Rethrown after logging, so the servant is not created without LDAP settings.
			this.slog.logMessage( 7, 1111);
			throw e;
		}
	}
	/*
	 * Converts a dotted name such as "a.b.c" into "dc=a,dc=b,dc=c"
	 */
	public static String dcName(String dotName) {
        String dcNameStr = "";

        // Empty tokens are skipped, so a..b yields dc=a,dc=b; an empty or all-dot name has no
        // tokens and returns the empty string after logging.
        StringTokenizer st = new StringTokenizer(dotName, ".", false);
        StringBuffer dcNameBuff = new StringBuffer();
        int dotNameCount = st.countTokens();
        if (dotNameCount > 0) {
                for (int i = 0; i < dotNameCount; i++) {
                        String token = st.nextToken();
                        dcNameBuff.append("dc=");
                        dcNameBuff.append(token);
                        // The result is taken only after the last token, so no trailing comma is
                        // kept.
                        if ( i == (dotNameCount - 1)) {
                                dcNameStr = dcNameBuff.toString();
                        } else {
                                dcNameBuff.append(",");
                        }
                }
        } else {
		TracerManager.getLog().logMessage(7,
			1112);
        }
        return dcNameStr;
	}
	/*
 	 * The following implements the interface VirtualFTP method
 	 */
	public synchronized VirtualFTP[] getList(Auth auth, StringHolder sid)
	throws AdminSrvrExcept {
		this.slog.logMessage(7, 1113);

		if ((this.admSrvr.checkAuth(auth.admin_usr, auth.admin_psswd, 
			"SUNWftp", "1.0")) == false)
				throw new AdminSrvrExcept(
					1376);

		// getCache resets lmgr.sessionId to the mapping file's modification time, so it must run
		// before the id is read.
		VirtualFTP[] vftps = this.lmgr.getCache();
		sid.value = lmgr.sessionId;
		return vftps;
	}
	/*
 	 * Implement access to private valus.
 	 */
	public synchronized String getConfigFile(String ip_or_hostname, String usr, 
		String[] stmp2) throws AdminSrvrExcept { 
		if (ip_or_hostname.equals("")) {
			throw new AdminSrvrExcept( 
				1294);
		}
		// stmp2 must hold at least one element; only its first entry is compared.
		if (!stmp2[0].equals(lmgr.sessionId)) {
			AdminSrvrExcept ase = new AdminSrvrExcept(
				1379);
			this.slog.logMessage(7, 
				1379);
			throw ase;
		}
		// Looks the host up in the map as loaded at the last reload of the mapping file.
		String ss = lmgr.getFileName(ip_or_hostname);
		this.slog.logMessage(7, 
			1114);
		return ss;
	}
	/*
 	 * Implementation of the interface method
 	 */
	public synchronized void changeItem(VirtualFTP v, VListOpr func, 
		Auth auth, SessionIdsHolder obj ) throws AdminSrvrExcept {

                if((this.admSrvr.checkAuth(auth.admin_usr,auth.admin_psswd,
                        "SUNWftp", "1.0")) == false){
                        throw new AdminSrvrExcept(1376);
                }
   
		if (!obj.value[0].equals(lmgr.sessionId)) {
			AdminSrvrExcept ex = new AdminSrvrExcept(
				1379);
			this.slog.logMessage(7, 1379);
			throw ex;
		}

		// Create and delete call run() directly, so their work finishes on this thread, under this
		// object's lock, before the session id is written back.
		switch (func.value()) {
			case 0:
				this.slog.logMessage(7, 1115);
				this.slog.logMessage(5, 1116);
				// use VftpRunnable CreateVftp, and wait
				new CreateVftp(this, v, obj.value[0]).run();
				break;
			case 1:
				this.slog.logMessage(7, 1118);
				new DeleteVftp(this, v, obj.value[0]).run();
				break;
			case 2:
				this.slog.logMessage(7, 1118, 
					new StringBuffer(String.valueOf(v.virtualHost)).append(
						v.ipAddr).toString());
				// The stored status comes from the host's cached ConfigParam, not from
				// v.vftp_status.
				lmgr.update(v);
				break;
			default:
				this.slog.logMessage( 3, 
					1119);
				// An unknown operation returns without writing a session id back.
				return;
		}
                /*
                 * return the current sessionID to the caller
                 */
                obj.value[0] = lmgr.sessionId;
	}
}
