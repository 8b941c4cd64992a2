/*
 * Shows the servlets of one site in an editable live table and sends servlet requests for that
 * site through a Dispatcher. The constructor loads locale strings, then builds the table model,
 * the column types and the table. Each init(server, site) call fetches the servlet list and fills
 * the table from it. actionPerformed handles the page, actions and sort menus, and re-runs init
 * after each successful save, sync, load or unload so the table and the stored reply stay current.
 * Menu items are only touched after setMenuBar has attached a menu bar; before that, setMenus and
 * enableRuntimeActions return without doing anything.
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
import com.sun.ispadmin.gui.util.EtchedBorder;
import com.sun.ispadmin.gui.util.Orientation;
import com.sun.sws.util.gui.SwsTitlePanel;

import java.awt.Container;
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

/**
 *
 * A titled panel holding the servlet table of a site.
 *
 */
public class ServletManagerPanel extends SwsTitlePanel 
		implements ServletsPage, ActionListener {

    // menus
    private Font labelFont;
    private SiteMenus menus;
    // data model
    protected ServletsData dataModel;
    // table panel
    private SwsLiveTablePanel tablePanel;
    // command delegator for enable/disable menu items
    private Commands commands;    
    // the parent page
    private Page parent;
    /**
     * Set by init from server and site, and used as the dispatch target by servletCommand and
     * SAVE; it stays empty until init runs.
     */
    private String identity = "";
    private String server = "";
    private String site = "";
    private Dispatcher dispatcher;    
    /**
     * Holds the last reply from getServlets. init overwrites it with null when that request fails,
     * and revert and SAVE assert that it is non-null before reading its data, timestamp or
     * filename.
     */
    private AdmProtocolData protoData = new AdmProtocolData();
    /**
     * Both this flag and siteServletEnabled must be true for sync, load and unload to be enabled;
     * reload also needs reloadEnabled.
     */
    private boolean serverServletEnabled = false;
    private boolean siteServletEnabled = false;
    protected boolean reloadEnabled = false;
    private ReloadServletHandler reloadHandler;
    //
    private ServletTableProcessor tableProcessor;
    private SwsLocale swsLocale;

    // other constants
    private final String LOADMETHOD = "LoadSiteServlet";
    private final String UNLOADMETHOD = "UnloadSiteServlet";
    private final String RELOADMETHOD = "ReloadSiteServlet";
    private final String SYNCMETHOD = "SyncSiteServlets";
    //
    private Collator collator;
    private MessageCatalog msgCatalog;
    // resource bundles
    private ResourceBundle uiResource;
    private UiProperties uiProperties;
    private ServletProperties servletProperties;
    protected ResourceBundle servletResource;
    // strings
    private String LOADED;
    private String NAME;
    private String CODE;
    private String CODEBASE;
    private String ARGUMENTLIST;
    private String LOADING;

    private String SORTBYLOADSTATUS;
    private String SORTBYNAME;
    private String SORTBYCODE;
    private String SORTBYCODEBASE;
    private String SORTBYLOADING;
    // header
    private String[] tableHeader;

    public ServletManagerPanel(Page parent, int dialogWidth, int dialogHeight) {
	super(parent.getSwsLocale().getServletProperties().SERVLETMANAGER,
	      Orientation.LEFT, 
	      SwsContext.getFontProperty("labelFont"),
	      SwsContext.getColorProperty("titleForeground"),
	      SwsContext.getColorProperty("titleBackground"),
	      dialogWidth, dialogHeight);

	this.parent = parent;
	this.swsLocale = parent.getSwsLocale();

	// Must run before the SiteMenus and ServletsData lines below, because it sets the collator,
	// uiProperties, servletProperties and tableHeader that they use.
	initLocaleSpecifics();

	setRightTitle(getAdminApplet().getSiteName()); 
	menus = new SiteMenus(this, swsLocale); 
	SwsAdminApplet adminApplet = parent.getAdminApplet();
	dispatcher = new Dispatcher(adminApplet, 
				    swsLocale,
				    adminApplet.getMonitor());
	dataModel = new ServletsData(tableHeader, swsLocale);
	AdmProtocolDataType checkbox = 
	      AdmProtocolDataType.getBSinstance(uiProperties.YESNOVALUES,
						collator);
        AdmProtocolDataType choices = 
	    AdmProtocolDataType.getBSinstance(servletProperties.LOADINGVALUES,
					      collator);
	AdmProtocolDataType value = AdmProtocolDataType.getSSinstance();

	// Holds one type per column, in tableHeader order: the loaded column is a yes/no value, then
	// four plain strings (name, code, codebase, argument list), and the loading column is a
	// choice. Reordering either array breaks the match between them.
	AdmProtocolDataType[] dataTypes =  
	    { checkbox, value, value, value, value, choices };

	dataModel.setColumnsType(dataTypes);
	tableProcessor = new ServletTableProcessor(this);

	tablePanel = new SwsLiveTablePanel(tableProcessor, dataModel, 10, false);
	Container c = new Panel();
	c.setLayout(new GridLayout(1,1));
	c.add(tablePanel);
	setCenterComponent(new EtchedBorder(c));
	// Created last because it needs the finished dataModel.
	reloadHandler = new ReloadServletHandler(this, dataModel);
    }

    /**
     * Returns false and disables the page when the fetch fails. The progress monitor is shown only
     * while the reply is copied into the table.
     */
    public boolean init(String server, String site) {
	this.server = server;
	this.site = site;
	identity = SwsAdminApplet.makeServerSiteString(server, site);
	protoData = getServlets(server, site);
	if (protoData == null) {
	    enablePage(false);
	    return false;
	}
	dispatcher.resumeMonitor(uiProperties.PROGPROCESSING);
	initValues(protoData.getData());
	enablePage(true);
	dispatcher.suspendMonitor();
	return true;
    }

    /**
     * Empties the table only; protoData and the enable flags are kept, so revert can still restore
     * the rows.
     */
    public void clear() {
	dataModel.setCells(new Vector());
    }

    /**
     * cleanup all resources that needs it
     */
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
     * Unset flag keys count as false, through the default passed to parse01Boolean. For example,
     * server_servlets_enable "1" with se_enable "0" gives enabled = false, which disables sync,
     * load, unload and reload together. A reply without a servlets vector produces an empty table.
     */
    public void initValues(Hashtable values) {
	serverServletEnabled =
	    Util.parse01Boolean((String)
		values.get("server_servlets_enable"), false);
	siteServletEnabled =
	    Util.parse01Boolean((String)
		values.get("se_enable"), false);
	reloadEnabled = 
	    Util.parse01Boolean((String)values.get("servlet_engine.reload_enable"),
		false);
	boolean enabled = serverServletEnabled && siteServletEnabled;
	enableRuntimeActions(enabled, (enabled && reloadEnabled));
	Vector servlets = (Vector)values.get("servlets");
	if (servlets == null) {
	    servlets = new Vector();
	}
	dataModel.setCells(dataModel.toCells(servlets));
    }

    /**
     * Rebuilds the table from the last fetched reply, dropping any unsent edits.
     */
    public void revert() {
	Assert.notFalse(protoData != null, "ServletManager:revert():null protoData");
	initValues(protoData.getData());
    }

    /**
     * Only the model's change records are sent, under the single key servlets, not the full table.
     */
    public Hashtable getChangedValues() {
	Hashtable values = new Hashtable();
	Vector changedData = dataModel.getChangeRecords();
    	// note, just add one key/value pair to the table	
	values.put("servlets", changedData);
	return values;
    }

    public void enablePage(boolean on) {
	setEnabled(on);
	if (on) {
	    setMenus();
	} else {
	    menus.disable();
	}
    }

    /**
     * send a GetSiteServlets request
     */
    public AdmProtocolData getServlets(String server, String site) {
	// Returns null when the dispatcher gives no reply or a nonzero status. An error message is
	// shown only for the nonzero-status case.
	AdmProtocolData newData = null;
	AdmProtocolData dataToSend = new AdmProtocolData(
		      "GetSiteServlets", server, site);
        String identity = SwsAdminApplet.makeServerSiteString(server, site);
	// request data    
	AdmProtocolData resultData = dispatcher.dispatch(null, identity, dataToSend);
	if (resultData != null) {
	    if (resultData.getStatusCode() != 0) {
		// got error
		dispatcher.showMessage(uiProperties.ERRORMESSAGE,
				resultData.getStatusMessage());
	    } else {
		// request success
		newData = resultData;
	    }
	}
	return newData;
    }

    /**
     * check the dirty bit of dataModel and the current page state
     */
    public boolean checkOnLeave() {
	// A false result tells the caller to stop its action; the user is offered save or revert
	// instead. A disabled page always returns true.
	if (isEnabled() && dataModel.isChanged()) {
	     // value has changed
	    dispatcher.showSaveRevertDialog(menus.WEBSITE); 
	    return false;
	}
	return true;
    }

    public void setHelpURL(SwsAdminApplet applet) {
	applet.setHelpURL("site.servlet.manage");
    }

    public void setMenuBar(TitleMenuBar menuBar) {
	menus.setMenuBar(menuBar);

	setMenus();
    }

    /**
     * Builds a new Commands object on every call and binds page items 0 and 1 to SAVE and REVERT,
     * both starting disabled, then hands it to dataModel. SAVE in actionPerformed uses the
     * commands field set here.
     */
    private void setMenus() {
	if (!menus.isMenuBarSet()) {
	    return;
	}
        // #1 Page Menu
        Menu pageMenu = menus.getPageMenu();
        commands = new Commands();
        commands.setCommand(pageMenu.getItem(0), commands.SAVE);
        commands.setCommand(pageMenu.getItem(1), commands.REVERT);
        commands.setEnabled(commands.SAVE, false);
        commands.setEnabled(commands.REVERT, false);
	dataModel.setCommands(commands);
	// Page item 3 is enabled only when the applet is not a site admin applet; item 5 is enabled
	// always.
	if (!getAdminApplet().isSiteAdminApplet()) {
	    pageMenu.getItem(3).setEnabled(true);
	}
	pageMenu.getItem(5).setEnabled(true);

        // #2 View Menu
	((Menu)menus.getViewMenu()).getItem(1).setEnabled(true);

        // #3 Sort Menu
	menus.setSortMenu(new String[] {
	    SORTBYLOADSTATUS,
	    SORTBYNAME,
	    SORTBYCODE,
	    SORTBYCODEBASE,
	    SORTBYLOADING});

        // #4 Actions
        ((Menu)menus.getActionsMenu()).getItem(6).setEnabled(true);
	// enable or disable actions
        boolean enabled = serverServletEnabled && siteServletEnabled;
	// Recomputed from the flags last parsed by initValues, so attaching the menu bar after init
	// still gives the correct state.
	enableRuntimeActions(enabled, (enabled && reloadEnabled));
    }

    public SwsAdminApplet getAdminApplet() {
	return parent.getAdminApplet();
    }

    public SwsLocale getSwsLocale() {
	return swsLocale;
    }  

    // sync, load, unload
    // reload
    private void enableRuntimeActions(boolean lsu, boolean rl) {
	if (menus.isMenuBarSet()) {
	    Menu actionsMenu = menus.getActionsMenu();
	    actionsMenu.getItem(4).setEnabled(lsu);
	    actionsMenu.getItem(0).setEnabled(lsu); // sync
	    actionsMenu.getItem(1).setEnabled(lsu); // load
	    actionsMenu.getItem(2).setEnabled(rl); // reload
	}
    }
    
    /**
     * Shows a busy cursor for the whole request. A reply with a nonzero status is shown as an
     * error and then treated like no reply, so the method returns true only for a reply with
     * status 0.
     */
    public boolean servletCommand(AdmProtocolData dataToSend) {
        Util.setBusy(this, true);
	AdmProtocolData resultData = 
		dispatcher.dispatch(null, identity, dataToSend);
	if (resultData != null) {
	    if (resultData.getStatusCode() != 0) {
		dispatcher.showMessage(uiProperties.ERRORMESSAGE,
				resultData.getStatusMessage());
		resultData = null;
	    }
	}
	if (resultData != null) {
	    Util.showStatus(this, msgCatalog.getMessage("Request done!"));
	}
	    
        Util.setBusy(this, false);
	if (resultData == null) {
	    return false;
	} else {
	    return true;
	}
    }

    /**
     * The load, unload and reload methods wrap the caller's table in a request for this page's
     * server and site. syncServlets below sends no data at all.
     */
    public boolean loadServlet(Hashtable data) {
	AdmProtocolData dataToSend = new AdmProtocolData(
			LOADMETHOD, server, site);
	dataToSend.setData(data);
	return servletCommand(dataToSend);
    }

    public boolean unloadServlet(Hashtable data) {
	AdmProtocolData dataToSend = new AdmProtocolData(
			UNLOADMETHOD, server, site);
	dataToSend.setData(data);
	return servletCommand(dataToSend);
    }

    public boolean reloadServlet(Hashtable data) {
	AdmProtocolData dataToSend = new AdmProtocolData(
			RELOADMETHOD, server, site);
	dataToSend.setData(data);
	return servletCommand(dataToSend);
    }

    public boolean syncServlets() {
	AdmProtocolData dataToSend = new AdmProtocolData(
			SYNCMETHOD, server, site);
	return servletCommand(dataToSend);
    }
 
    /*-----------------------------------------------*/
    /* implement interface 'ActionListener'          */
    /*-----------------------------------------------*/
    public void actionPerformed(ActionEvent e) {
	// The menu is chosen by event source, then the command by collator comparison of its label.
	// The busy state set here is cleared at the end for every branch.
	Util.setBusy(this, true);
	Util.showStatus(this, "");
        String cmd = e.getActionCommand();
        AdmProtocolData dataToSend = null;
        AdmProtocolData resultData = null;

        //*** decode #1 , can be common in a standard interface ***
        if (e.getSource() == menus.getPageMenu()) {
            if (collator.equals(cmd, menus.SAVE)) {
		Assert.notFalse(protoData != null,
		    "ServletManager:SAVE:null protoData");
		Hashtable toSend = getChangedValues();
                dataToSend = new AdmProtocolData("SetSiteServlets", 
		    server, site);
		dataToSend.setData(toSend);
		// The timestamp and filename of the last fetch go along with the change records. After a
		// successful save, init fetches again so that the next save carries the new timestamp.
		dataToSend.setTimestamp(protoData.getTimestamp());
		dataToSend.setFilename(protoData.getFilename());
                resultData = dispatcher.dispatch(null, identity, dataToSend, true);
		if (resultData != null) {
		    if (resultData.getStatusCode() != 0) {
		    	dispatcher.showMessage(uiProperties.ERRORMESSAGE,
				resultData.getStatusMessage());
			resultData = null;
		    }
	        }
		if (resultData != null) {
		    Util.showStatus(this, msgCatalog.getMessage("Save success!"));
		    dataModel.setChanged(false);
		    commands.setEnabled(commands.SAVE, false);
		    commands.setEnabled(commands.REVERT, false);
		    // refresh
		    init(server, site);	
		}
            // REVERT 
	    } else if (collator.equals(cmd, menus.REVERT)) {
		revert();
		commands.setEnabled(commands.SAVE, false);
		commands.setEnabled(commands.REVERT, false);
            // go to Server manager
	    } else if (collator.equals(cmd, menus.SERVERMANAGER)) {
                // Switches to the server view or exits only when there are no unsaved edits.
                if (checkOnLeave()) {
                    ((AdminApplet)getAdminApplet()).returnMainChoiceToServer();
                }
            // exit
	    } else if (collator.equals(cmd, menus.EXIT)) {
                if (checkOnLeave()) {
                    getAdminApplet().exitAdminGui();
                }
            } 

        //*** decode #2, below cmd is supposed to be modules dependent
        } else if (e.getSource() == menus.getActionsMenu()) {
           // sync
            if (collator.equals(cmd, menus.SYNCSERVLETS)) {
                // The && short-circuits, so no request is sent while edits are pending, and the
                // list is refreshed only when the request succeeds.
                if (checkOnLeave() && syncServlets()) {
		    init(server, site); // refresh
		}
           // load
	    } else if (collator.equals(cmd, menus.LOADSERVLET)) {
		if (checkOnLeave() && runCommand(LOADMETHOD)) {
		    init(server, site); // refresh
		}
           // unload
	    } else if (collator.equals(cmd, menus.UNLOADSERVLET)) {
		if (checkOnLeave() && runCommand(UNLOADMETHOD)) {
		    init(server, site); // refresh
		}
	    // reload, only enable if the reload button is enabled
	    } else if (collator.equals(cmd, menus.RELOADSERVLET)) {
		// Reload goes through reloadHandler with the selected row cells instead of runCommand, and
		// the assert requires the reload_enable flag from the last fetch.
		if (checkOnLeave()) {
		    Assert.notFalse(reloadEnabled, 
			"ServletManager:reload not allowed");
		    Vector cells = dataModel.getSelectedRowCells();
		    if (cells == null) {
			Util.showStatus(this, 
				msgCatalog.getMessage("No servlet selected !"));
		    } else {
			reloadHandler.proccessReload(cells);
		    }
		}
	    // restart the site immediately
	    } else if (collator.equals(cmd, menus.RESTART)) {
		if (checkOnLeave()) {
		    dispatcher.restartSite(server, site);
		}
	    }

        //*** decode #3 Sort, repeated pattern ,can be in a standard interface ***
        } else if (e.getSource() == menus.getSortMenu()) {
            boolean success = false;
	    dispatcher.resumeMonitor(uiProperties.PROGSORTING);
            // This test stands apart from the else-if chain below. For the load status label the
            // chain normally matches nothing, so success keeps the result of sorting by LOADED.
            if (collator.equals(cmd, SORTBYLOADSTATUS)) {
                success = dataModel.sortByColumn(LOADED);
            }
            if (collator.equals(cmd, SORTBYNAME)) {
                success = dataModel.sortByColumn(NAME);
            } else if (collator.equals(cmd, SORTBYCODE)) {
                success = dataModel.sortByColumn(CODE);
            } else if (collator.equals(cmd, SORTBYCODEBASE)) {
                success = dataModel.sortByColumn(CODEBASE);
            } else if (collator.equals(cmd, SORTBYLOADING)) {
                success = dataModel.sortByColumn(LOADING);
            }
	    dispatcher.suspendMonitor();
            // An unmatched command leaves success false, so it is also reported as a failed sort.
            if (!success) {
                Util.showStatus(this, msgCatalog.getMessage("Sort failed !"));
            }

        }

	Util.setBusy(this, false);
    }

    /**
     * Sends only the selected row, encoded as one ADD change record in a one-element vector under
     * servlets. With no selection it shows a status message and returns false without sending
     * anything.
     */
    private boolean runCommand(String method) {
	AdmProtocolData dataToSend = null;
	Vector changeRecords = null;
        Vector cells = dataModel.getSelectedRowCells();
	if (cells == null) {
	    Util.showStatus(this, 
		msgCatalog.getMessage("No servlet selected !"));
	    return false;
	} else {
	    changeRecords = new Vector();
	    String record =
		dataModel.makeChangeRecord(ChangeType.ADD, cells);
	    changeRecords.addElement(record);
	}
	Hashtable data = new Hashtable();
	data.put("servlets", changeRecords);
	dataToSend = new AdmProtocolData(method, server, site);
	dataToSend.setData(data);
	return servletCommand(dataToSend);
    }

    // called by the constructor
    private void initLocaleSpecifics() {
	collator = swsLocale.getCollator();
	msgCatalog = swsLocale.getMessageCatalog();
	// get UI string resources
	uiProperties = swsLocale.getUiProperties();
	servletProperties = swsLocale.getServletProperties();
	uiResource = uiProperties.getUiResource();
	servletResource = servletProperties.getServletResource();
	// table head strings
	LOADED = servletResource.getString("header.loaded");
	NAME = servletResource.getString("header.servlet name");
	CODE = servletResource.getString("header.code");
	CODEBASE = servletResource.getString("header.codebase");
	ARGUMENTLIST = servletResource.getString("header.argument list");
	LOADING = servletResource.getString("header.loading");

	// sort menu
	SORTBYLOADSTATUS = servletResource.getString("menu.load status");
	SORTBYNAME = servletResource.getString("menu.servlet name");
	SORTBYCODE = servletResource.getString("menu.code");
	SORTBYCODEBASE = servletResource.getString("menu.codebase");
	SORTBYLOADING = servletResource.getString("menu.loading");

	// Sets the column order that the dataTypes array in the constructor must follow.
	tableHeader = new String[] {
	    LOADED, NAME, CODE, CODEBASE, ARGUMENTLIST, LOADING};
    }
}
