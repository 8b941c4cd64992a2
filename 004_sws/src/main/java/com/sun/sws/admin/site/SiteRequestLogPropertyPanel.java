package com.sun.sws.admin.site;

import com.sun.sws.admin.AdminApplet;
import com.sun.sws.admin.comm.Dispatcher;
import com.sun.sws.admin.comm.Page;
import com.sun.sws.admin.comm.SiteProperties;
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
 * The SiteRequestLogPropertyPanel shows the properties for
 * request log configuration.
 * 
 * @see com.sun.sws.admin.data.Commands
 */
public class SiteRequestLogPropertyPanel
			   extends SwsPropertySectionsPanel
			   implements Page, ActionListener {

    // Handlers of various component
    private Font		labelFont;
    private SiteMenus	menus;
    private Commands		commands;

    private Page      parent;		// handle to parent
    private String	identity = "";
    private String	server = "";
    private String	site = "";

    private Dispatcher        dispatcher;
    private AdmProtocolData	protoData = new AdmProtocolData();
    private SwsLocale swsLocale;

    private RequestLogSettings requestLogSection;

    // Locale specific
    private Collator		collator;
    private MessageCatalog	msgCatalog;
    private UiProperties	uiProperties;
    private SiteProperties	siteProperties;
    private ResourceBundle	siteResource;
    private ResourceBundle	uiResource;

    /**
     * Constructs a new site property panel.
     * 
     * @param parent    parent page
     * @param width     width of this page
     * @param height    height of this page
     */
    public SiteRequestLogPropertyPanel(Page parent, int width, int height) {

        // The superclass is set up before parent is stored, so only parent's locale is read here.
        super(parent.getSwsLocale().getSiteProperties().REQUESTLOGPROPERTIES,
	      SwsContext.getFontProperty("titleFont"),
	      SwsContext.getColorProperty("titleForeground"), 
	      SwsContext.getColorProperty("titleBackground"), 
	      SwsContext.getFontProperty("titleFont"),
	      SwsContext.getColorProperty("subtitleForeground"), 
	      SwsContext.getColorProperty("subtitleBackground"),
	      width, height);

	this.parent = parent;

        swsLocale = parent.getSwsLocale();
        // Must precede addSection below, which reads siteResource set by initLocaleSpecifics.
        initLocaleSpecifics();

        setRightTitle(getAdminApplet().getSiteName());
        // Menus exist from here, but items are only set up once setMenuBar attaches them to a bar.
        menus = new SiteMenus(this, swsLocale);
	
        SwsAdminApplet applet = parent.getAdminApplet();
        dispatcher = new Dispatcher(applet, swsLocale, applet.getMonitor());
	
	labelFont = SwsContext.getFontProperty("labelFont");

	// Populate the sections.
	addSection(siteResource.getString("label.request log settings"), 
		   requestLogSection = new RequestLogSettings(labelFont,
							   swsLocale));
    }

    /**
     * Initializes the SWS Site Request Log Property Panel with the 
     * information gathered from the machine serverName and site siteName.
     * 
     * @param serverName    name of the target server
     * @param siteName      name of the target site
     * @return <CODE>true</CODE> if the initialization was successful;
     * <CODE>false</CODE> otherwise.
     */
    public boolean init(String serverName, String siteName) {

	// Grab all properties from the server
	server = serverName;
	site = siteName;
	identity = SwsAdminApplet.makeServerSiteString(serverName, siteName);
	// The last server response is kept. Save sends back its timestamp and filename. A null means
	// the read failed, and the page is disabled.
	protoData = getSiteRequestLogProperty(server, site);
	if (protoData == null) {
	    enablePage(false);
	    return false;
	}
	// The processing monitor is resumed here and suspended on both the success path and the error
	// path.
	dispatcher.resumeMonitor(uiProperties.PROGPROCESSING);
	try {
	    Hashtable htable = protoData.getData();
	    // server_name is added before the section reads the values.
	    htable.put("server_name", serverName);
            // Clearing first keeps values from a previously shown site out of fields the new data
            // does not set.
            clear();
	    requestLogSection.initValues(htable);
	    enablePage(true);
	    dispatcher.suspendMonitor();
	    return true;
	} catch (InvalidDataException ide1) {
	    dispatcher.showMessage(uiProperties.ERRORMESSAGE, 
				   ide1.getMessage());
	    enablePage(false);
	    dispatcher.suspendMonitor();
	    return false;
	}
    }

    /**
     * Clear any changes that the user made in this panel.  This
     * will reset all text fields and text areas to it's default states.
     */
    public void clear() {
	requestLogSection.clear();
    }

    /**
     * Cleanup the request log panel.
     */
    public void cleanup() {
	requestLogSection.cleanup();
	// dispatcher is checked for null before cleanup.
	if (dispatcher != null) {
	    dispatcher.cleanup();
	}
    }

    /**
     * Enable/Disable the property page.
     * 
     * @param state <CODE>true</CODE> if the page is being enabled;
     *              <CODE>false</CODE> otherwise.
     */
    public void enablePage(boolean state) {
	setEnabled(state);
	if (state) {
	    setMenus();
	} else {
	    // Disable menu items, too.
	    menus.disable();
	}
    }

    /**
     * Obtains the properties for request log configuration from the server.
     * 
     * @param serverName    server name of the target server
     * @param siteName      name of the target site
     * @return              the properties for request log configuration.
     */
    public AdmProtocolData getSiteRequestLogProperty(String serverName, 
						 String siteName) {

	AdmProtocolData response = null;
	AdmProtocolData query = new AdmProtocolData(
				"GetSiteRequestLogProperties",
	    		serverName, siteName);

	String identity = SwsAdminApplet.makeServerSiteString(
						serverName, siteName);

	// A null response is returned as is. A nonzero status shows the server's message and also
	// yields null, so callers treat both alike.
	response = dispatcher.dispatch((String)null, identity, query);

	if ((response != null) && (response.getStatusCode() != 0)) {
	    // An error thrown from server
	    dispatcher.showMessage(uiProperties.ERRORMESSAGE, 
				   response.getStatusMessage());
	    return null;
	}
	return response;
    }

    /**
     * Checks to see if the user has entered any new values into fields.  
     * If he has, a dialog box is displayed asking whether the new
     * values should be saved or reverted.
     * 
     * @return <CODE>true</CODE> if no unsaved values are present;
     *         <CODE>false</CODE> otherwise.
     */
    public boolean checkOnLeave() {
	// Leaving is blocked only when the page is enabled and has edits. The save/revert dialog is
	// shown and false stops the caller's navigation.
	if (isEnabled() && requestLogSection.isChanged()) {
	    dispatcher.showSaveRevertDialog(menus.WEBSITE);
	    return false;
	} 
	return true;
    }

    /**
     * Defines the Java Help File for this page.
     * 
     * @param applet    current SwsAdminApplet instance
     */
    public void setHelpURL(SwsAdminApplet applet) {
	applet.setHelpURL("site.request.log.props");
    }

    /**
     * This method is called when the menu bar is to be created. we set  
     * the static menu items for this page and set the menu listener to 
     * react to user action.
     * 
     * @param mbar      the menu bar to be created
     */
    public void setMenuBar(TitleMenuBar mbar) {
	menus.setMenuBar(mbar);
	setMenus();
    }
    
    /**
     * Method called when this page is made visible;
     * here we enable the menus specific to this page.
     */
    private void setMenus() {
	
	if (!menus.isMenuBarSet()) {
	    return;
	}
	
	Menu	pageMenu = menus.getPageMenu();
	// We grab the command objects
	commands = new Commands();
	commands.setCommand(pageMenu.getItem(0), Commands.SAVE);
	commands.setCommand(pageMenu.getItem(1), Commands.REVERT);
	commands.setEnabled(Commands.SAVE, false);
	commands.setEnabled(Commands.REVERT, false);

	// The section is handed the current commands object.
	requestLogSection.setCommands(commands);

	if (!getAdminApplet().isSiteAdminApplet()) {
	   pageMenu.getItem(3).setEnabled(true);
	}
	pageMenu.getItem(5).setEnabled(true);
	
	Menu actionsMenu = (Menu) menus.getActionsMenu();
	actionsMenu.getItem(6).setEnabled(true);
    }

    /**
     * Return the handler to the SwsAdminApplet which contains general 
     * methods for launching dialogs, menus, and other objects.
     * 
     * @return the handler to the SwsAdminApplet.
     */
    public SwsAdminApplet getAdminApplet() {
	return parent.getAdminApplet();
    }

    /**
     * Return the defined locale information for this page.
     * 
     * @return the defined locale information for this page.
     */
    public SwsLocale getSwsLocale() {
	return swsLocale;
    }
    
    /**
     * Action listeners for the request log property menus.  The 
     * <CODE>actionPerformed</CODE> method is invoked when a menu item
     * is selected.
     * 
     * @param e the generated {@link ActionEvent} that caused 
     *          this method to be called.
     */
    public void actionPerformed(ActionEvent e) {
	Util.setBusy(this, true);
	
	// Clearing the status line first means only this action's result is shown.
	Util.showStatus(this, "");		// clear the status line
	
	String command = e.getActionCommand();
	
	if (e.getSource() == menus.getPageMenu()) {
	    if (collator.equals(command, menus.SAVE)) {
		try {
		    // Only changed values are sent. After a successful save the change flag and
		    // Save/Revert are reset, then init reloads from the server. On failure the edits stay
		    // changed so they can be saved again.
		    setSiteRequestLogProperty(requestLogSection.getChangedValues());
		    requestLogSection.setChanged(false);
		    commands.setEnabled(Commands.SAVE, false);
		    commands.setEnabled(Commands.REVERT, false);
		    init(server, site);
		} catch (InvalidDataException ide1) {
		    dispatcher.showMessage(uiProperties.ERRORMESSAGE, 
					   ide1.getMessage());
		    Util.setBusy(this, false);
		    return;
		} catch (HttpException he) {
		    // No message is shown here. A nonzero server status was already reported in
		    // setSiteRequestLogProperty, and a null response is not reported here.
		    Util.setBusy(this, false);
		    return;
		}
	    } else if (collator.equals(command, menus.REVERT)) {
		requestLogSection.revert();
		commands.setEnabled(Commands.SAVE, false);
		commands.setEnabled(Commands.REVERT, false);
	    } else if (collator.equals(command, menus.SERVERMANAGER)) {
		if (checkOnLeave()) {
		    ((AdminApplet) getAdminApplet()).returnMainChoiceToServer();
		}
	    } else if (collator.equals(command, menus.EXIT)) {
		if (checkOnLeave()) {
		    getAdminApplet().exitAdminGui();
		}
	    }
	} else if (e.getSource() == menus.getActionsMenu()) {
	    if (collator.equals(command, menus.RESTART)) {
		if (checkOnLeave()) {
		    dispatcher.restartSite(server, site);
		}
	    }
	}
    
	Util.setBusy(this, false);
    }

    /**
     * Set the Site Request Log Properties.
     * 
     * @param newVals   the new values to be set
     */
    protected void setSiteRequestLogProperty(Hashtable newVals) 
                                             throws HttpException {
	Util.setBusy(this , true);

	try {
	    AdmProtocolData query = new AdmProtocolData(
				"SetSiteRequestLogProperties",
	    		server, site);
	    
	    query.setData(newVals);
	    // Sends back the timestamp and filename from the last read. The timestamp is replaced
	    // after each successful save, so a second save sends the newer one.
	    query.setTimestamp(protoData.getTimestamp());
	    query.setFilename(protoData.getFilename());
	    
	    AdmProtocolData response = dispatcher.dispatch(
						(String)null, 
						identity, query, true);
	    // A missing response and a nonzero status both raise HttpException, so the caller keeps
	    // the edits unsaved.
	    if (response == null) {
		throw new HttpException();
	    }
	    if (response.getStatusCode() != 0) {
		dispatcher.showMessage(uiProperties.ERRORMESSAGE, 
				   response.getStatusMessage());
		throw new HttpException();
	    }
	    
	    // Merge the saved values into the local copy and keep the
	    // new timestamp for the next update.
	    Util.mergeHashtables(protoData.getData(), newVals);
	    protoData.setTimestamp(response.getTimestamp());
	    Util.showStatus(this, msgCatalog.getMessage("Save success!"));
	} finally {
	    Util.setBusy(this, false);
	}
    }

    /**
     * Initialize all locale specific data.
     */
    private void initLocaleSpecifics() {

	// Every later lookup of messages, labels and comparisons depends on these fields, so this runs
	// before anything else in the constructor uses them.
	collator		= swsLocale.getCollator();
	msgCatalog		= swsLocale.getMessageCatalog();
	uiProperties		= swsLocale.getUiProperties();
	uiResource		= uiProperties.getUiResource();
	siteProperties		= swsLocale.getSiteProperties();
	siteResource		= siteProperties.getSiteResource();
    }
}
