/*
 * Site-level realm properties page: supplies site protocol method names and a help key to
 * RealmPropertyPanel and maps the site menus onto its realm operations. Page menu Save and Revert
 * go to doRealmSave and doRealmRevert, the Edit menu creates, deletes or edits realms, and the
 * Actions menu restarts the site. Edit menu item 2 carries the current realm name, so
 * enableMenuItems keeps realmEditString and that label in step for actionPerformed to recognize
 * the edit command.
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
     * Label of Edit menu item 2 and also the command string matched for it in actionPerformed.
     */
    private String realmEditString;
    private final String ellipses = "...";

    public SiteRealmPropertyPanel(RealmsPage parent, int fillWidth, int fillHeight) {
	super(parent, fillWidth, fillHeight);
	setRightTitle(getAdminApplet().getSiteName());
	menus = new SiteMenus(this, swsLocale);
	realmEditString = menus.EDITREALM;
	// The superclass page menu label is set to the site menus' web site label.
	PAGE_MENULABEL = menus.WEBSITE;
    }    
    
    public void enablePage(boolean enabled) {
	super.enablePage(enabled);
	if (enabled)
	    setMenus();
	else	
	    menus.disable();
    }

    public void enableMenuItems() {
	if (!menus.isMenuBarSet())
	    return;
	Vector realms = ((SecurityRealmsPage)parent).getRealms();
	Menu editMenu = menus.getEditMenu();
	// With a realm selected the label is its name plus ellipses, so a realm named docs gives
	// "docs..."; with none it falls back to the generic edit-realm label.
	if (realm != null)
	    realmEditString = realm + ellipses;
	else
	    realmEditString = menus.EDITREALM;
	editMenu.getItem(2).setLabel(realmEditString);
	// Item 0 is always enabled; items 1 and 2 only when the parent page lists at least one realm,
	// so a null or empty list disables them.
	editMenu.getItem(0).setEnabled(true);
	if (realms != null && realms.size() > 0) {
	    editMenu.getItem(1).setEnabled(true);
	    editMenu.getItem(2).setEnabled(true);
	}
	else {
	    editMenu.getItem(1).setEnabled(false);
	    editMenu.getItem(2).setEnabled(false);
	}
    }

    protected String getRealmPropertiesMethod(int method) {
	if (method == 0) 
	    return "GetSiteRealmProperties";
	else if (method == 1)
	    return "SetSiteRealmProperties";
	return "";
    }

    protected String getRealmsMethod(int method) {
	if (method == 0) 
	    return "GetSiteRealms";
	else if (method == 1)
	    return "SetSiteRealms";
	return "";
    }

    protected String getRealmGroupsMethod(int method) {
	if (method == 0) 
	    return "GetSiteRealmGroups";
	else if (method == 1)
	    return "SetSiteRealmGroups";
	return "";
    }

    protected String getHelpKey() {
	return "site.realms.properties";
    }

    /**
     * Menu setting, enabling/disabling and implementation.
     */

    public void setMenuBar(TitleMenuBar menuBar) {
	menus.setMenuBar(menuBar);
	setMenus();
    }

    private void setMenus(){
	if (!menus.isMenuBarSet())
	    return;

	// Page menu
	Menu pageMenu = menus.getPageMenu();
	if (!getAdminApplet().isSiteAdminApplet())
	    pageMenu.getItem(3).setEnabled(true);
	pageMenu.getItem(5).setEnabled(true);
	
	// Save and Revert are bound to a new Commands object shared by the identity and admin
	// sections, and both start disabled.
	commands = new Commands();
	commands.setCommand(pageMenu.getItem(0), Commands.SAVE);
	commands.setCommand(pageMenu.getItem(1), Commands.REVERT);
	commands.setEnabled(Commands.SAVE, false);
	commands.setEnabled(Commands.REVERT, false);
	identitySection.setCommands(commands);
	adminSection.setCommands(commands);

	// Edit menu
	enableMenuItems();

	// Actions menu:
	Menu actionsMenu = (Menu) menus.getActionsMenu();
	actionsMenu.getItem(6).setEnabled(true);
    }

    public void actionPerformed(ActionEvent ae) {
	Util.setBusy(this, true);
	Util.showStatus(this, "");
	String action = ae.getActionCommand();

	if (ae.getSource() == menus.getPageMenu()) {
	    // PAGE MENU:
	    if (collator.equals(action, menus.SAVE)) {
		doRealmSave();
	    } else if (collator.equals(action, menus.REVERT)) {
		doRealmRevert();
	    } else if (collator.equals(action, menus.SERVERMANAGER)) {
		if (checkOnLeave())
		    ((AdminApplet) getAdminApplet()).returnMainChoiceToServer();
	    } else if (collator.equals(action, menus.EXIT)) {
		if (checkOnLeave())
		    getAdminApplet().exitAdminGui();
	    }
	} else if (ae.getSource() == menus.getEditMenu()) {
	     // After a create or delete the Edit menu is refreshed, since the realm list and selected
	     // realm feed its enabled states and label.
	     if (collator.equals(action, menus.CREATEREALM)) {
		 if (checkOnLeave()) {
		     doRealmCreate();
		     enableMenuItems();
		 }
	    } else if (collator.equals(action, menus.DELETEREALM)) {
		if (checkOnLeave()) {
		    doRealmDelete();
		    enableMenuItems();
		}
	    } else if (collator.equals(action, realmEditString)) {
		if (checkOnLeave())
		    doRealmEdit();
	    }
	} else if (ae.getSource() == menus.getActionsMenu()) {
	    // ACTIONS MENU:
	    if (collator.equals(action, menus.RESTART)) {
		if (checkOnLeave())
		    dispatcher.restartSite(server, site);
	    }
	}
	Util.setBusy(this, false);
    }
}
