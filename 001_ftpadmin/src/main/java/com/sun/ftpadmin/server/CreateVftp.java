/*
 * Creates a virtual FTP host in ordered steps under run(). It refuses if /etc/inet/<host>/ already
 * exists, makes sure the shared template directory exists through ftpconfig -d, and runs
 * ftpaddhost to build the host from that template. It then loads the host's ftpaccess file, marks
 * it for LDAP, saves it and registers it with vftpImpl.lmgr. Last, it sets ispDirectoryRoot on the
 * host's service entry in LDAP. Failures are logged with a numeric message code, and most are
 * raised as an AdminSrvrExcept carrying the same code. The static slog is shared by all instances
 * and is set by each constructor.
 */
package com.sun.ftpadmin.server;

import com.sun.ftpadmin.Idlintf.AdminSrvrExcept;
import com.sun.ftpadmin.Idlintf.VirtualFTP;
import com.sun.ispadmin.util.ExecCommand;
import com.sun.ispadmin.util.Log;
import com.sun.ispadmin.util.TracerManager;
import com.sun.ispadmin.util.TypeUtil;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.ModificationItem;

public class CreateVftp {
    private VirtualFTPImpl  vftpImpl;

    public VirtualFTP myFTP;

    private String sessionId;

    public CreateVftp(VirtualFTPImpl vftp, VirtualFTP pop, String sessId) {

        myFTP = pop;

        sessionId = sessId;

        vftpImpl = vftp;
        slog = TracerManager.getLog();
    }

    /**
     * run holds this object's lock, while CreateTemplateDir, being static synchronized, holds the
     * class lock, so separate instances only serialise inside that step.
     */
    public synchronized void run() throws AdminSrvrExcept {

        // refuse if the virtual host's config directory already exists
        new File("/etc/inet/");
        // For host "ftp.example.com" this is "/etc/inet/ftp.example.com/"; if it exists, the
        // request fails with 1059 before anything is changed.
        File vhostDir = new File(new StringBuffer("/etc/inet/").append(myFTP.virtualHost).append("/").toString());

        if (vhostDir.exists()) {
            slog.logMessage(3,1059,vhostDir.getName());
            throw new AdminSrvrExcept(1059);
        }

        // make sure the template directory exists (ftpconfig -d creates it)
        if (CreateTemplateDir()) {
            // now use ExecCommand ..... ftpaddhost templateDir rootDir virtualHost

            if (!CreateRootDir())
                return;

            // now Create the Configuration file ... and
            // add it to the hash table

            ConfigSetUp();

            // Now set up the LDAP root dir entry

            CreateLdapRootDir(myFTP.virtualHost, myFTP.rootDir, "SUNWftp", "1.0");

            return;
        }

        slog.logMessage(7, 1060);
        throw new AdminSrvrExcept(1060);

    }


    /**
      * Creates a template directory to be used as template. See ftpconfig
      *
      */

    public static String templateDir = "/tmp/FTPTemplateDir/";
    public static Log slog;

    /**
     * Uses its own Log from TracerManager rather than the static slog, because it is static and
     * may run before any constructor has set slog. An existing directory is reused; otherwise
     * ftpconfig -d creates it, and a failing command raises 1063, so a normal return is always
     * true.
     */
    public static synchronized boolean CreateTemplateDir() throws AdminSrvrExcept {

        Log log = TracerManager.getLog();
        File dir = new File(templateDir);
        if (dir.exists()) {
            log.logMessage(5, 1061);
            return true;
        } else {
            // need to construct the argument

            Vector command = new Vector(3);
            command.addElement("/usr/sbin/ftpconfig");
            command.addElement("-d");
            command.addElement(templateDir);

            // copyInto needs an array of exactly the vector's size; the joined string is used only
            // for the log message.
            String args[] = new String[command.size()];
            command.copyInto(args);
            String argVal = TypeUtil.arrayToString(args, " ");
            log.logMessage(7,1062, argVal);

            boolean ret = ExecCommand.ISPExec(args);

            if (!ret) {
                log.logMessage(7, 1063);
                throw new AdminSrvrExcept(1063);
            }
            return ret;

        }

    }

    private boolean CreateRootDir() throws AdminSrvrExcept {

        // Runs ftpaddhost with the template directory, the requested root directory and the host
        // name, in that order; the method returns true or throws 1065.
        Vector command = new Vector(5);
        command.addElement("/usr/sbin/ftpaddhost");
        command.addElement(templateDir);
        command.addElement(myFTP.rootDir);
        command.addElement(myFTP.virtualHost);

        String args[] = new String[command.size()];
        command.copyInto(args);

        String argVal = TypeUtil.arrayToString(args, " ");
        slog.logMessage(7,1064, argVal);

        boolean ret = ExecCommand.ISPExec(args);

        if (!ret) {
            slog.logMessage(7, 1065);
            throw new AdminSrvrExcept(1065);
        }
        return ret;
    }

    private void ConfigSetUp() throws AdminSrvrExcept {
        new File("/etc/inet/");
        File vhostDir = new File(new StringBuffer("/etc/inet/").append(myFTP.virtualHost).append("/").toString());

        // The host directory must exist by this point, otherwise 1066 is raised.
        if (!vhostDir.exists()) {
            slog.logMessage(3,1066,vhostDir.getName());
            throw new  AdminSrvrExcept(1066);
        }
        File ftpAccess = new File(vhostDir,"ftpaccess");
        File ftpConversions = new File(vhostDir,"ftpconversions");
        File ftpHosts = new File(vhostDir,"ftphosts");
        File ftpUsers = new File(vhostDir,"ftpusers");

        // ConfigParam loads ftpaccess with a space as field separator. The "ldap" property is set
        // to "true" and written back to the same path under the session id, and an I/O failure
        // becomes 1067. Only after a successful save is the host and its config added to lmgr.
        ConfigParam config_in = new ConfigParam(ftpAccess.getAbsolutePath(), myFTP.ipAddr, myFTP.virtualHost);
        try {
            config_in.setProperty("ldap", "true");
            config_in.save(ftpAccess.getAbsolutePath(),sessionId);
        }
        catch (IOException ex) {
            slog.logMessage(3,1067);
            throw new AdminSrvrExcept(1067);
        }
        slog.logMessage(7,1068);
        vftpImpl.lmgr.add(myFTP, config_in);

    }


    /**
      * Sets the ispDirectoryRoot attribute of the host's service entry in LDAP.
      *
      */

    private void CreateLdapRootDir(String hostName, String rootDir, String product, String version)
    throws AdminSrvrExcept
    {
        try {
            DirContext ctx = new InitialDirContext(vftpImpl.ldap_env);
            Attributes matchAttrs;
            Attribute argattr;
            String domName;
            String searchBase = "";

            // dcName turns the host name into the entry whose associatedName attribute gives the
            // base of the service subtree. A null attribute set only logs 1069 and returns, while
            // a missing associatedName raises 1070.
            domName = VirtualFTPImpl.dcName(hostName);

            matchAttrs = ctx.getAttributes(domName);

            if (matchAttrs == null) {
                slog.logMessage(7, 1069);
                return;
            }
            argattr = matchAttrs.get("associatedName");
            if (argattr != null) {
                // Only the first value of associatedName is used.
                searchBase = (String)argattr.getAll().nextElement();
            } else {
                slog.logMessage(7, 1070);
                AdminSrvrExcept ex = new AdminSrvrExcept(1070);
                throw ex;

            }
            ModificationItem[] mods = new ModificationItem[1];
            Attribute mod0 = new BasicAttribute("ispDirectoryRoot", rootDir);

            mods[0] = new ModificationItem(
                    DirContext.REPLACE_ATTRIBUTE, mod0);

            // With base "o=isp", the target entry is "ispVersion=1.0,ou=SUNWftp, ou=Services,
            // o=isp", and its ispDirectoryRoot is replaced by the new root directory.
            ctx.modifyAttributes("ispVersion=" + version + "," +
                                 "ou=" + product + ", ou=Services, " + searchBase, mods);

            slog.logMessage(7,1071);
            slog.logMessage(7, "ispDirectoryRoot Successfully  created in LDAP");
        } catch (NamingException ex) {
            // Naming failures are logged as 1072.
            slog.logMessage(7 ,1072);
            AdminSrvrExcept excp = new AdminSrvrExcept(1072);

        }

    }


    private void logError(String errorLog) {
        slog.logMessage(7, errorLog);
    }
}
