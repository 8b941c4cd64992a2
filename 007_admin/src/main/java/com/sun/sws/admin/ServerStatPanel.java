package com.sun.sws.admin;

import com.sun.sws.admin.comm.Dispatcher;
import com.sun.sws.admin.comm.Page;
import com.sun.sws.admin.comm.StatProperties;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.EventLogData;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.SwsContext;
import com.sun.sws.util.Util;
import com.sun.sws.util.gui.SwsPropertySectionsPanel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Menu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Collator;
import java.util.Hashtable;
import java.util.ResourceBundle;

import jclass.table3.JCTable;

import sunw.admin.avm.base.TitleMenuBar;

/************************************************************************
 *
 * NAME: ServerStatPanel.java
 *
 * DESCRIPTION
 *	The ServerStatPanel displays the server statistics:
 *	load, cache and cache verification.
 *
 ***********************************************************************/

public class ServerStatPanel extends SwsPropertySectionsPanel
		implements Page, ActionListener {
    private ServerMenus		menus;		// all menus of the page
    private Dimension		size;
    private Page		parent;		// the parent container
    private EventLogData	dataModel;
    protected JCTable		table;
    private int			visibleRows = 10;
    private String		server;		// the name of the server to
						//   be showing
    private Font		labelFont;	// the font for section labels

    private ServerLoad		loadSection;
    private ServerCache		cacheSection;
    private ServerCacheVerification	verificationSection;

    private AdmProtocolData	protoData;	// info data got from the
						//   admin server
    private Dispatcher		dispatcher;	// the dispatcher object for
						//   initiating requests with the
						//   admin. server

    // shortcut reference to various locale-dependent objects

    private SwsLocale		swsLocale;
    private Collator		collator;
    private MessageCatalog	msgCatalog;
    private UiProperties	uiProperties;
    private ResourceBundle	uiResource;
    private StatProperties	statProperties;
    private ResourceBundle	statResource;


    /*
     *  Constructor:
     */

    public ServerStatPanel(Page parent, int width, int height) {
	super(parent.getSwsLocale().getStatProperties().SERVERSTATISTICS,
	    SwsContext.getFontProperty("titleFont"),
	    SwsContext.getColorProperty("titleForeground"),
	    SwsContext.getColorProperty("titleBackground"),
	    SwsContext.getFontProperty("titleFont"),
	    SwsContext.getColorProperty("subtitleForeground"),
	    SwsContext.getColorProperty("subtitleBackground"),
	    width, height);

	this.parent = parent;
	swsLocale = parent.getSwsLocale();
	// This must run before the sections are added, because their labels come from statResource.
	initLocaleSpecifics();
	menus = new ServerMenus(this, swsLocale);

	// create a dispatcher to initiate com. with the admin. server

	SwsAdminApplet adminApplet = parent.getAdminApplet();
	dispatcher = new Dispatcher(adminApplet, swsLocale, adminApplet.getMonitor());

	// create subsections

	labelFont = SwsContext.getFontProperty("labelFont");

	// Sections are added and shown in this order: load, cache, cache verification.
	addSection(statResource.getString("label.load"),
				loadSection = new ServerLoad(labelFont, swsLocale));
	addSection(statResource.getString("label.cache"),
				cacheSection = new ServerCache(labelFont, swsLocale));
	addSection(statResource.getString("label.cache verification"),
				verificationSection = new ServerCacheVerification(labelFont, swsLocale));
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
     *  Initialize the page for the given server
     */

    public boolean init(String name, String config) {
	boolean success = false;

	server = name;

	//  get information data from the admin server

	if ((protoData = getServerStat(server)) != null) {
	    // The same received table is passed to every section, and each one reads its own values
	    // from it.
	    dispatcher.resumeMonitor(uiProperties.PROGPROCESSING);

	    Hashtable h = protoData.getData();

	    // If one section rejects the data, any section already initialized keeps its new values.
	    // Only the page is disabled.
	    try {
		// init. property sections with received data

		loadSection.initValues(h);
		cacheSection.initValues(h);
		verificationSection.initValues(h);

		enablePage(true);
	    } catch (InvalidDataException e) {
		// The monitor is suspended before the error dialog is shown. This path returns early and
		// skips the suspend call below.
		dispatcher.suspendMonitor();
		dispatcher.showMessage(uiProperties.ERRORMESSAGE, e.getMessage());
		enablePage(false);
		return false;
	    }

	    dispatcher.suspendMonitor();
	    success = true;
	}
	else
	    enablePage(false);

	return success;
    }


    /*
     *  Clear all data of the page
     */

    public void clear() {
	loadSection.clear();
	cacheSection.clear();
	verificationSection.clear();
    }


    /*
     *  Cleanup the page by freeing all allocated resources
     */

    public void cleanup() {
	// The sections are cleaned up without null checks because the constructor always creates them.
	// The dispatcher still gets a check.
	loadSection.cleanup();
	cacheSection.cleanup();
	verificationSection.cleanup();
	if (dispatcher != null)
	    dispatcher.cleanup();
    }


    /*
     *  Get the current server information data from the admin server
     */

    public AdmProtocolData getServerStat(String host) {
	// This returns null when dispatch returns null or when the server reports a non-zero status.
	// The message is shown only for the non-zero status.
	AdmProtocolData aset = null;

	aset = new AdmProtocolData("GetServerStatistics",
							host, "");
	aset = dispatcher.dispatch(null, host, aset);
	if (aset != null && aset.getStatusCode() != 0) {	// error occurs
	    dispatcher.showMessage(uiProperties.ERRORMESSAGE,
						    aset.getStatusMessage());
	    aset = null;
	}

	return (aset);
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
	parent.setHelpURL("monitor.server");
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
	// Menus cannot be set until setMenuBar() supplies a bar. setMenuBar() calls this again
	// afterwards.
	if(!menus.isMenuBarSet())
	    return;

	Menu mTmp;			// a simple temp. menu

	mTmp = menus.getPageMenu();
	mTmp.getItem(5).setEnabled(true);

	mTmp = menus.getViewMenu();
	mTmp.getItem(0).setEnabled(true);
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
     *  Perform server manager actions when a menu is selected
     */

    public void actionPerformed(ActionEvent ev) {
	Util.showStatus(this, "");
	Util.setBusy(this, true);
	Object src = ev.getSource();
	String cmd = ev.getActionCommand();

	if (src == menus.getViewMenu()) {
	    if (collator.equals(cmd, menus.UPDATE)) {
		// Update re-fetches all statistics. A failed fetch disables the page, and the return value
		// is ignored here.
		init(server, null);
	    }
	}
	else if (src == menus.getPageMenu()) {
	    if (collator.equals(cmd, menus.EXIT))
		((AdminApplet) getAdminApplet()).exitAdminGui();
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
	uiResource = uiProperties.getUiResource();
	statProperties = swsLocale.getStatProperties();
	statResource = statProperties.getStatResource();
    }
}
