package com.sun.ispadmin;

import com.sun.CORBA.loopback.NameServer;
import com.sun.ftpadmin.server.FTPAdminServer;
import com.sun.newsadmin.server.NEWSAdminServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Enumeration;
import java.util.Properties;
import org.omg.CORBA.ORB;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContextHelper;

/**
 * The ISP administration as README starts it, in one JVM: naming service, FTP and
 * News admin servers (host tools of stubs/host-tools installed), and the web server
 * with the shipped settings (002_ispadmin/src/main/config) on a free port.
 */
public class IspAdminSystem {
    public static String base;

    /**
     * Several test classes call this. The base guard makes the system start once per JVM, and base
     * is set only after the web server is up.
     */
    public static synchronized void start() throws Exception {
        if (base != null)
            return;
        File users = File.createTempFile("isp-users", ".properties");
        Files.write(users.toPath(), "admin=secret\n".getBytes());
        final ServerSocket ns = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> new NameServer().serve(ns));
        t.setDaemon(true);
        t.start();
        String port = String.valueOf(ns.getLocalPort());
        // Set as system properties before either server's init, so every ORB.init in this JVM uses
        // the loopback ORB and this name server's port.
        System.setProperty("org.omg.CORBA.ORBClass", "com.sun.CORBA.loopback.LoopbackORB");
        System.setProperty("org.omg.CORBA.ORBSingletonClass", "com.sun.CORBA.loopback.LoopbackORB");
        System.setProperty("org.omg.CORBA.ORBInitialPort", port);
        System.setProperty("isp.auth.file", users.getPath());
        String[] args = { "-ORBInitialHost", "localhost", "-ORBInitialPort", port };
        final FTPAdminServer ftp = new FTPAdminServer();
        ftp.init(args);
        daemon(() -> ftp.run());
        final NEWSAdminServer news = new NEWSAdminServer();
        news.init(args);
        daemon(() -> news.run());
        Properties p = new Properties();
        p.put("org.omg.CORBA.ORBInitialPort", port);
        org.omg.CosNaming.NamingContext nc = NamingContextHelper.narrow(ORB.init((String[]) null, p).resolve_initial_references("NameService"));
        // Waits up to about 10 s for one name from each server. After the timeout the loop just
        // falls through.
        for (int i = 0; i < 100; i++)
            try {
                nc.resolve(new NameComponent[] { new NameComponent("FTP-Restart", "") });
                nc.resolve(new NameComponent[] { new NameComponent("News-SNSConfig", "") });
                break;
            } catch (org.omg.CosNaming.NamingContextPackage.NotFound e) {
                Thread.sleep(100);
            }

        // the shipped web server settings, paths made absolute, on a free port
        File config = new File("002_ispadmin/src/main/config").getAbsoluteFile();
        Properties ws = new Properties();
        try (InputStream in = new FileInputStream(new File(config, "webserver.properties"))) {
            ws.load(in);
        }
        for (Enumeration e = ws.propertyNames(); e.hasMoreElements();) {
            String k = (String) e.nextElement();
            // Keys that name files or directories are made relative to the config directory, so
            // the server does not depend on the working directory. For example, docroot "x"
            // becomes "<config>/x".
            if (k.equals("docroot") || k.endsWith(".path") || k.endsWith("properties") || k.endsWith("log")
                || k.endsWith("prefix") || k.endsWith("directory"))
                ws.setProperty(k, new File(config, ws.getProperty(k)).getPath());
        }
        // Port 0 lets the system choose a free port; base reads the real one back afterwards.
        ws.setProperty("port", "0");
        // The web server and the admin servers share one users file, so admin/secret signs in to
        // both.
        ws.setProperty("auth.users", users.getPath());
        File settings = File.createTempFile("webserver", ".properties");
        try (FileOutputStream out = new FileOutputStream(settings)) {
            ws.store(out, null);
        }
        com.sun.sws.se.WebServerStarter.start(settings.getPath());
        base = "http://localhost:" + com.sun.sws.se.WebServerStarter.port();
    }

    static void daemon(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }

    /** GET a path of the web server, signed in as admin/secret when password is not null. */
    public static HttpURLConnection open(String path, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        if (password != null)
            c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(("admin:" + password).getBytes()));
        return c;
    }

    public static String get(String path) throws Exception {
        HttpURLConnection c = open(path, "secret");
        // Error pages are read from the error stream so a 4xx or 5xx body is returned instead of
        // causing an exception.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        in.transferTo(b);
        return b.toString("ISO-8859-1");
    }

    /** A request to the admin servlet as the applets' ServletClient sends it. */
    public static Properties admin(String component, String query) throws Exception {
        String body = get("/ispadmin/" + component + "?" + query + "&isphost=localhost&ispcomponent=" + component);
        Properties p = new Properties();
        String[] lines = body.split("\n", 3);
        p.setProperty("Version", lines[0].trim());
        p.setProperty("status", lines.length > 1 ? lines[1].trim() : "");
        if (lines.length > 2 && lines[1].trim().equals("success"))
            p.load(new java.io.StringReader(lines[2]));
        else if (lines.length > 2)
            p.setProperty("message", lines[2].split("\n")[0].trim());
        return p;
    }
}
