/*
 * Edits a web server's properties in seven sections of one panel and drives the server's Page,
 * Edit and Actions menus. init fetches the properties with a "GetServerProperties" request, passes
 * the returned table to every section, and derives the running flag from "server_state".
 * enableMenuItems then enables menu items from that flag, from the parent's server list and from
 * whether properties were loaded. Save merges each section's changed values, sends them as
 * "SetServerProperties" with the loaded timestamp and filename, and reloads through init. setMenus
 * and enableMenuItems do nothing until setMenuBar has supplied a menu bar, and an InstanceDialog
 * edits instance properties through setInstance.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.Dispatcher;
import com.sun.sws.admin.comm.ErrorMessageSection;
import com.sun.sws.admin.comm.IconSection;
import com.sun.sws.admin.comm.NewPage;
import com.sun.sws.admin.comm.Page;
import com.sun.sws.admin.comm.ServerProperties;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.SwsPropertySection;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.Commands;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.Assert;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.SwsContext;
import com.sun.sws.util.Util;
import com.sun.sws.util.gui.SwsPropertySectionsPanel;

import java.awt.Dialog;
import java.awt.Font;
import java.awt.Menu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Collator;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import sunw.admin.avm.base.TitleMenuBar;

public class ServerPropertyPanel extends SwsPropertySectionsPanel 
    implements Page, NewPage, ActionListener, InstanceDialogClient {

    private Font			labelFont;
    private ServerMenus menus;

    private ServerIdentity 		identitySection;
    private ServerCacheThreads 		cacheSection;
    private ServerFileDirectoryAccess 	fileAccessSection;
    private ServerDynamicContent 	dynamicContentSection;
    private IconSection 		iconSection;
    private ErrorMessageSection 	errormessagesSection;
    private ServerMisc 			miscSection;
    private InstanceDialog 		instanceDialog;

    private Commands 			commands;
    private ServerPage 			parent;
    /**
     * True when the last loaded or reported server state counts as running; it picks which of
     * Stop/Restart or Start is enabled and whether the instance can be edited.
     */
    private boolean 			running = false;
    private Dispatcher 			dispatcher;

    private String			server;
    /**
     * Last successful response of getServerProperties, null until init succeeds and again after
     * newPage. Its timestamp and filename go on every save, and its "server_state" entry is
     * updated locally after Stop, Restart and Check Status.
     */
    private AdmProtocolData 		protoData;
    /**
     * Receives only the header of each loaded response, copied in init.
     */
    private AdmProtocolData 		protoInstance = new AdmProtocolData();

    /**
     * Current label of Edit menu item 2, either the server name plus "..." or the default edit
     * label; actionPerformed matches action commands against this same string, so label and match
     * stay in step.
     */
    private String 			serverEditString;
    private final String 		ellipses = "...";

    private SwsLocale			swsLocale;
    private Collator			collator;
    private MessageCatalog 		msgCatalog;
    private UiProperties		uiProperties; 
    private ServerProperties		serverProperties; 
    private ResourceBundle		serverResource;
    private ResourceBundle 		uiResource;

    public ServerPropertyPanel(ServerPage parent, int width, int height) {

	// The title is taken from the parent's locale because instance fields such as swsLocale are
	// not yet assigned while the superclass constructor runs.
	super(parent.getSwsLocale().getServerProperties().PROPERTIES, 
		SwsContext.getFontProperty("titleFont"),
		SwsContext.getColorProperty("titleForeground"), 
		SwsContext.getColorProperty("titleBackground"),
		SwsContext.getFontProperty("titleFont"), 
		SwsContext.getColorProperty("subtitleForeground"),
		SwsContext.getColorProperty("subtitleBackground"), 
		width, height);
	
	this.parent = parent;

	swsLocale = parent.getSwsLocale();
	// Must run before the sections are built, since serverResource supplies their labels.
	initLocaleSpecifics();

	menus = new ServerMenus(this, swsLocale);
	serverEditString = menus.EDITSERVER;

	SwsAdminApplet applet = parent.getAdminApplet();
 	dispatcher = new Dispatcher(applet, swsLocale, applet.getMonitor());

	labelFont = SwsContext.getFontProperty("labelFont");

	// The same seven section fields are visited in turn by clear, cleanup, init, save, revert,
	// setMenus and checkOnLeave, so a new section has to be added to each of those.
	addSection(serverResource.getString("label.server identity"), 
	    identitySection = new ServerIdentity(labelFont, swsLocale));

	addSection(serverResource.getString("label.cache and threads"),
	    cacheSection = new ServerCacheThreads(labelFont, swsLocale));

    	addSection(serverResource.getString("label.file and directory access"), 
	    fileAccessSection = 
	    	new ServerFileDirectoryAccess(labelFont, swsLocale));

    	addSection(serverResource.getString("label.cgi"), 
	    dynamicContentSection = new ServerDynamicContent(labelFont, swsLocale));

    	addSection(serverResource.getString("label.icons"), 
	    iconSection = new IconSection(labelFont, swsLocale));

    	addSection(serverResource.getString("label.error messages"), 
	    errormessagesSection = new ErrorMessageSection(labelFont, swsLocale));

    	addSection(serverResource.getString("label.misc"), 
	    miscSection = new ServerMisc(labelFont, swsLocale));
    }

    public SwsLocale getSwsLocale() {
	return swsLocale;
    }

    /**
     * Resets the panel for a server whose properties are not loaded: protoData is dropped so
     * instance editing stays disabled, and the fields are emptied and disabled. setMenus still
     * rebuilds the menus.
     */
    public void newPage(String server, String cluster) {

	this.server = server;
	String group = null;
	protoData = null;

	clear();
	setEnabled(false);
	setMenus();
	enableMenuItems();
    }

    public boolean init(String server, String cluster) {

	this.server = server;

	// Null here means either an error status, already reported by getServerProperties, or no
	// response from the dispatcher.
	protoData = getServerProperties(server);

	// Without server properties the panel stays disabled,
	// but the menus are still set up.
        if(protoData == null) {
	    enablePage(false);
	    setMenus();
	    enableMenuItems();
            return false;
	}

	// The progress monitor runs while the sections are filled and is suspended on both the success
	// path and the error path.
	dispatcher.resumeMonitor(uiProperties.PROGPROCESSING);

	protoInstance.setHeader(protoData.getHeader());

	try {

	    Hashtable data = protoData.getData();

	    // Every section is emptied and then reads its own keys from the same table; an
	    // InvalidDataException from any section stops the remaining ones and sends control to the
	    // catch.
	    clear();

	    identitySection.initValues(data);
	    cacheSection.initValues(data);
	    fileAccessSection.initValues(data);
	    dynamicContentSection.initValues(data);
	    iconSection.initValues(data);
	    errormessagesSection.initValues(data);
	    miscSection.initValues(data);

	    String state = (String)data.get("server_state");
	    // The state string is parsed with 0 as the fallback value, and the parent is given the raw
	    // string so it can track the same state.
	    running = serverProperties.isRunningState(Util.parseInt(state, 0));
	    parent.setServerState(state);

	    enablePage(true);
	    enableMenuItems();

	    dispatcher.suspendMonitor();

	} catch(InvalidDataException invEx) {
	    // The page is disabled with its sections possibly only partly filled, and false tells the
	    // caller that loading failed.
	    dispatcher.suspendMonitor();
	    dispatcher.showMessage(uiProperties.ERRORMESSAGE, invEx.getMessage());
	    enablePage(false);
	    return false;
	} 

	return true;
    }

    public void clear() { 
	identitySection.clear();
	cacheSection.clear();
	fileAccessSection.clear();
	dynamicContentSection.clear();
	iconSection.clear();
	errormessagesSection.clear();
	miscSection.clear();
    }

    public void cleanup() {

	identitySection.cleanup();
	cacheSection.cleanup();
	fileAccessSection.cleanup();
	dynamicContentSection.cleanup();
	iconSection.cleanup();
	errormessagesSection.cleanup();
	miscSection.cleanup();

	// The dialog is disposed and forgotten so that a later edit builds a new one.
	if(instanceDialog != null) {
	    instanceDialog.dispose();
	    instanceDialog = null;
	}
	if(dispatcher != null) dispatcher.cleanup();
    }

    /**
     * Unlike newPage's plain setEnabled, this also rebuilds the menus or disables them along with
     * the page.
     */
    public void enablePage(boolean enabled) {
	setEnabled(enabled);
	if(enabled)
	    setMenus();
	else
	    menus.disable();
    }

    public void enableMenus(boolean enabled) {
	if(enabled)
	    setMenus();
	else
	    menus.disable();
    }

    /**
     * Example: with a non-empty server list, loaded data and running true, Edit item 2 is
     * disabled, Stop and Restart are enabled, Start is disabled and Check Status is enabled. With
     * no servers, Edit items 1 and 2 and all four actions are disabled and the method returns
     * early.
     */
    public void enableMenuItems() {

	if(menus.isMenuBarSet() == false) return;

	Vector	servers = parent.getServers();

	Menu actionsMenu = menus.getActionsMenu();
	Menu editMenu = menus.getEditMenu();

	// Modify menu item labels
	if(server != null)
	    serverEditString = new StringBuffer(server).append(ellipses).toString();
	else
	    serverEditString = menus.EDITSERVER;

	editMenu.getItem(2).setLabel(serverEditString);

	if(servers == null || servers.size() <= 0) {
	    editMenu.getItem(2).setEnabled(false);
	    editMenu.getItem(1).setEnabled(false);

            actionsMenu.getItem(0).setEnabled(false);	// Stop
            actionsMenu.getItem(2).setEnabled(false);	// Restart
            actionsMenu.getItem(1).setEnabled(false);	// Start
            actionsMenu.getItem(4).setEnabled(false);	// Check Status
	    return;
	}

	// The instance can be edited only while properties are loaded and the server is stopped.
	if(protoData != null)
	    editMenu.getItem(2).setEnabled(running?false:true);
	else
	    editMenu.getItem(2).setEnabled(false);

	editMenu.getItem(1).setEnabled(true);

        actionsMenu.getItem(0).setEnabled(running);
        actionsMenu.getItem(2).setEnabled(running);
        actionsMenu.getItem(1).setEnabled(running?false:true);
        actionsMenu.getItem(4).setEnabled(true);
    }

    /**
     * A non-zero status is shown as an error and turned into null; a null response from the
     * dispatcher also comes back as null, with no message shown here.
     */
    public AdmProtocolData getServerProperties(String server) {

	AdmProtocolData data = null;
	AdmProtocolData admDataReq = 
		new AdmProtocolData("GetServerProperties", server, "");

	AdmProtocolData admDataResp = 
	    dispatcher.dispatch(null, server, admDataReq);

	if(admDataResp != null && admDataResp.getStatusCode() != 0) {
	    dispatcher.showMessage(uiProperties.ERRORMESSAGE, 
		admDataResp.getStatusMessage());
	    return null;
	}

        return admDataResp;
    }

    /**
     * Returns true, hiding any open instance dialog, when the page is disabled or no section
     * reports a change. Otherwise it offers the save/revert dialog and returns false, so the
     * caller skips its action. Every menu action in actionPerformed except Save and Revert is
     * guarded by this check.
     */
    public boolean checkOnLeave() {

	if(	this.isEnabled() == false  || 
		(	identitySection.isChanged() == false && 
			cacheSection.isChanged() == false && 
			fileAccessSection.isChanged() == false && 
			dynamicContentSection.isChanged() == false && 
			iconSection.isChanged() == false && 
			errormessagesSection.isChanged() == false && 
			miscSection.isChanged() == false)) {
	    if(instanceDialog != null)
		instanceDialog.setVisible(false);
	    return true;
	} else {
	    dispatcher.showSaveRevertDialog(menus.WEBSERVER);
	    return false;
	}
    }

    public void setHelpURL(SwsAdminApplet applet) {
	applet.setHelpURL("server.properties");
    }

    public void setMenuBar(TitleMenuBar menubar) {
	menus.setMenuBar(menubar);
	setMenus();
    }

    /**
     * A fresh Commands object is built each time, binding page items 0 and 1 as Save and Revert,
     * both disabled at first. Every section is handed the new object, so a change in any section
     * can re-enable them. enableMenuItems then applies the state-dependent rules on top.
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
	cacheSection.setCommands(commands);
	fileAccessSection.setCommands(commands);
	dynamicContentSection.setCommands(commands);
	iconSection.setCommands(commands);
	errormessagesSection.setCommands(commands);
	miscSection.setCommands(commands);

	pageMenu.getItem(5).setEnabled(true);		// Exit
	Menu editMenu = menus.getEditMenu();
	editMenu.getItem(0).setEnabled(true);		// Create Server
	editMenu.getItem(1).setEnabled(true);		// Delete Server
	
	Menu actionsMenu = menus.getActionsMenu();
	actionsMenu.getItem(4).setEnabled(true);	// Check Status

	enableMenuItems();
    }

    public SwsAdminApplet getAdminApplet() {
	return parent.getAdminApplet();
    }

    // Dismiss Button clicked. 
    public void dialogDismissed(Dialog dialog) {

        // Forgetting the dialog makes the next edit request create a new one.
        if(dialog instanceof InstanceDialog) {
            instanceDialog = null;
        }
    }

    // If cancel button clicked, get rid of the dialog
    public void dialogCancelled(Dialog dialog) {
                                                                                
        // Get rid of the dialog
        if(dialog instanceof InstanceDialog) {
            instanceDialog = null;
        }
    }

    // Handles the page, actions and edit menu commands.
    public void actionPerformed(ActionEvent ae) {

	Util.showStatus(this, "");
	Util.setBusy(this, true);

	String argStr = ae.getActionCommand();

	if(ae.getSource() == menus.getPageMenu()) {
	    if(collator.equals(argStr, menus.SAVE)) {
		// The changed values of all sections are merged into one table, so a save sends only what
		// was edited.
		Hashtable newdata = new Hashtable();
		try {
		    Util.mergeHashtables(newdata, 
			identitySection.getChangedValues());
		    Util.mergeHashtables(newdata, 
			cacheSection.getChangedValues());
		    Util.mergeHashtables(newdata, 
			fileAccessSection.getChangedValues());
		    Util.mergeHashtables(newdata, 
			dynamicContentSection.getChangedValues());
		    Util.mergeHashtables(newdata, 
			iconSection.getChangedValues());
		    Util.mergeHashtables(newdata, 
			errormessagesSection.getChangedValues());
		    Util.mergeHashtables(newdata, 
			miscSection.getChangedValues());
		    // setServerProperties already reloads the page on success; the changed flags and
		    // Save/Revert are then reset.
		    if(setServerProperties(newdata)) {
			identitySection.setChanged(false);
			cacheSection.setChanged(false);
			fileAccessSection.setChanged(false);
			dynamicContentSection.setChanged(false);
			iconSection.setChanged(false);
			errormessagesSection.setChanged(false);
			miscSection.setChanged(false);
			commands.setEnabled(Commands.SAVE, false);
			commands.setEnabled(Commands.REVERT, false);
		    }

		} catch(InvalidDataException invEx) {
		    dispatcher.showMessage(uiProperties.ERRORMESSAGE, invEx.getMessage());
		}
	    } else if(collator.equals(argStr, menus.REVERT)) {
		identitySection.revert();
		cacheSection.revert();
		fileAccessSection.revert();
		dynamicContentSection.revert();
		iconSection.revert();
		errormessagesSection.revert();
		miscSection.revert();
		commands.setEnabled(Commands.SAVE, false);
		commands.setEnabled(Commands.REVERT, false);
	    } else if(collator.equals(argStr, menus.EXIT)) {
		if(checkOnLeave()) {
		    AdminApplet applet = (AdminApplet)getAdminApplet();
		    applet.exitAdminGui();
		}
	    }
	} else if(ae.getSource() == menus.getActionsMenu()) {
	    if(collator.equals(argStr, menus.STOP)) {
            	if(checkOnLeave()) {
		    if(parent.stopServer()) {
			identitySection.setRunningStatus(serverProperties.SHUTDOWNSTR);
			// After a stop, the stored state and the menus are updated in place without a reload.
			if(protoData != null)
			    protoData.getData().put("server_state", 
				String.valueOf(serverProperties.getStateNum(serverProperties.SHUTDOWNSTR)));
			running = false;
			enableMenuItems();
		    }
		}
            } else if(collator.equals(argStr, menus.START)) {
		if(checkOnLeave()) {
		    // A successful start reloads everything through init, which also rereads the running
		    // state.
		    if(parent.startServer())
			init(server, null);
		}
            } else if(collator.equals(argStr, menus.RESTART)) {
		if(checkOnLeave()) {
		    if(parent.restartServer()) {
			identitySection.setRunningStatus(serverProperties.RESTARTSTR);
			if(protoData != null)
			    protoData.getData().put("server_state", 
				String.valueOf(serverProperties.getStateNum(serverProperties.RESTARTSTR)));
			running = true;
			enableMenuItems();
		    }
		}
            } else if(collator.equals(argStr, menus.CHECKSTATUS)) {
            	if(checkOnLeave()) {
		    if(parent.checkServerStatus()) {
			String state = parent.getServerState();
			identitySection.setRunningStatus(state);
			if(protoData != null)
			    protoData.getData().put("server_state", 
				String.valueOf(serverProperties.getStateNum(state)));
			running = parent.getServerRunning();
			enableMenuItems();
		    }
		}
	    }
	} else if(ae.getSource() == menus.getEditMenu()) {

	    // serverEditString holds the label that enableMenuItems last set, so the match follows the
	    // current server name.
	    if(collator.equals(argStr, serverEditString)) {

		if(checkOnLeave()) {
		    // An existing dialog is reused; it is dropped only when it is dismissed, cancelled or
		    // cleaned up.
		    if(instanceDialog == null) {
			instanceDialog = new InstanceDialog(
						  Util.getFrame(this),
						  this,
						  serverResource.getString("frame.edit server"),
						  labelFont);
		    }
		    if(protoData != null) {
			instanceDialog.initValues(protoData.getData());
			instanceDialog.setVisible(true);
		    } else {
			dispatcher.showMessage(uiProperties.ERRORMESSAGE, 
			    msgCatalog.getMessage("Unable to edit instance properties !"));
		    }
		}

	    } else if(collator.equals(argStr, menus.CREATESERVER)) {

		if(checkOnLeave()) {
		    parent.newServer();
		}

	    } else if(collator.equals(argStr, menus.DELETESERVER)) {

		if(checkOnLeave()) {
		    // The server to delete comes from the parent and hides the field of the same name.
		    String server = parent.getServer();

		    if(server != null) {

			String msg = msgCatalog.getFormattedMessage(
			"Are you sure you want to delete the server {0} ?", 
			server);

			// The server is deleted only after the user confirms. If the delete fails, the page is
			// reloaded when it is enabled, to show the server's current properties.
			if(dispatcher.showYesNoDialog(msg, uiProperties.UPYES, 
			    uiProperties.CANCEL) == true &&
				    parent.deleteServer() == false) {
			    if(isEnabled()) init(this.server, null);
			}
		    } else {
			Util.showStatus(this, 
			    msgCatalog.getMessage("No server to delete !"));
		    }
		}
	    }
	}
	Util.setBusy(this, false);
    }


    // This is called by the dialog when the server instance properties have to be 
    // changed. First set the properties. If it is a success and this is not only
    // a validation, reinitialize the panel.
    public boolean setInstance(AdmProtocolData admData, 
	String servername, boolean clone, boolean validateonly) {

	// Callers must pass data and a name, must not ask for a clone, and may call only after
	// properties have been loaded, because the loaded timestamp is needed next.
	Assert.notFalse(admData != null && servername != null, 
	    "ServerPropertyPanel:setInstance():null argument");
	Assert.notFalse(clone==false, 
	    "ServerProperty:setInstance():unexpected call");
	Assert.notFalse(protoData != null, 
	    "ServerPropertyPanel:setInstance():null protoData");

	// The loaded timestamp goes with the request, so the change is tied to the properties this
	// panel read.
	admData.setTimestamp(protoData.getTimestamp());

	boolean success = parent.setInstance(admData, servername, clone, validateonly);

	if(success && !validateonly) {

	    // The panel is reloaded only after a real change, not after a validation-only call.
	    init(server, null);
	}

	return success;
    }

    /**
     * Sends the given changed values with the loaded timestamp and filename. An error status is
     * shown and gives false; a null response gives false with no message here. On success the
     * status line reports it and init reloads every section from the server.
     */
    public boolean setServerProperties(Hashtable newdata) {

	Assert.notFalse(newdata != null, 
	    "ServerPropertyPanel:setServerProperties():null argument");
	Assert.notFalse(protoData != null, 
	    "ServerPropertyPanel:setServerProperties():null protoData");

	AdmProtocolData admDataReq = 
	    new AdmProtocolData("SetServerProperties", server, "");
	admDataReq.setData(newdata);
	admDataReq.setTimestamp(protoData.getTimestamp());
	admDataReq.setFilename(protoData.getFilename());

	AdmProtocolData admDataResp = 
	    dispatcher.dispatch(null, server, admDataReq, true);

	if(admDataResp != null && admDataResp.getStatusCode() != 0) {
	    dispatcher.showMessage(uiProperties.ERRORMESSAGE, 
		admDataResp.getStatusMessage());
	    admDataResp = null;
	}

	if(admDataResp != null) {
	    Util.showStatus(this, msgCatalog.getMessage("Save success!"));
	    init(server, null);
	}

	if(admDataResp == null) return false;

	return true;
    }

    /**
     * Caches the locale's collator, message catalog, UI properties and server properties together
     * with their resource bundles, which labels, comparisons and messages rely on.
     */
    private void initLocaleSpecifics() {

	collator = swsLocale.getCollator();
	msgCatalog = swsLocale.getMessageCatalog();
	uiProperties = swsLocale.getUiProperties();
	uiResource = uiProperties.getUiResource();
	serverProperties = swsLocale.getServerProperties();
	serverResource = serverProperties.getServerResource();
    }

}
