/*
 * Supplies default-locale text, numbers and initial values for the web-site administration screens
 * as a ListResourceBundle. Entries are grouped as the inline comments mark: site list menus and
 * table headers, the create/edit site forms, the new-site dialog, the tabbed site property panels,
 * CGI and SSI settings, and URL alias maps. ResourceBundle.getBundle resolves keys through the
 * inherited lookup built from getContents. Having no locale suffix, this class is the base bundle
 * that lookups fall back to when no locale-specific class of the same name matches.
 */
package com.sun.sws.admin.ListResourceBundle;

import java.util.ListResourceBundle;

/**
 * The ListResourceBundle for site properties UI
 */
public class SitePropertiesUI extends ListResourceBundle {
    /**
     * Each returned row is a key followed by its value, and keys are matched exactly. So
     * label.ip/ports and label.ip/ports: are unrelated entries, and label.site path,
     * label.site_path and header.site path each need their own row even where the text is the
     * same.
     */
    public Object[][] getContents() {
	// Returns the one static array shared by all instances, without copying it.
	return contents;
    }

    /**
     * Values are not all Strings. The length. keys hold Integers (15 for label.ip, 7 for
     * label.port), default.site_enable holds Boolean true, and default.admin holds the String
     * root. Code reading a non-string entry must therefore use getObject and cast, since getString
     * throws ClassCastException on those. The .choice groups feed combo-box options whose text
     * matches the key suffix: cache.choice has five (none, public, private, no-cache, no-store),
     * xbithack.choice has three and uritype.choice has eight. A key missing from this table raises
     * MissingResourceException from the lookup.
     */
    static final Object[][] contents = {

	// common between ServerPanel and SiteListMgrPanel
	{"menu.restart site", "Restart Site"},
	{"menu.enable web site", "Enable Web Site"},
	{"menu.disable web site", "Disable Web Site"},
	{"menu.create web site", "Create Web Site..."},
	{"menu.delete web site", "Delete Web Site"},
	{"menu.new web site", "New Web Site"},
	{"menu.remove web site", "Remove Web Site"},
	{"menu.edit web site", "Edit Web Site..."},
	{"menu.site name", "Site Name"},
	{"menu.ip", "IP"},
	{"menu.enabled status", "Enabled Status"},

	// used by SiteListMgrPanel
	{"label.web sites list", "Web Sites List"},


	{"header.enabled", "Enabled"},
	{"header.site name", "Site Name"},
	{"header.site path", "Site Path"},
	{"header.config file", "Config File"},
	{"header.ip:port", "IP Address:Port"},
	{"header.alias", "Alias"},
	{"header.owner(user)", "Owner(User)"},
	{"header.owner(group)", "Owner(Group)"},

	{"button.new web site", "New Web Site"},

	// for CreateEditSiteFrame used by SiteListMgrPanel
	{"frame.create/edit web site", "Create/Edit Web Site"},
	{"frame.create web site", "Create Web Site"},
	{"frame.edit web site", "Edit Web Site"},
	{"label.enable site", "Enable Site"},
	{"label.full site name", "Full Site Name"},
	{"label.site aliases", "Site Aliases"},
	{"label.site path", "Site Path"},
	{"length.site path", new Integer(40)},
	{"label.site config file", "Site Configuration File"},
	{"length.site config file", new Integer(40)},
	{"label.site owner user", "Site Owner User Name"},
	{"label.site owner group", "Site Owner Group"},
	{"label.ip/ports", "IP/Ports"},
	{"label.available ip/ports", "Available IP/Ports"},
	{"label.site ip/ports", "Site IP/Ports"},


	// used by CreateNewSiteDialog
	{"label.sitename", "Site Name"},
	{"length.sitename", new Integer(20)},
	{"label.site_path", "Site Path"},
	{"length.site_path", new Integer(20)},
	{"default.site_enable", new Boolean(true)},
	{"label.connection_end_points", "Connection End Points"},
	{"label.ip", "IP Address"},
	{"length.ip", new Integer(15)},
	{"label.port", "Port"},
	{"length.port", new Integer(7)},
	{"label.admin", "Site Administrator"},
	{"length.admin", new Integer(20)},
	{"default.admin", "root"},

	{"site properties", "Site Properties"},


	// for SiteTabbedPanel
	{"request log", "Request Log"},
	{"cgi and ssi", "CGI and SSI"},
	{"mime types", "MIME Types"},
	{"url aliases", "URL Aliases"},

	// for AliasesMapDialog
	{"title.url aliases", "URL Aliases"},

	// for SiteCGISSIPanel
	{"title.cgi and ssi", "CGI and SSI"},

	// for RequestLogPanel
	{"title.request log properties", "Request Log Properties"},

	// for SitePropertiesPanel
	{"label.site properties", "Site Properties"},
	{"label.site identity", "Identity"},
	{"label.file and directory access", "File and Directory Access"},
	{"label.icons", "Icons"},
	{"label.error messages", "Error Messages"},
	{"label.cgi settings", "CGI Settings"},
	{"label.ssi settings", "SSI Settings"},

	// for ServerSitePanel
	{"label.server status", "Server Status"},
	{"label.server name", "Server Name"},
	{"label.aliases", "Aliases:"},
	{"label.ip/ports:", "IP/Ports:"},





	{"label.enable", "Enable Site"},
	{"label.site name", "Site Name"},
	{"label.doc root", "Document Root"},
	{"length.doc root", new Integer(40)},
	{"label.enable user directories", "Enable/~user Directories"},
	{"label.user doc subdirectory", "User Document Subdirectory"},
	{"label.support front page", "Support Front Page"},

	{"label.cache control", "Cache Policy"},
	{"label.content digest", "Content Digest"},
	{"label.publish enable", "Enable Publish"},

	// used by JComboBox in CGI and SSI panel
	{"cache.choice.none", "none"},
	{"cache.choice.public", "public"},
	{"cache.choice.private", "private"},
	{"cache.choice.no-cache", "no-cache"},
	{"cache.choice.no-store", "no-store"},

	{"label.enable cgi", "Enable CGI"},
	{"label.allow dns lookup", "Allow DNS Lookup of Client Host Name"},			
	{"label.allow cgi by file extension", "Allow CGI by File Extension"},			
	{"label.cgi extensions", "CGI Extensions"},			
	{"label.cgi user", "CGI User"},			

	// for RequestLogPanel
	{"label.request log settings", "Request Log Settings" },


	{"label.enable ssi", "Enable SSI"},			
	{"label.allow ssi exec", "Allow SSI Exec"},			
	{"label.xbithack", "SSI if File is Executable"},			
	// used by JComboBox in SSI panel
	{"xbithack.choice.off", "off"},
	{"xbithack.choice.full", "full"},
	{"xbithack.choice.on", "on"},
	{"label.ssi extensions", "SSI Extensions"},			

	{"label.mime file", "MIME File"},		
	{"length.mime file", new Integer(30)},		
	{"label.alias file", "Aliases Map File"},		
	{"length.alias file", new Integer(30)},		
	{"label.access file", "Access File"},		
	{"length.access file", new Integer(30)},		
	{"label.content file", "Content File"},		
	{"length.content file", new Integer(30)},		
	{"label.realm file", "Realm File"},		
	{"length.realm file", new Integer(30)},		
	{"label.default mime type", "Default MIME Type"},		
	{"length.default mime type", new Integer(30)},		
	{"label.misc", "Miscellaneous"},		
	{"label.site alias maps", "Site Alias Maps"},


	{"header.site uri", "Site URI"},			
	{"header.directory/url alias", "Directory/URL Alias"},
	{"header.type", "Type"},			

	{"menu.save aliases", "Save Aliases"},

	{"uritype.choice.none", "none"},
	{"uritype.choice.cgi", "cgi"},			
	{"uritype.choice.door", "door"},			
	{"uritype.choice.servlet", "servlet"},			
	{"uritype.choice.imap", "imap"},			
	{"uritype.choice.remote", "remote"},			
	{"uritype.choice.stats", "stats"},			
	{"uritype.choice.admin", "admin"},			

	{"label.site uri", "Site URI"},			
	{"label.directory/url alias", "Directory/URL Alias"},			
	{"label.type", "Type"},			

	{"frame.add alias map", "Add Site Alias Map"},			
	{"frame.edit alias map", "Edit Site Alias Map"},			
    };
}
