package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.AdmProtocolDataType;
import com.sun.sws.admin.data.Commands;
import com.sun.sws.admin.data.URLAliasData;
import com.sun.sws.util.Assert;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.SwsContext;
import com.sun.sws.util.Util;
import com.sun.ispadmin.gui.util.EtchedBorder;
import com.sun.ispadmin.gui.util.Orientation;
import com.sun.sws.util.gui.SwsTitlePanel;

import java.text.Collator;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import sunw.admin.avm.base.TitleMenuBar;

public abstract class URLAliasesPanel extends SwsTitlePanel implements Page { 

    protected Page            parent;    // The parent container
    protected URLAliasData     dataModel;
    protected SwsLiveCompTablePanel  tablePanel;
    protected AdmProtocolData         protoData;
    protected Dispatcher      dispatcher;
    protected Commands        commands;
    protected String          identity; // relative user context
    protected String          server;   // server name
    protected String          site;     // site name
    protected int             GET=0;    // GET
    protected final int       SET=1;    // SET
    protected URLAliasTableProcessor    tableProcessor;  

    protected SwsLocale           swsLocale;
    protected java.text.Collator    collator;

    protected MessageCatalog       msgCatalog;
    protected UiProperties         uiProperties;
    protected ResourceBundle       uiResource;
    protected ResourceBundle       siteResource;

    protected String URI; 
    protected String ALIAS;
    protected String TYPE;

    public URLAliasesPanel(Page p, int wdth, int hgth) {

    super(p.getSwsLocale().getSiteProperties().URLALIASES, Orientation.LEFT,
              SwsContext.getFontProperty("labelFont"),
              SwsContext.getColorProperty("titleForeground"),
              SwsContext.getColorProperty("titleBackground"),
              wdth,
              hgth);

    parent = p;
    swsLocale = p.getSwsLocale();
    // Field initializers run before this line, so tableHeader holds nulls until
    // initLocaleSpecifics replaces it. It must run before dataModel and the column types are built
    // from tableHeader and collator.
    initLocaleSpecifics();
        
    SwsAdminApplet applet = p.getAdminApplet();
    dispatcher = new Dispatcher(applet, swsLocale, applet.getMonitor());
    dataModel = new URLAliasData(tableHeader, swsLocale);

    AdmProtocolDataType stype = AdmProtocolDataType.getSSinstance();
    AdmProtocolDataType itype = AdmProtocolDataType.getISinstance(
                   dataModel.TYPECHOICES,collator);
    // One type per column, in header order. URI and alias share stype, and the type column uses
    // itype built from TYPECHOICES and the locale collator.
    AdmProtocolDataType [] types = {stype, stype, itype};

    dataModel.setColumnsType(types);

    tablePanel = new SwsLiveCompTablePanel(
        tableProcessor = new URLAliasTableProcessor(this), dataModel, 10, false);

    setCenterComponent(new EtchedBorder(tablePanel));
    }

    /**
     * enablePage - enable or disable a page
     * 
     * @param state
     *            true=enable, false=disable
     */
    public void enablePage(boolean state) {
    setEnabled(state);
    }

    /**
     * Gets the data from the server to update the URL alias map. 
     *
     * Initializes this panel.
     */
    public boolean init(String svr, String s_id) {


    server = svr;
    site = s_id;
    // identity is reused by doSave when sending changes.
    identity = SwsAdminApplet.makeServerSiteString(server, site);

    protoData = getMap(server, site);

    // On failure the page is disabled and the table contents stay as they were.
    if (protoData == null) {
        enablePage(false);
        return false;
    }

    // The progress monitor runs only while the table is loaded.
    dispatcher.resumeMonitor(uiProperties.PROGPROCESSING);
    initValues(protoData.getData());            // init table data
    enablePage(true);
    dispatcher.suspendMonitor();

    return true;
    }

    /**
     * getMap - retrieve data from server
     * 
     * @return AdmProtocolData
     */
    public AdmProtocolData getMap(String s, String i) {

    AdmProtocolData data = null;
    // get config data from server
    data = new AdmProtocolData(getMethod(0), s, i);
    
    String name = SwsAdminApplet.makeServerSiteString(s, i);
    data = dispatcher.dispatch(null, name, data); 
    // A non-zero status shows the server message and yields null. A null dispatch result is
    // returned unchanged.
    if ( data != null && data.getStatusCode() != 0  ) {
        dispatcher.showMessage(uiProperties.ERRORMESSAGE,
                data.getStatusMessage());
        data = null;
    } 

    return data;
    }

    /**
     * Clear the table of all items.
     */
    public void clear() {
        Vector data = new Vector();
        dataModel.setCells(data);
    }

    /**
     * Cleanup.
     */
    public void cleanup() {
        if (tableProcessor != null)
            tableProcessor.cleanup();
    }

    /**
     * Initialize the table from the given data hashtable.
     */
    public void initValues(Hashtable data) {

        Assert.notFalse(data != null, "URLAliasPanel:initValues():null argument");
        Vector table = (Vector)data.get("map");
        // A missing "map" entry gives an empty table.
        if (table == null)  {
            table = new Vector();
        }
    dataModel.setCells(dataModel.toCells(table));

    }

    /**
     * Undo all changes since the last call to initValues().
     */
    public void revert() {
        // Needs protoData from an earlier successful init.
        Assert.notFalse(protoData != null, "URLAliasPanel:revert():null protoData");
        initValues(protoData.getData());
    }

    /**
     * Get data from the page and apply any changes.
     *
     * @return Hashtable containing the change records
     */
    public Hashtable getChangedValues() {

    Hashtable table = new Hashtable();
        // Only the model's change records are sent, under the "map" key.
        table.put("map", dataModel.getChangeRecords());
    return(table );
    }


    /**
     * checkOnLeave - check for pending changes 
     * 
     * @return true if no changes are pending
     */
    public boolean checkOnLeave() {

        // A disabled page never blocks leaving.
        if (isEnabled() && dataModel.isChanged()) {
        dispatcher.showSaveRevertDialog(PAGE_MENULABEL);
        return false;
    }
    return true;

    }

    /**
     * determine whether to use method GET or SET
     */
    protected abstract String getMethod (int flag);

    /**
     * update the server's context sensitive help URL
     */
    public abstract void setHelpURL(SwsAdminApplet applet);

    /**
     * update the menubar menus with the server's menu items
     */
    public abstract void setMenuBar(TitleMenuBar menuBar);

    /**
     * Returns a reference to the main applet.
     * 
     * @return SwsAdminApplet
     */
    public SwsAdminApplet getAdminApplet() {
        return (parent.getAdminApplet()); 
    }

    /**
     * Returns the current SwsLocale Object 
     * 
     * @return SwsLocale
     */
    public SwsLocale getSwsLocale() {
        return swsLocale;
    }

    /**
     * Commits changes by updating the server.
     */
    protected void doSave() {

    Assert.notFalse(protoData != null, "URLAliasPanel:doSave():null protoData");
    Util.showStatus(this, "");

    Hashtable config_data = getChangedValues();
    AdmProtocolData data = new AdmProtocolData(getMethod(SET), server, site);
    data.setData(config_data);
    // The timestamp and filename from the last fetch are sent back with the changes.
    data.setTimestamp(protoData.getTimestamp());
    data.setFilename(protoData.getFilename());

        // send the changed data to the server
        data = dispatcher.dispatch(null, identity, data, true);
    // On a null result the changed flag and the Save and Revert commands are left as they were.
    if (data == null ) { 
        return;
    } else if (data.getStatusCode() != 0) { 
            dispatcher.showMessage(uiProperties.ERRORMESSAGE,
                data.getStatusMessage());
        return;
    }

        // Provide user feedback
    Util.showStatus(this, msgCatalog.getMessage("Save success!"));
    dataModel.setChanged(false);
        commands.setEnabled(Commands.SAVE,   false);
        commands.setEnabled(Commands.REVERT, false);
    // Reloads from the server so protoData and its timestamp match the saved state.
    init(server, site);
    }

    /**
     * Rolls back any pending changes.
     */
    protected void doRevert() {

    // Restores the last fetched data without contacting the server.
    revert();

        commands.setEnabled(Commands.SAVE, false);
        commands.setEnabled(Commands.REVERT, false);

    }

    /* ------------------ Internal Utility Routines ----------------- */
    /**
     * initialize locale specifics
     */
    private void initLocaleSpecifics() {

    collator      = swsLocale.getCollator();
    msgCatalog    = swsLocale.getMessageCatalog();
    uiProperties  = swsLocale.getUiProperties();
    uiResource    = uiProperties.getUiResource();
        siteResource  = swsLocale.getSiteProperties().getSiteResource();

    URI      = siteResource.getString("header.site uri");
    ALIAS    = siteResource.getString("header.directory/url alias");
    TYPE     = siteResource.getString("header.type");
 
        // Replaces the field-initialized array, which was built while URI, ALIAS and TYPE were
        // still null.
        tableHeader = new String[] {URI, ALIAS, TYPE};

    // menu item to access page
    PAGE_MENULABEL  = uiResource.getString("menu.label.server");

    }

    /* ----------------------- Data Members --------------------- */
    protected String [] tableHeader = {URI, ALIAS, TYPE};
    protected String PAGE_MENULABEL;

}
