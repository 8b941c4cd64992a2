/*
 * Supplies the default resource bundle for the admin UI. It is a fixed table that maps string keys
 * to display texts, a few Integer sizes and one DecimalFormat. The ResourceBundle library calls
 * getContents to build its key lookup. When this class is the parent of a locale variant, it
 * answers any key that the variant lacks. Not every value is a string, so the numeric and format
 * entries must be read with getObject and cast, because getString on them throws
 * ClassCastException.
 */
package com.sun.sws.admin.ListResourceBundle;

import java.util.ListResourceBundle;

/**
 * This bundle has no locale suffix, so ResourceBundle.getBundle uses it as the root fallback for
 * its base name.
 */
public class PropertiesUI extends ListResourceBundle {
	/**
	 * Returns the shared static array itself rather than a copy, and the library reads it when it
	 * first builds its lookup map.
	 */
	public Object[][] getContents() { return contents; }

	/**
	 * Each row holds a key and then its value, and the library rejects a null key or value with
	 * NullPointerException. When a key occurs twice, the later row overwrites the earlier one in
	 * the lookup map, and the repeated menu.label keys here hold equal text. The decimal format
	 * turns 3.14159 into "3.14" and 2 into "2.00", and the delimiter entry holds a comma, a space
	 * and a semicolon.
	 */
	static final Object[][] contents = {

		//
		// Server Admin Settings
		//
		{"page.width", new Integer(572)}, 
		{"page.height", new Integer(550)},	
		{"control.width", new Integer(130)},
		
		//
		// Labels 
		//
		{ "label.loading",  "Loading ..." },
		{ "label.sending",  "Sending ..." },
		{ "label.waiting", "Waiting ..." },
		{ "label.retrieving", "Retrieving ..." },
		{ "label.processing", "Processing ..." },
		{ "label.sorting", "Sorting ..." },
		{ "label.properties", "Properties"},

		//
		// Button Labels 
		//
		{ "button.ok", "OK"},
		{ "button.close", "Close"},
		{ "button.clear", "Clear"},
		{ "button.cancel", "Cancel"},
		{ "button.help", "Help"},
		{ "button.add", "Add"},
		{ "button.delete", "Delete"},
		{ "button.edit", "Edit"},
		{ "button.login", "Login"},
		{ "button.about", "About"},

		{ "button.edit settings", "Edit Settings" },
		{ "button.advanced settings", "Advanced Settings" },
		{ "label.enabled", "Enabled" },
		
		//
		// Menu 
		// 
		{ "label.server domain", "Server Administration"},
		{ "label.site domain", "Site Administration"},

		{ "menu.server.configurations", "Configurations" },
		{ "menu.server.monitors", "Monitors" },
		{ "menu.server.administration", "Administration" },

		{ "menu.server.configure admin server", "Configure Admin Server" },
		{ "menu.server.server realms", "Security Realms" },
		{ "menu.server.admin server acl", "Admin Server Access Control" },
		{ "menu.server.admin server", "Admin Server" },

		{ "menu.website.configurations", "configurations" },
		{ "menu.website.aliases", "Aliases" },
		{ "menu.website.acl", "Access Control" },
		{ "menu.website.realms", "Security Realms" },
		{ "menu.website.servlets", "Servlets" },
		{ "menu.website.request log", "Request Log" },
		{ "menu.website.script logs", "Script Logs" },

		{ "menu.server management", "Server Manager"},

		{ "menu.label.selected", "Selected" },
		{ "menu.label.create", "Create" },
		{ "menu.label.server", "Server" },
		{ "menu.label.site", "Site " },
		{ "menu.label.realm", "Realm" },
		{ "menu.label.acl", "ACL" },
		{ "menu.label.admin acl", "Admin ACL" },
		{ "menu.label.monitor", "Monitor" },
		{ "menu.label.admin server", "Admin Server" },
		{ "menu.label.create", "Create" },
		{ "menu.label.selected", "Selected" },
		{ "menu.label.view", "View" },

		{"menu.new server", "New Server"},
		{"menu.copy server", "Copy Server"},
		{"menu.new web site", "New Web Site"},
		{"menu.new admin", "New Admin"},

		{"menu.find web site...", "Find Web Site..."},
		{"menu.save", "Save"},
		{"menu.revert", "Revert"},

		{ "label.realms list", "Realms List" },
		{ "frame.unsaved changes", "Unsaved Changes" },

		{ "yes", "yes" },
		{ "no", "no" },
		{ "YES", "YES" },
		{ "NO", "NO" },

		{ "2 decimals format", new java.text.DecimalFormat("0.00")},

		{ "token deliminators", ", ;"},
		{ "frame.error message", "Error Message" },
		{ "frame.message", "Message" },
		{ "frame.warning message", "Warning Message" },
		{ "frame.question message", "Question Message" },
		{ "key", "Key" },
		{ "<default site>", "<default site>" },
		{ "unknow", "Unknown" },
		{ "  ", "  " }
	};
}
