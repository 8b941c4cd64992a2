/*
 * Site-level MIME types and encodings page that wires the shared site menus into its save and
 * revert handling. The constructor builds a SiteMenus with this panel as its listener. Once a menu
 * bar is attached, setMenus binds the Save and Revert items to a fresh Commands object shared by
 * both sections and enables Server Manager, Exit and Restart. enablePage switches between that
 * setup and the menus' disabled state, and actionPerformed routes menu picks to save, revert,
 * leaving, exit or site restart.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.AdminApplet;
import com.sun.sws.admin.comm.MimeTypesPanel;
import com.sun.sws.admin.comm.Page;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.data.Commands;
import com.sun.sws.util.Util;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import sunw.admin.avm.base.TitleMenuBar;

public class SiteMimeTypesPanel extends MimeTypesPanel implements ActionListener {

    private SiteMenus menus;

    public SiteMimeTypesPanel(Page master, int left, int top) {
        super(master, left, top);
        setRightTitle(getAdminApplet().getSiteName());
        menus = new SiteMenus(this, this.swsLocale);
        PAGE_MENULABEL = menus.WEBSITE;
    }

    public void enablePage(boolean enable) {
        super.enablePage(enable);
        if (enable) {
            // Every enable re-runs setMenus, which replaces commands with a new object and resets
            // Save and Revert to disabled.
            setMenus();
        } else {
            menus.disable();
        }
    }

    /**
     * Maps a request index to a server method name: 0 reads the site MIME settings, 1 writes them,
     * and any other index yields an empty string.
     */
    protected String getMethod(int index) {
        if (index == 0) {
            return "GetSiteMime";
        } else if (index == 1) {
            return "SetSiteMime";
        }
        return "";
    }

    public void setHelpURL(SwsAdminApplet appl) {
        appl.setHelpURL("site.mime&encoding");
    }

    public void setMenuBar(TitleMenuBar tmb) {
        // Set the menuBar on the menus object
        menus.setMenuBar(tmb);
        setMenus();
    }

    private void setMenus() {

        // Without a menu bar there are no items to bind, so this does nothing until setMenuBar
        // calls it again.
        if (! menus.isMenuBarSet()) {
            return;
        }
        MenuItem mi;
        Menu m = menus.getPageMenu();

        // Create the Commands object
        commands = new Commands();

        // Put the save and revert menu items into the commands object
        mi = m.getItem(menus.SAVE_INDEX);
        commands.setCommand(mi, Commands.SAVE);
        mi = m.getItem(menus.REVERT_INDEX);
        commands.setCommand(mi, Commands.REVERT);

        // These both start out disabled
        commands.setEnabled(Commands.SAVE, false);
        commands.setEnabled(Commands.REVERT, false);

        // Provide the sections with the createdCommand object
        mimeSection.setCommands(commands);
        encodingSection.setCommands(commands);

        // Server manager item is only offered outside the site admin applet
        if (!getAdminApplet().isSiteAdminApplet()){
            // Position 3 is SERVERMANAGER_INDEX in SiteMenus.
            mi = m.getItem(3);
            mi.setEnabled(true);
        }

        mi = m.getItem(menus.EXIT_INDEX);
        mi.setEnabled(true);

        // The Server-TitleLine Actions Menu
        m = (Menu)menus.getActionsMenu();

        // Restart server menu item
        mi = m.getItem(menus.RESTART_INDEX);
        mi.setEnabled(true);
    }

    /**
     * Handles the page menu and actions menu commands.
     */
    public void actionPerformed(ActionEvent ae) {
        // The status line is cleared and the panel is marked busy for the whole dispatch, then
        // unmarked at the end.
        Util.showStatus(this, "");
        Util.setBusy(this, true);

        Object target = ae.getSource();
        String ac = ae.getActionCommand();

        // The labels are localized, so the command string is matched through the collator against
        // the same strings the menus were built from.
        if (target == menus.getPageMenu()) {
            if (collator.equals(ac, menus.SAVE)) {
                doSave();
            } else if (collator.equals(ac, menus.REVERT)) {
                doRevert();
            } else if (collator.equals(ac, menus.SERVERMANAGER)) {
                // Leaving the page, exiting and restarting go ahead only when checkOnLeave returns
                // true.
                if (checkOnLeave()) {
                    ((AdminApplet)getAdminApplet()).returnMainChoiceToServer();
                }
            } else if (collator.equals(ac, menus.EXIT)) {
                if (checkOnLeave()) {
                    getAdminApplet().exitAdminGui();
                }
            }
        }

        else if (target == menus.getActionsMenu()) {
            if (collator.equals(ac, menus.RESTART)) {
                if (checkOnLeave()) {
                    dispatcher.restartSite(server, site);
                }
            }
        }

        Util.setBusy(this, false);
    }
}
