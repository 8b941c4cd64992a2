/*
 * Binds the site URL-alias page to the site menus and carries out their commands. The constructor
 * titles the page with the site name and creates the menus. setMenuBar and enablePage(true) both
 * lead to setMenus, which wires Save and Revert into a new Commands set for the data model and
 * enables the leave and restart items. actionPerformed shows the panel as busy while it dispatches
 * a menu event.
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
        implements ActionListener
{
    private SiteMenus		menus;

    public SiteURLAliasesPanel(Page parent, int npages, int helpindex)
    {
        super(parent, npages, helpindex);
        setRightTitle(getAdminApplet().getSiteName());
	// The menus must exist before enablePage or setMenuBar runs, since both call into them.
	menus = new SiteMenus(this, swsLocale);
	PAGE_MENULABEL = menus.WEBSITE;
    }

    public void enablePage(boolean flag)
    {
	super.enablePage(flag);
	if (flag)
	    setMenus();
	else
	    menus.disable();
    }

    /**
     * Maps a request index to a server method name: 0 gives "GetSiteMaps", 1 gives "SetSiteMaps",
     * and any other index gives an empty string.
     */
    protected String getMethod(int nth) 
    {
        if (nth == 0)
            return "GetSiteMaps";

        if (nth == 1)
            return "SetSiteMaps";

	return "";
    }

    public void setHelpURL(SwsAdminApplet applet)
    {
        applet.setHelpURL("site.alias");
    }

    public void setMenuBar(TitleMenuBar menubar)
    {
	menus.setMenuBar(menubar);
	setMenus();
    }

    private void setMenus()
    {
	// Until setMenuBar has supplied a bar this returns at once, so enablePage(true) called earlier
	// leaves the menus as they were.
	if (!menus.isMenuBarSet())
	    return;

        Menu	pageMenu = menus.getPageMenu();
	// A fresh Commands set is built on every call, so Save and Revert start disabled each time the
	// page is enabled.
	commands = new Commands();

        // page menu item positions: 0 save, 1 revert, 3 switch server, 5 exit
        commands.setCommand(pageMenu.getItem(0), Commands.SAVE);
        commands.setCommand(pageMenu.getItem(1), Commands.REVERT);
        commands.setEnabled(Commands.SAVE, false);
        commands.setEnabled(Commands.REVERT, false);

	dataModel.setCommands(commands);
	
        // The switch-server item is only enabled when the applet is not a site admin applet;
        // otherwise its state is left alone.
        if (!getAdminApplet().isSiteAdminApplet())
        {
            pageMenu.getItem(3).setEnabled(true);
        }
        pageMenu.getItem(5).setEnabled(true);

	// actions menu item 6 is restart
	Menu	actionsMenu = (Menu)menus.getActionsMenu();
	actionsMenu.getItem(6).setEnabled(true);
    }

    public void actionPerformed(ActionEvent ev)
    {
	Util.showStatus(this, "");
	Util.setBusy(this, true);

	Object	source = ev.getSource();
	String cmd = ev.getActionCommand();

	// Dispatch is on which menu fired, then on its label compared with the collator; switching
	// server, exiting and restarting go ahead only when checkOnLeave returns true.
	if (source == menus.getPageMenu())
	{
	    if (collator.equals(cmd, menus.SAVE))
		doSave();
            else if (collator.equals(cmd, menus.REVERT))
                doRevert();
	    else if (collator.equals(cmd, menus.SERVERMANAGER))
	    {
		if (checkOnLeave())
		    ((AdminApplet)(Object)getAdminApplet()).returnMainChoiceToServer();
	    }
            else if (collator.equals(cmd, menus.EXIT))
	    {
		if (checkOnLeave())
		    getAdminApplet().exitAdminGui();
	    }

	}
        else if (source == menus.getActionsMenu())
	{
	    if (collator.equals(cmd, menus.RESTART))
	    {
		if (checkOnLeave())
		    dispatcher.restartSite(server, site);
	    }
	}
        Util.setBusy(this, false);
	return;
    }

}
