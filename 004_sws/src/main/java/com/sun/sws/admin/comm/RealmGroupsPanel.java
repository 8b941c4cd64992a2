/*
 * Shows the groups of one realm in a list and, for a chosen group, its members, and lets the user
 * add, delete or edit groups through the server's admin protocol. init loads the group list with a
 * GET method picked by the subclass. processSelected loads the members of one group. The button
 * listener turns Add, Delete and Edit into either a GroupDialog or a change record sent by
 * setEntity. setEntity reuses the protoData kept from the last successful init, and after a good
 * save it calls init again to reload. Buttons are enabled only when the realm's source equals the
 * htpasswd source.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.ChangeType;
import com.sun.sws.util.Assert;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.SwsContext;
import com.sun.sws.util.Util;
import com.sun.ispadmin.gui.util.EtchedBorder;
import com.sun.ispadmin.gui.util.Orientation;
import com.sun.sws.util.gui.KeySearchListListener;
import com.sun.sws.util.gui.ListIndexPanel;
import com.sun.sws.util.gui.ListIndexProcessor;
import com.sun.sws.util.gui.SwsPropertySectionsPanel;
import com.sun.sws.util.gui.SwsSection;
import com.sun.sws.util.gui.SwsUiUtil;
import com.sun.sws.util.gui.WorkPanel;

import java.awt.Button;
import java.awt.Container;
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
 * RealmGroupsPanel class.
 *
 */
public abstract class RealmGroupsPanel extends SwsPropertySectionsPanel
				   implements RealmPage, EntityDialogClient,
				   	      ListIndexProcessor {
    /** Identity of this page */
    protected String identity	= "";
    /**
     * Target of every request, set by init; setEntity and processSelected reuse these, so init
     * must run first.
     */
    protected String server	= "";
    protected String site	= "";
    protected String realm	= "";
    /**
     * Response of the last successful groups GET; setEntity copies its timestamp and filename into
     * each SET request.
     */
    private AdmProtocolData protoData;
    protected Dispatcher	dispatcher;

    /** Members */
    private RealmsPage parent;

    protected Button addButton;
    protected Button delButton;
    protected Button editButton;
    /**
     * Holds the group names and reports selection back to this panel, which is passed to it as the
     * ListIndexProcessor.
     */
    protected ListIndexPanel groupList;
    private List memberList;
    private GroupDialog groupDialog;


    private Font		labelFont;
    private WorkPanel groupListPanel;

    /**
     * True only when the realm source is the htpasswd source; processSelected re-enables Edit only
     * if this is set.
     */
    private boolean editable;
    /**
     * Name to reselect when the list is refilled; set when a group is selected and after a save,
     * from setEntity's arg.
     */
    private String selectedGroup;

    /** Server's methods */
    protected int GET = 0;
    protected final int SET = 1;

    protected SwsLocale        swsLocale;
    protected Collator         collator;
    private MessageCatalog msgCatalog;
    private UiProperties   uiProperties;
    private RealmProperties realmProperties;
    private ResourceBundle uiResource;
    private ResourceBundle realmResource;

    private String ADDGROUPFRAME;
    private String EDITGROUPFRAME;

    /**
     * Constructor
     */
    public RealmGroupsPanel(RealmsPage parent, int labelX, int labelY) {
	// Fields are not yet set during the super call, so the title and locale come straight from the
	// parent.
	super(parent.getSwsLocale().getRealmProperties().REALMGROUPS,
	      SwsContext.getFontProperty("labelFont"),
	      SwsContext.getColorProperty("titleForeground"),
	      SwsContext.getColorProperty("titleBackground"),
	      SwsContext.getFontProperty("labelFont"),
	      SwsContext.getColorProperty("tableHeaderForeground"),
	      SwsContext.getColorProperty("tableHeaderBackground"),
	      labelX, labelY, Orientation.FULLEXPAND);

	this.parent = parent;
        swsLocale = parent.getSwsLocale();
        // Must run before the buttons and sections below, which read uiProperties and
        // realmResource that it fills in.
        initLocaleSpecifics();

	SwsAdminApplet adminApplet = parent.getAdminApplet();
	// The panel has its own Dispatcher on the applet's monitor; cleanup releases it.
	dispatcher = new Dispatcher(adminApplet,
				    swsLocale,
				    adminApplet.getMonitor());

	labelFont = SwsContext.getFontProperty("labelFont");

	/* Groups Panel */
	SwsSection groupsSection = new SwsSection(new Insets(0,0,10,0));
	groupsSection.setLayout(new GridLayout(1, 1));
	// Passing this makes the panel the list's processor, so selection reaches processSelected,
	// okDeselect and processDeleteSelected.
	groupList 	= new ListIndexPanel(this, (java.awt.Component)null, 3, 10);
	KeySearchListListener groupListener = new KeySearchListListener(groupList.getList());
	groupList.getList().addKeyListener(groupListener);
	groupList.getList().addMouseListener(groupListener);

	groupListPanel  = new WorkPanel(new EtchedBorder(groupList),
					Orientation.EAST, 20, 10);
	
	groupListPanel.addButton(addButton = new Button (uiProperties.ADD));
	groupListPanel.addButton(delButton = new Button (uiProperties.ADELETE));
	groupListPanel.addButton(editButton = new Button (realmResource.getString("button.edit members")));

	// Each button gets its own listener instance, but all of them branch on the event source, so
	// one listener class serves all three.
	addButton.addActionListener(new RealmGroupsButtonListener(this));
	delButton.addActionListener(new RealmGroupsButtonListener(this));
	editButton.addActionListener(new RealmGroupsButtonListener(this));

	groupsSection.add(groupListPanel);
	addSection(realmResource.getString("label.groups"), groupsSection);

	/* Members Panel */
	SwsSection membersSection = new SwsSection(new Insets(0,0,0,0));
	membersSection.setLayout(new GridLayout(1, 1));
	memberList = new List(20);
	KeySearchListListener memberListener = new KeySearchListListener(memberList);
	memberList.addKeyListener(memberListener);
	memberList.addMouseListener(memberListener);

	membersSection.add(memberList);
	addSection(realmResource.getString("label.members"), membersSection);
    }

    /** Button listener */

    class RealmGroupsButtonListener implements ActionListener {
        Container parent = null;

        public RealmGroupsButtonListener(Container parent) {
            super();
            this.parent = parent;
        }

        /**
         * Clears the status line and marks the panel busy for the action, then clears busy once
         * the chosen branch returns.
         */
        public void actionPerformed(ActionEvent ae) {
            Util.showStatus(parent, "");
            Util.setBusy(parent, true);
            Object obj = ae.getSource();
            String selected = groupList.getSelectedItem();

            if (obj == addButton) {	// create new group
		addEditGroup((String)null, true);
            } else if (obj == delButton) {
		if (selected == null) {
		    Util.showStatus(parent, msgCatalog.getMessage("No group selected !"));
		} else {
		    // Builds one DELETE change record for the selected group, e.g. "staff" gives a single
		    // record holding ["staff"], under the groups table key.
		    Vector changes = new Vector();
		    Vector groups = new Vector();
		    groups.addElement(selected);
		    changes.addElement(AdmProtocolData.makeChangeRecord(ChangeType.DELETE, groups));
		    Hashtable entity = new Hashtable();
		    entity.put(RealmProperties.REALMGROUPSTABLE, changes);
		    // A null arg means selectedGroup is cleared after a successful delete, so the reloaded
		    // list selects nothing.
		    setEntity(entity, null);
		}
		
            } else if (obj == editButton) {
		if (selected == null) {
		    Util.showStatus(parent, msgCatalog.getMessage("No group selected !"));
		} else {
		    addEditGroup(selected, false);
		}
	    }
	    Util.setBusy(parent, false);
	}
    }

    /**
     * enablePage
     */
    public void enablePage(boolean en) {
	setEnabled(en);
    }

    /**
     * Initialize with given server and site values.
     */
    public boolean init(String server, String site) {
	// Only the realm form of init loads data; this two-argument form always reports failure.
	return false;
    }

    /**
     * Initialize with given server site, and existing realm.
     */
    public boolean init(String server, String site, String realm) {

	this.server 	= server;
	this.site	= site;
	this.realm	= realm;


	// With both server and site the identity is the combined server/site string; otherwise the
	// server alone is used.
	if (server != null & site != null) {
	    identity = SwsAdminApplet.makeServerSiteString(server, site);
	} else {
	    identity = server;
	}

	protoData =
	    getRealmGroupsUsers(getRealmGroupsMethod(GET),
				server, site, realm, null);

	// A null response disables the whole page and returns false; a missing groups table is treated
	// as an empty list.
	if (protoData != null) {
	    dispatcher.resumeMonitor(uiProperties.PROGPROCESSING);
	    Vector vec = (Vector) protoData.getData().get(RealmProperties.REALMGROUPSTABLE);	
	    if (vec == null) {
		vec = new Vector();
	    }
	    initValues(AdmProtocolData.vstringToVector (vec));

	    // Compares the parent's source code for this realm with HTPASSWDSOURCE (0); other sources
	    // leave all three buttons disabled.
	    editable = (parent.getRealmSource(realm) == realmProperties.HTPASSWDSOURCE);
	    addButton.setEnabled(editable);
	    delButton.setEnabled(editable);
	    editButton.setEnabled(editable);

	    enablePage(true);
	    dispatcher.suspendMonitor();
	    return true;
	}

	enablePage(false);
	return false;

    }

    /**
     * clear.
     */
    public void clear() {
	// Empties both lists, since initValues also clears the member list.
	initValues(new Vector());
    }

    /**
     * Dispose of the group dialog and release the dispatcher.
     *
     */
    public void cleanup() {
	if (groupDialog != null) {
	    groupDialog.dispose();
	    groupDialog = null;
	}
	if (dispatcher != null) {
	    dispatcher.cleanup();
	}
    }

    /**
     * initValues.
     */
    public void initValues(final Vector groups) {
	// Member list is cleared before refilling, so members never remain from a group that may have
	// vanished.
	Assert.notFalse(groups != null,
			"RealmGroups:initValues():null argument");
	Assert.notFalse(groupList != null,
			"RealmGroups:initValues():null List");
	// Clear members list
	memberList.removeAll();
	
	groupList.replaceListItems(groups, selectedGroup, collator);
    }


    /**
     * getValues.
     */
    public Hashtable getValues() {
	Assert.notFalse(groupList != null,
			"RealmGroups:initValues():null List");
	Hashtable values = new Hashtable();
	// Returns the current group names in protocol form under the groups table key.
	values.put(RealmProperties.REALMGROUPSTABLE,
		   AdmProtocolData.stringsToVStrings(groupList.getItems()));
	return values;
    }

    /**
     * getRealmGroupsUsers.
     */
    public AdmProtocolData getRealmGroupsUsers(String method, String server,
					       String site, String realm,
					       String group) {
	// Let the parent do the job
	return parent.getRealmGroupsUsers(method, server, site, realm, group);
    }

    /**
     * checkOnLeave.
     */
    public boolean checkOnLeave() {
	// No unsaved state is kept here, so leaving is always allowed.
	return true;
    }

    /**
     * setHelpURL
     */
    public void setHelpURL(SwsAdminApplet adminApplet) {
        adminApplet.setHelpURL(getHelpKey());
    }

    /**
     * Get its associate menu initialized with this page menu
     * items. After the menubar is gotten, the menu items
     * are enabled/disabled based on the state of the page.
     */
    public abstract void setMenuBar(TitleMenuBar menuBar);

    protected abstract String getHelpKey();
    protected abstract String getDialogHelpKey();

    /**
     * getAdminApplet
     */
    public SwsAdminApplet getAdminApplet() {
        return parent.getAdminApplet();
    }

    /**
     * getSwsLocale
     */
    public SwsLocale getSwsLocale() {
        return swsLocale;
    }

    /**
     * setEntity
     */
    public boolean setEntity(Object entity, Object arg) {
	// Requires a Hashtable of changes and a prior successful init, because the request takes its
	// timestamp and filename from protoData.
	Assert.notFalse(entity != null,
			"RealmGroupsPanel:setEntity():null argument");
	Assert.notFalse(entity instanceof Hashtable,
			"RealmGroupsPanel:setEntity():incompatible argument");
	Assert.notFalse(protoData != null,
			"RealmGroupsPanel:setEntity():null protoData");

	final AdmProtocolData request = new AdmProtocolData(getRealmGroupsMethod(SET), server, site);
	request.setRealmName(realm);
	request.setData((Hashtable)entity);

        request.setTimestamp(protoData.getTimestamp());
        request.setFilename(protoData.getFilename());

	AdmProtocolData response =
	    dispatcher.dispatch(null, identity, request, true);

	// A response with a nonzero status shows the server's message and counts as failure; a null
	// response fails with no message here.
	if ((response != null) && 
	    (response.getStatusCode() != 0)) {

	    dispatcher.showMessage(uiProperties.ERRORMESSAGE,
				   response.getStatusMessage());
	    response = null;
	}

	// On success, the arg becomes the group to reselect and init refetches the groups from the
	// server.
	if (response != null) {
	    Util.showStatus(this, msgCatalog.getMessage("Save success!"));
	    selectedGroup = (String)arg;
	    init(server, site, realm);
	}

	if (response == null) {
	    return false;
	}

	return true;
    }

    /**
     * processSelected
     */
    public void processSelected(String name) {
	// Fetches the members of the named group; a failed fetch empties the member list and disables
	// Edit even on an editable realm.
	AdmProtocolData response =
	    getRealmGroupsUsers(getRealmGroupMembersMethod(GET),
				server, site, realm, name);
	dispatcher.resumeMonitor(uiProperties.PROGPROCESSING);
	if (response != null) {
	    Vector members = (Vector) response.getData().get(RealmProperties.REALMGROUPMEMBERSTABLE);	
	    if (members == null) {
		members = new Vector();
	    }
	    SwsUiUtil.replaceListItems(AdmProtocolData.vstringToVector (members),
					 memberList);
	    if (editable) {
		editButton.setEnabled(true);
	    }
	} else {
	    SwsUiUtil.replaceListItems(new Vector(),
					 memberList);
	    editButton.setEnabled(false);
	}
	dispatcher.suspendMonitor();
	// Stored even on failure, so the next list refill tries to reselect this name.
	selectedGroup = name;
    }

    /**
     * okDeselect
     */
    public boolean okDeselect(String name) {
	return true;
    }

    /**
     * processDeleteSelected
     */
    public boolean processDeleteSelected(String name) {
	// Returns false for every name.
	return false;
    }

    /**
     * Opens the group dialog for a new group (group null, add true) or for editing the members of
     * an existing one. The dialog is created once and reused until dialogDismissed or
     * dialogCancelled clears it, so the title is set again on each call. The realm's full user
     * list is always fetched; if that fails, the method returns without showing the dialog. In
     * edit mode the current member list contents are passed as the group's members.
     */
    private void addEditGroup(String group, boolean add) {

	Hashtable vals = new Hashtable();
	if (groupDialog == null) {
	    String title = (add ? ADDGROUPFRAME : EDITGROUPFRAME);

	    groupDialog = new GroupDialog(Util.getFrame(this),
					  this,
					  title,
					  labelFont,
					  RealmProperties.REALMGROUPSTABLE,
					  getDialogHelpKey());
	}

	if (add) {
	    groupDialog.setTitle(ADDGROUPFRAME);
	} else {
	    Assert.notFalse(group != null,
			    "RealmGroups:EditGroup:null group");
	    vals.put(RealmProperties.GROUP, group);
	    groupDialog.setTitle(EDITGROUPFRAME);
	}

	AdmProtocolData response =
	    getRealmGroupsUsers(getRealmUsersMethod(GET),
				server, site, realm, null);
	if (response == null) {
	    return;
	}

	Vector users = (Vector) response.getData().get(RealmProperties.REALMUSERSTABLE);	
	if (users == null) {
	    users = new Vector();
	}

	vals.put(RealmProperties.REALMUSERSTABLE, 
		 AdmProtocolData.vstringToVector(users));
	if (!add) {
	    vals.put(RealmProperties.REALMGROUPMEMBERSTABLE, 
		     Util.toVector(memberList.getItems()));
	}
	groupDialog.initValues(vals);
	groupDialog.setVisible(true);
	
    }
    /**
     * dialogDismissed
     */
    public void dialogDismissed(Dialog dialog) {
	if (dialog instanceof GroupDialog) {
	    groupDialog = null;
	}
    }


    /**
     * dialogCancelled
     */
    public void dialogCancelled(Dialog dialog) {
	if (dialog instanceof GroupDialog) {
	    groupDialog = null;
	}
    }

    /**
     * isDuplicate
     */
    public boolean isDuplicate(Object object) {

	// Compares with the locale collator rather than String.equals, so the collator's equality
	// rules decide what counts as a duplicate name.
	String[] values = groupList.getItems();

	for (int i=0; i < values.length; i++) {
	    if (collator.equals((String)object, values[i])) {
		return true;
	    }
	}
	return false;
    }

    /** get the realm groups method to use */
    protected abstract String getRealmGroupsMethod(int which);

    /** get the realm group members method to use */
    protected abstract String getRealmGroupMembersMethod(int which);

    /** get the realm users method to use */
    protected abstract String getRealmUsersMethod(int which);

    /** Initialize Locale specifics */
    protected void initLocaleSpecifics() {
        // Caches the locale objects and dialog titles; the constructor calls this before any
        // component that uses them.
        collator           = swsLocale.getCollator();
        msgCatalog         = swsLocale.getMessageCatalog();
        uiProperties       = swsLocale.getUiProperties();
        uiResource         = uiProperties.getUiResource();

	realmProperties	   = swsLocale.getRealmProperties();
	realmResource	   = realmProperties.getRealmResource();

	ADDGROUPFRAME = realmResource.getString("frame.add new group");
	EDITGROUPFRAME = realmResource.getString("frame.edit group members");
    }
}
