/*
 * Base for server log and script viewer pages that links the shared set of server menus to this
 * panel's actions. Subclasses supply the filter help key, entity name and filter dialog title,
 * which getFilterHandler bundles with the default filter into a ServerScriptFilterHandler.
 * setMenuBar must attach the menus before setMenus can change any item, and enablePage either
 * re-enables the items or disables the whole set. actionPerformed routes each event by its source
 * menu to exit, filter, detail, update, rewind, column sort, server control or new-server
 * creation, with the panel marked busy throughout.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.FilterHandler;
import com.sun.sws.admin.comm.ScriptLogPanel;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.util.Util;

import java.awt.Menu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import sunw.admin.avm.base.TitleMenuBar;

/**
 * class ServerScriptLogPanel
 */

public abstract class ServerScriptLogPanel extends ScriptLogPanel implements
    ActionListener
{
    private ServerMenus menus;

    /**
     * Constructor of the Script/Log viewer panel
     * 
     * @param entity the log entity
     * @param parent parent object
     * @param minWidth minimum width of the panel
     * @param minHeight minimum height of the panel
     */
    public ServerScriptLogPanel(String entity, ServerPage parent, int
        minWidth, int minHeight)
    {
        super(entity, parent, minWidth, minHeight);
        // swsLocale comes from the superclass, which the super call has already set up.
        menus = new ServerMenus(this, swsLocale);
    }

    /** 
     * Return the help key
     * 
     * @return String of the help key
     */
    protected abstract String getFilterHelpKey();

    /** 
     * Return the Entity name
     * 
     * @return String of the entity name
     */
    protected abstract String getEntityName();


    /** 
     * Return the Filter Frame Title
     * 
     * @return String of the filter frame title
     */
    protected abstract String getFilterFrameTitle();

    /**
     * Enable/disable page
     * 
     * @param flag true if enabled
     */
    public void enablePage(boolean flag)
    {
        super.enablePage(flag);
        if (flag)
            setMenus();
        else
            menus.disable();
    }

    /**
     * Return the getFilterHandler
     * 
     * @return FilterHandler
     */
    protected FilterHandler getFilterHandler()
    {
        // A new handler is built on each call; its clear filter is a clone of the default, so
        // resetting does not change the original table.
        return new ServerScriptFilterHandler(this, getDefaultFilter(),
            getFilterHelpKey(), getFilterFrameTitle(), getEntityName(), swsLocale);
    }

    /**
     * Set up the menus of this page in the menu bar
     * 
     * @param menubar
     */
    public void setMenuBar(TitleMenuBar menubar)
    {
        menus.setMenuBar(menubar);
        setMenus();
    }

    private void setMenus()
    {
        // Until a menu bar is attached there are no items to change, so the method returns.
        if (!menus.isMenuBarSet())
            return;
        menus.getPageMenu().getItem(5).setEnabled(true);
        menus.getEditMenu().getItem(0).setEnabled(true);
        Menu viewMenu = menus.getViewMenu();
        viewMenu.getItem(0).setEnabled(true);
        viewMenu.getItem(1).setEnabled(true);
        viewMenu.getItem(2).setEnabled(true);
        viewMenu.getItem(3).setEnabled(true);
        // View position 4 is left unchanged while 0 to 3 and 5 are enabled.
        viewMenu.getItem(5).setEnabled(true);
        // These labels are the same strings the sort branch in actionPerformed compares against,
        // so they must stay the same.
        menus.setSortMenu(new String[] { SORTBYDATE, SORTBYTIME, SORTBYCLIENT,
                                         SORTBYHOST, SORTBYREQUEST, SORTBYNAME });
        ((ServerPage) parent).enableServerMenuItems(menus.getActionsMenu(),
            new int[] {0, 2, 1}, new boolean[] {true, true, false});
    }

    /**
     * Handle the various menus and actions
     * 
     * @param ae ActionEvent
     */
    public void actionPerformed(ActionEvent ae)
    {
	Util.setBusy(this, true);
        Util.showStatus(this, "");
	Object src = ae.getSource();
        String cmd = ae.getActionCommand();
        // The local cast hides the inherited parent field so the server-control calls below can be
        // made on a ServerPage.
        ServerPage parent = (ServerPage) this.parent;
        if (src == menus.getPageMenu()) {
            if (collator.equals(cmd, menus.EXIT) && checkOnLeave())
                ((AdminApplet) getAdminApplet()).exitAdminGui();
        } else if (src == menus.getViewMenu()) {
            if (collator.equals(cmd, menus.FILTER)) {
                filterHandler.doFilter();
            } else if (collator.equals(cmd, menus.DETAIL)) {
                showDetail();
            } else if (collator.equals(cmd, menus.UPDATE)) {
                doUpdate();
            } else if (collator.equals(cmd, menus.REWIND)) {
                doRewind();
            }
        } else if (src == menus.getSortMenu()) {
            // sorted also stays false when no label matches, so an unknown sort command reports a
            // failed sort too.
            boolean sorted = false;
            if (collator.equals(cmd, SORTBYCLIENT)) {
                sorted = dataModel.sortByColumn(CLIENT);
            } else if (collator.equals(cmd, SORTBYDATE)) {
                sorted = dataModel.sortByColumn(DATE);
            } else if (collator.equals(cmd, SORTBYTIME)) {
                sorted = dataModel.sortByColumn(TIME);
            } else if (collator.equals(cmd, SORTBYHOST)) {
                sorted = dataModel.sortByColumn(HOST);
            } else if (collator.equals(cmd, SORTBYREQUEST)) {
                sorted = dataModel.sortByColumn(REQUEST);
            } else if (collator.equals(cmd, SORTBYNAME)) {
                sorted = dataModel.sortByColumn(NAME);
            }
            if (!sorted)
                Util.showStatus(this, msgCatalog.getMessage("Sort failed !"));
        } else if (src == menus.getActionsMenu()) {
            // Each action first calls checkOnLeave, and the && means the server call is skipped
            // when unsaved edits remain.
            boolean done = false;
            if (collator.equals(cmd, menus.START)) {
                done = checkOnLeave() && parent.startServer();
            } else if (collator.equals(cmd, menus.RESTART)) {
                done = checkOnLeave() && parent.restartServer();
            } else if (collator.equals(cmd, menus.STOP)) {
                done = checkOnLeave() && parent.stopServer();
            } else if (collator.equals(cmd, menus.CHECKSTATUS)) {
                done = checkOnLeave() && parent.checkServerStatus();
            }
            // After a successful action the Actions menu is refreshed with the same index and flag
            // arrays that setMenus uses.
            if (done)
                parent.enableServerMenuItems(menus.getActionsMenu(),
                    new int[] {0, 2, 1}, new boolean[] {true, true, false});
        } else if (src == menus.getEditMenu()) {
            if (collator.equals(cmd, menus.CREATESERVER) && checkOnLeave())
                parent.newServer();
        }
	Util.setBusy(this, false);
    }
}
