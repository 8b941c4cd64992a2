package com.sun.sws.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.sws.admin.comm.Dispatcher;
import com.sun.sws.admin.comm.Page;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.ChangeType;
import com.sun.sws.admin.http.AuthChallenge;
import com.sun.sws.se.WebServerStarter;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import sunw.admin.avm.base.TitleMenuBar;

/** The server and site administration jobs through the applets' Dispatcher and AdminServer against the web server's admin port. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SwsAdminJobsTest {
    static Dispatcher dispatcher;
    static SwsLocale locale;
    static int loginsAsked;
    static String loginUser = "admin";

    @BeforeClass public static void startServer() throws Exception {
        File config = new File("004_sws/src/main/config").getAbsoluteFile();
        Properties ws = new Properties();
        try (InputStream in = new FileInputStream(new File(config, "webserver.properties"))) {
            ws.load(in);
        }
        for (Enumeration e = ws.propertyNames(); e.hasMoreElements();) {
            String k = (String) e.nextElement();
            if (ws.getProperty(k).startsWith("."))
                ws.setProperty(k, new File(config, ws.getProperty(k)).getPath());
        }
        File users = File.createTempFile("users", ".properties");
        try (FileWriter w = new FileWriter(users)) {
            w.write("admin=secret\n");
        }
        ws.setProperty("port", "0");
        ws.setProperty("admin.port", "0");
        ws.setProperty("admin.users", users.getPath());
        ws.setProperty("servlets.properties", new File(users.getParent(), "servlets" + users.getName()).getPath());
        ws.setProperty("errorlog", new File(users.getParent(), "errors" + users.getName()).getPath());
        File settings = File.createTempFile("webserver", ".properties");
        try (FileOutputStream out = new FileOutputStream(settings)) {
            ws.store(out, null);
        }
        WebServerStarter.start(settings.getPath());
        Frame frame = new Frame();
        Panel applet = new Panel();
        frame.add(applet);
        URL admin = new URL("http://localhost:" + WebServerStarter.adminPort() + "/sws-administration/");
        dispatcher = new Dispatcher(applet, locale = new SwsLocale(Locale.US, admin));
    }

    /** Answer the login dialogs as a user would, one password each time it is shown. */
    static void answerLogin(final String... passwords) {
        new Thread(() -> {
            for (String password : passwords) {
                Vector<Component> all = new Vector<>();
                Vector<TextField> fields = new Vector<>();
                Window login = null;
                while (fields.size() < 2) {
                    all.clear();
                    fields.clear();
                    for (Window w : Window.getWindows())
                        if (w instanceof Dialog && w.isShowing()) {
                            login = w;
                            components(w, all);
                        }
                    for (Component c : all)
                        if (c instanceof TextField)
                            fields.add((TextField) c);
                    pause();
                }
                loginsAsked++;
                fields.get(0).setText(loginUser);
                fields.get(1).setText(password);
                for (Component c : all)
                    if (c instanceof Button && ((Button) c).getLabel().equals("Login"))
                        java.awt.EventQueue.invokeLater(() -> c.dispatchEvent(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, "Login")));
                while (login.isShowing() && fields.get(1).getText().length() > 0) // hidden, or shown again cleared
                    pause();
            }
        }).start();
    }

    static void pause() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
        }
    }

    static void components(Container c, Vector<Component> all) {
        for (Component child : c.getComponents()) {
            all.add(child);
            if (child instanceof Container)
                components((Container) child, all);
        }
    }

    static AdmProtocolData send(String method, String server, Object... data) {
        return sendSite(method, server, "", data);
    }

    static AdmProtocolData sendSite(String method, String server, String site, Object... data) {
        AdmProtocolData d = new AdmProtocolData(method, server, site);
        for (int i = 0; i < data.length; i += 2)
            d.getData().put(data[i], data[i + 1]);
        return dispatcher.dispatch(null, server, d);
    }

    /** Save what a page's section holds, as the page does. */
    static int save(String method, String server, Hashtable values) {
        AdmProtocolData d = new AdmProtocolData(method, server, "");
        d.getData().putAll(values);
        return dispatcher.dispatch(null, server, d).getStatusCode();
    }

    static Vector records(ChangeType mode, String... row) {
        Vector v = new Vector();
        v.add(AdmProtocolData.makeChangeRecord(mode, new Vector(Arrays.asList(row))));
        return v;
    }

    static String md5(String s) throws Exception {
        return java.util.HexFormat.of().formatHex(java.security.MessageDigest.getInstance("MD5").digest(s.getBytes()));
    }

    @Test public void w01DigestIsMadeForTheRequestUriWhenTheChallengeNamesNoDomain() throws Exception {
        AuthChallenge auth = new AuthChallenge("Digest realm=\"serverAdmin\", nonce=\"n1\", algorithm=\"MD5\"");
        auth.setCredentials("admin", "secret");
        auth.setURI("/sws-administration/");
        auth.setMethod("POST");
        String response = md5(md5("admin:serverAdmin:secret") + ":n1:" + md5("POST:/sws-administration/"));
        String authorization = auth.getAuthorization();
        AuthChallenge.invalidUser();
        assertTrue(authorization, authorization.contains("uri=\"/sws-administration/\"") && authorization.contains("response=\"" + response + "\""));
    }

    @Test public void w01SignInAskedAgainAfterAWrongPassword() {
        answerLogin("wrong", "secret");
        AdmProtocolData servers = send("GetServers", "");
        assertEquals(2, loginsAsked);
        assertEquals(0, servers.getStatusCode());
        assertTrue(((String) ((Vector) servers.getData().get("servers")).get(0)).startsWith("sws|"));

        // signed out (the applet's exit), the next request asks again
        AuthChallenge.invalidUser();
        answerLogin("secret");
        assertEquals(0, send("GetServers", "").getStatusCode());
        assertEquals(3, loginsAsked);
    }

    @Test public void w02InstancesAddStartStopDelete() {
        assertEquals(0, send("SetServers", "", "servers", records(ChangeType.ADD, "second", "/etc/second.conf", "1", "0")).getStatusCode());
        assertEquals("0", send("CheckServerState", "second").getData().get("server_state"));
        assertEquals(0, send("StartServer", "second").getStatusCode());
        assertEquals(205, send("StartServer", "second").getStatusCode());
        assertEquals("1", send("CheckServerState", "second").getData().get("server_state"));
        // edited (the instance dialog sends an ADD of the same name), its row is replaced
        assertEquals(0, send("SetServers", "", "servers", records(ChangeType.ADD, "second", "/etc/second2.conf", "1", "1")).getStatusCode());
        assertEquals(2, ((Vector) send("GetServers", "").getData().get("servers")).size());
        assertEquals("/etc/second2.conf", send("GetServerProperties", "second").getData().get("inst_confFile"));
        assertEquals("1", send("GetServerProperties", "second").getData().get("enabled"));
        assertEquals(209, send("SetServers", "", "servers", records(ChangeType.DELETE, "second", "", "0", "0")).getStatusCode());
        assertEquals(0, send("StopServer", "second").getStatusCode());
        assertEquals(207, send("StopServer", "second").getStatusCode());
        assertEquals(0, send("SetServers", "second", "servers", records(ChangeType.DELETE, "second", "", "0", "0")).getStatusCode());
        assertEquals(1, ((Vector) send("GetServers", "").getData().get("servers")).size());
    }

    @Test public void w03ServerPropertiesSavedAndAStaleSaveRefused() throws Exception {
        AdmProtocolData read = send("GetServerProperties", "sws");
        assertEquals("1", read.getData().get("server_state"));
        AdmProtocolData save = new AdmProtocolData("SetServerProperties", "sws", "");
        save.setTimestamp(read.getTimestamp());
        save.getData().put("comment", "Main server");
        save.getData().put("icons", records(ChangeType.ADD, "folder", "/icons/folder.gif", "dir"));
        assertEquals(0, dispatcher.dispatch(null, "sws", save).getStatusCode());
        AdmProtocolData again = send("GetServerProperties", "sws");
        assertEquals("Main server", again.getData().get("comment"));
        assertEquals("folder|/icons/folder.gif|dir|", ((Vector) again.getData().get("icons")).get(0));
        // the same timestamp again is stale now; forced, it is saved
        assertEquals(5, dispatcher.dispatch(null, "sws", save).getStatusCode());
        save.setForceUpdate();
        assertEquals(0, dispatcher.dispatch(null, "sws", save).getStatusCode());

        // a choice saved from the page reads back as saved
        ServerFileDirectoryAccess files = new ServerFileDirectoryAccess(null, locale);
        files.setDirListing(2);
        assertEquals(0, save("SetServerProperties", "sws", files.getValues()));
        files = new ServerFileDirectoryAccess(null, locale);
        files.initValues(send("GetServerProperties", "sws").getData());
        assertEquals(2, files.getDirListing());
    }

    @Test public void w04w05PortsAndTheSitesOnThem() {
        assertEquals(0, send("SetPorts", "sws", "ports", records(ChangeType.ADD, "127.0.0.1", "8091", "1", "180", "0", "0", "")).getStatusCode());
        Vector ports = (Vector) send("GetPorts", "sws").getData().get("ports");
        assertEquals("localhost|" + WebServerStarter.port() + "|1|180|0|0||", ports.get(0)); // the port it listens on
        assertEquals("127.0.0.1|8091|1|180|0|0||", ports.get(1));
        AdmProtocolData sites = send("GetSites", "sws");
        assertEquals("localhost:" + WebServerStarter.port() + " 127.0.0.1:8091", sites.getData().get("endpoint_list"));
        assertEquals(0, send("SetSites", "sws", "sites", records(ChangeType.ADD, "1", "www.example.com", "/var/http/example",
                                                                  "example.conf", "127.0.0.1:8091", "", "web", "staff")).getStatusCode());
        assertEquals(0, send("SetSites", "sws", "sites", records(ChangeType.ADD, "1", "www.example.com", "/var/http/example",
                                                                  "example.conf", "127.0.0.1:8091", "", "web", "wheel")).getStatusCode());
        Vector rows = (Vector) send("GetSites", "sws").getData().get("sites");
        assertEquals(2, rows.size());                                   // edited, its row is replaced
        assertEquals("1|www.example.com|/var/http/example|example.conf|127.0.0.1:8091||web|wheel|", rows.lastElement());
    }

    static Vector table(AdmProtocolData d, String name) {
        return (Vector) d.getData().get(name);
    }

    @Test public void w06MimeTypesAreTheServersAndServedAtOnce() throws Exception {
        assertTrue(table(send("GetServerMime", "sws"), "mime").contains("image/gif|gif|"));
        assertEquals(0, send("SetServerMime", "sws", "mime", records(ChangeType.ADD, "text/x-demo", "html")).getStatusCode());
        assertTrue(table(send("GetServerMime", "sws"), "mime").contains("text/x-demo|html|"));
        URL page = new URL("http://localhost:" + WebServerStarter.port() + "/admin/index.html");
        assertEquals("text/x-demo", page.openConnection().getContentType());
        send("SetServerMime", "sws", "mime", records(ChangeType.ADD, "text/html", "html"));
    }

    @Test public void w07ServletEngineSettingsOfAnInstalledEngine() throws Exception {
        assertEquals("1", send("GetServerServletProperties", "sws").getData().get("servlets_installed"));
        send("SetServerServletProperties", "sws", "servlet_engine.session_max_residents", "500");
        assertEquals("500", send("GetServerServletProperties", "sws").getData().get("servlet_engine.session_max_residents"));
        // reloading and network access saved from the page read back as saved
        com.sun.sws.admin.comm.ServletEngineSettings engine = new com.sun.sws.admin.comm.ServletEngineSettings(null, locale);
        engine.setEnableReload(true);
        Hashtable values = engine.getValues();
        values.put("servlet_engine.network_access_enable", "1");
        assertEquals(0, save("SetServerServletProperties", "sws", values));
        engine = new com.sun.sws.admin.comm.ServletEngineSettings(null, locale);
        engine.initValues(send("GetServerServletProperties", "sws").getData());
        assertTrue(engine.getEnableReload());
        assertEquals("1", engine.getValues().get("servlet_engine.network_access_enable"));
    }

    @Test public void w08w09LogsAndMonitorsShowWhatTheWebServerDid() throws Exception {
        int documents = Integer.parseInt(((String) table(send("GetSiteStatistics", "sws"), "site_stats").get(0)).split("\\|")[3]);
        URL page = new URL("http://localhost:" + WebServerStarter.port() + "/admin/index.html");
        page.openStream().close();
        String[] site = ((String) table(send("GetSiteStatistics", "sws"), "site_stats").get(0)).split("\\|");
        assertEquals(documents + 1, Integer.parseInt(site[3]));
        assertTrue(Integer.parseInt(send("GetServerStatistics", "sws").getData().get("connections").toString()) > documents);
        Vector events = table(send("GetEventLog", "sws"), "event_log");
        Vector last = (Vector) events.lastElement();
        assertEquals("httpd", last.get(4));
        assertEquals("ready on port " + WebServerStarter.port(), last.get(6));
    }

    @Test public void w09LogPagesFollowTheCursorAndTheFilter() throws Exception {
        new URL("http://localhost:" + WebServerStarter.port() + "/admin/index.html").openStream().close();
        Vector log = table(sendSite("GetSiteRequestLog", "sws", "localhost"), "request_log");
        Hashtable filter = new Hashtable();
        filter.put("filter.max", "1");
        filter.put("filter.more", String.valueOf(log.size() - 2));
        AdmProtocolData page = new AdmProtocolData("GetSiteRequestLog", "sws", "localhost");
        page.setHeader(filter);
        page = dispatcher.dispatch(null, "sws", page);
        assertEquals(log.get(log.size() - 2), table(page, "request_log").get(0));
        assertEquals(String.valueOf(log.size() - 1), page.getMore());
        filter.put("filter.sdate", "9999-01-01");
        page.setHeader(filter);
        assertEquals(0, table(dispatcher.dispatch(null, "sws", page), "request_log").size());
        filter.clear();
        filter.put("filter.exurls", "/admin");
        page.setHeader(filter);
        for (Object row : table(dispatcher.dispatch(null, "sws", page), "request_log"))
            assertTrue(row + " is left out", !((String) row).split("\\|")[3].startsWith("/admin"));
        filter.clear();
        filter.put("filter.sev", "1");
        AdmProtocolData errors = new AdmProtocolData("GetEventLog", "sws", "");
        errors.setHeader(filter);
        for (Object row : table(dispatcher.dispatch(null, "sws", errors), "event_log"))
            assertEquals("errors only", "1", ((Vector) row).get(0));
    }

    @Test public void w10AdminPortPropertiesAndANewAdministratorSignsIn() {
        AdmProtocolData props = send("GetAdminProperties", "");
        assertEquals(String.valueOf(WebServerStarter.adminPort()), props.getData().get("port"));
        AdmProtocolData users = new AdmProtocolData("SetAdminRealmUsers", "", "");
        users.setRealmName("serverAdmin");
        users.getData().put("realm_users", records(ChangeType.ADD, "root:" + java.util.Base64.getEncoder().encodeToString("toor".getBytes())));
        assertTrue(table(dispatcher.dispatch(null, "", users), "realm_users").contains("root|"));
        AuthChallenge.invalidUser();
        loginUser = "root";
        answerLogin("toor");
        assertEquals(0, send("GetServers", "").getStatusCode());
    }

    @Test public void w11SitePropertiesOfTheServersOwnSite() throws Exception {
        AdmProtocolData site = sendSite("GetSiteProperties", "sws", "localhost");
        assertEquals("localhost:" + WebServerStarter.port(), site.getData().get("conn_end_points"));
        assertEquals("1", site.getData().get("server_state"));
        assertTrue(((String) site.getData().get("doc_root")).endsWith("docs"));
        // a saved document root is taken up when the site restarts
        String admin = new File("004_sws/src/main/docs/admin").getAbsolutePath();
        assertEquals(0, sendSite("SetSiteProperties", "sws", "localhost", "doc_root", admin).getStatusCode());
        assertEquals(0, sendSite("RestartSite", "sws", "localhost").getStatusCode());
        URL page = new URL("http://localhost:" + WebServerStarter.port() + "/server_admin.html");
        assertTrue(new String(page.openStream().readAllBytes()).contains("AdminApplet"));
        sendSite("SetSiteProperties", "sws", "localhost", "doc_root", new File(admin).getParent());
        sendSite("RestartSite", "sws", "localhost");
    }

    @Test public void w12UrlAliasesAServletAliasIsServedAtOnce() throws Exception {
        Vector map = records(ChangeType.ADD, "/cgi-bin", "/var/cgi", "1");
        map.addAll(records(ChangeType.ADD, "/tools", "nosuchservlet", "2"));
        assertEquals(0, sendSite("SetSiteMaps", "sws", "localhost", "map", map).getStatusCode());
        Vector rows = table(sendSite("GetSiteMaps", "sws", "localhost"), "map");
        assertTrue(rows.contains("/cgi-bin|/var/cgi|1|") && rows.contains("/tools|nosuchservlet|2|"));
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL("http://localhost:" + WebServerStarter.port()
                                                                             + "/tools/x").openConnection();
        assertEquals(404, c.getResponseCode());
        assertTrue(new String(c.getErrorStream().readAllBytes()).contains("Servlet nosuchservlet cannot be loaded"));
    }

    @Test public void w13SiteRealmWithItsUsersAndGroups() {
        assertEquals(0, sendSite("SetSiteRealms", "sws", "localhost", "realms", records(ChangeType.ADD, "staff", "0", "/var/realms/staff")).getStatusCode());
        AdmProtocolData realm = new AdmProtocolData("GetSiteRealmProperties", "sws", "localhost");
        realm.setRealmName("staff");
        assertEquals("/var/realms/staff", dispatcher.dispatch(null, "sws:localhost", realm).getData().get("realm_dir"));
        for (String password : new String[] { "cHcx", "eHg=" }) {
            AdmProtocolData users = new AdmProtocolData("SetSiteRealmUsers", "sws", "localhost");
            users.setRealmName("staff");
            users.getData().put("realm_users", records(ChangeType.ADD, "alice:" + password));
            assertEquals(0, dispatcher.dispatch(null, "sws:localhost", users).getStatusCode());
        }
        AdmProtocolData users = new AdmProtocolData("GetSiteRealmUsers", "sws", "localhost");
        users.setRealmName("staff");
        assertEquals(new Vector(Arrays.asList("alice|")), table(dispatcher.dispatch(null, "sws:localhost", users), "realm_users"));
        AdmProtocolData groups = new AdmProtocolData("SetSiteRealmGroups", "sws", "localhost");
        groups.setRealmName("staff");
        for (String[] row : new String[][] { { "devs" }, { "devs", "alice" } }) {
            groups.getData().put("realm_groups", records(ChangeType.ADD, row));
            assertEquals(0, dispatcher.dispatch(null, "sws:localhost", groups).getStatusCode());
        }
        AdmProtocolData members = new AdmProtocolData("GetSiteRealmGroupMembers", "sws", "localhost");
        members.setRealmName("staff");
        members.setRealmGroupName("devs");
        assertEquals(new Vector(Arrays.asList("alice|")), table(dispatcher.dispatch(null, "sws:localhost", members), "realm_group_members"));
    }

    static AdmProtocolData acl(String method, String uri, Object... data) {
        AdmProtocolData d = new AdmProtocolData(method, "sws", "localhost");
        d.setUriResource(uri);
        for (int i = 0; i < data.length; i += 2)
            d.getData().put(data[i], data[i + 1]);
        return dispatcher.dispatch(null, "sws:localhost", d);
    }

    @Test public void w14AccessControlOfTheSitesUris() {
        assertTrue(table(acl("GetSiteAclChildren", "/"), "acl_children").contains("admin|1|"));
        assertEquals(0, acl("SetSiteAclProperties", "/admin", "realm", "staff").getStatusCode());
        assertEquals("staff", acl("GetSiteAclProperties", "/admin").getData().get("realm"));
        assertEquals(0, acl("ClearSiteAclSubtree", "/").getStatusCode());
        assertNull(acl("GetSiteAclProperties", "/admin").getData().get("realm"));
    }

    @Test public void w15AServletAddedAndLoadedAnswersOnTheWebPort() throws Exception {
        String[] row = { "0", "boot", "com.sun.ispadmin.be.BootstrapServlet", "", "ServletName=BootstrapServlet,component=SUNWftp", "0" };
        assertEquals(0, sendSite("SetSiteServlets", "sws", "localhost", "servlets", records(ChangeType.ADD, row)).getStatusCode());
        assertEquals(0, sendSite("LoadSiteServlet", "sws", "localhost", "servlets", records(ChangeType.ADD, row)).getStatusCode());
        assertEquals(510, sendSite("LoadSiteServlet", "sws", "localhost", "servlets", records(ChangeType.ADD, row)).getStatusCode());
        AdmProtocolData list = sendSite("GetSiteServlets", "sws", "localhost");
        assertTrue(table(list, "servlets").get(0).toString().startsWith("1|boot|"));
        assertTrue(list.getTimestamp() != null); // the page saves with it
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL("http://localhost:" + WebServerStarter.port()
                                                                             + "/servlet/boot?hostname=x").openConnection();
        assertTrue(new String(c.getInputStream().readAllBytes()).contains("FTPAdminApplet"));
        assertEquals(0, sendSite("UnloadSiteServlet", "sws", "localhost", "servlets", records(ChangeType.ADD, row)).getStatusCode());
        assertEquals(511, sendSite("ReloadSiteServlet", "sws", "localhost", "servlets", records(ChangeType.ADD, row)).getStatusCode());
        row[5] = "1"; // loaded at startup: a Sync loads it into the running engine
        sendSite("SetSiteServlets", "sws", "localhost", "servlets", records(ChangeType.ADD, row));
        assertTrue(table(sendSite("SyncSiteServlets", "sws", "localhost"), "servlets").get(0).toString().startsWith("1|boot|"));

        // the Manager offers Reload once the site's Servlet Settings save reloading on
        com.sun.sws.admin.site.SiteAdminApplet applet = new com.sun.sws.admin.site.SiteAdminApplet();
        new Frame().add(applet);
        com.sun.sws.util.SwsContext.setProperty("tableHeaderFont", com.sun.sws.util.SwsContext.getFontProperty("labelFont")); // as the applet sets it
        Page page = (Page) Proxy.newProxyInstance(Page.class.getClassLoader(), new Class[] { Page.class },
            (proxy, m, args) -> m.getName().equals("getAdminApplet") ? applet : m.getName().equals("getSwsLocale") ? locale : null);
        com.sun.sws.admin.site.ServletManagerPanel manager = new com.sun.sws.admin.site.ServletManagerPanel(page, 400, 300);
        TitleMenuBar bar = new TitleMenuBar();
        manager.setMenuBar(bar);
        assertTrue(manager.init("sws", "localhost"));
        Menu actions = (Menu) bar.getSelectedMenu();
        assertTrue(actions.getItem(1).isEnabled());                    // Load
        assertFalse(actions.getItem(2).isEnabled());                   // Reload
        com.sun.sws.admin.comm.ServletEngineSettings engine = new com.sun.sws.admin.comm.ServletEngineSettings(null, locale);
        engine.setEnableReload(true);
        AdmProtocolData settings = new AdmProtocolData("SetSiteServletProperties", "sws", "localhost");
        settings.getData().putAll(engine.getValues());
        assertEquals(0, dispatcher.dispatch(null, "sws", settings).getStatusCode());
        manager.init("sws", "localhost");
        assertTrue(actions.getItem(2).isEnabled());
    }

    @Test public void w16TheRequestLogHoldsTheRequestsMade() throws Exception {
        try {
            new URL("http://localhost:" + WebServerStarter.port() + "/no-such-page").openStream();
        } catch (java.io.FileNotFoundException expected) {
        }
        Vector log = table(sendSite("GetSiteRequestLog", "sws", "localhost"), "request_log");
        String[] last = ((String) log.lastElement()).split("\\|");
        assertEquals("GET", last[2]);
        assertEquals("/no-such-page", last[3]);
        assertEquals("404", last[4]);
    }

    @Test public void w17TheAdminRestartTakesUpTheSavedPort() throws Exception {
        for (int i = 0; i < 5; i++)                                     // on its own port, again and again
            assertEquals(0, send("RestartAdmin", "").getStatusCode());
        AdmProtocolData props = send("GetAdminProperties", "");
        int old = WebServerStarter.adminPort();
        java.net.ServerSocket free = new java.net.ServerSocket(0);
        free.close();
        AdmProtocolData set = new AdmProtocolData("SetAdminProperties", "", "");
        set.setTimestamp(props.getTimestamp());
        set.setFilename(props.getFilename());
        set.getData().put("port", String.valueOf(free.getLocalPort()));
        assertEquals(0, dispatcher.dispatch(null, "", set).getStatusCode());
        assertEquals(0, send("RestartAdmin", "").getStatusCode());
        new URL("http://localhost:" + free.getLocalPort() + "/admin/index.html").openStream().close();
        try {
            new URL("http://localhost:" + old + "/admin/index.html").openStream();
            fail("the old administration port still answers");
        } catch (java.net.ConnectException expected) {
        }
    }
}
