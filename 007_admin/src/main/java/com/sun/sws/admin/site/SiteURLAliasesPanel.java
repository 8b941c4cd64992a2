/*
 * Site-level URL alias page built on URLAliasesPanel. It supplies the site's "GetSiteMaps" and
 * "SetSiteMaps" method names through getMethod and adds site menus whose save and revert items are
 * bound to the data model. Page menu commands call the base class's doSave and doRevert, and
 * navigation, exit and restart all require checkOnLeave to pass.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.AdminApplet;
import com.sun.sws.admin.comm.Page;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.comm.URLAliasesPanel;
import com.sun.sws.admin.data.Commands;
import com.sun.sws.util.Util;

import java.awt.Menu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import sunw.admin.avm.base.TitleMenuBar;

public class SiteURLAliasesPanel extends URLAliasesPanel 
                             implements ActionListener {

    private SiteMenus menus;

    public SiteURLAliasesPanel(Page parent, int hgap, int vgap) {
        super(parent, hgap, vgap);

        setRightTitle(getAdminApplet().getSiteName());
        menus = new SiteMenus(this, swsLocale);
        // Sets the inherited page menu label to the site menu's WEBSITE label.
        PAGE_MENULABEL = menus.WEBSITE;
    }

    /**
     * Enabling rebinds the menu commands; disabling turns off all site menus.
     */
    public void enablePage(boolean enable) {
        super.enablePage(enable);
        if (enable) {
            setMenus();
        } else {
            menus.disable();
        }
    }

    /**
     * Type 0 gives the fetch method and type 1 the store method; any other value gives an empty
     * string.
     */
    protected String getMethod(int type) {
        if (type == 0) {
            return "GetSiteMaps";
        } else if (type == 1) {
            return "SetSiteMaps";
        } else {
            return "";
        }
    }

    public void setHelpURL(SwsAdminApplet applet) {
        applet.setHelpURL("site.alias");
    }
    
    public void setMenuBar(TitleMenuBar menubar) {
        menus.setMenuBar(menubar);
        setMenus();
    }

    /**
     * Runs only once a menu bar is set. It binds page items 0 and 1 to SAVE and REVERT, starts
     * both disabled and gives the commands to the data model.
     */
    private void setMenus() {
        if (!menus.isMenuBarSet()) return;

        Menu pageMenu = menus.getPageMenu();
        commands = new Commands();
        commands.setCommand(pageMenu.getItem(0), Commands.SAVE);
        commands.setCommand(pageMenu.getItem(1), Commands.REVERT);
        commands.setEnabled(Commands.SAVE, false);
        commands.setEnabled(Commands.REVERT, false);
        dataModel.setCommands(commands);
        if (!getAdminApplet().isSiteAdminApplet())
            pageMenu.getItem(3).setEnabled(true); 
        pageMenu.getItem(5).setEnabled(true); 

        Menu actionsMenu = (Menu)menus.getActionsMenu();
        actionsMenu.getItem(6).setEnabled(true); 
    }

    /**
     * The status label is cleared before the busy cursor is set, and busy is cleared after the
     * command has run.
     */
    public void actionPerformed(ActionEvent e) {

        //clear the status label
        Util.showStatus(this, "");
        Util.setBusy(this, true);

        Object source = e.getSource();
        String command = e.getActionCommand();

        if (source == menus.getPageMenu()) {

            if (collator.equals(command, menus.SAVE)) {

                doSave();
            } else if (collator.equals(command, menus.REVERT)) {

                doRevert();
            } else if (collator.equals(command, menus.SERVERMANAGER)) {

                if (checkOnLeave())
                    ((AdminApplet)getAdminApplet()).returnMainChoiceToServer();
            } else if (collator.equals(command, menus.EXIT)) {

                if (checkOnLeave()) 
                    getAdminApplet().exitAdminGui(); 
            }

        } else if (source == menus.getActionsMenu()) {

            // The restart runs only when checkOnLeave allows leaving the page.
            if (collator.equals(command, menus.RESTART)) {
                if (checkOnLeave())
                    dispatcher.restartSite(server, site);
            }
        }

        Util.setBusy(this, false);
    }
}
