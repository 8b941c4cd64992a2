/*
 * Dialog for adding or editing a realm's name, source and directory. initValues takes an
 * AdmProtocolData: empty data means add, and otherwise the fields are filled in and a snapshot is
 * kept in editOrigin for change checks. On Save, checkInput validates the fields, then a new
 * AdmProtocolData is built with saveMethod and the original's server, site, filename and
 * timestamp. Its "realms" entry is a Vector of change records, a DELETE of the old record when the
 * name changed and then an ADD. The result goes to owner.setRealm, and success hides the dialog.
 * The directory field is editable only while the source is the htpasswd source.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.ChangeType;
import com.sun.sws.util.Assert;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.Util;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.SwsInsetPanel;
import com.sun.sws.util.gui.SwsUiUtil;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.Collator;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

public class RealmDialog extends TableWorkDialog
		implements ActionListener, ItemListener {
    private String HELPKEY;
    private Collator collator;
    private MessageCatalog msgCatalog;
    private UiProperties uiProperties;
    private RealmProperties realmProperties;
    private SwsLocale swsLocale;

    private Button saveButton;
    private Button cancelButton;
    private Button helpButton;

    private Label message;
    private TextField name;
    private TextField directory;
    private Choice source;

    private AdmProtocolData originValues;

    private RealmDialogClient owner;

    /**
     * Set on each Save to whether an edit renamed the realm; reset by clear() and read through
     * isNameChanged.
     */
    private boolean nameChanged = false;
    private boolean ispEnabled = false;
    /**
     * Records whether the realm being edited started with the htpasswd source, so itemStateChanged
     * can warn when the user switches away from it.
     */
    private boolean wasHTPASSWD = false;
    
    private String saveMethod = "";
    private boolean nameEditable = true;
    /**
     * Snapshot of the field values taken when editing begins; null in add mode, which turns off
     * the "no changes" check.
     */
    private Hashtable editOrigin;
    

    public RealmDialog(Frame parent, RealmDialogClient client, String title,
                       Font labelFont, ResourceBundle realmResource,
                       boolean ispEnabled, String saveMethod, String HELPKEY) {
        // Same as the full constructor, with the name field editable.
        this(parent, client, title, labelFont, realmResource,
             ispEnabled, saveMethod, HELPKEY, true);
    }

    public RealmDialog(Frame parent, RealmDialogClient client, String title,
                       Font labelFont, ResourceBundle realmResource,
                       boolean ispEnabled, String saveMethod, String HELPKEY,
                       boolean nameEditable) {

        super(parent, client, title, true);
        // A null saveMethod fails this assertion, because it becomes the method of every save
        // request.
        Assert.notFalse(saveMethod != null, "RealmDialog():null argument");
        
        owner = client;
        this.ispEnabled = ispEnabled;
        this.nameEditable = nameEditable;

        swsLocale = owner.getSwsLocale();
        collator = swsLocale.getCollator();
        msgCatalog = swsLocale.getMessageCatalog();
        uiProperties = swsLocale.getUiProperties();
        realmProperties = swsLocale.getRealmProperties();
        this.HELPKEY = HELPKEY;

        this.saveMethod = saveMethod;

        Container inputs = new SwsInsetPanel();
        inputs.setLayout(new SwsFieldLayout());
        Label description  = new Label(
                                 realmResource.getString("label.realm name"));
        description.setFont(labelFont);
        inputs.add("Label", description);
        inputs.add("Field",
                   name = new TextField("", ((Integer)realmResource.
                                 getObject("length.realm name")).intValue()));
        name.setEditable(this.nameEditable);
        
        description = new Label(realmResource.getString("label.realm source"));
        description.setFont(labelFont);
        inputs.add("Label", description);
        source = new Choice();
        // Which choice list is used decides what the selected index means; getSource and setSource
        // work with positions in that list.
        if (ispEnabled) {
            SwsUiUtil.composeChoice(source, realmProperties.SOURCECHOICES);
        } else {
            SwsUiUtil.composeChoice(source, realmProperties.SOURCECHOICESNOISP);
        }
        source.addItemListener(this);
        inputs.add("Field", source);

        description = new Label(
                           realmResource.getString("label.realm directory"));
        description.setFont(labelFont);
        inputs.add("Label", description);
        inputs.add("Field",
                   directory = new TextField("", ((Integer)realmResource.
                              getObject("length.realm directory")).intValue()));

        Panel inputPanel = new Panel();
        inputPanel.setLayout(new BorderLayout(0, 3));
        inputPanel.add("Center", inputs);

        inputPanel.add("South", message = new Label("", Label.CENTER));
        setWorkPanel(inputPanel);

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

    public boolean checkInput() {
        // getName trims the text, so a name of only spaces counts as empty and blocks the save.
        if(collator.equals(getName(), "")) {
           setMessage(msgCatalog.getMessage("Enter realm name."));
           return false;
        }
        // Only edits are checked for changes; adding a new realm needs just a name.
        if (editOrigin != null && !isChanged()) {
            setMessage(msgCatalog.getMessage("No changes has been made."));
            return false;
        }
        return true;
    }

    /**
     * Compares the current fields with editOrigin using the collator. Both sides come from
     * getValues, so trimming and the index-as-string form of realm_src match.
     */
    private boolean isChanged() {
        if (!collator.equals(
              (String)editOrigin.get("realm_name"), getName())) {
            return true;
        }
        if (!collator.equals(
              (String)editOrigin.get("realm_src"), String.valueOf(getSource()))) {
            return true;
        }
        if (!collator.equals(
              (String)editOrigin.get("realm_dir"), getDirectory())) {
            return true;
        }
        return false;
    }
    /// Implementation of ActionListener
    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        
        setMessage("");
        if(source == saveButton && checkInput()) {
            // Each save builds a new request object; the original's server, site, filename and
            // timestamp are copied onto it below.
            AdmProtocolData rdata = new AdmProtocolData(saveMethod, "", "");
            rdata.setServerName(originValues.getServerName());
            rdata.setSiteName(originValues.getSiteName());
            rdata.setFilename(originValues.getFilename());
            rdata.setTimestamp(originValues.getTimestamp());
            // save this realm to the data file
            Hashtable u = (Hashtable)getValues();
            String name = (String)u.get("realm_name");
            Vector rkeys = RealmProperties.getRealmsTableKeys();
            Vector v = Util.extractHashValues(u, rkeys);
            Vector uv = new Vector();
            // Non-empty original data means an existing realm is being edited.
            if (!originValues.getData().isEmpty()) {
                // a editing operation
                Vector ov = Util.extractHashValues(originValues.getData(),
                                                   rkeys);
                String oname = (String)originValues.getData().get("realm_name");
                // A rename turns the save into two records. For example, renaming r1 to r2 sends
                // [DELETE(r1's old values), ADD(new values)], while keeping the name sends only
                // [ADD(new values)].
                if (!collator.equals(oname, name)) {
                    // realm name has been changed
                    // need to first delete the record with old name
                    uv.addElement(AdmProtocolData.makeChangeRecord(ChangeType.DELETE, ov));
                    nameChanged = true;
                    // A rename should only be possible when the name field was editable; this
                    // assertion enforces that.
                    Assert.notFalse(nameEditable,
                            "RealmDialog():unexpected realm name change!");
                } else {
                    nameChanged = false;
                }
            }
            uv.addElement(AdmProtocolData.makeChangeRecord(ChangeType.ADD, v));
            Hashtable data = new Hashtable();
            data.put("realms", uv);
            rdata.setData(data);
            // The new name is passed so the owner can refresh that realm, and false is passed as
            // the prompt flag.
            if (owner.setRealm(rdata, name, false)) {
                setVisible(false);
            } else {
                // On failure the dialog stays open with an error message so the user can retry or
                // cancel.
                setMessage(msgCatalog.getMessage("Save failed."));
            }
        } else
        if(source == cancelButton) {
            setVisible(false);
        } else
        if(source == helpButton) {
            swsLocale.getAdminHelp().showHelp((Component)owner, HELPKEY);        
        }
    }
    // END ActionListener Implementation ///////////////////////////////////////

    public void doLayout() {
       // Focus goes to the name field each time the dialog lays itself out.
       name.requestFocus();
       super.doLayout();
    }
    public void setMessage(String text) {
        message.setText(text);
    }
    public void setName(String name) {
        this.name.setText(name);
    }
    public String getName() {
        String s = name.getText();
        return (s == null ? "" : s.trim());
    }
    public void setDirectory(String directory) {
        this.directory.setText(directory);
    }
    public String getDirectory() {
        String s = directory.getText();
        return (s == null ? "" : s.trim());
    }
    public void setSource(int index) {
        source.select(index);
    }
    public int getSource() {
        return source.getSelectedIndex();
    }
    // TableWorkDialog Implementation
    public void initValues(Object obj) {
        // The argument must be a non-null AdmProtocolData; the cast fails for any other type.
        Assert.notFalse(obj != null,
                "RealmDialog:initValues():null argument");
        originValues = (AdmProtocolData)obj;
        // Resets to defaults first, so add mode starts blank with the htpasswd source.
        clear();
        if (!originValues.getData().isEmpty()) {
            String s = (String)originValues.getData().get("realm_name");
            setName(s == null ? "" : s);
            s = (String)originValues.getData().get("realm_src");
            if (ispEnabled) {
                // A missing or unparsable realm_src falls back to HTPASSWDSOURCE.
                setSource(Util.parseInt(s, realmProperties.HTPASSWDSOURCE,
                                        realmProperties.SOURCECHOICES));
            } else {
                setSource(Util.parseInt(s, realmProperties.HTPASSWDSOURCE,
                                  realmProperties.SOURCECHOICESNOISP));
            }
            s = (String)originValues.getData().get("realm_dir");
            setDirectory(s == null ? "" : s);
            boolean enable = (getSource() == realmProperties.HTPASSWDSOURCE);
            directory.setEditable(enable);
            wasHTPASSWD = enable;
            // Taken from the widgets after they are filled, so it holds the same trimmed and
            // normalized values that isChanged compares against.
            editOrigin = (Hashtable)getValues();
        } else {
            editOrigin = null;
        }
    }
    public Object getOriginValues() {
        return originValues;
    }
    public void clear() {
        setMessage("");
        setName("");
        setDirectory("");
        setSource(realmProperties.HTPASSWDSOURCE);
        // Matches the default htpasswd source set above, for which the directory is editable.
        directory.setEditable(true);
        nameChanged = false;
    }
    public boolean isNameChanged() {
        return nameChanged;
    }
    public Object getValues() {
        Hashtable values = new Hashtable();
        values.put("realm_name", getName());
        // The source is stored as the selected index, as a string.
        values.put("realm_src", String.valueOf(getSource()));
        values.put("realm_dir", getDirectory());
        return values;
    }
    // END TableWorkDialog Implementation  /////////////////////////////////////

    /// ItemListener Implementation  ////////////////////////////////////////////
    public void itemStateChanged(ItemEvent event) {
       setMessage("");
       if (event.getSource() == source) {
           // Switching away from htpasswd locks the directory field. If the edited realm was
           // htpasswd, the user is warned that its users and groups will be lost.
           boolean enable = (getSource() == realmProperties.HTPASSWDSOURCE);
           directory.setEditable(enable);
           if (!enable && wasHTPASSWD) {
               setMessage(msgCatalog.getMessage(
                           "Original realm users/groups will be lost."));
           }
       }
    }
    // END ItemListener Implementation  ////////////////////////////////////////
}
