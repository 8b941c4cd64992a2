/*
 * Holds the servlet engine's property keys, the names of the methods for loading, unloading,
 * reloading and syncing site servlets, and localized labels. The labels are read once, when the
 * class is initialized, from a bundle for the JVM default locale. This differs from the site and
 * stat classes, which take a per-instance locale.
 */
package com.sun.sws.admin.comm;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 *   The ServletProperties class contains all the static default
 *   information for the Servlet engine.
 */
public class ServletProperties {
	/**
	 * Fetched during class initialization, so a missing bundle fails the first use of any member
	 * of this class.
	 */
	public static ResourceBundle servletResource = ResourceBundle.getBundle(
		"com.sun.sws.admin.ListResourceBundle.ServletPropertiesUI", 
		Locale.getDefault());
	
	// titles
	public static final String PROPERTIES = servletResource.getString(
		    "label.properties");

	//choices 
	public static final String[] ACCESSCHOICES = {servletResource.getString(
			    "label.none"),servletResource.getString("label.local"),
			    servletResource.getString("label.remote"), 
			    servletResource.getString("label.all")};

	// properties
	public static final String ENABLECHAIN = "servlet_engine.chaining_enable";
	/**
	 * These keys name entries in the tables exchanged by the settings panels.
	 * ServletAdvancedSetting reads and writes ENABLERELOAD through LINKACCESS, storing each access
	 * value as an index into ACCESSCHOICES (0 none, 1 local, 2 remote, 3 all).
	 */
	public static final String ENABLERELOAD = 
					  "servlet_engine.reload_enable";
	public static final String ENABLEREMOTE = 
					  "servlet_engine.remote_enable";
	public static final String NETWORKACCESS = 
					  "servlet_engine.network_access_enable";
	public static final String SYSTEMACCESS = 
					  "servlet_engine.system_access_enable";
	public static final String SECURITYACCESS = 
					  "servlet_engine.security_access_enable";
	public static final String FILEACCESS = 
					  "servlet_engine.file_access_enable";
	public static final String LINKACCESS = 
					  "servlet_engine.dynamic_linking_enable";
	public static final String PROPERTYFILE = 
					  "servlet_engine.properties_file";
	public static final String SERVLETPATH = 
					  "servlet_engine.servlets_path";
	public static final String SERVLETTOKEN = "servlet_token";
	public static final String GSESHARE = "site_restrictions.se_share";
	public static final String GSEINSTALLED = "servlets_installed";
	public static final String SEENABLE = "se_enable";
	public static final String GSEENABLED = "server_servlets_enable";

	// properties spcific to each servlet instance
	public static final String SERVLETSTABLE = "servlets";
	/**
	 * Column count of the per-servlet table named by SERVLETSTABLE.
	 */
	public static final int SERVLETSTABLE_COLUMNS = 6;
	/**
	 * Localized loading modes, with request at index 0 and startup at index 1.
	 */
	public static final String[] LOADINGVALUES = {servletResource.getString(
			    "request"), servletResource.getString("startup")};
	public static final String LOADATSTARTUP = "load_at_startup";
	public static final String LOADONREQUEST = "load_on_request";
	/**
	 * Method names for the per-site servlet operations.
	 */
	public static final String LOADSITESERVLETMETHOD = "LoadSiteServlet";
	public static final String UNLOADSITESERVLETMETHOD = "UnloadSiteServlet";
	public static final String RELOADSITESERVLETMETHOD = "ReloadSiteServlet";
	public static final String SYNCSITESERVLETSMETHOD = 
					  "SyncSiteServlets";
}
