/*
 * Hosts the admin server's own property page as two sections, server identity and IP/port,
 * fetching their values from the server and sending edits back through a Dispatcher. init requests
 * GetAdminProperties, loads the reply's data table into both sections and enables the page; menu
 * actions then save, revert, exit or restart. Save collects only the changed values of both
 * sections, sends them with SetAdminProperties together with the timestamp and file name of the
 * last fetch, and on success clears the change flags and reloads through init. When a fetch or
 * load fails, the page and its menus are disabled.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.Dispatcher;
import com.sun.sws.admin.comm.Page;
import com.sun.sws.admin.comm.ServerProperties;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.Commands;
import com.sun.sws.admin.data.InvalidDataException;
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

public class AdminServerPropertyPanel extends SwsPropertySectionsPanel
           implements Page, ActionListener {
    private ResourceBundle serverResource;
    private AdminServerIdentity identitySection;
    private AdminServerPort ipSection;
    private Font labelFont;
    private Commands commands;          // Menu commands.
    private Page parent;

    // Instance-related.                 
    private String server = "";
    private Dispatcher dispatcher;      // Communication with server.
    /**
     * Last fetched reply; setAdminProperty reuses its data table, timestamp and file name.
     */
    private AdmProtocolData protoData = new AdmProtocolData();

    // Locale-specific.
    private SwsLocale swsLocale;
    private Collator collator;
    private MessageCatalog msgCatalog;
    private UiProperties uiProperties;
    private ResourceBundle uiResource;
    private ServerProperties serverProperties;
    private ServerMenus menus;


    public AdminServerPropertyPanel(Page parent, int width, int height) 
    {
        // The panel title is the PROPERTIES string of the locale's server properties.
        super(parent.getSwsLocale().getServerProperties()
                            .PROPERTIES,
              SwsContext.getFontProperty("titleFont"),
              SwsContext.getColorProperty("titleForeground"),
              SwsContext.getColorProperty("titleBackground"),
              SwsContext.getFontProperty("titleFont"),
              SwsContext.getColorProperty("subtitleForeground"),
              SwsContext.getColorProperty("subtitleBackground"),
              width, height);

        this.parent = parent;
        swsLocale = parent.getSwsLocale();
        // Must run before the sections are added below, since it sets serverResource, which
        // supplies their titles.
        initLocaleSpecifics();
        menus = new ServerMenus(this, swsLocale);
        SwsAdminApplet aa = parent.getAdminApplet();
        // The dispatcher shares the applet's progress monitor, which init resumes and suspends.
        dispatcher = new Dispatcher(aa, swsLocale, aa.getMonitor());
     
        labelFont = SwsContext.getFontProperty("labelFont");

        identitySection =
             new AdminServerIdentity(labelFont, swsLocale);
        addSection(serverResource.getString("label.server identity"), 
                                            identitySection);
        ipSection =
             new AdminServerPort(labelFont, swsLocale);
        addSection(serverResource.getString("label.ip/port"), ipSection);
    }


    /**
     * Returns false and disables the page when the fetch fails or either section rejects the data;
     * both sections load from the same data table.
     */
    public boolean init(String serverOn, String serverDirOn) { 
        protoData = getAdminProperty();
        if (protoData == null) {
            enablePage(false);
            return false;
        }
        // Resume progress dialog.
        dispatcher.resumeMonitor(uiProperties.PROGPROCESSING);

        String serverType = (String)protoData.getData().get("inst_name");

      
        try {
            Hashtable val = protoData.getData();
            clear();
            identitySection.initValues(val);
            ipSection.initValues(val);
        } catch (InvalidDataException e) {
            // Stop progress dialog.
            dispatcher.suspendMonitor();
            // The progress monitor is suspended before the message is shown, so the error is not
            // hidden behind it.
            dispatcher.showMessage(uiProperties.ERRORMESSAGE, e.getMessage());
            enablePage(false);
            return false;
        }

        // Get rid of progress dialog.
        enablePage(true);
        dispatcher.suspendMonitor();
        return true;
    }

    public void clear() {

        identitySection.clear();
        ipSection.clear();
    }

    public void cleanup() {
        identitySection.cleanup();
        ipSection.cleanup();
        if (dispatcher != null)
            dispatcher.cleanup();
    }

    /**
     * Besides enabling or disabling the components, rebuilds the menus when enabling and disables
     * them otherwise.
     */
    public void enablePage(boolean on) {
        setEnabled(on);
        // Refresh menu
        if (on)
            setMenus();
        else
            menus.disable();
    }

    /**
     * Sends GetAdminProperties with no server target; returns null when dispatch yields null, and
     * also when the reply's status code is nonzero, after showing its status message.
     */
    public AdmProtocolData getAdminProperty() 
    {
        Hashtable htab = null;
        AdmProtocolData proto = new AdmProtocolData("GetAdminProperties",
                                                    null, 
                                                    null);
        proto = dispatcher.dispatch(null, null, proto);
        if (proto != null && proto.getStatusCode() != 0) {
            dispatcher.showMessage(uiProperties.ERRORMESSAGE, 
                                   proto.getStatusMessage());
            proto = null;
        }
        return proto;
    }

   /**
    * Blocks leaving while the page is enabled and either section has unsaved changes: the
    * save/revert dialog is shown and false is returned.
    */
   public boolean checkOnLeave() {
        if(isEnabled() && 
           (identitySection.isChanged() || ipSection.isChanged())) {
            dispatcher.showSaveRevertDialog(menus.WEBSERVER);
            return false;
        }
        return true;
    }

    public void setHelpURL(SwsAdminApplet aa) {
        aa.setHelpURL("admin.properties");
    }

    public void setMenuBar(TitleMenuBar mb) {
        menus.setMenuBar(mb);
        setMenus();
    }

 
    /**
     * Does nothing until a menu bar has been set; each call creates a fresh Commands bound to page
     * menu items 0 and 1 as Save and Revert, both disabled, and hands it to both sections.
     */
    private void setMenus() {
        if (! menus.isMenuBarSet())
           return;

        Menu actions = null;
        Menu pageMenu = (Menu)menus.getPageMenu();

        commands = new Commands();
        commands.setCommand(pageMenu.getItem(0), Commands.SAVE);
        commands.setCommand(pageMenu.getItem(1), Commands.REVERT);
        commands.setEnabled(Commands.SAVE, false);
        commands.setEnabled(Commands.REVERT, false); 

        identitySection.setCommands(commands);
        ipSection.setCommands(commands);

        pageMenu.getItem(5).setEnabled(true);

        actions = (Menu)menus.getActionsMenu();
        ((Menu)actions).getItem(2).setEnabled(true);
    }

    public SwsAdminApplet getAdminApplet() 
    { return parent.getAdminApplet(); }  

    public SwsLocale getSwsLocale() { return swsLocale; }

    /**
     * The busy state covers all handling, and the status line is cleared first; commands are
     * matched with the locale's collator.
     */
    public void actionPerformed(ActionEvent event) 
    {

        // Notify user in case anything takes time.
        Util.setBusy(this, true);
        Util.showStatus(this, "");

        String cmd = event.getActionCommand();
        if (event.getSource() == menus.getPageMenu()) {
            // Only save on Save command.
            if (collator.equals(cmd, menus.SAVE)) {
                try {
                    // Only bother to send off changes.
                    Hashtable htab = new Hashtable();
		    Util.mergeHashtables(htab, identitySection.getChangedValues());
                    Util.mergeHashtables(htab, ipSection.getChangedValues());

                    // On success the change flags are cleared, which in the IP section re-arms its
                    // listeners, and init reloads the page from the server.
                    if (setAdminProperty(htab)) {
                        // Reset changes status.
                        identitySection.setChanged(false);
                        ipSection.setChanged(false);
                        commands.setEnabled(Commands.SAVE, false);
                        commands.setEnabled(Commands.REVERT, false); 
                        init(server, null);
                    }
                } catch (InvalidDataException e) {
                    dispatcher.showMessage(uiProperties.ERRORMESSAGE, 
                                           e.getMessage());
                }
            } else if (collator.equals(cmd, menus.REVERT)) {
                // Revert does not contact the server; it restores the sections and disables Save
                // and Revert.
                identitySection.revert();
                ipSection.revert();
                commands.setEnabled(Commands.SAVE, false);
                commands.setEnabled(Commands.REVERT, false);  
            } else if (collator.equals(cmd, menus.EXIT)) {
                // Exit, like restart below, goes ahead only when checkOnLeave finds no unsaved
                // changes.
                if (checkOnLeave()) 
                    ((AdminApplet)getAdminApplet()).exitAdminGui();
            } 
        } else if (event.getSource() == menus.getActionsMenu()) {
            if (collator.equals(cmd, menus.RESTART)) {
                if (checkOnLeave())
                    dispatcher.restartAdminServer(server);
            }
        }
        Util.setBusy(this, false);
    }


    /**
     * Requires a non-null table and an earlier fetch; on success the sent values are merged into
     * the cached data and the cached timestamp is replaced by the reply's, so the next save
     * carries the newer one. Returns whether the save succeeded.
     */
    protected boolean setAdminProperty(Hashtable htab) 
    {
        Assert.notFalse(htab != null, 
                    "AdminServerProperties:setAdminProperty():null argument"); 
        Assert.notFalse(protoData != null, 
            "AdminServerProperties:setAdminProperty():null protoData"); 

        Util.setBusy(this, true);

        AdmProtocolData proto = new AdmProtocolData("SetAdminProperties",
                                                    server, null);
        proto.setData(htab);
        proto.setTimestamp(protoData.getTimestamp());
        proto.setFilename(protoData.getFilename());

        // Dispatch them immediately to server.
        proto = dispatcher.dispatch(null, server, proto, true);

        // A nonzero status is treated like a missing reply, after its message is shown.
        if (proto != null && proto.getStatusCode() != 0) {
            dispatcher.showMessage(uiProperties.ERRORMESSAGE, 
                                   proto.getStatusMessage());
            proto = null;
        }
  
        if (proto != null) {
            Util.mergeHashtables(protoData.getData(), htab);
            protoData.setTimestamp(proto.getTimestamp());
            // Notify user about status
            Util.showStatus(this,
                            msgCatalog.getMessage("Save success!"));
        }
        Util.setBusy(this, false);
        return proto != null;
    }

    /**
     * Every locale-dependent helper comes from the single SwsLocale taken from the parent.
     */
    private void initLocaleSpecifics() {

        collator = swsLocale.getCollator();
        msgCatalog = swsLocale.getMessageCatalog();
        uiProperties = swsLocale.getUiProperties();
        uiResource = uiProperties.getUiResource();
        serverProperties = swsLocale.getServerProperties();
        serverResource = serverProperties.getServerResource();
    }

}
