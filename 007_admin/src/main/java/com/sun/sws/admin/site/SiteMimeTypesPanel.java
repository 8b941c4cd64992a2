/*
 * Site-level form of the shared MIME types page. The parent class supplies the mime and encoding
 * sections, the load, save and revert logic, and fields such as collator, dispatcher, server and
 * site. This class adds the site menus, the site help topic and the request names returned by
 * getMethod. actionPerformed sends Save and Revert to the inherited doSave and doRevert, and it
 * guards leaving, exiting and restarting with checkOnLeave.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.AdminApplet;
import com.sun.sws.admin.comm.MimeTypesPanel;
import com.sun.sws.admin.comm.Page;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.data.Commands;
import com.sun.sws.util.Util;

import java.awt.Menu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import sunw.admin.avm.base.TitleMenuBar;

public class SiteMimeTypesPanel extends MimeTypesPanel
        implements ActionListener
{
    private SiteMenus menus;

    public SiteMimeTypesPanel(Page parent, int xgap, int ygap)
    {
        super(parent, xgap, ygap);

        setRightTitle(getAdminApplet().getSiteName());

        menus = new SiteMenus(this, swsLocale);
        // Sets the inherited page menu label to the site menu's label.
        PAGE_MENULABEL = menus.WEBSITE;
    }

    public void enablePage(boolean enable)
    {
        // The parent's enabling runs first, then the site menus are rebuilt or turned off.
        super.enablePage(enable);
        if (enable == true)
            setMenus();
        else
            menus.disable();
    }

    /**
     * Maps a request type to a name: 0 gives GetSiteMime, 1 gives SetSiteMime, and any other
     * value, such as 2, gives an empty string.
     */
    protected String getMethod(int type)
    {
        String ret = "";
        if (type == 0)
            ret = "GetSiteMime";
        else if (type == 1)
            ret = "SetSiteMime";
        return ret;
    }

    public void setHelpURL(SwsAdminApplet appl)
    {
        appl.setHelpURL("site.mime&encoding");
    }

    public void setMenuBar(TitleMenuBar menubar)
    {
        menus.setMenuBar(menubar);
        setMenus();
    }

    /**
     * Uses the same menu layout as the other site pages; Save and Revert start off and are shared
     * by the inherited mime and encoding sections.
     */
    private void setMenus()
    {
        if (!menus.isMenuBarSet())
            return;
        Menu pageMenu = menus.getPageMenu();

        commands = new Commands();
        commands.setCommand(pageMenu.getItem(0), Commands.SAVE);
        commands.setCommand(pageMenu.getItem(1), Commands.REVERT);
        commands.setEnabled(Commands.SAVE, false);
        commands.setEnabled(Commands.REVERT, false);

        mimeSection.setCommands(commands);
        encodingSection.setCommands(commands);

        // Item 3 is enabled only outside a site-admin applet.
        if (! getAdminApplet().isSiteAdminApplet())
            pageMenu.getItem(3).setEnabled(true);
        pageMenu.getItem(5).setEnabled(true);
        Menu actionsMenu = (Menu) menus.getActionsMenu();
        actionsMenu.getItem(6).setEnabled(true);
    }

    public void actionPerformed(ActionEvent ev)
    {
        // Busy is turned off at the end whichever branch runs.
        Util.showStatus(this, "");
        Util.setBusy(this, true);

        Object source = ev.getSource();
        String action = ev.getActionCommand();

        if (source == menus.getPageMenu())
        {
            if (collator.equals(action, menus.SAVE))
            {
                doSave();
            }
            else if (collator.equals(action, menus.REVERT))
            {
                doRevert();
            }
            else if (collator.equals(action, menus.SERVERMANAGER))
            {
                // Navigation, exit and restart go ahead only when checkOnLeave returns true.
                if (checkOnLeave())
                    ((AdminApplet) getAdminApplet()).returnMainChoiceToServer();
            }
            else if (collator.equals(action, menus.EXIT))
            {
                if (checkOnLeave())
                    getAdminApplet().exitAdminGui();
            }
        }
        else if (source == menus.getActionsMenu())
        {
            if (collator.equals(action, menus.RESTART))
            {
                if (checkOnLeave())
                {
                    dispatcher.restartSite(server, site);
                }
            }
        }
     
        Util.setBusy(this, false);
    }

}
