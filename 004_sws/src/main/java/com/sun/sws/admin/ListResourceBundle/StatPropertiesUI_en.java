/*
 * Gives the same English statistics text and the three Double fractions under the en locale
 * suffix, as a key/value table for ResourceBundle lookups. For en or en_US requests,
 * ResourceBundle.getBundle reaches this class before the unsuffixed StatPropertiesUI. Any key
 * found here shadows that parent's entry.
 */
package com.sun.sws.admin.ListResourceBundle;

import java.util.ListResourceBundle;

// StatPropertiesUI - This List Bundle contains all the strings used
//                    as labels, menu items, button texts, etc, in
//                    the StatPropertiesUI class and in inner classes
//                    in "EN" locale.

public class StatPropertiesUI_en extends ListResourceBundle {
    /**
     * Returns the static table itself. The inherited lookup code reads it once, on first use, to
     * build the map that getObject searches before moving to the parent bundle.
     */
    public Object[][] getContents(){ return contents ;}

    /**
     * Keys match exactly, including spaces and slashes. "label.requests/sec" and "label.requests"
     * are different keys, and several sort keys such as "menu.sort by site name" show the same
     * text as a label key. For the Double rows, getObject("100%") gives 1.0 and getObject("0%")
     * gives 0.0, so callers must cast those rows rather than call getString.
     */
    static final Object[][] contents={
	// Menu strings
	{"menu.update list",		"Update List"},
	{"menu.sort by server name",	"Server Name"},
	{"menu.sort by load factor",	"Load Factor"},
	{"menu.sort by ip address",	"IP Address"},
	{"menu.sort by port",		"Port"},
	{"menu.sort by request/second",	"Requests/Second"},

	// Label strings
	{"label.monitors",		"Monitors"},
	{"label.server loads",		"Server Loads"},
	{"label.running server loads",	"Running Server Loads"},
	{"label.sites",			"Sites"},
	{"label.ip/ports",		"IP/Ports"},
	{"label.server load",		"Server Load"},
	{"label.enabled",		"Enabled"},
	{"label.server name",		"Server Name"},
	{"label.seconds",		"Seconds"},
	{"label.server statistics",	"Server Statistics"},
	{"label.load",			"Load"}, 
	{"label.load factor",		"Load Factor"},
	{"label.connections",		"Number of Connections"},
	{"label.elapsed time",		"Elapsed Time (in seconds)"},
	{"label.connections/sec",	"Connections/Second"},
	{"label.cache",			"Cache"},
	{"label.cache accesses",	"Cache Accesses"},

	{"label.cache misses",		"Cache Misses"},
	{"label.miss rate",		"Miss Rate"},
	{"label.cache replacements",	"Cache Replacements"},

	{"label.cache verification",	"Cache Verification Against Disk"},
	{"label.verification cache accesses",
					"Verification Cache Accesses"},
	{"label.verification miss rate",
					"Verification Miss Rate"},
	{"label.site statistics",	"Site Statistics"},
	{"label.server elapsed time",	"Server Elapsed Time (in seconds)"},
	{"label.site name",		"Site Name"},

	{"label.requests",		"Requests"},
	{"label.requests/sec",		"Requests/Second"},
	{"label.site uptime",		"Site Uptime"},
	{"label.documents",		"Documents"},
	{"label.servlet",		"Servlet"},
	{"label.cgi",			"CGI"},
	{"label.ssi",			"SSI"},
	{"label.directories",		"Directories"},
	{"label.imagemaps",		"Image Maps"},
	{"label.admin",			"Admin"},
	
	{"menu.sort by site name",	"Site Name"},
	{"menu.sort by requests",	"Requests"},
	
	{"menu.update statistics",	"Update Statistics"},
	{"menu.reset statistics",	"Reset Statistics"},
	{"0%",				new Double(0.0)},
	{"50%",				new Double(0.5)},
	{"100%",			new Double(1.0)},
	{"label.ip/port statistics",	"IP/Port Statistics"},
	{"label.ip address",		"IP Address"},
	{"label.port",			"Port"},

	{"label.accepts",		"Accepts"},
	{"header.accepted connections",	"Accepted Connections"},
	{"header.persistent connections","Persistent Connections"},
	{"header.load factor",		"Load Factor"},
	{"label.persistent connections", "Persistent Connections"},
	{"label.timeouts",		"Timeouts"},

	{"menu.sort by accepted connections", "Accepted Connections"},
	{"menu.sort by persistent connections", "Persistent Connections"},
	{"menu.sort by timeouts",	"Timeouts"},

	{"label.hostname",		"Host Name:"},
	{"label.total connections",	"Total Connections:"},

	{"label.server",		"Server"},
	{"label.hosts",			"Hosts"},
	{"label.ports",			"Ports"},
	
	{"info",			"INFO"},
	{"warning",			"WARNING"},
	{"alert",			"ALERT"},
	{"error",			"ERROR"},
    };
}
