/*
 * Shows a site's servlets in a live table and lets the user save edits, load, unload, reload or
 * sync servlets, restart the site, and sort the table. init fetches a GetSiteServlets reply
 * through the Dispatcher and stores it in protoData. initValues then pushes that reply's enable
 * flags and servlet rows into the ServletsData model, and revert reuses the stored reply to
 * discard edits. Menu events arrive in actionPerformed, which routes them by source menu and by
 * collator-compared label; a successful save or runtime action calls init again to refresh the
 * table. Menu items are touched only after setMenuBar has supplied a menu bar.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.AdminApplet;
import com.sun.sws.admin.comm.Dispatcher;
import com.sun.sws.admin.comm.Page;
import com.sun.sws.admin.comm.ServletProperties;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.comm.SwsLiveTablePanel;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.AdmProtocolDataType;
import com.sun.sws.admin.data.ChangeType;
import com.sun.sws.admin.data.Commands;
import com.sun.sws.admin.data.ServletsData;
import com.sun.sws.util.Assert;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.SwsContext;
import com.sun.sws.util.Util;
import com.sun.sws.util.gjt.EtchedBorder;
import com.sun.sws.util.gjt.Orientation;
import com.sun.sws.util.gui.SwsTitlePanel;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Menu;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Collator;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import sunw.admin.avm.base.TitleMenuBar;

public class ServletManagerPanel extends SwsTitlePanel
	implements ServletsPage, ActionListener {

    private Font labelFont;

    private SiteMenus menus;

    /**
     * Table model whose columns follow tableHeader order; the constructor sets one data type per
     * column.
     */
    protected ServletsData dataModel;

    private SwsLiveTablePanel tablePanel;

    private Commands commands;
    private Page parent;
    private String identity = "";
    private String server = "";
    private String site = "";
    private Dispatcher dispatcher;
    /**
     * Last successful GetSiteServlets reply, replaced by every init and null after a failed fetch;
     * revert and save assert it is non-null.
     */
    private AdmProtocolData protoData = new AdmProtocolData();
    /**
     * Runtime actions (load, unload, item 4) are enabled only when this flag and
     * siteServletEnabled are both true.
     */
    private boolean serverServletEnabled = false;
    private boolean siteServletEnabled = false;

    /**
     * If "true", CAN reload a servlet, else CAN NOT reload a servlet
     */
    protected boolean reloadEnabled = false;
    private ReloadServletHandler reloadHandler;
    private ServletTableProcessor tableProcessor;

    private SwsLocale swsLocale;
    /**
     * Protocol command names placed in outgoing AdmProtocolData requests.
     */
    private final String LOADMETHOD = "LoadSiteServlet";
    private final String UNLOADMETHOD = "UnloadSiteServlet";
    private final String RELOADMETHOD = "ReloadSiteServlet";
    private final String SYNCMETHOD = "SyncSiteServlets";

    private Collator collator;
    private MessageCatalog msgCatalog;
    private ResourceBundle uiResource;
    private UiProperties uiProperties;
    private ServletProperties servletProperties;
    protected ResourceBundle servletResource;

    /**
     * Localized column headers, also passed to sortByColumn as sort keys.
     */
    private String LOADED;
    private String NAME;
    private String CODE;
    private String CODEBASE;
    private String ARGUMENTLIST;
    private String LOADING;

    // Sort Menu
    private String SORTBYLOADSTATUS;
    private String SORTBYNAME;
    private String SORTBYCODE;
    private String SORTBYCODEBASE;
    private String SORTBYLOADING;
    private String[] tableHeader;

    /**
     * The locale strings must be loaded before the model is built, because tableHeader and the
     * sort labels come from initLocaleSpecifics.
     */
    public ServletManagerPanel(Page parent, int width, int height) {
        super (parent.getSwsLocale().getServletProperties().SERVLETMANAGER,
	    Orientation.LEFT,
            SwsContext.getFontProperty ("labelFont"),
			SwsContext.getColorProperty ("titleForeground"),
			SwsContext.getColorProperty ("titleBackground"),
	    width, height);

	this.parent = parent;
	swsLocale = parent.getSwsLocale();
	// Must run before ServletsData is created, since it fills tableHeader.
	initLocaleSpecifics();

	setRightTitle(getAdminApplet().getSiteName());
	menus = new SiteMenus(this, swsLocale);
	SwsAdminApplet adminApplet = parent.getAdminApplet();
	dispatcher = new Dispatcher(adminApplet, swsLocale, 
	    adminApplet.getMonitor());

        dataModel = new ServletsData(tableHeader, swsLocale);
	AdmProtocolDataType yesNoType = AdmProtocolDataType.getBSinstance(
	    uiProperties.YESNOVALUES, collator);
	AdmProtocolDataType loadingType = AdmProtocolDataType.getBSinstance(
	servletProperties.LOADINGVALUES, collator);
	AdmProtocolDataType stringType = AdmProtocolDataType.getSSinstance();
	// One type per column in tableHeader order: yes/no for loaded, plain strings for name, code,
	// codebase and argument list, and the loading-values type for loading.
	AdmProtocolDataType [] types = {yesNoType, stringType, stringType, 
	    stringType, stringType, loadingType};
	dataModel.setColumnsType(types);

        tableProcessor = new ServletTableProcessor(this);
	tablePanel = new SwsLiveTablePanel (
            tableProcessor,
            dataModel, 
            10,
            false);

	Panel tablePanelPanel = new Panel();
        tablePanelPanel.setLayout (new GridLayout (1, 1));
	tablePanelPanel.add(tablePanel);
	setCenterComponent(new EtchedBorder(tablePanelPanel));

	// Reload requests go through this handler rather than runCommand.
	reloadHandler = new ReloadServletHandler(this, dataModel);
    }

    /**
     * Implementation of ServletsPage:
     * Initializes itself with the Server and the Site's name. 
     */
    public boolean init(String server, String site) {
	this.server = server;
	this.site = site;
	identity = SwsAdminApplet.makeServerSiteString(server, site);
	protoData = getServlets(server, site);
	// On a failed fetch the page is disabled and protoData is left null, so save and revert cannot
	// run until a later init succeeds.
	if (protoData == null) {
	    enablePage(false);
	    return false;
	}
	// Progress monitor stays visible only while the rows are loaded into the table.
	dispatcher.resumeMonitor(uiProperties.PROGPROCESSING);
	initValues(protoData.getData());
	enablePage(true);
	dispatcher.suspendMonitor();
	return true;
    }

    public void clear() {
	// Empties the table only; protoData is kept, so revert can still restore the rows.
	dataModel.setCells(new Vector());
    }

    public void cleanup() {
	if (dispatcher != null) {
	    dispatcher.cleanup();
	}
	if (tableProcessor != null) {
	    tableProcessor.cleanup();
	}
	if (reloadHandler != null) {
	    reloadHandler.cleanup();
	}
    }

    /**
     * Reads the enable flags as "0"/"1" strings and defaults them to false when missing. Example:
     * server_servlets_enable "1", se_enable "1" and reload_enable "0" enable load and unload but
     * disable reload.
     */
    public void initValues(Hashtable ht) {
        serverServletEnabled = Util.parse01Boolean((String)
            ht.get("server_servlets_enable"), false);
        siteServletEnabled = Util.parse01Boolean((String)
            ht.get("se_enable"), false);
        reloadEnabled = Util.parse01Boolean((String)
            ht.get("servlet_engine.reload_enable"), false);
	boolean enable = serverServletEnabled && siteServletEnabled ? true :
	    false;
	boolean reloadOK = enable && reloadEnabled ? true : false;
	enableRuntimeActions(enable, reloadOK);
	Vector servlets = (Vector) ht.get("servlets");
	// A reply without a servlets list yields an empty table rather than an error.
	if (servlets == null) {
	    servlets = new Vector();
	}
	dataModel.setCells(dataModel.toCells(servlets));
    }

    public void revert() {
	// Requires a prior successful init; re-applies the stored reply and discards unsaved edits.
	Assert.notFalse(protoData != null,
	    "ServletManager:revert():null protoData");
	initValues(protoData.getData());
    }

    public Hashtable getChangedValues() {
	Hashtable ht = new Hashtable();
	// Only the model's change records are sent, under the key servlets, not the full table.
	ht.put("servlets", dataModel.getChangeRecords());
	return ht;
    }

  /**
   * Enable the current <code>Page</code>, set the menubar, enable them.
   * @param enable <code>true</code> to enable given this page,
   *    <code>false</code> to disable this page and its menus
   */
    public void enablePage(boolean enable) {

	setEnabled(enable);
	if (enable) {
	    setMenus();
	} else {
	    menus.disable();
	}
    }

    /**
     * Retrieves the servlet properties.
     */
    public AdmProtocolData getServlets(String server, String site) {

	// The first argument to dispatch is always null here, because this local is still unset at
	// that point.
	AdmProtocolData protoData = null;
        AdmProtocolData data = new AdmProtocolData("GetSiteServlets", 
	    server, site);
        String id = SwsAdminApplet.makeServerSiteString(server, site);
        data = dispatcher.dispatch(protoData, id, data);
        // Status 0 means success. A non-zero status shows the server's message and returns null,
        // and a null reply is also returned as null.
        if (data == null || data.getStatusCode() == 0) {
	    protoData = data;
	} else {
	    dispatcher.showMessage (uiProperties.ERRORMESSAGE,
                data.getStatusMessage());
	    protoData = null;
	}
	return protoData;
    }


    /**
     * Implemenation of ServletsPage:
     * If the data has been modified, asks the user whether to save or revert
     * the change, else returns true.
     */
    public boolean checkOnLeave() {
	// The caller must abort its action on false; the user has to save or revert in the dialog
	// before leaving or running actions.
	if (isEnabled() && dataModel.isChanged()) {
	    dispatcher.showSaveRevertDialog(menus.WEBSITE);
	    return false;
	} else {
	    return true;
	}
    }

    public void setHelpURL(SwsAdminApplet adminApplet) {
	adminApplet.setHelpURL("site.servlet.manage");
    }

    public void setMenuBar(TitleMenuBar menuBar) {

	// Until this is called, setMenus and enableRuntimeActions return without doing anything.
	menus.setMenuBar(menuBar);
	setMenus();
    }

    private void setMenus() {

	if (!menus.isMenuBarSet()) {
	    return;
	}
        Menu fileMenu = menus.getPageMenu();

        // Initially, save & revert should be disabled.
        commands = new Commands();
        commands.setCommand(fileMenu.getItem(0), commands.SAVE);
        commands.setCommand(fileMenu.getItem(1), commands.REVERT);
        commands.setEnabled(commands.SAVE, false);
        commands.setEnabled(commands.REVERT, false);
        dataModel.setCommands(commands);

	// File menu.
	if (!getAdminApplet().isSiteAdminApplet()) {
	    fileMenu.getItem(3).setEnabled(true); // "Server Manager" 
	}
	fileMenu.getItem(5).setEnabled(true); // "Exit"

	// View menu.   
	Menu viewMenu = menus.getViewMenu();
	viewMenu.getItem(1).setEnabled(true); // "Refresh"

	// Sort menu.
	menus.setSortMenu(new String [] {
            SORTBYLOADSTATUS,
            SORTBYNAME,
            SORTBYCODE,
            SORTBYCODEBASE,
            SORTBYLOADING
        });

	// Action menu.	
	Menu actionMenu = menus.getActionsMenu();
	actionMenu.getItem(6).setEnabled(true); // "Sync Servlets"
	boolean enable = serverServletEnabled && siteServletEnabled ? true :
	    false;
	boolean reloadOK = enable && reloadEnabled ? true : false;
	enableRuntimeActions(enable, reloadOK);
    }

    public SwsAdminApplet getAdminApplet() {
	return parent.getAdminApplet();
    }

    public SwsLocale getSwsLocale() {
	return swsLocale;
    }

    /**
     * Item indices must match the SiteMenus actions menu. Item 4 follows the same flag as load and
     * unload, while reload also requires reloadOK.
     */
    private void enableRuntimeActions(boolean enable, boolean reloadOK) {

	if (!menus.isMenuBarSet()) {
	    return;
	}
	Menu runMenu = menus.getActionsMenu();
	runMenu.getItem(4).setEnabled(enable);
	runMenu.getItem(0).setEnabled(enable);   // "Load Servlets..."
	runMenu.getItem(1).setEnabled(enable);   // "Unload Servlets..."
	runMenu.getItem(2).setEnabled(reloadOK); // "Reload Servlets..."
    }

    /**
     * Dispatches this command. Note that the calling function must be
     * responsible for obtaining the latest data (after making any necessary
     * changes).
     * @param data the <code>AdmProtocolData</code> form of the server
     *    command.
     * @return <code>true</code> if the command is successful, 
     *    <code>false</code> if the command fails.
     */
    public boolean servletCommand(AdmProtocolData data) {

	// The busy state is set here and cleared on every path before returning.
	Util.setBusy(this, true);
	AdmProtocolData protoData = null;
	AdmProtocolData newData = dispatcher.dispatch(protoData, 
	    identity, data);
	// Returns true only for a non-null reply with status 0. A non-zero status shows its message; a
	// null reply fails without a message.
	if (newData == null || newData.getStatusCode() == 0) {
	    protoData = newData;
	} else {
	    dispatcher.showMessage(uiProperties.ERRORMESSAGE,
                newData.getStatusMessage());
	    protoData = null;
	}
	if (protoData != null) {
	    Util.showStatus(this, msgCatalog.getMessage ("Request done!"));
	}
	Util.setBusy(this, false);
	if (protoData == null) {
	    return false;
	} else {
	    return true;
	}
    }

    /**
     * Loads a servlet.
     * @param ht the Hashtable containing a <code>servlets</code> field,
     *	  with the Hashtable containing the necessary entries of one servlet.
     */
    public boolean loadServlet(Hashtable ht) {

        // The caller's hashtable is sent as the request body unchanged.
        AdmProtocolData data = new AdmProtocolData(LOADMETHOD, server, site);
	data.setData(ht);
	return servletCommand(data);
    }

    /**
     * Unloads a servlet.
     * @param ht the Hashtable containing a <code>servlets</code> field,
     *	  with the Hashtable containing the necessary entries of one servlet.
     */
    public boolean unloadServlet(Hashtable ht) {

        AdmProtocolData data = new AdmProtocolData(UNLOADMETHOD, server, site);
	data.setData(ht);
	return servletCommand (data);
    }

    /**
     * Reloads a servlet.
     * @param ht the Hashtable containing a <code>servlets</code> field,
     *	  with the Hashtable containing the necessary entries of one servlet.
     */
    public boolean reloadServlet(Hashtable ht) {

        AdmProtocolData data = new AdmProtocolData(RELOADMETHOD, server, site);
	data.setData(ht);
	return servletCommand(data);
    }

    /**
     * Synchronizes all the servlets.
     */
    public boolean syncServlets() {

        // Sends only the command, server and site, with no body.
        AdmProtocolData data = new AdmProtocolData(SYNCMETHOD, server, site);
	return servletCommand(data);
    }

    public void actionPerformed (ActionEvent e) {

	// Busy state and status line are reset for every event and cleared again at the end of the
	// method.
	Util.setBusy(this, true); 
	Util.showStatus(this, "");
        String s = e.getActionCommand ();
	// Routes by which menu fired, then by the label compared through the locale collator.
	if (e.getSource() == menus.getPageMenu()) {
            if (collator.equals(s, menus.SAVE)) {
		Assert.notFalse(protoData != null,
		    "ServletManager:SAVE:null protoData");
		Hashtable ht = getChangedValues();
                AdmProtocolData data = new AdmProtocolData("SetSiteServlets",
		    server, site);
		data.setData(ht);
		// Timestamp and filename are copied from the last GetSiteServlets reply.
		data.setTimestamp(protoData.getTimestamp());
		data.setFilename(protoData.getFilename());
		AdmProtocolData newData = dispatcher.dispatch(null, identity,
		    data, true); 
		// A null reply skips both the error message and the success branch, so nothing changes.
		if (newData != null && newData.getStatusCode() != 0) {
		    dispatcher.showMessage(uiProperties.ERRORMESSAGE,
                        newData.getStatusMessage());
		    newData = null;
		}
		if (newData != null) {
		    Util.showStatus(this, msgCatalog.getMessage(
			"Save success!"));
		    // After a successful save the change state and the save/revert items are cleared
		    // before init re-fetches and replaces protoData.
		    dataModel.setChanged(false);
		    commands.setEnabled (commands.SAVE, false);
		    commands.setEnabled (commands.REVERT, false);
		    // Now refresh.
		    init(server, site);
		}
	    } else if (collator.equals(s, menus.REVERT)) {
		revert();
		commands.setEnabled (commands.SAVE, false);
		commands.setEnabled (commands.REVERT, false);
	    } else if (collator.equals(s, menus.SERVERMANAGER)) {
		if (checkOnLeave()) {
		    ((AdminApplet) (Object) getAdminApplet()).returnMainChoiceToServer();
		}
	    } else if (collator.equals(s, menus.EXIT)) {
		if (checkOnLeave()) {
		    getAdminApplet().exitAdminGui();
		}
	    }
	} else if (e.getSource() == menus.getActionsMenu()) {
	    // Every runtime action first calls checkOnLeave, so unsaved table edits block it; each
	    // success calls init to refresh the rows.
	    if (collator.equals(s, menus.SYNCSERVLETS)) {
		if (checkOnLeave()) {
		    if (syncServlets()) {
			init(server, site);
		    }
		}
	    } else if (collator.equals(s, menus.LOADSERVLET)) {
		if (checkOnLeave()) {
		    if (runCommand(LOADMETHOD)) {
			init(server, site);
		    }
		}
	    } else if (collator.equals(s, menus.UNLOADSERVLET)) {
		if (checkOnLeave()) {
		    if (runCommand(UNLOADMETHOD)) {
			init(server, site);
		    }
		}
	    } else if (collator.equals(s, menus.RELOADSERVLET)) {

                // Cannot reload a servlet if not allowed so...
		if (checkOnLeave()) {
		    // The Reload item is enabled only when reloadEnabled is true, which this assertion
		    // relies on.
		    Assert.notFalse(reloadEnabled,
			"ServletManager:reload not allowed");
		    Vector cells = dataModel.getSelectedRowCells();
		    if (cells == null) {
			Util.showStatus(this, msgCatalog.getMessage(
			    "No servlet selected !"));
		    } else {
			reloadHandler.proccessReload(cells);
		    }
		}
	    } else if (collator.equals(s, menus.RESTART)) {
                if (checkOnLeave()) {
                    dispatcher.restartSite(server, site);
                }
            }
	} else if (e.getSource() == menus.getSortMenu()) {
	    boolean ok = false;
	    dispatcher.resumeMonitor(uiProperties.PROGSORTING);
	    // If the label matches no sort option, ok stays false and "Sort failed" is shown.
	    if (collator.equals(s, SORTBYLOADSTATUS)) {
                ok = dataModel.sortByColumn(LOADED);
	    }
	    if (collator.equals(s, SORTBYNAME)) {
                ok = dataModel.sortByColumn(NAME);
            } else if (collator.equals(s, SORTBYCODE)) {
                ok = dataModel.sortByColumn(CODE);
            } else if (collator.equals(s, SORTBYCODEBASE)) {
                ok = dataModel.sortByColumn(CODEBASE);
            } else if (collator.equals(s, SORTBYLOADING)) {
                ok = dataModel.sortByColumn(LOADING);
	    }
	    dispatcher.suspendMonitor();
	    if (!ok) {
		Util.showStatus(this, msgCatalog.getMessage("Sort failed !"));
	    }
        }
	Util.setBusy(this, false);
    }

    /**
     * Wraps the selected row as a single ADD change record, sent as {servlets: [record]} under the
     * given command. With no selection it shows a status message and returns false without
     * dispatching.
     */
    private boolean runCommand(String command) {

	AdmProtocolData data = null;
	Vector cells = dataModel.getSelectedRowCells();
	if (cells == null) {
	    Util.showStatus(this, msgCatalog.getMessage(
		"No servlet selected !"));
	    return false;
	}
	String action = dataModel.makeChangeRecord(ChangeType.ADD, cells);
	Vector changes = new Vector();
	changes.addElement(action);
	Hashtable ht = new Hashtable();
	ht.put("servlets", changes);
        data = new AdmProtocolData(command, server, site);
	data.setData(ht);
	return servletCommand(data);
    }

    private void initLocaleSpecifics() {
	
	collator = swsLocale.getCollator();
	msgCatalog = swsLocale.getMessageCatalog();
	uiProperties = swsLocale.getUiProperties();
	servletProperties = swsLocale.getServletProperties();
	uiResource = uiProperties.getUiResource();
	servletResource = servletProperties.getServletResource();

	LOADED = servletResource.getString("header.loaded");
	NAME = servletResource.getString("header.servlet name");
	CODE = servletResource.getString("header.code");
	CODEBASE = servletResource.getString("header.codebase");
	ARGUMENTLIST = servletResource.getString("header.argument list");
	LOADING = servletResource.getString("header.loading");

	// Sort Menu
	SORTBYLOADSTATUS = servletResource.getString("menu.load status");
	SORTBYNAME = servletResource.getString("menu.servlet name");
	SORTBYCODE = servletResource.getString("menu.code");
	SORTBYCODEBASE = servletResource.getString("menu.codebase");
	SORTBYLOADING = servletResource.getString("menu.loading");

	// This order defines the table's columns and must match the types array built in the
	// constructor.
	tableHeader = new String [] {
	    LOADED, 
	    NAME, 
	    CODE, 
	    CODEBASE, 
	    ARGUMENTLIST, 
	    LOADING};
    }
}
