/*
 * Edits two name lists, admin users and admin groups, each kept by its own ListMaintainer.
 * initValues clears both lists and loads them from the hashtable entries under ADMINUSERSTABLE and
 * ADMINGROUPSTABLE, converting with AdmProtocolData.vstringToVector; getValues converts them back
 * with stringsToVStrings under the same keys. The dialog listens to both lists and marks in
 * changeRecords each table that has been edited since the last clear, and a caller reads that
 * table through getChangeRecords. Both maintainers share one MessageKeeper, so their messages all
 * appear in the single label at the bottom of the dialog.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.DialogProperty;
import com.sun.sws.util.gjt.Box;
import com.sun.sws.util.gjt.DialogClient;
import com.sun.sws.util.gjt.Orientation;
import com.sun.sws.util.gjt.WorkDialog;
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

class AclAdvancedSettingDialog
		extends WorkDialog
		implements DialogProperty, ListChangeListener
{
    private ResourceBundle aclResource = AclProperties.aclResource;

    /**
     * Keys are the table names of lists changed since the last clear; the values are empty
     * strings, so only the presence of a key matters.
     */
    private Hashtable changeRecords = new Hashtable();

    // member --
    private MessageLabel messageLabel;
    private ListMaintainer userList, groupList;


  public AclAdvancedSettingDialog(Frame frame, DialogClient client, String title, Font font)
    {
	super(frame, client, title, true);

        // One shared array passed to both ListMaintainers.
        char[] ignorechars = {'|'};

	/********************************************************************
	  Message Handling --
	********************************************************************/
	MessageKeeper msgKeeper = new MessageKeeper();
	// The label observes the keeper, so any message posted through msgKeeper by either list
	// appears in this label.
	this.messageLabel = new MessageLabel("", Label.LEFT);
	msgKeeper.addObserver(this.messageLabel);


	/********************************************************************
	  Scrolling List Panel & Attachments --
	********************************************************************/
	Container listgrp = new Panel();

	// user name
	SwsInsetPanel inspnl = new SwsInsetPanel(new Insets(1, 5, 1, 5));
	// The realm bundle's name serves as the maintainer's own label, while a second label from the
	// ACL bundle, in the caller's font, is boxed to the left of the panel.
	String label = RealmProperties.realmResource.getString("user name");
	this.userList = new ListMaintainer(inspnl, label, ignorechars, msgKeeper);
	userList.setListChangeListener(this);

        label = aclResource.getString("label.acl admin users");
        Label l = new Label(label, Label.LEFT);
        l.setFont(font);
	listgrp.add(new Box(inspnl, l, Orientation.LEFT));
        

	// group name
	inspnl = new SwsInsetPanel(new Insets(1, 5, 1, 5));
	label = RealmProperties.realmResource.getString("group name");
	this.groupList = new ListMaintainer(inspnl, label, ignorechars, msgKeeper);
	groupList.setListChangeListener(this);

        label = aclResource.getString("label.acl admin groups");
        l = new Label(label, Label.LEFT);
        l.setFont(font);
	listgrp.add(new Box(inspnl, l, Orientation.LEFT));
        

	/********************************************************************
	  Set up the work area --
	********************************************************************/
	Panel workPanel = new Panel();

	// Lists take the center and the message label sits below them, with a vertical gap of 3
	// pixels.
	workPanel.setLayout(new BorderLayout(0, 3));
	workPanel.add("Center", listgrp);
	workPanel.add("South", this.messageLabel);

	this.setWorkPanel(workPanel);
    };


    public void setUsers(Vector users)
    {
	this.userList.setListItems(users);
    };


    public String[] getUsers()
    {
	return this.userList.getListItems();
    };



    public void setGroups(Vector groups)
    {
	this.groupList.setListItems(groups);
    };


    public String[] getGroups()
    {
	return this.groupList.getListItems();
    };



    public void initValues(Hashtable values)
    {
	// Clearing first means a null argument leaves both lists empty and the change records reset; a
	// missing entry is loaded as an empty list.
	clear();
	if (values == null)
	    return;

	Vector users = (Vector)values.get(AclProperties.ADMINUSERSTABLE);
	if (users == null)
	    users = new Vector();
	setUsers(AdmProtocolData.vstringToVector(users));

	Vector groups = (Vector)values.get(AclProperties.ADMINGROUPSTABLE);
	if (groups == null)
	    groups = new Vector();
	setGroups(AdmProtocolData.vstringToVector(groups));
    };


    public void clear()
    {
	this.userList.clear();
	this.groupList.clear();
	// A new table is created rather than emptied, so a table returned earlier by getChangeRecords
	// keeps its old entries.
	this.changeRecords = new Hashtable();
    };



    public Hashtable getValues()
    {
	// Both keys are always present, whether or not the lists were changed.
	Hashtable values = new Hashtable();

	values.put(AclProperties.ADMINUSERSTABLE,
		    AdmProtocolData.stringsToVStrings(getUsers()));
	values.put(AclProperties.ADMINGROUPSTABLE,
		    AdmProtocolData.stringsToVStrings(getGroups()));

	return values;
    };


    public Hashtable getChangeRecords()
    {
	// Returns the live table, not a copy; later list changes still show up in it.
	return changeRecords;
    };


    // ListChangeListener
    public void listChanged(EventObject event)
    {
	// Compared by identity; events from any other source are ignored.
	Object source = event.getSource();

	if (source == userList)
	    changeRecords.put(AclProperties.ADMINUSERSTABLE, "");

	else if (source == groupList)
	    changeRecords.put(AclProperties.ADMINGROUPSTABLE, "");
    };
}
