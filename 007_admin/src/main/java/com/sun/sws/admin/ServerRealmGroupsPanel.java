/*
 * A realm groups panel for the administration server that fills the superclass hooks with request
 * names for groups, group members and users, plus help keys. It also handles Exit and Restart from
 * the server menus. Each request-name hook gives the Get request for mode 0, the Set request for
 * mode 1 and an empty string for any other mode.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.RealmGroupsPanel;
import com.sun.sws.admin.comm.RealmsPage;
import com.sun.sws.util.Util;

import java.awt.Menu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import sunw.admin.avm.base.TitleMenuBar;

public class ServerRealmGroupsPanel 
	extends RealmGroupsPanel implements ActionListener {

    public ServerRealmGroupsPanel(RealmsPage parent, int width, int height) {
	super(parent, width, height);
    }

    /**
     * This initializer runs after the superclass constructor returns and uses the inherited
     * swsLocale.
     */
    private ServerMenus menus = new ServerMenus(this, swsLocale);

    public void enablePage(boolean enabled) {
	super.enablePage(enabled);

	if(enabled)
	    setMenus();
	else
	    menus.disable();
    } 

    protected String getRealmGroupsMethod(int mode) {
	if(mode == 0) 
	    return "GetAdminRealmGroups";
	else if(mode == 1) 
	    return "SetAdminRealmGroups";

	return "";
    }

    protected String getRealmGroupMembersMethod(int mode) {
	if(mode == 0) 
	    return "GetAdminRealmGroupMembers";
	else if(mode == 1) 
	    return "SetAdminRealmGroupMembers";

	return "";
    }

    protected String getRealmUsersMethod(int mode) {
	if(mode == 0) 
	    return "GetAdminRealmUsers";
	else if(mode == 1) 
	    return "SetAdminRealmUsers";

	return "";
    }

    protected String getHelpKey() {
	return "admin.realms.group";
    }

    protected String getDialogHelpKey() {
	return "realm.groups.add.edit";
    }

    public void setMenuBar(TitleMenuBar menubar) {
	menus.setMenuBar(menubar);
	setMenus();
    }

    /**
     * Only Exit and Restart Server are enabled here, and only after a menu bar has been set.
     */
    private void setMenus() {

	if(menus.isMenuBarSet() == false) return;

	Menu pageMenu = menus.getPageMenu();
	pageMenu.getItem(5).setEnabled(true);		// Exit

	Menu actionsMenu = menus.getActionsMenu();
	actionsMenu.getItem(2).setEnabled(true);	// Restart Server
    }

    public void actionPerformed(ActionEvent ae) {

	Util.setBusy(this, true);
	Util.showStatus(this, "");

	String argStr = ae.getActionCommand();

	if(ae.getSource() == menus.getPageMenu()) {
	    if(collator.equals(argStr, menus.EXIT)) {
		if(checkOnLeave()) {
		    AdminApplet applet = (AdminApplet)getAdminApplet();
		    applet.exitAdminGui();
		}
	    }
	} else if(ae.getSource() == menus.getActionsMenu()) {
	    if(collator.equals(argStr, menus.RESTART)) {
		// Restarting first asks to leave the page, so unsaved changes are saved or reverted before
		// the restart.
		if(checkOnLeave()) dispatcher.restartAdminServer(server);
	    }
	}

	Util.setBusy(this, false);
    }
}
