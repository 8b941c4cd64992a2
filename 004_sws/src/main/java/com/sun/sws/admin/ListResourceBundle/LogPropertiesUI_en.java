/*
 * Holds the English entries for the log viewing and log settings screens. ResourceBundle.getBundle
 * returns this table for an English locale that has no country, and it is the parent of
 * LogPropertiesUI_en_US. Its rows repeat those of the base LogPropertiesUI bundle, so every key it
 * lists is answered here; the base is consulted only for keys that exist there alone. Values are
 * Strings apart from the Integer under length.log file.
 */
package com.sun.sws.admin.ListResourceBundle;

import java.util.ListResourceBundle;

/**
 * Located by the language-only candidate name LogPropertiesUI_en. ResourceBundle links
 * LogPropertiesUI as its parent, so a key missing here still resolves if the base bundle has it.
 */
public class LogPropertiesUI_en extends ListResourceBundle {
    /**
     * Hands over the shared static array; ListResourceBundle reads it into its lookup map once, on
     * the first key request.
     */
    public Object[][] getContents() { return contents; }

    /**
     * Lookup is an exact string match, so keys must stay spelled exactly as the screens request
     * them. For example, sortmenu.script/servlet and label.end date/time contain a slash, and
     * label.messages carries its parenthesised hint in the value, not in the key. Where
     * sortmenu.client repeats, the map keeps the later row, which here holds the same Client text.
     * An edit to this table affects only English locales; other locales keep reading the base
     * table.
     */
    static final Object[][] contents = {
	{ "label.all sites", "All Sites" },
	{ "label.server event log", "Server Event Log" },

	{ "menu.show all servers", "Show All Servers" },
	{ "menu.sort by...", "Sort by..." },
	{ "menu.filter...", "Filter..." },
	{ "menu.message detail", "Message Detail" },
	{ "menu.update", "Update" },
	{ "menu.rewind", "Rewind" },

	{ "sortmenu.status", "Status" },
	{ "sortmenu.time", "Time" },
	{ "sortmenu.date", "Date" },
	{ "sortmenu.server", "Server" },
	{ "sortmenu.pid", "PID" },
	{ "sortmenu.module", "Module" },
	{ "sortmenu.message", "Message" },
	{ "sortmenu.method", "Method" },
	{ "sortmenu.url", "URL" },
	{ "sortmenu.bytes", "Bytes" },
	{ "sortmenu.client", "Client" },
	{ "sortmenu.site", "Site" },
	{ "sortmenu.request", "Request" },
	{ "sortmenu.servlet", "Servlet" },
	{ "sortmenu.script", "Script" },

	{ "header.date", "Date" },
	{ "header.time", "Time" },
	{ "header.method", "Method" },
	{ "header.url", "URL" },
	{ "header.status", "Status" },
	{ "header.bytes", "Bytes" },
	{ "header.client", "Client" },
	{ "header.site", "Site" },
	{ "header.request", "Request" },
	{ "header.servlet", "Servlet" },
	{ "header.script", "Script" },

	{ "header.error message", "Error Message" },
	{ "label.status", "Status" },
	{ "label.time", "Time" },
	{ "label.server", "Server" },
	{ "label.pid", "PID" },
	{ "label.module", "Module" },
	{ "label.event message", "Event Message" },

	{ "label.script and servlet errors", "Script and Servlet Errors" },
	{ "menu.view details", "View Details" },
	{ "sortmenu.client", "Client" },
	{ "sortmenu.host", "Host" },
	{ "sortmenu.script/servlet", "Script/Servlet" },

	{ "label.client", "Client" },
	{ "label.site", "Site" },
	{ "label.request", "Request" },
	{ "label.host", "Host" },
	{ "label.script/servlet", "Script/Servlet" },
	{ "label.id", "ID" },
	{ "label.messages", "Messages (use Details to view)" },

	{ "label.enable cgi log", "Enable CGI Log" },
	{ "label.log settings", "Log Settings" },
	{ "label.log enable", "Enable Log" },
	{ "label.cgi log file", "CGI Log File" },
	{ "label.request log file", "Request Log File" },
	{ "label.log file", "Log File" },
	{ "length.log file", new Integer(35) },
	{ "label.translate ip address", "Log Translate IP Address" },

	{ "label.log cycling", "Log Cycling" },
	{ "label.maximum log files", "Maximum Log Files:" },
	{ "overwrite oldest log file after", 
	  "Overwrite oldest log file after" },
	{ "label.maximum size log file", "Maximum Size of Each Log File:" },
	{ "start new file when current log reaches", 
	  "Start new file when current log reaches" },
	{ "label.maximum age log file", "Maximum Age of Log Files" },
	{ "start new file if current file is older than", 
	  "Start new file if current file is older than" },

	{ "unit.days", "days" },
	{ "unit.hours", "hours" },
	{ "unit.minutes", "minutes" },
	{ "unit.files", "files" },
	{ "unit.mb", "MB" },
	{ "unit.bytes", "bytes" },

	{ "label.log type", "Log Type" },
	{ "type.choice.none", "NONE" },		// N.B. do not translate these
	{ "type.choice.clf", "CLF" },		// N.B. do not translate these
	{ "type.choice.elf", "ELF" },		// N.B. do not translate these
	{ "type.choice.eclf", "ECLF" },		// N.B. do not translate these

	{ "event.all", "ALL" },
	{ "event.critical", "CRITICAL" },
	{ "event.error", "ERROR" },
	{ "event.warning", "WARNING" },
	{ "event.notice", "NOTICE" },

	{ "label.year", "Year" },
	{ "label.month", "Month" },
	{ "label.day", "Day" },
	{ "label.hour", "Hour" },
	{ "label.minute", "Minute" },
	{ "label.second", "Second" },
	{ "label.max records", "Maximum Records" },
	{ "label.severity", "Severity" },

	{ "frame.event log query filter", "Event Log Query Filter" },
	{ "frame.site request log query filter", "Site Request Log Query Filter"},
	{ "frame.servlet log query filter", "Servlet Log Query Filter" },
	{ "frame.cgi log query filter", "CGI Log Query Filter" },
	{ "frame.detail message", "Detail Message" },
	{ "frame.cgi log settings", "CGI Log Settings" },

	{ "label.log view", "Log View" },
	{ "cgi log", "CGI Log" },
	{ "servlet log", "Servlet Log" },
	{ "label.logs", "Logs" },
	{ "label.end date/time", "End Date-Time" },
	{ "label.start date/time", "Start Date-Time" },
	{ "label.site request log", "Site Request Log" },
	{ "label.include urls", "Include URLs" },
	{ "label.exclude urls", "Exclude URLs" },
	{ "label.servlet", "Servlet" },
	{ "label.script", "Script" },
	{ "label.servlet log", "Servlet Log" },
	{ "label.site servlet log", "Site Servlet Log" },
	{ "label.cgi log", "CGI Log" },
	{ "label.site cgi log", "Site CGI Log" },
    };
}
