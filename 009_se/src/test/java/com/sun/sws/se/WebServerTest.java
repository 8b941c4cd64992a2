package com.sun.sws.se;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import javax.tools.ToolProvider;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The servlet engine in the web server stand-in, as the native server runs it:
 * servlets (009_se/src/test/servlets) compiled into a servlets directory and a jar.
 */
public class WebServerTest {
    static File dir;
    static String base;

    @BeforeClass public static void startServer() throws Exception {
        dir = Files.createTempDirectory("sws").toFile();
        File classes = new File(dir, "servlets"), jarClasses = new File(dir, "jarclasses");
        classes.mkdirs();
        jarClasses.mkdirs();
        String api = new File(javax.servlet.Servlet.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        String src = "009_se/src/test/servlets/";
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-cp", api, "-d", classes.getPath(),
                src + "Echo.java", src + "Counter.java", src + "Exec.java"));
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-cp", api, "-d", dir + "/docs/remote",
                src + "Reader.java", src + "Counter.java"));
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-cp", api, "-d", jarClasses.getPath(),
                src + "Upper.java"));
        new File(dir, "jars").mkdirs();
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(dir, "jars/filters.jar")))) {
            jar.putNextEntry(new JarEntry("Upper.class"));
            jar.write(Files.readAllBytes(new File(jarClasses, "Upper.class").toPath()));
        }
        new File(dir, "docs").mkdirs();
        Files.write(Paths.get(dir.getPath(), "docs/index.html"), "<h1>home</h1>".getBytes());
        Files.write(Paths.get(dir.getPath(), "users.properties"), "admin=secret\n".getBytes());
        Files.write(Paths.get(dir.getPath(), "servlets.properties"),
                    ("servlet.Echo.code=Echo\nservlet.Echo.initArgs=greeting=hello\nservlets.startup=Echo\n").getBytes());
        Files.write(Paths.get(dir.getPath(), "ws.properties"),
                    ("port=0\ndocroot=docs\nservlets.path=servlets:jars/filters.jar\nservlets.properties=servlets.properties\n"
                     + "alias./chain=Echo,Upper\nalias./secure=Echo\nauth.users=users.properties\nauth.paths=/secure\n"
                     + "security.security=none\nsecurity.file=local\nservlets.remote=true\nsession.max_residents=1\nservlet.log.cycle_time=60\nmime.html=text/html\n").getBytes());
        WebServer.start(new File(dir, "ws.properties").getPath());
        Thread t = new Thread(WebServer::serve);
        t.setDaemon(true);
        t.start();
        base = "http://localhost:" + WebServer.server.getLocalPort();
    }

    static HttpURLConnection open(String path, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setReadTimeout(10000);
        if (cookie != null)
            c.setRequestProperty("Cookie", cookie);
        return c;
    }

    static String body(HttpURLConnection c) throws Exception {
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        in.transferTo(b);
        return b.toString("ISO-8859-1").trim();
    }

    static String get(String path) throws Exception {
        return body(open(path, null));
    }

    static String sessionCookie(HttpURLConnection c) {
        String h = c.getHeaderField("Set-Cookie");
        return h == null ? null : h.substring(0, h.indexOf(';'));
    }

    @Test public void s1GetAndPost() throws Exception {
        HttpURLConnection c = open("/servlet/Echo/extra?who=bob", null);
        c.setRequestProperty("X-Test", "42");
        assertEquals("hello GET who=bob path=/extra x=42 user=null pwd=null", body(c));
        assertEquals(200, c.getResponseCode());
        assertEquals("text/plain", c.getContentType());
        assertEquals("yes", c.getHeaderField("X-Echo"));

        c = open("/servlet/Echo", null);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write("who=alice".getBytes());
        }
        assertEquals("hello POST who=alice path=null x=null user=null pwd=null", body(c));

        assertEquals(200, open("/servlet/Echo?who=bob&flag", null).getResponseCode());
        c = open("/servlet/Echo?status=404", null);
        assertEquals(404, c.getResponseCode());
        assertEquals("<h1>home</h1>", get("/"));
    }

    @Test public void s1BasicSignInGivesUserAndPassword() throws Exception {
        assertEquals(401, open("/secure", null).getResponseCode());
        HttpURLConnection c = open("/secure?who=me", null);
        c.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString("admin:secret".getBytes()));
        assertEquals("hello GET who=me path=null x=null user=admin pwd=secret", body(c));
        c = open("/secure", null);
        c.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString("admin:wrong".getBytes()));
        assertEquals(401, c.getResponseCode());
    }

    @Test public void s2LoadOnRequestUnloadAndReload() throws Exception {
        assertTrue(WebServer.engine.servletTable.get("Echo") != null);   // start-up servlet
        assertEquals(404, open("/servlet/NoSuch", null).getResponseCode());
        assertEquals(0, WebServer.engine.reloadOneServlet("Echo", "greeting=hi"));
        assertTrue(get("/servlet/Echo").startsWith("hi GET"));
        assertEquals(0, WebServer.engine.removeOneServlet("Echo"));
        assertEquals(EngineLog.SE_SERVLET_REMOVE_ERR, WebServer.engine.removeOneServlet("Echo"));
        assertTrue(get("/servlet/Echo").startsWith("hello GET"));       // loaded again on request
        assertEquals(EngineLog.SE_SERVLET_LOADED_ERR, WebServer.engine.loadOneServlet("Echo", "Echo", null, null, false));
    }

    @Test public void s3SessionsByCookieUrlAndSwap() throws Exception {
        HttpURLConnection a = open("/servlet/Counter", null);
        assertTrue(body(a).startsWith("hits=1"));
        String cookieA = sessionCookie(a);
        assertTrue(body(open("/servlet/Counter", cookieA)).startsWith("hits=2"));
        String id = cookieA.substring(cookieA.indexOf('=') + 1);
        assertTrue(get("/servlet/Counter;$SWSSESSIONID$" + id).startsWith("hits=3"));

        HttpURLConnection b = open("/servlet/Counter", null);
        assertTrue(body(b).startsWith("hits=1"));
        assertNotEquals(cookieA, sessionCookie(b));
        WebServer.engine.sessionSwapper();                               // one session may stay in memory
        assertEquals(1, new File(dir, "sessions").list().length);
        assertTrue(body(open("/servlet/Counter", cookieA)).startsWith("hits=4"));
        assertTrue(body(open("/servlet/Counter", sessionCookie(b))).startsWith("hits=2"));

        // a servlet's own interval lasts past the next access and reorders the list; saving all passes over a failing one
        ServletSessionManager m = new ServletSessionManager(null, 10, 60, dir + "/saved", WebServer.engine);
        ServletSession kept = m.newSession(), bad = m.newSession();
        bad.putValue("list", new java.util.Vector(java.util.Collections.singleton(new Object())));
        bad.setMaxInactiveInterval(0);
        kept.setMaxInactiveInterval(3600);
        m.getSession(kept.getId());
        assertEquals(3600, kept.getMaxInactiveInterval());
        m.writeAllSessionsToDisk();
        assertTrue(new File(dir, "saved/" + kept.getId()).isFile());
        m.sessionReaper();
        assertTrue(bad.invalid);
    }

    @Test public void s4ChainPipesOneServletIntoTheNext() throws Exception {
        assertEquals("HELLO GET WHO=CAROL PATH=NULL X=NULL USER=NULL PWD=NULL", get("/chain?who=carol"));
        HttpURLConnection c = open("/chain", null);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write("who=erin".getBytes());
        }
        assertEquals("HELLO POST WHO=ERIN PATH=NULL X=NULL USER=NULL PWD=NULL", body(c));
        HttpURLConnection d = open("/servlet/Echo,Counter", null);
        assertTrue(body(d).contains(";$SWSSESSIONID$" + sessionCookie(d).substring(13)));
    }

    @Test public void s5ServletLogCyclesAndEngineErrorsAreLogged() throws Exception {
        get("/servlet/Echo?who=logged");
        WebServer.engine.flushServletLog();                              // a minute: the 60 s cycle is over
        File link = new File(dir, "logs/servlet_log");
        assertEquals("servlet_log.2", Files.readSymbolicLink(link.toPath()).toString());
        assertTrue(new String(Files.readAllBytes(new File(dir, "logs/servlet_log.1").toPath())).contains("echoed logged"));
        get("/servlet/NoSuchServlet");
        assertTrue(new String(Files.readAllBytes(new File(dir, "logs/errors").toPath())).contains("error 6: NoSuchServlet"));

        // closing a servlet log writes out what it holds
        ServletLog log = new ServletLog(new ServletLogOutputStream(WebServer.engine.errlog, dir + "/logs/closed_log", 1, 0, 60, 0));
        log.write(null, "written at close");
        log.close();
        assertTrue(new String(Files.readAllBytes(new File(dir, "logs/closed_log.1").toPath())).contains("written at close"));
    }

    @Test public void s6SandboxRefusesWhatTheSettingsDeny() throws Exception {
        HttpURLConnection c = open("/servlet/Exec", null);
        assertEquals(500, c.getResponseCode());
        assertTrue(new String(Files.readAllBytes(new File(dir, "logs/errors").toPath())).contains("error 14: Exec: exec"));

        // a remote servlet has no file access (security.file=local), but links and answers
        assertEquals(0, WebServer.engine.loadOneServlet("Remote", "Reader", null, base + "/remote/", false));
        assertEquals("no file", get("/servlet/Remote"));
        assertEquals(500, open("/servlet/Remote?file=" + dir + "/ws.properties", null).getResponseCode());
        assertTrue(new String(Files.readAllBytes(new File(dir, "logs/errors").toPath())).contains("error 14: Remote: file.read"));

        // a freshly started server: a remote servlet makes its first session, a local one's works after it
        File fresh = new File(dir, "fresh");
        fresh.mkdirs();
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Files.write(Paths.get(fresh.getPath(), "ws.properties"), ("port=" + port + "\ndocroot=../docs\nservlets.path=../servlets\n"
                + "servlets.properties=servlets.properties\nsecurity.file=local\nservlets.remote=true\n").getBytes());
        Files.write(Paths.get(fresh.getPath(), "servlets.properties"),
                    ("servlet.Sess.code=Counter\nservlet.Sess.codebase=http://localhost:" + port + "/remote/\n").getBytes());
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "--limit-modules", "java.se",
                "-Djava.security.manager=allow", "-Djava.library.path=target/native", "-cp", System.getProperty("java.class.path"),
                "com.sun.sws.se.WebServer", fresh + "/ws.properties").inheritIO().start();
        String saved = base;
        try {
            base = "http://localhost:" + port;
            for (int i = 0; ; i++) {
                try (Socket s = new Socket("localhost", port)) {
                    break;
                } catch (java.io.IOException e) {
                    if (i == 100)
                        throw e;
                    Thread.sleep(100);
                }
            }
            c = open("/servlet/Sess", null);
            assertTrue(body(c).startsWith("hits=1"));
            assertTrue(body(open("/servlet/Sess", sessionCookie(c))).startsWith("hits=2"));
            assertTrue(body(open("/servlet/Counter", null)).startsWith("hits=1"));
        } finally {
            base = saved;
            p.destroy();
        }
    }
}
