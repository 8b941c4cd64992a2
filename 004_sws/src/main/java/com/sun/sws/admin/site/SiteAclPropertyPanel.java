/*
 * Adapts the shared ACL property panel to one site: it supplies the site-level protocol method
 * names, builds the site menus and routes their commands. Save and Revert go to the inherited
 * doSave and doRevert. Adding an ACL resource or deleting an ACL subtree is delegated to the
 * owning URIPage, each only after checkOnLeave allows it. Menu items are wired only once a menu
 * bar has been set and the page is enabled.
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
 * Panel to view and manage Site ACL properties.
 */

public class SiteAclPropertyPanel extends AclPropertyPanel
  implements ActionListener {

  private SiteMenus menus;

  public SiteAclPropertyPanel(URIPage p, int w, int h) {
    super(p, w, h);

    setRightTitle(getAdminApplet().getSiteName());

    menus = new SiteMenus(this, swsLocale);

    // Passes the site menu's label to the inherited PAGE_MENULABEL field.
    PAGE_MENULABEL = menus.WEBSITE;
  }

  // Overridden to handle menu enabling for site case
  public void enablePage(boolean e) {
    setEnabled(e);
    if (e)
      setMenus();
    else
      menus.disable();
  }

  public void setHelpURL(SwsAdminApplet aa) {
    aa.setHelpURL("site.acl");
  }

  public void setMenuBar(TitleMenuBar menubar) {
    menus.setMenuBar(menubar);
    setMenus();
  }

  /**
   * Menu items are addressed by position: page 0 Save, 1 Revert, 3 ServerManager, 5 Exit; edit
   * items 4 to 6; actions item 6 Restart. A new Commands object is given to both sections so their
   * change events enable Save and Revert.
   */
  private void setMenus() {
    if (!menus.isMenuBarSet())
      return;

    Menu pageMenu = menus.getPageMenu();
    if (!getAdminApplet().isSiteAdminApplet())
      pageMenu.getItem(3).setEnabled(true); // ServerManager
    pageMenu.getItem(5).setEnabled(true); // Exit

    commands = new Commands();
    commands.setCommand(pageMenu.getItem(0), Commands.SAVE);
    commands.setCommand(pageMenu.getItem(1), Commands.REVERT);

    // disable initially - enabled by 'change event'
    commands.setEnabled(Commands.SAVE, false);
    commands.setEnabled(Commands.REVERT, false);
    
    settingSection.setCommands(commands);
    permSection.setCommands(commands);

    Menu editMenu = menus.getEditMenu();
    editMenu.getItem(4).setEnabled(true);
    editMenu.getItem(5).setEnabled(true);
    editMenu.getItem(6).setEnabled(true);

    Menu actnMenu = (Menu) menus.getActionsMenu();
    actnMenu.getItem(6).setEnabled(true); // Restart menu
  }

  /**
   * Forwards the timestamp to the owning page, which requires the parent to be a URIPage.
   */
  public void recordTimestamp(String timestamp) {
    ((URIPage) parent).setTimestamp(timestamp);
  }

  /**
   * Chooses the handler by the source menu and then by comparing the action label with the
   * collator. Busy is cleared at the end of every path.
   */
  public void actionPerformed(ActionEvent argEvent) {
    Util.setBusy(this, true);
    Util.showStatus(this, "");
    String action = argEvent.getActionCommand();
    if (argEvent.getSource() == menus.getPageMenu()) {
      if (collator.equals(action, menus.SAVE)) {
	doSave();
      } else if (collator.equals(action, menus.REVERT)) {
	doRevert();
      } else if (collator.equals(action, menus.SERVERMANAGER)) {
	if (checkOnLeave()) {
	  ((AdminApplet)(Object)getAdminApplet()).returnMainChoiceToServer();
	}
      } else if (collator.equals(action, menus.EXIT)) {
	if (checkOnLeave()) {
	  getAdminApplet().exitAdminGui();
	}
      }
    } else if (argEvent.getSource() == menus.getActionsMenu()) {
      if (collator.equals(action, menus.RESTART)) {
	if (checkOnLeave()) {
	  dispatcher.restartSite(server, site);
	}
      }
    } else if (argEvent.getSource() == menus.getEditMenu()) {
      if (collator.equals(action, menus.ADDACL)) {
	if (checkOnLeave()) {
	  ((URIPage) parent).addResource();
	}
      } else if (collator.equals(action, menus.CLEARACL)) {
	// Unlike the other edit actions, this one is not gated by checkOnLeave.
	doClearAcl();
      } else if (collator.equals(action, menus.DELETEACLSUBTREE)) {
	// Deletion needs a selected resource and a Yes answer; a missing selection shows an error
	// instead. The path is inserted into the confirmation text.
	if (checkOnLeave()) {
	  String resPath = ((URIPage) parent).getResource();
	  if (resPath != null) {
	    if (dispatcher.showYesNoDialog(msgCatalog.
			  getFormattedMessage("Are you sure you want to delete the ACL {0} subtree ?", resPath),
					   uiProperties.UPYES,
					   uiProperties.CANCEL)) {
	      ((URIPage) parent).deleteSelectedResource(true);
	    }
	  } else {
	    dispatcher.showMessage(uiProperties.ERRORMESSAGE,
				   msgCatalog.getMessage("No node selected in the ACL tree."));
	  }
	}
      }
    }
    Util.setBusy(this, false);
  }

  protected AclPermissions getAclPermissionsSection(Font f, SwsLocale s) {
    return new AclPermissionsSection(f, s);
  }

  // mode 0 selects the get method, mode 1 the set method
  protected String getAclPropertiesMethod(int mode) {
    if (mode == 0)
      return "GetSiteAclProperties";
    else if (mode == 1)
      return "SetSiteAclProperties";
    else
      return "";
  }

  /**
   * Follows the same mode convention as getAclPropertiesMethod; any mode other than 0 or 1 gives
   * an empty string.
   */
  protected String getRealmsMethod(int mode) {
    if (mode == 0)
      return "GetSiteRealms";
    else if (mode == 1)
      return "SetSiteRealms";
    else
      return "";
  }

  protected String getClearAclMethod() {
    return "ClearSiteAcl";
  }
}
