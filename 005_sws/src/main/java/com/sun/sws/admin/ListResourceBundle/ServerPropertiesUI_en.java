package com.sun.sws.admin.ListResourceBundle;

import java.util.ListResourceBundle;

// English version of resources needed by ServerPropertiesUI
public class ServerPropertiesUI_en extends ListResourceBundle
{
    /**
     * For an English locale, ResourceBundle.getBundle returns this class with ServerPropertiesUI
     * as its parent. A key missing here falls back to the parent's text. ListResourceBundle calls
     * this method once, on the first lookup, and builds its map from the pairs. Later changes to
     * the array are not seen.
     */
    public Object[][] getContents()
    {
	// Returns the shared static array itself, not a copy. Writing into it alters what any instance
	// that has not yet built its map will load.
	return contents;
    }
	
    /**
     * These rows currently match ServerPropertiesUI entry for entry. Text changed in only one of
     * the two files shows the old wording to English users or to other locales. Each row is
     * {String key, value}, and a null key or value makes the first lookup throw
     * NullPointerException. "label.server list" is listed twice, and the later row replaces the
     * earlier one. The "length." values are Integer objects and must be read with getObject and
     * cast. getString on them throws ClassCastException. The key with the embedded newline must be
     * matched exactly, newline included. "<default>" maps to itself and stays untranslated, per
     * the inline note.
     */
    static final Object[][] contents = {
	/*
	 * menu item labels...
	 */
	{"menu.instance properties", "Instance Properties..."},
	{"menu.delete server", "Delete Server"},
	{"frame.edit instance property", "Edit Instance Property"},
	{"frame.new server", "New Server"},
	{"menu.stop", "Stop Server"},
	{"menu.start", "Start Server"},
	{"menu.restart", "Restart Server"},
	
	/*
	 * server icon labels...
	 */
	{"label.properties", "Properties"},
	{"label.server list", "Server List"},

	/*
	 * label names for the property sheet tabs...
	 */
	{"label.server list", "Server List"},
	{"server property", "Server Property"},
	{"web sites", "Web Sites"},
	{"ip/ports", "IP/Ports"},
	{"events log", "Events Log"},
	{"cgi log", "CGI Log"},
	{"servlet log", "Servlet Log"},
	{"script errors log", "Script Errors Log"},
	{"mime types", "MIME Types"},
	{"encoding/extension", "Encoding/Extension"},
	{"url aliases", "URL Aliases"},
	
	/*
	 * text used for server status...
	 */
	{"label.server identity", "Server Identity"},
	{"running", "Running"},
	{"down", "Down"},
	{"disabled", "Disabled"},
	{"unknown", "Unknown"},
	
	/*
	 * labels of server identity properties (label.name is also used elsewhere)...
	 */
	{"label.status", "Status"},
	{"label.version", "Version"},
	{"label.name", "Name"},
	{"length.name", new Integer(28)},
	{"label.configuration file", "Configuration File"},
	{"length.configuration file", new Integer(28)},
	{"label.description", "Description"},
	{"length.description", new Integer(28)},
	{"label.admin", "Admininistrator E-mail"},
	{"length.admin", new Integer(28)},
	{"label.server user", "Server User"},
	{"length.server user", new Integer(28)},
	{"label.server path", "Server Path"},
	{"length.server path", new Integer(28)},
	{"frame.edit server identity", "Edit Server Identity Settings"},
	
	/*
	 * cache and threads labels...
	 */
	{"label.cache and threads", "Cache and Threads"},
	{"label.cache_enable", "Enable Server File Cache"},
	{"frame.edit cache settings", "Edit Cache Settings"},
	{"label.cache_large_file_cache_size", "Large File Cache Size"},
	{"unit.cache_large_file_cache_size", "MB"},
	{"length.cache_large_file_cache_size", new Integer(5)},
	{"label.cache_max_file_size", "Maximum File Size to Cache"},
	{"unit.cache_max_file_size", "MB"},
	{"length.cache_max_file_size", new Integer(5)},
	{"label.cache_small_file_cache_size", "Small File Cache Size"},
	{"unit.cache_small_file_cache_size", "MB"},
	{"length.cache_small_file_cache_size", new Integer(5)},
	{"label.cache_verification_time", "Cache Verification Time"},
	{"unit.cache_verification_time", "seconds"},
	{"length.cache_verification_time", new Integer(5)},
	{"label.thread pool", "Maximum Process Thead Pool"},
	{"label.lwp threads", "Concurrent LWP Threads"},
	
	/*
	 * file and directory access labels...
	 */
	{"label.file and directory access", "File and Directory Access"},
	{"label.enable access control", "Enable Access Control Lists"},
	{"label.follow symbolic links", "Follow Symbolic Links"},

	/*
	 * default directory listing labels...
	 */
	{"label.default directory listing", "Default Directory Listing"},
	{"listing.choice.off", "Off"},
	{"listing.choice.simple", "Simple"},
	{"listing.choice.fancy", "Fancy"},

	/*
	 * default file labels...
	 */
	{"label.default file", "Default File Name"},
	
	
	/***********************************
	 * Sites property sheet labels...
	 ***********************************/
	
	/*
	 * users dirs labels...
	 */
	{"label.user dir source", "~user Directory Source"},
	{"user_doc_source.choice.unixsys", "UNIXSYS"},
	{"user_doc_source.choice.isp", "ISP"},

	/*
	 * content labels...
	 */
	{"label.dynamic content", "Dynamic Content"},
	{"label.enable servlets", "Enable Servlets"},
	{"label.server classpath", "Server CLASSPATH"},
	{"length.server classpath", new Integer(40)},
	{"label.site policies", "Site Policies"},
	{"label.servlet engine", "Servlet Engine"},
	{"label.shared servlet engine", "Shared Servlet Engine"},
	{"label.shared servlet engine\n(use server servlet properties file and servlets path.)",
	 "SHARED SERVLET ENGINE\n(use server servlet properties file and servlets path.)"},
	{"label.individual engine per site", "Individual Engine per Site"},
	
	/*
	 * cgi labels...
	 */
	{"label.cgi settings", "CGI Settings"},
	{"label.allow dns lookup", "Allow DNS lookup of client host name"},
	{"label.allow root as cgi user", "Allow root as CGI user"},
	{"label.require unique cgi user", "Require unique CGI user for each site"},
	
	
	/*
	 * servlet settings labels...
	 */
	{"frame.servlet settings", "Servlet Settings"},
	
	
	/***********************************
	 * Mime types property sheet labels...
	 ***********************************/
	{"label.mime types", "MIME Types"},
	
	/*
	 * mime types table headers...
	 */
	{"header.mime type", "MIME  Type"},
	{"header.encoding", "Encoding"},
	{"header.file extensions", "File Extensions"},
	
	
	/*
	 * mime types dialog frame labels...
	 */
	{"frame.add mime mapping", "Add Mime Mapping"},
	{"frame.add encoding", "Add Encoding"},
	
	/*
	 * mime types dialog labels...
	 */
	{"label.mime type", "MIME Type"},
	{"label.file extensions", "File Extensions"},
	
	/*
	 * mime types label for file menu...
	 */
	{"menu.save mime file", "Save MIME File"},
	{"mime type/extension", "Mime Type/Extension"},
	{"label.encoding", "Encoding"},
	
	/***********************************
	 * ip/ports property sheet labels...
	 ***********************************/
	{"menu.sort by ip address", "Sort By IP Address"},
	{"menu.sort by port", "Sort By Port"},
	{"label.network connections", "Network Connections"},
	
	/*
	 * connections table headers...
	 */
	{"header.ip address", "IP Address"},
	{"header.port", "Port"},
	{"header.timeout", "Timeout"},
	{"header0.allow 1.0", "Allow 1.0"},
	{"header1.keepalive", "Keepalive"},
	{"header0.enable", "enable"},
	{"header1.ssl", "SSL"},
	{"header.ssl ciphers", "SSL Ciphers"},
	{"header0.require", "Require"},
	{"header1.certificate", "Certificate"},
	
	/*
	 * connections labels...
	 */
	{"menu.save ip/ports", "Save IP/Ports"},
	{"label.ip address", "IP Address"},
	{"label.port", "Port"},
	{"label.timeout", "Timeout"},
	{"label.allow http 1.0 keepalive", "Allow HTTP 1.0 Keepalive"},
	{"label.ssl settings", "SSL Settings"},
	{"label.enable ssl", "Enable SSL"},
	{"label.require client certificate", "Require Client Certificate"},
	{"label.ssl ciphers", "SSL Ciphers"},
	{"label.128-bit", "128-bit"},
	{"label.40-bit", "40-bit"},
	{"label.ssl installed", "SSL installed:"},
	{"frame.add/edit network connection", "Add/Edit Network Connection"},
	{"ip address:port", "IP Address:Port"},
	
	
	/****************************************
	 * Server configuration property sheet labels...
	 ****************************************/
	
	/*
	 * icon dialog labels...
	 */
	{"label.icons", "Icons"},
	
	/*
	 * icon dialog tables headers...
	 */
	{"header.icon", "Icon"},
	{"header.alt text", "Alt Text"},
	{"header.filename", "Filename"},
	{"header.uri", "URI"},
	
	/*
	 * icon dialog default icon properties labels...
	 */
	{"label.default icon filename", "Default Icon Filename"},
	{"length.default icon filename", new Integer(30)},
	{"label.default icon uri", "Default Icon URI"},
	{"length.default icon uri", new Integer(30)},
	
	/*
	 * icon dialog frame labels...
	 */
	{"frame.add/edit icons", "Add/Edit Icons"},
	
	/*
	 * icon dialog labels...
	 */
	{"label.alt text", "Alt Text"},
	{"label.icon file name", "Icon File Name"},
	{"label.icon uri", "Icon URI"},
	{"label.extension", "Extension"},
	
    	/*
	 * error code messages labels...
	 */
	{"label.error messages", "Error Messages"},
	
	/*
	 * error code messages headers...
	 */
	{"header.http code", "HTTP Code"},
	{"header.message url", "Message URL"},
	
	/*
	 * error code messages default labels...
	 */
	{"label.default", "Default"},
	{"<default>", "<default>"},	/* this is NOT translateable!!! */
	
	/*
	 * error code messages dialog frame label...
	 */
	{"frame.map http error code", "Map HTTP Error Code"},
	
	/*
	 * error code messages dialog labels...
	 */
	{"label.http error code", "HTTP Error Code:"},
	{"label.message url", "Message URL:"},
	{"label.select code", "select code:"},
	
	
    	/*
	 * various other pane labels...
	 */
	{"label.misc", "Miscellaneous"},
	{"label.mime file", "MIME File"},
	{"label.default mime type", "Default MIME Type"},
	{"label.aliases file", "Aliases File (relative to Server Path)"},

	
	/*
	 * frame names for the serverInfo objects...
	 */
	{"server properties", "Server Properties"},
	{"admin server", "Admin Server"},
	{"label.port number", "Port Number"},
	{"label.ip/port", "IP/Port"},
    };
}
