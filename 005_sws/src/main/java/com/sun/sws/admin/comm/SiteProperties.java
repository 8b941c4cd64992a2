/*
 * Collects site administration property keys and the localized titles, menu labels and choice
 * lists for sites. The keys are static and locale independent. The localized strings are instance
 * fields filled in the constructor from a bundle obtained through the given SwsLocale, so each
 * instance reflects the locale it was built with.
 */
package com.sun.sws.admin.comm;

import java.util.Locale;
import java.util.ResourceBundle;

/** 
 *   The SiteProperties class contains all the static default
 *   information for the WebServer Site.
 */
public class SiteProperties {
	/**
	 * Kept so callers can look up further site strings through getSiteResource.
	 */
	private ResourceBundle siteResource;

	// titles
	public String PROPERTIES;
	public String RESTART;
	public String CGISSI;
	public String URLALIASES;
	public String REQUESTLOGPROPERTIES;
	public String WEBSITESLIST;
	public String SERVERMENU_CREATESITE;
	public String SERVERMENU_DELETESITE;
	public String SERVERMENU_ENABLESITE;
	public String SERVERMENU_DISABLESITE;
	public String SERVERMENU_EDITSITE;

	// site Properties
	public static final String SITESTABLE = "sites";
	/**
	 * Column count of the site table named by SITESTABLE.
	 */
	public static final int SITESTABLE_COLUMNS = 8;

	// property
	public static final String SERVERSTATUS = "is_running";
	public static final String SERVERNAME = "server_name";
	public static final String SITEENABLED = "site_enable";

	// properties for each site
	public static final String SITENAME = "hostname";
	public static final String SITEPATH = "site_path";
	public static final String SITECONFIG = "site_config";
	public static final String SITEALIAS = "alias";
	public static final String CONNENDPOINTS = "conn_end_points";
	public static final String DOCROOT = "doc_root";
	public static final String OWNERUSER = "owner_user";
	public static final String OWNERGROUP = "owner_group";

	// site publishing    
	public static final String USERDOCENABLE = "user_doc_enable";
	public static final String USERDOCDIR = "user_doc_root";
	public static final String PUBLISHENABLE = "publish_enable";
	public static final String SUPPORTFRONTPAGE = "afp_enable";

	// cache settings
	public static final String CONTENTDIGEST = "content_digest";
	public static final String CACHEPOLICY = "cache_control";
	/**
	 * Five localized cache policies in the order none, public, private, no-cache, no-store, set by
	 * the constructor.
	 */
	public String[] CACHEPOLICYCHOICES;

	// CGI settings
	public static final String CGIDNSLOOKUP = "cgi_dns_enable";
	public static final String CGIENABLE = "cgi_enable";
	public static final String CGISUFFIXENABLE = "cgi_suffix_enable";
	public static final String CGIUSER = "cgi_user";

	// SSI settings
	public static final String SSIENABLE = "ssi_enable";
	public static final String SSIEXEC = "ssi_exec";
	public static final String SSISUFFIX = "ssi_suffix";
	public static final String SSIXBITHACK = "ssi_xbithack";
	/**
	 * Three localized settings in the order off, full, on; a selected index follows this order,
	 * not the order of the key names.
	 */
	public String[] XBITHACKPERMCHOICES;

	// files
	public static final String ACCESSFILE = "access_file";
	public static final String CONTENTFILE = "content_file";
	public static final String MAPFILE = "map_file";
	public static final String MIMEFILE = "mime_file";
	public static final String REALMFILE = "realm_file";

	// mime types
	public static final String MIMEDEFAULTYPE = "mime_default_type";
	/**
	 * Seven localized URI types in the order none, cgi, servlet, imap, remote, stats, admin.
	 */
	public String[] URITYPECHOICES;

	// server ownded global restriction properties
	public static final String GCGIUSERUNIQUE =
			    "site_restrictions.cgi_user_unique";
	/**
	 * Site restriction keys, with the same "site_restrictions." prefix as the servlet share key.
	 */
	public static final String GCGISUPERUSER = 
			    "site_restrictions.cgi_superuser";
	public static final String GCGIDNSENABLE = 
			    "site_restrictions.cgi_dns_enable" ;

	// site map table
	public static final String MAPTABLE = "map";
	/**
	 * Column count of the map table named by MAPTABLE.
	 */
	public static final int MAPTABLE_COLUMNS = 2;

	/**
	 * Every label and choice list is read here, so a missing bundle key fails construction rather
	 * than later use.
	 */
	public SiteProperties(SwsLocale swsloc) {
		siteResource = swsloc.getResourceBundle(
			"com.sun.sws.admin.ListResourceBundle.SitePropertiesUI");
		PROPERTIES = siteResource.getString("label.site properties");
		RESTART = siteResource.getString("menu.restart site");
		CGISSI = siteResource.getString("title.cgi and ssi");
		URLALIASES = siteResource.getString("title.url aliases");
		REQUESTLOGPROPERTIES = siteResource.getString("title.request log properties");
		WEBSITESLIST = siteResource.getString("label.web sites list");
		SERVERMENU_CREATESITE = siteResource.getString("menu.create web site");
		SERVERMENU_DELETESITE = siteResource.getString("menu.delete web site");
		SERVERMENU_ENABLESITE = siteResource.getString("menu.enable web site");
		SERVERMENU_DISABLESITE = siteResource.getString("menu.disable web site");
		SERVERMENU_EDITSITE = siteResource.getString("menu.edit web site");
		// The array order fixes the index each choice has in a list built from it, so reordering
		// these entries changes what a stored index means.
		CACHEPOLICYCHOICES = new String[] {
			    siteResource.getString("cache.choice.none"),
			    siteResource.getString ("cache.choice.public"),
			    siteResource.getString("cache.choice.private"), 
			    siteResource.getString("cache.choice.no-cache"),
			    siteResource.getString("cache.choice.no-store")};
		XBITHACKPERMCHOICES = new String[] {
			    siteResource.getString("xbithack.choice.off"),
			    siteResource.getString("xbithack.choice.full"), 
			    siteResource.getString("xbithack.choice.on")};
		URITYPECHOICES = new String[] {
			    siteResource.getString("uritype.choice.none"),
			    siteResource.getString("uritype.choice.cgi"),
			    siteResource.getString("uritype.choice.servlet"), 
			    siteResource.getString("uritype.choice.imap"),
			    siteResource.getString("uritype.choice.remote"),
			    siteResource.getString("uritype.choice.stats"),
			    siteResource.getString("uritype.choice.admin")};
	}

	/**
	 * Returns the same bundle the constructor read from.
	 */
	public ResourceBundle getSiteResource() {
		return siteResource;
	}
}
