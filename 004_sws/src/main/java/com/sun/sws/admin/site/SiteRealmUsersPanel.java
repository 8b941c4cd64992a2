/*
 * Site-level realm users page: gives RealmUsersPanel the site protocol method names (0 for
 * GetSiteRealmUsers, 1 for SetSiteRealmUsers, any other value an empty string) and help keys, and
 * wires up the site menus. Enabling the page sets up the Page and Actions menus; disabling it
 * disables them. Menu actions cover going to the server manager, exiting and restarting the site,
 * each only after checkOnLeave returns true.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.AdminApplet;
import com.sun.sws.admin.comm.RealmUsersPanel;
import com.sun.sws.admin.comm.RealmsPage;
import com.sun.sws.util.Util;

import java.awt.Menu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import sunw.admin.avm.base.TitleMenuBar;

public class SiteRealmUsersPanel extends RealmUsersPanel implements ActionListener {
    
    private SiteMenus menus;

    public SiteRealmUsersPanel(RealmsPage parent, int fillWidth, int fillHeight) {
	super(parent, fillWidth, fillHeight);
	setRightTitle(getAdminApplet().getSiteName());
	menus = new SiteMenus(this, swsLocale);
    }    
    
    public void enablePage(boolean enabled) {
	super.enablePage(enabled);
	if (enabled)
	    setMenus();
	else	
	    menus.disable();
    }

    protected String getRealmUsersMethod(int method) {
	if (method == 0) 
	    return "GetSiteRealmUsers";
	else if (method == 1)
	    return "SetSiteRealmUsers";
	return "";
    }

    protected String getHelpKey() {
	return "site.realms.users";
    }

    protected String getDialogHelpKey() {
	return "realm.users.add.edit";
    }


    /**
     * Menu setting, enabling/disabling and implementation.
     */

    public void setMenuBar(TitleMenuBar menuBar) {
	menus.setMenuBar(menuBar);
	setMenus();
    }

    private void setMenus(){
	// The menus cannot be touched before setMenuBar supplies a menu bar, so this returns early
	// until then.
	if (!menus.isMenuBarSet())
	    return;

	// Page menu
	Menu pageMenu = menus.getPageMenu();
	// Page item 3 is enabled only outside a site admin applet, while Page item 5 and Actions item
	// 6 are always enabled.
	if (!getAdminApplet().isSiteAdminApplet())
	    pageMenu.getItem(3).setEnabled(true);
	pageMenu.getItem(5).setEnabled(true);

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
	    if (collator.equals(action, menus.SERVERMANAGER)) {
		if (checkOnLeave()) 
		    ((AdminApplet) getAdminApplet()).returnMainChoiceToServer();
	    } else if (collator.equals(action, menus.EXIT)) {
		if (checkOnLeave())
		    getAdminApplet().exitAdminGui();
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
