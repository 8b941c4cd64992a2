package com.sun.sws.admin.comm;

import java.text.Collator;
import java.util.ResourceBundle;

//
// In Server Manager client, many modules depend on these consistent
// configuration data. So all constants are defined in this class.
//
public class ServerProperties {
    // These are the tags for the local language descriptions.  These tags
    // are used when the various elements of the user interface are set up
    // and named.
    //
    
    // Used to hold the reference to all of the local language versions
    // of the text strings within this class
    private Collator collator;
    private ResourceBundle serverResource;
    public String STOP;
    public String START;
    public String RESTART;
    public String CHECKSTATUS;
    public String RESTARTSTR;
    public String SHUTDOWNSTR;
    public String[] STATUSVALUES;
    public int DOWN;
    /**
     * Values are indexes into STATUSVALUES: 1 running, 2 initializing, 3 restarting. Index 0
     * (down) and 4 (shutting down) are absent, so both count as not running. The constructor
     * assigns this array again, so a change must be made in both places.
     */
    private int[] RUNSTATES = {1, 2, 3}; // running, initializing, restarting
    public String UNKNOWN;
    public String[] LISTINGCHOICES;
    public String[] USERDIRSOURCECHOICES;
    public String[] USERDIRSOURCECHOICESNOISP;
    public String[] ENGINEPOLICIES;
    
    //
    // Check if the state number is a state of the server running
    //
    public boolean isRunningState(int state) {
	// Any state not in RUNSTATES, including negative or unknown numbers, yields false.
	for (int k = 0; k < RUNSTATES.length; k++) {
	    if (state == RUNSTATES[k]) {
		return true; 
	    }
	}
	return false;
    }

    /**
     * Maps a localized status string back to its position in STATUSVALUES, which is the state
     * number used by isRunningState and DOWN. For example, the localized "initializing" text
     * returns 2, which isRunningState accepts.
     */
    public int getStateNum(String stateStr) {
	for (int k = 0; k < STATUSVALUES.length; k++) {
	    // Matching goes through the locale's Collator rather than String.equals, so it follows
	    // that locale's collation rules.
	    if (collator.equals(stateStr, STATUSVALUES[k])) {
		return  k; // Right now just return the simple mapping
	    }
	}
	// fall back to the down state on failure
	return 0;
    }
    
    /**
     * Index of the shared servlet engine entry in ENGINEPOLICIES, so it must follow that array's
     * order.
     */
    public int SHAREENGINE = 1;
    // Used to name menu items
    public String MENU_CREATESERVER;
    public String MENU_DELETESERVER;
    public String MENU_EDITSERVER;
    // Used to name the various tabs in the properties tabs
    public String PROPERTIES;
    public String IPPORTS;
    public String MIMETYPES;
    
    // SSL cipher suite names
    public static String SSLCIPHERBIT40 = "SSL_RSA_EXPORT_WITH_RC4_40_MD5";
    public static String SSLCIPHERBIT128 = "SSL_RSA_WITH_RC4_128_MD5";
    
    // names of all the database tables:
    public static final String SERVERSTABLE = "servers";
    /**
     * Each *_COLUMNS constant pairs with the table name just above it and gives the number of
     * columns in a row of that table.
     */
    public static final int SERVERSTABLE_COLUMNS = 4;
    
    // when interpreting the instances that come back:
    public static final int INSTANCE_INDEX = 0;

    public static final String MIMETABLE = "mime";
    public static final int MIMETABLE_COLUMNS = 2;
    
    public static final String ENCODINGTABLE = "encoding";
    public static final int ENCODINGTABLE_COLUMNS = 2;
    
    public static final String PORTABLE = "ports";
    public static final int PORTABLE_COLUMNS = 7;
    
    public static final String HOSTSTATABLE = "host_stats";
    public static final int HOSTSTATABLE_COLUMNS = 10;
    
    public static final String PORTSTATABLE = "endpoint_stats";
    public static final int PORTSTATABLE_COLUMNS = 10;
    
    public static final String ENABLED	  = "enabled";
    public static final String STATUS     = "server_state";
    public static final String VERSION    = "version";
    public static final String NAME       = "inst_name";
    public static final String CONFIG     = "inst_confFile";    
    public static final String DESCRIPTION= "comment";
    public static final String ADMIN      = "server_admin";
    public static final String USER       = "server_user";
    public static final String PATH       = "server_root";
    public static final String ENABLECACHE= "cache_enable"; //server performance
    public static final String THREADPOOL = "threads_n_active";
    public static final String LWPTHREADS = "lwp_threads_count";
    public static final String LARGECACHESIZE= "cache_large_file_cache_size";
    public static final String SMALLCACHESIZE= "cache_small_file_cache_size";
    public static final String MAXFILESIZE   = "cache_max_file_size";
    public static final String VERIFICATIONTIME= "cache_verification_time";
    public static final String ENABLEACL = "access_enable"; //server access
    public static final String FOLLOWSYM = "symlink_follow";
    public static final String DIRLISTING= "directory_listing";
    public static final String DEFAULTFILE= "default_file";
    public static final String USERDIRSOURCE= "user_doc_source";
    public static final String ISPINSTALLED = "isp_installed";
    public static final String ENABLESERVLET = "server_servlets_enable";
    
    public static final String SERVLETINSTALLED= "servlets_installed";
    /**
     * Server sends this attribute to client to indicate if the 
     * servlet engine shares among virtual servers
     */
    public static final String SESHARE = "site_restrictions.se_share"; 
    public static final String SERVERCLASSPATH = "server_classpath";
    public static final String ENABLESERVLETSESSION = "se_session_enable";
    public static final String ENABLESERVLETPERSIST = "se_session_persistence"; 
    public static final String ENABLESERVLETCOOKIE = "cookie_enable";
    public static final String ENABLESERVLETURLREWRITE = "url_rewriting_enable";
    public static final String ALLOWROOT = "site_restrictions.cgi_superuser";
    public static final String UNIQUEUSER = "site_restrictions.cgi_user_unique";
    public static final String DNSLOOKUP= "site_restrictions.cgi_dns_enable";
    public static final String ERRORMESSAGETABLE = "error_document";
    public static final int ERRORMESSAGETABLE_COLUMNS = 2;
    public static final String SSLINSTALL = "ssl_installed";

    public static final String ICONDEFAULT = "icon_default";
    public static final String ICONSTABLE = "icons";
    public static final int ICONSTABLE_COLUMNS = 3;

    public static final String MIMEFILE = "mime_file";
    public static final String MIMEDEFAULTYPE = "mime_default_type";
    public static final String MAPFILE = "map_file";

    //Endpoint pane Group, interfaces of the server
    public static final String ENDPOINTLIST = "endpoint_list";

    //endpoint_list -- horizontalviewer
    public static final String PORT = "port";
    public static final String IPADDRESS = "ip_address";
    
    //Basic Setting
    public static final String ENABLEKEEPALIVE = "keepalive_enable";
    public static final String REQUESTTIMEOUT = "request_timeout";
    
    //SSL Security Setting
    public static final String SSLENABLE = "ssl_enable";
    public static final String SSLREQUIRECLIENTCERT = "ssl_client_cert_required";
    public static final String SSLCIPHERS = "ssl_ciphers";

    /**
     * Every localized field is filled here from the ServerPropertiesUI bundle.
     * ResourceBundle.getString throws MissingResourceException for an absent key, so each key used
     * below must resolve in every locale's bundle or its parent.
     */
    public ServerProperties(SwsLocale swsloc) {
	// Get a reference to a ResourceBundle with all of the menu item
	// names and labels
	serverResource = 
	       swsloc.getResourceBundle("com.sun.sws.admin.ListResourceBundle.ServerPropertiesUI");
	// Get a reference to the Collator for this platform - to be used
	// to internationalize String manipulation
	collator = swsloc.getCollator();
	
	STOP = serverResource.getString("menu.stop");
	START = serverResource.getString("menu.start");
	RESTART = serverResource.getString("menu.restart");
	CHECKSTATUS = serverResource.getString("menu.check server status");
	RESTARTSTR = serverResource.getString("restarting");
	SHUTDOWNSTR = serverResource.getString("shutting down");
	
	// Array order defines the state numbers: 0 down, 1 running, 2 initializing, 3 restarting, 4
	// shutting down. DOWN, RUNSTATES and the fallback in getStateNum all rely on this order, so
	// adding or moving an entry means updating them too. RESTARTSTR and SHUTDOWNSTR are reused so
	// the text shown elsewhere is exactly what getStateNum recognizes.
	STATUSVALUES = new String[] { // server status
	    serverResource.getString("down"),
	    serverResource.getString("running"),
	    serverResource.getString("initializing"),
	    RESTARTSTR, 
	    SHUTDOWNSTR
	};


	// Equals the index of "down" in STATUSVALUES and the value getStateNum falls back to.
	DOWN = 0;
	RUNSTATES = new int[] {1, 2, 3}; // running, initializing, restarting
	
	UNKNOWN = serverResource.getString("unknown");
	LISTINGCHOICES = new String[] { // directory listing
	    serverResource.getString("listing.choice.off"),
	    serverResource.getString("listing.choice.simple"),
	    serverResource.getString("listing.choice.fancy")
	};
	
	USERDIRSOURCECHOICES = new String[] { // user doc choices
	    serverResource.getString("user_doc_source.choice.unixsys"),
	    serverResource.getString("user_doc_source.choice.isp"),    
	};
	
	// Holds only the first entry of USERDIRSOURCECHOICES, so index 0 names the same source in both
	// lists.
	USERDIRSOURCECHOICESNOISP = new String[] {
	    serverResource.getString("user_doc_source.choice.unixsys")	
	};
	
	// Index 1 is the shared engine, matching SHAREENGINE below.
	ENGINEPOLICIES = new String[] { // engine policy
	    serverResource.getString("label.individual engine per site"),
	    serverResource.getString("label.shared servlet engine")
	};
	
	SHAREENGINE = 1;
	
	// menu names
	MENU_CREATESERVER= serverResource.getString("menu.create server...");
	MENU_DELETESERVER = serverResource.getString("menu.delete server");
	MENU_EDITSERVER = serverResource.getString("menu.server...");
	
	// Tab names
	PROPERTIES = serverResource.getString("title.server properties");
	IPPORTS = serverResource.getString("ip/ports");
	MIMETYPES = serverResource.getString("title.mime types and encoding");
    }

    /**
     * Returns the bundle itself, so callers can look up keys that have no field here.
     */
    public final ResourceBundle getServerResource() {
	return serverResource;
    }
}
