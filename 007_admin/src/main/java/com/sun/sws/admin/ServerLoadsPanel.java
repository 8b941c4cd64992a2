package com.sun.sws.admin;

import com.sun.sws.admin.comm.Dispatcher;
import com.sun.sws.admin.comm.Page;
import com.sun.sws.admin.comm.StatProperties;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.SwsTableUI;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.AdmProtocolDataType;
import com.sun.sws.admin.data.ServerLoadsData;
import com.sun.sws.util.Assert;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.SwsContext;
import com.sun.sws.util.Util;
import com.sun.ispadmin.gui.util.EtchedBorder;
import com.sun.ispadmin.gui.util.Orientation;
import com.sun.sws.util.gui.SwsJCTable;
import com.sun.sws.util.gui.SwsTable;
import com.sun.sws.util.gui.SwsTitlePanel;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Collator;
import java.text.NumberFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import jclass.table3.JCTable;

import sunw.admin.avm.base.TitleMenuBar;

/**
 * Read-only page that shows the server loads table and handles its own Page, View and Sort menu
 * commands.
 */
public class ServerLoadsPanel extends SwsTitlePanel
implements Page, ActionListener {
	
	private ServerMenus menus;

	private Page parent;
	
	// Table data model
	private ServerLoadsData dataModel;

	protected JCTable table;

	// The number of table rows visible
	private int visibleRows = 10;	

	// Commands sent to the admin
	private AdmProtocolData protoData;

	private Dispatcher dispatcher;

	// Locale-specific objects
	private SwsLocale swsLocale;
	private Collator collator;
	private MessageCatalog msgCatalog;
	private NumberFormat numberFormat;
	private UiProperties uiProperties;

	private ResourceBundle uiResource;
	private ResourceBundle statResource;

	// Server Loads specific strings
	private String SORTBYNAME;
	private String SORTBYLOAD;
	private String SERVERNAME;
	private String LOADFACTOR;
	private String SECONDS;
	private String CONNSEC;

	// The table header
	private String tableHeader[];
	
	// The actual Dispatcher calls is done in the methods themselves.

	public ServerLoadsPanel(Page parent, int width, int height) {
		// The fields are not yet set before super() returns, so the title comes from the parent's
		// locale.
		super(parent.getSwsLocale().getStatProperties().SERVERLOADS,
			Orientation.LEFT,
			SwsContext.getFontProperty("labelFont"),
			SwsContext.getColorProperty("titleForeground"),
			SwsContext.getColorProperty("titleBackground"),
			width, height);
	
		this.parent = parent;
		
		this.swsLocale = parent.getSwsLocale();

		// Set all locale-specific string.
		initLocaleSpecifics();

		// Create Menu collection.
		this.menus = new ServerMenus(this, swsLocale);

		// Create a dispatcher.		
		SwsAdminApplet adminApplet = this.parent.getAdminApplet();
		this.dispatcher =
			new Dispatcher(adminApplet,
				       this.swsLocale,
				       adminApplet.getMonitor());

		// Create table.
		SwsJCTable ttable = new SwsJCTable();
		ttable.setJCTable(new SwsTable());

		SwsTableUI.setROTableProperty(ttable);

		// Table data model
		this.dataModel = new ServerLoadsData(this.tableHeader,
						     this.swsLocale);

		// Column types.
		AdmProtocolDataType[] ctype = new AdmProtocolDataType[]{
			AdmProtocolDataType.getSSinstance(),
			AdmProtocolDataType.getDPinstance(
				dataModel.getPercentFormat()),
			AdmProtocolDataType.getIIinstance(),
			AdmProtocolDataType.getDSinstance(
                                dataModel.getDecimalFormat())
		};
		dataModel.setColumnsType(ctype);

		// Hook the data model up to the table.
		new SwsTableUI(dataModel, ttable, this.visibleRows);

		// Add the table to the center panel.
		setCenterComponent(new EtchedBorder(ttable));
	}
		
	/*
	 * enablePage
	 *
	 * Enables/disables the Server LoadsPage
	 *
	 * Parameters:
	 *
	 *	enable - if true, enable the page,
	 *		 otherwise disable it.
	 */
	public void enablePage(boolean enable) {
		setEnabled(enable);
	
		// setMenus does nothing until setMenuBar has attached a bar, so enabling earlier leaves
		// the menus as they are.
		if (enable == true) {
			setMenus();
		} else {
			this.menus.disable();
		}
	}

	
	/*
	 * clear
	 *
	 * Clears the names from the table.
	 */
	public void clear() {
		this.dataModel.setCells(new Vector());
	}
	
	/*
	 * cleanup
	 *
	 * The page-initialization sequence may resume a monitorThread.
	 * It is the responsibility of the page to cleanup.
	 *
	 * No parameters; no returns
	 */
	public void cleanup() {
		if (this.dispatcher != null) {
			this.dispatcher.cleanup();
		}
	}


	/*
	 * init
	 *
	 * Retrieves server loads report from the admin using AdmProtocol
	 * and displays it in the JCTable.
	 *
	 * Parameters:
	 *
	 * Not used.
	 *
	 * Returns:
	 *
	 *	Boolean		TRUE if success, FALSE otherwise
	 *
	 */
	public boolean init(String param1, String param2) {

		// Retrieve intformation from the admin.
		this.protoData = getServerLoads();

		// If an error occurred, disable the page and return.
		if (this.protoData == null) {

			// A failed fetch leaves protoData null, and actionPerformed then refuses to sort.
			enablePage(false);
			return false;
		}

		// There may be no loads table returned by
		// AdmProtocol.
		String key = StatProperties.LOADSTABLE;

		// The progress monitor is resumed only after a successful fetch. It is suspended again
		// once the table holds the new rows.
		this.dispatcher.resumeMonitor(this.uiProperties.PROGPROCESSING);

		Vector loads = (Vector)this.protoData.getData().get(key);
		
		// A successful reply must carry the loads table under StatProperties.LOADSTABLE.
		Assert.notFalse(loads != null,
			"ServerLoads: no loads table returned");

		// Convert each row to a cell.
		Vector cells = this.dataModel.toCells(loads);

		// Update the data model.
		this.dataModel.setCells(cells);

		enablePage(true);

		this.dispatcher.suspendMonitor();

		return true;
	}
	
	/*
	 * getServerLoads
	 *
	 * Uses the dispatcher to retrieves Server Loads statistics
	 * using AdmProtocol.  Returns AdmProtocolData if success,
	 * null if failure.
	 *
	 * Parameters:
	 *
	 *	NONE
	 *
	 * Returns:
	 *
	 *	Returns an object of type AdmProtocolData.
	 */
	public AdmProtocolData getServerLoads() {

		AdmProtocolData retData, protoData;

		// Retrieve server loads data from the admin.
		protoData =
			new AdmProtocolData("GetServerLoadStatistics", "", "");

		// A null reply is passed on unchanged, and init treats it as failure just like a non-zero
		// status.
		retData = this.dispatcher.dispatch(null, null, protoData);

		// Check if an error occurred during the dispatch.
		if ((retData != null) && (retData.getStatusCode() != 0)) {
			this.dispatcher.showMessage(this.uiProperties.ERRORMESSAGE,
					retData.getStatusMessage());
			return null;
		}

		return retData;
	}
	/*
	 * checkOnLeave
	 *
	 * This page holds no editable data, so it is always
	 * ok to leave it.
	 */
	public boolean checkOnLeave() {
		return true;
	}

	public void setHelpURL(SwsAdminApplet ad) {
		ad.setHelpURL("monitor.loads");
	}
	
	/* 
	 * setMenuBar
	 *
	 * Set the menu bar of a page
	 *
	 * TOP-LEVEL MENUS: 	sunw.admin.avm.base.TitleMenuBar - the menu bar.
	 */
	public void setMenuBar(TitleMenuBar menuBar) {
		this.menus.setMenuBar(menuBar);
		setMenus();
	}
	
	/*
	 * setMenus
	 * 
	 * Enable the menu items for this page.
	 */
	private void setMenus() {

		// Menu items can only be touched after setMenuBar has attached the shared menus.
		if (this.menus.isMenuBarSet() == false) {
			return;
		}

		// Page menu.
		Menu pageMenu = (Menu)this.menus.getPageMenu();

		// ServerMenus creates every item disabled, so this page turns on only Exit and the first
		// two View items.
		MenuItem mi = pageMenu.getItem(this.menus.EXIT_INDEX);
		mi.setEnabled(true);

		// View Menu.
		Menu viewMenu = (Menu)this.menus.getViewMenu();

		mi = viewMenu.getItem(1);
		mi.setEnabled(true);

		mi = viewMenu.getItem(0);
		mi.setEnabled(true);

		// These labels must stay identical to SORTBYNAME and SORTBYLOAD, because actionPerformed
		// matches the action command against them.
		this.menus.setSortMenu(new String[] {
			this.SORTBYNAME, this.SORTBYLOAD});
	}
	
	/*
	 * getAdminApplet
	 *
	 * Returns the instance of AdminApplet.
	 */
	public SwsAdminApplet getAdminApplet() {
		return this.parent.getAdminApplet();
	}
	
	/*
	 * getSwsLocale
	 *
	 * Returns the instance of SwsLocale.
	 */
    	public SwsLocale getSwsLocale() {
		return this.swsLocale;
    	}
	
	/*
	 *  actionPerformed
	 *
	 *  The callback method from the ServerMenus  when a menu item
	 *  is selected from a menu
	 *  Based on the selection the corresponding action will be taken.
	 *
	 *  TOP-LEVEL MENUS:	
	 *  				* File
	 *				* View
	 *				* Table Sort
	 */
	public void actionPerformed(ActionEvent ae) {

		// The status line is cleared and the wait cursor shown for the whole command. The cursor
		// is reset at the end.
		Util.showStatus(this, "");
	
		Util.setBusy(this, true);
	
		Object source = ae.getSource();
		String itemSelected = ae.getActionCommand();
		boolean result = false;
	
		// Do not sort if data could not be retrieved
		// from the admin.
		if (source == this.menus.getSortMenu() && this.protoData != null) {
			
			// Tell the user the sort is in progress.  This can
			// take awhile for huge numbers.
			this.dispatcher.resumeMonitor(
				this.uiProperties.PROGSORTING);

			// The comparison goes through the locale collator. A label matching neither sort item
			// leaves result false and reports "Sort failed !".
			if (this.collator.equals(itemSelected,
						     this.SORTBYNAME)) {

				result = this.dataModel.sortByColumn(
						this.SERVERNAME);

			} else if (this.collator.equals(itemSelected,
							this.SORTBYLOAD)) {

				result = this.dataModel.sortByColumn(
						this.LOADFACTOR);
			}

			this.dispatcher.suspendMonitor();

			// If something went wrong with the Sort.
			if (!result) {

				Util.showStatus(this,
					this.msgCatalog.getMessage(
						"Sort failed !"));
			}

		} else if (source == this.menus.getViewMenu()) {

			if (this.collator.equals(itemSelected,
						this.menus.UPDATE)) {
	
				// Update reruns the full fetch. If it fails, the page is disabled.
				init(null, null);
			}

		} else if (source == this.menus.getPageMenu()) {

			// Exit needs no unsaved-data check, because this page holds no editable data.
			if (this.collator.equals(itemSelected, this.menus.EXIT)) {

				((AdminApplet)
				getAdminApplet()).exitAdminGui();
			}
		}
	
		// Remove the wait cursor.
		Util.setBusy(this, false);
	
	}

	/*
	 * initLocaleSpecifics
	 *
	 * Initializes all the Panel specific locale specific strings.
	 */
	private void initLocaleSpecifics() {

		this.collator = this.swsLocale.getCollator();
		this.msgCatalog = this.swsLocale.getMessageCatalog();
		this.numberFormat = this.swsLocale.getNumberFormat();

		this.uiProperties = this.swsLocale.getUiProperties();
		this.uiResource = this.uiProperties.getUiResource();

		// Get the Server Statistics resource bundle.
		this.statResource =
			this.swsLocale.getStatProperties().getStatResource();

		// Server Loads specific menu items.
		this.SORTBYNAME =
			this.statResource.getString("menu.sort by server name");

		this.SORTBYLOAD =
			this.statResource.getString("menu.sort by load factor");

		// Server Loads specific strings.
		this.SERVERNAME =
			this.statResource.getString("label.server name");

		this.LOADFACTOR =
			this.statResource.getString("header.load factor");

		this.SECONDS =
			this.statResource.getString("label.seconds");

		this.CONNSEC =
			this.statResource.getString("label.connections/sec");

		// Server Loads table header.
		this.tableHeader = new String[] {
			this.SERVERNAME, this.LOADFACTOR,
			this.SECONDS, this.CONNSEC};
	}
}
