/*
 * Removes a virtual FTP host in order. It requires that /etc/inet/<host>/ exists, runs the
 * deleteVFTP script for the host, blanks the ispDirectoryRoot attribute of the host's service
 * entry in LDAP, and then removes the host from vftpImpl.lmgr. A missing directory raises
 * AdminSrvrExcept 1138 and a failing script raises 1139, both before LDAP or lmgr are touched.
 */
package com.sun.ftpadmin.server;

import com.sun.ftpadmin.Idlintf.AdminSrvrExcept;
import com.sun.ftpadmin.Idlintf.VirtualFTP;
import com.sun.ispadmin.util.ExecCommand;
import com.sun.ispadmin.util.Log;
import com.sun.ispadmin.util.TracerManager;
import com.sun.ispadmin.util.TypeUtil;

import java.io.File;
import java.util.Vector;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.ModificationItem;

public class DeleteVftp {
    private VirtualFTPImpl  vftpImpl;

    public VirtualFTP myFTP;
    public static Log slog;

    private String sessionId;

    public DeleteVftp(VirtualFTPImpl vftp, VirtualFTP pop, String sessId) {

        myFTP = pop;

        sessionId = sessId;

        vftpImpl = vftp;
        slog = TracerManager.getLog();
    }

    public synchronized void run() throws AdminSrvrExcept {

        File deletedDir = null;
        deletedDir = new File(new StringBuffer("/etc/inet/").append(myFTP.virtualHost).append("/").toString());

        if (!deletedDir.exists()) {
            slog.logMessage(3,1138,deletedDir.getName());
            throw new  AdminSrvrExcept(1138);
        }

        // delete the root dir now
        if (!deleteRootDir()) {
            slog.logMessage(3 , 1139);
            throw new   AdminSrvrExcept(1139);
        }

        // clear the LDAP root dir attribute

        deleteLdapRootDir(myFTP.virtualHost, "SUNWftp", "1.0");

        vftpImpl.lmgr.delete(myFTP);

    }


    /**
      * Runs the deleteVFTP script for the virtual host.
      *
      */


    private boolean deleteRootDir() {

        // The script receives only the host name; a false result is logged as 1141 and turned into
        // 1139 by run.
        Vector command = new Vector(2);
        command.addElement("/opt/SUNWixfta/1.0/bin/deleteVFTP");
        command.addElement(myFTP.virtualHost);

        String args[] = new String[command.size()];
        command.copyInto(args);

        String argVal = TypeUtil.arrayToString(args, " ");
        slog.logMessage(7,1140, argVal);

        boolean ret = ExecCommand.ISPExec(args);

        if (!ret) {
            slog.logMessage(7 ,1141);
        }
        return ret;
    }

    /**
      * Clear the ispDirectoryRoot attribute in LDAP
      *
      * @param hostName	Virtual Domain name
      * @param product	product name
      * @param version	version number.
     */


    private void deleteLdapRootDir(String hostName, String product, String version)
    throws AdminSrvrExcept
    {
        try {

            DirContext ctx = new InitialDirContext(vftpImpl.ldap_env);
            Attributes matchAttrs;

            // Same lookup as on creation: the entry named by dcName supplies the base of the
            // service subtree through the first value of associatedName. A null attribute set logs
            // 1142 and returns, and a missing associatedName raises 1143.
            matchAttrs = ctx.getAttributes(VirtualFTPImpl.dcName(hostName));

            if (matchAttrs == null) {
                slog.logMessage(7, 1142);
                return;
            }

            String searchBase = "";
            Attribute argattr;

            argattr = matchAttrs.get("associatedName");

            if (argattr == null) {
                slog.logMessage(7, 1143);
                throw new AdminSrvrExcept(1143);
            }
            searchBase = (String)argattr.getAll().nextElement();

            ModificationItem[] mods = new ModificationItem[1];
            slog.logMessage(7 ,1144);
            // The attribute is replaced with an empty string rather than with a path.
            Attribute mod0 = new BasicAttribute("ispDirectoryRoot", "");
            slog.logMessage(7,1145);

            mods[0] = new ModificationItem(
                    DirContext.REPLACE_ATTRIBUTE, mod0);


            // With base "o=isp", the target entry is "ispVersion=1.0,ou=SUNWftp, ou=Services
            // ,o=isp".
            ctx.modifyAttributes("ispVersion=" + version + "," +
                                 "ou=" + product + ", ou=Services " +
                                 "," + searchBase, mods);

            slog.logMessage(7 , 1146);
        } catch (NamingException ex) {
            // Naming failures are logged as 1147 and as 1148 with the exception text, and the
            // stack trace is printed.
            slog.logMessage(7 , 1147);
            slog.logMessage(7,1148,ex.toString());
            AdminSrvrExcept excp = new AdminSrvrExcept(1148);
            ex.printStackTrace();
        }

        // This is logged both after a successful update and after a naming failure; the early
        // return for a null attribute set skips it.
        slog.logMessage(7,1149);
    }


    private void logError(String errorLog) {
        slog.logMessage(7,errorLog);
    }
}
