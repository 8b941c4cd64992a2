/*
 * Shows a realm's groups in an indexed list and, for a selected group, that group's members,
 * fetching both from the server through a Dispatcher built on the parent applet's monitor.
 * init(server, site, realm) must succeed first: it loads the group table and keeps the reply in
 * protoData. It also enables Add, Delete and Edit only when the parent reports the realm source as
 * HTPASSWDSOURCE. processSelected fetches and shows one group's members. Deletions go through
 * setEntity as change records carrying protoData's timestamp and filename, and a successful save
 * re-runs init. Subclasses supply the protocol method names and help keys through the abstract
 * methods.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.ChangeType;
import com.sun.sws.util.Assert;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.Util;
import com.sun.sws.util.gjt.EtchedBorder;
import com.sun.sws.util.gjt.Orientation;
import com.sun.sws.util.gui.KeySearchListListener;
import com.sun.sws.util.gui.ListIndexPanel;
import com.sun.sws.util.gui.ListIndexProcessor;
import com.sun.sws.util.gui.SwsPropertySectionsPanel;
import com.sun.sws.util.gui.SwsSection;
import com.sun.sws.util.gui.SwsUiUtil;
import com.sun.sws.util.gui.WorkPanel;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Collator;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import sunw.admin.avm.base.TitleMenuBar;

/**
* RealmGroupsPanel consists of a list of groups within a realm and
*   these groups' memberships.
*/
public abstract class RealmGroupsPanel extends
    SwsPropertySectionsPanel
    implements RealmPage, ActionListener, EntityDialogClient, ListIndexProcessor {

    private Collator collator = UiProperties.collator;
    private ResourceBundle uiResource = UiProperties.uiResource;
    private MessageCatalog msgCatalog = UiProperties.msgCatalog;

    private static String _paneltitle =
	RealmProperties.realmResource.getString("label.realm groups");
    private ResourceBundle realmResource = RealmProperties.realmResource;
    private String ADDGROUPFRAME = realmResource.getString("frame.add new group");
    private String EDITGROUPFRAME = realmResource.getString("frame.edit group members");

    // References
    private RealmsPage parent;
    private String identity;
    private String server;
    private String site;
    private String realm;
    private AdmProtocolData protoData;
    private Dispatcher dispatcher;

    // Components
    private Button addButton, delButton, editButton;
    private ListIndexPanel groupList;
    private List memberList;
    private GroupDialog groupDialog;
    private Font labelFont;
    private WorkPanel groupListPanel;
    private boolean editable;

    /**
     * Passed as the action argument to the abstract method-name getters; unlike SET, GET is not
     * final.
     */
    protected int GET = 0;
    protected final int SET = 1;

    /**
     * Builds two sections: the group list with Add, Delete and Edit buttons to its east, then the
     * member list. The Dispatcher is created here, so every later request shares the applet's
     * monitor.
     */
    public RealmGroupsPanel(RealmsPage parent, int columns, int rows) {
	super(_paneltitle, SwsAdminApplet.labelFont, SwsAdminApplet.bgColor,
	    SwsAdminApplet.fgColor, SwsAdminApplet.labelFont,
	    SwsContext.getColorProperty("tableHeaderForeground"),
	    SwsContext.getColorProperty("tableHeaderBackground"),
	    columns, rows, Orientation.FULLEXPAND);
	this.parent = parent;
	SwsAdminApplet applet = parent.getAdminApplet();
	dispatcher = new Dispatcher(applet, applet.getMonitor());

	labelFont = SwsAdminApplet.labelFont;

	// Groups
	SwsSection groupds = new SwsSection(new Insets (0, 0, 10, 0));
	groupds.setLayout(new GridLayout(1, 1));

	// ListIndexPanel
	groupList = new ListIndexPanel(this, null, 3, 10);

	// KeySearchListListener
	KeySearchListListener listener = new KeySearchListListener(
							groupList.getList());
	// One listener is registered for both key and mouse events on the group list's underlying AWT
	// List.
	groupList.getList().addKeyListener(listener);
	groupList.getList().addMouseListener(listener);

	// WorkPanel
	groupListPanel = new WorkPanel(new EtchedBorder(groupList),
    	    Orientation.EAST, 20, 10);

	// Button
	groupListPanel.addButton(
	    addButton = new Button(UiProperties.ADD));
	groupListPanel.addButton(
	    delButton = new Button(UiProperties.DELETE));
	groupListPanel.addButton(
	    editButton = new Button(realmResource.getString("button.edit members")));
	addButton.addActionListener(this);
	delButton.addActionListener(this);
	editButton.addActionListener(this);

	// add to section
	groupds.add(groupListPanel);

	addSection(realmResource.getString("label.groups"), groupds);

	// Members
	SwsSection membersPanel = new SwsSection(new Insets (0, 0, 0, 0));
	membersPanel.setLayout(new GridLayout(1, 1));

	// List
	memberList = new List(20);

	// KeySearchListListener
	KeySearchListListener listener2 = new KeySearchListListener(memberList);
	memberList.addKeyListener(listener2);
	memberList.addMouseListener(listener2);
	membersPanel.add(memberList);

	addSection(realmResource.getString("label.members"), membersPanel);
    }

    public void enablePage(boolean enable) {
	setEnabled(enable);
    }

    public boolean init(String server, String site) {
	return false;
    }

    public boolean init(String server, String site, String realm) {
	// server & site info
	this.server = server;
	this.site  = site;
	this.realm = realm;
	// Without a site, requests target the bare server name; identity is the target that setEntity
	// dispatches to.
	identity = ((server != null) & (site != null))
		 ? SwsAdminApplet.makeServerSiteString(server, site) : server;

	// Groups
	protoData = getRealmGroupsUsers(
	    getRealmGroupsMethod(GET), server, site, realm, null);
	// On failure the page is disabled and protoData stays null, so setEntity's assertion fails
	// until a later init succeeds.
	if (protoData == null) {
	    enablePage(false);
	    return false;
	}
	// The monitor is resumed with PROGPROCESSING only while the reply is unpacked, and suspended
	// again before returning.
	dispatcher.resumeMonitor(SwsAdminApplet.PROGPROCESSING);
	Vector v = (Vector)protoData.getData().get(RealmProperties.REALMGROUPSTABLE);
	if (v == null)
	    v = new Vector();
	initValues(AdmProtocolData.vstringToVector(v));
	// Only an htpasswd-sourced realm (code 0) is editable; any other source leaves all three
	// buttons disabled and the lists read-only.
	editable = (parent.getRealmSource(realm) == RealmProperties.HTPASSWDSOURCE);
	addButton.setEnabled(editable);
	delButton.setEnabled(editable);
	editButton.setEnabled(editable);
	enablePage(true);
	dispatcher.suspendMonitor();
	return true;
    }

    public void clear() {
	initValues(new Vector());
    }


    public void cleanup() {
	if (groupDialog != null) {
	    groupDialog.dispose();
    	    groupDialog = null;
	}
	if (dispatcher != null)
	    dispatcher.cleanup();
    }

    /**
     * Clears the members first, because they belong to a group whose entry is being replaced; a
     * null vector fails the assertion.
     */
    public void initValues(Vector values) {
	Assert.notFalse(values != null,
	    "RealmGroups:initValues():null argument");

	Assert.notFalse(groupList != null,
	    "RealmGroups:initValues():null List");

	memberList.removeAll();

	// Group names are the key
	groupList.replaceListItems(values);
    }

    /**
     * Returns the displayed group names under REALMGROUPSTABLE, converted by stringsToVStrings,
     * the reverse of the vstringToVector step in init.
     */
    public Hashtable getValues() {
	Assert.notFalse(groupList != null,
	    "RealmGroups:initValues():null List");

	Hashtable h = new Hashtable();
	h.put(RealmProperties.REALMGROUPSTABLE,
		AdmProtocolData.stringsToVStrings(groupList.getItems()));
	return h;
    }

    /**
    * Get the groups, group members or users of a realm
    * @param method protocol method
    * @param server server name
    * @param site site name
    * @param realm realm name
    * @param group group name, or null
    * @return the reply, or null if the request failed
    */
    public AdmProtocolData getRealmGroupsUsers(String method, String server,
	String site, String realm, String group) {
	// The group name is set even when null, which the callers use for whole-realm group or user
	// queries. Status code 0 means success; a nonzero code shows the server's message and yields
	// null, while a null reply is returned without any message.
	AdmProtocolData data = new AdmProtocolData(method, server, site);
	data.setRealmName(realm);
	data.setRealmGroupName(group);
	String sserver = server;
	if (server != null && site != null)
	    sserver = SwsAdminApplet.makeServerSiteString(server, site);
	AdmProtocolData reply = dispatcher.dispatch(null, sserver, data);
	if (reply == null || reply.getStatusCode() == 0)
	    return reply;
	dispatcher.showMessage(UiProperties.ERRORMESSAGE, reply.getStatusMessage());
	return null;
    }

    /**
     * Leaving is always allowed, because changes are sent at once rather than held in the panel.
     */
    public boolean checkOnLeave() {
	return true;
    }

    public void setHelpURL(SwsAdminApplet applet) {
	applet.setHelpURL(AdminHelp.getHelpURL(applet, getHelpKey()));
    }

    public void setCreateMenu(TitleMenuBar menu) {
	menu.setCreateMenu(null);
    }

    public void setViewMenu(TitleMenuBar menu) {
	menu.setViewMenu(null);
    }

    /**
    * Set the menu bar for this panel
    */
    public void setSelectedMenu(TitleMenuBar menu) {
	menu.setSelectedMenu(null);
    }

    public SwsAdminApplet getAdminApplet() {
	return parent.getAdminApplet();
    }

    /**
    * Set entity associated with panel
    *
    * @param values entity values
    * @return true for success, false otherwise
    */
    public boolean setEntity(Object values) {
	// Preconditions: a non-null Hashtable, and a prior successful init so that protoData exists.
	Assert.notFalse(values != null,
	    "RealmGroupsPanel:setEntity():null argument");
	Assert.notFalse(values instanceof Hashtable,
	    "RealmGroupsPanel:setEntity():incompatible argument");
	Assert.notFalse(protoData != null,
	    "RealmGroupsPanel:setEntity():null protoData");

	AdmProtocolData data = new AdmProtocolData(
		getRealmGroupsMethod(SET), server, site);
	data.setRealmName(realm);
	data.setData((Hashtable)values);
	// Echoes the timestamp and filename from the last fetch; since init runs again after each
	// successful save, the next save sends the refreshed pair.
	data.setTimestamp(protoData.getTimestamp());
	data.setFilename(protoData.getFilename());
	AdmProtocolData reply = dispatcher.dispatch(null, identity, data, true);
	// A nonzero status is shown and then treated like a failed dispatch, so the method returns
	// false and init is not repeated.
	if (reply != null && reply.getStatusCode() != 0) {
	    dispatcher.showMessage(UiProperties.ERRORMESSAGE, reply.getStatusMessage());
	    reply = null;
	}
	if (reply != null) {
	    Util.showStatus(this,
		msgCatalog.getMessage("Save success!"));
	    // Re-init the displayed values from the server to get
	    // the latest file and time stamp.
	    init(server, site, realm);
	}

	return (reply == null) ? false : true;
    }

    /**
     * On success the members of the given group replace the member list, and Edit is re-enabled
     * only for editable realms. On failure the list is emptied and Edit disabled, so members of
     * the previous group are never shown against the new one.
     */
    public void processSelected(String group) {
	// Retrieve the list of group members
	AdmProtocolData reply = getRealmGroupsUsers(
	    getRealmGroupMembersMethod(GET), server, site, realm, group);

	// The monitor is resumed only after the request returns, around the list update.
	dispatcher.resumeMonitor(SwsAdminApplet.PROGPROCESSING);
	if (reply != null) {
	    Vector v = (Vector)reply.getData().get(RealmProperties.REALMGROUPMEMBERSTABLE);
	    if (v == null)
		v = new Vector();
	    // display the list of group members
	    SwsUiUtil.replaceListItems(AdmProtocolData.vstringToVector(v), memberList);
	    if (editable)
		editButton.setEnabled(true);
        }
	else {
	    SwsUiUtil.replaceListItems(new Vector(), memberList);
	    editButton.setEnabled(false);
	}
	dispatcher.suspendMonitor();
    }

    public boolean okDeselect(String deselectedItem) {
	return true;
    }

    public boolean processDeleteSelected(String selectedItem) {
        return false;
    }

    /**
    * Process actions from GUI buttons
    * @param evt Action event
    */
    public void actionPerformed(ActionEvent evt) {
	// The selection is read before branching, but Add ignores it. Delete sends a one-element
	// DELETE change record: selecting "staff" yields {REALMGROUPSTABLE: [changeRecord(DELETE,
	// ["staff"])]}. With no selection, Delete and Edit only show a status message.
	Util.showStatus(this, "");
	Util.setBusy(this, true);
	Object obj = evt.getSource();
	String group = groupList.getSelectedItem();
	if (obj == addButton)
	    addEditGroup (null, true);
	else if (obj == delButton) {
	    if (group == null)
		Util.showStatus(this,
			msgCatalog.getMessage("No group selected !"));
	    else {
		Vector v = new Vector();
		v.addElement(group);
		Vector cv = new Vector();
		cv.addElement(AdmProtocolData.makeChangeRecord(
		ChangeType.DELETE, v));
		Hashtable h = new Hashtable();
		h.put(RealmProperties.REALMGROUPSTABLE, cv);
		setEntity(h);
	    }
	}
	else if (obj == editButton) {
	    if (group == null) {
		Util.showStatus(this, msgCatalog.getMessage("No group selected !"));
	    }
	    else
		addEditGroup (group, false);
	}
	Util.setBusy(this, false);
    }

    // The dialog for adding a group or editing a group's members
    private void addEditGroup (String groupName, boolean er) {
	// Collects the values handed to the dialog: the optional group name, all realm users and the
	// currently shown members.
	Hashtable h = new Hashtable();
	// The dialog is built once and reused until it is dismissed or cancelled, and its constructor
	// title is fixed then. That is why both branches below call setTitle again.
	if (groupDialog == null) {
	    String title = (er) ? ADDGROUPFRAME : EDITGROUPFRAME;

	    groupDialog = new GroupDialog(Util.getFrame(this), this, title,
		labelFont, RealmProperties.REALMGROUPSTABLE, getDialogHelpKey());
	}
	if (er == true)
	    groupDialog.setTitle(ADDGROUPFRAME);
	else {
	    Assert.notFalse(groupName != null,
		"RealmGroups:EditGroup:null group");
	    // Only edit mode puts GROUP; in add mode the key is absent.
	    h.put(RealmProperties.GROUP, groupName);
	    groupDialog.setTitle(EDITGROUPFRAME);
	}
	// Get the list of users
	AdmProtocolData reply = getRealmGroupsUsers(
	    getRealmUsersMethod(GET), server, site, realm, null);
	// If the user list cannot be fetched the dialog is not shown, but a newly created dialog stays
	// referenced for reuse.
	if (reply == null)
	    return;

	Vector v = (Vector)reply.getData().get(RealmProperties.REALMUSERSTABLE);
	if (v == null)
	    v = new Vector();
	h.put(RealmProperties.REALMUSERSTABLE, AdmProtocolData.vstringToVector(v));
	// add the currently displayed group members
	h.put(RealmProperties.REALMGROUPMEMBERSTABLE, Util.toVector(memberList.getItems()));
	groupDialog.initValues(h);
	groupDialog.setVisible(true);
    }

    /**
    * Dialog was dismissed; release dialog reference
    *
    * @param dialog the dismissed dialog
    */
    public void dialogDismissed(Dialog dialog) {
	// Dropping the reference makes the next addEditGroup build a fresh dialog.
	if (dialog instanceof GroupDialog)
    	    groupDialog = null;
    }

    /**
    * Dialog was cancelled; release dialog reference
    *
    * @param dialog the cancelled dialog
    */
    public void dialogCancelled(Dialog dialog) {
	if (dialog instanceof GroupDialog)
    	    groupDialog = null;
    }

    // Used for validating the value of a widget.
    public boolean isDuplicate(Object arg) {
	// A linear scan comparing with the UI collator, so matching follows its locale rules rather
	// than exact String equality. The argument must be a String, or the cast throws.
	String[] group = groupList.getItems();
	int i;

	for (i = 0; i < group.length; i++) {
	    if (collator.equals((String)arg, group[i]) == true)
		return true;
	}
	return false;
    } // end isDuplicate()

    // these methods should be overridden by subclass
    protected abstract String getRealmGroupsMethod(int action);
    /**
     * Each abstract method receives GET or SET and returns the protocol method name for the
     * request; only the groups method is ever asked for SET.
     */
    protected abstract String getRealmGroupMembersMethod(int action);
    protected abstract String getRealmUsersMethod(int action);
    protected abstract String getHelpKey();
    protected abstract String getDialogHelpKey();
}
