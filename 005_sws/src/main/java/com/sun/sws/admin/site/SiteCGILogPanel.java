package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.AdminHelp;
import com.sun.sws.admin.comm.LogProperties;
import com.sun.sws.admin.comm.LogViewPanel;
import com.sun.sws.admin.comm.SwsAdminApplet;

/**
 * CGI Log viewing panel for site.
 */
public class SiteCGILogPanel extends SiteScriptLogPanel {

    /**
     * Read once when the class loads, because the title must exist before the superclass
     * constructor runs.
     */
    private static String _paneltitle = LogProperties.logResource.getString("label.site cgi log");

    /**
     * Constructor with size parameters.
     * @param page the SitePage calling this
     * @param width the desired width of the contained entity, or 0
     * @param height the desired height of the contained entity, or 0
     */
    public SiteCGILogPanel(SitePage page, int width, int height) {
        super(_paneltitle,
                page, width, height);
    }

    /**
     * The help key for the script log filter frame.
     * @return the help key
     */
    protected String getFilterHelpKey() {
        return "site.scriptlog.filter";
    }

    /**
     * the short name for the logged entity
     * @return the string representing the logged entity
     */
    protected String getEntityName() {
        return LogViewPanel.logResource.getString("header.script");
    }

    /**
     * the title to give to the <code>Frame</code> for the filter screen
     * @return the filter frame title
     */
    protected String getFilterFrameTitle() {
        return LogViewPanel.logResource.getString("frame.cgi log query filter");
    }

    /**
     * Get the log name.
     * @return name of log file
     */
    protected String getLogTableName() {
        // The CGI log is read from the table named "error_log".
        return "error_log";
    }

    /**
     * Get log method.
     * @return the name of the log method
     */
    protected String getLogMethod() {
        // The name of the server method called to fetch the site CGI log.
        return "GetSiteCgiLog";
    }

    /**
     * Set the help url.
     * @param applet the enclosing administration applet
     */
    public void setHelpURL(SwsAdminApplet applet) {
        // Help shares the "site.scriptlog" key, while the filter frame uses
        // "site.scriptlog.filter".
        applet.setHelpURL(AdminHelp.getHelpURL(applet, "site.scriptlog"));
    }
}
