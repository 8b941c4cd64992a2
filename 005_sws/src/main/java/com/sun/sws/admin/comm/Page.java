package com.sun.sws.admin.comm;

import sunw.admin.avm.base.TitleMenuBar;

public interface Page {

    // interface methods
    boolean checkOnLeave();
    void setHelpURL(SwsAdminApplet applet);
    /** Page.setCreateMenu
      * @param menuBar the menu bar
      *
      * If a Page instance has createMenu, it uses this method to
      * display menu "Create" on the menubar.
      */
    void setCreateMenu(TitleMenuBar menuBar);
    /** Page.setViewMenu
      * @param menuBar the menu bar
      *
      * If a Page instance has viewMenu, it uses this method to
      * display menu "View" on the menubar.
      */
    void setViewMenu(TitleMenuBar menuBar);
    /**   Page.setSelectedMenu
      * @param menuBar the menu bar
      *
      * If a Page instance has selectedMenu, it uses this method to
      * display its selected menu on the menubar.
      */
    void setSelectedMenu(TitleMenuBar menuBar);
    /**
     * In LogViewPanel and MimeTypesPanel, false means the data could not be loaded and the page
     * has disabled itself.
     */
    boolean init(String serverId, String siteId);
    /**
     * Resets the page's displayed data without a server request.
     */
    void clear();
    void enablePage(boolean enabled);
    SwsAdminApplet getAdminApplet();

    void cleanup(); // remove all event listeners

}
