/*
 * Modal dialog that edits one admin ACL row. It has a names section, where "all" and "list"
 * checkboxes in one group choose between every name and the names in a ListMaintainer, and a
 * permission section with a choice and a message label. initValues takes a table row and converts
 * it through the data model to preselect the widgets. getValues turns the widgets into an
 * AclPermissionData. checkInput refuses list mode with an empty list. itemStateChanged keeps the
 * list panel emptied and disabled while "all" is selected.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.AclProperties;
import com.sun.sws.admin.comm.ListMaintainer;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.TableWorkDialog;
import com.sun.sws.admin.data.AclMethod;
import com.sun.sws.admin.data.AclPermissionData;
import com.sun.sws.admin.data.AdminAclPermissionData;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.SwsContext;
import com.sun.ispadmin.gui.util.DialogClient;
import com.sun.ispadmin.gui.util.EtchedBorder;
import com.sun.ispadmin.gui.util.Orientation;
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

    private Collator		collator;
    private MessageCatalog	msgCatalog;
    private AclProperties	aclProperties;
    private ResourceBundle	aclResource;

    /**
     * Labels for the permission choice; the selected index is stored as permission value index +
     * 1.
     */
    private String[]		choices;

    /**
     * Row given to the last initValues call, returned unchanged by getOriginValues.
     */
    private Vector		originValues;

    // to show info
    private MessageLabel	messageLabel;
    private MessageKeeper	msgKeeper;

    private DialogClient	owner;

    private Choice		getPerm;
    private Checkbox 		ckAll, ckList;
    private CheckboxGroup	ckgroup;
    private ListMaintainer	nameList;
    private Panel		listp;

    private AdminAclPermissionData	dataModel;

    private String		entity;

    private SwsLocale		swsLocale;

    public AdminPermissionDialog(Frame f, 
                                 DialogClient owner, 
                                 String entity, 
                                 String title, 
                                 Font font,
                                 AdminAclPermissionData dataModel) {
        super(f, owner, title, true);

        this.owner = owner;
        this.entity = entity;
        this.dataModel = dataModel;

	swsLocale = dataModel.getSwsLocale();
	collator = swsLocale.getCollator();
        msgCatalog = swsLocale.getMessageCatalog();
	aclProperties = swsLocale.getAclProperties();
	aclResource = aclProperties.getAclResource();
	choices = aclProperties.ADMINPERMISSIONCHOICES;

	SwsSectionsPanel sectionsPanel = new SwsSectionsPanel(font, 
	    SwsContext.getColorProperty("subtitleForeground"),
	    SwsContext.getColorProperty("subtitleBackground"));

        // The label observes the keeper, so setMessage and messages from the name list, which gets
        // the same keeper, show in this label.
        msgKeeper = new MessageKeeper();
        messageLabel = new MessageLabel("", Label.LEFT);
        msgKeeper.addObserver(messageLabel);

	// allowed names
	char[] separators = { '|' };
	SwsInsetPanel sip = new SwsInsetPanel();
	sip.setLayout(new SwsColumnLayout(Orientation.LEFT));

	ckgroup = new CheckboxGroup();
	// ckAll starts selected, but the list panel is not disabled here because no item event is sent
	// for it.
	ckAll = new Checkbox(aclResource.getString("label.all"), 
				ckgroup, true);
	ckAll.addItemListener(this);
	ckList = new Checkbox(aclResource.getString("label.list"), 
				ckgroup, false);
	ckList.addItemListener(this);

        sip.add(ckAll);

	Container cd = new Panel();
	cd.setLayout(new SwsFieldLayout());
	cd.add("LeftLabelTop", ckList);

	listp = new Panel();
	nameList = new ListMaintainer(listp, entity, 
				      separators, msgKeeper, swsLocale);
	cd.add("LabelLeftTop", ckList);
	cd.add("Field", new EtchedBorder(listp, 2, 3));

	sip.add(cd);

	sectionsPanel.addSection(entity, sip);

	// permission
	sip = new SwsInsetPanel();
	GBMakeControls gb = new GBMakeControls(sip);
	GridBagConstraints c = gb.getConstraints();

	c.fill = GridBagConstraints.NONE;
	c.gridy = 0;
	c.gridx = 0; c.gridwidth = 1;
	c.anchor = GridBagConstraints.WEST;
	
	Label title_label = new Label(aclResource.getString(
						"label.access"),
				    Label.LEFT);
	title_label.setFont(font);
	gb.addComponent(title_label, c);

	// Only the choice column takes extra space; the weights are reset below so the message row
	// does not grow.
	c.gridx = 1; c.weightx = 1.0; c.weighty = 1.0;
	c.anchor = GridBagConstraints.WEST;
	getPerm = gb.makechoice();
	SwsUiUtil.composeChoice(getPerm, choices);

        c.weightx = 0.0; c.weighty = 0.0;
	c.gridx = 0; c.gridy++;

	gb.makelabel("", Label.LEFT);
	c.gridy++;

        c.gridwidth = 2; c.fill = GridBagConstraints.BOTH;
	gb.addComponent(messageLabel, c);

	sectionsPanel.addSection(aclResource.getString("label.permission"),
				 sip);

	setWorkPanel(sectionsPanel);

    }

    /**
     * True only when ckAll is the group's current selection, so an empty group counts as list
     * mode.
     */
    public boolean isAll() {
	Checkbox checkbox = ckgroup.getSelectedCheckbox();
	if (checkbox == ckAll)
	    return true;
	return false;
    }

    /**
     * Checkbox.setState sends no ItemEvent, so a selection event is built and passed to
     * itemStateChanged by hand to empty and disable the list. That handler reads the group's
     * selection rather than the event's state, so the fixed SELECTED value does no harm.
     */
    public void setAll(boolean flag) {
	ckAll.setState(flag);
        Boolean b = new Boolean(true);
	ItemEvent ie = new ItemEvent(ckAll, 
			ItemEvent.ITEM_STATE_CHANGED, b, ItemEvent.SELECTED);
	itemStateChanged(ie);
    }

    public String[] getList() {
        return nameList.getListItems();
    }

    public int getGetPerm() {
	return getPerm.getSelectedIndex();
    }

    public void setGetPerm(int i) {
	getPerm.select(i);
    }

    public void setList(Vector v) {
	nameList.setListItems(v);
    }

    public void setList(String[] v) {
	nameList.setListItems(v);
    }

    /**
     * Only the GET method's permission is set. The name list is copied only in list mode.
     */
    public Object getValues() {
	AclPermissionData d = new AclPermissionData(aclProperties);

	// Choice index 0 becomes permission 1, and so on; initValues applies the inverse.
	d.setPermission(AclMethod.GET, getGetPerm() + 1);
	d.setAll(isAll());
	if (!isAll())
	    d.setList(getList());

	return d;
    }

    /**
     * Starts from the cleared state (deny, empty list mode), so a null row leaves the dialog blank
     * for a new entry.
     */
    public void initValues(Object values) {
	originValues = (Vector) values;
	clear();
        if (values != null) {
	    Vector tmp = dataModel.rowToObjects((Vector)values);
	    int[] columnsOrder = dataModel.getColumnsOrder();
	    // columnsOrder[0] gives the position of the name and columnsOrder[1] the position of the
	    // Integer permission in the converted row.
	    String s0 = (String)tmp.elementAt(columnsOrder[0]);

	    // A name the model treats as "all" selects ckAll; any other name becomes the single list
	    // entry.
	    if (dataModel.isAll(s0))
		setAll(true);
	    else
		setList(new String[] { s0 });

	    // non-positive permission values map to deny
	    Integer i0 = (Integer)tmp.elementAt(columnsOrder[1]);
	    // For example, a value of 3 selects index 2, while 0 or -1 selects ADMIN_DENY_INDEX.
	    int j = i0.intValue() <= 0 ? aclProperties.ADMIN_DENY_INDEX
				       : i0.intValue() - 1;
	    setGetPerm(j);
	}
    }

    /**
     * Reacts only to the two name checkboxes. "All" clears and disables the name list; "list"
     * enables it again.
     */
    public void itemStateChanged(ItemEvent event) {
	Checkbox checkbox = (Checkbox) event.getSource();
	if (checkbox == ckAll || checkbox == ckList) {
	    checkbox = ckgroup.getSelectedCheckbox();
	    if (checkbox == ckAll) {
		nameList.clear();
		listp.setEnabled(false);
	    }
	    else
		listp.setEnabled(true);
	}
    }

    /**
     * Back to the default: deny is selected and list mode is on with an empty, enabled list. The
     * panel is enabled directly because setState fires no event.
     */
    public void clear() {
	getPerm.select(aclProperties.ADMIN_DENY_INDEX);
        ckList.setState(true);
	nameList.clear();
	listp.setEnabled(true);
    }

    public Object getOriginValues() {
        return originValues;
    }

    public void setMessage(String s) {
        msgKeeper.setMessage(s);
    }

    /**
     * In list mode with no names it shows "Please add {0}." with the entity filled in and returns
     * false; otherwise it returns true.
     */
    public boolean checkInput() {
        if (!isAll() && getList().length == 0) {
	    setMessage(msgCatalog.getFormattedMessage(
                "Please add {0}.",
                entity));
            return false;
        }
        return true;
    }
}
