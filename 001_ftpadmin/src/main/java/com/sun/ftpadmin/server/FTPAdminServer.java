/*
 * Runs the FTP administration server process. main builds the server and calls init, calls run
 * only when init reports type 0, and then exits with the resulting status. run creates three CORBA
 * servant objects, for virtual FTP management, shutdown and restart, turns each into a stringified
 * reference through the naming context's ORB, and publishes it under a fixed service name. It then
 * returns a status based on the shutdown servant's awaitRequest result. init must come before run,
 * because run logs through slog, which init copies from AdminServer.
 */
package com.sun.ftpadmin.server;

import com.sun.ftpadmin.Idlintf.RestartIntf;
import com.sun.ftpadmin.Idlintf.ShutdownIntf;
import com.sun.ftpadmin.Idlintf.VirtualFtpIntf;
import com.sun.ispadmin.be.Persist;
import com.sun.ispadmin.server.AdminServer;
import com.sun.ispadmin.util.Log;
import com.sun.ispadmin.util.Status;
import com.sun.ispadmin.util.TracerManager;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.omg.CORBA.SystemException;

public class FTPAdminServer extends AdminServer {

    public Log slog;
    public Persist namingContext;
    public VirtualFtpIntf virtualftpref;
    private RestartIntf restartRef;
    private ShutdownIntf shutRef;
    public  InetAddress inet;
    public  String isp_ip_addr;
    public  String ispHost;

    public FTPAdminServer() {
        try {
            // If the local host cannot be resolved, placeholder strings are stored for both the
            // host name and the address.
            inet = InetAddress.getLocalHost();
            ispHost = inet.getHostName();
            isp_ip_addr = inet.getHostAddress();
        } catch (UnknownHostException e) {
            isp_ip_addr = "UNKNOWN_IP_ADDRESS";
            ispHost = "UNKNOWN_ISP_HOSTName";
        }
    }

    public Status init(String[] argv) {
        Status status;
        status = super.init(argv, 0);
        try {

            // Read after super.init, so it reflects AdminServer.slog as that call left it.
            slog = AdminServer.slog;

            // Exceptions thrown while enabling tracing are printed and otherwise ignored; the
            // status from super.init is returned regardless.
            TracerManager.setTracing("ADMIN_ERRORS", true);
            TracerManager.setTracing("ADMIN_EVENTS", true);
            TracerManager.setTracing("DEBUG", true);



        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return status;

    }

    public Status run() {
        Status status = null;
        VirtualFtpIntf VirtualFtpServer  = null;
        ShutdownImpl shutServer = null;
        RestartIntf restartServer = null;

        // super.nc is the naming context that holds the ORB and receives the three published
        // services.
        namingContext = super.nc;

        slog.logMessage(7, 1074);

        try {
            // create persistent object references and publish them
            slog.logMessage(7,1075);

            virtualftpref = VirtualFtpServer = new VirtualFTPImpl(this);
            String vftpIOR;

            // Services are published in the order VirtualFtp, Shutdown, Restart. A CORBA
            // SystemException or any other exception at any step returns a failed status, with a
            // different log code for each.
            vftpIOR = namingContext.orb.object_to_string(virtualftpref);
            namingContext.publishService("FTP-VirtualFtp", vftpIOR);
            shutRef = shutServer = new ShutdownImpl(this);
            String shutIor;

            shutIor = namingContext.orb.object_to_string(shutRef);
            namingContext.publishService("FTP-Shutdown", shutIor);
            restartRef = restartServer = new RestartImpl(this);
            String restartIor = namingContext.orb.object_to_string(restartRef);

            namingContext.publishService("FTP-Restart", restartIor);
            slog.logMessage(7, 1076);
        } catch (SystemException ex1) {
            slog.logMessage(3, 1077 , ex1.toString());
            status = Status.failed("FTPAdminServer: caught an unexpected system exception ");
            return status;
        } catch ( Exception ex) {
            slog.logMessage(3 , 1078,ex.toString());
            status = Status.failed("FTPAdminServer: caught an unexpected lan  exception ");
            return status;
        }

        // A false result from awaitRequest becomes a failed status; otherwise run reports success.
        if (!shutServer.awaitRequest()) {
            slog.logMessage(3,1079);
            return Status.failed("FTPAdminServer : run : awaitRequest failed");
        }
        slog.logMessage(7 ,1080);
        return Status.passed(" FTPAdminServer : idl objects created and published !!");
    }

    public static void main(String[] args) {
        Status status;
        FTPAdminServer ftpServ;

        ftpServ = new FTPAdminServer();
        status = ftpServ.init(args);
        if (status.getType() == 0) {
            status = ftpServ.run();
        } else {
            status.write();
        }
        status.exit();
    }
}
