package com.sun.sws.admin.site;

import com.sun.sws.admin.AdminApplet;
import com.sun.sws.admin.comm.Dispatcher;
import com.sun.sws.admin.comm.Page;
import com.sun.sws.admin.comm.ServletEngineSettings;
import com.sun.sws.admin.comm.ServletLogSettings;
import com.sun.sws.admin.comm.ServletSessionSettings;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.Commands;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.admin.http.HttpException;
import com.sun.sws.util.Assert;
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
 * Brings together the servlet settings sections for the panel
 * used to control the servlet properties of a site.
 *
 */
public class ServletPropertyPanel extends SwsPropertySectionsPanel
    implements ServletPage, ActionListener {
    /** The label font. */    
    private Font labelFont;
    
    /** Menus for this panel. */    
    private SiteMenus menus;

    /** The server servlet settings. */    
    private ServerServletSettings serverSection;

    /** The site servlet settings. */
    private SiteServletSettings siteSection;

    /** The servlet private engine settings. */
    private ServletEngineSettings engineSection;

    /** The servlet session settings. */
    private ServletSessionSettings sessionSection;

    /** The servlet log settings. */
    private ServletLogSettings logSection;

    /** The command objects. */
    private Commands commands;

    /** The parent page of this panel. */
    private Page parent;
    
    /** The combined server and site identity. */
    private String identity = "";

    /** The server's identity. */ 
    private String server = "";

    /** The site's identity. */
    private String site = "";

    /** An AdmProtocolData Dispatcher */
    private Dispatcher dispatcher;

    /** The acquired protocol data */    
    private AdmProtocolData protoData = new AdmProtocolData();

    /** The locale-specific attributes */
    private SwsLocale swsLocale;
    private Collator collator;
    private MessageCatalog msgCatalog;
    private UiProperties uiProperties;
    private ResourceBundle servletResource;

    /**
     * Construct a new property panel.
     * @param parent the parent <code>Page</code>.
     * @param width the width of this panel.
     * @param height the height of this panel.
     *
     */
    public ServletPropertyPanel(Page parent, int width, int height) {
        // The title colours and fonts come from SwsContext properties; titleFont is used for both
        // title and subtitle.
        super(parent.getSwsLocale().getServletProperties().PROPERTIES,
              SwsContext.getFontProperty("titleFont"),
              SwsContext.getColorProperty("titleForeground"),
              SwsContext.getColorProperty("titleBackground"),
              SwsContext.getFontProperty("titleFont"),
              SwsContext.getColorProperty("subtitleForeground"),
              SwsContext.getColorProperty("subtitleBackground"), 
              width, height);
        this.parent = parent;
        swsLocale = parent.getSwsLocale();
        // Must run before the sections are added, since it sets servletResource and uiProperties,
        // which are used below and by init.
        initLocaleSpecifics();

        // Set the title.
        setRightTitle(getAdminApplet().getSiteName());

        // Initialize the page menus
        menus = new SiteMenus(this, swsLocale);

        SwsAdminApplet adminApplet = parent.getAdminApplet();
        // Created here, once per panel; init and every save dispatch through it.
        dispatcher = new Dispatcher(adminApplet, swsLocale, 
                                    adminApplet.getMonitor());

        labelFont = SwsContext.getFontProperty("labelFont");

        // Add sections
        addSection(servletResource.getString("label.server servlet settings"),
                   serverSection = new ServerServletSettings(labelFont, this));
        addSection(servletResource.getString("label.site servlet settings"),
                   siteSection = new SiteServletSettings(labelFont, swsLocale));
        addSection(servletResource.getString("label.servlet engine settings " +
                                          "(site private engine)"),
                   engineSection = new ServletEngineSettings(labelFont, swsLocale));
        addSection(servletResource.getString("label.servlet session settings " +
                                          "(site private engine)"),
                   sessionSection = new ServletSessionSettings(labelFont, swsLocale));
        addSection(servletResource.getString("label.servlet log settings " +
                                          "(site private engine)"),
                   logSection = new ServletLogSettings(labelFont, swsLocale));
    }

    /** 
     * Initialize this panel with the servlet property information.
     *
     * @param server the identity of the server.
     * @param site the identity of the site.
     * @return true if init succeeded.  
     */
    public boolean init(String server, String site) {
        this.server = server;
        this.site = site;
        identity = SwsAdminApplet.makeServerSiteString(server, site);

        // Retrieve property data
        protoData = getServletProperties(server, site);
        if (protoData == null) {
            enablePage(false);
            return false;
        }
	// Each path below, success and InvalidDataException alike, calls suspendMonitor to match this
	// call.
	dispatcher.resumeMonitor(uiProperties.PROGPROCESSING);
	
	try{
	    // Hand the properties to each section and update
	    // the page elements.
	    Hashtable values = protoData.getData();
	    // Old section state is cleared before any section reads the new values.
	    clear();
            // The server identity is added to the table under "server", so sections can read it
            // along with the fetched properties.
            if (server != null)
                values.put("server", server);

	    serverSection.initValues(values);
	    siteSection.initValues(values);
	    engineSection.initValues(values);
	    sessionSection.initValues(values);
	    logSection.initValues(values);
	    
	    // Enable the page.
	    enablePage(true);
	    dispatcher.suspendMonitor();
	    return true;
	} catch (InvalidDataException e) {
	    dispatcher.showMessage( uiProperties.ERRORMESSAGE,
				    e.getMessage());
	    enablePage(false);
	    dispatcher.suspendMonitor();
	    return false;
	}
    }

    
    /**
     * Clear out all accrued state.
     */
    public void clear() {
	serverSection.clear();
	siteSection.clear();
	engineSection.clear();
	sessionSection.clear();
	logSection.clear();
    }

    /**
     * In addition to any other cleanup required, clean up
     * the Dispatcher too.  This method just delegates out
     * to all of the subsections.
     */
    public void cleanup() {
	serverSection.cleanup();
	siteSection.cleanup();
	engineSection.cleanup();
	sessionSection.cleanup();
	logSection.cleanup();
	if (dispatcher != null)
	    dispatcher.cleanup();
    }

    /**
     * Menus are only set up when enabling. Disabling greys out the menubar items instead.
     */
    public void enablePage(boolean enable) {
	setEnabled(enable);
	if(enable) {
	    setMenus();
	}
	else {
	    // Disable MenuBar items
	    menus.disable();
	}
    }

    /**
     * Get property for the named server and site through a
     * protocol command.
     *
     * @param server the identity of the server
     * @param site the identity of the site
     * @return the protocol data, or null, if initialization failed.
     */
    public AdmProtocolData getServletProperties(String server, String site) {
        // Both failure paths return null; a dispatch that returns nothing gives no message, while
        // a nonzero status shows the server's message first.
        final AdmProtocolData data = null;
        
        // Acquire protoData 
        AdmProtocolData pd = new AdmProtocolData("GetSiteServletProperties",
                                                 server,
                                                 site);
        String sid = SwsAdminApplet.makeServerSiteString(server, site);
        AdmProtocolData adp = dispatcher.dispatch(null, sid, pd);
        if (adp == null) {
            return data;
        } else {
            if (adp.getStatusCode() != 0) {
                dispatcher.showMessage(
                    uiProperties.ERRORMESSAGE,
                                             adp.getStatusMessage());
                return data;
            }
        }
        return adp;
    }

    /**
     * Get servlet properties for the specified server.
     */
    public AdmProtocolData getServerServletProperties( String server) {
	// Each return path below clears the busy cursor before returning.
	Util.setBusy(this, true);	
        final AdmProtocolData data = null;
        AdmProtocolData pd = new AdmProtocolData("GetServerServletProperties",
						 server,"");
        AdmProtocolData adp = dispatcher.dispatch( null,server,pd);
        if (adp == null) {
	    Util.setBusy(this, false);
            return data;
        } else {
            if (adp.getStatusCode() != 0) {
		dispatcher.showMessage( uiProperties.ERRORMESSAGE,
					     adp.getStatusMessage());
		Util.setBusy(this, false);
                return data;
            }
        }
	Util.setBusy(this, false);
        return adp;
    }

    /**
     * Method called to inform this panel that it is about
     * to be switched off.  If the page is enabled and any section
     * has unsaved changes, the save/revert dialog is shown.
     *
     * @return true if the panel may be left
     */
    public boolean checkOnLeave() {
	// The server section gets onLeave even when the page is disabled. Change checks run only while
	// enabled, and pending changes return false after showing the save/revert dialog.
	boolean done = true;

	// Let the server section tidy up before checking for changes.
	serverSection.onLeave();

	// Only check for changes if we're enabled.
        if (isEnabled()) {
	    if (serverSection.isChanged()
		|| siteSection.isChanged() 
		|| engineSection.isChanged()
		|| sessionSection.isChanged() 
		|| logSection.isChanged()) {
                dispatcher.showSaveRevertDialog(menus.WEBSITE);
                done = false;
            }
        }
        return done;
    }

    /**
     * Set up the context sensitive help.
     * Request that
     * the AdminApplet display the appropriate help page.
     *
     * @param appl the active <code>AdminApplet</code>.
     */
    public void setHelpURL(SwsAdminApplet appl) {
        appl.setHelpURL("site.servlet.props");
    }

    /**
     * This method sets the menubar associated with this
     * particular panel.
     *
     * @param mb the menubar to use.
     */
    public void setMenuBar(TitleMenuBar mb) {
        menus.setMenuBar(mb);
	setMenus();
    }

    /**
     * Sets up the site menu bar.
     * It must be called at startup, as well as
     * any time commands are changed as a result of
     * navigating to another panel.
     */
    private void setMenus() {
        // If we have no menu bar to work with, bail out.
        if (!menus.isMenuBarSet()) return;
        
        // Enable the navigation items of the page menu
        Menu siteMenu = menus.getPageMenu();

        // The page menu item at index 3 is only enabled outside the site admin applet; the item at
        // index 5 is always enabled.
        if (!getAdminApplet().isSiteAdminApplet()) {
            siteMenu.getItem(3).setEnabled(true);
        }
        siteMenu.getItem(5).setEnabled(true);
        //
        // add save and revert commands
        //
        commands = new Commands();
        commands.setCommand(siteMenu.getItem(0), Commands. SAVE );
        commands.setCommand(siteMenu.getItem(1), Commands. REVERT );

        // disable save and revert commands
        commands.setEnabled(Commands.SAVE, false);
        commands.setEnabled(Commands. REVERT , false);
        
        // 
        // add save and revert commands for individual sections
        //
        serverSection.setCommands(commands);
        siteSection.setCommands(commands);
        engineSection.setCommands(commands);
        sessionSection.setCommands(commands);
        logSection.setCommands(commands);	
            
	Menu actionsMenu = (Menu)menus.getActionsMenu();
	actionsMenu.getItem(6).setEnabled(true);

    } // setMenus

    //---- Accessor methods -------------------------------
    
    /**
     * Gets the current AdminApplet.
     *
     * @return the current AdminApplet.
     */
    public SwsAdminApplet getAdminApplet() {
        return parent.getAdminApplet();
    }

    public SwsLocale getSwsLocale() {
        return swsLocale;
    }

    //--- ActionListener methods --------------------------	

    /**
     * Handle ActionEvents generated by this panel's menubar.
     *
     * @param e the ActionEvent
     */ 
    public void actionPerformed(ActionEvent e) {
	Util.setBusy(this, true);
        Util.showStatus(this, "");
        
        String cmd = e.getActionCommand();

        // If this came from the site menubar
        if (e.getSource() == menus.getPageMenu()) {
            // Commands are compared with the locale's Collator, not String.equals.
            if (collator.equals(cmd, menus.SAVE)) { // From site menubar
		Assert.notFalse(protoData != null,
				"ServletPropertyPanel: unexpected null protoData");
                //
                // Create a hashtable to hold the changed values of
                // the engine, session, log and site servlet settings.
                //
                Hashtable values = new Hashtable();
                try {
                    // Private engine, session and log changes are merged first, so the emptiness
                    // check below tells whether any private engine setting changed before the site
                    // values are added.
                    Util.mergeHashtables(values,
                                         engineSection.getChangedValues());
		    Util.mergeHashtables(values, 
					 sessionSection.getChangedValues());
                    Util.mergeHashtables( values,
                                         logSection.getChangedValues());
		    //
		    // Note whether any private engine settings changed.
		    //
		    boolean newServlet = false;
		    if (values.isEmpty()){
			newServlet = false;
		    }
		    else {
			newServlet = true;
		    }

                    Util.mergeHashtables( values,
                                         siteSection.getChangedValues());
		    String p = 
			(String) protoData.getData().get("servlets_installed");

		    // These are warnings only; the save still goes ahead afterwards.
		    if (!values.isEmpty()) {
			if (!Util.parse01Boolean(p, false)) {
			    dispatcher.showMessage( uiProperties.WARNINGMESSAGE,
                                          msgCatalog.getMessage("Servlet not installed"));
			} else if (serverSection.isServerServletEnabled() &&
				   serverSection.isSharedEngine() && newServlet){
			    dispatcher.showMessage( uiProperties.WARNINGMESSAGE,
                                          msgCatalog.getMessage("Servlet engine policy is Shared Engine."));
			}
		    }

                    // Throws HttpException on failure, which skips resetting the change flags and
                    // the reload below.
                    setServletProperty(values);

		    //
		    // If update succeed, set change flag of
		    // individual sections and save/revert commands
		    // to false.
		    //
                    serverSection.setChanged(false);
                    siteSection.setChanged(false);
                    engineSection.setChanged(false);
		    sessionSection.setChanged(false);
                    logSection.setChanged(false);
                    
                    commands.setEnabled(Commands.SAVE, false);
                    commands.setEnabled(Commands. REVERT , false);
		    // Refresh values for each sections.
		    init(server,site);
                } catch (InvalidDataException ide) {
		    dispatcher.showMessage( uiProperties.ERRORMESSAGE,
					    ide.getMessage());		    
		    Util.setBusy(this, false);
                    return;
                } catch (HttpException he) {
		    return;
                }
            } else if (collator.equals(cmd, menus.REVERT)) {
                // Revert to the old data
                serverSection.revert();
                siteSection.revert();
                engineSection.revert();
		sessionSection.revert();
                logSection.revert();
                
                commands.setEnabled(Commands.SAVE, false);
                commands.setEnabled(Commands. REVERT , false);
            } else if (collator.equals(cmd, menus.SERVERMANAGER)) {
		    // Go back to the server manger screen.
		    if (checkOnLeave()) {
			((AdminApplet)getAdminApplet()).returnMainChoiceToServer();
		    }
            } else if (collator.equals(cmd, menus.EXIT)) {
                    // Confirm and destroy applet.
		    if (checkOnLeave()) {
			getAdminApplet().exitAdminGui();
		    }
	    }           
        // else if this came from the Actions menubar
        } else if (e.getSource() == menus.getActionsMenu()) {
            if (collator.equals(cmd, menus.RESTART)) {
                if (checkOnLeave()) {
                    //
                    // Request restart of the current site.
                    //
                    dispatcher.restartSite(server, site);
                }
	    } 
        }
        // Turn off "busy" cursor
        Util.setBusy( this, false);
    }

    /**
     * Save the specified properties for the current site.
     */
    protected void setServletProperty(Hashtable adp) throws HttpException {
	// Both the argument and the acquired protocol data must be set
        Assert.notFalse ((adp != null),    
                         "ServletProperties:setServletProperty():null argument");
	Assert.notFalse( (protoData != null),
			 "ServletProperties:setServletProperty():null protoData");
        Util.setBusy(this, true);
        
        try {
            // Sends the timestamp and filename from the last fetch along with the changed values.
            AdmProtocolData pd = new AdmProtocolData("SetSiteServletProperties", server, site);
            pd.setData(adp);
            pd.setTimestamp(protoData.getTimestamp());
            pd.setFilename(protoData.getFilename());
            // A null reply and a nonzero status both end as HttpException; only a nonzero status
            // shows the server's message.
            AdmProtocolData apd = dispatcher.dispatch(null, identity,pd, true);
            if (apd == null) {
                throw new HttpException();
            } else if (apd.getStatusCode() != 0) {
		dispatcher.showMessage( uiProperties.ERRORMESSAGE,
					apd.getStatusMessage());
                throw new HttpException();
            }
            
            // Merge the data back into protoData.	
            Util.mergeHashtables(protoData.getData(), adp);
	    
            // Update the timestamp since we modified protoData.	
            protoData.setTimestamp(apd.getTimestamp());	
	    
            // Show success message
            Util.showStatus(this, msgCatalog.getMessage("Save success!"));
        } finally {
            // Turn off busy cursor
            Util.setBusy(this, false);
        }
    }

    /**
     * Initialize default strings accodint to current locale
     */
    private void initLocaleSpecifics() {
        collator = swsLocale.getCollator();
        msgCatalog = swsLocale.getMessageCatalog();
        uiProperties  = swsLocale.getUiProperties();
        servletResource = swsLocale.getServletProperties().getServletResource();
    }

}
