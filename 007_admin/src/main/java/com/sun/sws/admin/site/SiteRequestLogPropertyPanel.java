/*
 * Shows a site's request log settings in a single property section, loading them from the server
 * with a "GetSiteRequestLogProperties" request and saving edits with
 * "SetSiteRequestLogProperties". The constructor sets up locale resources, site menus, a private
 * Dispatcher and the section. init(server, site) then fetches the data, fills the section and
 * enables the page. actionPerformed handles the page and actions menus. A save sends the changed
 * values with the timestamp and filename from the last fetch, merges them into protoData and
 * reloads through init, so init has to have run before a save. Leaving the page or restarting the
 * site is allowed only when checkOnLeave finds no unsaved edits.
 */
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

public class SiteRequestLogPropertyPanel extends SwsPropertySectionsPanel 
                           implements Page, ActionListener {

    /**
     * Server/site key built in init; setSiteRequestLogProperty uses it as the dispatch target, so
     * it stays empty until init runs.
     */
    private String identity = "";
    private String server = "";
    private String site = "";
    private Dispatcher dispatcher;
 	/**
 	 * Holds the last fetch result; init replaces it. Its timestamp and filename go out with each
 	 * save, and a successful save merges the saved values into its data.
 	 */
 	private AdmProtocolData protoData = new AdmProtocolData();
    private Page parent;
    private SiteMenus menus;
 	private SwsLocale swsLocale;
    private Commands commands;
    /**
     * The page's only section; it holds the edited values and the changed flag that checkOnLeave
     * tests.
     */
    private RequestLogSettings reqSection;

    //
    // Locale-specific instance variables
    //
    private Collator collator;
    private MessageCatalog msgCatalog;
    private UiProperties uiProperties;
    private SiteProperties siteProperties;
    private ResourceBundle uiResource;
    private ResourceBundle siteResource;

    private Font labelFont;

    public SiteRequestLogPropertyPanel(Page parent, int hgap, int vgap) {
        // The title is read through parent.getSwsLocale(), so the parent must already have its
        // locale before this panel is built.
        super(parent.getSwsLocale().getSiteProperties().REQUESTLOGPROPERTIES, 
                   SwsContext.getFontProperty("titleFont"),
                   SwsContext.getColorProperty("titleForeground"), 
                   SwsContext.getColorProperty("titleBackground"), 
                   SwsContext.getFontProperty("titleFont"),
                   SwsContext.getColorProperty("subtitleForeground"), 
                   SwsContext.getColorProperty("subtitleBackground"), 
                   hgap, vgap);

        this.parent = parent;

        swsLocale = parent.getSwsLocale();
        // Must run before siteResource is read for the section label and before any message or
        // collator use.
        initLocaleSpecifics();

        // getAdminApplet() goes through this.parent, so the assignment above has to come first.
        setRightTitle(getAdminApplet().getSiteName());
        menus = new SiteMenus(this, swsLocale);

        SwsAdminApplet applet = parent.getAdminApplet();
        // This panel's own dispatcher, shared by fetch, save, error dialogs and site restart; it
        // drives the applet's progress monitor.
        dispatcher =
            new Dispatcher(applet, swsLocale, applet.getMonitor());

        labelFont = SwsContext.getFontProperty("labelFont");
        reqSection = new RequestLogSettings(labelFont, swsLocale);
        addSection(siteResource.getString(
                   "label.request log settings"), reqSection);
    }

    /**
     * Returns true only when the fetch succeeded and the section accepted the values. A failed
     * fetch or an InvalidDataException disables the page and returns false.
     */
    public boolean init(String server, String site) {
        this.server = server;
        this.site = site;

        // Stored so a later save targets the same server and site.
        identity = SwsAdminApplet.makeServerSiteString(server, site);
        protoData = getSiteRequestLogProperty(server, site);
        if (protoData == null) {
            enablePage(false);
            return false;
        } else {

            // Success in retrieving site request log properties

            dispatcher.resumeMonitor(uiProperties.PROGPROCESSING);

            try {

                Hashtable ht = protoData.getData();
                // Adds the server name to the values passed to the section along with the fetched
                // properties.
                ht.put("server_name", server);

                // Empties the section before refilling it, so no values from an earlier load are
                // kept.
                clear();
                reqSection.initValues(ht);

                // We're now loaded with the site request log settings,
                // so enable the page and its menu items
                enablePage(true);
                // Pairs with the resumeMonitor call above; the error branch suspends it as well.
                dispatcher.suspendMonitor();
                return true;

            } catch (InvalidDataException e) { 

                dispatcher.showMessage(uiProperties.ERRORMESSAGE, 
                                   e.getMessage());
                enablePage(false);
                dispatcher.suspendMonitor();
                return false;
            }
        }
    }

    public void clear() {
        reqSection.clear();
    }

    public void cleanup() {
        reqSection.cleanup();
        if (dispatcher != null)
            dispatcher.cleanup();
    }

    /**
     * Enabling also rebinds the menu items through setMenus; disabling turns off all site menus.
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
     * Returns null when the dispatch returns nothing or the status code is nonzero. A nonzero
     * status also shows its message in an error dialog.
     */
    public AdmProtocolData getSiteRequestLogProperty(String server, 
                                                     String site) {
        AdmProtocolData retrievedData = null;
        AdmProtocolData dataToSend =
            new AdmProtocolData("GetSiteRequestLogProperties", server, site);
        String identity = 
            SwsAdminApplet.makeServerSiteString(server, site);

        retrievedData = dispatcher.dispatch(null, identity, dataToSend);

		if (retrievedData != null) {
			if (retrievedData.getStatusCode() != 0) {
            	dispatcher.showMessage(uiProperties.ERRORMESSAGE, retrievedData.getStatusMessage());
            	retrievedData = null;
			}
        }
        return retrievedData;
    }
    
    /**
     * Blocks leaving only when the page is enabled and the section has unsaved edits. It shows the
     * save/revert dialog and returns false, and callers then skip their navigation.
     */
    public boolean checkOnLeave() {
        if (isEnabled() && reqSection.isChanged()) {
        	dispatcher.showSaveRevertDialog(menus.WEBSITE);
            return false;
        }
        return true;
    }

    public void setHelpURL(SwsAdminApplet applet) {
        applet.setHelpURL("site.request.log.props");
    }

    public void setMenuBar(TitleMenuBar menubar) {
        menus.setMenuBar(menubar);
        setMenus();
    }

    /**
     * Does nothing until a menu bar has been set. Each call makes a new Commands that binds page
     * items 0 and 1 to SAVE and REVERT, starts both disabled and hands the object to the section.
     */
    private void setMenus() {
        if (!menus.isMenuBarSet()) return;

        Menu pageMenu = menus.getPageMenu();
        commands = new Commands();
        commands.setCommand(pageMenu.getItem(0), Commands.SAVE);
        commands.setCommand(pageMenu.getItem(1), Commands.REVERT);
        commands.setEnabled(Commands.SAVE, false);
        commands.setEnabled(Commands.REVERT, false);
        reqSection.setCommands(commands);
        // Item 3 is enabled only when the applet is not a site admin applet.
        if (!getAdminApplet().isSiteAdminApplet())
            pageMenu.getItem(3).setEnabled(true); 
        pageMenu.getItem(5).setEnabled(true); 

        Menu actionsMenu = (Menu)menus.getActionsMenu();
        actionsMenu.getItem(6).setEnabled(true); 
    }

    public SwsAdminApplet getAdminApplet() {

        return parent.getAdminApplet();
    }

    public SwsLocale getSwsLocale() {

        return swsLocale;
    }

    /**
     * The busy cursor is set on entry and cleared on exit. The event source picks the menu, and
     * the command label is then compared with the locale collator.
     */
    public void actionPerformed(ActionEvent e) {
        Util.setBusy(this, true);

        //clear the status label
        Util.showStatus(this, "");

        String command = e.getActionCommand();

        if (e.getSource() == menus.getPageMenu()) {

            if (collator.equals(command, menus.SAVE)) {

                try {
                    // The changed flag is cleared, the buttons disabled and the page reloaded only
                    // after the send succeeds. On HttpException any nonzero status message has
                    // already been shown, so this path just clears busy and returns.
                    setSiteRequestLogProperty(reqSection.getChangedValues());
                    reqSection.setChanged(false);
                    commands.setEnabled(Commands.SAVE, false);
                    commands.setEnabled(Commands.REVERT, false);
                    init(server, site);
                } catch(InvalidDataException ide) { 
                    dispatcher.showMessage(uiProperties.ERRORMESSAGE, ide.getMessage());
                    Util.setBusy(this, false);
                    return; 
                } catch(HttpException he) { 
                    Util.setBusy(this, false);
                    return; 
                }

            } else if (collator.equals(command, menus.REVERT)) {

                // Restores the section's values and disables both commands, because nothing is
                // left to save.
                reqSection.revert();
                commands.setEnabled(Commands.SAVE, false);
                commands.setEnabled(Commands.REVERT, false);

            } else if (collator.equals(command, menus.SERVERMANAGER)) {

                // Navigation away and exit both depend on checkOnLeave, so unsaved edits prompt
                // the dialog instead.
                if (checkOnLeave()) 
                    ((AdminApplet)getAdminApplet()).returnMainChoiceToServer();

            } else if (collator.equals(command, menus.EXIT)) {

                if (checkOnLeave())
                    getAdminApplet().exitAdminGui(); 
            }

        } else if (e.getSource() == menus.getActionsMenu()) {
            // Restart is also guarded by checkOnLeave, so it does not run while edits are unsaved.
            if (collator.equals(command, menus.RESTART)) {
                if (checkOnLeave()) { 
                    dispatcher.restartSite(server, site);
                }
            }
        }

        Util.setBusy(this, false);
    }

    /**
     * Throws HttpException when the response is null or has a nonzero status. On success it merges
     * the sent values into protoData and stores the returned timestamp, so the next save carries
     * the current timestamp.
     */
    protected void setSiteRequestLogProperty(Hashtable ht) 
                                      throws HttpException {
        Util.setBusy(this, true);

        try {

            AdmProtocolData dataToSend =
                new AdmProtocolData("SetSiteRequestLogProperties", server, 
                                    site);
            dataToSend.setData(ht);
            dataToSend.setTimestamp(protoData.getTimestamp());
            dataToSend.setFilename(protoData.getFilename());

            AdmProtocolData retrievedData = null;
            retrievedData = dispatcher.dispatch(null, identity, dataToSend,
												true);
			// Stays true unless a response arrives with status 0, so a null response counts as a
			// failure.
			boolean error = true;
			if (retrievedData != null) {
				if (retrievedData.getStatusCode() == 0) {
					error = false;
				} else {
					dispatcher.showMessage(uiProperties.ERRORMESSAGE, 
                                   		   retrievedData.getStatusMessage());
				}
			}

			if (error) throw new HttpException();
            // Success in setting site request log properties

            Util.mergeHashtables(protoData.getData(), ht);
            protoData.setTimestamp(retrievedData.getTimestamp());
            Util.showStatus(this, msgCatalog.getMessage("Save success!"));
        } finally {
            // Clears busy even when the exception is thrown; actionPerformed clears it again on
            // its own paths.
            Util.setBusy(this, false);
        }
    }

    /**
     * Caches the collator, message catalog and UI and site resources from the panel's locale.
     */
    private void initLocaleSpecifics() {
        collator = swsLocale.getCollator();
        msgCatalog = swsLocale.getMessageCatalog();
        uiProperties = swsLocale.getUiProperties();
        uiResource = uiProperties.getUiResource();
        siteProperties = swsLocale.getSiteProperties();
        siteResource = siteProperties.getSiteResource();
    }
}
