package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.ChangeType;
import com.sun.sws.util.Assert;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.Util;
import com.sun.ispadmin.gui.util.EtchedBorder;
import com.sun.sws.util.gui.DualListPanel;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.SwsInsetPanel;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Collator;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * GroupDialog for Realm Manager
 */
public class GroupDialog extends TableWorkDialog implements ActionListener {
    /* Locale-specific behavior/display help from SwsLocale */
    private Collator collator;
    private MessageCatalog msgCatalog;
    private UiProperties uiProperties;
    private ResourceBundle realmResource;
    private SwsLocale swsLocale;

    private String HELPKEY;
    /**
     * This key also labels the single change record that save passes to the owner.
     */
    private String TABLE; // TABLE is String used as key and table index
    private TextField group;
    private Hashtable originValues;
    private EntityDialogClient owner;
    private DualListPanel dlistp;
    private Label msgLabel;
    private Button saveButton;
    private Button cancelButton;
    private Button helpButton;
    /**
     * True while the dialog creates a group. checkInput validates the name only in that case,
     * because an existing group's name cannot be edited.
     */
    private boolean newgroup = true;

    /**
     * GroupDialog: an implementation of TableWorkDialog
     * Edit a dialog with one left side list, one right side list
     */
    public GroupDialog(Frame parent, EntityDialogClient owner, String title,
                       Font font, String table, String HELPKEY) {
        super(parent, owner, title, true);

        this.owner = owner;
        swsLocale = owner.getSwsLocale();
        msgCatalog = swsLocale.getMessageCatalog();
        collator = swsLocale.getCollator();
        uiProperties = swsLocale.getUiProperties();

        /* Everything specific to the realm service */
        realmResource = swsLocale.getRealmProperties().getRealmResource();

        this.HELPKEY = HELPKEY;

        Assert.notFalse(table != null, "GroupDialog():null table-key");
        this.TABLE = table;

        SwsInsetPanel workPanel = new SwsInsetPanel();
        workPanel.setLayout(new BorderLayout(10, 3));
        Container north = new Panel();
        north.setLayout(new SwsFieldLayout()); // default: centered
        Label l;
        north.add("LabelLeft", l = new Label(
            realmResource.getString("label.group")));
        l.setFont(font);
        north.add("Field", group = new TextField("", 20));
        workPanel.add("North", north);
        dlistp = new DualListPanel(realmResource.getString(
            "label.members in group"),
            realmResource.getString("label.users in realm"),
            font, new String[0], new String[0], 15);
        workPanel.add("Center", new EtchedBorder(dlistp));
        workPanel.add("South", msgLabel = new Label(" ", Label.CENTER));
        setWorkPanel(workPanel);

        saveButton = new Button(uiProperties.SAVE);
        saveButton.addActionListener(this);

        cancelButton = new Button(uiProperties.CANCEL);
        cancelButton.addActionListener(this);

        helpButton = new Button(uiProperties.HELP);
        helpButton.addActionListener(this);

        addButton(saveButton);
        addButton(cancelButton);
        addButton(helpButton);
    }

    /* Set the Group text field */
    public void setGroup(String group) {
        this.group.setText(group);
    }

    /* Get the Group text field */
    public String getGroup() {
        return group.getText();
    }

    /* Set the lists of Users in the dual list pannel. */
    public void setMembersUsers(Vector members, Vector users) {
        Assert.notFalse(members != null && users != null,
           "GroupDialog:setMembersUsers():null argument");
        dlistp.replaceDualListItems(members, users, collator);
    }

    /**
     * Get the modified users inside the dual list panel.
     */
    public String[] getMembers() {
        return dlistp.getLeftSideItems();
    }

    /* Set the message under the dual list panel */
    public void setMessage(String msg) {
        msgLabel.setText(msg);
    }

    /* Handle events of the buttons */
    public void actionPerformed(ActionEvent e) {
        // Any earlier error message is cleared before each button is handled.
        msgLabel.setText(""); // clear message upon each event
        Object source = e.getSource();
        if (source == saveButton) {
            if (checkInput()) {
                // getValues joins the group name and its members with '|'. That is why checkInput
                // rejects '|' in a new name, since it would split the name apart.
                String grp = (String)getValues();
                Vector nameVec = new Vector();
                nameVec.addElement(grp);

                // Make one AddRecord
                Vector addc = new Vector();
                // The whole group goes to the owner as one ADD record holding the joined string,
                // stored under TABLE.
                addc.addElement(AdmProtocolData.makeChangeRecord(
                    ChangeType.ADD, nameVec));

                Hashtable changeH = new Hashtable();
                changeH.put(TABLE, addc);
                // If the owner refuses the change, the dialog stays open and shows the failure
                // under the lists.
                if (owner.setEntity(changeH, getGroup())) { /* to list */
                    setVisible(false); // on success
                }
                else // on failure
                    setMessage(msgCatalog.getMessage("Save failed."));
            }
        } else if (source == cancelButton) {
            setVisible(false);
        } else if (source == helpButton) {
            swsLocale.getAdminHelp().showHelp((Component)owner, HELPKEY);
        }
    }

    /**
     * Make sure a new group name is not empty, contains no '|' and is
     * not duplicated.
     * Return true if everything checks OK
     */
    public boolean checkInput() {
        String grp = getGroup();

        // A collator equality test is used here, so a name counts as empty only when it compares
        // equal to "" under the locale's rules.
        if (newgroup && collator.equals(grp, "")) {
            setMessage(msgCatalog.getMessage("Please enter group name."));
            return false;
        }

        if (newgroup && grp.indexOf('|') >= 0) {
            setMessage(msgCatalog.getFormattedMessage(
                "{0} not allowed in {1}.", String.valueOf('|'),
                realmResource.getString("group name")));
            return false;
        }

        // The owner decides what counts as a duplicate; this dialog does not search existing
        // groups itself.
        if (newgroup && owner.isDuplicate(grp)) {
            setMessage(msgCatalog.getFormattedMessage(
                "Duplicate {0}.", realmResource.getString("group name")));
            return false;
        }

        return true;
    }

    /* Clear the dialog back to initial state */
    public void clear() {
        setGroup("");
        setMessage("");
        group.setEditable(true);
        group.requestFocus();
        // This resets both lists to empty, so no members or users from an earlier group remain.
        dlistp.replaceDualListItems(new Vector(), new Vector());
        newgroup = true;
    }

    /**
     * Set initial values for the dialog.
     * Without a group name in the values, the dialog creates a new group.
     */
    public void initValues(Object values) {
        originValues = (Hashtable)values;
        // clear() makes the name editable again and sets newgroup back to true. It must come first
        // so an existing group can then lock the name and turn newgroup off.
        clear();

        Vector members;
        String grp = (String)originValues.get("realm.group");
        Vector users = (Vector)originValues.get("realm_users");
        // realm_users is always required. realm_group_members is required only when realm.group is
        // present.
        Assert.notFalse(users != null, "GroupDialog:initValues():null users");
        if (grp != null) { // order is a must: clear(), setGroup() & getMembers
            setGroup(grp);
            members = (Vector)originValues.get("realm_group_members");
            Assert.notFalse(members != null,
                "GroupDialog:initValues():null members");
            group.setEditable(false); // can not change a group name
            newgroup = false;
        } else {
            members = new Vector();
        }
        setMembersUsers(members, users);
    }

    /* Return the values the dialog was initialized with */
    public Object getOriginValues() {
        return originValues;
    }

    // Interface method
    public Object getValues() {
        String[] mems = getMembers();
        // Slot 0 holds the group name and the members follow. For example, two members give an
        // array of length 3.
        String[] grpAry = new String[mems.length + 1];
        grpAry[0] = getGroup();
        System.arraycopy(mems, 0, grpAry, 1, mems.length);
        return Util.stringsToString(grpAry,'|');
    }
}
