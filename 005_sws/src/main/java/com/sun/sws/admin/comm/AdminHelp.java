/*
 * Turns a screen's help key into the path of a localized help page, and opens that page in the
 * browser. The first lookup loads a key-to-file properties map from the help directory under the
 * applet's document base. It then picks the locale subdirectory by checking that the localized
 * default page can be fetched from the admin server, falling back to "en" if not. helpMap and
 * helpLocale are set by that load and reused by later lookups. showHelp resolves the relative path
 * from getHelpURL against the document base and hands it to the applet context.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.util.Assert;
import com.sun.sws.util.Debug;
import com.sun.sws.util.Util;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.Component;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Properties;

//  helper class that maps gui screen to help page
public class AdminHelp {

    /**
     * Window name given to showDocument, so each help request is aimed at the same named browser
     * window.
     */
    public static final String TARGET = "ht_help_Top";
    /**
     * Relative prefix of every help path; a built path looks like "./help/en/ht_default.html".
     */
    private static final String HELPATH = "./help/";
    private static final String HELPMAP = "helpmap.properties";
    /**
     * Page used both as the map's built-in value for the DEFAULT key and as the probe page that
     * decides the locale.
     */
    private static final String DEFAULTHELP = "ht_default.html";
    private static final String DEFAULTHELPLOCALE = "en";
    private String lang;
    /**
     * Starts as "en" and is changed only inside loadHelpMap, so paths built before the first load
     * use "en".
     */
    private String helpLocale = DEFAULTHELPLOCALE;

    /**
     * Stays null until the first getHelpURL call; being non-null is what stops the map from being
     * loaded again.
     */
    private Properties helpMap = null;
    private URL adminURL;

    /**
     * Only stores the language and admin URL; no network access happens until help is first
     * requested.
     */
    public AdminHelp(SwsLocale swsLocale, URL adminURL) {
        this.lang = swsLocale.getLanguage();
        this.adminURL = adminURL;
    }

    /** The path of the help page for a key, relative to the applet's document base. */
    public String getHelpURI(SwsAdminApplet applet, String key) {
        return getHelpURL(applet, key);
    }

    // help file keys
    public static final String DEFAULT = "default";
    public static final String ADMINLOGIN = "admin.login";
    public static final String SERVERPROPERTY = "server.properties";
    public static final String SERVERURLALIAS = "server.alias";
    public static final String SERVERMIME = "server.mime&encoding";
    public static final String SERVERCACHE = "server.properties.cache";
    public static final String SERVERSERVLET = "server.properties.servlet";
    public static final String SERVERCGILOGSETTING = "server.properties.cgi.log.setting";
    public static final String INSTANCEPROPERTY = "server.properties.id";
    public static final String SERVERICON = "server.properties.icon";
    public static final String SERVERPORT = "server.ports";
    public static final String SERVERPORTSEDIT = "server.ports.config";
    public static final String SERVERSITE = "server.sites";
    public static final String SERVERSITEEDIT = "server.sites.edit";
    public static final String SERVEREVENTLOG = "server.events";
    public static final String SERVEREVENTLOGFILTER = "server.events.filter";
    public static final String SERVERSCRIPTLOG = "server.scriptlog";
    public static final String MONITORLOAD = "monitor.loads";
    public static final String MONITORSERVER = "monitor.server";
    public static final String MONITORSITE = "monitor.sites";
    public static final String MONITORPORT = "monitor.ports";
    // administration server prop
    public static final String ADMINSERVERPROPERTY = "admin.properties";
    public static final String ADMINREALMPROPERTY = "admin.realms.properties";
    public static final String ADMINREALMUSER = "admin.realms.user";
    public static final String ADMINREALMGROUP = "admin.realms.group";
    public static final String ADMINPERMISSIONUSER = "admin.acl.permission.user";
    public static final String ADMINPERMISSIONGROUP =
        "admin.acl.permission.group";
    public static final String ADMINPERMISSIONHOST = 
        "admin.acl.permission.host";
    public static final String ADMINACL = "admin.acl";
    // site help keys
    public static final String SITEPROPERTY = "site.properties";
    public static final String SITEURLALIAS = "site.alias";
    public static final String SITEMIME = "site.mime&encoding";
    public static final String SITESERVLETPROPERTY = "site.servlet.props";
    public static final String SITESERVLETMANAGER = "site.servlet.manage";
    public static final String SITEREALMPROPERTY = "site.realms.properties";
    public static final String SITEREALMUSER = "site.realms.users";
    public static final String SITEREALMGROUP = "site.realms.group";
    public static final String SITEACL = "site.acl";
    public static final String SITEACLADMINUSERGROUP = "site.acl.admin";
    public static final String SITEACLPERMISSIONUSER =
        "site.acl.permission.user";
    public static final String SITEACLPERMISSIONGROUP =
        "site.acl.permission.group";
    public static final String SITEACLPERMISSIONHOST = 
        "site.acl.permission.host";
    public static final String SITEACLADDRESOURCE =
        "site.acl.add";
    public static final String SITESERVLETEDIT = "site.servlet.edit";
    public static final String SITESERVLETRELOAD = "site.servlet.reload";
    public static final String SITEREQUESTLOGFILTER =
        "site.log.view.filter";
    public static final String SITEREQUESTLOG = "site.log.view";
    public static final String SERVERSERVLETLOG = "server.servletlog";
    public static final String SERVERSERVLETLOGFILTER = 
        "server.servletlog.filter";
    public static final String SITESERVLETLOG = "site.servletlog";
    public static final String SITESERVLETLOGFILTER =
        "site.servletlog.filter";
    public static final String SERVERCGILOG = 
        "server.scriptlog";
    public static final String SERVERCGILOGFILTER =
        "server.scriptlog.filter";
    public static final String SITECGILOG = "site.scriptlog";
    public static final String SITECGILOGFILTER =
        "site.scriptlog.filter";
    // realm users and group
    public static final String ACLADMINUSERGROUP = "acl.admin";
    public static final String ADDEDITMIME = "mime.add.edit";
    public static final String ADDEDITENCODING = "encoding.add.edit";
    public static final String HTTPERRORCODE = "http.errorcode.add.edit";
    public static final String ADDEDITREALMUSER = "realm.users.add.edit";
    public static final String ADDEDITREALMGROUP = "realm.groups.add.edit";
    public static final String ADDURLALIAS = "alias.add";
    public static final String REALMIDENTITY = "realms.id";

    /**
     * Errors in the built URL are only logged and shown in the applet status bar; no exception
     * reaches the caller.
     */
    public void
    showHelp(Component component, String key) {
        String helpUrl = getHelpURL(component, key);
        Applet applet = Util.findApplet(component);
        Assert.notFalse(applet != null, "AdminHelp:showHelp(): can't get " +
                                        "applet");
        AppletContext appCntx = applet.getAppletContext();
        try {
            appCntx.showDocument(new URL(applet.getDocumentBase(), helpUrl),
                                 TARGET);

        } catch (MalformedURLException ex) {
            Debug.println("AdminHelp:showHelp(): MalformedURL " + helpUrl);
            applet.showStatus("MalformedURLException for " + helpUrl);
        }

    }

    public String
    getHelpURL(Component c, String key) {
        // The busy cursor covers the lookup because the first call fetches the map over the
        // network.
        Util.setBusy(c, true);

        Applet applet = Util.findApplet(c);
        Assert.notFalse(applet != null, "AdminHelp:getHelpURL(): can't get " +
                                        "applet");
        // loadHelpMap assigns helpMap before reading the file, so even after an IOException the
        // map is non-null, holding at least the default entry, and the load is not retried.
        if (helpMap == null)
            try {
                loadHelpMap(applet);          
            } catch (IOException ex) {
                Debug.println("showHelp():loadHelpMap():" +
                              ex.getMessage());            
            }


        // Properties.getProperty consults the defaults table only for DEFAULT itself; other
        // missing keys return null and take the second lookup, e.g. an unmapped key gives
        // "./help/en/ht_default.html".
        String helpUrl = helpMap.getProperty(key);
        if (helpUrl == null) {
            helpUrl = helpMap.getProperty(DEFAULT);
            Debug.println("showHelp():no map for key " + key);
        }
        String file = HELPATH + helpLocale + "/" + helpUrl;
        Util.setBusy(c, false);
        return file;
    }

    private void
    loadHelpMap(Applet applet) throws IOException, MalformedURLException {
        // The defaults table guarantees DEFAULT resolves even when the file lacks it or cannot be
        // read; an entry in the file overrides it.
        Properties defaultp = new Properties();
        defaultp.put(DEFAULT, DEFAULTHELP);
        helpMap = new Properties(defaultp);
        URL url = new URL(applet.getDocumentBase(), HELPATH + "/" + HELPMAP);
        URLConnection uRLConnection = url.openConnection();

       
        // If reading the map fails here, the method exits before the locale is chosen, so
        // helpLocale stays "en".
        helpMap.load(uRLConnection.getInputStream());
        // A null or empty language from the locale means "en".
        helpLocale = ((lang != null && !lang.equals(""))) ? lang :
                      DEFAULTHELPLOCALE;
        String helpfile = HELPATH + helpLocale + "/" + DEFAULTHELP;
        try {
            
            URL adminUrl  = adminURL;
            Assert.notFalse(adminUrl != null, "loadHelpMap():null admin URL");
            // The probe URL keeps the document base's file path but uses the admin URL's protocol,
            // host and port, so the localized page is requested from the admin server.
            URL testUrl = new URL(adminUrl.getProtocol(),                       
                                  adminUrl.getHost(),
                                  adminUrl.getPort(),
                                              applet.getDocumentBase().getFile());
          
            URL helpUrl = new URL(testUrl, helpfile);
            URLConnection urlConnect = helpUrl.openConnection();
            // This static call changes the default for URL connections created later anywhere in
            // the JVM, not only for this one.
            URLConnection.setDefaultAllowUserInteraction(false);
            urlConnect.setAllowUserInteraction(false);
            // Caching is turned off so a cached copy cannot hide a page that no longer exists.
            urlConnect.setUseCaches(false);
            InputStream is = urlConnect.getInputStream();
            // For HTTP, any status other than 200 counts as a missing page and is sent to the same
            // fallback as a failed open.
            if (urlConnect instanceof HttpURLConnection) {
                HttpURLConnection hConn = (HttpURLConnection)urlConnect;
                int response = hConn.getResponseCode();
                if (response != 200)
                    throw new IOException();
            }
            // The stream only proves the page is reachable; it is closed at once, and a close
            // failure is just logged.
            try {
                is.close();
            } catch (IOException ioex) {
                Debug.println("getHelpURL():close() url input stream failed");
            }
            is = null;
        } catch (IOException ex) {
            // Any failure of the probe, e.g. no "ja" directory for language "ja", keeps the loaded
            // map but sends help to "en".
            helpLocale =  DEFAULTHELPLOCALE;
        }
        uRLConnection = null;
        Debug.println("helpLocale=" + helpLocale);

        Debug.dumpProperties(helpMap, "HelpMap");
    }
};
