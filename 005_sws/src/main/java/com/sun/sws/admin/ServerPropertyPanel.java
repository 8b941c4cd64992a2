/*
 * Shows and edits one server's properties as seven sections, loaded from the admin server with a
 * GetServerProperties request and written back with SetServerProperties. The owning server page
 * calls newPage to blank the panel for a server that does not exist yet, or init to load an
 * existing one; init fills every section from the response table, records whether the server is
 * running, and enables the panel and menus to match. The menu setters build the Create and Server
 * menus and send their actions to actionPerformed, which saves, reverts, opens the instance
 * dialog, or hands stop, start, restart, new and delete to the parent page. protoData holds the
 * last successful response, and its timestamp and filename go out with each save.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.AdminHelp;
import com.sun.sws.admin.comm.Dispatcher;
import com.sun.sws.admin.comm.ErrorMessageSection;
import com.sun.sws.admin.comm.IconSection;
import com.sun.sws.admin.comm.NewPage;
import com.sun.sws.admin.comm.Page;
import com.sun.sws.admin.comm.ServerProperties;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.Commands;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.Assert;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.Util;
import com.sun.sws.util.gui.SwsPropertySectionsPanel;

import java.awt.Dialog;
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

/**
 *  ServerPropertyPanel
 */

public class ServerPropertyPanel extends SwsPropertySectionsPanel implements Page, NewPage, ActionListener, InstanceDialogClient
{
    private static String _paneltitle = ServerProperties.PROPERTIES;
    /**
     * Instance initializers run top to bottom, so serverResource must stay above INSTANCEPROPERTY
     * and DELETESERVER, and those labels above the menu arrays that use them.
     */
    private ResourceBundle serverResource = ServerProperties.serverResource;
    private ResourceBundle uiResource = UiProperties.uiResource;
    private MessageCatalog msgCatalog = UiProperties.msgCatalog;
    private Collator collator = UiProperties.collator;
    private String SAVE = UiProperties.SAVE;
    private String REVERT = UiProperties.REVERT;
    private String STOP = ServerProperties.STOP;
    private String START = ServerProperties.START;
    private String RESTART = ServerProperties.RESTART;
    private String INSTANCEPROPERTY = serverResource.getString(
        "menu.instance properties");
    private String DELETESERVER = serverResource.getString("menu.delete server");
    /**
     * A "|" entry becomes a separator; Delete sits at position 1, which DELETE_INDEX relies on.
     */
    private final String[] createMenuList = {
        ServerProperties.NEWSERVER,
        DELETESERVER,
        "|"
    };
    private final String[] viewMenuList = {};
    /**
     * Positions are Save 0, Revert 1, separator 2, Stop 3, Start 4, Restart 5, separator 6,
     * Instance properties 7; the index constants below are tied to this order and must change if
     * an entry is inserted or moved.
     */
    private final String[] serverMenuList = {
        SAVE,
        REVERT,
        "|", // separator
        STOP,
        START,
        RESTART,
        "|", // separator
        INSTANCEPROPERTY
    };
    private int SAVE_INDEX = 0;
    private final int REVERT_INDEX = 1;
    private final int STOP_INDEX = 3;
    private final int START_INDEX = 4;
    private final int RESTART_INDEX = 5;
    private final int INSTANCEPROPERTY_INDEX = 7;
    private final int DELETE_INDEX = 1;
    private Font labelFont;
    private AvmMenu createMenu;
    private AvmMenu viewMenu;
    private AvmMenu serverMenu;
    private ServerPage parent;
    private ServerIdentity identitySection;
    private ServerCacheThreads cacheSection;
    private ServerFileDirectoryAccess fileAccessSection;
    private ServerDynamicContent dynamicContentSection;
    private IconSection iconSection;
    private ErrorMessageSection errormessagesSection;
    private ServerMisc miscSection;
    private InstanceDialog instanceDialog;
    private Commands commands;
    private Dispatcher dispatcher;
    private String server;
    /**
     * Mirrors the server's is_running flag from the last load; enableMenuItems reads it to choose
     * which of Stop, Start, Restart and Instance properties are usable.
     */
    private boolean running = false;
    /**
     * Only its header is touched here, copied from each successful load in init.
     */
    private AdmProtocolData protoInstance = new AdmProtocolData();
    /**
     * Last successful GetServerProperties response, or null after newPage or a failed load;
     * setServerProperties and setInstance assert it is set and read its timestamp and filename.
     */
    private AdmProtocolData protoData;

    /**
     * Constructor
     *
     * @param parent the parent server page
     * @param minWidth minimum width of the panel
     * @param minHeight minimum height of the panel
     */
    public ServerPropertyPanel(ServerPage parent, int minWidth, int minHeight)
    {
        super(_paneltitle, SwsAdminApplet.labelFont, SwsAdminApplet.bgColor,
            SwsAdminApplet.fgColor, SwsAdminApplet.labelFont, SwsAdminApplet.bgColor, 
            SwsAdminApplet.fgColor, minWidth, minHeight);

        this.parent = parent;
	// One dispatcher per panel carries every request and error message, and drives the applet's
	// progress monitor during loads.
	SwsAdminApplet applet = parent.getAdminApplet();
	dispatcher = new Dispatcher(applet, applet.getMonitor());

        labelFont = SwsAdminApplet.labelFont;
  
        // add sections
        addSection(serverResource.getString(
            "label.server identity"), identitySection = new ServerIdentity(
            labelFont));

        addSection(serverResource.getString("label.cache and threads"),
            cacheSection = new ServerCacheThreads(labelFont));

        addSection(serverResource.getString(
            "label.file and directory access"),
            fileAccessSection = new ServerFileDirectoryAccess(labelFont));

        addSection(serverResource.getString(
            "label.dynamic content"), dynamicContentSection = new
            ServerDynamicContent(labelFont));

        addSection(serverResource.getString(
            "label.icons"), iconSection = new IconSection(labelFont));

        addSection(serverResource.getString(
            "label.error messages"),
            errormessagesSection = new ErrorMessageSection(labelFont));

        addSection(serverResource.getString("label.misc"),
            miscSection = new ServerMisc(labelFont));
    }

    /**
     * Initialize for new server page
     *
     * @param server unique server id
     * @param id unused argument
     */
    public void newPage(String server, String id)
    {
	this.server = server;
        // Dropping the previous server's response keeps a later save or instance edit from reusing
        // its data.
        protoData = null;
        clear();
        setEnabled(false);
        // Menus are null until the menu setters have run, so each is checked; Create stays usable
        // so a new server can be made, but Delete is greyed because nothing is loaded to delete.
        if (createMenu != null) {
            createMenu.setEnabled(true);
            ((Menu)createMenu).getItem(DELETE_INDEX).setEnabled(false);
        }
        if (viewMenu != null) {
            viewMenu.setEnabled(false);
        }
        if (serverMenu != null) {
            serverMenu.setEnabled(false);
        }
    }

    /**
     * Return whether successfully initialised
     *
     * @param server unique server id
     * @param extra unused argument
     */
    public boolean init(String server, String extra)
    {
	this.server = server;
        // A null result means either no reply or a non-zero status, and in the second case the
        // error has already been shown.
        protoData = getServerProperties(server);
        if (protoData == null) {
            // The panel and Server menu go grey, but Create is switched back on so the user can
            // still add a server.
            enablePage(false);
            if (createMenu != null) {
                createMenu.setEnabled(true);
            }
            return false;
        }

        // The progress monitor runs while the sections fill and is suspended again on both the
        // success and the error exit.
        dispatcher.resumeMonitor(SwsAdminApplet.PROGPROCESSING);

        protoInstance.setHeader(protoData.getHeader());

        try {
            Hashtable data = protoData.getData();
            // Clearing first stops a key missing from this response from leaving a value shown for
            // the previous server.
            clear();
            identitySection.initValues(data);
            cacheSection.initValues(data);
            fileAccessSection.initValues(data);
            dynamicContentSection.initValues(data);
            iconSection.initValues(data);
            errormessagesSection.initValues(data);
            miscSection.initValues(data);

            // A missing is_running entry falls back to false, so the server is then treated as
            // stopped.
            running = Util.parse01Boolean((String) data.get("is_running"),
                false);
            parent.setServerRunning(running);

            enablePage(true);
            enableMenuItems();

            dispatcher.suspendMonitor();
            return true;
        } catch (InvalidDataException e) {
            dispatcher.suspendMonitor();
            dispatcher.showMessage(UiProperties.ERRORMESSAGE,
                e.getMessage());
            enablePage(false);
            return false;
        }
    }

    /**
     * Clear out data
     */
    public void clear()
    {
        identitySection.clear();
        cacheSection.clear();
        fileAccessSection.clear();
        dynamicContentSection.clear();
        iconSection.clear();
        errormessagesSection.clear();
        miscSection.clear();
    }

    /**
     * Free resources
     */
    public void cleanup()
    {
        identitySection.cleanup();
        cacheSection.cleanup();
        fileAccessSection.cleanup();
        dynamicContentSection.cleanup();
        iconSection.cleanup();
        errormessagesSection.cleanup();
        miscSection.cleanup();
        if (instanceDialog != null) {
            instanceDialog.dispose();
            instanceDialog = null;
        }
        // The dispatcher is created in the constructor, so this guard only matters if cleanup runs
        // on a panel whose construction did not finish.
        if (dispatcher != null)
            dispatcher.cleanup();
    }

    /**
     * Set whether the panel is enabled or not
     *
     * @param enabled boolean for disabled status
     */
    public void enablePage(boolean enabled)
    {
        setEnabled(enabled);
	if (serverMenu != null) {
	    serverMenu.setEnabled(enabled);
	}
	if (createMenu != null) {
	    createMenu.setEnabled(enabled);
	}
    }

    private void enableMenuItems()
    {
        // Running enables Stop and Restart and disables Start and Instance properties; e.g.
        // running false gives Start and Instance properties on, Stop and Restart off.
        if (serverMenu != null) {
            ((Menu)serverMenu).getItem(INSTANCEPROPERTY_INDEX).setEnabled(!running);
            ((Menu)serverMenu).getItem(STOP_INDEX).setEnabled(running);
            ((Menu)serverMenu).getItem(RESTART_INDEX).setEnabled(running);
            ((Menu)serverMenu).getItem(START_INDEX).setEnabled(!running);
        }
    }

    /**
     * Get server properties
     * 
     * @param server unique server id
     * @return AdmProtocolData
     */
    public AdmProtocolData getServerProperties(String server)
    {
        AdmProtocolData response = null;
        AdmProtocolData request = new AdmProtocolData(
	    "GetServerProperties", server, "");
        // Any reply whose status code is not 0 is shown as an error and turned into null, so
        // callers see only null or a successful response.
        AdmProtocolData admProtocolData = dispatcher.dispatch(null, server,
            request);
        if (admProtocolData != null && admProtocolData.getStatusCode() != 0) {
            dispatcher.showMessage(UiProperties.ERRORMESSAGE,
                admProtocolData.getStatusMessage());
            admProtocolData = null;
        }
        if (admProtocolData != null) {
            response = admProtocolData;
        }
        return response;
    }

    /**
     * Check everything on leave and returns whether to continue
     *
     * @return boolean  
     */
    public boolean checkOnLeave()
    {
        // The change check runs only while the panel is enabled and stops at the first changed
        // section; on false the caller must abandon its action because the save-or-revert dialog
        // has taken over.
        if (isEnabled() &&
            (identitySection.isChanged() || 
             cacheSection.isChanged() || 
             fileAccessSection.isChanged() || 
             dynamicContentSection.isChanged() || 
             iconSection.isChanged() || 
             errormessagesSection.isChanged() || 
             miscSection.isChanged()
            )
           ) {
            dispatcher.showSaveRevertDialog(SwsAdminApplet.SERVER);
            return false;
        } else {
            if (instanceDialog != null) {
                // The instance dialog is only hidden, not disposed, so reopening it reuses the
                // same window.
                instanceDialog.setVisible(false);
            }
            return true;
        }
    }

    /**
     * Set the applet help url for the panel
     *
     * @param applet SwsAdminApplet
     */
    public void setHelpURL(SwsAdminApplet applet)
    {
        applet.setHelpURL(AdminHelp.getHelpURL(applet, "server.properties"));
    }

    /**
     * Get and setup create menubar
     *
     * @param menubar TitleMenuBar
     */
    public void setCreateMenu(TitleMenuBar menubar)
    {
        createMenu = SwsAdminApplet.makeAvmMenu(createMenuList);
        menubar.setCreateMenu(createMenu);
        ((MenuItem) createMenu).addActionListener(this);
        createMenu.setTitle(UiProperties.CREATE);
    }

    /**
     * Get the view menu.
     *
     * @param menubar TitleMenuBar
     */
    public void setViewMenu(TitleMenuBar menubar)
    {
        menubar.setViewMenu(null);
    }

    /**
     * Get and setup selected menubar
     *
     * @param menubar TitleMenuBar
     */
    public void setSelectedMenu(TitleMenuBar menubar)
    {
        // This may run after init, so it ends by applying the current running state and the
        // panel's enabled state to the new menu.
        serverMenu = SwsAdminApplet.makeAvmMenu(serverMenuList);
        menubar.setSelectedMenu(serverMenu);
        serverMenu.setTitle(SwsAdminApplet.SERVER);
        ((MenuItem) serverMenu).addActionListener(this);

        commands = new Commands();
        // Save and Revert are bound to menu positions 0 and 1 and start disabled; every section
        // gets the same Commands object.
        commands.setCommand(((Menu) serverMenu).getItem(SAVE_INDEX),
            Commands.SAVE);
        commands.setCommand(((Menu) serverMenu).getItem(REVERT_INDEX),
            Commands.REVERT);
        commands.setEnabled(Commands.SAVE, false);
        commands.setEnabled(Commands.REVERT, false);

        identitySection.setCommands(commands);
        cacheSection.setCommands(commands);
        fileAccessSection.setCommands(commands);
        dynamicContentSection.setCommands(commands);
        iconSection.setCommands(commands);
        errormessagesSection.setCommands(commands);
        miscSection.setCommands(commands);
        enableMenuItems();
        serverMenu.setEnabled(isEnabled());
    }

    /**
     * Get the applet
     *
     * @return SwsAdminApplet
     */
    public SwsAdminApplet getAdminApplet()
    {
        return parent.getAdminApplet();
    }

    /** 
     * Handle the dismissal of a dialog
     *
     * @param dialog Dialog that is being dismissed
     */
    public void dialogDismissed(Dialog dialog)
    {
        if (dialog instanceof InstanceDialog) {
            // Forgetting the closed dialog makes the next Instance properties action build a new
            // one.
            instanceDialog = null;
        }
    }

    /** 
     * Handle the cancelling of a dialog
     *
     * @param dialog Dialog that is being cancelled
     */
    public void dialogCancelled(Dialog dialog)
    {
        if (dialog instanceof InstanceDialog) {
            instanceDialog = null;
        }
    }

    /**
     * Handle the various menus and actions
     *
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e)
    {
        Util.showStatus(this, "");

        String cmd = e.getActionCommand();
        // Action commands are the localized menu labels, so they are matched with the collator
        // against the same strings the menus were built from.
        if (e.getSource() == serverMenu) {
            if (collator.equals(cmd, SAVE)) {
                // Changed values from all sections are merged into one table and sent in a single
                // request; an InvalidDataException from any section shows the error and nothing is
                // sent.
                Hashtable props = new Hashtable();
                try {
                    Util.mergeHashtables(props,
                        identitySection.getChangedValues());
                    Util.mergeHashtables(props,
                        cacheSection.getChangedValues());
                    Util.mergeHashtables(props,
                        fileAccessSection.getChangedValues());
                    Util.mergeHashtables(props,
                        dynamicContentSection.getChangedValues());
                    Util.mergeHashtables(props,
                        iconSection.getChangedValues());
                    Util.mergeHashtables(props,
                        errormessagesSection.getChangedValues());
                    Util.mergeHashtables(props, miscSection.getChangedValues());
                    // On failure the changed flags stay set, so Save and Revert remain available
                    // for another try.
                    if (setServerProperties(props) == false) {
                        return;
                    }
                    identitySection.setChanged(false);
                    cacheSection.setChanged(false);
                    fileAccessSection.setChanged(false);
                    dynamicContentSection.setChanged(false);
                    iconSection.setChanged(false);
                    errormessagesSection.setChanged(false);
                    miscSection.setChanged(false);
                    commands.setEnabled(Commands.SAVE, false);
                    commands.setEnabled(Commands.REVERT, false);
                } catch (InvalidDataException x) {
                    dispatcher.showMessage(UiProperties.ERRORMESSAGE,
                        x.getMessage());
                }
            } else if (collator.equals(cmd, REVERT)) {
                identitySection.revert();
                cacheSection.revert();
                fileAccessSection.revert();
                dynamicContentSection.revert();
                iconSection.revert();
                errormessagesSection.revert();
                miscSection.revert();
                commands.setEnabled(Commands.SAVE, false);
                commands.setEnabled(Commands.REVERT, false);
            } else if (collator.equals(cmd, INSTANCEPROPERTY)) {
                // Unsaved edits block the dialog; it is then filled from the last loaded data.
                if (checkOnLeave()) {
                    if (instanceDialog == null) {
                        instanceDialog = new InstanceDialog(Util.getFrame(this),
                            this, serverResource.getString(
                                "frame.edit instance property"), labelFont,
                            serverResource);
                    }
                    instanceDialog.initValues(protoData.getData());
                    instanceDialog.setVisible(true);
                }
            } else if (collator.equals(cmd, STOP)) {
                // After a successful stop there is no reload; the cached is_running becomes "0"
                // and only the identity section's status and the menu items are refreshed.
                if (checkOnLeave() && parent.stopServer()) {
                    if (protoData != null) {
                        protoData.getData().put("is_running", "0");
                        identitySection.setRunningStatus(protoData.getData());
                    }
                    running = false;
                    enableMenuItems();
                }
            } else if (collator.equals(cmd, START)) {
                // Start and restart reload the whole panel, which re-reads is_running from the
                // server.
                if (checkOnLeave() && parent.startServer()) {
                    init(server, null);
                }
            } else if (collator.equals(cmd, RESTART)) {
                if (checkOnLeave() && parent.restartServer()) {
                    init(server, null);
                }
            }
        } else if (e.getSource() == createMenu) {
            if (collator.equals(cmd, ServerProperties.NEWSERVER)) {
                if (checkOnLeave()) {
                    parent.newServer();
                }
            } else if (collator.equals(cmd, DELETESERVER)) {
                if (checkOnLeave()) {
                    // If the delete did not happen and the panel is still active, the current
                    // server is reloaded to show its unchanged state.
                    if (parent.deleteServer() == false && isEnabled()) {
                        init(server, null);
                    }
                }
            }
        }
    }

    /** 
     * Method to call Server page for setInstance
     *
     * @param data AdmProtocolData
     * @param filename String name of the file
     * @param create boolean to indicate whether the file is created or changed
     * @param hasDelete boolean to indicate whether the file is deleted
     * @return boolean to indicate success
     */
    public boolean setInstance(AdmProtocolData data, String filename,
        boolean create, boolean hasDelete)
    {
        Assert.notFalse(data != null && filename != null, 
		"ServerPropertyPanel:setInstance():null argument");
        // Only edits to an existing instance are expected here; a create request fails the
        // assertion.
        Assert.notFalse(create == false, 
		"ServerProperty:setInstance():unexpected call");
        Assert.notFalse(protoData != null, 
		"ServerPropertyPanel:setInstance():null protoData");
	// The outgoing data is stamped with the timestamp of the last load before the parent page
	// sends it.
	data.setTimestamp(protoData.getTimestamp());

        boolean retval = parent.setInstance(data, filename, create, hasDelete);
	// After a successful edit the panel reloads; after a delete it does not.
	if (retval && !hasDelete) {
	    init(server, null);
	}
	return retval;
    }

    /** 
     * Method to set the server properties on the sever
     *
     * @param data Hashtable of the property data
     * @return boolean indicating success
     */
    public boolean setServerProperties(Hashtable data)
    {
        Assert.notFalse(data != null, 
		"ServerPropertyPanel:setServerProperties():null argument");
        Assert.notFalse(protoData != null, 
		"ServerPropertyPanel:setServerProperties():null protoData");
        // The busy state is cleared on both the success and the failure path before returning.
        Util.setBusy(this, true);

        boolean retval = true;
        AdmProtocolData protoData_send = new AdmProtocolData(
	    "SetServerProperties", server, "");
        protoData_send.setData(data);
	// Timestamp and filename come from the last load, which is why protoData must be set before a
	// save.
	protoData_send.setTimestamp(protoData.getTimestamp());
	protoData_send.setFilename(protoData.getFilename());
        AdmProtocolData protoData_recv = dispatcher.dispatch(null, server,
            protoData_send, true);
        // A non-zero status is shown as an error and counted as failure, the same way
        // getServerProperties treats it.
        if (protoData_recv != null && protoData_recv.getStatusCode() != 0) {
	    dispatcher.showMessage(UiProperties.ERRORMESSAGE,
		protoData_recv.getStatusMessage());
	    protoData_recv = null;
	}
	if (protoData_recv != null) {
            Util.showStatus(this, msgCatalog.getMessage("Save success!"));
            // A successful save reloads everything through init, so the sections show what the
            // server now holds.
            init(server, null);
        }
        Util.setBusy(this, false);
        if (protoData_recv == null)
            retval = false;

        return retval;
    }
}
