/*
 * Holds the per-locale strings for the log screens, loaded from one resource bundle in the
 * constructor, together with the indices that go with them and static directive-key names. The age
 * units, log type choices and event choices are arrays whose positions DAY, HOUR, MINUTE,
 * LOGTYPENONE and ALLEVENT_INDEX index into. The generic static keys are the ones LogPanel and
 * LogCyclePanel assert on and look up in their key tables. The cgi, servlet and request groups
 * give section-specific directive names.
 */
package com.sun.sws.admin.comm;

import java.util.ResourceBundle;

//***************************************************************************
//
// LogProperties
//
public class LogProperties
{
    private ResourceBundle      logResource;

    /**
     * Labels for days, hours and minutes in that order; DAY, HOUR and MINUTE are their positions,
     * and LogCyclePanel uses them as ageUnit choice indices.
     */
    public String[]             AGEUNITS;
    public int                  DAY;
    public int                  HOUR = 1;
    public int                  MINUTE = 2;
    /**
     * LogCyclePanel loads ages in this unit and converts whatever unit is on screen back to it in
     * getValues.
     */
    public int                  DEFAULTAGEUNIT = MINUTE;
    public String               UNITMB;	 // megabytes unit
    public String               UNITFILES;	 // files unit

                                                          // access log section
    public String []            LOGTYPECHOICES;	 // log type choices
    /**
     * Position of the none entry in LOGTYPECHOICES.
     */
    public int                  LOGTYPENONE;          // no log option

                                                          // event log section
    public String []            EVENTVALUES;	 // event values
    public String []            EVENTCHOICES;	 // event log type choice
    /**
     * Position of the all events entry in both event arrays.
     */
    public int                  ALLEVENT_INDEX = 4;      // 'all events' option

                                                          // menu item section
    public String               UPDATE;
    public String               REWIND;
    public String               SORTBY;
    public String               FILTER;
    public String               DETAIL;     // details

                                                          // log page labels section
    public String               SERVEREVENTLOG;
    public String               CGILOG;
    public String               SERVLETLOG;

    public String               SITECGILOG;
    public String               SITEREQUESTLOG;
    public String               SITESERVLETLOG;


                                                         // log directive keys
    public static final String  LOGENABLE = "enable";
    /**
     * LogCyclePanel reads and writes the value under this key's mapped name in DEFAULTAGEUNIT.
     */
    public static final String  MAXAGE = "cycletime";
    public static final String  MAXLOGS = "maxfiles";
    public static final String  MAXSIZE = "maxfilesize";
    public static final String  LOGFILE = "prefix";

                                                         // cgi log section
    public static final String  CGILOGENABLE = "cgi_error_log_enable";
    public static final String  CGIMAXAGE = "cgi_error_log_cycle_time";
    public static final String  CGIMAXLOGS = "cgi_error_log_max_files";
    public static final String  CGIMAXSIZE = "cgi_error_log_max_file_size";
    public static final String  CGILOGFILE = "cgi_error_log_prefix";

                                                         // servlet log section
    public static final String  SERVLETLOGENABLE =
                                            "servlet_engine.se_log_enable";
    public static final String  SERVLETMAXLOGS =
                                            "servlet_engine.se_log_max_files";
    public static final String  SERVLETMAXSIZE =
                                            "servlet_engine.se_log_max_file_size";
    public static final String  SERVLETMAXAGE =
                                            "servlet_engine.se_log_cycle_time";
    public static final String  SERVLETLOGFILE =
                                            "servlet_engine.se_log_prefix";

                                                          // request log section
    public static final String  REQMAXAGE = "log_cycle_time";
    public static final String  REQMAXLOGS = "log_max_files";
    public static final String  REQMAXSIZE = "log_max_file_size";
    public static final String  REQLOGFILE = "log_prefix";
    public static final String  REQLOGTRANSLATEIP = "log_translate_ip_address";
    public static final String  REQLOGTYPE = "log_type";

                                                         // log table section
    public static final String  LOGPREFIX = "log_prefix";
    public static final String  EVENTLOGTABLE = "event_log";
    /**
     * Column counts paired with each log table name.
     */
    public static final int     EVENTLOGTABLE_COLUMNS = 5;
    public static final String  SCRIPTLOGTABLE = "error_log";
    public static final int     SCRIPTLOGTABLE_COLUMNS = 7;
    public static final String	SITEREQUESTLOGTABLE = "request_log";
    public static final int     SITEREQUESTLOGTABLE_COLUMNS = 7;


	/**
	 * Every localized field is filled here from the LogPropertiesUI bundle obtained through the
	 * locale; a key missing from the bundle makes ResourceBundle.getString throw.
	 */
	public LogProperties(SwsLocale locale)
	{
	    String s1, s2, s3, s4, s5;

	    logResource = locale.getResourceBundle 
		                       ("com.sun.sws.admin.ListResourceBundle.LogPropertiesUI");
        AGEUNITS = new String[]{
                        logResource.getString("unit.days"),
                        logResource.getString("unit.hours"),
                        logResource.getString("unit.minutes")
                    };
        // Set to the same values as the initializers, keeping the indices in line with the
        // AGEUNITS order.
        DAY = 0;
        HOUR = 1;
        MINUTE = 2;
        DEFAULTAGEUNIT = MINUTE;
        UNITMB = logResource.getString("unit.mb");
        UNITFILES = logResource.getString("unit.files");

                                                          // access log section
        LOGTYPECHOICES = new String[]{
                        logResource.getString("type.choice.none"),
                        logResource.getString("type.choice.clf"),
                        logResource.getString("type.choice.elf"),
                        logResource.getString("type.choice.eclf")
                    };
        // Matches the position of the type.choice.none label.
        LOGTYPENONE = 0;		 // no log

                                                          // event log section
        EVENTCHOICES = new String[]{
                        s1= logResource.getString("event.critical"),
                        s2= logResource.getString("event.error"),
                        s3= logResource.getString("event.warning"),
                        s4= logResource.getString("event.notice"),
                        s5= logResource.getString("event.all")
                    };
        // Same entries as EVENTCHOICES except the last, which is an empty string in place of the
        // all events label; s1 to s4 let both arrays share those strings.
        EVENTVALUES = new String[]{ s1, s2, s3, s4, "" };
        ALLEVENT_INDEX = 4;

                                                          // menu section
        UPDATE = logResource.getString("menu.update");
        REWIND = logResource.getString("menu.rewind");
        SORTBY = logResource.getString("menu.sort by...");
        FILTER = logResource.getString("menu.filter...");
        DETAIL = logResource.getString("menu.message detail");

                                                          // log labels section
                                                         // server event log
        SERVEREVENTLOG = logResource.getString("label.server event log");
        CGILOG         = logResource.getString("label.cgi log");
        SERVLETLOG     = logResource.getString("label.servlet log");

                                                         // site log
        SITECGILOG = logResource.getString("label.site cgi log");
        SITEREQUESTLOG = logResource.getString("label.site request log");
        SITESERVLETLOG = logResource.getString("label.site servlet log");
	}

    /**
     * Exposed so the panels read their labels from the same bundle.
     */
    public ResourceBundle getLogResource(){ return logResource; }
}
