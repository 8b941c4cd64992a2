/*
 * Shows and saves one site's servlet settings as an admin page with a single ServletSettings
 * section. init fetches the data with a GetSiteServletProperties request, keeps the response in
 * protoData, loads it into the section, and turns the page on or off. setSelectedMenu builds the
 * Site menu and gives the section a Commands object, through which edits can enable Save and
 * Revert. On Save, setServletProperty sends the changed values with the timestamp and filename
 * from the last fetch, then init reloads the page.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.AdminHelp;
import com.sun.sws.admin.comm.Dispatcher;
import com.sun.sws.admin.comm.Page;
import com.sun.sws.admin.comm.ServletProperties;
import com.sun.sws.admin.comm.SiteProperties;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.comm.SwsContext;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.Commands;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.admin.http.HttpException;
import com.sun.sws.util.Assert;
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

public class ServletPropertyPanel extends SwsPropertySectionsPanel
    implements Page, ActionListener {

    private static String _paneltitle = ServletProperties.PROPERTIES;
    private ResourceBundle servletResource = ServletProperties.servletResource;
    private ResourceBundle uiResource = UiProperties.uiResource;
    private MessageCatalog msgCatalog = UiProperties.msgCatalog;
    private Collator collator = UiProperties.collator;

    private String SAVE = UiProperties.SAVE;
    private String REVERT = UiProperties.REVERT;
    private final String[] createMenuList = {};
    private final String[] viewMenuList = {};
    /**
     * Save and Revert must stay first and second here, because setSelectedMenu reaches their menu
     * items by the positions SAVE_INDEX (0) and REVERT_INDEX (1).
     */
    private final String[] siteMenuList = { SAVE, REVERT, "|",
                                            SiteProperties.RESTART};
    private int SAVE_INDEX = 0;
    private final int REVERT_INDEX = 1;
    private Font labelFont = null;
    private AvmMenu createMenu = null;
    private AvmMenu viewMenu = null;
    private AvmMenu siteMenu = null;
    private ServletSettings settingSection = null;
    private Commands commands;
    private Page parent;
    private String identity = "";
    private String server = "";
    private String site = "";
    private Dispatcher dispatcher;
    /**
     * Holds the last fetched response, which init and setServletProperty share. init overwrites it
     * on every call and leaves it null when the fetch fails, and setServletProperty asserts it is
     * non-null.
     */
    private AdmProtocolData protoData = new AdmProtocolData();

    /**
     *
     * @param p page
     * @param h_strut horizontal gap
     * @param v_strut vertical gap
     */
    public ServletPropertyPanel(Page p, int h_strut, int v_strut) {
        super(_paneltitle,
            SwsAdminApplet.labelFont,
            SwsAdminApplet.bgColor,
            SwsAdminApplet.fgColor,
            SwsAdminApplet.labelFont,
            SwsAdminApplet.bgColor,
            SwsAdminApplet.fgColor,
            h_strut, v_strut);

        parent = p;
        SwsAdminApplet ap = parent.getAdminApplet();
        // One dispatcher, built on the applet's monitor, carries every request, message and
        // restart for this page.
        dispatcher = new Dispatcher(ap, ap.getMonitor());

        // define section panels
        labelFont = SwsContext.getFontProperty("labelFont");
        // The section fonts come from SwsContext, while the fonts passed to super come from
        // SwsAdminApplet.
        settingSection = new ServletSettings(labelFont);
        addSection(servletResource.getString("label.servlet settings"),
            settingSection);
    }

    /**
     * Returns true only when the fetch succeeds and the section accepts the data; on either
     * failure the page is disabled.
     */
    public boolean init(String server, String site) {
        Hashtable data = null;

        this.server = server;
        this.site = site;
        identity = SwsAdminApplet.makeServerSiteString(server, site);

        // getServletProperties has already shown any server error message, so a null result only
        // needs the page disabled.
        if ((protoData = getServletProperties(server, site)) == null) {
            enablePage(false);
            return false;
        }

        // The progress monitor runs while values are loaded and is suspended on both the success
        // path and the InvalidDataException path.
        dispatcher.resumeMonitor(SwsAdminApplet.PROGPROCESSING);
        try {
            data = protoData.getData();
            // The section is cleared before new values go in, so nothing from an earlier load
            // stays visible.
            clear();
            settingSection.initValues(data);
            enablePage(true);

            // if servlets are not installed in the server,
            // disable the settings section
            if (!Util.parse01Boolean((String)data.get(
                "servlets_installed"), false)) {
                settingSection.setEnabled(false);
            } else {
                settingSection.setEnabled(true);
            }

            dispatcher.suspendMonitor();
            return true;
        } catch (InvalidDataException e) {
            dispatcher.showMessage(UiProperties.ERRORMESSAGE,
                e.getMessage());
            enablePage(false);
            dispatcher.suspendMonitor();
            return false;
        }
    }

    public void clear() {
        settingSection.clear();
    }


    /**
     * dispatcher is set in the constructor; the null check only guards the cleanup call.
     */
    public void cleanup() {
        settingSection.cleanup();
        if (dispatcher != null) {
            dispatcher.cleanup();
        }
    }

    /**
     * siteMenu stays null until setSelectedMenu has run, so before that only the panel itself
     * changes state.
     */
    public void enablePage(boolean e) {
        setEnabled(e);
        if (siteMenu != null) {
            siteMenu.setEnabled(e);
        }
    }
        /**
         * dispatches GetSiteServletProperties action and returns result.
         */
        public AdmProtocolData getServletProperties(String server,
            String site) {
            // A response with status 0 is returned as is. A non-zero status shows its message and
            // yields null. A null from the dispatcher is passed on as null with no message here.
            final String op = "GetSiteServletProperties";
            Object result = null;
            AdmProtocolData adp = new AdmProtocolData(op, server, site);

            String id = SwsAdminApplet.makeServerSiteString(server, site);
            AdmProtocolData rsp = dispatcher.dispatch(null, id, adp);
            if (rsp != null && rsp.getStatusCode() != 0) {
                dispatcher.showMessage(UiProperties.ERRORMESSAGE,
                rsp.getStatusMessage());
                result = null;
            } else {
                result = rsp;
            }
            return (AdmProtocolData)result;
        }


    /**
     * checks to see if the site values have changed since last time the
     * page was visited.  If they have, shows the save/revert dialog and
     * returns false.
     */
    public boolean checkOnLeave() {
        // A disabled page or an unedited section lets the user leave at once. Otherwise the
        // save/revert dialog opens and false stops the move.
        if (!isEnabled() || !settingSection.isChanged()) {
            return true;
        }
        dispatcher.showSaveRevertDialog(SwsAdminApplet.SITE);
        return false;
    }

    public void setHelpURL(SwsAdminApplet ap) {
        ap.setHelpURL(AdminHelp.getHelpURL(getAdminApplet(),
            "site.servlet.props"));
    }
    /**
     * This page has no Create menu and no View menu; both bar slots are cleared.
     */
    public void setCreateMenu(TitleMenuBar tmb) {
        tmb.setCreateMenu(null);
    }
    public void setViewMenu(TitleMenuBar tmb) {
        tmb.setViewMenu(null);
    }
    public void setSelectedMenu(TitleMenuBar tmb) {
        // A new menu and a new Commands object are made on every call. Save and Revert start
        // disabled, and the section enables them when the user edits a value.
        siteMenu = SwsAdminApplet.makeAvmMenu(siteMenuList);
        tmb.setSelectedMenu(siteMenu);
        siteMenu.setTitle(SwsAdminApplet.SITE);
        ((MenuItem)siteMenu).addActionListener(this);

        commands = new Commands();
        commands.setCommand(((Menu)siteMenu).getItem(SAVE_INDEX), Commands.SAVE);
        commands.setCommand(((Menu)siteMenu).getItem(REVERT_INDEX), Commands.REVERT);
        commands.setEnabled(Commands.SAVE, false);
        commands.setEnabled(Commands.REVERT, false);
        settingSection.setCommands(commands);

        siteMenu.setEnabled(isEnabled());
    }

    public SwsAdminApplet getAdminApplet() {
        return parent.getAdminApplet();
    }

    /**
     * Only events from siteMenu are handled; command strings are compared with the shared collator
     * rather than String.equals.
     */
    public void actionPerformed(ActionEvent ev) {
        Util.setBusy(this, true);
        Util.showStatus(this, "");
        if (ev.getSource() == siteMenu) {
            String actionCmd = ev.getActionCommand();
            if (collator.equals(actionCmd, SAVE)) {
                try {
                    // Order matters here. The values are sent first. Clearing the changed flag
                    // then re-attaches the section's edit listeners. Save and Revert are greyed
                    // out, and init fetches fresh data and a new timestamp from the server.
                    setServletProperty(settingSection.getChangedValues());
                    settingSection.setChanged(false);
                    commands.setEnabled(Commands.SAVE, false);
                    commands.setEnabled(Commands.REVERT, false);
                    init(server, site);
                } catch (InvalidDataException e) {
                    dispatcher.showMessage(UiProperties.ERRORMESSAGE,
                        e.getMessage());
                    return;
                } catch (HttpException httpE) {
                    return;
                }
            } else if (collator.equals(actionCmd, REVERT)) {
                settingSection.revert();
                commands.setEnabled(Commands.SAVE, false);
                commands.setEnabled(Commands.REVERT, false);
            } else if (collator.equals(actionCmd, SiteProperties.RESTART)) {
                // Restart goes ahead only when checkOnLeave returns true; with unsaved edits the
                // save/revert dialog is shown instead.
                if (checkOnLeave()) {
                    dispatcher.restartSite(server, site);
                }
            }
        }
        Util.setBusy(this, false);
    }

    /**
     * sets servlet properties by dispatching SetSiteServletProperties request.
     *
     * @param data hashtable that contains new values
     */
    protected void setServletProperty(Hashtable data) throws HttpException {
        AdmProtocolData
            adp = null,
            res = null;
        final String op = "SetSiteServletProperties";

        Assert.notFalse(data != null,
            "ServletProperties:setServletProperty():null argument");
        Assert.notFalse(protoData != null,
            "ServletProperties:setServletProperty():null protoData");

        Util.setBusy(this, true);
        try {
            adp = new AdmProtocolData(op, server, site);
            adp.setData(data);
            // The timestamp and filename from the last fetch go with the request.
            adp.setTimestamp(protoData.getTimestamp());
            adp.setFilename(protoData.getFilename());
            res = dispatcher.dispatch(null, identity, adp, true);
            // A null response and a non-zero status both become an HttpException; only the status
            // case shows a message.
            if (res == null) {
                throw new HttpException();
            } else if (res.getStatusCode() != 0) {
                dispatcher.showMessage(UiProperties.ERRORMESSAGE,
                    res.getStatusMessage());
                throw new HttpException();
            } else {
                // On success the sent values are merged into the cached data and the new timestamp
                // replaces the old one, so the next save carries it.
                Util.mergeHashtables(protoData.getData(), data);
                protoData.setTimestamp(res.getTimestamp());
                Util.showStatus(this, msgCatalog.getMessage("Save success!"));
            }
        } finally {
            Util.setBusy(this, false);
        }
    }
}
