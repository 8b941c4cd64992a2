/*
 * Shows the CGI script error log as a specialised script-log panel. It passes a CGI-specific title
 * to the ServerScriptLogPanel constructor and supplies fixed strings through its methods: the
 * filter help key, the entity header, the filter frame title, the log table name "error_log" and
 * the server method name "GetServerCgiLog". The panel-wide help topic is set separately in
 * setHelpURL.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.AdminHelp;
import com.sun.sws.admin.comm.LogProperties;
import com.sun.sws.admin.comm.LogViewPanel;
import com.sun.sws.admin.comm.SwsAdminApplet;

/** 
 * CGI Script Error Log query application panel.
 *
 */
public class ServerCGILogPanel extends ServerScriptLogPanel {

    /**
     * Static because it is passed to super(...), where instance fields cannot yet be used; the
     * title is read from the log resource once, when the class loads.
     */
    private static String _paneltitle =
        LogProperties.logResource.getString("label.cgi log");

    public ServerCGILogPanel(ServerPage super_, int orientation, int width) {
        super(_paneltitle, super_, orientation, width);
    }

    protected String getFilterHelpKey() {
        return ("server.scriptlog.filter");
    }

    protected String getEntityName() {
        return LogViewPanel.logResource.getString("header.script");
    }

    protected String getFilterFrameTitle() {
        return LogViewPanel.logResource.getString("frame.cgi log query filter");
    }

    protected String getLogTableName() {
        return ("error_log");
    }

    protected String getLogMethod() {
        return ("GetServerCgiLog");
    }

    /**
     * Uses the general "server.scriptlog" help topic, while getFilterHelpKey returns the more
     * specific "server.scriptlog.filter" topic for the filter frame.
     */
    public void setHelpURL(SwsAdminApplet parent) {
        parent.setHelpURL(AdminHelp.getHelpURL(parent,
                                               "server.scriptlog")
                          );
    }
}
