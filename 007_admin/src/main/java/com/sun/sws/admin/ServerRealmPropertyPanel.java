/*
 * A realm properties panel for the administration server that fills the superclass hooks with
 * request names for realm properties, realms and realm groups, plus a help key. It also wires the
 * server menus. Save, Revert and the realm edit item go to the superclass, and Restart Server goes
 * to the dispatcher. Each request-name hook gives the Get request for mode 0, the Set request for
 * mode 1 and an empty string otherwise.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.RealmPropertyPanel;
import com.sun.sws.admin.comm.RealmsPage;
import com.sun.sws.admin.data.Commands;
import com.sun.sws.util.Util;

import java.awt.Menu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import sunw.admin.avm.base.TitleMenuBar;

public class ServerRealmPropertyPanel 
	extends RealmPropertyPanel implements ActionListener {

    public ServerRealmPropertyPanel(RealmsPage parent, int width, int height) {
	super(parent, width, height);
	// The menus and realmEditString initializers have already run once super returns, so menus is
	// set by this line.
	PAGE_MENULABEL = menus.WEBSERVER;
    }

    private ServerMenus menus = new ServerMenus(this, swsLocale);
    /**
     * Tracks the label of Edit menu item 11, which actionPerformed matches to start a realm edit.
     */
    private String realmEditString = menus.EDITREALM;

    public void enablePage(boolean enabled) {
	super.enablePage(enabled);

	if(enabled)
	    setMenus();
	else
	    menus.disable();
    } 

    /**
     * With a realm selected, the "menu.{0} realm" resource pattern is filled with the realm name,
     * for example a realm "default" gives that pattern with "default" in place of {0}, and item 11
     * is enabled. With no realm, the item shows the default label and is disabled.
     */
    public void enableMenuItems() {
        if(menus.isMenuBarSet() == false) return;
                                                                                
        Menu editMenu = menus.getEditMenu();
 
        if(realm != null) {
            realmEditString = new MessageFormat(
		realmResource.getString("menu.{0} realm")).format(
		new Object[] {realm});
            editMenu.getItem(11).setLabel(realmEditString);
            editMenu.getItem(11).setEnabled(true);
        } else {
            realmEditString = menus.EDITREALM;
            editMenu.getItem(11).setLabel(realmEditString);
            editMenu.getItem(11).setEnabled(false);
        }
    }

    protected String getRealmPropertiesMethod(int mode) {
	if(mode == 0)
	    return "GetAdminRealmProperties";
	else if(mode == 1)
	    return "SetAdminRealmProperties";

	return "";
    }

    protected String getRealmsMethod(int mode) {
	if(mode == 0)
	    return "GetAdminRealms";
	else if(mode == 1)
	    return "SetAdminRealms";

	return "";
    }

    protected String getRealmGroupsMethod(int mode) {
	if(mode == 0)
	    return "GetAdminRealmGroups";
	else if(mode == 1)
	    return "SetAdminRealmGroups";

	return "";
    }

    protected String getHelpKey() {
	return "admin.realms.properties";
    }

    public void setMenuBar(TitleMenuBar menubar) {
	menus.setMenuBar(menubar);
	setMenus();
    }

    /**
     * Builds a fresh Commands object binding page items 0 and 1 as Save and Revert, both disabled
     * at first, and gives it to both sections so their edits can re-enable it.
     */
    private void setMenus() {

	if(menus.isMenuBarSet() == false) return;

	Menu pageMenu = menus.getPageMenu();
	commands = new Commands();
	commands.setCommand(pageMenu.getItem(0), Commands.SAVE);
	commands.setCommand(pageMenu.getItem(1), Commands.REVERT);
	commands.setEnabled(Commands.SAVE, false);
	commands.setEnabled(Commands.REVERT, false);

	identitySection.setCommands(commands);
	adminSection.setCommands(commands);

	pageMenu.getItem(5).setEnabled(true);		// Exit
	enableMenuItems();

	Menu actionsMenu = menus.getActionsMenu();
        actionsMenu.getItem(2).setEnabled(true);        // Restart Server
    }

    public void actionPerformed(ActionEvent ae) {

	Util.setBusy(this, true);
	Util.showStatus(this, "");

	String argStr = ae.getActionCommand();

	if(ae.getSource() == menus.getPageMenu()) {
	    if(collator.equals(argStr, menus.SAVE)) {
		doRealmSave();	
	    } else if(collator.equals(argStr, menus.REVERT)) {
		doRealmRevert();
	    } else if(collator.equals(argStr, menus.EXIT)) {
		if(checkOnLeave()) {
		    AdminApplet applet = (AdminApplet)getAdminApplet();
		    applet.exitAdminGui();
		}
	    }
	} else if(ae.getSource() == menus.getEditMenu()) {
	    // The match uses the label that enableMenuItems last set, and the edit runs only if the
	    // page may be left.
	    if(collator.equals(argStr, realmEditString)) {
		if(checkOnLeave()) doRealmEdit();	
	    }
	} else if(ae.getSource() == menus.getActionsMenu()) {
	    if(collator.equals(argStr, menus.RESTART)) {
		if(checkOnLeave()) dispatcher.restartAdminServer(server);
	    }
	}

	Util.setBusy(this, false);
    }
}
