/*
 * Holds the default English labels, titles, button and menu text, and three layout sizes for the
 * administration screens as a ListResourceBundle. Because the class name has no locale suffix,
 * ResourceBundle falls back to it for a key under any locale.
 */
package com.sun.sws.admin.ListResourceBundle;

import java.util.ListResourceBundle;

/**
 * Its pairs match PropertiesUI_en entry for entry, and English-language lookups stop at that class
 * first, so an edit made here alone is not seen by them.
 */
public class PropertiesUI extends ListResourceBundle
{
    /**
     * Hands back the static table itself; ListResourceBundle reads it on the first lookup to build
     * its key map.
     */
    public Object[][] getContents() { return contents; }

    /**
     * Keys are case-sensitive, so "yes" and "YES" are separate entries with differently
     * capitalised text. Trailing spaces count as part of a value, as in "Site ". The three size
     * entries are Integer objects, so they are read with getObject and cast; calling getString on
     * them throws ClassCastException.
     */
    final static Object[][] contents =
    {
	{"page.width", new Integer(572)},
	{"page.height", new Integer(550)},
	{"control.width", new Integer(130)},


	{"label.exit message", "Your user name and password may have been cached by the browser. " +
	 "To prevent others from using this browser to access Sun WebServer, " +
	 "exit the browser completely."},

	{"title.exit sun webserver", "Exit Sun WebServer"},

	{"label.loading", "Loading ..."},
	{"label.sending", "Sending ..."},
	{"label.waiting", "Waiting ..."},
	{"label.retrieving", "Retrieving ..."},
	{"label.processing", "Processing ..."},
	{"label.sorting", "Sorting ..."},
	{"label.properties", "Properties"},

	{"button.ok", "OK"},
	{"button.close", "Close"},
	{"button.clear", "Clear"},
	{"button.cancel", "Cancel"},
	{"button.help", "Help"},

	{"button.add...", "Add..."},
	{"button.add", "Add"},
	{"button.delete...", "Delete..."},
	{"button.delete", "Delete"},
	{"button.edit...", "Edit..."},

	{"button.login", "Login"},
	{"button.about", "About"},

	{"button.edit settings", "Edit Settings..."},
	{"button.advanced settings", "Advanced Settings..."},

	{"label.enabled", "Enabled"},
	{"menu.exit","Exit"},

	// Server menu
	{"menu.server.servers","Servers"},
	{"menu.server.monitors","Monitors"},
	{"menu.server.administration","Administration"},

	// Website menu
	{"menu.website.properties","Properties"},
	{"menu.website.aliases","Aliases"},
	{"menu.website.acl","Access Control"},
	{"menu.website.realms","Realms"},
	{"menu.website.servlets","Servlets"},
	{"menu.website.request log","Request Log"},
	{"menu.website.script logs","Script Logs"},

	// Manager's menu
	{"menu.web server manager","Web Server Manager..."},
	{"menu.web site manager","Web Site Manager..."},

	// panel label
	{"menu.label.web server","Web Server"},
	{"menu.label.web site","Web Site"},
	{"menu.label.server","Server"},
	{"menu.label.site","Site "},
	{"menu.label.realm","Realm"},
	{"menu.label.acl","ACL"},
	{"menu.label.monitor","Monitor"},
	{"menu.label.edit","Edit"},
	{"menu.label.view","View"},
	{"menu.label.actions","Actions"},

	// actions panel menu
	{"menu.new web site","New Web Site"},
	{"menu.save","Save"},
	{"menu.revert","Revert"},

	// default realm panel
	{"label.realms list","Realms List"},

	// Warning
	{"frame.unsaved changes","Unsaved Changes"},
	{"yes","yes"},
	{"no","no"},
	{"YES","Yes"},
	{"NO","No"},

	// error message
	{"frame.error message","Error Message"},
	{"frame.message","Message"},
	{"frame.warning message","Warning Message"},
	{"frame.question message","Question Message"},
	{"key","Key"},

	{"<default site>","<default site>"},

	// unknow
	{"unknow", "Unknown"},

    };
}
