package com.sun.sws.admin.site;

import com.sun.sws.admin.AdminApplet;
import com.sun.sws.admin.comm.Dispatcher;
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

/**
 * This ui panel represents the panel to configure the CGI and 
 * SSI properties.
 */
public class SiteCGISSIPanel extends SwsPropertySectionsPanel
    implements Page, ActionListener {
    
    private Font labelFont;			// local, label font
    private SiteMenus menus;			// called menus
    private CGIsettings cgiSection;		// cgi section
    private SSIsettings ssiSection;		// ssi section
    private Commands commands;			// enable/disable menu items
    private Page parent;			// the parent page
    private String identity = "";		// identity as String
    private String server = "";			// current server
    private String site = "";			// current site
    private Dispatcher dispatcher;		// dispatcher
    private AdmProtocolData protoData = new AdmProtocolData();
						// Data in AdmProtocolData
    private SwsLocale swsLocale;
    private Collator collator;
    private MessageCatalog msgCatalog;
    private UiProperties uiProperties;
    private ResourceBundle siteResource;

    /**
     * Constructs a CGI and SSI panel with the parent Page and the 
     * initial width and height.
     *
     * @param parent the parent page
     * @param w the pane width
     * @param h the pane height
     */
    public SiteCGISSIPanel(Page parent, int w, int h) {
	super(parent.getSwsLocale().getSiteProperties().CGISSI,
	    SwsContext.getFontProperty("titleFont"),
	    SwsContext.getColorProperty("titleForeground"),
	    SwsContext.getColorProperty("titleBackground"),
	    SwsContext.getFontProperty("titleFont"),
	    SwsContext.getColorProperty("subtitleForeground"),
	    SwsContext.getColorProperty("subtitleBackground"), w, h);

	this.parent = parent;
	swsLocale = parent.getSwsLocale();
	// This must run before the constructor reads siteResource for the section labels.
	initLocaleSpecifics();
	setRightTitle(getAdminApplet().getSiteName());

	menus = new SiteMenus(this, swsLocale);

	SwsAdminApplet a = parent.getAdminApplet();
	// The dispatcher is bound to the applet's monitor, which init resumes and suspends.
	dispatcher = new Dispatcher(a, swsLocale, a.getMonitor());
	labelFont = SwsContext.getFontProperty("labelFont");

	cgiSection = new CGIsettings(labelFont, swsLocale);
	addSection(siteResource.getString("label.cgi settings"), cgiSection);

	ssiSection = new SSIsettings(labelFont, swsLocale);
	addSection(siteResource.getString("label.ssi settings"), ssiSection);
    }

    /**
     * Initializes properties of the current site.
     * This page's content family depends on the current state of the server
     * browser. Passes in server instance and set instance and returns true
     * if no error.
     *
     * @param svr the server name
     * @param st the site name
     * @return True if no error, false otherwise.
     */
    public boolean init(String svr, String st) {
	// Save away the site
	server = svr;
	site = st;

	// Query site properties
	identity = SwsAdminApplet.makeServerSiteString(server, site);

	// A null result means the dispatch returned nothing or reported a non-zero status. The page is
	// then disabled.
	protoData = getSiteCGISSIProperty(server, site);

	if (protoData == null) {
	    enablePage(false);
	    return false;
	}

        // The monitor is resumed only after the query, and it is suspended again on both the
        // success and the error path.
        dispatcher.resumeMonitor(uiProperties.PROGPROCESSING);

	try {
	    Hashtable hash = protoData.getData();
	    // server_name is added to the received data before the sections read their values from it.
	    hash.put("server_name", server);

	    // Initialize stuff first before enabling panel.
	    clear();

	    cgiSection.initValues(hash);
	    ssiSection.initValues(hash);

	    enablePage(true);

            dispatcher.suspendMonitor();

	    return true;
	} catch (InvalidDataException e) {
	    dispatcher.showMessage(uiProperties.ERRORMESSAGE, e.getMessage());
	    enablePage(false);
            dispatcher.suspendMonitor();
	}

	return false;
    }

    /**
     * Clears all data in this site page.
     */
    public void clear() {
	cgiSection.clear();
	ssiSection.clear();
    }

    /**
     * Called when destroying a page. All system resources used by this class
     * that need to be freed.
     */
    public void cleanup() {
	cgiSection.cleanup();
	ssiSection.cleanup();

	if (dispatcher != null) {
	    dispatcher.cleanup();
	}
    }

    /**
     * Puts the page and its components into different states depending
     * upon the argument passed into this method.
     *
     * @param flag If true the page enter a read-write mode, otherwise
     * the page enter a read-only mode.
     */
    public void enablePage(boolean flag) {
	setEnabled(flag);

	if (flag) {
	    setMenus();
	} else {
	    // disables all menu items.
	    menus.disable();
	}
    }

    /**
     * This method communicates with Server-Magr. and gets the site
     * information. Return null if not successful.
     */
    public AdmProtocolData getSiteCGISSIProperty(String server, String site) {

	AdmProtocolData input = null;
	AdmProtocolData output = new AdmProtocolData("GetSiteCGISSIProperties", server, site);
	AdmProtocolData returnData = null;
	String name = SwsAdminApplet.makeServerSiteString(server, site);
	returnData = dispatcher.dispatch(input, name, output);

	// A null reply is passed through unchanged, and the caller treats it as failure. A non-zero
	// status is shown and also yields null.
	if ((returnData != null) && (returnData.getStatusCode() != 0)) {
	    dispatcher.showMessage(uiProperties.ERRORMESSAGE, returnData.getStatusMessage());
	    return null;
	}

	return returnData;
    }

    /**
     * Checks to see if this panel has any unsaved changes.
     * Pops up a dialog requiring the user to either save changes or
     * revert them.
     *
     * @return True if there are no unsaved changes,
     * false otherwise.
     */
    public boolean checkOnLeave() {
	// cgi & ssi selection
	if (isEnabled() &&
	    (cgiSection.isChanged() || ssiSection.isChanged())) {
	    // Site-specific panel's check method is called when selection
	    // is made, but data in disabled state is allowed to be untouched
	    dispatcher.showSaveRevertDialog(menus.WEBSITE);
	    // This returns false even after showing the dialog, so the caller aborts the switch and
	    // the user has to leave again.
	    return false;
	}

	return true;
    }

    /**
     * Sets the help URL.  Call after display and/or after setting menubar.
     */
    public void setHelpURL(SwsAdminApplet applet) {
	applet.setHelpURL("site.cgi&ssi");
    }

    /**
     * Sets the Site menubar.
     */
    public void setMenuBar(TitleMenuBar bar) {
	menus.setMenuBar(bar);
	setMenus();
    }

    /**
     * This does nothing until a menu bar is set. A new Commands object is built on each call, with
     * Save and Revert disabled, and handed to both sections.
     */
    private void setMenus() {
	if (! menus.isMenuBarSet()) {
	    return;
	}

        Menu MenuPage = menus.getPageMenu();
	commands = new Commands();
	// Page menu: 0 save, 1 revert, 3 server manager, 5 exit
	commands.setCommand(MenuPage.getItem(0), 
	    Commands.SAVE);
	commands.setCommand(MenuPage.getItem(1), 
	    Commands.REVERT);
	commands.setEnabled(Commands.SAVE, false);
	commands.setEnabled(Commands.REVERT, false);

	cgiSection.setCommands(commands);
	ssiSection.setCommands(commands);

	// The server manager item is enabled only when the applet is not the site admin applet.
	if (! getAdminApplet().isSiteAdminApplet()) {
	    MenuPage.getItem(3).setEnabled(true);
	}

	MenuPage.getItem(5).setEnabled(true);

        Menu MenuActions = (Menu) menus.getActionsMenu();
	// Actions menu: 6 restart
	MenuActions.getItem(6).setEnabled(true);
    }

    /**
     * Gets the SwsAdminApplet.
     *
     * @return SwsAdminApplet
     */ 
    public SwsAdminApplet getAdminApplet() {
	return parent.getAdminApplet();
    }

    /**
     * Gets the SwsLocale. 
     *
     * @return SwsLocale 
     */ 
    public SwsLocale getSwsLocale() {
        return swsLocale;
    }

    /**
     * Action handling method performed when events
     * occur on this ActionListener's components. 
     *
     * @param e The event describing what action occured
     */
    public void actionPerformed(ActionEvent e) {
	Util.setBusy(this, true);
	Util.showStatus(this, "");

	String comm = e.getActionCommand();
        Menu MenuPage = menus.getPageMenu();
        Menu MenuActions = (Menu) menus.getActionsMenu();

	if (e.getSource() == MenuPage) {

	    if (collator.equals(comm, menus.SAVE)) {
		// Get data
		Hashtable tab = new Hashtable();
		try {
		    Util.mergeHashtables(tab, 
			cgiSection.getChangedValues());
		    Util.mergeHashtables(tab,
			ssiSection.getChangedValues());

		    // If this throws, the changed flags and the Save/Revert states below stay as they
		    // were.
		    setSiteCGISSIProperty(tab);

		    cgiSection.setChanged(false);
		    ssiSection.setChanged(false);

		    commands.setEnabled(Commands.SAVE, false);
		    commands.setEnabled(Commands.REVERT, false);

		    // Reload
		    init(server, site);

		} catch (InvalidDataException idx) {
		    dispatcher.showMessage(uiProperties.ERRORMESSAGE, 
			 idx.getMessage());
		    Util.setBusy(this, false);
		    return;
		} catch (HttpException hx) {
		    Util.setBusy(this, false);
		    return;
		}
	    } else if (collator.equals(comm, menus.REVERT)) {
		// revert to previous value
		cgiSection.revert();
		ssiSection.revert();
		commands.setEnabled(Commands.SAVE, false);
		commands.setEnabled(Commands.REVERT, false);
	    } else if (collator.equals(comm, menus.SERVERMANAGER)) {
		if (checkOnLeave()) {
		    ((AdminApplet) (Object) getAdminApplet()).returnMainChoiceToServer();
		}
	    } else if (collator.equals(comm, menus.EXIT)) {
		if (checkOnLeave()) {
		    getAdminApplet().exitAdminGui();
		}
	    }
	} else if (e.getSource() == MenuActions) {
	    if (collator.equals(comm, menus.RESTART)) {
		if (checkOnLeave()) {
		    dispatcher.restartSite(server, site);
		}
	    }
	}

	Util.setBusy(this, false);
    }

    protected void setSiteCGISSIProperty(Hashtable t) throws HttpException {

	AdmProtocolData output = null;
	AdmProtocolData returnData = null;

	Util.setBusy(this, true);

	try {
	    output = new AdmProtocolData("SetSiteCGISSIProperties",
		server, site);
	    output.setData(t);
	    // The timestamp and file name from the last read are sent back. On success the returned
	    // timestamp replaces the stored one for the next save.
	    output.setTimestamp(protoData.getTimestamp());
	    output.setFilename(protoData.getFilename());
	    returnData = dispatcher.dispatch(null, identity, output, true);

	    // Throw the exception if success not set.
	    if (returnData == null) {
		throw new HttpException();
	    } else if (returnData.getStatusCode() != 0) {
		dispatcher.showMessage(uiProperties.ERRORMESSAGE,
		    returnData.getStatusMessage());
		throw new HttpException();
	    }

	    // Replace the data
	    Util.mergeHashtables(protoData.getData(), t);
	    // Replace the timestamp
	    protoData.setTimestamp(returnData.getTimestamp());

	    Util.showStatus(this, msgCatalog.getMessage("Save success!"));
	} finally {
	    // Busy is cleared here even when an exception is thrown, so it ends before the caller's
	    // own busy period does.
	    Util.setBusy(this, false);
	}
    }

    private void initLocaleSpecifics() {
        collator = swsLocale.getCollator();
        msgCatalog = swsLocale.getMessageCatalog();
        uiProperties = swsLocale.getUiProperties();
        siteResource = swsLocale.getSiteProperties().getSiteResource();
    }
}
