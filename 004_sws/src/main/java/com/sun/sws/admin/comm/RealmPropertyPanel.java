package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.ChangeType;
import com.sun.sws.admin.data.Commands;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.Assert;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.SwsContext;
import com.sun.sws.util.Util;
import com.sun.sws.util.gui.SwsPropertySectionsPanel;

import java.awt.Font;
import java.text.Collator;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import sunw.admin.avm.base.TitleMenuBar;

/**
 * Class <code>RealmPropertyPanel</code> shows the Realm identity and
 * properties.
 */
abstract public class RealmPropertyPanel
    extends SwsPropertySectionsPanel
    implements RealmPage, NewPage {

    /**
     * GET is never assigned, so it stays 0, the same value passed as the read type to
     * getRealmPropertiesMethod(0) below. SET (1) selects the write method.
     */
    protected int GET;
    protected final int SET = 1;

    protected Font labelFont;
    protected RealmIdentity identitySection;
    protected RealmAdministrators adminSection;

    protected Commands commands;
    protected RealmsPage parent;

    protected String identity = "";
    protected String server = "";
    protected String site = "";
    protected String realm = "";
    protected Dispatcher dispatcher;
    protected AdmProtocolData protoData;

    protected SwsLocale         swsLocale;
    protected Collator          collator;
    protected MessageCatalog    msgCatalog;
    protected UiProperties      uiProperties;
    protected RealmProperties   realmProperties;

    protected ResourceBundle    uiResource;
    protected ResourceBundle    realmResource;

    private String REALM;
    protected String PAGE_MENULABEL;

    /**
     * Creates a default realm property panel.
     */
    public RealmPropertyPanel(RealmsPage parent, int hgap, int vgap) {
        // parent is used here before the field is set, so it must not be null.
        super(parent.getSwsLocale().getRealmProperties().PROPERTIES,
              SwsContext.getFontProperty("titleFont"),
              SwsContext.getColorProperty("titleForeground"),
              SwsContext.getColorProperty("titleBackground"),
              SwsContext.getFontProperty("titleFont"),
              SwsContext.getColorProperty("subtitleForeground"),
              SwsContext.getColorProperty("subtitleBackground"),
              hgap, vgap);

        this.parent = parent;
        swsLocale = parent.getSwsLocale();
        // swsLocale must be set first, and this must run before realmResource is used for the
        // section labels below.
        initLocaleSpecifics();

        SwsAdminApplet adminApplet = parent.getAdminApplet();
        dispatcher = new Dispatcher(adminApplet, swsLocale,
                                    adminApplet.getMonitor());

        labelFont = SwsContext.getFontProperty("labelFont");
        addSection(realmResource.getString("label.realm identity"),
                   identitySection = new RealmIdentity(labelFont, swsLocale));
        addSection(realmResource.getString("label.realm administrators"),
                   adminSection = new RealmAdministrators(labelFont, parent));

    }

    /**
     * called by RealmsPage to disable the GUI.
     */
    public void newPage(String server, String site) {
        this.server = server;
        this.site = site;
        // identity is the bare server name unless both server and site are known. In that case it
        // becomes the combined server/site string.
        identity = server;
        if (server != null && site != null)
            identity = SwsAdminApplet.makeServerSiteString(server, site);

        // With realm and protoData cleared, doRealmDelete takes the parent's-selection branch, and
        // doRealmEdit and setRealmProperty would fail their assertions until init succeeds.
        this.realm = null;
        clear();
        protoData = null;
        setEnabled(false);
    }

    /**
     * Initialization by server and site alone is not supported here.
     * @param server   the server name.
     * @param site     the site name.
     * @return always false.
     */
    public boolean init(String server, String site) {
        return false;
    }

    /**
     * Called by RealmsPage when realm is browsed or selected
     * and initialize the gui with values obtained from admin protocol.
     *
     * @param server      the server name.
     * @param site        the site name.
     * @param realm       the realm name.
     */
    public boolean init(String server, String site, String realm) {
        this.server = server;
        this.site = site;
        this.realm = realm;
        identity = server;
        if (server != null && site != null)
            identity = SwsAdminApplet.makeServerSiteString(server, site);

        // get valid data first
        protoData = getRealmProperties(server, site, realm);
        // getRealmProperties has already shown any server error, so this path only disables the
        // page.
        if (protoData == null) {
            enablePage(false);
            return false;
        }

        try {
            Hashtable data = protoData.getData();
            // Clear before filling so no values from the previously shown realm survive.
            clear();
            identitySection.initValues(data);
            // the administrators section also needs the server and site
            if (server != null)
                data.put("server", server);
            if (site != null)
                data.put("site", site);
            adminSection.initValues(data);
            enablePage(true);
        } catch (InvalidDataException e) {
            // protoData keeps the fetched data on this path even though the page is disabled.
            dispatcher.showMessage(uiProperties.ERRORMESSAGE, e.getMessage());
            enablePage(false);
            return false;
        }
        return true;
    }

    /**
     * Called by initial to clear content in gui.
     */
    public void clear() {
        identitySection.clear();
        adminSection.clear();
    }

    /**
     * Called by the main frame to cleanup additional threads.
     */
    public void cleanup() {
        identitySection.cleanup();
        adminSection.cleanup();
        if (dispatcher != null)
            dispatcher.cleanup();
    }

    /**
     * called by RealmsPage to disable the GUI.
     */
    public void enablePage(boolean flag) {
        setEnabled(flag);
    }

    /**
     * return current data in AdmPrototolData format.
     */
    public AdmProtocolData getRealmProperties(String server,
                                              String site, String realm){


        AdmProtocolData protoData;

        protoData = new AdmProtocolData(getRealmPropertiesMethod(0),
                                                  server, site);
        protoData.setRealmName(realm);
        String id = server;
        if (server != null && site != null) {
            id = SwsAdminApplet.makeServerSiteString(server, site);
        }
        // dispatch can return null. A reply with a nonzero status code is reported to the user and
        // also turned into null, so callers only test for null.
        protoData = dispatcher.dispatch(null, id, protoData);
        if (protoData != null &&
            protoData.getStatusCode() != 0) {
            dispatcher.showMessage(uiProperties.ERRORMESSAGE,
                                   protoData.getStatusMessage());
            protoData = null;
        }
        return protoData;
    }

    /**
     * Check on leaving this page.
     */
    public boolean checkOnLeave() {
        // Only an enabled page with unsaved edits in either section blocks leaving. Returning
        // false keeps the user here while the save/revert dialog is shown.
        if (isEnabled() &&
            (identitySection.isChanged() || adminSection.isChanged())) {
            dispatcher.showSaveRevertDialog(PAGE_MENULABEL);
            return false;
        }
        return true;
    }

    /**
     * set url to display help on this page.
     */
    public void setHelpURL(SwsAdminApplet applet) {
        applet.setHelpURL(getHelpKey());
    }

    /**
     * set menubar on this page.
     */
    abstract public void setMenuBar(TitleMenuBar menubar);

    /**
     * Return the object which contains all the information about the applet:
     * codebase url, parameters, context, size, visibility etc.
     */
    public SwsAdminApplet getAdminApplet() {
        return parent.getAdminApplet();
    }

    /**
     * Return the locale object which contains the Locale related information
     * of the applet, which includes the applet's current customzied Locale,
     * lang Tag, Collator and message catalog ....
     */
    public SwsLocale getSwsLocale() {
        return swsLocale;
    }

    protected void doRealmSave() {
        try {
            // Both sections' changes go to the server in one request.
            Hashtable changedData = new Hashtable();
            Util.mergeHashtables(changedData, identitySection.getChangedValues());
            Util.mergeHashtables(changedData, adminSection.getChangedValues());
            // On failure the changed flags and the Save/Revert commands are left as they are, so
            // the user can retry or revert.
            if (! setRealmProperty(changedData))
                return;
            // we reset the changed flag only when it succeed
            identitySection.setChanged(false);
            adminSection.setChanged(false);
            // since data is also saved to server, we also update protoData,
            // etc. so we call init again
            commands.setEnabled(Commands.SAVE, false);
            commands.setEnabled(Commands.REVERT, false);

            // since data is sent to server we also update the local data.
            init(server, site, realm);
        } catch (InvalidDataException e) {
            dispatcher.showMessage(uiProperties.ERRORMESSAGE, e.getMessage());
        }
    }

    protected void doRealmRevert() {
        identitySection.revert();
        adminSection.revert();
        commands.setEnabled(Commands.SAVE, false);
        commands.setEnabled(Commands.REVERT, false);
    }

    protected void doRealmEdit() {
        // Editing needs a loaded realm. protoData is null after newPage or a failed fetch.
        Assert.notFalse(protoData != null, "RealmProperty:null protoData");
        parent.addEditRealm(protoData);
    }

    protected void doRealmCreate() {
        AdmProtocolData newData;
        // A create request carries the current file's timestamp and filename only when a realm has
        // been loaded. Otherwise they stay unset.
        newData = new AdmProtocolData(getRealmsMethod(SET), server, site);
        if (protoData != null) {
            newData.setTimestamp(protoData.getTimestamp());
            newData.setFilename(protoData.getFilename());
        }
        parent.addEditRealm(newData);
    }

    protected void doRealmDelete() {
        // A loaded realm is deleted here with a change record. Otherwise deletion falls back to
        // whatever realm the parent has selected.
        if (realm != null && protoData != null) {
            if (! dispatcher.showYesNoDialog(msgCatalog.getFormattedMessage(
                                          "Are you sure you want to delete the realm {0} ?",
                                          realm), uiProperties.UPYES, uiProperties.CANCEL))
                return;
            AdmProtocolData newData = new AdmProtocolData(getRealmsMethod(SET),
                                                       server, site);
            Vector deleteData = new Vector();
            deleteData.addElement(realm);
            // The delete record is [realm, source, dir]. A missing source defaults to the htpasswd
            // source and a missing dir to "".
            String source = (String)protoData.getData().get("realm_src");
            if (source == null)
                source = String.valueOf(realmProperties.HTPASSWDSOURCE);
            deleteData.addElement(source);
            String dir = (String)protoData.getData().get("realm_dir");
            if (dir == null)
                dir = "";
            deleteData.addElement(dir);

            Vector newRealmsData = new Vector();
            newRealmsData.addElement(
                    AdmProtocolData.makeChangeRecord(ChangeType.DELETE,
                                                     deleteData));
            Hashtable data = new Hashtable();
            data.put("realms", newRealmsData);
            newData.setData(data);
            newData.setTimestamp(protoData.getTimestamp());
            newData.setFilename(protoData.getFilename());

            parent.setRealm(newData, realm, true);
        } else {
            String realmToBeDeleted = parent.getRealm();
            if (realmToBeDeleted != null) {
                if (dispatcher.showYesNoDialog(msgCatalog.getFormattedMessage(
                                          "Are you sure you want to delete the realm {0} ?",
                                          realmToBeDeleted), uiProperties.UPYES, uiProperties.CANCEL)) {
                    parent.deleteRealm();
                }
            } else {
                Util.showStatus(this, msgCatalog.getMessage("No realm to delete !"));
            }
        }
    }


    /**
     * Set the realm properties through the admprotocol interface.
     * This is a synchronous protocol operation with some error handling.
     *
     * @param   properties the data to be sent to server.
     * @return  boolean value indicating if the operation commited to the server.
     */
    protected boolean setRealmProperty(Hashtable properties) {

        AdmProtocolData protoData;

        // Requires a non-null change table and a previously loaded realm, whose timestamp and
        // filename are sent with the request.
        Assert.notFalse(properties != null,
                        "RealmProperties:setRealmProperty():" + "null argument");
        Assert.notFalse(this.protoData != null,
                        "RealmProperties:setRealmProperty():null protoData");
        // The busy state is cleared below on both the success and the failure path.
        Util.setBusy(this, true);

        protoData = new AdmProtocolData(getRealmPropertiesMethod(SET), server, site);
        protoData.setData(properties);
        protoData.setTimestamp(this.protoData.getTimestamp());
        protoData.setFilename(this.protoData.getFilename());
        protoData.setRealmName(realm);

        protoData = dispatcher.dispatch(null, identity, protoData, true);
        if (protoData != null &&
            protoData.getStatusCode() != 0) {
            dispatcher.showMessage(uiProperties.ERRORMESSAGE,
                                   protoData.getStatusMessage());
            protoData = null;
        }
        if (protoData != null) {
            // update protoData
            Util.mergeHashtables(this.protoData.getData(), properties);
            this.protoData.setTimestamp(protoData.getTimestamp());
            Util.showStatus(this, msgCatalog.getMessage("Save success!"));
        }
        Util.setBusy(this, false);
        if (protoData == null)
            return false;
        return true;
    }

    abstract protected String getRealmPropertiesMethod(int type);
    abstract protected String getRealmsMethod(int type);
    abstract protected String getRealmGroupsMethod(int type);

    abstract protected String getHelpKey();

    protected void initLocaleSpecifics() {
        collator            = swsLocale.getCollator();
        msgCatalog          = swsLocale.getMessageCatalog();
        uiProperties        = swsLocale.getUiProperties();
        uiResource          = uiProperties.getUiResource();
        realmProperties     = swsLocale.getRealmProperties();
        realmResource       = realmProperties.getRealmResource();

        REALM               = uiResource.getString("menu.label.realm");
        // PAGE_MENULABEL is the label shown in the save/revert dialog from checkOnLeave.
        PAGE_MENULABEL      = uiResource.getString("menu.label.server");
    }
}
