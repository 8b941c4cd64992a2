/*
 * Specializes the inherited ACL property page for the server administration URI. After the
 * inherited realm load, the realm list is cut down to a blank entry plus the administration realm,
 * and only if the server listed that realm. An ACL whose realm is anything else is refused and the
 * page is disabled. Save and Revert page menu items are bound to one Commands object that the
 * settings and permission sections share. That binding happens only after setMenuBar has supplied
 * a menu bar. The get and set request names the inherited code sends are supplied here.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.AclPermissions;
import com.sun.sws.admin.comm.AclProperties;
import com.sun.sws.admin.comm.AclPropertyPanel;
import com.sun.sws.admin.comm.Page;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.data.Commands;
import com.sun.sws.util.Assert;
import com.sun.sws.util.Util;

import java.awt.Font;
import java.awt.Menu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import sunw.admin.avm.base.TitleMenuBar;

// The administration ACL properties page panel.
//
public class AdminAclPropertyPanel extends AclPropertyPanel
                                implements ActionListener {
    private ServerMenus menus;
    /**
     * Compared through the collator with each trimmed server realm and with the ACL's realm; also
     * substituted into the unsupported-realm message.
     */
    private final String ADMINREALM = "serverAdmin";
    /**
     * Used only as text in the unsupported-realm message.
     */
    private final String ADMINURI = "/sws-administration/";


    public AdminAclPropertyPanel(Page initParent,
			int initVertPagePos, int initVertSubPagePos)
    {
        super(initParent, initVertPagePos, initVertSubPagePos);

	menus = new ServerMenus(this, swsLocale);
	settingSection.disableAdvancedButton();
	// advancements button is defined in the parent
	// and must be disabled here.
	
	PAGE_MENULABEL = menus.WEBSERVER;
    }

    // loads the realms, then keeps only the blank entry and,
    // if present, the administration realm
    //
    public boolean initRealms(String realmsAction, String realmsErrorText) {
	if ( super.initRealms(realmsAction, realmsErrorText) ) {
	    Assert.notFalse(realms != null,
	    			"AdminAclPropertyPanel:initRealms:null realms!");
	    boolean hasAdminRealm = false;
	    int numRealms = realms.size();
	    for ( int i = 0;  i < numRealms;  i++ ) {
		// The collator decides equality, and the first match ends the scan; for example, realms
		// {"", " serverAdmin "} give hasAdminRealm true once the second entry is trimmed.
		if ( collator.equals(((String)realms.elementAt(i)).trim(),
	    						ADMINREALM) ) {
	            hasAdminRealm = true;
		    break;
	  	}
	    } // end of for realms
	   // now set cleared realm vector
	    realms = new Vector();
	    // Every other realm the server reported is dropped; the blank entry is always first, so
	    // the list ends with one or two items.
	    realms.addElement(AclProperties.BLANKNOREALM);
	    if ( hasAdminRealm ) {
		realms.addElement(ADMINREALM);
	    }
	    return true;
	}
	else {
	    return false;
	}
    }

    // only a blank realm or the administration realm is accepted
    //
    public boolean init(String initializingAction,
		String initPageErrorText, String initMessageTemplate) {

	if ( super.init(initializingAction, initPageErrorText,
				initMessageTemplate) ) {
	    Assert.notFalse(protoData != null, 
		"AdminAclPropertyPanel:init():protoData null!");
	    // A missing realm stays null and is accepted just like a blank one.
	    String realmString =
		(String) protoData.getData().get("realm");
	    if ( realmString != null ) {
		realmString = realmString.trim();
	    }
	    // Blank or administration realm passes; any other realm shows the error, disables the page
	    // and its menus, and makes init report failure.
	    if ( realmString != null
		&& !collator.equals(realmString, "")
		&& !collator.equals(realmString, ADMINREALM) )
	    {
		dispatcher.showMessage(uiProperties.ERRORMESSAGE,
		msgCatalog.getFormattedMessage(
"The realm {0} is not supported in the Sun WebServer server administration ACL {1}.\nOnly the {2} realm can be used for server administration.",
		realmString, ADMINURI, ADMINREALM));
		enablePage(false);
		return false;
	    }
	    return true;
	}
	else {
	    return false;
	}
    }
    
    // enables the page and its menus, or disables both
    //
    public void enablePage(boolean enabled) {
	this.setEnabled(enabled);
	if ( enabled ) {
	    // Re-enabling rebuilds the commands through setMenus, which leaves Save and Revert
	    // disabled again.
	    setMenus();
	}
	else {
	    menus.disable();
	}
    }


    // sets html help file
    //
    public void setHelpURL(SwsAdminApplet parent) {
	parent.setHelpURL("admin.acl");
    }


    // setMenuBar stuff
    //
    public void setMenuBar(TitleMenuBar menuBar) {
	menus.setMenuBar(menuBar);
	setMenus();
    }
    /**
     * Does nothing until a menu bar is set. Otherwise it builds a fresh Commands that maps page
     * menu item 0 to Save and item 1 to Revert, both disabled at first. The same object is given
     * to both sections. Items are addressed by position, so the item order in ServerMenus matters.
     */
    private void setMenus() {
	if ( !menus.isMenuBarSet() ) {
	    return;
	}
	Menu page = menus.getPageMenu();
	commands = new Commands();
	commands.setCommand(page.getItem(0), Commands.SAVE);
	commands.setCommand(page.getItem(1), Commands.REVERT);
	commands.setEnabled(Commands.SAVE, false);
	commands.setEnabled(Commands.REVERT, false);
	settingSection.setCommands(commands);
	permSection.setCommands(commands);

	// now enable the menu
	page.getItem(5).setEnabled(true);
	((Menu)menus.getActionsMenu()).getItem(2).setEnabled(true);
    }

    public void actionPerformed(ActionEvent evt) {
	Util.setBusy(this, true);
	Util.showStatus(this, "");
	final String method = evt.getActionCommand();

	// Menu actions arrive with the menu itself as the source, and the action command is matched
	// against the label strings held by ServerMenus.
	if ( evt.getSource() == menus.getPageMenu() ) {
	    if ( collator.equals(method, menus.SAVE) ) {
		doSave();
	    }
	    else if ( collator.equals(method, menus.REVERT) ) {
		doRevert();
	    }
	    else if ( collator.equals(method, menus.EXIT) ) {
		// checkOnLeave can veto leaving, so exit and restart happen only when it returns true.
		if ( checkOnLeave() ) {
		    ((AdminApplet)getAdminApplet()).exitAdminGui();
		}
	    }
	}
	else if ( evt.getSource() == menus.getActionsMenu() ) {
	    if ( collator.equals(method, menus.RESTART) ) {
		if ( checkOnLeave() ) {
		    dispatcher.restartAdminServer(server);
		}
	    }
	}
	Util.setBusy(this, false);
    }


    // rewritten methods for AdminAclPropertyPanel
    //
    protected AclPermissions getAclPermissionsSection(Font labelFont,
					SwsLocale swsLocale) {
	return new AdminPermissionsSection(labelFont, swsLocale);
    }
    /**
     * Request 0 is the get request and 1 the set request; any other number yields an empty name.
     */
    protected String getAclPropertiesMethod(int reqNum) {
	if ( reqNum == 0 ) {
	    return "GetAdminAclProperties";
	}
	else if ( reqNum == 1 ) {
	    return "SetAdminAclProperties";
	}
	return "";
    }
    protected String getRealmsMethod(int reqNum) {
	if ( reqNum == 0 ) {
	    return "GetAdminRealms";
	}
	else if ( reqNum == 1 ) {
	    return "SetAdminRealms";
	}
	return "";
    }
    /**
     * Returns an empty name, the same as the fallback for unknown request numbers.
     */
    protected String getClearAclMethod() {
	return "";
    }
}
