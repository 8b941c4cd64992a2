/*
 * Specializes the shared ACL property panel for the admin server's own access list. It builds a
 * server menu with save, revert and restart entries and routes that menu's actions to the
 * inherited save and revert logic or to the parent page's restart. It also supplies the remote
 * method names used to read and write ACL and realm data. serverMenu is assigned only in
 * makeSelectedMenu, and setSelectedMenu dereferences it without a null check.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.AclPermissions;
import com.sun.sws.admin.comm.AclPropertyPanel;
import com.sun.sws.admin.comm.AdminHelp;
import com.sun.sws.admin.comm.ServerProperties;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.util.Util;

import java.awt.Font;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import sunw.admin.avm.base.AvmMenu;
import sunw.admin.avm.base.TitleMenuBar;

public class AdminAclPropertyPanel extends AclPropertyPanel implements ActionListener {
    private final String[] viewMenuList  = {
    };

    private String RESTART = ServerProperties.RESTART;
    /**
     * The "|" entries are passed to makeAvmMenu as-is, along with the labels; RESTART is compared
     * against the action command in actionPerformed.
     */
    private final String[] serverMenuList  = {
        SAVE, // menu item labels
        REVERT,
        "|",
		RESTART,
        "|"
    };

    private AvmMenu viewMenu;
    private AvmMenu serverMenu;

    public AdminAclPropertyPanel(AdminServerPage parent, int ntabs, int buttonPos) {
	super(parent, ntabs, buttonPos);
		// disable security advanced button for admin server acl page
	settingSection.disableAdvancedButton();
	selectedMenuLabel = SwsAdminApplet.SERVER;
    }

    public void enablePage(boolean status) {
	setEnabled(status);
	// serverMenu stays null until makeSelectedMenu has run, so enabling before the menu exists
	// only changes the panel itself.
	if (serverMenu != null) {
	    serverMenu.setEnabled(status);
	}
    }

    public void setHelpURL(SwsAdminApplet applet) {
       	String key = AdminHelp.getHelpURL(getAdminApplet(), "admin.acl");
        applet.setHelpURL(key);
    }

    public void setCreateMenu(TitleMenuBar menuBar) {
	menuBar.setCreateMenu(null);
    }

    public void setViewMenu(TitleMenuBar menuBar) {
	menuBar.setViewMenu(null);
    }

    protected AvmMenu makeSelectedMenu() {
	serverMenu = SwsAdminApplet.makeAvmMenu(serverMenuList);
	((MenuItem)serverMenu).addActionListener(this);
	return serverMenu;
    }

    public void setSelectedMenu(TitleMenuBar menuBar) {  // override
	super.setSelectedMenu(menuBar);
	serverMenu.setTitle(selectedMenuLabel);
	serverMenu.setEnabled(isEnabled());
    }

    public void actionPerformed(ActionEvent evt) {
	Util.setBusy(this, true);
	Util.showStatus(this, "");
	String label = evt.getActionCommand();
	Object source = evt.getSource();
	// Only events whose source is serverMenu are acted on; any other event just toggles the busy
	// state on and off.
	if (source == serverMenu) {
	    if (collator.equals(label, SAVE)) {
		doSave();
	    } else if (collator.equals(label, REVERT)) {
		doRevert();
	    } else if (collator.equals(label, RESTART)) {
		// Restart is requested from the parent page only when checkOnLeave returns true; otherwise
		// the click has no effect.
		if (checkOnLeave()) {
		    ((AdminServerPage)parent).restartAdminServer(server);
		}
	    }
	}
	Util.setBusy(this, false);
    }

     // ACL-document related

    protected AclPermissions getAclPermissionsSection(Font labelFont) {
	return new AdminPermissionsSection(labelFont);
    }

    protected String getAclPropertiesMethod(int port) {
	// 0 selects the read method and 1 the write method; any other port yields an empty string.
	return (port == 0)? "GetAdminAclProperties" :
	    (port == 1)? "SetAdminAclProperties" : "";

    }

    protected String getRealmsMethod(int port) {
	return (port == 0)? "GetAdminRealms" :
	    (port == 1)? "SetAdminRealms" : "";
    }

    protected String getClearAclMethod() {
	return "";  // no "ClearAdminAcl" method
    }

}
