/*
 * A modal dialog that edits one admin permission entry. It records who the entry applies to,
 * either everyone or a list of names kept by a ListMaintainer, and the access level chosen from a
 * Choice. initValues clears the controls and then loads a table row through the
 * AdminAclPermissionData model. getValues turns the controls back into an AclPermissionData,
 * shifting the choice index up by one to get the stored permission value. The two radio buttons
 * drive itemStateChanged, which empties and disables the list panel while "all" is selected.
 * checkInput rejects list mode when the list has no names, and shows its message through the
 * shared MessageKeeper.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.AclProperties;
import com.sun.sws.admin.comm.ListMaintainer;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.comm.TableWorkDialog;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.AclMethod;
import com.sun.sws.admin.data.AclPermissionData;
import com.sun.sws.admin.data.AdminAclPermissionData;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.gjt.DialogClient;
import com.sun.sws.util.gjt.EtchedBorder;
import com.sun.sws.util.gjt.Orientation;
import com.sun.sws.util.gui.GBMakeControls;
import com.sun.sws.util.gui.MessageKeeper;
import com.sun.sws.util.gui.MessageLabel;
import com.sun.sws.util.gui.SwsColumnLayout;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.SwsInsetPanel;
import com.sun.sws.util.gui.SwsSectionsPanel;
import com.sun.sws.util.gui.SwsUiUtil;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.Collator;
import java.util.ResourceBundle;
import java.util.Vector;

public class AdminPermissionDialog extends TableWorkDialog 
    implements ItemListener {
    private ResourceBundle aclResource = AclProperties.aclResource;
    private Collator collator = UiProperties.collator;
    private MessageCatalog msgCatalog = UiProperties.msgCatalog;
    /**
     * The raw row handed to initValues, returned unchanged by getOriginValues; it is null when the
     * dialog was opened with no row.
     */
    private Vector originValues;
    private MessageLabel messageLabel;
    /**
     * The message label observes this keeper, so messages set here or by nameList show up in the
     * dialog.
     */
    private MessageKeeper msgKeeper;
    private String[] choices = AclProperties.ADMINPERMISSIONCHOICES;
    private DialogClient owner;
    private Choice getPerm;
    private Checkbox ckAll, ckList;
    private CheckboxGroup ckgroup;
    private ListMaintainer nameList;
    private Panel listp;
    private AdminAclPermissionData dataModel;
    private String entity;

    public AdminPermissionDialog(Frame parentFrame, DialogClient owner,
				 String entity, String title,
				 Font font, AdminAclPermissionData model){
	super(parentFrame, owner, title, true);
	this.owner = owner;
	this.entity = entity;
	dataModel = model;
	SwsSectionsPanel sections =
	    new SwsSectionsPanel(font,
				 SwsAdminApplet.fgColor,
				 SwsAdminApplet.bgColor);

	msgKeeper = new MessageKeeper();
	messageLabel = new MessageLabel("", Label.LEFT);
	msgKeeper.addObserver(messageLabel);

	char[] validChars = {'|'};
	SwsInsetPanel namep = new SwsInsetPanel();
	namep.setLayout(new SwsColumnLayout(Orientation.LEFT));
	ckgroup = new CheckboxGroup();
	ckAll = new Checkbox(aclResource.getString("label.all"), ckgroup, true);
	ckAll.addItemListener(this);
	ckList = new Checkbox(aclResource.getString("label.list"), ckgroup, false);
	ckList.addItemListener(this);
	namep.add(ckAll);
	Container tmp = new Panel();
	tmp.setLayout(new SwsFieldLayout());
	tmp.add("LeftLabelTop", ckList);
	listp = new Panel();
	// nameList builds its controls inside listp, which is why enabling or disabling listp switches
	// the whole list editor at once.
	nameList = new 
	    ListMaintainer(listp, entity, validChars, msgKeeper);
	tmp.add("LabelLeftTop", ckList);
	tmp.add("Field", new EtchedBorder(listp, 2, 3));
	namep.add(tmp);
	sections.addSection(entity, namep);


	SwsInsetPanel permissionp = new SwsInsetPanel();
	GBMakeControls m = new GBMakeControls(permissionp);
	GridBagConstraints constraints = m.getConstraints();
	constraints.fill = GridBagConstraints.NONE;
	constraints.gridy = 0;
	constraints.gridx = 0;
	constraints.gridwidth = 1;
	constraints.anchor = GridBagConstraints.WEST;
	Component l = new Label(aclResource.getString("label.access"),
				Label.LEFT);
	l.setFont(font);
	m.addComponent(l, constraints);
	//getperm
	constraints.gridx = 1;
	constraints.weightx = 1.0d;
	constraints.weighty = 1.0d;
	constraints.anchor = GridBagConstraints.WEST;
	// The choice index is not the stored value: getValues adds one, and initValues subtracts one.
	getPerm = m.makechoice();
	SwsUiUtil.composeChoice(getPerm, choices);

	constraints.weightx = 0.0d;
	constraints.weighty = 0.0d;
	constraints.gridx = 0;
	constraints.gridy += 1;
	// An empty label fills row 1, so the message label on the next row sits apart from the access
	// choice and spans both columns.
	m.makelabel("", Label.LEFT);
	constraints.gridy += 1;
	//messageLabel
	constraints.gridwidth = 2;
	constraints.fill = GridBagConstraints.BOTH;
	m.addComponent(messageLabel, constraints);
	sections.addSection(aclResource.getString("label.permission"), 
			    permissionp);
	setWorkPanel(sections);
    }
    
    public boolean isAll(){
	if(ckgroup.getSelectedCheckbox() == ckAll){
	    return true;
	}else{
	    return false;
	}
    }

    public void setAll(boolean s){
	ckAll.setState(s);
	// Calling setState from code does not fire AWT item events, so this builds one by hand to run
	// the clear and disable logic. The handler reads the group's selection, not the event's state
	// value.
	itemStateChanged(new ItemEvent(ckAll, 
				       ItemEvent.ITEM_STATE_CHANGED,
				       new Boolean(true),
				       1));
    }

    public String[] getList(){
	return nameList.getListItems();
    }

    public int getGetPerm(){
	return getPerm.getSelectedIndex();
    }

    public void setGetPerm(int index){
	getPerm.select(index);
    }

    public void setList(Vector listItems){
	nameList.setListItems(listItems);
    }

    public void setList(String[] listItems){
	nameList.setListItems(listItems);
    }

    public Object getValues(){
	AclPermissionData data = new AclPermissionData();
	// Choice index 0 becomes permission 1; index 2 becomes 3.
	data.setPermission(AclMethod.GET, getGetPerm()+1);
	data.setAll(isAll());
	// In "all" mode the list is never copied, so any leftover names are not sent.
	if(!isAll()){
	    data.setList(getList());
	}
	return data;
    }

    public void initValues(Object values){
	originValues = (Vector)values;
	// clear resets to list mode, the deny choice and an empty list, so a null row leaves the
	// dialog in that state.
	clear();
	if(values != null){
	    Vector newRow = dataModel.rowToObjects((Vector)values);
	    int[] order = dataModel.getColumnsOrder();
	    // The model's column order gives each column's position in the row: order[0] holds the
	    // name and order[1] holds the permission.
	    String value = (String)(newRow.elementAt(order[0]));
	    if(dataModel.isAll(value)){
		setAll(true);
	    }else{
		// A table row names a single entity, so the list starts with one item.
		setList(new String[]{value});
	    }
	    Integer p = (Integer)newRow.elementAt(order[1]);
	    // Zero or below maps to the deny entry. Otherwise the index is one less, so a stored 3
	    // selects index 2.
	    setGetPerm(p.intValue() <= 0? AclProperties.ADMIN_DENY_INDEX :
		       (p.intValue()-1));
	}
    }

    public void itemStateChanged(ItemEvent event){
	Checkbox source = (Checkbox)(event.getSource());
	if(source == ckAll || source == ckList){
	    if(ckgroup.getSelectedCheckbox() == ckAll){
		nameList.clear();
		listp.setEnabled(false);
	    }else{
		listp.setEnabled(true);
	    }
	}
    }

    public void clear(){
	getPerm.select(AclProperties.ADMIN_DENY_INDEX);
	// setState fires no item event here, so listp is re-enabled directly two lines below.
	ckList.setState(true);
	nameList.clear();
	listp.setEnabled(true);
    }

    public Object getOriginValues(){
	return originValues;
    }

    public void setMessage(String msg){
	msgKeeper.setMessage(msg);
    }

    public boolean checkInput(){
	// In "all" mode an empty list is fine; only list mode needs at least one name.
	if(!isAll() && getList().length == 0){
	    setMessage(msgCatalog.getFormattedMessage("Please add {0}.", entity));
	    return false;
	}
	return true;
    }
}
