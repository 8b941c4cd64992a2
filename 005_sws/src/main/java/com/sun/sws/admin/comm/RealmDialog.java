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

/** The dialog to enter or view one realm record. */

public class RealmDialog 
		extends TableWorkDialog
		implements ActionListener, ItemListener {
  
  
  private String HELPKEY;
  
  
  /**
   * Collator and messages come from the static UiProperties, not from a per-locale object.
   */
  private Collator collator = UiProperties.collator;
  
  
  private MessageCatalog msgCatalog = UiProperties.msgCatalog;
  
  
  private Button saveButton;
  
  private Button cancelButton;
  
  private Button helpButton;
  
  private Label message;
  
  private TextField name;
  
  private TextField directory;
  
  private Choice source;
  
  
  /** Current table row values. */
  private AdmProtocolData originValues;
  
  
  private RealmDialogClient owner;
  
  
  /** The current realm name has changed. */
  private boolean nameChanged = false;
  
  
  /** ISP is enabled. */
  private boolean ispEnabled = false;
  
  
  /** The original source was the first choice (HTPASSWD). */
  private boolean wasHTPASSWD = false;
  
  
  /** The method used to save new or edited values. */
  private String saveMethod = "";
  
  
  /** Construct a realm dialog for use with an enclosing frame.
   * @param frame	The frame to associate with this dialog
   * @param owner	The object which is launching this dialog
   * @param title	Dialog title
   * @param font	The font to use on this dialog, null for default
   * @param realmResource Realm Access resource bundle
   * @param ispEnabled True if ISP is enabled
   * @param saveMethod Save method name
   * @param helpKey Help key
   */
  public RealmDialog( Frame frame, RealmDialogClient owner, String title,
		      Font font, ResourceBundle realmResource, boolean ispEnabled,
		      String saveMethod, String helpKey) {
    super( frame, owner, title, true);
    // A null save method is rejected before any component is built.
    Assert.notFalse(saveMethod != null, "RealmDialog():null argument");
    this.owner = owner;
    this.ispEnabled = ispEnabled;
    HELPKEY = helpKey;
    this.saveMethod = saveMethod;
    
    Container panel = new SwsInsetPanel();
    panel.setLayout(new SwsFieldLayout());
    
    Component label = new Label(realmResource.getString("label.realm name"));
    label.setFont(font);
    panel.add("Label", label);
    // The "length.realm name" resource must be an Integer; any other type makes this cast throw.
    panel.add("Field", name = new TextField( "",
		      ((Integer)realmResource.getObject("length.realm name")).intValue()));
    
    label = new Label(realmResource.getString("label.realm source"));
    label.setFont(font);
    panel.add("Label", label);
    source = new Choice();
    // The choice list used here must match the one initValues parses against, so both branch on
    // ispEnabled.
    if (ispEnabled) {
      SwsUiUtil.composeChoice(source, RealmProperties.SOURCECHOICES);
    } else {
      SwsUiUtil.composeChoice(source, RealmProperties.SOURCECHOICESNOISP);
    }
    source.addItemListener(this);
    panel.add("Field", source);

    label = new Label(realmResource.getString("label.realm directory"));
    label.setFont(font);
    panel.add("Label", label);

    panel.add("Field", directory = new TextField( "",
			 ((Integer)realmResource.getObject("length.realm directory")).intValue()));
    
    Panel basePanel = new Panel();
    basePanel.setLayout(new BorderLayout(0, 3));
    basePanel.add("Center", panel);
    basePanel.add("South", message = new Label("", Label.CENTER));
    
    setWorkPanel(basePanel);
    
    saveButton = new Button(UiProperties.SAVE);
    saveButton.addActionListener(this);
    cancelButton = new Button(UiProperties.CANCEL);
    cancelButton.addActionListener(this);
    helpButton = new Button(UiProperties.HELP);
    helpButton.addActionListener(this);
    
    addButton(saveButton);
    addButton(cancelButton);
    addButton(helpButton);
  }
  
  
  /** Check input for missing or improper values.
   * @return True or false
   */
  public boolean checkInput() {
    String item = name.getText();
    if (collator.equals(item, "")) {
      setMessage(msgCatalog.getMessage("Enter Realm name."));
      return false;
    }
    return true;
  }
  
  
  /** Process dialog events.
   * @param event Action event
   */
  public void actionPerformed(ActionEvent event) {
    Object src = event.getSource();
    setMessage("");
    // checkInput runs only for the save button; a failed check leaves the dialog open with its
    // message.
    if (src == saveButton && checkInput()) {
      // Construct a protocol object for the save operation.
      AdmProtocolData apd = new AdmProtocolData(saveMethod, "", "");
      // initValues must have been called before saving, because the server, site, file and
      // timestamp are copied from originValues.
      apd.setServerName(originValues.getServerName());
      apd.setSiteName(originValues.getSiteName());
      apd.setFilename(originValues.getFilename());
      apd.setTimestamp(originValues.getTimestamp());

      Hashtable data = (Hashtable)getValues();
      String name = (String)data.get("realm_name");
      Vector columnKeys = owner.getTableColumnsKeyOrder();
      // The new values for this realm.
      Vector newentry = Util.extractHashValues(data, columnKeys);
      
      Hashtable realmHash = new Hashtable();
      Vector realmVector = new Vector();
      // The original values for this realm.
      if (!originValues.getData().isEmpty()) {
        Vector originValue = Util.extractHashValues(originValues.getData(), columnKeys);
        String originalName = (String)originValues.getData().get("realm_name");
        // Names the collator treats as equal count as unchanged, so no DELETE is sent for them.
        if ( !collator.equals( originalName, name)) {
          realmVector.addElement(AdmProtocolData.makeChangeRecord(ChangeType.DELETE, originValue));
          nameChanged = true;
        } else {
          nameChanged = false;
        }
      }
      realmVector.addElement(AdmProtocolData.makeChangeRecord(ChangeType.ADD, newentry));
      realmHash.put("realms", realmVector);
      apd.setData( realmHash);
      
      // The dialog closes only when the owner reports success; otherwise it stays open with an
      // error message.
      if (owner.setRealm( apd, name, false)) {
        setVisible(false);
      } else {
        setMessage(msgCatalog.getMessage("Save failed."));
      }
    } else if (src == cancelButton) {
      setVisible(false);
    } else if (src == helpButton) {
      AdminHelp.showHelp( (Component)owner, HELPKEY);
    } else if (src == name && collator.equals(name.getText(), "")) {
      setMessage(msgCatalog.getMessage("Enter Realm name."));
    }
  }

  
  public void doLayout() {
    // Focus is requested on every layout pass, so the name field gets focus whenever the dialog is
    // laid out.
    name.requestFocus();
    super.doLayout();
  }

  
  public void setMessage(String message) {
    this.message.setText(message);
  }
  
  
  /**
   * These override Component.setName and getName. They read and write the realm name field, not
   * the component's name.
   */
  public void setName(String nameArg) {
    name.setText(nameArg);
  }

  
  public String getName() {
    return name.getText();
  }
  
  
  public void setDirectory(String dirArg) {
    directory.setText(dirArg);
  }
  
  
  public String getDirectory() {
    return directory.getText();
  }
  
  
  public void setSource(int selectionArg) {
    source.select(selectionArg);
  }
  
  
  /**
   * This is the choice index, not its label; getValues stores it as a string in "realm_src".
   */
  public int getSource() {
    return source.getSelectedIndex();
  }

  
  /** Load the dialog from a table row.
   * @param values AdmProtocolData object
   */
  public void initValues(Object values) {
    Assert.notFalse(values != null, "RealmDialog:initValues():null argument");
    originValues = (AdmProtocolData)values;
    // The dialog is reset first, so a new row with empty data shows the defaults: blank fields,
    // source 0 and an editable directory.
    clear();
    if (!originValues.getData().isEmpty()) {
      String item = (String)originValues.getData().get("realm_name");
      setName(item == null ? "" : item);
      String sourceText = (String)originValues.getData().get("realm_src");
      if (ispEnabled) {
        // "realm_src" holds a choice index as a string, the same form getValues writes.
        setSource(Util.parseInt(sourceText, 0,  
                                RealmProperties.SOURCECHOICES));
      } else {
        setSource(Util.parseInt(sourceText, 0,  
                                RealmProperties.SOURCECHOICESNOISP));
      }
      item = (String)originValues.getData().get("realm_dir");
      setDirectory(item == null ? "" : item);
      // Index 0 is HTPASSWD. The directory can be edited only for that source, and the original
      // choice is remembered for the warning in itemStateChanged.
      boolean active = (getSource() == 0);
      directory.setEditable(active);
      wasHTPASSWD = active;
    }
  }
  
  
  /** Get the original table row values.
   * @return Original AdmProtocolData object
   */
  public Object getOriginValues() {
    return originValues;
  }

  
  /** Prepare to display the dialog. */
  public void clear() {
    setMessage("");
    setName("");
    setDirectory("");
    setSource(0);
    directory.setEditable(true);
    nameChanged = false;
  }
  
  
  /** The realm name has changed.
   * @return True or false
   */
  public boolean isNameChanged() {
    return nameChanged;
  }
  
  
  /** Get the dialogs current values.
   * @return Dialog values object
   */
  public Object getValues() {
    Hashtable values = new Hashtable();
    values.put("realm_name", getName());
    // The source index is saved as a decimal string; for example, index 1 becomes "1".
    values.put("realm_src", String.valueOf(getSource()));
    values.put("realm_dir", getDirectory());
    return values;
  }
  
  
  /** Process item events.
   * @param event Item event
   */
  public void itemStateChanged(ItemEvent event) {
    setMessage("");
    if (event.getSource() == source) {
      boolean active = (getSource() == 0);
      directory.setEditable(active);
      // The warning appears only when the row was loaded with source 0 and another source is now
      // picked.
      if (!active && wasHTPASSWD) {
        setMessage(msgCatalog.getMessage("Original realm users/groups will be lost."));
      }
      return;
    }
  }
  
  
} // class RealmDialog
