/*
 * Site-level ACL page on top of AclPropertyPanel. It supplies the site variants of the protocol
 * method names and the permissions section, and connects the site menus to save, revert,
 * navigation, restart and ACL tree edits. The parent is used as a URIPage for adding, selecting
 * and deleting ACL resources and for recording timestamps. Menu items are enabled by their
 * position in each menu.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.AdminApplet;
import com.sun.sws.admin.comm.AclPermissions;
import com.sun.sws.admin.comm.AclPropertyPanel;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.data.Commands;
import com.sun.sws.util.Util;

import java.awt.Font;
import java.awt.Menu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import sunw.admin.avm.base.TitleMenuBar;

/**
 * SiteAclPropertyPanel shows site ACL properties.
 */
public class SiteAclPropertyPanel
	extends AclPropertyPanel
	implements ActionListener {

	private SiteMenus menus;

	/**
	 * Creates the panel.
	 *
	 * @param parent Parent page.
	 * @param labelWidth Label width.
	 * @param compWidth Component width.
	 */
	public SiteAclPropertyPanel(URIPage parent, int labelWidth, int compWidth) {
		super(parent, labelWidth, compWidth);
		setRightTitle(getAdminApplet().getSiteName());
		menus = new SiteMenus(this, swsLocale);
		// The inherited page menu label is set to the site menus' WEBSITE label.
		PAGE_MENULABEL = menus.WEBSITE;
	}

	/** Enables or disables the page and its menus. */
	public void enablePage(boolean enable) {
		setEnabled(enable);
		if (enable) {
			setMenus();
		} else {
			menus.disable();
		}
	}

	/** Sets the page help. */
	public void setHelpURL(SwsAdminApplet applet) {
		applet.setHelpURL("site.acl");
	}

	/** Sets the page menubar. */
	public void setMenuBar(TitleMenuBar menuBar) {
		menus.setMenuBar(menuBar);
		setMenus();
	}

	/** Enables/disable menu items. */
	private void setMenus() {
		if (!menus.isMenuBarSet()) {
			return;
		}
		Menu pageMenu = menus.getPageMenu();
		if (!getAdminApplet().isSiteAdminApplet()) {
			pageMenu.getItem(3).setEnabled(true);
		}
		pageMenu.getItem(5).setEnabled(true);

		commands = new Commands();
		commands.setCommand(pageMenu.getItem(0), Commands.SAVE);
		commands.setCommand(pageMenu.getItem(1), Commands.REVERT);
		commands.setEnabled(Commands.SAVE, false);
		commands.setEnabled(Commands.REVERT, false);

		settingSection.setCommands(commands);
		permSection.setCommands(commands);

		Menu editMenu = menus.getEditMenu();
		editMenu.getItem(4).setEnabled(true);
		editMenu.getItem(5).setEnabled(true);
		editMenu.getItem(6).setEnabled(true);

		Menu actionsMenu = (Menu) menus.getActionsMenu();
		actionsMenu.getItem(6).setEnabled(true);
	}

	/** Records timestamp. */
	public void recordTimestamp(String timestamp) {
		((URIPage) parent).setTimestamp(timestamp);
	}

	/** Handles events. */
	public void actionPerformed(ActionEvent mevt) {
		Util.setBusy(this, true);
		Util.showStatus(this, "");

		String action = mevt.getActionCommand();
		if (mevt.getSource() == menus.getPageMenu()) {
			if (collator.equals(action, menus.SAVE)) {
				doSave();
			} else if (collator.equals(action, menus.REVERT)) {
				doRevert();
			} else if (collator.equals(action, menus.SERVERMANAGER)) {
				if (checkOnLeave()) {
					((AdminApplet) getAdminApplet()).returnMainChoiceToServer();
				}
			} else if (collator.equals(action, menus.EXIT)) {
				if (checkOnLeave()) {
					getAdminApplet().exitAdminGui();
				}
			}
		} else if (mevt.getSource() == menus.getActionsMenu()) {
			if (collator.equals(action, menus.RESTART)) {
				if (checkOnLeave()) {
					dispatcher.restartSite(server, site);
				}
			}
		} else if (mevt.getSource() == menus.getEditMenu()) {
			if (collator.equals(action, menus.ADDACL)) {
				// Adding a resource first requires that unsaved changes be resolved through
				// checkOnLeave.
				if (checkOnLeave()) {
					((URIPage) parent).addResource();
				}
			} else if (collator.equals(action, menus.CLEARACL)) {
				doClearAcl();
			} else if (collator.equals(action, menus.DELETEACLSUBTREE)) {
				if (checkOnLeave()) {
					// Deleting needs a selected node; with no selection an error is shown instead.
					// On confirmation the subtree is deleted by passing true to
					// deleteSelectedResource.
					String selected = ((URIPage) parent).getResource();
					if (selected != null) {
						String prompt = msgCatalog.getFormattedMessage("Are you sure you want to delete the ACL {0} subtree ?", selected);
						if (dispatcher.showYesNoDialog(prompt, uiProperties.UPYES, uiProperties.CANCEL)) {
							((URIPage) parent).deleteSelectedResource(true);
						}
					} else {
						dispatcher.showMessage(uiProperties.ERRORMESSAGE, msgCatalog.getMessage("No node selected in the ACL tree."));
					}
				}
			}
		}

		Util.setBusy(this, false);
	}

	/** Gets the ACL permissions section. */
	protected AclPermissions getAclPermissionsSection(Font labelFont, SwsLocale swsLocale) {
		return new AclPermissionsSection(labelFont, swsLocale);
	}

	/** Gets ACL properties method. */
	protected String getAclPropertiesMethod(int type) {
		// Type 0 gives the get method and type 1 the set method; any other type gives an empty
		// string, for example type 2 returns "".
		String method = "";
		if (type == 0) {
			method = "GetSiteAclProperties";
		} else if (type == 1) {
			method = "SetSiteAclProperties";
		}
		return method;
	}

	/** Gets Set/GetRealms method. */
	protected String getRealmsMethod(int type) {
		// Same 0/1 mapping as above, for realms.
		String method = "";
		if (type == 0) {
			method = "GetSiteRealms";
		} else if (type == 1) {
			method = "SetSiteRealms";
		}
		return method;
	}

	/** Gets ClearAcl method. */
	protected String getClearAclMethod() {
		return "ClearSiteAcl";
	}
}
