/*
 * Builds a dialog with two editable string lists, one for administrator user names and one for
 * administrator group names, each placed beside its label above a shared message line. initValues
 * clears both lists and loads them from the vectors stored under AclProperties.ADMINUSERSTABLE and
 * ADMINGROUPSTABLE; getValues converts the current lists back into the same two keys. Each list
 * reports edits through listChanged, which records in changeRecords which key changed. Both lists
 * post to one MessageKeeper, so messages from either list appear in the same label.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.DialogProperty;
import com.sun.ispadmin.gui.util.Box;
import com.sun.ispadmin.gui.util.DialogClient;
import com.sun.ispadmin.gui.util.Orientation;
import com.sun.ispadmin.gui.util.WorkDialog;
import com.sun.sws.util.gui.MessageKeeper;
import com.sun.sws.util.gui.MessageLabel;
import com.sun.sws.util.gui.SwsInsetPanel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * This class implement the Advanced setting for ACL configuration 
 * Setup ACL names and admin user list, admin group list
 */
class AclAdvancedSettingDialog extends WorkDialog 
                implements DialogProperty, ListChangeListener {

    private ResourceBundle aclResource, realmResource;

    /**
     * Keys are ADMINUSERSTABLE or ADMINGROUPSTABLE, and each value is an empty string; only the
     * presence of a key records that its list changed.
     */
    private Hashtable changeRecords = new Hashtable();

    private ListMaintainer userList, groupList;

    private MessageLabel messageLabel;
    
    public AclAdvancedSettingDialog(Frame          frame,
			       DialogClient   client,
			       String         title,
			       Font           labelFont,
			       SwsLocale      swsLocale)
    {

	super(frame, client, title, true);
    	
	aclResource = swsLocale.getAclProperties().getAclResource();
	realmResource = swsLocale.getRealmProperties().getRealmResource();

	char[] separators = { '|' };
	
	// A single keeper observed by the one message label; both ListMaintainers are given this
	// keeper.
	MessageKeeper keeper = new MessageKeeper();
	messageLabel = new MessageLabel("", Label.LEFT);
	keeper.addObserver(messageLabel);

	Panel boxPanel = new Panel();

	SwsInsetPanel listPanel = new SwsInsetPanel(new Insets(1, 5, 1, 5));

	String itemName = realmResource.getString("user name");

	userList = new ListMaintainer(listPanel, itemName, separators, keeper, swsLocale);
	userList.setListChangeListener(this);
	Label labelUser = new Label(aclResource.getString("label.acl admin users"), Label.LEFT);
	labelUser.setFont(labelFont);

	Box box = new Box(listPanel, labelUser, Orientation.LEFT);
	boxPanel.add(box);

	// A new panel for the group list; reassigning the variable leaves the first Box holding the
	// user list's panel.
	listPanel = new SwsInsetPanel(new Insets(1, 5, 1, 5));

	itemName = realmResource.getString("group name");

	groupList = new ListMaintainer(listPanel, itemName, separators, keeper, swsLocale);
	groupList.setListChangeListener(this);
	Label labelGroup = new Label(aclResource.getString("label.acl admin groups"), Label.LEFT);

	labelGroup.setFont(labelFont);

	Box box1 = new Box(listPanel, labelGroup, Orientation.LEFT);
	boxPanel.add(box1);

	Panel mainPanel = new Panel();
	mainPanel.setLayout(new BorderLayout(0, 3));

	mainPanel.add("Center", boxPanel);
	mainPanel.add("South", messageLabel);
	setWorkPanel(mainPanel);

    }

    public void setUsers(Vector users) {
        userList.setListItems(users);
    }

    public String[] getUsers() {
        return userList.getListItems();
    }

    public void setGroups(Vector groups) {
        groupList.setListItems(groups);
    }

    public String[] getGroups() {
        return groupList.getListItems();
    }
    
    /**
     * Because clear runs first, a null data leaves both lists empty, and a missing key loads an
     * empty list instead of keeping earlier entries.
     */
    public void initValues(Hashtable data) {

        clear();

        if (data == null) {
            return;
        }

	Vector v_users = (Vector)data.get(AclProperties.ADMINUSERSTABLE);
	
	if (v_users == null) {
	    v_users = new Vector();
	}

        setUsers(AdmProtocolData.vstringToVector(v_users));

	Vector v_groups = (Vector)data.get(AclProperties.ADMINGROUPSTABLE);

	if (v_groups == null) {
            v_groups = new Vector();
	}

        setGroups(AdmProtocolData.vstringToVector(v_groups));
    }

    /**
     * changeRecords is replaced only after both lists are cleared, so any change recorded while
     * clearing is discarded and a fresh load starts with no recorded changes.
     */
    public void clear() {
        userList.clear();
        groupList.clear();
        changeRecords = new Hashtable();
    }

    /**
     * Reverses initValues: both keys are always put, each mapped to that list's items converted
     * with stringsToVStrings.
     */
    public Hashtable getValues(){
	
        Hashtable data = new Hashtable();
	String[] users = getUsers();
	Vector vstring = AdmProtocolData.stringsToVStrings(users);

	data.put(AclProperties.ADMINUSERSTABLE, (Object)vstring);

	String[] groups = getGroups();
	vstring = AdmProtocolData.stringsToVStrings(groups);

	data.put(AclProperties.ADMINGROUPSTABLE, (Object)vstring);

        return (Hashtable)data;
    }

    /**
     * Returns the live table rather than a copy; a later clear swaps in a new table.
     */
    public Hashtable getChangeRecords() {

        return changeRecords;

    }

    /**
     * Events from any source other than the two lists are ignored.
     */
    public void listChanged(EventObject e) {

        Object source = e.getSource();

        if (source == userList) {
            changeRecords.put(AclProperties.ADMINUSERSTABLE, "");
	} else if (source == groupList) {
            changeRecords.put(AclProperties.ADMINGROUPSTABLE, "");
	}

    }

}
