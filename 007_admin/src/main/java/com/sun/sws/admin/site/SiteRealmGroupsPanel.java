/*
 * Site-scoped realm groups panel: it reuses the shared realm groups panel, supplies the site-level
 * get and set command names for groups, group members and users, and wires up the site menu bar.
 * Menu items are enabled only once setMenuBar has attached a menu bar and the page is enabled;
 * disabling the page disables them through SiteMenus. actionPerformed matches each command label
 * with the locale collator and sends return-to-server, exit and restart through checkOnLeave
 * first.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.AdminApplet;
import com.sun.sws.admin.comm.RealmGroupsPanel;
import com.sun.sws.admin.comm.RealmsPage;
import com.sun.sws.util.Util;

import java.awt.Menu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import sunw.admin.avm.base.TitleMenuBar;

public class SiteRealmGroupsPanel extends RealmGroupsPanel implements ActionListener {

    private SiteMenus menus;
    
    public SiteRealmGroupsPanel(RealmsPage parent, int w, int h) {
	
	super(parent, w, h);
	// set panel title for site realms
	setRightTitle(getAdminApplet().getSiteName());
	// Created once per panel; enablePage, setMenus and actionPerformed all rely on it being
	// non-null.
	menus = new SiteMenus(this, swsLocale);
    }
    public void enablePage(boolean enable) {
	super.enablePage(enable);
	if(enable) {
	    setMenus();
	}
	else {
	    menus.disable();
	}
    }    
    // 0 = get command, 1 = set command
    protected String getRealmGroupsMethod(int i) {

	// Index 0 gives the get command and 1 the set command; any other index yields an empty string.
	if (i == 0)
	    return "GetSiteRealmGroups";
	if (i == 1)
	    return "SetSiteRealmGroups";
	return "";
    }    
    
    protected String getRealmGroupMembersMethod(int i) {
	if (i == 0)
	    return "GetSiteRealmGroupMembers";
	if (i == 1)
	    return "SetSiteRealmGroupMembers";
	return "";
    }

    protected String getRealmUsersMethod(int i) {
	if (i == 0)
	    return "GetSiteRealmUsers";
	if (i == 1)
	    return "SetSiteRealmUsers";
	return "";
    }    
    protected String getHelpKey() {
	return "site.realms.group";
    }
    protected String getDialogHelpKey() {
	return "realm.groups.add.edit";
    }
    /** Set menus */
    public void setMenuBar(TitleMenuBar menuBar) {
	
	menus.setMenuBar(menuBar);
	setMenus();
    }

    /** Enable page-specific menus */
    private void setMenus() {
	
	// With no menu bar there are no items to enable, so this does nothing until setMenuBar has
	// run.
	if(!menus.isMenuBarSet())
	    return;
	Menu pageMenu = menus.getPageMenu();
	Menu actionsMenu = (Menu) menus.getActionsMenu();

	// Enable Server Manager menu item if launched from Server
	if(!getAdminApplet().isSiteAdminApplet()) {
            pageMenu.getItem(3).setEnabled(true);
        }
	pageMenu.getItem(5).setEnabled(true);
	actionsMenu.getItem(6).setEnabled(true);
    }
    
  // ActionListener interface
  public void actionPerformed(ActionEvent e) {

    // The panel stays busy until the last line, and the status line is cleared before each command
    // is handled.
    Util.setBusy(this, true);
    Util.showStatus(this, "");
	
    String cmd = e.getActionCommand();
    
    if (e.getSource() == menus.getPageMenu()) {
      if (collator.equals(cmd, menus.SERVERMANAGER)) {
        // If checkOnLeave returns false the page is kept and nothing else happens.
        if(checkOnLeave())
          ((AdminApplet)getAdminApplet()).returnMainChoiceToServer();
      }
      else if (collator.equals(cmd, menus.EXIT)) {
        if(checkOnLeave())
	    getAdminApplet().exitAdminGui();
      }
    }
    else if (e.getSource() == menus.getActionsMenu()) {
      if (collator.equals(cmd, menus.RESTART)) {
        if (checkOnLeave())
          dispatcher.restartSite(server, site);
      }
    }
    Util.setBusy(this, false);    
  }
}
