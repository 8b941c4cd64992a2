/*
 * Fills in the servlet-log specifics of the site script log panel: the log property key, filter
 * help key, localized entity name and filter frame title, the table name and the method name used
 * to fetch the log. Loading, filtering, sorting and the menus come from SiteScriptLogPanel and its
 * superclass.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.SwsAdminApplet;

public class SiteServletLogPanel extends SiteScriptLogPanel
{  
    // *------------------------------------------------------------------*
    public SiteServletLogPanel(SitePage parent, 
                               int width, 
                               int height)
    // *------------------------------------------------------------------*
    {
        // The property key is reached through the parent's locale because nothing of this object
        // can be used before super returns.
        super(parent.getSwsLocale().getLogProperties().SITESERVLETLOG,
              parent, 
              width, 
              height);
        
    }

    // *------------------------------------------------------------------*
    protected String getFilterHelpKey()
    // *------------------------------------------------------------------*
    {
        return "site.servletlog.filter";
    }


    // *------------------------------------------------------------------*
    protected String getEntityName()
    // *------------------------------------------------------------------*
    {
        // logResource is inherited, so the header follows the panel's locale.
        return logResource.getString("header.servlet");
    }

    // *------------------------------------------------------------------*
    protected String getFilterFrameTitle()
    // *------------------------------------------------------------------*
    {
        return logResource.getString("frame.servlet log query filter");
    }

    // *------------------------------------------------------------------*
    protected String getLogTableName()
    // *------------------------------------------------------------------*
    {
        return "error_log";
    }
    
    // *------------------------------------------------------------------*
    protected String getLogMethod()
    // *------------------------------------------------------------------*
    {
        return "GetSiteServletLog";
    }

    // *------------------------------------------------------------------*
    public void setHelpURL(SwsAdminApplet a_applet)
    // *------------------------------------------------------------------*
    {
        // The help key is fixed, whatever card the parent page had shown before.
        a_applet.setHelpURL("site.servletlog");
    }

}
