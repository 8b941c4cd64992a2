/*
 * Shows and edits one web site's properties as five sections (identity, file and directory access,
 * icons, error messages, misc) and saves them back through the admin protocol. init fetches the
 * site's properties with a GetSiteProperties request, adds the server name, and loads the same
 * data table into every section. Save gathers each section's changed values into one table, sends
 * a SetSiteProperties request, then reloads through init. The page and its menus are enabled only
 * after a successful load, and one Commands object, shared by all sections, is bound to the Save
 * and Revert menu items.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.AdminApplet;
import com.sun.sws.admin.comm.Dispatcher;
import com.sun.sws.admin.comm.ErrorMessageSection;
import com.sun.sws.admin.comm.IconSection;
import com.sun.sws.admin.comm.Page;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.Commands;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.admin.http.HttpException;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.SwsContext;
import com.sun.sws.util.Util;
import com.sun.sws.util.gui.SwsPropertySectionsPanel;

import java.awt.Font;
import java.awt.Menu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Collator;
import java.util.Hashtable;
import java.util.ResourceBundle;

import sunw.admin.avm.base.TitleMenuBar;

public class SitePropertyPanel extends SwsPropertySectionsPanel implements Page, 
    ActionListener {
    
    private Font labelFont;

    private SiteMenus menus;
    private SiteIdentity identitySection;
    private SiteFileDirectoryAccess fileAccessSection;
    private IconSection iconSection;
    private ErrorMessageSection errormessagesSection;
    private SiteMisc miscSection;
    private Commands commands;

    private Page parent;
    /**
     * Server-and-site identity string built by makeServerSiteString in init; setSiteProperty sends
     * it with each save request.
     */
    private String identity = "";
    private String server = "";
    private String site = "";
    private Dispatcher dispatcher;
    /**
     * Last loaded reply; its timestamp and file name go out with the next save, and its data is
     * updated locally after a successful save.
     */
    private AdmProtocolData protoData = new AdmProtocolData();
    private SwsLocale swsLocale;
    private Collator collator;
    private MessageCatalog msgCatalog;
    private UiProperties uiProperties;
    private ResourceBundle siteResource;
    

    /**
     * swsLocale must be set and initLocaleSpecifics run before any section is added, because the
     * section labels come from siteResource and every section takes swsLocale.
     */
    public SitePropertyPanel(Page parent, int fillWidth, int fillHeight) { 
	super(parent.getSwsLocale().getSiteProperties().PROPERTIES,
	      SwsContext.getFontProperty("titleFont"),
	      SwsContext.getColorProperty("titleForeground"),
	      SwsContext.getColorProperty("titleBackground"),
	      SwsContext.getFontProperty("titleFont"),
	      SwsContext.getColorProperty("subtitleForeground"),
	      SwsContext.getColorProperty("subtitleBackground"),
	      fillWidth, fillHeight);
	this.parent = parent;
	swsLocale = parent.getSwsLocale();
	initLocaleSpecifics();
	setRightTitle(getAdminApplet().getSiteName());
	menus = new SiteMenus(this, swsLocale);
	SwsAdminApplet swsAdmin = parent.getAdminApplet();
	dispatcher = new Dispatcher(swsAdmin, swsLocale, swsAdmin.getMonitor());
	labelFont = SwsContext.getFontProperty("labelFont");
	addSection(siteResource.getString("label.site identity"),
		   identitySection = new SiteIdentity(labelFont, swsLocale));
	addSection(siteResource.getString("label.file and directory access"),
		   fileAccessSection = new SiteFileDirectoryAccess(labelFont, 
								   swsLocale));
	addSection(siteResource.getString("label.icons"),
		   iconSection = new IconSection(labelFont, swsLocale));
	addSection(siteResource.getString("label.error messages"),
		   errormessagesSection = new ErrorMessageSection(labelFont, 
								  swsLocale));
	addSection(siteResource.getString("label.misc"),
		   miscSection = new SiteMisc(labelFont, swsLocale));
    }

    public boolean init(String server, String site) {
	this.server = server;
	this.site = site;
	identity = SwsAdminApplet.makeServerSiteString(server, site);
	// A null result, from a nonzero status or from dispatch itself, leaves the page disabled and
	// reports failure to the caller.
	protoData = getSiteProperties(server, site);
	if (protoData == null) {
	    enablePage(false);
	    return false;
	}    
	// The progress monitor runs only while the sections load; both exits of the try suspend it
	// again.
	dispatcher.resumeMonitor(uiProperties.PROGPROCESSING);
	try {
	    Hashtable data = protoData.getData();
	    // The server name is put into the same table the server returned, under the server_name
	    // key, before any section reads it.
	    data.put("server_name", server);
	    // Clearing first means no values from a previously shown site remain in a section.
	    clear();
	    identitySection.initValues(data);
	    fileAccessSection.initValues(data);
	    iconSection.initValues(data);
	    errormessagesSection.initValues(data);
	    miscSection.initValues(data);
	    enablePage(true);
	    dispatcher.suspendMonitor();
	    return true;
	}
	catch (InvalidDataException ide) {
	    dispatcher.showMessage(uiProperties.ERRORMESSAGE, 
				   ide.getMessage());
	    enablePage(false);
	    dispatcher.suspendMonitor();
	    return false;
	}
    }

    public void clear() {
	identitySection.clear();
	fileAccessSection.clear();
	iconSection.clear();
	errormessagesSection.clear();
	miscSection.clear();
    }

    public void cleanup() {
	identitySection.cleanup();
	fileAccessSection.cleanup();
	iconSection.cleanup();
	errormessagesSection.cleanup();
	miscSection.cleanup();
	if (dispatcher != null)
	    dispatcher.cleanup();
    }

    public void enablePage(boolean enabled) {
	setEnabled(enabled);
	if (enabled)
	    setMenus();
	else 
	    menus.disable();
    }    

    public AdmProtocolData getSiteProperties(String server, String site) {
	// No monitor object is passed, so this request is dispatched without one.
	Object monitor = null;
	AdmProtocolData adminData = new AdmProtocolData("GetSiteProperties", 
							server, site);
	String identitySite = SwsAdminApplet.makeServerSiteString(server, site);
	AdmProtocolData result = dispatcher.dispatch(monitor, identitySite, adminData);
	// A reply with a nonzero status is reported to the user and turned into null, so callers only
	// have to check for null.
	if (result != null 
	    && result.getStatusCode() != 0) {
	    String statusMessage = result.getStatusMessage();
	    dispatcher.showMessage(uiProperties.ERRORMESSAGE, statusMessage);
	    return null;
	}
	return result;
    }

    /**
     * Check to see if we have any unsaved changes, and prompt
     * user to save or revert those.
     */
    public boolean checkOnLeave() {
	// A disabled page never blocks leaving; otherwise any changed section brings up the save or
	// revert dialog and the move is cancelled by returning false.
	if (isEnabled() 
	    && (identitySection.isChanged()
		|| fileAccessSection.isChanged()
		|| iconSection.isChanged()
		|| errormessagesSection.isChanged()
		|| miscSection.isChanged())) {
	    dispatcher.showSaveRevertDialog(menus.WEBSITE);
	    return false;
	}
	return true;
    }

    public void setHelpURL(SwsAdminApplet applet) {
	applet.setHelpURL("site.properties");
    }

    public void setMenuBar(TitleMenuBar menuBar) {
	menus.setMenuBar(menuBar);
	setMenus();
    }

    private void setMenus(){
	if (!menus.isMenuBarSet())
	    return;

	// Page menu
	Menu pageMenu = menus.getPageMenu();
	// Page item 3 is enabled only when the applet is not a site admin applet; item 5 is always
	// enabled.
	if (!getAdminApplet().isSiteAdminApplet())
	    pageMenu.getItem(3).setEnabled(true);
	pageMenu.getItem(5).setEnabled(true);
	
	// A fresh Commands object is built each time the menus are set and handed to all five
	// sections; Save and Revert start disabled.
	commands = new Commands();
	commands.setCommand(pageMenu.getItem(0), Commands.SAVE);
	commands.setCommand(pageMenu.getItem(1), Commands.REVERT);
	commands.setEnabled(Commands.SAVE, false);
	commands.setEnabled(Commands.REVERT, false);
	identitySection.setCommands(commands);
	fileAccessSection.setCommands(commands);
	iconSection.setCommands(commands);
	errormessagesSection.setCommands(commands);
	miscSection.setCommands(commands);
	
	// Actions menu:
	Menu actionsMenu = (Menu) menus.getActionsMenu();
	actionsMenu.getItem(6).setEnabled(true);
    }

    public SwsAdminApplet getAdminApplet() {
	return parent.getAdminApplet();
    }

    public SwsLocale getSwsLocale() {
	return swsLocale;
    }

    public void actionPerformed(ActionEvent ae) {
	Util.setBusy(this, true);
	Util.showStatus(this, "");
 	String action = ae.getActionCommand();
	// Only events from the Page and Actions menus are handled; any other source just sets and
	// clears the busy state.
	if (ae.getSource() == menus.getPageMenu()) {
	    // PAGE MENU:
	    if (collator.equals(action, menus.SAVE)) {
		try {
		    // Changed values of all five sections are merged into one table so the whole save goes
		    // out as a single request.
		    Hashtable hashtable = new Hashtable();
		    Util.mergeHashtables(hashtable, identitySection.getChangedValues());
		    Util.mergeHashtables(hashtable, fileAccessSection.getChangedValues());
		    Util.mergeHashtables(hashtable, iconSection.getChangedValues());
		    Util.mergeHashtables(hashtable, errormessagesSection.getChangedValues());
		    Util.mergeHashtables(hashtable, miscSection.getChangedValues());
		    setSiteProperty(hashtable);
		    // Change flags and Save/Revert are reset only after setSiteProperty returns normally;
		    // on an exception they stay as they were, so the edits can still be saved again or
		    // reverted.
		    identitySection.setChanged(false);
		    fileAccessSection.setChanged(false);
		    iconSection.setChanged(false);
		    errormessagesSection.setChanged(false);
		    miscSection.setChanged(false);
		    commands.setEnabled(Commands.SAVE, false);
		    commands.setEnabled(Commands.REVERT, false);
		    // Reloads the site from the server so the sections show what was stored, together with
		    // a fresh timestamp.
		    init(server, site);
		} catch (InvalidDataException ide) {
		    dispatcher.showMessage(uiProperties.ERRORMESSAGE, ide.getMessage());
		    Util.setBusy(this, false);
		    return;
		} catch (HttpException hte) {
		    Util.setBusy(this, false);
		    return;
		}
	    } else if (collator.equals(action, menus.REVERT)) {
		identitySection.revert();
		fileAccessSection.revert();
		iconSection.revert();
		errormessagesSection.revert();
		miscSection.revert();
		commands.setEnabled(Commands.SAVE, false);
		commands.setEnabled(Commands.REVERT, false);
	    } else if (collator.equals(action, menus.SERVERMANAGER)) {
		// Going to the server manager, exiting, and restarting the site each first pass through
		// checkOnLeave, which stops the action while unsaved changes exist.
		if (checkOnLeave())
		    ((AdminApplet) getAdminApplet()).returnMainChoiceToServer();
	    } else if (collator.equals(action, menus.EXIT)) {
		if (checkOnLeave())
		    getAdminApplet().exitAdminGui();
	    }
	} else if (ae.getSource() == menus.getActionsMenu()) {
	     if (collator.equals(action, menus.RESTART)) {
		 if (checkOnLeave())
		     dispatcher.restartSite(server, site);
	    }
	}
	Util.setBusy(this, false);
    }

    protected void setSiteProperty(Hashtable hashtable) throws HttpException {
	Util.setBusy(this, true);
	try {
	    AdmProtocolData adminData = new AdmProtocolData("SetSiteProperties", server, site);
	    adminData.setData(hashtable);
	    // The timestamp and file name from the last load are sent back along with the new values.
	    adminData.setTimestamp(protoData.getTimestamp());
	    adminData.setFilename(protoData.getFilename());
	    AdmProtocolData result = dispatcher.dispatch(null, identity, adminData, true);
	    // A null reply and a nonzero status both end in HttpException, which makes actionPerformed
	    // leave the change flags set.
	    if (result == null) {
		throw new HttpException();
	    }
	    if (result.getStatusCode() != 0) {
		dispatcher.showMessage(uiProperties.ERRORMESSAGE, 
				       result.getStatusMessage());
		throw new HttpException();
	    }
	    // On success the sent values are merged into the cached data and the server's new
	    // timestamp replaces the old one, so a later save carries the current timestamp.
	    Util.mergeHashtables(protoData.getData(), hashtable);
	    protoData.setTimestamp(result.getTimestamp());
	    Util.showStatus(this, msgCatalog.getMessage("Save success!"));
	} finally {
	    Util.setBusy(this, false);
	}
    }
    
    /**
     * Caches the locale objects: the collator used to match menu commands, the message catalog,
     * the UI properties and the site resource bundle for section labels.
     */
    private void initLocaleSpecifics() {
	collator = swsLocale.getCollator();
	msgCatalog = swsLocale.getMessageCatalog();
	uiProperties = swsLocale.getUiProperties();
	siteResource = swsLocale.getSiteProperties().getSiteResource();
    }

}
