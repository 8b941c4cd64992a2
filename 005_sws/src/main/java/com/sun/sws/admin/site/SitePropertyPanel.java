/*
 * Shows a site's properties as eight sections on one page, loads them from the server and writes
 * changes back. init sends a GetSiteProperties request, keeps the reply in protoData, adds the
 * server name to the reply's table and passes that one table to each section's initValues.
 * setSelectedMenu must run before Save or Revert can be handled, because it builds the site menu
 * and the Commands object that every section is given. On Save, actionPerformed merges the changed
 * values of all sections and sends them through setSiteProperty with the timestamp and filename of
 * the last fetch. It then clears every changed flag and reloads the page by calling init again.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.AdminHelp;
import com.sun.sws.admin.comm.Dispatcher;
import com.sun.sws.admin.comm.ErrorMessageSection;
import com.sun.sws.admin.comm.IconSection;
import com.sun.sws.admin.comm.Page;
import com.sun.sws.admin.comm.SiteProperties;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.comm.SwsContext;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.Commands;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.admin.http.HttpException;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.Util;
import com.sun.sws.util.gui.SwsPropertySectionsPanel;

import java.awt.Font;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Collator;
import java.util.Hashtable;
import java.util.ResourceBundle;

import sunw.admin.avm.base.AvmMenu;
import sunw.admin.avm.base.TitleMenuBar;

public class SitePropertyPanel extends SwsPropertySectionsPanel 
        implements Page, ActionListener {

    private static String _paneltitle = SiteProperties.PROPERTIES;

    private ResourceBundle siteResource = SiteProperties.siteResource;
    private ResourceBundle uiResource = UiProperties.uiResource;
    private MessageCatalog msgCatalog = UiProperties.msgCatalog;
    private Collator collator = UiProperties.collator;

    /**
     * These strings fill siteMenuList and are compared with the collator against the menu's action
     * command in actionPerformed.
     */
    private String SAVE = UiProperties.SAVE;
    private String REVERT = UiProperties.REVERT;

    private final String[] createMenuList = new String[] {};
    private final String[] viewMenuList = new String[] {};
    /**
     * Order matters: SAVE_INDEX and REVERT_INDEX name positions 0 and 1 of this list when
     * setSelectedMenu binds menu items to commands, so an entry inserted ahead of them would bind
     * the wrong items.
     */
    private final String[] siteMenuList = new String[] {
        SAVE, REVERT, "|", SiteProperties.RESTART,
    };
    private final int SAVE_INDEX = 0;
    private final int REVERT_INDEX = 1;

    private Font labelFont;
    
    private AvmMenu createMenu, viewMenu;
    /**
     * Stays null until setSelectedMenu runs, which is why enablePage checks it before use.
     */
    private AvmMenu siteMenu;

    private SiteIdentity identitySection;
    private SiteFileDirectoryAccess fileAccessSection;
    private IconSection iconSection;	
    private ErrorMessageSection errormessagesSection;
    private CGIsettings cgiSection;
    private SSIsettings ssiSection;
    private RequestLogSettings reqSection;
    private SiteMisc miscSection;
    
    /**
     * Set only in setSelectedMenu, and shared by all eight sections and the Save and Revert
     * branches of actionPerformed.
     */
    private Commands commands;    
    private Page parent;
    
    /**
     * Built from server and site in init and used as the dispatch target when saving.
     */
    private String identity = "";
    private String server = "";
    private String site = "";

    private Dispatcher dispatcher;

    /**
     * Holds the last GetSiteProperties reply; its timestamp and filename go with every save, and a
     * successful save merges the sent values into its data and takes the new timestamp. init
     * replaces it, with null when the fetch fails.
     */
    private AdmProtocolData protoData = new AdmProtocolData();

    /**
     * The dispatcher is built from the parent's applet and that applet's monitor, so the parent
     * must already return an applet here.
     */
    public SitePropertyPanel(Page parent, int marginWidth, int marginHeight) {
        super(_paneltitle, SwsAdminApplet.labelFont,
              SwsAdminApplet.bgColor, SwsAdminApplet.fgColor,
              SwsAdminApplet.labelFont,
              SwsAdminApplet.bgColor, SwsAdminApplet.fgColor,
              marginWidth, marginHeight);
        
        this.parent = parent;
        SwsAdminApplet admin = parent.getAdminApplet();
        dispatcher = new Dispatcher(admin, admin.getMonitor());

        // One font shared by the labels of all eight sections.
        labelFont = SwsContext.getFontProperty("labelFont");

        // Add the propriety section components
        
        addSection(siteResource.getString("label.site identity"),
			(identitySection  = new SiteIdentity(labelFont)));
        
        addSection(siteResource.getString("label.file and directory access"),
			(fileAccessSection = new SiteFileDirectoryAccess(labelFont)));
        
        addSection(siteResource.getString("label.icons"),
			(iconSection = new IconSection(labelFont)));
       
        addSection(siteResource.getString("label.error messages"),
			(errormessagesSection = new ErrorMessageSection(labelFont)));
        
        addSection(siteResource.getString("label.cgi settings"),
			(cgiSection = new CGIsettings(labelFont)));
        
        addSection(siteResource.getString("label.request log settings"),
			(reqSection = new RequestLogSettings(labelFont)));
 
        addSection(siteResource.getString("label.ssi settings"),
			(ssiSection = new SSIsettings(labelFont)));
        
        addSection(siteResource.getString("label.misc"), 
			(miscSection = new SiteMisc(labelFont)));
    }

    // do initialization of display information.
    // Return true if the initialization is successful.
    public boolean init(String server, String site) {

	// Server and site are stored before the fetch, so later saves and restarts target this pair
	// even if the fetch fails.
	this.server = server;
	this.site = site;
        identity = SwsAdminApplet.makeServerSiteString(server, site);

        // fetch the data from server
	protoData = getSiteProperties(server, site);
	// Update the display
	if (protoData == null) {
            // disable the whole page
	    enablePage(false);
	    // The page is disabled and sections are not cleared, so whatever they showed before stays
	    // visible but inactive.
	    return false;
	}
        // The monitor runs only after a successful fetch; both the success path and the exception
        // path suspend it again.
        dispatcher.resumeMonitor(SwsAdminApplet.PROGPROCESSING);
	try {
	    Hashtable data = protoData.getData();
	    // Site initialization requries the server name
	    data.put("server_name", server);
	    // clear it first
	    clear();
	    // All sections read the same table in this order; an InvalidDataException from one skips
	    // the rest, which stay cleared, and disables the page.
	    identitySection.initValues(data);
	    fileAccessSection.initValues(data);
	    iconSection.initValues(data);
	    errormessagesSection.initValues(data);
	    cgiSection.initValues(data);
	    reqSection.initValues(data);
	    ssiSection.initValues(data);
	    miscSection.initValues(data);
            enablePage(true);
            dispatcher.suspendMonitor();
	} catch (InvalidDataException ide) {
            // There's an exception.  disable the page
            dispatcher.showMessage(UiProperties.ERRORMESSAGE, ide.getMessage());
	    enablePage(false);
            dispatcher.suspendMonitor();
            return false;
	}
        return true;
    }

    public void clear() {
	identitySection.clear();
	fileAccessSection.clear();
	iconSection.clear();
	errormessagesSection.clear();
	cgiSection.clear();
	reqSection.clear();
	ssiSection.clear();
	miscSection.clear();
    }

    /**
     * Releases every section first, then the dispatcher if one was made.
     */
    public void cleanup() {
	identitySection.cleanup();
	fileAccessSection.cleanup();
	iconSection.cleanup();
	errormessagesSection.cleanup();
	cgiSection.cleanup();
	reqSection.cleanup();
	ssiSection.cleanup();
	miscSection.cleanup();
        // cleanup the dispatcher
        if (dispatcher != null) {
            dispatcher.cleanup();
        }
    }

    /**
     * Before setSelectedMenu has run, siteMenu is null and only the panel itself changes state.
     */
    public void enablePage(boolean onoff) {
        // enable/disable the page
	setEnabled(onoff);
	if (siteMenu != null) {
	    siteMenu.setEnabled(onoff);
	}
    }

    /**
     * Returns the reply when its status code is 0 and null otherwise; a null reply from dispatch
     * is passed through with no message, while a nonzero status shows the server's message first.
     */
    public AdmProtocolData getSiteProperties(String host, String site) {
	AdmProtocolData data = null;
	// send a get request 
	data = new AdmProtocolData (
		"GetSiteProperties",
		host,
		site);
	// Now dispatch the request
	String target = SwsAdminApplet.makeServerSiteString(host,
						            site);
        data = dispatcher.dispatch(null, target, data);
        if (data == null || data.getStatusCode() == 0) {
            return data;
        } else {
	    // the operation has failed.  show the error
	    dispatcher.showMessage(UiProperties.ERRORMESSAGE, 
				   data.getStatusMessage());
	    return null;
        }
    }

    /**
     * Return <CODE>false</CODE> if there may be unsaved data on the 
     * panel.  If there's any unsaved data on the panel, show a dialog
     * allowing the user to decide on the unsaved data.
     * @return <CODE>true</CODE> if there's no unsaved data on the panel.
     *	       <CODE>false</CODE> if there may be unsaved data on the panel.
     */
    public boolean checkOnLeave() {
	// A disabled page, such as one whose load failed, is never reported as holding unsaved data.
	// Otherwise any changed section opens the save/revert dialog and the caller gets false.
	if (isEnabled() && (
            identitySection.isChanged()         ||
            fileAccessSection.isChanged()	||
            iconSection.isChanged()  		||
            errormessagesSection.isChanged()    ||
            cgiSection.isChanged()		||
	    reqSection.isChanged()       	||
            miscSection.isChanged()		||
	    ssiSection.isChanged())) {
	    dispatcher.showSaveRevertDialog(SwsAdminApplet.SITE);
	    return false;
	} else {
	    return true;
	}
    }

    public void setHelpURL(SwsAdminApplet admin) {
	String helpKey = "site.properties";
	admin.setHelpURL(AdminHelp.getHelpURL(admin,
				helpKey));
    }

    // Set the Create menu as specified by this page.
    // If null, hide the create menu.
    public void setCreateMenu(TitleMenuBar bar) {
	bar.setCreateMenu(null);
    }
    // Set the View menu as specified by this page.
    // If null, hide the view menu.
    public void setViewMenu(TitleMenuBar bar) {
	bar.setViewMenu(null);
    }

    // Set the selected list specified by this page.
    // If null, hide the selected list menu.
    public void setSelectedMenu(TitleMenuBar bar) {
	// Each call builds a new site menu and a new Commands object and hands that object to every
	// section.
	siteMenu = SwsAdminApplet.makeAvmMenu(siteMenuList);
	bar.setSelectedMenu(siteMenu);
	siteMenu.setTitle(SwsAdminApplet.SITE);
        ((MenuItem)siteMenu).addActionListener(this);

	// Add commands to each section
	commands = new Commands();
	commands.setCommand(((Menu)siteMenu).getItem(SAVE_INDEX),
		Commands.SAVE);
	commands.setCommand(((Menu)siteMenu).getItem(REVERT_INDEX),
		Commands.REVERT);
	// Save and Revert begin disabled; both the Save and Revert branches of actionPerformed disable
	// them again when they finish.
	commands.setEnabled(Commands.SAVE, false);	// initially save disabled
	commands.setEnabled(Commands.REVERT, false);	// initially revert disabled
	identitySection.setCommands(commands);
	fileAccessSection.setCommands(commands);
	iconSection.setCommands(commands);
	errormessagesSection.setCommands(commands);
	cgiSection.setCommands(commands);
	reqSection.setCommands(commands);
	ssiSection.setCommands(commands);
	miscSection.setCommands(commands);
    }

    // return the admin applet of the parent page.
    public SwsAdminApplet getAdminApplet() {
	return (parent.getAdminApplet());
    }

    /**
     * ActionListener implementation.  
     */
    public void actionPerformed(ActionEvent e) {
        // Busy state is cleared at the end and on each early return from the Save branch.
        Util.setBusy(this, true);
        // reset the status message
	Util.showStatus(this, "");
	Object source = e.getSource();
	// Only events from the site menu are acted on; any other source just toggles the busy state.
	if (source == siteMenu) {
	    // The actions for SiteList operations are handled here.
            String command = e.getActionCommand();
	    if (collator.equals(command, SAVE)) {
	        Hashtable table = new Hashtable();
	        try {
				// Only changed values are sent, collected from all eight sections into one table.
				Util.mergeHashtables(table, identitySection.getChangedValues());
				Util.mergeHashtables(table, fileAccessSection.getChangedValues());
				Util.mergeHashtables(table, iconSection.getChangedValues());
				Util.mergeHashtables(table, errormessagesSection.getChangedValues());
				Util.mergeHashtables(table, cgiSection.getChangedValues());
				Util.mergeHashtables(table, reqSection.getChangedValues());
				Util.mergeHashtables(table, ssiSection.getChangedValues());
				Util.mergeHashtables(table, miscSection.getChangedValues());
		        // setSiteProperty throws HttpException on any failed save, which skips the resets
		        // and the reload below, so every section keeps its changed flag and the user can
		        // try again. On success the sections are reset, which for SiteMisc re-adds its key
		        // listeners, and init reloads from the server.
		        setSiteProperty(table);
		        identitySection.setChanged(false);
		        fileAccessSection.setChanged(false);
		        iconSection.setChanged(false);
		        errormessagesSection.setChanged(false);
		        cgiSection.setChanged(false);
		        reqSection.setChanged(false);
		        ssiSection.setChanged(false);
		        miscSection.setChanged(false);
			// revert the Save and Revert commands
		        commands.setEnabled(Commands.SAVE, false);
		        commands.setEnabled(Commands.REVERT, false);
			// Re-read the data from the server
	    		// and refresh the panel
	    		init(server, site);
	        } catch (InvalidDataException ide) {
		        // A section rejected its data; the message is shown and nothing is sent.
		        dispatcher.showMessage(UiProperties.ERRORMESSAGE, ide.getMessage());
			Util.setBusy(this, false);
		        return;
			} catch (HttpException he) {
			// No message here: setSiteProperty has already shown the server's message when the
			// reply carried an error status.
			Util.setBusy(this, false);
			return;
	        }
   	    }
            else if (collator.equals(command, REVERT)) {
		// restore the data from previous setting
		identitySection.revert();
		// Revert only restores the sections locally; no request is sent.
		fileAccessSection.revert();
		iconSection.revert();
		errormessagesSection.revert();
		cgiSection.revert();
		reqSection.revert();
		ssiSection.revert();
		miscSection.revert();
		commands.setEnabled(Commands.SAVE, false);
		commands.setEnabled(Commands.REVERT, false);
            } else if (collator.equals(command, SiteProperties.RESTART)) {
		// Restart goes ahead only when checkOnLeave finds no unsaved change; otherwise the
		// save/revert dialog is shown and no restart is sent.
		if (checkOnLeave()) {
	    		dispatcher.restartSite(server, site);
		}
	    }
        }
        Util.setBusy(this, false);
    }

    /**
     * Sends SetSiteProperties with the timestamp and filename from the last fetch. On a zero
     * status it merges the sent table into protoData and keeps the reply's timestamp, so a second
     * save sends the newer one; a null reply or a nonzero status throws HttpException.
     */
    protected void setSiteProperty(Hashtable table) 
         throws HttpException {
        Util.setBusy(this, true);
        // Starts true, so every path that misses the success branch ends in the throw below.
        boolean abort = true;
        try {
            AdmProtocolData data = new AdmProtocolData(
                "SetSiteProperties",
                server,
                site);
            data.setData(table);
            data.setTimestamp (protoData.getTimestamp());
            data.setFilename (protoData.getFilename());
            data = dispatcher.dispatch(null, identity, data, true);
            if (data == null) {
                abort = true;
            } else if (data.getStatusCode() != 0) {
                dispatcher.showMessage(UiProperties.ERRORMESSAGE, 
                    data.getStatusMessage());
                abort = true;
            } else if (data != null) {
                Util.mergeHashtables(protoData.getData(), table);
                protoData.setTimestamp (data.getTimestamp());
                abort = false;
                Util.showStatus(this, msgCatalog.getMessage("Save success!"));
            }
        } finally {
            // Busy is cleared even when dispatch throws, before the HttpException is raised.
            Util.setBusy(this, false);
        }
        if (abort) {
            throw new HttpException();
        }
    }

}
