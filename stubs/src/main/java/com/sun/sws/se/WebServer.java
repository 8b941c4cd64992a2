/*
 * Stand-in for the native Sun WebServer 2.1 httpd that embeds the servlet engine
 * through JNI: it serves files from a document root, hands servlet URLs to the
 * engine as the native server does, and answers the engine's natives (libse,
 * stubs/src/main/c/se.c forwards them here). Written from the engine's side of
 * that interface (its natives and the fields and calls no Java code makes).
 */
package com.sun.sws.se;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.security.Policy;
import java.security.ProtectionDomain;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;
import javax.servlet.http.Cookie;

/**
 * The web server. Usage: java --limit-modules java.se -Djava.library.path=target/native
 * -Djava.security.manager=allow com.sun.sws.se.WebServer settings.properties
 *
 * The settings file (relative paths are taken from its folder):
 * port, docroot, errorlog; servlets.path (the engine's class path),
 * servlets.properties (servlet.NAME.code, .initArgs, .codebase, servlets.startup);
 * alias.URI=servlet[,servlet...] (a servlet or a chain at a URL; /servlet/NAME works too);
 * auth.users (user=password lines), auth.realm, auth.paths (URL prefixes that need Basic sign-in);
 * servlet.log.prefix, .max_files, .max_file_size, .cycle_time;
 * session.enable, session.persistence, session.max_residents, session.invalidation_time,
 * session.swap_directory; cookie.enable, cookie.name, url_rewriting.enable;
 * security.file|network|system|link|security = none|local|remote|all; mime.EXT=type;
 * admin.port and the other admin.* settings of the administration port (AdminDaemon).
 */
public class WebServer {
    static Properties settings = new Properties();
    static File base;
    static ServletEngine engine;
    static Properties users = new Properties();
    static Properties servlets = new Properties();
    static PrintWriter errorLog;
    static Hashtable exchanges = new Hashtable();
    static long nextHandle = 1;
    static int requestCount = 0;
    /** What the server did since it started, for the admin port's monitors. */
    static long started = System.currentTimeMillis();
    static int documents, servletRequests;
    /** The requests served: "yyyy-MM-dd|HH:mm:ss|method|url|status|bytes|client|". */
    static Vector requestLog = new Vector();
    static ServerSocket server;

    /** One HTTP exchange: the client's connection and the response being built. */
    static class Exchange {
        Socket socket;
        InputStream in;
        OutputStream out;
        int remaining;
        int status = 200;
        String contentType, location;
        Vector lines = new Vector();
        boolean headersSent;
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? args[0] : "webserver.properties");
        System.out.println("WebServer: ready on port " + server.getLocalPort());
        serve();
    }

    static String setting(String key, String def) {
        return settings.getProperty(key, def).trim();
    }

    static int intSetting(String key, int def) {
        return Integer.parseInt(setting(key, String.valueOf(def)));
    }

    static boolean boolSetting(String key, boolean def) {
        return Boolean.valueOf(setting(key, String.valueOf(def))).booleanValue();
    }

    static File file(String key, String def) {
        File f = new File(setting(key, def));
        return f.isAbsolute() ? f : new File(base, f.getPath());
    }

    /** Read the settings, set the engine up as the native server does and load the start-up servlets. */
    static void start(String settingsFile) throws IOException {
        File sf = new File(settingsFile).getAbsoluteFile();
        base = sf.getParentFile();
        try (FileInputStream in = new FileInputStream(sf)) {
            settings.load(in);
        }
        if (settings.getProperty("auth.users") != null)
            try (FileInputStream in = new FileInputStream(file("auth.users", ""))) {
                users.load(in);
            }
        if (settings.getProperty("servlets.properties") != null && file("servlets.properties", "").exists())
            try (FileInputStream in = new FileInputStream(file("servlets.properties", ""))) {
                servlets.load(in);
            }
        File log = file("errorlog", "logs/errors");
        log.getParentFile().mkdirs();
        errorLog = new PrintWriter(new FileWriter(log, true), true);

        // The server's JVM grants everything; the engine's ServletSecurity restricts the servlets.
        Policy.setPolicy(new Policy() {
            public boolean implies(ProtectionDomain domain, Permission p) {
                return true;
            }
        });
        engine = new ServletEngine();
        engine.serverAddress = 1;
        engine.servletsPath = classPath(setting("servlets.path", "servlets"));
        engine.enableRemote = boolSetting("servlets.remote", false);
        Hashtable secPerm = new Hashtable();
        String[] kinds = { "file", "network", "system", "link", "security" };
        for (int i = 0; i < kinds.length; i++)
            secPerm.put(kinds[i], setting("security." + kinds[i], "all"));
        engine.setup(intSetting("servlet.list.initial", 5), intSetting("servlet.list.max", 10),
                     boolSetting("session.persistence", false), boolSetting("session.protocol_rewriting", false),
                     boolSetting("session.enable", true), boolSetting("cookie.enable", true),
                     boolSetting("url_rewriting.enable", true), setting("cookie.name", "SWSSESSIONID"), secPerm);
        File slog = file("servlet.log.prefix", "logs/servlet_log");
        slog.getParentFile().mkdirs();
        engine.setupServletLog(slog.getPath(), intSetting("servlet.log.max_files", 10),
                               intSetting("servlet.log.max_file_size", 1048576),
                               intSetting("servlet.log.cycle_time", 86400), 0);
        engine.setupSessionManager(intSetting("session.max_residents", 1000),
                                   intSetting("session.invalidation_time", 1800),
                                   file("session.swap_directory", "sessions").getPath());
        StringTokenizer st = new StringTokenizer(servlets.getProperty("servlets.startup", ""), " ,");
        while (st.hasMoreTokens())
            loadServlet(st.nextToken());

        server = new ServerSocket(intSetting("port", 8080), 50, InetAddress.getByName(setting("address", "localhost")));
        if (settings.getProperty("admin.port") != null)
            AdminDaemon.start(sf);
        errorLog.println(clf_date1() + " httpd: ready on port " + server.getLocalPort());
        Thread timer = new Thread("sws-timer") {
            public void run() {
                for (int minutes = 0;; minutes++) {
                    try {
                        Thread.sleep(60000);
                    } catch (InterruptedException e) {
                        return;
                    }
                    engine.flushServletLog();
                    engine.sessionReaper();
                    engine.sessionSwapper();
                }
            }
        };
        timer.setDaemon(true);
        timer.start();
        Runtime.getRuntime().addShutdownHook(new Thread() {
            public void run() {
                engine.shutdown();
            }
        });
    }

    /** The servlets path, relative entries taken from the settings folder. */
    static String classPath(String path) {
        StringBuffer b = new StringBuffer();
        StringTokenizer st = new StringTokenizer(path, ":");
        while (st.hasMoreTokens()) {
            File f = new File(st.nextToken());
            if (b.length() > 0)
                b.append(':');
            b.append((f.isAbsolute() ? f : new File(base, f.getPath())).getPath());
        }
        return b.toString();
    }

    /** Load a servlet by its servlets.properties entry, or by its class name. */
    static int loadServlet(String name) {
        return engine.loadOneServlet(name, servlets.getProperty("servlet." + name + ".code", name),
                                     servlets.getProperty("servlet." + name + ".initArgs"),
                                     servlets.getProperty("servlet." + name + ".codebase"), false);
    }

    static void serve() {
        while (true) {
            final Socket s;
            try {
                s = server.accept();
            } catch (IOException e) {
                return;
            }
            // The engine keys its per-request table on the thread name after its 8th character.
            new Thread("sws-req-" + (++requestCount)) {
                public void run() {
                    handle(s);
                }
            }.start();
        }
    }

    static void handle(Socket s) {
        Exchange x = new Exchange();
        x.socket = s;
        try {
            x.in = new BufferedInputStream(s.getInputStream());
            final int[] bytes = new int[1];
            x.out = new java.io.FilterOutputStream(s.getOutputStream()) {
                public void write(byte[] b, int off, int len) throws IOException {
                    out.write(b, off, len);
                    bytes[0] += len;
                }
            };
            String line = readLine(x.in);
            StringTokenizer st = new StringTokenizer(line == null ? "" : line);
            if (st.countTokens() < 2) {
                error(x, 400, "Bad request");
                return;
            }
            String method = st.nextToken(), uri = st.nextToken(), protocol = st.hasMoreTokens() ? st.nextToken() : "HTTP/1.0";
            request(x, method, uri, protocol, readHeaders(x.in));
            requestLog.addElement(new SimpleDateFormat("yyyy-MM-dd|HH:mm:ss|").format(new Date()) + method + "|" + uri + "|"
                                  + x.status + "|" + bytes[0] + "|" + s.getInetAddress().getHostAddress() + "|");
        } catch (Exception e) {
            errorLog.println(clf_date1() + " " + e);
        } finally {
            try {
                x.out.flush();
                s.close();
            } catch (IOException e) {
            }
        }
    }

    /** The header lines of a request, up to the empty line. */
    static Hashtable readHeaders(InputStream in) throws IOException {
        Hashtable headers = new Hashtable();
        String line;
        while ((line = readLine(in)) != null && line.length() > 0) {
            int i = line.indexOf(':');
            if (i > 0)
                headers.put(line.substring(0, i).trim(), line.substring(i + 1).trim());
        }
        return headers;
    }

    static String readLine(InputStream in) throws IOException {
        StringBuffer b = new StringBuffer();
        int c;
        while ((c = in.read()) >= 0 && c != '\n')
            if (c != '\r')
                b.append((char) c);
        return c < 0 && b.length() == 0 ? null : b.toString();
    }

    static String header(Hashtable headers, String name) {
        for (Enumeration e = headers.keys(); e.hasMoreElements();) {
            String k = (String) e.nextElement();
            if (k.equalsIgnoreCase(name))
                return (String) headers.get(k);
        }
        return null;
    }

    static void request(Exchange x, String method, String uri, String protocol, Hashtable headers) throws Exception {
        String path = uri, query = null;
        int q = uri.indexOf('?');
        if (q >= 0) {
            path = uri.substring(0, q);
            query = uri.substring(q + 1);
        }
        // A session id rewritten into the URL: ;$name$id before the query.
        String urlSession = null, token = ";$" + setting("cookie.name", "SWSSESSIONID") + "$";
        int t = path.indexOf(token);
        if (t >= 0) {
            int end = path.indexOf(';', t + 1);
            urlSession = path.substring(t + token.length(), end < 0 ? path.length() : end);
            path = path.substring(0, t) + (end < 0 ? "" : path.substring(end));
        }
        path = URLDecoder.decode(path, "ISO-8859-1");

        String user = null, password = null;
        String auth = header(headers, "Authorization");
        if (auth != null && auth.regionMatches(true, 0, "Basic ", 0, 6)) {
            String up = new String(Base64.getDecoder().decode(auth.substring(6).trim()), "ISO-8859-1");
            int c = up.indexOf(':');
            if (c > 0 && up.substring(c + 1).equals(users.getProperty(up.substring(0, c)))) {
                user = up.substring(0, c);
                password = up.substring(c + 1);
            }
        }
        if (user == null && isProtected(path)) {
            x.lines.addElement("WWW-Authenticate: Basic realm=\"" + setting("auth.realm", "SWS") + "\"");
            error(x, 401, "Authorization required");
            return;
        }

        String script = null, target = null;
        for (Enumeration e = settings.propertyNames(); e.hasMoreElements();) {
            String k = (String) e.nextElement();
            if (!k.startsWith("alias."))
                continue;
            String a = k.substring(6);
            if ((path.equals(a) || path.startsWith(a + "/")) && (script == null || a.length() > script.length())) {
                script = a;
                target = setting(k, "");
            }
        }
        if (script == null && path.startsWith("/servlet/")) {
            int e = path.indexOf('/', 9);
            script = e < 0 ? path : path.substring(0, e);
            target = script.substring(9);
        }
        if (script == null) {
            file(x, method, path);
            return;
        }

        String[] chain = split(target, ",");
        for (int i = 0; i < chain.length; i++)
            if (engine.servletTable.get(chain[i]) == null && loadServlet(chain[i]) != 0) {
                error(x, 404, "Servlet " + chain[i] + " cannot be loaded");
                return;
            }

        long h;
        synchronized (WebServer.class) {
            h = nextHandle++;
        }
        exchanges.put(Long.valueOf(h), x);
        try {
            String length = header(headers, "Content-Length");
            x.remaining = length == null ? 0 : Integer.parseInt(length.trim());
            ServletHandler sh = engine.getServletHandler();
            SwsServletRequest req = sh.req;
            req.reqAddress = h;
            req.in.isp = h;
            sh.res.out.osp = h;
            req.servletName = chain[0];
            if (chain.length > 1)
                sh.servletChain = chain;
            String pathInfo = path.substring(script.length());
            String host = header(headers, "Host");
            put(req.envVars, "REQUEST_METHOD", method);
            put(req.envVars, "REQUEST_URL", uri);
            put(req.envVars, "SCRIPT_NAME", script);
            if (pathInfo.length() > 0) {
                put(req.envVars, "PATH_INFO", pathInfo);
                put(req.envVars, "PATH_TRANSLATED", new File(file("docroot", "docs"), pathInfo).getPath());
            }
            put(req.envVars, "QUERY_STRING", query);
            put(req.envVars, "CONTENT_TYPE", header(headers, "Content-Type"));
            put(req.envVars, "CONTENT_LENGTH", length == null ? null : length.trim());
            put(req.envVars, "REMOTE_ADDR", x.socket.getInetAddress().getHostAddress());
            put(req.envVars, "REMOTE_USER", user);
            put(req.envVars, "REMOTE_PASSWD", password);
            put(req.envVars, "AUTH_TYPE", user == null ? null : "Basic");
            put(req.envVars, "SERVER_PROTOCOL", protocol);
            put(req.envVars, "SERVER_NAME", host == null ? setting("address", "localhost") : split(host, ":")[0]);
            put(req.envVars, "SERVER_PORT", String.valueOf(server.getLocalPort()));
            put(req.envVars, "SCHEME", "http");
            for (Enumeration e = headers.keys(); e.hasMoreElements();) {
                String k = (String) e.nextElement();
                req.reqHeaders.put(k, headers.get(k));
            }
            Vector cookies = new Vector();
            String ch = header(headers, "Cookie");
            if (ch != null) {
                String[] pairs = split(ch, ";");
                for (int i = 0; i < pairs.length; i++) {
                    int eq = pairs[i].indexOf('=');
                    if (eq > 0)
                        cookies.addElement(new Cookie(pairs[i].substring(0, eq).trim(), pairs[i].substring(eq + 1).trim()));
                }
            }
            if (urlSession != null) {
                cookies.addElement(new Cookie(setting("cookie.name", "SWSSESSIONID"), urlSession));
                req.cookieInUrl = true;
            }
            if (cookies.size() > 0) {
                req.cookies = new Cookie[cookies.size()];
                cookies.copyInto(req.cookies);
            }
            servletRequests++;
            int status = sh.handle_servlet_service();
            if (!x.headersSent)
                error(x, status >= 400 ? status : 500, "The servlet failed");
        } finally {
            exchanges.remove(Long.valueOf(h));
        }
    }

    static boolean isProtected(String path) {
        String[] prefixes = split(setting("auth.paths", ""), " ,");
        for (int i = 0; i < prefixes.length; i++)
            if (path.startsWith(prefixes[i]))
                return true;
        return false;
    }

    static String[] split(String s, String delims) {
        StringTokenizer st = new StringTokenizer(s, delims);
        String[] r = new String[st.countTokens()];
        for (int i = 0; i < r.length; i++)
            r[i] = st.nextToken().trim();
        return r;
    }

    static void put(Hashtable t, String key, String value) {
        if (value != null)
            t.put(key, value);
    }

    static void file(Exchange x, String method, String path) throws IOException {
        file(x, method, path, file("docroot", "docs"));
        if (x.status == 200)
            documents++;
    }

    static void file(Exchange x, String method, String path, File root) throws IOException {
        File f = new File(root, path);
        if (f.isDirectory())
            f = new File(f, "index.html");
        if (path.indexOf("..") >= 0 || !f.isFile()) {
            error(x, 404, "Not found: " + path);
            return;
        }
        int dot = f.getName().lastIndexOf('.');
        x.contentType = getMimeType1(0, null, dot < 0 ? "" : f.getName().substring(dot + 1), "text/plain");
        x.lines.addElement("Content-Length: " + f.length());
        x.lines.addElement("Last-Modified: " + httpDate1(f.lastModified()));
        sendHeaders(x);
        if (!method.equals("HEAD"))
            Files.copy(f.toPath(), x.out);
    }

    static void error(Exchange x, int status, String message) throws IOException {
        x.status = status;
        x.contentType = "text/html";
        sendHeaders(x);
        String title = status + " " + getStatusMsg1(status);
        x.out.write(("<HTML><HEAD><TITLE>" + title + "</TITLE></HEAD><BODY><H1>" + title + "</H1>\n"
                     + message + "\n</BODY></HTML>\n").getBytes("ISO-8859-1"));
    }

    static void sendHeaders(Exchange x) throws IOException {
        StringBuffer b = new StringBuffer("HTTP/1.0 ").append(x.status).append(' ').append(getStatusMsg1(x.status)).append("\r\n");
        b.append("Date: ").append(httpDate1(System.currentTimeMillis())).append("\r\n");
        b.append("Server: SWS-2.1 (stand-in)\r\n");
        if (x.contentType != null)
            b.append("Content-Type: ").append(x.contentType).append("\r\n");
        if (x.location != null)
            b.append("Location: ").append(x.location).append("\r\n");
        for (int i = 0; i < x.lines.size(); i++)
            b.append(x.lines.elementAt(i)).append("\r\n");
        b.append("Connection: close\r\n\r\n");
        x.out.write(b.toString().getBytes("ISO-8859-1"));
        x.headersSent = true;
    }

    static Exchange exchange(long h) {
        return (Exchange) exchanges.get(Long.valueOf(h));
    }

    static String cookie(String name, String value, String version, String domain, String path,
                         int maxAge, String comment, boolean secure) {
        StringBuffer b = new StringBuffer("Set-Cookie: ").append(name).append('=').append(value);
        if (domain != null)
            b.append("; domain=").append(domain);
        b.append("; path=").append(path != null ? path : "/");
        if (maxAge >= 0)
            b.append("; expires=").append(httpDate1(System.currentTimeMillis() + maxAge * 1000L));
        if (comment != null)
            b.append("; comment=").append(comment);
        if (secure)
            b.append("; secure");
        return b.toString();
    }

    static String sessionCookie(String id) {
        return cookie(setting("cookie.name", "SWSSESSIONID"), id, "0", settings.getProperty("cookie.domain"),
                      settings.getProperty("cookie.path"), intSetting("cookie.max_age", -1), null,
                      boolSetting("cookie.secure", false));
    }

    // ---- the natives of the engine (stubs/src/main/c/se.c calls these) ----

    static void log1(byte[] msg, int msgLen, byte[] exc, int excLen, int err) {
        errorLog.println(clf_date1() + " servlet engine error " + err
                         + (msg == null ? "" : ": " + new String(msg, 0, msgLen))
                         + (exc == null ? "" : ": " + new String(exc, 0, excLen)));
    }

    static String getRealPath1(long sid, String host, String url) {
        return new File(file("docroot", "docs"), url).getPath();
    }

    static String httpDate1(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(millis));
    }

    static String getMimeType1(long sid, String host, String ext, String fallback) {
        return settings.getProperty("mime." + ext.toLowerCase(), fallback);
    }

    static int setSymlink1(String logFileName, String prefix) {
        try {
            Files.deleteIfExists(Paths.get(prefix));
            Files.createSymbolicLink(Paths.get(prefix), Paths.get(logFileName));
            return 0;
        } catch (Exception e) {
            return 1;
        }
    }

    static void sleep1(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }

    static String clf_date1() {
        return new SimpleDateFormat("[dd/MMM/yyyy:HH:mm:ss Z]", Locale.US).format(new Date());
    }

    static int se_read(long isp, byte[] buf, int n) {
        Exchange x = exchange(isp);
        try {
            int r = x.remaining <= 0 ? -1 : x.in.read(buf, 0, Math.min(n, x.remaining));
            if (r <= 0)
                return 0;
            x.remaining -= r;
            return r;
        } catch (IOException e) {
            return 0;
        }
    }

    static int se_write(long osp, byte[] buf, int off, int n) {
        Exchange x = exchange(osp);
        try {
            if (!x.headersSent)
                sendHeaders(x);
            x.out.write(buf, off, n);
            return n;
        } catch (IOException e) {
            return -1;
        }
    }

    static int se_flush(long osp) {
        try {
            exchange(osp).out.flush();
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    static String getRemoteHostName(long req) {
        return exchange(req).socket.getInetAddress().getHostName();
    }

    static void httpHeaderCommon1(long req, int status) {
        exchange(req).status = status;
    }

    static void httpHeaderAdd1(long req, String line) {
        exchange(req).lines.addElement(line);
    }

    static void httpHeaderEnd1(long req) {
        try {
            sendHeaders(exchange(req));
        } catch (IOException e) {
        }
    }

    static void setContentType1(long req, String type) {
        exchange(req).contentType = type;
    }

    static void setCookieHeader1(long req, String name, String value, String version, String domain,
                                 String path, int maxAge, String comment, boolean secure) {
        exchange(req).lines.addElement(cookie(name, value, version, domain, path, maxAge, comment, secure));
    }

    static void setCookieHeaderDefault1(long req, String sessionId) {
        exchange(req).lines.addElement(sessionCookie(sessionId));
    }

    static String getStatusMsg1(int status) {
        switch (status) {
        case 200: return "OK";
        case 204: return "No Content";
        case 301: return "Moved Permanently";
        case 302: return "Moved Temporarily";
        case 304: return "Not Modified";
        case 400: return "Bad Request";
        case 401: return "Unauthorized";
        case 403: return "Forbidden";
        case 404: return "Not Found";
        case 500: return "Internal Server Error";
        case 501: return "Not Implemented";
        case 503: return "Service Unavailable";
        default: return "Status " + status;
        }
    }

    static void suppressDefaultMsg1(long req) {
    }

    static void setRedirectLocation1(long req, String url) {
        exchange(req).location = url;
    }

    static void suppressSendHdrs1(long req) {
    }

    static String getCookieHdr1(long req, boolean printOther, String name, String value, String version,
                                String domain, String path, int maxAge, String comment, boolean secure) {
        return cookie(name, value, version, domain, path, maxAge, comment, secure) + "\r\n";
    }

    static String getSessionCookieHdr1(long req, boolean printOther, String sessionId) {
        return sessionCookie(sessionId) + "\r\n";
    }
}
