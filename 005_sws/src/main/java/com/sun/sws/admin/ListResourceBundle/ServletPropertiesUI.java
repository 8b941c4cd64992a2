/*
 * Supplies the default servlet administration text as key/value pairs. The pairs cover
 * property-sheet tab and pane labels, security access choices, servlet table headers, add/edit
 * dialog labels and menu items, plus whole-number field lengths. Because its name carries no
 * locale suffix, it is the base bundle that ResourceBundle.getBundle falls back to when no
 * locale-specific variant matches. The bundle machinery reads the static contents array through
 * getContents and serves each pair by key through getString or getObject.
 */
package com.sun.sws.admin.ListResourceBundle;

import java.util.ListResourceBundle;

// Default version of resources needed by ServletPropertiesUI
public class ServletPropertiesUI extends ListResourceBundle
{
    /**
     * Called by ListResourceBundle, not by screen code, to load the table when the first key is
     * looked up.
     */
    public Object[][] getContents()
    {
	// The same static array is returned on every call, with no copy made here.
	return contents;
    }
	
    /**
     * Rows are key-then-value pairs. The length.* rows carry Integer values, such as 55 for
     * properties file and servlets path or 35 for servlet name and code. They can be read only
     * through getObject with a cast, since getString throws ClassCastException on them. Several
     * keys appear twice: label.servlet engine, label.servlet name and label.code repeat the same
     * text. label.codebase maps first to Codebase(remote) and later to Codebase, and the loaded
     * table keeps the later pair, so getString on it returns Codebase.
     */
    static final Object[][] contents = {

	/*
	 * label names for the servlet properties' property sheet tabs...
	 */
	{"label.properties", "Properties"},
	
	/*
	 * labels for the servlet properties sheet tab...
	 */
	{"label.enable servlets", "Enable Servlets"},
	{"label.servlet engine", "Servlet Engine"},
	{"label.shared servlet engine", "Shared Servlet Engine"},
	{"label.individual engine per site", "Individual Engine per Site"},
	{"label.server servlet enabled", "Server Servlet Enabled"},
	{"label.properties file", "Properties File"},
	{"length.properties file", new Integer(55)},
	{"label.servlets path", "Servlets Path"},
	{"length.servlets path", new Integer(55)},
	{"label.enable reloading", "Enable Servlet Reloading"},
	{"label.enable remote", "Enable Remote Servlet"},
	{"label.enable chaining", "Enable Servlet Chaining"},
	
	/*
	 * labels for the servlet security tab...
	 */
	{"label.security settings", "Security Settings"},
	{"label.allow servlets to access", "Allow Servlets to Access"},
	{"label.network resources", "Network Resources"},
	{"label.system resources", "System Resources"},
	{"label.security resources", "Security Resources"},
	{"label.file resources", "File Resources"},
	{"label.link resources", "Dynamic Library Linking"},
	{"label.none", "none"},
	{"label.local", "local"},
	{"label.remote", "remote"},
	{"label.servlet log file", "Servlet Log File"},
	{"label.all", "all"},

	/*
	 * labels for the servlet settings property pane...
	 */
	{"label.servlet settings", "Servlet Settings"},
	{"settings", "Settings"},
	{"manager", "Manager"},

	/*
	 * labels for the servlet manager tab...
	 */
	{"label.servlets", "Servlets"},
	{"label.servlet manager", "Servlet Manager"},
	{"label.servlet enable", "Servlet Enable"},
	{"label.servlet token", "Servlet Token"},
	{"length.servlet token", new Integer(25)},
	{"label.servlet engine", "Servlet Engine"},
	
	/*
	 * servlet table headers...
	 */
	{"header.loaded", "Loaded"},
	{"header.servlet name", "Servlet Name"},
	{"header.code", "Code"},
	{"header.codebase", "Codebase"},
	{"header.argument list", "Argument List"},
	{"header.loading", "Loading"},
	
	/*
	 * servlet specific labels...
	 */
	{"label.servlet name", "Servlet Name"},
	{"length.servlet name", new Integer(35)},
	{"label.code", "Code"},
	{"length.code", new Integer(35)},
	{"label.codebase", "Codebase(remote)"},
	{"length.codebase", new Integer(40)},
	{"label.arguments", "Arguments"},
	{"frame.add/edit servlet", "Add/Edit Servlet Properties"},
	{"label.load at startup", "Load at Startup"},
	{"label.load on request", "Load on Request"},
	
	/*
	 * servlet loading labels...
	 */
	{"label.servlet loading", "Servlet Loading"},
	{"label.param", "Param"},
	{"label.value", "Value"},
	{"label.servlet name", "Servlet Name"},
	{"label.code", "Code"},
	{"label.codebase", "Codebase"},
	
	/*
	 * servlet menu item labels...
	 */
	{"menu.sync servlets", "Sync Servlet Properties"},
	{"menu.load servlet", "Load Servlet"},
	{"menu.unload servlet", "Unload Servlet"},
	{"menu.reload servlet", "Reload Servlet"},
	{"menu.sort by load status", "Sort By Load Status"},
	{"menu.sort by servlet name", "Sort By Servlet Name"},
	{"menu.sort by code", "Sort By Code"},
	{"menu.sort by codebase", "Sort By Codebase"},
	{"menu.sort by loading", "Sort By Loading"},
    	{"frame.reload servlet", "Reload Servlet"},
	{"request", "request"},
	{"startup", "startup"},
	{"button.reload", "Reload"},
    };
}
