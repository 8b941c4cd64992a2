package com.sun.sws.admin.site;

import com.sun.sws.admin.AdminApplet;
import com.sun.sws.admin.comm.FilterHandler;
import com.sun.sws.admin.comm.LogViewPanel;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.data.AdmProtocolDataType;
import com.sun.sws.admin.data.DefaultROTableDataModel;
import com.sun.sws.admin.data.SiteRequestLogData;
import com.sun.sws.util.Util;

import java.awt.Menu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Vector;

import sunw.admin.avm.base.TitleMenuBar;

/**
 * The SiteRequestLogPanel displays data obtained from the site
 * request log.
 * 
 * @see com.sun.sws.admin.data.SiteRequestLogData
 * @see com.sun.sws.admin.comm.LogViewPanel
 */
public class SiteRequestLogPanel extends LogViewPanel
			         implements ActionListener, SitePage {

    // Menu handlers stuff
    private    SiteMenus       	menus;
    private    Menu		        sortMenu;
    private    Vector	        	viewMenuList;

    // Column names
    private    String DATE;
    private    String TIME;
    private    String METHOD;
    private    String URL;
    private    String STATUS;
    private    String BYTES;
    private    String CLIENT;
    private    String[]	tableHeader;
    // SortBy menu item choices
    private    String SORTBYDATE;
    private    String SORTBYTIME;
    private    String SORTBYMETHOD;
    private    String SORTBYURL;
    private    String SORTBYSTATUS;
    private    String SORTBYBYTES;
    private    String SORTBYCLIENT;
    
    /**
     * Creates an instance of this class.
     * 
     * @param applet    this applet's instance
     */
    public SiteRequestLogPanel(SwsAdminApplet applet) {
	// The page title comes from the locale's log properties. The sizes are the applet's shared
	// logo width and page height.
	super(applet.getSwsLocale().getLogProperties().SITEREQUESTLOG,
	      applet, SwsAdminApplet.LOGOWIDTH, SwsAdminApplet.PAGEHEIGHT);

	setRightTitle(getAdminApplet().getSiteName());
	// Menus are only built here. They are attached to the bar later, in setMenuBar.
	menus = new SiteMenus(this, swsLocale);
    }
    
    /**
     * Sets the menu bar according to whether this page is being
     * enabled or disabled.
     * 
     * @param enable    <CODE>true</CODE> if the page is being enabled; 
     *                  <CODE>false</CODE> otherwise.
     */
    public void enablePage(boolean enable) {
	super.enablePage(enable);
	if (enable) {
	    setMenus();
	} else {
	    // Disabling turns off every site menu item. Enabling re-enables only this page's items, in
	    // setMenus.
	    menus.disable();
	}
    }
    
    /**
     * Returns an instance of a SiteRequestLogData object.
     * 
     * @return an instance of a SiteRequestLogData object.
     */
    protected DefaultROTableDataModel getDataModel() {
	// Entry i of colTypes describes column i of tableHeader. Adding or moving a column means
	// changing both arrays together, in the same order.
	DefaultROTableDataModel dataModel = 
	    new SiteRequestLogData(tableHeader, swsLocale);
	AdmProtocolDataType[] colTypes;
	// Dates are read with the pattern "yyyy-MM-dd" (e.g. 2024-03-05) and times with "HH:mm:ss"
	// (e.g. 14:07:09), using the page's locale.
	AdmProtocolDataType dateType = 
	    AdmProtocolDataType.getTTinstance(swsLocale.getLocale(), 
					      "yyyy-MM-dd", 
					      DateFormat.SHORT);
	AdmProtocolDataType timeType = 
	    AdmProtocolDataType.getTTinstance(swsLocale.getLocale(), 
					      "HH:mm:ss", 
					      DateFormat.SHORT);
	AdmProtocolDataType numType  = AdmProtocolDataType.getIIinstance();
	AdmProtocolDataType strType  = AdmProtocolDataType.getSSinstance();

	// The order is date, time, method, URL, status, bytes, client. Status and bytes get the
	// numeric type.
	colTypes = new AdmProtocolDataType[]
	    {dateType, timeType, strType, strType, numType, numType, strType};
	dataModel.setColumnsType(colTypes);
	return dataModel;
    }
    
    /**
     * Returns a FilterHandler object for this Filter.   The filter
     * handler handles any interaction with the filter dialog.
     * 
     * @return a FilterHandler object
     */
    protected FilterHandler getFilterHandler() {
	return new SiteRequestFilterHandler(this, getDefaultFilter(), 
				      "site.log.view.filter", swsLocale);
    }

    /** 
     * Returns the name of the log table.
     * 
     * @return the name of the log table.
     */
    protected String getLogTableName() {
	return "request_log";
    }

    /** 
     * Returns the name of the command for retrieving the site request log.
     * 
     * @return the name of the command for retrieving the site request log.
     */
    protected String getLogMethod() {
	return "GetSiteRequestLog";
    }
     
    /**
     * Closes any open filter dialog before leaving the page.
     * 
     * @return always <CODE>true</CODE>.
     */
    public boolean checkOnLeave() {
	// This page has no unsaved state, so leaving is never blocked. The call only closes the filter
	// dialog.
	filterHandler.closeDialog();		// close any opened dialogs
	return true;
    }
    
    /**
     * Defines the Java Help File for this page.
     * 
     * @param applet    this applet's instance
     */
    public void setHelpURL(SwsAdminApplet applet) {
	applet.setHelpURL("site.log.view");
    }
    
    /**
     * This method is called when the menu bar is created; sets 
     * the static menu items for this page and sets the menu listener.
     * 
     * @param mbar      the menu bar for this page
     */
    public void setMenuBar(TitleMenuBar mbar) {
	menus.setMenuBar(mbar);
	setMenus();
    }
    
    /**
     * Method called when this page is made visible;
     * here the menus specific to this page are enabled.
     */
    private void setMenus() {
	
	// enablePage can run before a menu bar exists. Menu items are only touched after setMenuBar.
	if (!menus.isMenuBarSet()) {
	    return;
	}
	
	Menu pageMenu = menus.getPageMenu();
	// Item indices are positions in the SiteMenus menus, so reordering those menus shifts what
	// gets enabled here. Item 3 is enabled only outside the site-admin applet.
	if (!getAdminApplet().isSiteAdminApplet()) {
	   pageMenu.getItem(3).setEnabled(true);
	}
	pageMenu.getItem(5).setEnabled(true);

	Menu viewMenu = menus.getViewMenu();
	viewMenu.getItem(1).setEnabled(true);
	viewMenu.getItem(2).setEnabled(true);
	viewMenu.getItem(0).setEnabled(true);
	viewMenu.getItem(5).setEnabled(true);

	// These labels are the same strings that actionPerformed compares against to pick a sort
	// column.
	menus.setSortMenu(new String[]
	    { SORTBYDATE, SORTBYTIME, SORTBYMETHOD, SORTBYURL, 
	      SORTBYSTATUS, SORTBYBYTES, SORTBYCLIENT });
	
	Menu actionsMenu = (Menu) menus.getActionsMenu();
	actionsMenu.getItem(6).setEnabled(true);
    }

    /**
     * Method called to restart the given site.
     * 
     * @param serverName    name of the target server
     * @param siteName      name of the target site
     * @return true if success, false if not
     */
    public boolean restartSite(String serverName, String siteName) {
	boolean success;
	Util.setBusy(this, true);   
	success = dispatcher.restartSite(serverName, siteName);
	Util.setBusy(this, false);
	return success;
    }

    
    /**
     * Action listeners for the site request log menus.  The 
     * <CODE>actionPerformed</CODE> method is invoked when a menu item
     * is selected.
     * 
     * @param e the generated ActionEvent that caused this method to be called.
     */
    public void actionPerformed(ActionEvent e) {

	// The page is marked busy for the whole menu action and cleared at the end, on every branch
	// that returns normally.
	Util.setBusy(this, true);

	Object obj = e.getSource();
	String command = e.getActionCommand();

	if (obj == menus.getPageMenu()) {
	    if (collator.equals(command, menus.SERVERMANAGER)) {
		// checkOnLeave closes any open filter dialog before navigating away.
		if (checkOnLeave()) {
		    ((AdminApplet) getAdminApplet()).returnMainChoiceToServer();
		}
	    } else if (collator.equals(command, menus.EXIT)) {
		if (checkOnLeave()) {
                    getAdminApplet().exitAdminGui();
                }
            }
	} else if (obj == menus.getViewMenu()) {
	    // FILTER, UPDATE and REWIND are tested separately, so each command runs whichever branch
	    // its label matches.
	    if (collator.equals(command, menus.FILTER)) {
		filterHandler.doFilter();
	    }
	    if (collator.equals(command, menus.UPDATE)) {
		doUpdate();
	    }
	    if (collator.equals(command, menus.REWIND)) {
		doRewind();
	    }
	} else if (obj == menus.getSortMenu()) {
	    boolean success = false;
	    // The sorting progress monitor runs only around the sort. A command matching no sort label
	    // leaves success false and reports "Sort failed !".
	    dispatcher.resumeMonitor(uiProperties.PROGSORTING);

	    if (collator.equals(command, SORTBYDATE)) {
		success = dataModel.sortByColumn(DATE);
	    } else if (collator.equals(command, SORTBYTIME)) {
		success = dataModel.sortByColumn(TIME);
	    } else if (collator.equals(command, SORTBYMETHOD)) {
		success = dataModel.sortByColumn(METHOD);
	    } else if (collator.equals(command, SORTBYURL)) {
		success = dataModel.sortByColumn(URL);
	    } else if (collator.equals(command, SORTBYSTATUS)) {
		success = dataModel.sortByColumn(STATUS);
	    } else if (collator.equals(command, SORTBYBYTES)) {
		success = dataModel.sortByColumn(BYTES);
	    } else if (collator.equals(command, SORTBYCLIENT)) {
		success = dataModel.sortByColumn(CLIENT);
	    }
	    
	    dispatcher.suspendMonitor();

	    if (!success) {
		Util.showStatus(this, msgCatalog.getMessage("Sort failed !"));
	    } 

	} else if (obj == menus.getActionsMenu()) {
	    if (collator.equals(command, menus.RESTART)) {
		if (checkOnLeave()) {
		    // Uses the server and site of the log currently shown.
		    restartSite(server, site);
                }
            }
	}
	Util.setBusy(this, false);
    }
    
    
    /**
     * Initialize all locale specific data.
     */
    protected void initLocaleSpecifics() {

	// Runs the superclass first. tableHeader is built here, and getDataModel reads it, so this
	// must run before a data model is made.
	super.initLocaleSpecifics();

	// Column names
	DATE	        = logResource.getString("header.date");
	TIME		= logResource.getString("header.time");
	METHOD		= logResource.getString("header.method");
	URL		= logResource.getString("header.url");
	STATUS		= logResource.getString("header.status");
	BYTES		= logResource.getString("header.bytes");
	CLIENT		= logResource.getString("header.client");
	// Same order as colTypes in getDataModel.
	tableHeader     = new String[] 
	    { DATE, TIME, METHOD, URL, STATUS, BYTES, CLIENT };
	
	// The sort labels are kept separate from the column names. A label is mapped back to its
	// column by name in actionPerformed.
	SORTBYDATE		= logResource.getString("sortmenu.date");
	SORTBYTIME		= logResource.getString("sortmenu.time");
	SORTBYMETHOD		= logResource.getString("sortmenu.method");
	SORTBYURL		= logResource.getString("sortmenu.url");
	SORTBYSTATUS		= logResource.getString("sortmenu.status");
	SORTBYBYTES		= logResource.getString("sortmenu.bytes");
	SORTBYCLIENT		= logResource.getString("sortmenu.client");
    }

}
