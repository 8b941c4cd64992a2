/*
 * Gathers, for the servlet admin screens, the dotted property keys and server method names used as
 * hashtable keys and request names, plus localized UI strings. The static final constants can be
 * used without an instance. The public instance strings and arrays are filled only by the
 * constructor, which reads them all from one resource bundle obtained through the given SwsLocale.
 * The same bundle is then returned by getServletResource so panels such as the session settings
 * can read their own labels, lengths and defaults from it.
 */
package com.sun.sws.admin.comm;

import java.util.ResourceBundle;

public class ServletProperties {
    
    /**
     * Loaded once in the constructor; it is the source of every localized instance field below.
     */
    private ResourceBundle servletResource;
    /**
     * Public and not final: each holds the bundle text read in the constructor, so these are set
     * once construction finishes.
     */
    public String SECURITY_NONE;
    /**
     * ACCESSCHOICES and UPACCESSCHOICES hold the same four choices in the same order (none, local,
     * remote, all), read from lower-case and upper-case bundle keys, so an index into one matches
     * the other.
     */
    public String[] ACCESSCHOICES, UPACCESSCHOICES, LOADINGVALUES;
    public String SITEMENU_SYNCSERVLETS, SITEMENU_LOADSERVLET, 
    SITEMENU_UNLOADSERVLET, SITEMENU_RELOADSERVLET, PROPERTIES, SERVLETMANAGER;
    
    public static final String SERVER                      =
    "server";
    public static final String ENABLECHAIN                 =
    "servlet_engine.chaining_enable";
    public static final String ENABLERELOAD                =
    "servlet_engine.reload_enable";
    public static final String ENABLEREMOTE                =
    "servlet_engine.remote_enable";
    public static final String NETWORKACCESS               =
    "servlet_engine.network_access_enable";
    public static final String SYSTEMACCESS                =
    "servlet_engine.system_access_enable";
    public static final String SECURITYACCESS              =
    "servlet_engine.security_access_enable";
    public static final String FILEACCESS                  =
    "servlet_engine.file_access_enable";
    public static final String LINKACCESS                  =
    "servlet_engine.dynamic_linking_enable";
    public static final String PROPERTYFILE                =
    "servlet_engine.properties_file";
    public static final String SERVLETPATH                 =
    "servlet_engine.servlets_path";
    public static final String SERVLETTOKEN                =
    "servlet_token";
    public static final String GSESHARE                    =
    "site_restrictions.se_share";
    public static final String GSEINSTALLED                =
    "servlets_installed";
    public static final String SEENABLE                    =
    "se_enable";
    public static final String GSEENABLED                  =
    "server_servlets_enable";
    
    /**
     * SERVLETSTABLE is the key of the servlets table; SERVLETSTABLE_COLUMNS is a fixed column
     * count kept here and not read from the bundle.
     */
    public static final String SERVLETSTABLE               =
    "servlets";
    public static final int    SERVLETSTABLE_COLUMNS       =
    6;
    
    /**
     * Internal loading values; LOADINGVALUES holds the localized words shown for them, request
     * first, then startup.
     */
    public static final String LOADATSTARTUP               =
    "load_at_startup";
    public static final String LOADONREQUEST               =
    "load_on_request";
    
    /**
     * Method-name strings without the dotted form of the property keys, kept apart from the
     * hashtable keys above.
     */
    public static final String LOADSITESERVLETMETHOD       =
    "LoadSiteServlet";
    public static final String UNLOADSITESERVLETMETHOD     =
    "UnloadSiteServlet";
    public static final String RELOADSITESERVLETMETHOD     =
    "ReloadSiteServlet";
    public static final String SYNCSITESERVLETSMETHOD      =
    "SyncSiteServlets";
    
    /**
     * Session and cookie keys, all under servlet_engine; ServletSessionSettings reads each one in
     * initValues and writes each one back in getValues.
     */
    public static final String SESSIONEXPIRATIONTIME       =
    "servlet_engine.session_invalidation_time";
    public static final String SESSIONMAXINMEM =
    "servlet_engine.session_max_residents";
    public static final String SESSIONSWAPDIR =
    "servlet_engine.session_swap_directory";
    public static final String COOKIENAME =
    "servlet_engine.cookie_name";
    public static final String COOKIECOMMENT =
    "servlet_engine.cookie_comment";
    public static final String COOKIEDOMAIN =
    "servlet_engine.cookie_domain";
    public static final String COOKIEMAXAGE =
    "servlet_engine.cookie_max_age";
    public static final String COOKIEPATH =
    "servlet_engine.cookie_path";
    public static final String COOKIESECURE =
    "servlet_engine.cookie_secure";    

    public static final String METHOD_GETSERVERSERVLETPROP =
    "GetServerServletProperties";
    public static final String METHOD_SETSERVERSERVLETPROP =
    "SetServerServletProperties";
    
    // Constructor
    public ServletProperties(SwsLocale locale) {
	servletResource = (locale.
			   getResourceBundle(
					     "com.sun.sws.admin.ListResourceBundle.ServletPropertiesUI"));
	// Index 0 is the none choice; the order must stay aligned with UPACCESSCHOICES.
	ACCESSCHOICES = new String[] {
	    servletResource.getString("security.choice.none"),
	    servletResource.getString("security.choice.local"),
	    servletResource.getString("security.choice.remote"),
	    servletResource.getString("security.choice.all")};
	// Read before UPACCESSCHOICES so the same string can be its first element.
	SECURITY_NONE = (servletResource.
			 getString("security.choice.NONE"));
	UPACCESSCHOICES = new String[] {
	    SECURITY_NONE,
	    servletResource.getString("security.choice.LOCAL"),
	    servletResource.getString("security.choice.REMOTE"),
	    servletResource.getString("security.choice.ALL")};
	// Two entries in the order request, startup.
	LOADINGVALUES = new String[] { 
	    servletResource.getString("request"),
	    servletResource.getString("startup")};
	SITEMENU_SYNCSERVLETS = (servletResource.
				 getString("menu.sync servlets"));
	SITEMENU_LOADSERVLET = 
	    servletResource.getString("menu.load servlet");
	SITEMENU_UNLOADSERVLET = 
	    servletResource.getString("menu.unload servlet");
	SITEMENU_RELOADSERVLET =
	    servletResource.getString("menu.reload servlet");
	PROPERTIES = servletResource.getString("title.servlet settings");
	SERVLETMANAGER = servletResource.getString("label.servlet manager");
    }
    
    
    /**
     * Retrieves the ServletProperties resource bundle
     *
     * @return the ResourceBundle
     */
    public ResourceBundle getServletResource() {
	return servletResource;
    }
    
    
}
