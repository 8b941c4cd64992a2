/*
 * Adds the site menus to the shared script log panel and lets subclasses fill in the filter
 * details. Each subclass supplies a filter help key, an entity name and a filter frame title, and
 * getFilterHandler passes these, with the default filter, into a SiteScriptFilterHandler. Menu
 * items are enabled in setMenus only after setMenuBar has attached a menu bar, and enablePage
 * either re-enables them or disables the whole menu set. actionPerformed routes each event by
 * comparing its source with each menu and its command text through the locale collator, and shows
 * a busy cursor while the work runs.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.AdminApplet;
import com.sun.sws.admin.comm.FilterHandler;
import com.sun.sws.admin.comm.LogViewPanel;
import com.sun.sws.admin.comm.ScriptLogPanel;
import com.sun.sws.util.Util;
import com.sun.sws.util.gui.SwsTitlePanel;

import java.awt.Menu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import sunw.admin.avm.base.TitleMenuBar;

public abstract class SiteScriptLogPanel extends ScriptLogPanel 
                        implements ActionListener
{
    // menu
    private SiteMenus    menus;

    // *------------------------------------------------------------------*
    public SiteScriptLogPanel(String prop,
                              SitePage parent, 
                              int width, 
                              int height)
    // *------------------------------------------------------------------*
    {
        super(prop, parent, width, height);
        
        // The right-hand title shows the site name taken from the applet.
        setRightTitle(getAdminApplet().getSiteName());
        // This uses the inherited swsLocale, so it must come after the super call.
        menus = new SiteMenus(this, swsLocale);
    }

    // *------------------------------------------------------------------*
    protected abstract String getFilterHelpKey();
    // *------------------------------------------------------------------*

    // *------------------------------------------------------------------*
    protected abstract String getEntityName();
    // *------------------------------------------------------------------*

    // *------------------------------------------------------------------*
    protected abstract String getFilterFrameTitle();
    // *------------------------------------------------------------------*


    // *------------------------------------------------------------------*
    protected FilterHandler getFilterHandler()
    // *------------------------------------------------------------------*
    {
        // A new handler is built on each call, so the subclass strings are read at that moment.
        return new SiteScriptFilterHandler(this, 
                                           getDefaultFilter(), 
                                           getFilterHelpKey(), 
                                           getFilterFrameTitle(),
                                           getEntityName(),
                                           swsLocale);
    }

    // *------------------------------------------------------------------*
    public void enablePage(boolean a_flg)
    // *------------------------------------------------------------------*
    {
        // Enabling runs setMenus, which does nothing until a menu bar is attached; disabling turns
        // off the whole menu set.
        super.enablePage(a_flg);
        if (a_flg == true) {
            setMenus();
        } else {
            menus.disable();
        }
    }

    // *------------------------------------------------------------------*
    public void setMenuBar(TitleMenuBar a_bar)
    // *------------------------------------------------------------------*
    {
        // The bar is attached before setMenus runs so that its guard passes.
        menus.setMenuBar(a_bar);
        setMenus();
    }

    // *------------------------------------------------------------------*
    private void setMenus()
    // *------------------------------------------------------------------*
    {
        // Without an attached bar the menus are not usable, so this returns before touching any
        // item.
        if (menus.isMenuBarSet() == false) {
            return;
        }
        Menu m = menus.getPageMenu();
        // Menu items are picked by position, so adding or reordering items in SiteMenus changes
        // which ones get enabled here; page item 3 is enabled only outside the site admin applet.
        if (getAdminApplet().isSiteAdminApplet() == false) {
            m.getItem(3).setEnabled(true);
        }
        m.getItem(5).setEnabled(true);
        m = menus.getViewMenu();
        m.getItem(1).setEnabled(true);
        m.getItem(3).setEnabled(true);
        m.getItem(2).setEnabled(true);
        m.getItem(0).setEnabled(true);
        m.getItem(5).setEnabled(true);
        // The sort menu lists these six keys in this order, and actionPerformed matches the same
        // constants when a sort is chosen.
        menus.setSortMenu(new String[] {
                                            SORTBYDATE,
                                            SORTBYTIME,
                                            SORTBYCLIENT,
                                            SORTBYHOST,
                                            SORTBYREQUEST,
                                            SORTBYNAME
                         }
                );
        Menu a_m = (Menu) menus.getActionsMenu();
        a_m.getItem(6).setEnabled(true);
    }

    // *------------------------------------------------------------------*
    public void actionPerformed(ActionEvent a_evt)
    // *------------------------------------------------------------------*
    {
        boolean a_flg; // boolean flag for return value
        
        /* Set Busy Cursor */
        Util.setBusy(this, true);
        // Clears any status message left by an earlier action.
        Util.showStatus(this, "");
        
        /* Get object source and action */
        Object o  = a_evt.getSource();
        String ac = a_evt.getActionCommand();

        // The source is compared by identity with the menu objects, so the match depends on
        // SiteMenus returning the same Menu instances each time.
        if (o == menus.getPageMenu()) {
            // Commands are compared with the locale collator rather than String.equals.
            if (collator.equals(ac, menus.SERVERMANAGER)) {
                // Leaving the panel is allowed only if the current panel accepts it; otherwise
                // nothing happens.
                if (checkOnLeave()) {
                    ((AdminApplet)(Object)getAdminApplet()).
                                        returnMainChoiceToServer();
                }
            } else if (collator.equals(ac, menus.EXIT)) {
                if (checkOnLeave()) {
                    getAdminApplet().exitAdminGui();
                }
            }
        } else if (o == menus.getViewMenu()) {
            if (collator.equals(ac, menus.FILTER)) {
                filterHandler.doFilter();
            } else if (collator.equals(ac, menus.DETAIL)) {
                showDetail();
            } else if (collator.equals(ac, menus.UPDATE)) {
                doUpdate();
            } else if (collator.equals(ac, menus.REWIND)) {
                doRewind();
            }
        } else if (o == menus.getSortMenu()) {
            // Starting at false means a command that matches no sort key is reported as a failed
            // sort.
            a_flg = false;
            // The progress monitor runs only during the sort and is suspended afterwards, whether
            // or not the sort succeeded.
            dispatcher.resumeMonitor(uiProperties.PROGSORTING);
            if (collator.equals(ac, SORTBYCLIENT)) {
                a_flg = dataModel.sortByColumn(CLIENT);
            } else if (collator.equals(ac, SORTBYDATE)) {
                a_flg = dataModel.sortByColumn(DATE);
            } else if (collator.equals(ac, SORTBYTIME)) {
                a_flg = dataModel.sortByColumn(TIME);
            } else if (collator.equals(ac, SORTBYHOST)) {
                a_flg = dataModel.sortByColumn(HOST);
            } else if (collator.equals(ac, SORTBYREQUEST)) {
                a_flg = dataModel.sortByColumn(REQUEST);
            } else if (collator.equals(ac, SORTBYNAME)) {
                a_flg = dataModel.sortByColumn(NAME);
            }
            dispatcher.suspendMonitor();
            if (a_flg == false) {
                Util.showStatus(this, msgCatalog.getMessage("Sort failed !"));
            }
        } else if (o == menus.getActionsMenu()) {
            if (collator.equals(ac, menus.RESTART)) {
                if (checkOnLeave() == true) {
                    // The restart uses the server and site this panel holds, and only after
                    // checkOnLeave allows it.
                    dispatcher.restartSite(server, site);
                }
            }
        }
        
        /* Clear Busy Cursor */
        Util.setBusy(this, false); 
    }
}
