/*
 * Admin page that shows a site's general properties in five sections and saves edits back to the
 * server. The sections are identity, file and directory access, icons, error messages and
 * miscellaneous. init sends a GetSiteProperties request, adds server_name to the reply's table and
 * fills each section from that one table. Save merges every section's changed values into one
 * request and sends SetSiteProperties with the timestamp and filename of the last load, then
 * reloads. protoData holds the last loaded reply and is shared by init and the save path. The
 * Commands object built in setMenus gives all five sections one shared Save/Revert state.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.AdminApplet;
import com.sun.sws.admin.comm.Dispatcher;
import com.sun.sws.admin.comm.ErrorMessageSection;
import com.sun.sws.admin.comm.IconSection;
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

public class SitePropertyPanel extends SwsPropertySectionsPanel
        implements Page, ActionListener
{

    // GUI context
    private Font labelFont;

    /**
     * Its page and actions menus are the sources that actionPerformed tests events against.
     */
    private SiteMenus menus;

    /**
     * All five sections are created in the constructor; clear, cleanup, revert, change checks and
     * saves each go through all five.
     */
    private SiteIdentity identitySection;
    private SiteFileDirectoryAccess fileAccessSection;
    private IconSection iconSection;
    private ErrorMessageSection errormessagesSection;
    private SiteMisc miscSection;

    /**
     * Recreated on every setMenus call and passed to all five sections.
     */
    private Commands commands;
    private Page parent;

    /**
     * Set by init and used as the dispatch target for saves.
     */
    private String identity = ""; // combined server and site string
    private String server = ""; 
    private String site   = "";

    private Dispatcher dispatcher;

    /**
     * Reply of the latest load, or null after a failed one. setSiteProperty reads its timestamp
     * and filename, merges saved values into its data and takes the new timestamp.
     */
    private AdmProtocolData protoData = new AdmProtocolData();
    private SwsLocale swsLocale;
    private Collator collator;
    private MessageCatalog msgCatalog;
    private UiProperties uiProperties;
    private ResourceBundle siteResource;

    public SitePropertyPanel(Page parent, int xgap, int ygap)
    {
        super(parent.getSwsLocale().getSiteProperties().PROPERTIES, 
            SwsContext.getFontProperty("titleFont"), 
            SwsContext.getColorProperty("titleForeground"),
            SwsContext.getColorProperty("titleBackground"),
            SwsContext.getFontProperty("titleFont"), 
            SwsContext.getColorProperty("subtitleForeground"),
            SwsContext.getColorProperty("subtitleBackground"),
	  xgap, ygap);
        this.parent = parent;
        this.swsLocale = parent.getSwsLocale();
        // Must precede the addSection calls, since siteResource provides their labels.
        this.initLocaleSpecifics();

        setRightTitle(getAdminApplet().getSiteName());

        menus = new SiteMenus(this, swsLocale);

        SwsAdminApplet sws = parent.getAdminApplet();
        // This dispatcher's monitor is resumed while init fills the sections and suspended
        // afterwards.
        dispatcher = new Dispatcher(sws, swsLocale, sws.getMonitor());

        labelFont	 = SwsContext.getFontProperty("labelFont");

        // Create and initialize handles to site individual cards
        super.addSection(
                siteResource.getString("label.site identity"),
                identitySection = new SiteIdentity(labelFont, swsLocale));
        super.addSection(
                siteResource.getString("label.file and directory access"),
                fileAccessSection = 
                    new SiteFileDirectoryAccess(labelFont, swsLocale));
        super.addSection(
                siteResource.getString("label.icons"), 
                iconSection = new IconSection(labelFont, swsLocale));
        super.addSection(
                siteResource.getString("label.error messages"), 
                errormessagesSection = 
                    new ErrorMessageSection(labelFont, swsLocale));
        super.addSection(
                siteResource.getString("label.misc"), 
                miscSection = new SiteMisc(labelFont, swsLocale));
    }

    /**
     * Returns true only when the request succeeded and all five sections accepted the values;
     * otherwise the page is disabled and false is returned.
     */
    public boolean init(String server, String site)
    {
        this.server = server;
        this.site = site;
	identity = SwsAdminApplet.makeServerSiteString(server, site);

        // Null means either no reply or a nonzero status, already reported by getSiteProperties.
        protoData = getSiteProperties(server, site);

        if (protoData == null)
        {
            enablePage(false);
            return false;
        }

        // Every exit path of the try below suspends the monitor again.
        dispatcher.resumeMonitor(uiProperties.PROGPROCESSING);
	try 
	{
            Hashtable props = protoData.getData();
            // Added to the reply's own table, so server_name also remains in protoData's data.
            props.put("server_name", server);
            // Cleared first so that values from a previously loaded site do not remain in any
            // section.
            clear();
            identitySection.initValues(props);
            fileAccessSection.initValues(props);
            iconSection.initValues(props);
            errormessagesSection.initValues(props);
            miscSection.initValues(props);
            // If any section throws while being filled, the remaining sections are skipped and the
            // page is disabled.
            enablePage(true);
            dispatcher.suspendMonitor();
            return true;
        }
        catch (InvalidDataException e)
        {
            dispatcher.showMessage(uiProperties.ERRORMESSAGE, e.getMessage());
            enablePage(false);
            dispatcher.suspendMonitor();
            return false;
        }
    }

    public void clear()
    {
        identitySection.clear();
        fileAccessSection.clear();
        iconSection.clear();
        errormessagesSection.clear();
        miscSection.clear();
    }

    /**
     * Releases all five sections, then the dispatcher.
     */
    public void cleanup()
    {
        identitySection.cleanup();
        fileAccessSection.cleanup();
        iconSection.cleanup();
        errormessagesSection.cleanup();
        miscSection.cleanup();
	if (dispatcher != null)
	    dispatcher.cleanup();
    }

    /**
     * Enabling rebuilds the menus with Save and Revert off; disabling turns the site menus off.
     */
    public void enablePage(boolean enable)
    {
        setEnabled(enable);
        if (enable == true)
            setMenus();
        else
            menus.disable();
    }

    /*
     * Performs a GetSiteProperties protocol data request
     */
    public AdmProtocolData getSiteProperties(String server, String site)
    {
	// Uses a local identity rather than the field. A status of 0 returns the reply; a nonzero
	// status shows the server message and returns null; a null dispatch result stays null.
	AdmProtocolData ret = null;
	AdmProtocolData req = new AdmProtocolData(
                "GetSiteProperties", server, site);
        String identity = SwsAdminApplet.makeServerSiteString(server, site);
	ret = dispatcher.dispatch(null, identity, req);

	if (ret != null && ret.getStatusCode() != 0)
        {
            dispatcher.showMessage(uiProperties.ERRORMESSAGE,
                                   ret.getStatusMessage());
            ret = null;
        }

	return ret;
    }

    /**
     * Leaving is allowed when the page is disabled or no section has edits. For example, with the
     * page enabled and only miscSection changed, the save/revert dialog opens and false is
     * returned, so the caller stays on the page.
     */
    public boolean checkOnLeave()
    {
        if (isEnabled() &&
            (identitySection.isChanged() ||
             fileAccessSection.isChanged() ||
             iconSection.isChanged() ||
             errormessagesSection.isChanged() ||
             miscSection.isChanged()))
        {
            dispatcher.showSaveRevertDialog(menus.WEBSITE);
            return false;
        }
        else
            return true;
    }

    public void setHelpURL(SwsAdminApplet appl)
    {
        appl.setHelpURL("site.properties");
    }

    public void setMenuBar(TitleMenuBar menubar)
    {
        menus.setMenuBar(menubar);
        setMenus();
    }

    /**
     * Does nothing until setMenuBar has provided a menu bar; items are addressed by fixed index.
     */
    private void setMenus()
    {
        if (!menus.isMenuBarSet())
            return;
        Menu pageMenu = menus.getPageMenu();
        // Item 3 is enabled only when the applet is not a site-admin applet.
        if (! getAdminApplet().isSiteAdminApplet())
            pageMenu.getItem(3).setEnabled(true);
        pageMenu.getItem(5).setEnabled(true);

        // Items 0 and 1 become Save and Revert, both starting disabled, and every section gets the
        // same Commands object.
        commands = new Commands();
        commands.setCommand(pageMenu.getItem(0), Commands.SAVE);
        commands.setCommand(pageMenu.getItem(1), Commands.REVERT);
        commands.setEnabled(Commands.SAVE, false);
        commands.setEnabled(Commands.REVERT, false);

        identitySection.setCommands(commands);
        fileAccessSection.setCommands(commands);
        iconSection.setCommands(commands);
        errormessagesSection.setCommands(commands);
        miscSection.setCommands(commands);

        Menu actionsMenu = (Menu) menus.getActionsMenu();
        actionsMenu.getItem(6).setEnabled(true);
    }

    public SwsAdminApplet getAdminApplet()
    {
        return parent.getAdminApplet();
    }

    public SwsLocale getSwsLocale()
    {
        return swsLocale;
    }

    public void actionPerformed(ActionEvent ev)
    {
        // Busy is cleared at the end and on each early return below.
        Util.setBusy(this, true);
        Util.showStatus(this, "");

        String action = ev.getActionCommand();

        if (ev.getSource() == menus.getPageMenu())
        {
            // Menu labels are compared with the locale's Collator.
            if (collator.equals(action, menus.SAVE))
            {
                // Collects the changed values of all five sections into the one request that is
                // sent.
                Hashtable request = new Hashtable();
                try
                {
                    Util.mergeHashtables(
                            request, identitySection.getChangedValues());
                    Util.mergeHashtables(
                            request, fileAccessSection.getChangedValues());
                    Util.mergeHashtables(
                            request, iconSection.getChangedValues());
                    Util.mergeHashtables(
                            request, errormessagesSection.getChangedValues());
                    Util.mergeHashtables(
                            request, miscSection.getChangedValues());

                    // If this throws, the changed flags are left set, so the edits survive for a
                    // retry.
                    setSiteProperty(request);
                    identitySection.setChanged(false);
                    fileAccessSection.setChanged(false);
                    iconSection.setChanged(false);
                    errormessagesSection.setChanged(false);
                    miscSection.setChanged(false);
                    commands.setEnabled(Commands.SAVE, false);
                    commands.setEnabled(Commands.REVERT, false);
                    // Reloads, so the sections show the saved state and protoData is refreshed.
                    init(server, site);
                }
                catch (InvalidDataException e)
                {
                    dispatcher.showMessage(uiProperties.ERRORMESSAGE, e.getMessage());
                    Util.setBusy(this, false);
                    return;
                }
                catch (HttpException e)
                {
                    Util.setBusy(this, false);
                    return;
                }
            }
            else if (collator.equals(action, menus.REVERT))
            {
                identitySection.revert();
                fileAccessSection.revert();
                iconSection.revert();
                errormessagesSection.revert();
                miscSection.revert();
                commands.setEnabled(Commands.SAVE, false);
                commands.setEnabled(Commands.REVERT, false);

            }
            else if (collator.equals(action, menus.SERVERMANAGER))
            {
                // Navigation, exit and restart proceed only after checkOnLeave confirms there are
                // no pending edits.
                if (checkOnLeave())
                    ((AdminApplet) getAdminApplet()).returnMainChoiceToServer();
            }
            else if (collator.equals(action, menus.EXIT))
            {
                if (checkOnLeave())
                    getAdminApplet().exitAdminGui();
            }
        }
        else if (ev.getSource() == menus.getActionsMenu())
        {
            if (collator.equals(action, menus.RESTART))
            {
                if (checkOnLeave())
                {
		    dispatcher.restartSite(server, site);
                }
            }
        }

        Util.setBusy(this, false);
    }

    /*
     * Performs a SetSiteProperties protocol data request
     */
    protected void setSiteProperty(Hashtable request) 
        throws HttpException
    {
        // The finally block clears busy even when an HttpException escapes.
        Util.setBusy(this, true);
	try 
	{
            AdmProtocolData req = new AdmProtocolData("SetSiteProperties",
                server, site);
            AdmProtocolData ret = null;
            req.setData(request);
            // add timestamp from protoData
            req.setTimestamp(protoData.getTimestamp());
            req.setFilename(protoData.getFilename());

	    ret = dispatcher.dispatch(null, identity, req, true);

	    // A null reply and a nonzero status both become HttpException; only the nonzero case shows
	    // a message.
	    if (ret == null)
	    {
	        throw new HttpException();
	    }

	    if (ret.getStatusCode() != 0)
	    {
	        dispatcher.showMessage(uiProperties.ERRORMESSAGE,
				       ret.getStatusMessage());
	        throw new HttpException();
	    }

	    // update protoData
            Util.mergeHashtables(protoData.getData(), request);
            // update timestamp
            protoData.setTimestamp(ret.getTimestamp());

	    Util.showStatus(this, msgCatalog.getMessage("Save success!"));
        } 
	finally 
	{
            Util.setBusy(this, false);
        }
    }

    /**
     * Reads swsLocale, so it must run after that field is set.
     */
    private void initLocaleSpecifics()
    {
        this.collator     = swsLocale.getCollator();
        this.msgCatalog   = swsLocale.getMessageCatalog();
        this.uiProperties = swsLocale.getUiProperties();
        this.siteResource = swsLocale.getSiteProperties().getSiteResource();
    }

}
