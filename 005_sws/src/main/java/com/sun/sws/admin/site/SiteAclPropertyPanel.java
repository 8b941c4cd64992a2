/*
 * Gives the generic ACL property page its site-level settings: menu contents, help key and the
 * server operation names for getting and setting ACLs and realms. Menu commands are passed to the
 * inherited save, revert and clear-ACL handlers or to the URIPage parent. Every action that
 * changes or leaves the current resource first passes checkOnLeave.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.AclPermissions;
import com.sun.sws.admin.comm.AclProperties;
import com.sun.sws.admin.comm.AclPropertyPanel;
import com.sun.sws.admin.comm.AdminHelp;
import com.sun.sws.admin.comm.SiteProperties;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.util.Util;

import java.awt.Font;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import sunw.admin.avm.base.AvmMenu;
import sunw.admin.avm.base.TitleMenuBar;

public class SiteAclPropertyPanel extends AclPropertyPanel
		implements ActionListener {

	private final String ADDURI =
		aclResource.getString("menu.add resource");
	private final String DELETEURISUBTREE =
		aclResource.getString("menu.delete resource(subtree)");
	private final String DELETEURI =
		aclResource.getString("menu.delete resource");
	private final String CLEARACL =
		aclResource.getString("menu.clear acl");

	/**
	 * The Create menu lists only add and subtree delete; "|" entries are passed to makeAvmMenu
	 * with the labels.
	 */
	private final String[] createMenuList = { ADDURI, DELETEURISUBTREE,
    					"|" };
	private final String[] viewMenuList = { };
	private final String[] siteMenuList = { SAVE, REVERT, "|",
					CLEARACL, "|",
   					SiteProperties.RESTART, "|" };
	private AvmMenu viewMenu = null;
	private AvmMenu siteMenu = null;

	public SiteAclPropertyPanel(URIPage p, int h, int v) {
		super(p, h, v);
		selectedMenuLabel = SwsAdminApplet.SITE;
	}

	public void enablePage(boolean b) {
		setEnabled(b);
		if (siteMenu != null) {
			siteMenu.setEnabled(b);
		}
		if (createMenu != null) {
			createMenu.setEnabled(b);
		}
	}

	public void setHelpURL(SwsAdminApplet ap) {
		ap.setHelpURL(AdminHelp.getHelpURL(getAdminApplet(),
						   "site.acl"));
	}

	public void setCreateMenu(TitleMenuBar tmb) {
		createMenu = SwsAdminApplet.makeAvmMenu(createMenuList);
		tmb.setCreateMenu(createMenu);
		createMenu.setTitle(AclProperties.URI);
		((MenuItem)createMenu).addActionListener(this);
		createMenu.setEnabled(isEnabled());
	}

	public void setViewMenu(TitleMenuBar tmb) {
		tmb.setViewMenu(null);
	}

	protected AvmMenu makeSelectedMenu() {
		siteMenu = SwsAdminApplet.makeAvmMenu(siteMenuList);
		((MenuItem)siteMenu).addActionListener(this);
		return siteMenu;
	}

	/**
	 * siteMenu is assigned only in makeSelectedMenu, so this relies on the super call having
	 * created it, or the next line would throw NullPointerException.
	 */
	public void setSelectedMenu(TitleMenuBar tmb) {
		super.setSelectedMenu(tmb);
		siteMenu.setTitle(selectedMenuLabel);
		siteMenu.setEnabled(isEnabled());
	}

	public void recordTimestamp(String ts) {
		((URIPage)parent).setTimestamp(ts);
	}

	public void actionPerformed(ActionEvent ev) {
		Util.setBusy(this, true);
		Util.showStatus(this, "");
		String actionCommand = ev.getActionCommand();
		// The source is checked before the command string, so a label that appears in both menus
		// is handled by the branch for its own menu.
		if (ev.getSource() == siteMenu) {
		    if (collator.equals(actionCommand, SAVE)) {
			doSave();
		    } else if (collator.equals(actionCommand, REVERT)) {
			doRevert();
		    } else if (collator.equals(actionCommand, CLEARACL)) {
			doClearAcl();
		    } else if (collator.equals(actionCommand,
			    SiteProperties.RESTART)) {
			// Restart, add and subtree delete each need checkOnLeave to return true; with unsaved
			// edits the save/revert dialog appears and the action is skipped.
			if (checkOnLeave()) {
			    dispatcher.restartSite(server, site);
			}
		    }
		} else if (ev.getSource() == createMenu) {
		    if (collator.equals(actionCommand, ADDURI)) {
			if (checkOnLeave()) {
			    ((URIPage)parent).addResource();
			}
		    } else if (collator.equals(actionCommand, DELETEURISUBTREE)){
			if (checkOnLeave()) {
			    ((URIPage)parent).deleteSelectedResource(true);
			}
		    }
		}
		Util.setBusy(this, false);
	}

	protected AclPermissions getAclPermissionsSection(Font f) {
		return new AclPermissionsSection(f);
	}

	// 0 selects the get method, 1 the set method
	protected String getAclPropertiesMethod(int i) {
		if (i == 0) {
			return "GetSiteAclProperties";
		} else if (i == 1) {
			return "SetSiteAclProperties";
		} else {
			return "";
		}
	}
	/**
	 * Same convention as getAclPropertiesMethod: 0 gives the get operation, 1 the set operation,
	 * and any other value an empty string.
	 */
	protected String getRealmsMethod(int i) {
		if (i == 0) {
			return "GetSiteRealms";
		} else if (i == 1) {
			return "SetSiteRealms";
		} else {
			return "";
		}
	}
	protected String getClearAclMethod() {
		return "ClearSiteAcl";
	}
}
