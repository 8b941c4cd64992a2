package com.sun.sws.admin;

import com.sun.sws.admin.comm.Dispatcher;
import com.sun.sws.admin.comm.Page;
import com.sun.sws.admin.comm.SiteProperties;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.SwsTableUI;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.AdmProtocolDataType;
import com.sun.sws.admin.data.ChangeType;
import com.sun.sws.admin.data.ServerSitesData;
import com.sun.sws.util.Assert;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.SwsContext;
import com.sun.sws.util.Util;
import com.sun.ispadmin.gui.util.EtchedBorder;
import com.sun.ispadmin.gui.util.Orientation;
import com.sun.sws.util.gui.SwsJCTable;
import com.sun.sws.util.gui.SwsTitlePanel;

import java.awt.Menu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Collator;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import jclass.table3.JCTable;

import sunw.admin.avm.base.AvmMenu;
import sunw.admin.avm.base.TitleMenuBar;

/************************************************************************
 *
 * NAME: ServerSitesPanel.java
 *
 * DESCRIPTION
 *	The ServerSitesPanel handles the 'SITES' page, which
 *	consists of a list of web sites.
 *
 ***********************************************************************/

public class ServerSitesPanel extends SwsTitlePanel implements Page,
		ActionListener {
    private ServerMenus		menus;		// all menus of the page
    private String		server;		// the name of the server to
						//   be showing
    private String[][]		hostList = new String[0][];
						// list of host names of all sites
    private ServerPage		parent;		// the parent container

    protected ServerSitesData	dataModel;	// the data model of site table
    private AdmProtocolData	protoData;	// site data got from the
						//   admin server
    private Dispatcher		dispatcher;	// the dispatcher object for
						//   initiating requests with the
						//   admin. server
    private SwsTableUI		tableUI;	// the UI of the tabular list
    private SitesTableProcessor	tableProcessor;	// the table event processor

    // shortcut reference to various locale-specific objects
    private SwsLocale		swsLocale;
    private Collator		collator;
    private MessageCatalog	msgCatalog;
    protected UiProperties	uiProperties;
    private SiteProperties	siteProperties;
    private ResourceBundle	uiResource;
    protected ResourceBundle	siteResource;

    // table view attributes
    private String	SORTBYNAME, SORTBYSTATUS;
    private String	ENABLED, SITENAME, SITEPATH, SITECONFIG, ENDPOINTS,
			ALIAS, OWNERUSER, OWNERGROUP;
    private String []	tableHeader;


    /*
     *  Constructor:
     *	initialize the GUI
     */

    public ServerSitesPanel(ServerPage parent, int width, int height) {
	super(parent.getSwsLocale().getSiteProperties().WEBSITESLIST,
		Orientation.LEFT,
		SwsContext.getFontProperty("labelFont"),
		SwsContext.getColorProperty("titleForeground"),
		SwsContext.getColorProperty("titleBackground"),
		width, height);

	this.parent = parent;
	swsLocale = parent.getSwsLocale();
	// Must run before the menus, the data model and the column types are built. It fills
	// tableHeader, collator and uiProperties, which are all null until then.
	initLocaleSpecifics();
	menus = new ServerMenus(this, swsLocale);

	// create a dispatcher to initiate com. with the admin. server

	SwsAdminApplet adminApplet = parent.getAdminApplet();
	dispatcher = new Dispatcher(adminApplet, swsLocale, adminApplet.getMonitor());

	// create the data model of the table

	dataModel = new ServerSitesData(tableHeader, swsLocale);
	AdmProtocolDataType sbtype = AdmProtocolDataType.getBSinstance(
			uiProperties.YESNOVALUES, collator);
	AdmProtocolDataType sstype = AdmProtocolDataType.getSSinstance();
	// One type per column, in tableHeader order. The first column (ENABLED) gets the type built
	// from YESNOVALUES and the collator, and the other seven share the SS type. The array length
	// must stay equal to the number of headers.
	AdmProtocolDataType[] columnsType = { sbtype, sstype, sstype, sstype,
						sstype, sstype, sstype, sstype };
	dataModel.setColumnsType(columnsType);
	
	// create the UI of the table

	SwsJCTable sjct =  new SwsJCTable();
	sjct.setJCTable(new JCTable());
	SwsTableUI.setROTableProperty(sjct);
        tableUI = new SwsTableUI(dataModel, sjct, 10);

	// create table event processor

	tableProcessor = new SitesTableProcessor(this);

	// place the table in the center of the window
        this.setCenterComponent(new EtchedBorder(sjct));
    }


    /*
     *  Enable or disable the page
     */

    public void enablePage(boolean enable) {
        setEnabled(enable);
        if(enable)
            setMenus();
        else
            menus.disable();
    }


    /*
     *  Clear all data of the page
     */

    public void clear() {
	initValues(new Hashtable());
    }


    /*
     *  Initialize the page for the given server
     */

    public boolean init(String name, String config) {
	boolean success = false;

	server = name;

	ServerPage par = ((ServerPage) parent);
	AvmMenu am = menus.getActionsMenu();
	// The actions menu items are set before fetching, so they stay in this state even if the fetch
	// fails and the page is disabled.
	par.enableServerMenuItems(am, new int [] { 0, 2, 1 },
				new boolean [] { true, true, false });

	// get site data from the admin server

	if ((protoData = getSites(server)) != null) {
	    // initialize all property values with the received data

	    dispatcher.resumeMonitor(uiProperties.PROGPROCESSING);
	    // The progress monitor is shown only while the received data is loaded into the table, and
	    // it is suspended again before returning.
	    initValues(protoData.getData());

	    enablePage(true);
	    dispatcher.suspendMonitor();
	    success = true;
	}
	else
	    enablePage(false);

	return success;
    }


    /*
     *  Get the site data of the server from the admin server
     */

    public AdmProtocolData getSites(String host) {
	AdmProtocolData aset = null;

	aset = new AdmProtocolData("GetSites", host, "");
	aset = dispatcher.dispatch(null, host, aset);
	// This returns null both when dispatch returns null and when the server reports a non-zero
	// status. A message is shown here only in the second case.
	if (aset != null && aset.getStatusCode() != 0) {	// get error
	    dispatcher.showMessage(uiProperties.ERRORMESSAGE,
						aset.getStatusMessage());
	    aset = null;
	}

	return aset;
    }


    /*
     *  Initialize all property values with valid ones
     *
     *  Hashtable hash:
     *	    A hash table containing valid property values from the server
     *	    or from the user's input
     */

    public void initValues(Hashtable hash) {
	Vector cells;

	// set sites table

	cells = (Vector) hash.get("sites");
	// hash must not be null. A missing "sites" entry gives an empty table and a missing
	// "endpoint_list" gives "", so an empty Hashtable clears the page.
	if (cells == null)
	    cells = new Vector();
	dataModel.setCells(dataModel.toCells(cells));

	// set the endpoint list

	String epl = (String) hash.get("endpoint_list");
	dataModel.setEndpointList(epl == null? "" : epl);
    }


    /*
     *  Reset all values of this page to the ones received from the server
     *  via init()
     */

    public void revert() {
	// This requires a successful init(). A failed init() leaves protoData null.
	Assert.notFalse(protoData != null, "ServerSites:rever():null protoData");
	initValues(protoData.getData());
    }


    /*
     *  Get all values that may have been changed from the GUI
     */

    public Hashtable getChangedValues() {
	// Only the "sites" key is returned. It holds the data model's change records.
	Hashtable changedHash = new Hashtable();

	// get changed values of the sites property

	changedHash.put("sites", dataModel.getChangeRecords());

	return changedHash;
    }


    /*
     *  Actions to be taken when user leave this page
     */

    public boolean checkOnLeave() {
	return true;
    }


    /*
     *  Set the returned HTML help page corresponding to this page
     */

    public void setHelpURL(SwsAdminApplet parent) {
	parent.setHelpURL("server.sites");
    }


    /*
     *  Set menu bar of this page
     */

    public void setMenuBar(TitleMenuBar menuBar) {
	menus.setMenuBar(menuBar);
	setMenus();
    }


    /*
     *  Set menu enabling & disabling
     */

    private void setMenus() {
	// Menus cannot be set until setMenuBar() supplies a bar. setMenuBar() calls this again, so an
	// earlier enablePage(true) is not lost.
	if(!menus.isMenuBarSet())
	    return;

	Menu mPage = menus.getPageMenu();
	mPage.getItem(3).setEnabled(true);
	mPage.getItem(5).setEnabled(true);

	Menu mEdit = menus.getEditMenu();
	mEdit.getItem(0).setEnabled(true);
	mEdit.getItem(4).setEnabled(true);

	mEdit.getItem(8).setEnabled(true);
	mEdit.getItem(9).setEnabled(true);
	mEdit.getItem(5).setEnabled(true);
	mEdit.getItem(6).setEnabled(true);

	Menu mView = menus.getViewMenu();
	mView.getItem(1).setEnabled(true);

	menus.setSortMenu(new String [] { SORTBYNAME, SORTBYSTATUS });

	AvmMenu am = menus.getActionsMenu();
	ServerPage par = ((ServerPage) parent);
	par.enableServerMenuItems(am, new int [] { 0, 2, 1 },
				new boolean [] { true, true, false });
	am.getItem(4).setEnabled(true);
    }


    /*
     *  Return a reference to the AdminApplet object
     */

    public SwsAdminApplet getAdminApplet() {
	return parent.getAdminApplet();
    }


    /*
     *  Return a reference to the SwsLocale object
     */

    public SwsLocale getSwsLocale() {
	return swsLocale;
    }


    /*
     *  Cleanup the page by freeing all allocated resources
     */

    public void cleanup() {
	// Either field may still be null if construction did not finish.
	if (tableProcessor != null)
	    tableProcessor.cleanup();
	if (dispatcher != null)
	    dispatcher.cleanup();
    }


    /*
     *  Save the modified site(s) to the server
     *
     *  Vector v:
     *		a vector which contains all cells of changed site(s)
     *
     *  boolean return:
     *		true if success, false other wise
     */

    protected boolean saveSite(Vector v, SitesTableProcessor stp) {
	// -1 means no temporary row needs to be removed after saving.
	return saveSite(v, stp, -1);
    }

    /**
     * newRow is the index of a row added only locally while a site is being created. A value of -1
     * means no such row exists. On success the table is reloaded from the server, which also
     * replaces protoData and its timestamp.
     */
    protected boolean saveSite(Vector v, SitesTableProcessor stp, int newRow) {
	boolean success = false;

	Assert.notFalse(v != null, "ServerSites:saveSite():null argument");
	Assert.notFalse(protoData != null, "ServerSites:saveSite():null protoData");

	Util.showStatus(this, "");
	Util.setBusy(this, true);

	// save the new site to the server

	Hashtable h = new Hashtable();
	h.put("sites", v);

	AdmProtocolData aset = new AdmProtocolData("SetSites",
						server, "");
	aset.setData(h);
	// The request carries the timestamp and filename of the last GetSites response, so it refers
	// to the same data the table was built from.
	aset.setTimestamp(protoData.getTimestamp());
	aset.setFilename(protoData.getFilename());
	aset = dispatcher.dispatch(null, server, aset, true);
	if (aset != null && aset.getStatusCode() != 0) {
						// get error
	    dispatcher.showMessage(uiProperties.ERRORMESSAGE,
						aset.getStatusMessage());
	    aset = null;
	}
	// The temporary row is deleted before init() reloads the table. After the reload, newRow would
	// point at a real site. If the save fails, the temporary row stays in the table.
	if (aset != null) {	// success
	    String msg = msgCatalog.getMessage("Save success!");
	    // When a table processor is given, it receives the success message. Otherwise the message
	    // goes to the status bar.
	    if (stp != null)
		stp.setMessage(msg);
	    else {
		// show the status message

		Util.showStatus(this, msg);
	    }

	    // delete the new site temporarily added during site creating

	    if (newRow >= 0)
		tableUI.deleteRows(newRow, 1);

	    // initialize all property values with the received data

	    init(server, null);

	    success = true;
	}

	Util.setBusy(this, false);
	return success;
    }


    /*
     *  Perform server manager actions when a menu is selected
     */

    public void actionPerformed(ActionEvent ev) {
	int index;
	boolean success = false;

	Util.showStatus(this, "");
	Util.setBusy(this, true);
	Object src = ev.getSource();
	String cmd = ev.getActionCommand();

	if (src == menus.getPageMenu()) {
	    // Commands are localized labels, so they are matched with the locale's collator rather
	    // than String.equals.
	    if (collator.equals(cmd, menus.WEBSITEMANAGER)) {
		if (checkOnLeave()) {
		    // The selection is read from the data model here, but from tableUI in the edit
		    // branches below.
		    index = dataModel.getSelectedRow();
		    if (index < 0)
			Util.showStatus(this, msgCatalog.getMessage("No web site selected !"));
		    else {
			String host = (String) dataModel.getCell(index, SITENAME);
			Assert.notFalse(host != null);
			AdminApplet aa = (AdminApplet) getAdminApplet();
			success = aa.setMainChoiceToHost(server, host);
			if (!success)
			    Util.showStatus(this, msgCatalog.getMessage("Go to Site Manager failed."));
		    }
		}
	    }
	    else if (collator.equals(cmd, menus.EXIT)) {
		if (checkOnLeave())
		    ((AdminApplet) getAdminApplet()).exitAdminGui();
	    }
	}
	if (src == menus.getEditMenu()) {
	    if (collator.equals(cmd, menus.EDITSITE)) {
		Vector nv;
		nv = (Vector) tableUI.getSelectedRowCells();
		if (nv == null)
		    Util.showStatus(this, msgCatalog.getMessage("No web site selected !"));
		else
		    tableProcessor.processEdit(nv);
	    }
	    else if (collator.equals(cmd, menus.ENABLESITE)) {
		Vector ov, nv;
		ov = (Vector) tableUI.getSelectedRowCells();
		if (ov == null)
		    Util.showStatus(this, msgCatalog.getMessage("No web site selected !"));
		else {
		    Vector obj = dataModel.rowToObjects(ov);
		    int [] cc = dataModel.getColumnsOrder();
		    // A save is sent only when the site is currently disabled. If it is already enabled,
		    // no request goes out and success stays false. cc maps the logical column to its
		    // position in the current column order.
		    if (!((Boolean) obj.elementAt(cc[ServerSitesData.ENABLEDCOL])).booleanValue()) {
			obj.setElementAt(new Boolean(true), cc[ServerSitesData.ENABLEDCOL]);
			nv = dataModel.objectsToRow(obj);
			Vector v = dataModel.makeChangeRecord(nv, ov, null);
			success = saveSite(v, null);
		    }
		}
	    }
	    else if (collator.equals(cmd, menus.DISABLESITE)) {
		Vector ov, nv;
		ov = (Vector) tableUI.getSelectedRowCells();
		if (ov == null)
		    Util.showStatus(this, msgCatalog.getMessage("No web site selected !"));
		else {
		    Vector obj = dataModel.rowToObjects(ov);
		    int [] cc = dataModel.getColumnsOrder();
		    // This mirrors the enable case: a save is sent only when the site is currently
		    // enabled.
		    if (((Boolean) obj.elementAt(cc[ServerSitesData.ENABLEDCOL])).booleanValue()) {
			obj.setElementAt(new Boolean(false), cc[ServerSitesData.ENABLEDCOL]);
			nv = dataModel.objectsToRow(obj);
			Vector v = dataModel.makeChangeRecord(nv, ov, null);
			success = saveSite(v, null);
		    }
		}
	    }
	    else if (collator.equals(cmd, menus.CREATESITE))
		tableProcessor.processAdd();
	    else if (collator.equals(cmd, menus.DELETESITE)) {
		Vector ov;
		ov = (Vector) tableUI.getSelectedRowCells();
		if (ov == null)
		    Util.showStatus(this, msgCatalog.getMessage("No web site selected !"));
		else if (dataModel.isDefaultSite(ov))
		    dispatcher.showMessage(uiProperties.ERRORMESSAGE,
				msgCatalog.getMessage("You can not delete the default web site !"));
		else {
		    String host = (String) ov.elementAt(dataModel.getColumnsOrder()[ServerSitesData.SITENAMECOL]);
		    if (dispatcher.showYesNoDialog(msgCatalog.getFormattedMessage("Are you sure you want to delete the site {0} ?", host), uiProperties.UPYES, uiProperties.CANCEL)) {
			// A delete record has no new row. It carries only the old row and the DELETE type.
			Vector v = dataModel.makeChangeRecord(null, ov, ChangeType.DELETE);
			success = saveSite(v, null);
		    }
		}
	    }
	    else if (collator.equals(cmd, menus.CREATESERVER)) {
		if (checkOnLeave())
		    ((ServerPage) parent).newServer();
	    }
	}
	else if (src == menus.getSortMenu()) {
	    // If cmd matches neither sort label, success stays false and "Sort failed" is shown.
	    success = false;
	    dispatcher.resumeMonitor(uiProperties.PROGSORTING);
	    if (collator.equals(cmd, SORTBYNAME))
		success = dataModel.sortByColumn(SITENAME);
	    else if (collator.equals(cmd, SORTBYSTATUS))
		success = dataModel.sortByColumn(ENABLED);
	    dispatcher.suspendMonitor();
	    if (!success)
		Util.showStatus(this, msgCatalog.getMessage("Sort failed !"));
	}
	else if (src == menus.getActionsMenu()) {
	    if (collator.equals(cmd, menus.START)) {
		if (((ServerPage) parent).startServer()) {
		    AvmMenu am = menus.getActionsMenu();
		    ServerPage par = ((ServerPage) parent);
		    // After any server action succeeds, the actions menu is reset with the same indices
		    // and flags used in init() and setMenus().
		    par.enableServerMenuItems(am, new int [] { 0, 2, 1 },
				new boolean [] { true, true, false });
		}
	    }
	    else if (collator.equals(cmd, menus.STOP)) {
		if (((ServerPage) parent).stopServer()) {
		    AvmMenu am = menus.getActionsMenu();
		    ServerPage par = ((ServerPage) parent);
		    par.enableServerMenuItems(am, new int [] { 0, 2, 1 },
				new boolean [] { true, true, false });
		}
	    }
	    else if (collator.equals(cmd, menus.RESTART)) {
		if (((ServerPage) parent).restartServer()) {
		    AvmMenu am = menus.getActionsMenu();
		    ServerPage par = ((ServerPage) parent);
		    par.enableServerMenuItems(am, new int [] { 0, 2, 1 },
				new boolean [] { true, true, false });
		}
	    }
	    else if (collator.equals(cmd, menus.CHECKSTATUS)) {
		if (((ServerPage) parent).checkServerStatus()) {
		    AvmMenu am = menus.getActionsMenu();
		    ServerPage par = ((ServerPage) parent);
		    par.enableServerMenuItems(am, new int [] { 0, 2, 1 },
				new boolean [] { true, true, false });
		}
	    }
	}

	Util.setBusy(this, false);
    }


    /*
     *  Initialize all locale-specific attributes
     */

    private void initLocaleSpecifics() {
	collator = swsLocale.getCollator();
	msgCatalog = swsLocale.getMessageCatalog();
	uiProperties = swsLocale.getUiProperties();
	siteProperties = swsLocale.getSiteProperties();

	uiResource = uiProperties.getUiResource();
	siteResource = siteProperties.getSiteResource();

	SORTBYNAME = siteResource.getString("menu.site name");
	SORTBYSTATUS = siteResource.getString("menu.enabled status");

	ENABLED = siteResource.getString("header.enabled");
	SITENAME = siteResource.getString("header.site name");
	SITEPATH = siteResource.getString("header.site path");
	SITECONFIG= siteResource.getString("header.config file");
	ENDPOINTS = siteResource.getString("header.ip:port");
	ALIAS = siteResource.getString("header.alias");
	OWNERUSER = siteResource.getString("header.owner(user)");
	OWNERGROUP = siteResource.getString("header.owner(group)");

	// The localized header strings also serve as column keys for getCell and sortByColumn, so this
	// order defines the column positions the data model works with.
	tableHeader = new String [] { ENABLED, SITENAME, SITEPATH, SITECONFIG,
					ENDPOINTS, ALIAS, OWNERUSER, OWNERGROUP };
    }
}
