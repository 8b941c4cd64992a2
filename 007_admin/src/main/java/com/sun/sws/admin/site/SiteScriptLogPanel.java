/*
 * Abstract base for site-level script log views, built on ScriptLogPanel with site menus added.
 * Subclasses supply the filter help key, entity name and filter frame title, and these feed each
 * filter handler. setMenus enables the view, page and actions items and fills the sort menu once a
 * menu bar is set. actionPerformed sends the page, view, sort and actions menu commands to
 * navigation, filtering, detail, update, rewind, column sorting or site restart.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.AdminApplet;
import com.sun.sws.admin.comm.FilterHandler;
import com.sun.sws.admin.comm.ScriptLogPanel;
import com.sun.sws.util.Util;

import java.awt.Menu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import sunw.admin.avm.base.TitleMenuBar;

public abstract class SiteScriptLogPanel extends ScriptLogPanel 
                                         implements ActionListener {

    private SiteMenus menus;

    public SiteScriptLogPanel(String logType, SitePage parent,
                              int horizGap, int vertGap) {
        super(logType, parent, horizGap, vertGap);

        setRightTitle(getAdminApplet().getSiteName());
        menus = new SiteMenus(this, swsLocale);
    }

    protected abstract String getFilterHelpKey();

    protected abstract String getEntityName();

    protected abstract String getFilterFrameTitle();

    /**
     * Builds a new handler on each call from the default filter and the three subclass hooks,
     * using this panel's locale.
     */
    protected FilterHandler getFilterHandler() {
        return new SiteScriptFilterHandler(this, getDefaultFilter(),
            getFilterHelpKey(), getFilterFrameTitle(), getEntityName(), 
            swsLocale);
    }

    /**
     * Enabling the page rebinds the menu items; disabling turns off all site menus.
     */
    public void enablePage(boolean enable) {
        super.enablePage(enable);
        if (enable) {
            setMenus();
        } else {
            menus.disable();
        }
    }

    public void setMenuBar(TitleMenuBar menubar) {
        menus.setMenuBar(menubar);
        setMenus();
    }

    /**
     * Does nothing until setMenuBar has supplied a menu bar. After that it enables the fixed view,
     * page and actions items for this page.
     */
    private void setMenus() {
        if (!menus.isMenuBarSet()) return;

        Menu pageMenu = menus.getPageMenu();
        if (!getAdminApplet().isSiteAdminApplet())
            pageMenu.getItem(3).setEnabled(true); 
        pageMenu.getItem(5).setEnabled(true);

        Menu viewMenu = menus.getViewMenu();
        viewMenu.getItem(1).setEnabled(true);
        viewMenu.getItem(3).setEnabled(true);
        viewMenu.getItem(2).setEnabled(true);
        viewMenu.getItem(0).setEnabled(true);
        viewMenu.getItem(5).setEnabled(true);

        // The order of this array sets the order of the sort menu entries.
        String sortLabels[] = { SORTBYDATE, SORTBYTIME, SORTBYCLIENT, 
                                SORTBYHOST, SORTBYREQUEST, SORTBYNAME };
        menus.setSortMenu(sortLabels);

        Menu actionsMenu = (Menu)menus.getActionsMenu();
        actionsMenu.getItem(6).setEnabled(true);
    }

    /**
     * The event source picks the menu, and collator comparison picks the command. The busy cursor
     * covers the whole call.
     */
    public void actionPerformed(ActionEvent e) {
        Util.setBusy(this, true);

        //clear the status label
        Util.showStatus(this, "");

        Object source = e.getSource();
        String command = e.getActionCommand();

        if (source == menus.getPageMenu()) {

            if (collator.equals(command, menus.SERVERMANAGER)) {
                if (checkOnLeave()) 
                    ((AdminApplet)getAdminApplet()).returnMainChoiceToServer();
            } else if (collator.equals(command, menus.EXIT)) { 
                if (checkOnLeave())
                    getAdminApplet().exitAdminGui(); 
            }
        } else if (source == menus.getViewMenu()) {

            if (collator.equals(command, menus.FILTER)) {
                filterHandler.doFilter();
            } else if (collator.equals(command, menus.DETAIL)) {
                showDetail();
            } else if (collator.equals(command, menus.UPDATE)) {
                doUpdate();
            } else if (collator.equals(command, menus.REWIND)) {
                doRewind();
            }
        } else if (source == menus.getSortMenu()) {
            // Stays false when no sort label matches the command or the model reports failure, and
            // either case shows "Sort failed !".
            boolean sortResult = false;
            // The progress monitor runs only for the sort and is suspended before the status is
            // updated.
            dispatcher.resumeMonitor(uiProperties.PROGSORTING);
            if (collator.equals(command, SORTBYCLIENT)) {
                sortResult = dataModel.sortByColumn(CLIENT);
            } else if (collator.equals(command, SORTBYDATE)) {
                sortResult = dataModel.sortByColumn(DATE);
            } else if (collator.equals(command, SORTBYTIME)) {
                sortResult = dataModel.sortByColumn(TIME);
            } else if (collator.equals(command, SORTBYHOST)) {
                sortResult = dataModel.sortByColumn(HOST);
            } else if (collator.equals(command, SORTBYREQUEST)) {
                sortResult = dataModel.sortByColumn(REQUEST);
            } else if (collator.equals(command, SORTBYNAME)) {
                sortResult = dataModel.sortByColumn(NAME);
            }

            dispatcher.suspendMonitor();

            if (!sortResult) {
                Util.showStatus(this, msgCatalog.getMessage("Sort failed !"));
            }
        } else if (source == menus.getActionsMenu()) {
            // The restart runs only when checkOnLeave allows leaving the page.
            if (collator.equals(command, menus.RESTART)) {
                if (checkOnLeave()) { 
                    dispatcher.restartSite(server, site);
                }
            }
        }

        Util.setBusy(this, false);
    }
}
