/*
 * Shows and edits the access control settings and permissions of one URI on a server and site,
 * talking to the server through a Dispatcher; a subclass supplies the permissions section and the
 * protocol method names. init(server, site, uri) first fetches the realm list, then the URI
 * properties, adds the realms to the reply's table and loads both sections from it.
 * setSelectedMenu must run before doSave, doRevert or doClearAcl, because they use the Commands
 * object it creates. The last reply is kept in protoData, and its timestamp and filename go back
 * with every write. After a successful save or clear, the page is reloaded through init.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.Commands;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.Assert;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.Util;
import com.sun.sws.util.gjt.Orientation;
import com.sun.sws.util.gui.SwsPropertySectionsPanel;

import java.awt.Font;
import java.awt.Insets;
import java.awt.Menu;
import java.text.Collator;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import sunw.admin.avm.base.AvmMenu;
import sunw.admin.avm.base.TitleMenuBar;

public abstract class AclPropertyPanel extends SwsPropertySectionsPanel
					implements AclPage {

    // Properties
    // selected menu, Save, Revert
    protected static String _paneltitle = AclProperties.PROPERTIES;
    protected Collator collator = UiProperties.collator;
    protected MessageCatalog msgCatalog = UiProperties.msgCatalog;
    protected ResourceBundle uiResource = UiProperties.uiResource;
    protected ResourceBundle aclResource = AclProperties.aclResource;

    protected String SAVE = UiProperties.SAVE;
    protected String REVERT = UiProperties.REVERT;
    protected int SAVE_INDEX;
    /**
     * Menu item index of Revert in the selected menu; Save is taken from item 0.
     */
    protected final int REVERT_INDEX = 1;
    private AclPermissions permSection;
    protected AclSettings settingSection;

    // the page data
    protected String identity = "";
    protected String server = "";
    protected String site = "";
    protected String uri = "";
    private Commands commands;
    protected Page parent;
    protected Dispatcher dispatcher;

    /**
     * Last URI properties reply. setUriProperty and clearUriAcl copy its timestamp and filename
     * into their requests, and a successful save merges the sent changes into its data.
     */
    private AdmProtocolData protoData = new AdmProtocolData();
    // The system realms
    private Vector realms;
    // The default realms list
    private Vector defaultRealms = new Vector();

    // the method properties
    protected int GET;
    /**
     * Passed to getAclPropertiesMethod to select the write message; reads pass 0 instead.
     */
    protected final int SET = 1;

    // the menu of this panel
    protected AvmMenu createMenu;
    /**
     * Instance fields initialize in textual order, so uiResource above is already set here; moving
     * this declaration above it would make the lookup fail.
     */
    protected String selectedMenuLabel = uiResource.getString("menu.label.acl");

    /**
     * Creates the panel with the access control settings and permissions sections.
     */
    public AclPropertyPanel(Page super_, int hgap, int vgap) {
	// Both the section titles and the section bodies use the applet's label font and colors, and
	// the sections expand fully.
	super(_paneltitle, SwsAdminApplet.labelFont, SwsAdminApplet.bgColor, 
	      SwsAdminApplet.fgColor, 
              SwsAdminApplet.labelFont, SwsAdminApplet.bgColor, 
	      SwsAdminApplet.fgColor, hgap, vgap, Orientation.FULLEXPAND);
	parent = super_;
	SwsAdminApplet applet = super_.getAdminApplet();
	dispatcher = new Dispatcher(applet, applet.getMonitor());
	// Until initRealms succeeds, the realm list holds only the default realm.
	defaultRealms.addElement(AclProperties.DEFAULTREALM);
	realms = defaultRealms;

	Font labelFont = SwsContext.getFontProperty("labelFont");
	settingSection = new AclSettings(labelFont);
	addSection(aclResource.getString("label.access control settings"),
		settingSection);
	// This is a subclass hook called from the constructor, so it runs before the subclass's own
	// field initializers.
	permSection = getAclPermissionsSection(labelFont);
	addSection(aclResource.getString("label.permissions"), permSection);
    }

    public Insets getInsets() {
	// To disable gjt border
	return new Insets(0,0,0,1);
    }

    /**
     * Returns false if the request fails, after getIt has already shown the error. The list is
     * rebuilt as the default realm followed by the first element of each converted entry, and each
     * entry must have exactly three elements. For example, two entries give [DEFAULTREALM, first0,
     * second0]. The clone keeps defaultRealms unchanged, so repeated calls don't pile up entries.
     */
    public boolean initRealms(String server, String site) {
	AdmProtocolData protoData = getRealmList(server, site);
	if (protoData == null)
	    return false;

        dispatcher.resumeMonitor(SwsAdminApplet.PROGPROCESSING);
	Vector vRealms = (Vector)protoData.getData().get("realms");
	if (vRealms == null)
	    vRealms = new Vector();
	Vector vData = AdmProtocolData.vstringsToVectors(vRealms);
	realms = (Vector)defaultRealms.clone();
	for (int i=0; i<vData.size(); i++) {
	    Vector vRealm = (Vector)vData.elementAt(i);
	    Assert.notFalse( 
		    ((vRealm != null) && (vRealm.size() == 3)),
			 "GetRealms: data error");
	    realms.addElement(vRealm.elementAt(0));
	}
        dispatcher.suspendMonitor();
	return true;
    }

    /**
     * Loads only the realm choices into the settings section, with no URI data; page enablement is
     * left alone.
     */
    public boolean init(String server, String site) {
	if (!initRealms(server, site))
	    return false;

	try {
	    Hashtable ht = new Hashtable();
	    ht.put("realms", realms);
	    settingSection.initValues(ht);
	}
	catch (InvalidDataException ex) {
	    dispatcher.showMessage(UiProperties.ERRORMESSAGE, 
					ex.getMessage());
	    return false;
	}
	return true;
    }
    /**
     * Initialize the page.
     */
    public boolean init(String server, String site, String uri) {

	// Stored before any request so that doSave and clearUriAcl can reload the same URI later.
	this.server = server;
	this.site = site;
	this.uri = uri;
	// Dispatcher key for writes: the server name alone, or the combined server/site string when
	// both are given.
	identity = server;
	if (server != null && site != null)
	    identity = SwsAdminApplet.makeServerSiteString(server, site);


	// On failure the page is disabled but the create menu stays enabled.
	if (!initRealms(server, site)) {
	    enablePage(false);
	    if (createMenu != null)
		createMenu.setEnabled(true);
	    return false;
	}

	// The binary protocol read acl properties data
	protoData = getUriProperties(server, site, uri);
	if (protoData == null) {
	    enablePage(false);
	    if (createMenu != null)
		createMenu.setEnabled(true);
	    return false;
	}
	// recordTimestamp does nothing in this class; it is a hook that subclasses can override.
	recordTimestamp(protoData.getTimestamp());

        dispatcher.resumeMonitor(SwsAdminApplet.PROGPROCESSING);
	try {
	    Hashtable ht = protoData.getData();
	    // Realms are added to the reply's own table, so protoData's data now carries the "realms"
	    // key as well.
	    ht.put("realms", realms);
	    // Clearing first keeps values from a previously shown URI from leaking into the new one.
	    clear();
	    settingSection.initValues(ht);
	    permSection.initValues(ht);
	    enablePage(true);
        } catch (InvalidDataException ex) {
        	// The monitor is suspended before the error is shown, as on the success path.
        	dispatcher.suspendMonitor();
        	dispatcher.showMessage(UiProperties.ERRORMESSAGE, 
					ex.getMessage());
        	enablePage(false);
	        return false;
        }
        dispatcher.suspendMonitor();
	return true;
    }

    /**
     * Called with each timestamp received from the server.
     */
    public void recordTimestamp(String ts) {}
	
    // re-initialize for a new server
    //
    public void clear() {
	settingSection.clear();
	permSection.clear();
    }

    /**
     * Release resources used by this object
     */
    public void cleanup() {
	settingSection.cleanup();
	permSection.cleanup();
	if (dispatcher != null)
	    dispatcher.cleanup();
    }

    /**
     * Reads with method 0, and with showWarning true, so status 456 is shown as a warning and the
     * reply is still used.
     */
    public AdmProtocolData getUriProperties(String server, String site, 
                                            String uri) {
	AdmProtocolData protoData = new AdmProtocolData(
			getAclPropertiesMethod(0), server, site);
	protoData.setUriResource(uri);
	// Send the request. 
	return getIt(protoData, true);
    }

    /**
     * Sends the request under a server/site key, or under the server name alone if either is null.
     * A null reply or status 0 is returned as it is. Status 456 with showWarning true shows a
     * warning and returns the reply. Any other nonzero status shows an error and returns null. So
     * a 456 on the realm list gives null, while a 456 on URI properties gives the reply.
     */
    private AdmProtocolData getIt(AdmProtocolData protoData, 
				  boolean showWarning) {
	Assert.notFalse((protoData != null), 
			"AclPropertyPanel:getIt():null argument");
	AdmProtocolData reply;
	String sName = protoData.getServerName();
	String site = protoData.getSiteName();

	String key = sName;
	if ( sName != null && site != null)
	    key = SwsAdminApplet.makeServerSiteString(
			protoData.getServerName(), protoData.getSiteName());
	reply = dispatcher.dispatch(null, key, protoData); 
	if ((reply == null) || (reply.getStatusCode() == 0)) {
	    return reply;
	} 
	if (!showWarning || (reply.getStatusCode() != 456)) {
	    // abort the operation here
	    dispatcher.showMessage(UiProperties.ERRORMESSAGE, 
					reply.getStatusMessage());
	    return null;
	}
	dispatcher.showMessage(UiProperties.WARNINGMESSAGE, 
					reply.getStatusMessage());
	return reply;
    }

    /**
     * Status 456 is treated as an error here, because showWarning is false.
     */
    public AdmProtocolData getRealmList(String server, String site) {
	AdmProtocolData protoData = new AdmProtocolData(
			getRealmsMethod(0), server, site);
	// Send the request. 
	return getIt(protoData, false);
    }

    /**
     * Verify that it is OK to leave this panel.  If values have changed,
     * popup a confirmation dialog asking if the panel's values should be
     * saved.
     *
     * @return false if panel should not be dismissed
     */
    public boolean checkOnLeave() {
	// A disabled page never blocks leaving. Otherwise, pending changes in either section open the
	// save/revert dialog and keep the user on the panel.
	if (isEnabled()
	    && (settingSection.isChanged() || permSection.isChanged())) {
	    dispatcher.showSaveRevertDialog(selectedMenuLabel);
	    return false;
	}
	return true;
    }


    public abstract void enablePage(boolean bool);
    public abstract void setHelpURL(SwsAdminApplet applet);
    public abstract void setCreateMenu(TitleMenuBar menuBar);
    public abstract void setViewMenu(TitleMenuBar menuBar);
    protected abstract AvmMenu makeSelectedMenu();
    /**
     * The subclass menu must be a java.awt.Menu for the casts below. Save and Revert start
     * disabled, and the same Commands object is handed to both sections.
     */
    public void setSelectedMenu(TitleMenuBar menuBar) {
	AvmMenu menu = makeSelectedMenu();
	Assert.notFalse((menu != null), 
		"AclPropertyPanel:setSelectedMenu(): null select Menu");

	menuBar.setSelectedMenu(menu);
	commands = new Commands();
	commands.setCommand(((Menu)menu).getItem(0), Commands.SAVE);
	commands.setCommand(((Menu)menu).getItem(REVERT_INDEX), 
				Commands.REVERT);
	commands.setEnabled(Commands.SAVE, false);
	commands.setEnabled(Commands.REVERT, false);
	settingSection.setCommands(commands);
	permSection.setCommands(commands);
    }
 
    public SwsAdminApplet getAdminApplet() {
	return parent.getAdminApplet();
    }

    //-----  UI CONTROL METHODS ----//
    //
    protected void doSave() {
	// Collects the changed values of both sections. A pending realm change is added only if
	// something else changed. For example, an auth type edit together with an unlisted stored
	// realm sends both auth_type and realm. If the write fails, change flags and commands stay as
	// they were. Calling setChanged(false) on the settings section also re-attaches its choice
	// listeners.
	try {
	    Hashtable ht = new Hashtable();

	    // fill in the updated attributes
	    Util.mergeHashtables(ht, settingSection.getChangedValues());
	    Util.mergeHashtables(ht, permSection.getChangedValues());
	    // include a pending realm change
	    if (!ht.isEmpty())
		Util.mergeHashtables(ht, settingSection.getRealmChange());

	    if (!setUriProperty(ht))
		return;

	    // gobble changes...
	    settingSection.setChanged(false);
	    permSection.setChanged(false);
	    // ...and disable the "Save" and "Revert" buttons again...
	    commands.setEnabled(Commands.SAVE, false);
	    commands.setEnabled(Commands.REVERT, false);
	    // Load the data
	    init(server, site, uri);
	} catch (InvalidDataException ex) {
	    dispatcher.showMessage(UiProperties.ERRORMESSAGE, 
					ex.getMessage());
	}
    }

    /**
     * Each section restores its own values, and then both commands are disabled.
     */
    protected void doRevert() {
	// Restore values
	settingSection.revert();
	permSection.revert();
	// ...and disable the "Save" and "Revert" buttons again...
	commands.setEnabled(Commands.SAVE, false);
	commands.setEnabled(Commands.REVERT, false);
    }

    /**
     * The commands are disabled whether or not the clear succeeds.
     */
    protected void doClearAcl() {
	clearUriAcl(uri);
	// ...and disable the "Save" and "Revert" buttons again...
	commands.setEnabled(Commands.SAVE, false);
	commands.setEnabled(Commands.REVERT, false);
    }

    protected void clearUriAcl(String uri) {
	// Needs a prior successful load, because the timestamp and filename come from protoData.
	// Status 456 shows a warning and still reloads the page; any other nonzero status shows an
	// error and skips the reload; a null reply does nothing more.
	Assert.notFalse( (protoData != null), 
		"AclPropertyPanel:clearUriAcl():null protoData");

        AdmProtocolData data = new AdmProtocolData(
				    getClearAclMethod(), server, site);
	data.setTimestamp(protoData.getTimestamp());
	data.setFilename(protoData.getFilename());
	data.setUriResource(uri);
	AdmProtocolData reply = 
		    dispatcher.dispatch(null, identity, data, true);
	if (reply != null && reply.getStatusCode() != 0) {
	    if (reply.getStatusCode() == 456)
		dispatcher.showMessage(
			UiProperties.WARNINGMESSAGE, reply.getStatusMessage());
	    else {
		dispatcher.showMessage(
			UiProperties.ERRORMESSAGE, reply.getStatusMessage());
		reply = null;
	    }
	}
	if (reply != null) {
	    recordTimestamp(reply.getTimestamp());
	    init(server, site, uri);
	}
    }

    /**
     * Send the changed ACL properties of the URI to the server.
     */
    protected boolean setUriProperty(Hashtable ht) {
	// On any nonzero status an error is shown and false is returned; 456 is not treated as a
	// warning here. Status 402 also reloads the realm list: the page is disabled if that fails,
	// and otherwise the settings section's choices are replaced. On success the sent changes are
	// merged into protoData's table, and the new timestamp is kept for the next write.
	Assert.notFalse((ht != null), 
		"AclPropertyPanel:setUriProperty():null argument");
	Assert.notFalse((protoData != null), 
		"AclPropertyPanel:setUriProperty():null protoData");

	AdmProtocolData data = new AdmProtocolData(
				getAclPropertiesMethod(SET), server, site);
	data.setData(ht);
	data.setTimestamp(protoData.getTimestamp());
	data.setFilename(protoData.getFilename());
	data.setUriResource(uri);

	AdmProtocolData newProtoData;
	newProtoData = dispatcher.dispatch(null, identity, data, true);

	if (newProtoData != null && newProtoData.getStatusCode() != 0) {
	    dispatcher.showMessage(UiProperties.ERRORMESSAGE, 
				    newProtoData.getStatusMessage());
	    if (newProtoData.getStatusCode() == 402) {
		if (!initRealms(server, site)) {
		    enablePage(false);
		    if (createMenu != null)
			createMenu.setEnabled(true);
		} else 
		    settingSection.replaceRealms(realms);
	    }
	    newProtoData = null;
	}
	if (newProtoData != null) {
	    // put back all the changes 
	    Util.mergeHashtables(protoData.getData(), ht);
	    protoData.setTimestamp(newProtoData.getTimestamp());
	    recordTimestamp(newProtoData.getTimestamp());
	    Util.showStatus(this, msgCatalog.getMessage("Save success!"));
	}

	if (newProtoData == null) 
	    return false;
	return true;
    }
    //--------------------------------------------------------------------
    //	Derived class can set the method to send to the server.
    //	Use different binary protocol messages. 
    //--------------------------------------------------------------------
    protected abstract AclPermissions getAclPermissionsSection(Font lableFont);
    /**
     * The calls here pass 0 for reads and SET for the properties write; getRealmsMethod receives
     * only 0.
     */
    protected abstract String getRealmsMethod(int method);
    protected abstract String getAclPropertiesMethod(int method);
    protected abstract String getClearAclMethod();
}
