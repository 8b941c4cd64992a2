/*
 * Provides the English-language variant of the servlet administration bundle. The _en suffix on
 * the base name makes ResourceBundle.getBundle choose it for a Locale whose language is English,
 * with the suffix-free ServletPropertiesUI class as its parent. Its table repeats the base table
 * pair for pair, so lookups give the same strings and numbers as the root bundle, and only a key
 * absent here would be passed up to the parent. Screens obtain values by key through the inherited
 * getObject and getString methods, which index the pairs returned by getContents.
 */
package com.sun.sws.admin.ListResourceBundle;

import java.util.ListResourceBundle;

/**
 * The English list resource bundle for servlet properties UI
 */
public class ServletPropertiesUI_en extends ListResourceBundle {
    /**
     * Supplies the rows the superclass indexes, each a two-element array of key then value;
     * neither a key nor a value may be null. A key that occurs twice keeps the value of its later
     * row. Keys are compared case-sensitively, so security.choice.all and security.choice.ALL stay
     * distinct.
     */
    public Object[][] getContents() {
	// Hands back the static array directly, so all instances share the one table.
	return contents;
    }

    /**
     * Numeric entries are Integer objects, read with getObject plus a cast; getString on them
     * throws ClassCastException. For example, default.max sessions in mem yields 1024, and
     * default.session expiration time yields 30*60 = 1800, labelled in seconds by unit.session
     * expiration time. Of the repeated keys, label.codebase is the one whose two rows differ:
     * 'Codebase' follows 'Codebase(remote)' and so is the value returned.
     */
    static final Object[][] contents = {

	{"shared engine dialog.width", new Integer(600)},
	{"shared engine dialog.height", new Integer(400)},

	// server managed servlet engine
	{"title.shared servlet engine settings", "Shared Servlet Engine Settings" },
	{"frame.shared servlet engine settings", "Shared Servlet Engine Settings" },
	{"button.display shared engine settings", "Display Shared Engine Settings"},
	{"label.server servlet settings", "Server Servlet Settings" },
	{"label.site servlet settings", "Site Servlet Settings" },
	{"label.global servlet settings", "Global Servlet Settings" },
	{"label.servlet engine settings (shared engine)", "Servlet Engine Settings (Shared Engine)" },
	{"label.servlet session settings (shared engine)", "Servlet Session Settings (Shared Engine)" },
	{"label.servlet log settings (shared engine)", "Servlet Log Settings (Shared Engine)" },
	{"label.servlet engine settings (site private engine)", "Servlet Engine Settings (Site Private Engine)" },
	{"label.servlet session settings (site private engine)", "Servlet Session Settings (Site Private Engine)" },
	{"label.servlet log settings (site private engine)", "Servlet Log Settings (Site Private Engine)" },

	// ServletPanel 
	{"title.servlet settings", "Servlet Settings" },
	{"label.enable servlets", "Enable Servlets" },
	{"label.servlet engine", "Servlet Engine" },
	{"label.shared servlet engine", "Shared Servlet Engine" },
	{"label.individual engine per site", "Individual Engine per Site"},
	{"label.server servlet enabled", "Enable Server Servlet" },
	{"label.properties file", "Properties File"},
	{"length.properties file", new Integer(55)},
	{"label.servlets path", "Servlets Path"},
	{"length.servlets path", new Integer(55)},
	{"label.enable reloading", "Enable Servlet Reloading" },
	{"label.enable remote", "Enable Remote Servlet" },
	{"label.enable chaining", "Enable Servlet Chaining" },

	{"label.security settings", "Security Settings" },
	{"label.allow servlets to access", "Allow Servlets to Access" },
	{"label.network resources", "Network Resources" },
	{"label.system resources", "System Resources" },
	{"label.security resources", "Security Resources" },
	{"label.file resources", "File Resources" },
	{"label.link resources", "Dynamic Library Linking" },
	{"security.choice.none", "none" },
	{"security.choice.local", "local" },
	{"security.choice.remote", "remote" },
	{"security.choice.all", "all" },
	{"security.choice.NONE", "None" },
	{"security.choice.LOCAL", "Local" },
	{"security.choice.REMOTE", "Remote" },
	{"security.choice.ALL", "All" },

	{"label.servlet log file", "Servlet Log File" },

	{"label.servlet settings", "Servlet Settings" },

	// generic tab title
	{"settings", "Settings" },
	{"manager", "Manager" },

	{"label.servlets", "Servlets" },

	{"label.servlet manager", "Servlet Manager"},
	{"label.servlet token", "Servlet Token"},
	{"length.servlet token", new Integer(25)},
	{"label.servlet engine", "Servlet Engine"},

	// Servlet Load Status
	{"header.loaded", "Loaded"},
	{"header.servlet name", "Servlet Name"},
	{"header.code", "Code"},
	{"header.codebase", "Codebase"},
	{"header.argument list", "Argument List"},
	{"header.loading", "Loading"},

	// AddEditServletPropertiesFrame
	{"label.servlet name", "Servlet Name"},
	{"length.servlet name", new Integer(35)},
	{"label.code", "Code"},
	{"length.code", new Integer(35)},
	{"label.codebase", "Codebase(remote)"},
	{"length.codebase", new Integer(40)},
	{"label.arguments", "Arguments"},
	{"frame.add/edit servlet", "Add/Edit Servlet Properties"},
	{"label.load at startup", "Load at Startup"},
	{"label.load on request", "Load on Request" },
	{"label.servlet loading", "Servlet Loading"},
	{"label.param", "Param"},
	{"label.value", "Value"},
	{"label.servlet name", "Servlet Name" },
	{"label.code", "Code" },
	{"label.codebase", "Codebase" },

	// ServletManagerPanel popup menu
	{"menu.sync servlets", "Sync Servlet Properties" },
	{"menu.load servlet", "Load Servlet" },
	{"menu.unload servlet", "Unload Servlet" },
	{"menu.reload servlet", "Reload Servlet..."},
	{"menu.load status", "Load Status"},
	{"menu.servlet name", "Servlet Name" },
	{"menu.code", "Code" },
	{"menu.codebase", "Codebase" },
	{"menu.loading", "Loading" },

	// ReloadServletDialog
	{"frame.reload servlet", "Reload Servlet"},

	{"request", "request"},
	{"startup", "startup"},
	{"button.reload", "Reload"},

	{"label.session expiration time", "Session Expiration Time"},
	{"length.session expiration time", new Integer(7)},
	{"default.session expiration time", new Integer(30*60)},
	{"unit.session expiration time", "seconds"},

	{"label.max sessions in mem", "Maximum Sessions in Memory"},
	{"length.max sessions in mem", new Integer(7)},
	{"default.max sessions in mem", new Integer(1024)},

	{"label.session swap dir", "Session Swap Directory"},
	{"length.session swap dir", new Integer(40)},

	{"label.cookie name", "Name"},
	{"length.cookie name", new Integer(40)},
	{"label.cookie comment", "Comment"},
	{"length.cookie comment", new Integer(40)},
	{"label.cookie domain", "Domain"},
	{"length.cookie domain", new Integer(40)},
	{"label.cookie path", "Path"},
	{"length.cookie path", new Integer(40)},
	{"label.cookie max age", "Cookie Maximum Age"},
	{"length.cookie max age", new Integer(7)},
	{"unit.cookie max age", "seconds"},
	{"label.cookie secure", "Secure"},

	{"label.session id cookie settings", "Session ID Cookie Settings"},
};
}
