package com.sun.sws.admin.comm;

import sunw.admin.avm.base.TitleMenuBar;

/**
 * Interface for pages that are used in the admin applet.
 */
public interface Page {

    /**
     * Check whether it's ok to leave the page.
     */
    public boolean checkOnLeave();

    /**
     * Sets the URL used by the help button of this page.
     * @param applet - used to help find the topic URL.
     */
    public void setHelpURL(SwsAdminApplet applet);

    /**
     * Sets the appropriate file menu to include this page.
     */
    public void setMenuBar(TitleMenuBar mb);

    /**
     * Initialize this page and data(if necessary), then make it visible.
     * @return true if succeeded.
     */
    public boolean init(String serverName, String siteName);

    /**
     * Clear the content.
     */
    public void clear();

    /**
     * Enabling/disabling the page.
     */
    public void enablePage(boolean enabled);

    /**
     * Get the applet to which the page belongs.
     */
    public SwsAdminApplet getAdminApplet();

    /**
     * Get locale object for this page.
     */
    public SwsLocale getSwsLocale();

    /**
     * Cleanup resources used by the page.
     */
    public void cleanup();
}
