package com.sun.sws.admin.comm;

/**
 * Interface for Page which could contain other Page.
 */
public interface NewPage extends Page {

    /**
     * Adds a new page to an appropriate container.
     */
    public void newPage(String serverName, String siteName);
}
