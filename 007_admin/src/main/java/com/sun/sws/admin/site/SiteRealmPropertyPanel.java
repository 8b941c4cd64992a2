/*
 * Site-scoped realm property panel: it gives the shared realm property panel the site get and set
 * command names for realm properties, realms and realm groups, and drives the site menus. setMenus
 * binds the Save and Revert page items to a fresh Commands object, hands it to the identity and
 * admin sections, and then calls enableMenuItems. enableMenuItems relabels the edit-realm item
 * from the current realm, and actionPerformed matches against that same label, so the label must
 * be refreshed before an edit command can be recognised.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.AdminApplet;
import com.sun.sws.admin.comm.RealmPropertyPanel;
import com.sun.sws.admin.comm.RealmsPage;
import com.sun.sws.admin.comm.SecurityRealmsPage;
import com.sun.sws.admin.data.Commands;
import com.sun.sws.util.Util;

import java.awt.Menu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import sunw.admin.avm.base.TitleMenuBar;

public class SiteRealmPropertyPanel extends RealmPropertyPanel implements ActionListener { 

    private SiteMenus menus;
    /**
     * Label of Edit menu item 2 and also the command string matched for editing; it starts as the
     * generic edit label.
     */
    private String realmEditString;
    private final String ellipses = "...";
    
    public SiteRealmPropertyPanel(RealmsPage parent, int w, int h) {

	super(parent, w, h);
	// set panel title for site realms
	setRightTitle(getAdminApplet().getSiteName());
	menus = new SiteMenus(this, swsLocale);
	realmEditString = menus.EDITREALM;
	// Sets the page menu label to the site label for this panel.
	PAGE_MENULABEL = menus.WEBSITE;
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
    public void enableMenuItems() {

	if(!menus.isMenuBarSet())
	    return;
	// The cast requires the parent page to be a SecurityRealmsPage; its realm list decides whether
	// items 1 and 2 are offered.
	Vector v = ((SecurityRealmsPage)parent).getRealms();	
	Menu editMenu = menus.getEditMenu();
	if(realm != null) {
	    // For a current realm named staff the item reads staff...; with no realm it falls back to
	    // the generic edit label.
	    realmEditString = realm + ellipses;
	}
	else {
	    realmEditString = menus.EDITREALM;
	}
	editMenu.getItem(2).setLabel(realmEditString);
	editMenu.getItem(0).setEnabled(true);
	// Item 0 is always enabled, but items 1 and 2 need at least one realm, so a null or empty list
	// disables both.
	if(v != null && v.size() > 0) {
	    editMenu.getItem(1).setEnabled(true);
	    editMenu.getItem(2).setEnabled(true);
	}
	else {
	    editMenu.getItem(1).setEnabled(false);
	    editMenu.getItem(2).setEnabled(false);
	}
    }    

    //---------------------------------------------------------------------
    //
    //							Commands
    //
    //---------------------------------------------------------------------
    // 0 = get command, 1 = set command
    protected String getRealmPropertiesMethod(int i) {

	if (i == 0)
	    return "GetSiteRealmProperties";
	if (i == 1)
	    return "SetSiteRealmProperties";
	return "";
    }
    protected String getRealmsMethod(int i) {
	if (i == 0)
	    return "GetSiteRealms";
	if (i == 1)
	    return "SetSiteRealms";
	return "";
    }
    protected String getRealmGroupsMethod(int i) {
	if (i == 0)
	    return "GetSiteRealmGroups";
	if (i == 1)
	    return "SetSiteRealmGroups";
	return "";
    }    
    
    protected String getHelpKey() {
	return "site.realms.properties";
    }
    
    /** Set menus */
    public void setMenuBar(TitleMenuBar menuBar) {
	
	menus.setMenuBar(menuBar);
	setMenus();
    }

    /** Enable page-specific menus */
    private void setMenus() {
	
	if(!menus.isMenuBarSet())
	    return;
	Menu pageMenu = menus.getPageMenu();
	Menu actionsMenu = (Menu) menus.getActionsMenu();

	// Enable Server Manager menu item if launched from Server
	if(!getAdminApplet().isSiteAdminApplet()) {
            pageMenu.getItem(3).setEnabled(true);
        }
	pageMenu.getItem(5).setEnabled(true);
	
	// A new Commands object is built on every call, replacing the one the sections held before;
	// Save and Revert start disabled.
	commands = new Commands();
	// Bind Save/Revert, initially disabled
	commands.setCommand(pageMenu.getItem(0), Commands.SAVE);
	commands.setCommand(pageMenu.getItem(1), Commands.REVERT);
	commands.setEnabled(Commands.SAVE, false);
	commands.setEnabled(Commands.REVERT, false);
	identitySection.setCommands(commands);	
	adminSection.setCommands(commands);
	// Refreshes the edit items so the realm label is current before any edit command arrives.
	enableMenuItems();    
	actionsMenu.getItem(6).setEnabled(true);
    }
    
  // ActionListener interface
  public void actionPerformed(ActionEvent e) {

    Util.setBusy(this, true);
    Util.showStatus(this, "");
	
    String cmd = e.getActionCommand();
    
    if (e.getSource() == menus.getPageMenu()) {
      if (collator.equals(cmd, menus.SAVE)) {
        doRealmSave();
      }
      else if (collator.equals(cmd, menus.REVERT)) {
        doRealmRevert();
      }
      else if (collator.equals(cmd, menus.SERVERMANAGER)) {
        if(checkOnLeave())
          ((AdminApplet)getAdminApplet()).returnMainChoiceToServer();
      }
      else if (collator.equals(cmd, menus.EXIT)) {
        if(checkOnLeave())
	    getAdminApplet().exitAdminGui();
      }
    }
    else if (e.getSource() == menus.getEditMenu()) {
      if (collator.equals(cmd, menus.CREATEREALM)) {
        if(checkOnLeave()) {
          doRealmCreate();
          // Create and delete can change the realm list, so the edit items are re-evaluated after
          // each.
          enableMenuItems();
        }
      }
      else if (collator.equals(cmd, menus.DELETEREALM)) {
        if(checkOnLeave()) {
          doRealmDelete();
            enableMenuItems();
        }
      }
      else if (collator.equals(cmd, realmEditString)) {
        if(checkOnLeave())
          doRealmEdit();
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
