package com.sun.ftpadmin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.sun.CORBA.loopback.NameServer;
import com.sun.ftpadmin.Idlintf.AdminSrvrExcept;
import com.sun.ftpadmin.Idlintf.Auth;
import com.sun.ftpadmin.Idlintf.ShutdownIntfHelper;
import com.sun.ftpadmin.Idlintf.VFTPStatus;
import com.sun.ftpadmin.Idlintf.VirtualFTP;
import com.sun.ftpadmin.Idlintf.VirtualFtpIntf;
import com.sun.ftpadmin.Idlintf.VirtualFtpIntfHelper;
import com.sun.ispadmin.util.Status;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Properties;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StringHolder;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;

/**
 * The FTP admin server as its main runs it (the host tools of stubs/host-tools
 * installed), called through the naming service.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FTPAdminServerTest {
    static NamingContext names;
    static Thread serverThread;
    static Status[] result = new Status[1];

    /**
     * Names are resolved one level deep in the root context, with an empty kind.
     */
    static org.omg.CORBA.Object resolve(String name) throws Exception {
        return names.resolve(new NameComponent[] { new NameComponent(name, "") });
    }

    @BeforeClass public static void startServer() throws Exception {
        // Both ORB properties must be set before the first ORB.init, which happens inside
        // server.init and again for the client below.
        System.setProperty("org.omg.CORBA.ORBClass", "com.sun.CORBA.loopback.LoopbackORB");
        System.setProperty("org.omg.CORBA.ORBSingletonClass", "com.sun.CORBA.loopback.LoopbackORB");
        File users = File.createTempFile("isp-users", ".properties");
        Files.write(users.toPath(), "admin=secret\n".getBytes());
        // The server checks passwords against this file. "admin=secret" makes the right password
        // pass and "wrong" fail with 1376.
        System.setProperty("isp.auth.file", users.getPath());
        // Port 0 picks a free port, and binding to loopback keeps the name server local; 50 is the
        // connection backlog.
        final ServerSocket ns = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> new NameServer().serve(ns));
        t.setDaemon(true);
        t.start();
        String port = String.valueOf(ns.getLocalPort());

        final FTPAdminServer server = new FTPAdminServer();
        // init reports success with status type 0.
        assertEquals(0, server.init(new String[] { "-ORBInitialPort", port, "-ORBInitialHost", "localhost" }).getType());
        // run() blocks until shutdown, so it runs on its own thread; its Status is kept in result
        // for the last test.
        serverThread = new Thread(() -> result[0] = server.run());
        serverThread.start();

        Properties p = new Properties();
        p.put("org.omg.CORBA.ORBInitialPort", port);
        names = NamingContextHelper.narrow(ORB.init((String[]) null, p).resolve_initial_references("NameService"));
        // Waits up to 100 × 100 ms, about 10 s, for the FTP-Restart name to be bound, and fails if
        // it never appears.
        for (int i = 0; i < 100; i++) {
            try {
                resolve("FTP-Restart");
                return;
            } catch (org.omg.CosNaming.NamingContextPackage.NotFound e) {
                Thread.sleep(100);
            }
        }
        fail("the server did not publish its names");
    }

    @Test public void aWrongPasswordIsRefused() throws Exception {
        try {
            VirtualFtpIntfHelper.narrow(resolve("FTP-VirtualFtp")).getList(new Auth("admin", "wrong"), new StringHolder());
            fail("not refused");
        } catch (AdminSrvrExcept e) {
            assertEquals(1376, e.errNum);
        }
    }

    @Test public void bTheListStartsWithTheLocalHost() throws Exception {
        StringHolder session = new StringHolder();
        VirtualFTP[] list = VirtualFtpIntfHelper.narrow(resolve("FTP-VirtualFtp")).getList(new Auth("admin", "secret"), session);
        assertEquals(InetAddress.getLocalHost().getHostName(), list[0].virtualHost);
        assertEquals(VFTPStatus.AVAILABLE, list[0].vftp_status);
        assertEquals(String.valueOf(new File("/etc/inet/ftpservers").lastModified()), session.value);
    }

    /**
     * The "z" prefix sorts last under NAME_ASCENDING, so the server is stopped only after the
     * other tests. join gives it up to 10 s to end.
     */
    @Test public void zShutAdminServerStopsTheServer() throws Exception {
        ShutdownIntfHelper.narrow(resolve("FTP-Shutdown")).shutAdminServer();
        serverThread.join(10000);
        assertFalse(serverThread.isAlive());
        assertEquals(0, result[0].getType());
    }
}
