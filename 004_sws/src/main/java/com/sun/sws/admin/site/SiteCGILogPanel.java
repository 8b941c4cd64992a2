package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.SwsAdminApplet;

/*
 * This class displays the site CGI log
 */ 
public class SiteCGILogPanel extends SiteScriptLogPanel {

    /**
     * Constructs a script log viewer and formats the required
     * screen.
     */
    public SiteCGILogPanel(SitePage parent, int style, int height) {

	// The locale's SITECGILOG log property is passed to the superclass, together with the parent,
	// style and height.
	super(parent.getSwsLocale().getLogProperties().SITECGILOG, parent, style, height);

    }

    /**
     * The filter help shares the "site.scriptlog" prefix used by setHelpURL below.
     */
    protected String getFilterHelpKey() {
        return "site.scriptlog.filter";
    }

    protected String getEntityName() {
        return logResource.getString("header.script");
    }

    protected String getFilterFrameTitle() {
	return logResource.getString("frame.cgi log query filter");
    }

    protected String getLogTableName() {
	return "error_log";
    }

    protected String getLogMethod() {
	return "GetSiteCgiLog";
    }
    
    /**
     * Sets the help URL.  Call after display and/or after setting menubar.
     */ 
    public void setHelpURL(SwsAdminApplet applet) {
        applet.setHelpURL("site.scriptlog");
    }
}
