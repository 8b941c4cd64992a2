/*
 * Stand-in for the administration port of the native Sun WebServer 2.1 httpd:
 * it serves the admin pages and answers POST /sws-administration/ in the line
 * protocol that the admin applets speak (com.sun.sws.admin.http.AdminServer),
 * behind Digest sign-in. Written from the client's side of that protocol: a
 * store per method family and per server/site/realm/uri/servlet keeps what each
 * Set sends and returns it on Get; the server instances are the ones it keeps.
 */
package com.sun.sws.se;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Settings (in the web server's settings file): admin.port (2380), admin.docroot (the
 * admin pages, images and help), admin.users (user=password lines of the administrators),
 * admin.realm (the administration realm, "serverAdmin": the admin users are its users),
 * admin.server (the name of this server's instance, "sws").
 */
public class AdminDaemon {
    static ServerSocket server;
    static File configFile;
    static File docroot;
    static Properties users = new Properties();
    static String nonce = Long.toHexString(System.nanoTime() ^ System.currentTimeMillis());
    /** context -> (key -> String value | Vector of rows "a|b|") */
    static Hashtable store = new Hashtable();
    /** context -> timestamp of its last change */
    static Hashtable stamps = new Hashtable();
    static long clock = System.currentTimeMillis() / 1000;
    static int requests;
    static final String[] VERBS = { "StartServer", "StopServer", "RestartServer", "CheckServerState",
        "RestartAdmin" };

    static void start(File settingsFile) throws IOException {
        configFile = settingsFile;
        docroot = WebServer.file("admin.docroot", "admin");
        if (WebServer.settings.getProperty("admin.users") != null)
            try (FileInputStream in = new FileInputStream(WebServer.file("admin.users", ""))) {
                users.load(in);
            }
        // This server's own instance: running, configured by the settings file.
        Vector servers = new Vector();
        servers.addElement(WebServer.setting("admin.server", "sws") + "|"
                           + settingsFile.getPath() + "|1|1|");
        servers().put("servers", servers);
        // Its default site, on the web port.
        String address = WebServer.setting("address", "localhost");
        table("Sites", WebServer.setting("admin.server", "sws"), "", null, null, null, null).put("sites", rows(
            "1|" + address + "|" + WebServer.base.getPath() + "|" + settingsFile.getName() + "|" + address + ":"
            + WebServer.server.getLocalPort() + "||||"));
        // The port it listens on.
        table("Ports", WebServer.setting("admin.server", "sws"), "", null, null, null, null).put("ports", rows(
            address + "|" + WebServer.server.getLocalPort() + "|1|180|0|0||"));
        // The administrators are the users of the administration realm.
        table("AdminRealms", "", "", null, null, null, null).put("realms", rows(realm() + "|0|"
                                                                 + WebServer.file("admin.users", "").getParent() + "|"));
        server = listen(new ServerSocket(WebServer.intSetting("admin.port", 2380), 50,
                                         InetAddress.getByName(WebServer.setting("address", "localhost"))));
    }

    /** Serves the administration requests that come to a port, until it closes. */
    static ServerSocket listen(final ServerSocket port) {
        Thread t = new Thread("sws-admin") {
            public void run() {
                while (true) {
                    final Socket s;
                    try {
                        s = port.accept();
                    } catch (IOException e) {
                        return;
                    }
                    new Thread("sws-admin-req") {
                        public void run() {
                            handle(s);
                        }
                    }.start();
                }
            }
        };
        t.setDaemon(true);
        t.start();
        return port;
    }

    static void handle(Socket s) {
        WebServer.Exchange x = new WebServer.Exchange();
        x.socket = s;
        try {
            x.in = new BufferedInputStream(s.getInputStream());
            x.out = s.getOutputStream();
            StringTokenizer st = new StringTokenizer(String.valueOf(WebServer.readLine(x.in)));
            if (st.countTokens() < 2) {
                WebServer.error(x, 400, "Bad request");
                return;
            }
            String method = st.nextToken(), uri = st.nextToken();
            Hashtable headers = WebServer.readHeaders(x.in);
            int q = uri.indexOf('?');
            String path = URLDecoder.decode(q < 0 ? uri : uri.substring(0, q), "ISO-8859-1");
            if (!path.startsWith("/sws-administration")) {
                WebServer.file(x, method, path, docroot);
                return;
            }
            if (!method.equals("POST")) {
                WebServer.error(x, 405, "The administration takes POST requests");
                return;
            }
            if (!signedIn(WebServer.header(headers, "Authorization"))) {
                x.lines.addElement("WWW-Authenticate: Digest realm=\"" + realm() + "\", domain=\"/sws-administration/\", nonce=\""
                                   + nonce + "\", algorithm=\"MD5\"");
                WebServer.error(x, 401, "Authorization required");
                return;
            }
            String length = WebServer.header(headers, "Content-Length");
            byte[] body = new byte[length == null ? 0 : Integer.parseInt(length.trim())];
            for (int n = 0, r; n < body.length && (r = x.in.read(body, n, body.length - n)) > 0; n += r)
                ;
            requests++;
            String answer = answer(new String(body, "ISO-8859-1"));
            x.contentType = "text/plain";
            WebServer.sendHeaders(x);
            x.out.write(answer.getBytes("ISO-8859-1"));
        } catch (Exception e) {
            WebServer.errorLog.println(WebServer.clf_date1() + " admin: " + e);
        } finally {
            try {
                x.out.flush();
                s.close();
            } catch (IOException e) {
            }
        }
    }

    static String realm() {
        return WebServer.setting("admin.realm", "serverAdmin");
    }

    /** Apply "+|user:base64(password)|" and "-|user|" records to the administrators, and list them. */
    static Vector adminUsers(Hashtable data) {
        Vector records = data.get("realm_users") instanceof Vector ? (Vector) data.get("realm_users") : new Vector();
        for (int r = 0; r < records.size(); r++) {
            String rec = column(records.elementAt(r), 1);
            int c = rec.indexOf(':');
            if (((String) records.elementAt(r)).startsWith("-|"))
                users.remove(c < 0 ? rec : rec.substring(0, c));
            else if (c > 0)
                users.setProperty(rec.substring(0, c), new String(Base64.getDecoder().decode(rec.substring(c + 1))));
        }
        if (records.size() > 0)
            try (FileOutputStream out = new FileOutputStream(WebServer.file("admin.users", ""))) {
                users.store(out, "The administrators (user=password)");
            } catch (IOException e) {
                WebServer.errorLog.println(WebServer.clf_date1() + " admin: " + e);
            }
        Vector names = new Vector();
        for (Enumeration e = users.propertyNames(); e.hasMoreElements();)
            names.addElement(e.nextElement() + "|");
        return names;
    }

    /** Digest (RFC 2069): response = MD5(MD5(user:realm:password):nonce:MD5(POST:uri)). */
    static boolean signedIn(String auth) throws Exception {
        if (auth == null || !auth.startsWith("Digest "))
            return false;
        Hashtable p = new Hashtable();
        StringTokenizer st = new StringTokenizer(auth.substring(7), ",");
        while (st.hasMoreTokens()) {
            String kv = st.nextToken().trim();
            int eq = kv.indexOf('=');
            if (eq > 0)
                p.put(kv.substring(0, eq).trim(), kv.substring(eq + 1).trim().replace("\"", ""));
        }
        String user = (String) p.get("username"), password = user == null ? null : users.getProperty(user);
        if (password == null || !nonce.equals(p.get("nonce")))
            return false;
        String a1 = md5(user + ":" + realm() + ":" + password), a2 = md5("POST:" + p.get("uri"));
        return md5(a1 + ":" + nonce + ":" + a2).equals(p.get("response"));
    }

    static String md5(String s) throws Exception {
        StringBuffer b = new StringBuffer();
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("ISO-8859-1"));
        for (int i = 0; i < d.length; i++)
            b.append(Integer.toHexString((d[i] & 0xff) | 0x100).substring(1));
        return b.toString();
    }

    /** The store of one method family and context. */
    static Hashtable table(String family, String server, String site, String realm, String group, String uri, String servlet) {
        String[] parts = { family, server, site, realm, group, uri, servlet };
        String context = "";
        for (int i = 0; i < parts.length; i++) // a header not sent is an empty one
            context += (parts[i] == null ? "" : parts[i]) + "|";
        Hashtable t = (Hashtable) store.get(context);
        if (t == null) {
            store.put(context, t = new Hashtable());
            stamps.put(context, String.valueOf(clock++));
        }
        return t;
    }

    static Hashtable servers() {
        return table("Servers", "", "", null, null, null, null);
    }

    static String stamp(Hashtable t) {
        return (String) stamps.get(contextOf(t));
    }

    /** Parse a request body and answer it. */
    static synchronized String answer(String body) {
        Vector lines = new Vector();
        StringTokenizer st = new StringTokenizer(body, "\n", true);
        String prev = "\n";
        while (st.hasMoreTokens()) {
            String l = st.nextToken();
            if (!l.equals("\n"))
                lines.addElement(l.endsWith("\r") ? l.substring(0, l.length() - 1) : l);
            else if (prev.equals("\n"))
                lines.addElement("");
            prev = l;
        }
        Hashtable header = new Hashtable(), data = new Hashtable();
        int i = 1;
        for (; i < lines.size() && ((String) lines.elementAt(i)).length() > 0; i++) {
            String l = (String) lines.elementAt(i);
            int eq = l.indexOf('=');
            if (eq > 0)
                header.put(l.substring(0, eq), l.substring(eq + 1));
        }
        for (i++; i < lines.size(); i++) {
            String l = (String) lines.elementAt(i);
            int eq = l.indexOf('=');
            if (eq <= 0)
                continue;
            String key = l.substring(0, eq);
            int b = key.indexOf('[');
            if (b < 0) {
                data.put(key, l.substring(eq + 1));
                continue;
            }
            Vector rows = new Vector();
            for (i++; i < lines.size() && ((String) lines.elementAt(i)).length() > 0; i++)
                rows.addElement(lines.elementAt(i));
            data.put(key.substring(0, b), rows);
        }
        String method = lines.isEmpty() ? "" : (String) lines.elementAt(0);
        Hashtable out = new Hashtable();
        int status = method.length() == 0 ? 2 : !"2.1".equals(header.get("version")) ? 1 : 0;
        Hashtable t = null;
        if (status == 0) {
            String server = (String) header.get("server"), site = (String) header.get("site");
            String family = method.startsWith("Get") || method.startsWith("Set") ? method.substring(3) : null;
            if (method.endsWith("SiteServlets") || method.endsWith("SiteServlet")) {
                t = table("SiteServlets", server, site, null, null, null, null);
                status = servlets(method, data, out);
                // the Manager's actions follow the site's servlet settings
                Hashtable settings = new Hashtable(table("SiteServletProperties", server, site, null, null, null, null));
                servletProperties(settings);
                String[] keys = { "server_servlets_enable", "se_enable", "servlet_engine.reload_enable" };
                for (int k = 0; k < keys.length; k++)
                    if (settings.get(keys[k]) != null)
                        out.put(keys[k], settings.get(keys[k]));
                if (status == 0 && method.equals("SetSiteServlets"))
                    stamps.put(contextOf(t), String.valueOf(clock++));
            }
            else if (report(method, header, out) && method.endsWith("Log"))
                // the file a log is read from: none for the request log (kept in memory) and the CGI logs
                out.put("log_prefix", method.indexOf("Servlet") > 0 ? WebServer.file("servlet.log.prefix", "logs/servlet_log").getPath()
                        : method.indexOf("Cgi") > 0 || method.indexOf("Request") > 0 ? "" : WebServer.file("errorlog", "logs/errors").getPath());
            else if (family != null) {
                // (the server list is the administration's, whichever server a request names)
                t = table(family, family.equals("Servers") ? "" : server, site, (String) header.get("realm"), (String) header.get("realm.group"),
                          (String) header.get("uri"), (String) header.get("servlet"));
                if (method.startsWith("Set"))
                    status = set(t, family, header, data);
                if (status == 0)
                    out.putAll(t);
                if (family.equals("ServerProperties")) {
                    Vector rows = (Vector) servers().get("servers");
                    int at = find(rows, server + "|");
                    out.put("inst_name", server);
                    out.put("inst_confFile", at < 0 ? "" : column(rows.elementAt(at), 1));
                    out.put("enabled", at < 0 ? "0" : column(rows.elementAt(at), 2));
                    out.put("server_state", state(server));
                    out.put("version", "2.1");
                }
                if (family.startsWith("Site"))
                    out.put("server_state", state(server));
                if (family.equals("SiteProperties") && out.get("hostname") == null) {
                    // a site's identity is its row in the server's sites list
                    Vector sites = (Vector) table("Sites", server, "", null, null, null, null).get("sites");
                    int at = -1;
                    for (int r = 0; sites != null && r < sites.size(); r++)
                        if (column(sites.elementAt(r), 1).equals(site))
                            at = r;
                    String[] keys = { "site_enable", "hostname", "site_path", "site_config", "conn_end_points", "alias",
                        "owner_user", "owner_group" };
                    for (int c = 0; at >= 0 && c < keys.length; c++)
                        out.put(keys[c], column(sites.elementAt(at), c));
                    out.put("server_name", server);
                    if (site.equals(WebServer.setting("address", "localhost")) && out.get("doc_root") == null)
                        out.put("doc_root", WebServer.file("docroot", "docs").getPath());
                }
                if (family.equals("AdminProperties")) {
                    // what this administration port runs as, until a saved change takes effect on restart
                    String[][] facts = { { "inst_name", "admin" }, { "version", "2.1" },
                        { "inst_confFile", configFile.getPath() }, { "server_root", WebServer.base.getPath() },
                        { "port", String.valueOf(AdminDaemon.server.getLocalPort()) },
                        { "ip_address", AdminDaemon.server.getInetAddress().getHostAddress() } };
                    for (int f = 0; f < facts.length; f++)
                        if (out.get(facts[f][0]) == null)
                            out.put(facts[f][0], facts[f][1]);
                }
                if (family.endsWith("RealmProperties") && out.get("realm_name") == null) {
                    // a realm's name, source and directory are its row in the realms list
                    Vector realms = (Vector) table(family.replace("RealmProperties", "Realms"), server, site, null, null, null,
                                                   null).get("realms");
                    int at = realms == null ? -1 : find(realms, header.get("realm") + "|");
                    for (int c = 0; at >= 0 && c < 3; c++)
                        out.put(new String[] { "realm_name", "realm_src", "realm_dir" }[c], column(realms.elementAt(at), c));
                }
                if (family.endsWith("RealmGroupMembers") && out.get("realm_group_members") == null) {
                    // a group's members are the rest of its row in the realm's groups list
                    Vector groups = (Vector) table(family.replace("GroupMembers", "Groups"), server, site, (String) header.get("realm"),
                                                   null, null, null).get("realm_groups");
                    int at = groups == null ? -1 : find(groups, header.get("realm.group") + "|");
                    String[] c = at < 0 ? new String[0] : ((String) groups.elementAt(at)).split("\\|");
                    Vector members = new Vector();
                    for (int m = 1; m < c.length; m++)
                        members.addElement(c[m] + "|");
                    out.put("realm_group_members", members);
                }
                if (family.endsWith("RealmUsers") && out.get("realm_users") != null) {
                    Vector names = new Vector();
                    for (int u = 0; u < ((Vector) out.get("realm_users")).size(); u++)
                        names.addElement(((String) ((Vector) out.get("realm_users")).elementAt(u)).split(":")[0].replace("|", "") + "|");
                    out.put("realm_users", names);
                }
                if (family.endsWith("Mime") && server.equals(WebServer.setting("admin.server", "sws")))
                    out.put("mime", mimeTypes(data));
                if (family.equals("SiteMaps") && site.equals(WebServer.setting("address", "localhost")))
                    out.put("map", maps(data));
                if (family.equals("SiteAclChildren"))
                    out.put("acl_children", aclChildren(server, site, (String) header.get("uri")));
                if (family.equals("AdminAclProperties") && out.get("realm") == null)
                    out.put("realm", realm());
                if (family.equals("AdminRealmUsers") && realm().equals(header.get("realm")))
                    out.put("realm_users", adminUsers(data));
                if (family.endsWith("ServletProperties"))
                    servletProperties(out);
                if (family.equals("Sites")) {
                    // The sites choose among the IP/ports of their server.
                    Vector ports = (Vector) table("Ports", server, "", null, null, null, null).get("ports");
                    StringBuffer list = new StringBuffer();
                    for (int r = 0; ports != null && r < ports.size(); r++)
                        list.append(r > 0 ? " " : "").append(column(ports.elementAt(r), 0)).append(':')
                            .append(column(ports.elementAt(r), 1));
                    out.put("endpoint_list", list.toString());
                }
            } else if (method.equals("RestartSite")) {
                // the server's own site takes up its saved document root
                String root = (String) table("SiteProperties", server, site, null, null, null, null).get("doc_root");
                if (root != null && site.equals(WebServer.setting("address", "localhost")))
                    WebServer.settings.setProperty("docroot", root);
            } else if (method.startsWith("ClearSiteAcl")) {
                // forget the access control of the URI (and, for a subtree, of the URIs under it)
                String uri = (String) header.get("uri");
                for (Enumeration e = store.keys(); e.hasMoreElements();) {
                    String[] c = ((String) e.nextElement() + " ").split("\\|");
                    if (c[0].equals("SiteAclProperties") && c[1].equals(server) && c[2].equals(site)
                        && (c[5].equals(uri) || method.endsWith("Subtree") && c[5].startsWith(uri.endsWith("/") ? uri : uri + "/")))
                        store.remove(String.join("|", c).trim());
                }
            } else if (contains(VERBS, method))
                status = verb(method, server, out);
            else
                status = 3;
        }
        StringBuffer b = new StringBuffer("status=").append(status).append("\r\n");
        if (t != null)
            b.append("timestamp=").append(stamp(t)).append("\r\nfilename=").append(((String) contextOf(t)).split("\\|")[0]).append("\r\n");
        b.append("\r\n");
        for (Enumeration e = out.keys(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            Object v = out.get(key);
            if (v instanceof String) {
                b.append(key).append('=').append(v).append("\r\n");
                continue;
            }
            b.append(key).append(key.indexOf('[') < 0 ? "[]=\r\n" : "=\r\n");
            for (int r = 0; r < ((Vector) v).size(); r++)
                b.append(((Vector) v).elementAt(r)).append("\r\n");
            b.append("\r\n");
        }
        return b.toString();
    }

    /** Logs and monitors: what the web server really did. */
    static boolean report(String method, Hashtable header, Hashtable out) {
        double uptime = Math.max(1, (System.currentTimeMillis() - WebServer.started) / 1000);
        String rate = String.valueOf(Math.round(WebServer.requestCount / uptime * 100) / 100.0);
        String up = String.valueOf((long) uptime), name = WebServer.setting("admin.server", "sws");
        if (method.equals("GetServerLoadStatistics"))
            out.put("server_loads", rows(name + "|" + WebServer.exchanges.size() + "|" + up + "|" + rate + "|"));
        else if (method.equals("GetServerStatistics")) {
            String[] keys = { "load", "connections", "uptime", "connections_per_sec" };
            String[] values = { String.valueOf(WebServer.exchanges.size()), String.valueOf(WebServer.requestCount), up, rate };
            for (int i = 0; i < keys.length; i++)
                out.put(keys[i], values[i]);
            // the stand-in keeps no file cache
            String[] cache = { "cache_misses", "cache_accesses", "cache_miss_rate", "cache_replacements",
                               "verification_cache_accesses", "verification_cache_miss_rate" };
            for (int i = 0; i < cache.length; i++)
                out.put(cache[i], "0");
        } else if (method.equals("GetSiteStatistics")) {
            out.put("site_stats", rows(WebServer.setting("address", "localhost") + "|" + WebServer.requestCount + "|" + rate + "|"
                                       + WebServer.documents + "|0|0|0|0|" + requests + "|" + WebServer.servletRequests + "|" + up + "|"));
            out.put("uptime", up);
        } else if (method.equals("GetPortStatistics")) {
            out.put("endpoint_stats", rows(WebServer.setting("address", "localhost") + "|" + WebServer.server.getLocalPort() + "|"
                                           + WebServer.requestCount + "|0|0|"));
            out.put("uptime", up);
        } else if (method.endsWith("Log")) {
            Vector rows = method.equals("GetEventLog") ? log(WebServer.file("errorlog", "logs/errors"), false, header)
                : method.endsWith("ServletLog") ? log(WebServer.file("servlet.log.prefix", "logs/servlet_log"), true, header)
                : new Vector(); // CGI logs: the stand-in runs no CGI programs
            if (method.equals("GetSiteRequestLog"))
                for (int i = 0; i < WebServer.requestLog.size(); i++) {
                    String row = (String) WebServer.requestLog.elementAt(i);
                    if (within(header, row.substring(0, 19).replace('|', ' ')) && listed(header.get("filter.inurls"), column(row, 3), true)
                        && !listed(header.get("filter.exurls"), column(row, 3), false))
                        rows.addElement(row);
                }
            // a page of filter.max of them from the cursor the previous page answered (more, or eofl at the end)
            String more = (String) header.get("filter.more"), max = (String) header.get("filter.max");
            int from = Math.min(rows.size(), more == null || more.length() == 0 ? 0 : Integer.parseInt(more));
            int to = max == null || max.length() == 0 ? rows.size() : Math.min(rows.size(), from + Integer.parseInt(max));
            out.put(method.equals("GetEventLog") ? "event_log[[0,6]]" : method.equals("GetSiteRequestLog") ? "request_log"
                    : "error_log[[0,7]]", new Vector(rows.subList(from, to)));
            out.put(to < rows.size() ? "more" : "eofl", String.valueOf(to));
        } else
            return false;
        return true;
    }

    /**
     * The servlets of the engine (its servlets properties): "loaded|name|code|codebase|arguments|loading|" rows;
     * Set adds and deletes them, Load, Unload and Reload act on the running engine.
     */
    static int servlets(String method, Hashtable data, Hashtable out) {
        Properties p = WebServer.servlets;
        Vector records = data.get("servlets") instanceof Vector ? (Vector) data.get("servlets") : new Vector();
        String startup = p.getProperty("servlets.startup", "");
        for (int r = 0; r < records.size(); r++) {
            String rec = (String) records.elementAt(r), name = column(rec, 2), key = "servlet." + name + ".";
            boolean loaded = WebServer.engine.servletTable.get(name) != null;
            if (method.equals("LoadSiteServlet") && (loaded ? 510 : WebServer.loadServlet(name) != 0 ? 506 : 0) != 0)
                return loaded ? 510 : 506;
            if (method.equals("UnloadSiteServlet") && (!loaded || WebServer.engine.removeOneServlet(name) != 0))
                return loaded ? 507 : 511;
            if (method.equals("ReloadSiteServlet") && (!loaded || WebServer.engine.reloadOneServlet(name, p.getProperty(key + "initArgs")) != 0))
                return loaded ? 508 : 511;
            if (!method.equals("SetSiteServlets"))
                continue;
            startup = (" " + startup + " ").replace(" " + name + " ", " ").trim();
            if (rec.startsWith("-|")) {
                p.remove(key + "code");
                p.remove(key + "codebase");
                p.remove(key + "initArgs");
                continue;
            }
            p.setProperty(key + "code", column(rec, 3));
            String[] optional = { "codebase", "initArgs" };
            for (int i = 0; i < 2; i++)
                if (column(rec, 4 + i).length() > 0)
                    p.setProperty(key + optional[i], column(rec, 4 + i));
                else
                    p.remove(key + optional[i]);
            if (column(rec, 6).equals("1"))
                startup = (startup + " " + name).trim();
        }
        if (method.equals("SetSiteServlets")) {
            p.setProperty("servlets.startup", startup);
            try (FileOutputStream o = new FileOutputStream(WebServer.file("servlets.properties", "servlets.properties"))) {
                p.store(o, "servlet.NAME.code, .codebase, .initArgs; servlets.startup");
            } catch (IOException e) {
                return 504;
            }
        }
        Vector rows = new Vector();
        for (Enumeration e = p.propertyNames(); e.hasMoreElements();) {
            String k = (String) e.nextElement();
            if (!k.startsWith("servlet.") || !k.endsWith(".code"))
                continue;
            String name = k.substring(8, k.length() - 5), key = "servlet." + name + ".";
            boolean atStartup = (" " + startup + " ").indexOf(" " + name + " ") >= 0;
            // Sync: the running engine takes up the saved servlets - the loaded ones reload, the startup ones load
            if (method.equals("SyncSiteServlets") && WebServer.engine.servletTable.get(name) != null)
                WebServer.engine.reloadOneServlet(name, p.getProperty(key + "initArgs"));
            else if (method.equals("SyncSiteServlets") && atStartup)
                WebServer.loadServlet(name);
            rows.addElement((WebServer.engine.servletTable.get(name) != null ? "1" : "0") + "|" + name + "|" + p.getProperty(k) + "|"
                            + p.getProperty(key + "codebase", "") + "|" + p.getProperty(key + "initArgs", "") + "|"
                            + (atStartup ? "1" : "0") + "|");
        }
        out.put("servlets", rows);
        return 0;
    }

    /** A servlet properties answer: the saved settings, and the running engine's for those not saved. */
    static void servletProperties(Hashtable out) {
        out.put("servlets_installed", "1");
        // the running engine's settings, until a saved change takes effect on restart
        String[][] engine = { { "server_servlets_enable", "servlets.enable", "true" }, { "se_enable", "servlets.enable", "true" },
            { "se_session_enable", "session.enable", "true" }, { "se_session_persistence", "session.persistence", "false" },
            { "cookie_enable", "cookie.enable", "true" }, { "url_rewriting_enable", "url_rewriting.enable", "true" },
            { "servlet_engine.remote_enable", "servlets.remote", "false" },
            { "servlet_engine.servlets_path", "servlets.path", "servlets" },
            { "servlet_engine.properties_file", "servlets.properties", "" },
            { "servlet_engine.cookie_name", "cookie.name", "SWSSESSIONID" },
            { "servlet_engine.session_invalidation_time", "session.invalidation_time", "1800" },
            { "servlet_engine.session_max_residents", "session.max_residents", "1000" },
            { "servlet_engine.session_swap_directory", "session.swap_directory", "sessions" },
            { "servlet_engine.se_log_prefix", "servlet.log.prefix", "logs/servlet_log" },
            { "servlet_engine.se_log_max_files", "servlet.log.max_files", "10" },
            { "servlet_engine.se_log_max_file_size", "servlet.log.max_file_size", "1048576" },
            { "servlet_engine.se_log_cycle_time", "servlet.log.cycle_time", "86400" } };
        for (int e = 0; e < engine.length; e++) {
            String v = WebServer.setting(engine[e][1], engine[e][2]);
            if (out.get(engine[e][0]) == null)
                out.put(engine[e][0], v.equals("true") ? "1" : v.equals("false") ? "0" : v);
        }
    }

    static Vector rows(String row) {
        Vector v = new Vector();
        v.addElement(row);
        return v;
    }

    /**
     * The event log (error log lines "[date] module: message"; severity 1 error, 3 notice) or the servlet log (entries
     * "{client [date] "request" site servlet}" and their message lines).
     */
    static Vector log(File file, boolean servlet, Hashtable filter) {
        Vector rows = new Vector();
        String text;
        try {
            text = new String(Files.readAllBytes(file.toPath()), "ISO-8859-1");
        } catch (IOException e) {
            return rows;
        }
        SimpleDateFormat clf = new SimpleDateFormat("dd/MMM/yyyy:HH:mm:ss Z", Locale.US);
        Matcher m = (servlet ? Pattern.compile("\\{(\\S+) \\[([^\\]]+)\\] \"([^\"]*)\" (\\S+) (\\S+)\\}\n((?:(?!\n\\{).)*)", Pattern.DOTALL)
                     : Pattern.compile("\\[([^\\]]+)\\] (?:([\\w ]+?): )?(.*)")).matcher(text);
        while (m.find())
            try {
                Date d = clf.parse(m.group(servlet ? 2 : 1));
                if (!within(filter, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d)))
                    continue;
                // the severity: 1 error, 3 notice (0 critical and 2 warning are not written by this server)
                int status = m.group(0).indexOf("error") >= 0 ? 1 : 3;
                String msg = (servlet ? m.group(6) : m.group(3)).trim().replace('|', '/');
                if (servlet && listed(filter.get("filter.client"), m.group(1), true) && listed(filter.get("filter.name"), m.group(5), true)
                    && listed(filter.get("filter.url"), m.group(3).replaceFirst("^\\S+ ", ""), true))
                    rows.addElement(new SimpleDateFormat("yyyy-MM-dd").format(d) + "|" + new SimpleDateFormat("HH:mm:ss").format(d)
                                    + "|" + m.group(1) + "|" + m.group(4) + "|" + m.group(3) + "|" + m.group(5) + "|"
                                    + msg.length() + " " + msg + "|");
                else if (!servlet && (filter.get("filter.sev") == null || Integer.parseInt((String) filter.get("filter.sev")) >= status))
                    rows.addElement(status + "|"
                                    + new SimpleDateFormat("MMM d HH:mm:ss", Locale.US).format(d) + "|"
                                    + WebServer.setting("admin.server", "sws") + "|"
                                    + (d.getTime() / 1000 >= WebServer.started / 1000 ? String.valueOf(ProcessHandle.current().pid()) : "-") + "|"
                                    + (m.group(2) == null ? "httpd" : m.group(2)) + "|" + msg.length() + " " + msg + "|");
            } catch (java.text.ParseException e) {
            }
        return rows;
    }

    /** Whether a "yyyy-MM-dd HH:mm:ss" time lies in the filter's start and end date and time. */
    static boolean within(Hashtable filter, String time) {
        String[] keys = { "filter.sdate", "filter.stime", "filter.edate", "filter.etime" };
        String[] unset = { "0000-00-00", "00:00:00", "9999-99-99", "99:99:99" };
        for (int i = 0; i < 4; i++)
            if (filter.get(keys[i]) != null && ((String) filter.get(keys[i])).length() > 0)
                unset[i] = (String) filter.get(keys[i]);
        return time.compareTo(unset[0] + " " + unset[1]) >= 0 && time.compareTo(unset[2] + " " + unset[3]) <= 0;
    }

    /** Whether a value (URL, client, name) starts with one of a filter's (separated by white space); with none, the answer given. */
    static boolean listed(Object filter, String value, boolean none) {
        StringTokenizer st = new StringTokenizer(filter == null ? "" : (String) filter);
        if (!st.hasMoreTokens())
            return none;
        while (st.hasMoreTokens())
            if (value.startsWith(st.nextToken()))
                return true;
        return false;
    }

    /** The MIME types of this server: its mime.EXT=type settings as "type|ext ext|" rows, changed at once by a Set. */
    static Vector mimeTypes(Hashtable data) {
        Vector records = data.get("mime") instanceof Vector ? (Vector) data.get("mime") : new Vector();
        for (int r = 0; r < records.size(); r++) {
            String rec = (String) records.elementAt(r);
            String[] exts = column(rec, 2).trim().split("\\s+");
            for (int i = 0; i < exts.length; i++)
                if (rec.startsWith("-|"))
                    WebServer.settings.remove("mime." + exts[i]);
                else if (exts[i].length() > 0)
                    WebServer.settings.setProperty("mime." + exts[i], column(rec, 1));
        }
        Hashtable types = new Hashtable();
        for (Enumeration e = WebServer.settings.propertyNames(); e.hasMoreElements();) {
            String k = (String) e.nextElement();
            if (k.startsWith("mime.")) {
                String type = WebServer.setting(k, ""), exts = (String) types.get(type);
                types.put(type, exts == null ? k.substring(5) : exts + " " + k.substring(5));
            }
        }
        Vector rows = new Vector();
        for (Enumeration e = types.keys(); e.hasMoreElements();) {
            String type = (String) e.nextElement();
            rows.addElement(type + "|" + types.get(type) + "|");
        }
        return rows;
    }

    /**
     * The URL aliases of the server's own site: the servlet ones (type 2) are the web server's alias.URI
     * settings, which a Set changes at once; the others are kept as saved.
     */
    static Vector maps(Hashtable data) {
        Vector records = data.get("map") instanceof Vector ? (Vector) data.get("map") : new Vector();
        for (int r = 0; r < records.size(); r++) {
            String rec = (String) records.elementAt(r);
            if (!column(rec, 3).equals("2"))
                continue;
            if (rec.startsWith("-|"))
                WebServer.settings.remove("alias." + column(rec, 1));
            else
                WebServer.settings.setProperty("alias." + column(rec, 1), column(rec, 2));
        }
        Vector rows = new Vector(), saved = (Vector) table("SiteMaps", WebServer.setting("admin.server", "sws"),
                                                            WebServer.setting("address", "localhost"), null, null, null, null).get("map");
        for (int r = 0; saved != null && r < saved.size(); r++)
            if (!column(saved.elementAt(r), 2).equals("2"))
                rows.addElement(saved.elementAt(r));
        for (Enumeration e = WebServer.settings.propertyNames(); e.hasMoreElements();) {
            String k = (String) e.nextElement();
            if (k.startsWith("alias."))
                rows.addElement(k.substring(6) + "|" + WebServer.setting(k, "") + "|2|");
        }
        return rows;
    }

    /** The URIs under a URI of a site: the entries of its document root there, "name|1|" for a directory. */
    static Vector aclChildren(String server, String site, String uri) {
        String root = (String) table("SiteProperties", server, site, null, null, null, null).get("doc_root");
        if (root == null && site.equals(WebServer.setting("address", "localhost")))
            root = WebServer.file("docroot", "docs").getPath();
        Vector rows = new Vector();
        String[] names = root == null || uri == null || uri.indexOf("..") >= 0 ? null : new File(root, uri).list();
        for (int i = 0; names != null && i < names.length; i++)
            rows.addElement(names[i] + "|" + (new File(new File(root, uri), names[i]).isDirectory() ? "1" : "0") + "|");
        return rows;
    }

    static boolean contains(String[] list, String s) {
        for (int i = 0; i < list.length; i++)
            if (list[i].equals(s))
                return true;
        return false;
    }

    /** Apply a Set: scalars replace, table records ("+|row|", "-|row|") delete then add. */
    static int set(Hashtable t, String family, Hashtable header, Hashtable data) {
        String stamp = stamp(t);
        if (header.get("timestamp") != null && !stamp.equals(header.get("timestamp")) && !"1".equals(header.get("force")))
            return 5;
        for (Enumeration e = data.keys(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            Object v = data.get(key);
            if (v instanceof String) {
                t.put(key, v);
                continue;
            }
            Vector rows = t.get(key) instanceof Vector ? (Vector) t.get(key) : new Vector();
            Vector records = (Vector) v;
            for (int pass = 0; pass < 2; pass++)
                for (int r = 0; r < records.size(); r++) {
                    String rec = (String) records.elementAt(r);
                    // realm users are "name:base64(password)"; a user is known by the name
                    boolean user = family.endsWith("RealmUsers");
                    if (user && rec.length() > 2 && pass == 0) {
                        for (int u = rows.size() - 1; u >= 0; u--)
                            if (((String) rows.elementAt(u) + ":").startsWith(column(rec, 1).split(":")[0] + ":"))
                                rows.removeElementAt(u);
                    } else if ((rec.startsWith("-|") || rec.startsWith("+|") && family.endsWith("RealmGroups")) && pass == 0) {
                        // (a group is known by its name: adding it again replaces its members)
                        int at = find(rows, rec.substring(2));
                        if (at >= 0 && family.equals("Servers") && "1".equals(column(rows.elementAt(at), 3)))
                            return 209;
                        if (at >= 0)
                            rows.removeElementAt(at);
                    } else if (rec.startsWith("+|") && pass == 1) {
                        // an ADD of a listed server (its name) or site (its host name) replaces its row
                        int named = family.equals("Sites") ? 1 : 0;
                        for (int at = rows.size() - 1; (family.equals("Servers") || named == 1) && at >= 0; at--)
                            if (column(rows.elementAt(at), named).equals(column(rec.substring(2), named)))
                                rows.removeElementAt(at);
                        rows.addElement(rec.substring(2));
                    } else if (!rec.startsWith("+|") && !rec.startsWith("-|") && pass == 1)
                        rows.addElement(rec);
                }
            t.put(key, rows);
        }
        stamps.put(contextOf(t), String.valueOf(clock++));
        return 0;
    }

    static Object contextOf(Hashtable t) {
        for (Enumeration e = store.keys(); e.hasMoreElements();) {
            Object k = e.nextElement();
            if (store.get(k) == t)
                return k;
        }
        return null;
    }

    /** The row equal to this one, else the first with the same first column. */
    static int find(Vector rows, String row) {
        int at = rows.indexOf(row);
        for (int i = 0; at < 0 && i < rows.size(); i++)
            if (column(rows.elementAt(i), 0).equals(column(row, 0)))
                at = i;
        return at;
    }

    static String column(Object row, int n) {
        String[] c = ((String) row + " ").split("\\|");
        return n < c.length ? c[n] : "";
    }

    /** The state of an instance: 1 running, 0 down. */
    static String state(String server) {
        Vector rows = (Vector) servers().get("servers");
        int at = find(rows, server + "|");
        return at < 0 ? "0" : column(rows.elementAt(at), 3);
    }

    static int verb(String method, String server, Hashtable out) {
        if (method.equals("CheckServerState"))
            out.put("server_state", state(server));
        if (method.equals("RestartAdmin")) {
            // the administration port takes up its saved port and address (this answer still goes out on its connection)
            Hashtable saved = table("AdminProperties", server, "", null, null, null, null);
            String port = (String) saved.get("port"), address = (String) saved.get("ip_address");
            // (the new one is bound before the old one closes, which keeps it on failure; the same one stays)
            ServerSocket old = AdminDaemon.server;
            try {
                int to = port == null ? old.getLocalPort() : Integer.parseInt(port);
                InetAddress at = address == null ? old.getInetAddress() : InetAddress.getByName(address);
                if (to != old.getLocalPort() || !at.equals(old.getInetAddress())) {
                    AdminDaemon.server = listen(new ServerSocket(to, 50, at));
                    old.close();
                }
            } catch (IOException | NumberFormatException e) {
                return 4;
            }
        }
        if (!method.endsWith("Server"))
            return 0;
        Vector rows = (Vector) servers().get("servers");
        int at = find(rows, server + "|");
        if (at < 0)
            return 203;
        String state = state(server);
        if (method.equals("StartServer") && state.equals("1"))
            return 205;
        if (method.equals("StopServer") && state.equals("0"))
            return 207;
        String[] c = ((String) rows.elementAt(at)).split("\\|");
        c[3] = method.equals("StopServer") ? "0" : "1";
        rows.setElementAt(String.join("|", c) + "|", at);
        stamps.put(contextOf(servers()), String.valueOf(clock++));
        return 0;
    }
}
