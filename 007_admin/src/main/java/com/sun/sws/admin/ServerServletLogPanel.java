package com.sun.sws.admin;

import com.sun.sws.admin.comm.SwsAdminApplet;

/*
 * This Panel shows the servlet log file of the server
 */
public class ServerServletLogPanel
extends
ServerScriptLogPanel
{

    /**
     * Constructor
     */
    public ServerServletLogPanel (ServerPage parent,
        int viewRows, int viewCols) {
        super(parent.getSwsLocale().getLogProperties().SERVLETLOG,
            parent,
            viewRows,
            viewCols);
    }

    /**
     * Returns the key name that will be used to lookup the filter help string.
     *
     * @return The filter help key string.
     */
    protected String getFilterHelpKey() {
        return "server.servletlog.filter";
    }

    /**
     * Returns the name of the entity to be used
     * as a descriptor in various locations of the panel.
     * <br>
     * This is used in situations where either the literature uses a different
     * name to refer to the same entity or does not refer in the same way in
     * different contexts.
     *
     * @return The entity's name.
     */
    protected String getEntityName() {
        return logResource.getString("header.servlet");
    }

    /**
     * Returns the title of the filter dialog frame.
     *
     * @return The filter dialog's title.
     */
    protected String getFilterFrameTitle() {
        return logResource.getString("frame.servlet log query filter");
    }

    /**
     * Returns the name of the log table.
     *
     * @return The log table name.
     */
    protected String getLogTableName() {
        return "error_log";
    }

    /**
     * Returns the name of the log method.
     *
     * @return The log method's name.
     */
    protected String getLogMethod() {
        return "GetServerServletLog";
    }

   /**
     * Sets the Web Server administration documentation (HTML) URL 
     * of the provided applet.
     *
     * @param applet The active panel's <code>SwsAdminApplet</code>.
     */
    public void setHelpURL(SwsAdminApplet applet) {
        applet.setHelpURL("server.servletlog");
    }
}
