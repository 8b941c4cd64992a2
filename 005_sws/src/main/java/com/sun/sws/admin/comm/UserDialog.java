/*
 * Modal form for entering a user name and a password typed twice, for a realm user table. On Save,
 * checkInput validates the fields. The dialog then builds one "name:encoded-password" string,
 * wraps it in an ADD change record under the table key, and passes it to the owner's setEntity. It
 * closes only if setEntity returns true. initValues switches to edit mode, which locks the name
 * field and skips the duplicate check; clear returns to create mode.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.ChangeType;
import com.sun.sws.util.Assert;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.SwsBASE64Encoder;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.SwsInsetPanel;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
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

public class UserDialog extends TableWorkDialog 
			implements ActionListener {
  /**
   * HELPKEY selects the help page; TABLE is the key under which changes are given to the owner.
   */
  private String HELPKEY;
  private String TABLE;
  private MessageCatalog msgCatalog = UiProperties.msgCatalog;
  private Collator collator = UiProperties.collator;
  private ResourceBundle realmResource = RealmProperties.realmResource;

  private TextField username;
  private TextField password;
  private TextField verify;
  private Label msgLabel;

  private EntityDialogClient owner;
  private SwsBASE64Encoder encoder = new SwsBASE64Encoder();
  /**
   * True only in edit mode, set by initValues with a non-null name; checkInput skips the
   * duplicate-name check while it is set.
   */
  private boolean setpasswd = false;
  private String originValues;  // for editing only

  private Button saveButton;
  private Button helpButton;
  private Button cancelButton;

  // Creates a new UserDialog
  public UserDialog(Frame frame, 
			EntityDialogClient owner, 
			String name, 
			Font labelFont, 
			String table,
			String helpkey) {

    super(frame, owner, name, true);

    this.owner = owner;

    HELPKEY = helpkey;
    Assert.notFalse(table != null, "UserDialog():null table-key");
    TABLE = table;

    SwsInsetPanel workPanel = new SwsInsetPanel();
    workPanel.setLayout(new BorderLayout(0,3));

    Panel fieldsPanel = new Panel();
    fieldsPanel.setLayout(new SwsFieldLayout());

    Label label;

    label = new Label(realmResource.getString("label.username"));
    label.setFont(labelFont);
    fieldsPanel.add("Label", label);
    username = new TextField("", 20);
    fieldsPanel.add("Field", username);
    username.addActionListener(this);

    label = new Label(realmResource.getString("label.password"));
    label.setFont(labelFont);
    fieldsPanel.add("Label", label);
    password = new TextField("", 20);
    fieldsPanel.add("Field", password);
    password.addActionListener(this);
    password.setEchoChar('*');

    label = new Label(realmResource.getString("label.verify password"));
    label.setFont(labelFont);
    fieldsPanel.add("Label", label);
    verify = new TextField("", 20);
    fieldsPanel.add("Field", verify);
    verify.setEchoChar('*');

    workPanel.add("Center", fieldsPanel);

    // fill in message label
    msgLabel = new Label(" ", Label.CENTER);
    workPanel.add("South", msgLabel);

    setWorkPanel(workPanel);

    saveButton = new Button(UiProperties.SAVE);
    saveButton.addActionListener(this);
    cancelButton = new Button(UiProperties.CANCEL);
    cancelButton.addActionListener(this);
    helpButton = new Button(UiProperties.HELP);
    helpButton.addActionListener(this);

    // add buttons to dialog
    addButton(saveButton);
    addButton(cancelButton);
    addButton(helpButton);
  }

  /**
   * Focus returns to the user name field on every layout pass, not only when the dialog first
   * opens.
   */
  public void doLayout() {
    username.requestFocus();
    super.doLayout();
  }

  // handle all action events in the dialog
  public void actionPerformed(ActionEvent evt) {
    msgLabel.setText("");
    Object target = evt.getSource();
    if (target == username) {
      if (!collator.equals(username.getText(), "")) {
        password.requestFocus();
      }
    } else if (target == password) {
      if (!collator.equals(password.getText(), "")) {
        verify.requestFocus();
      }
    } else if (target == saveButton) {
      if (checkInput()) { // check input values
	// getValues joins the name and the encoded password with a colon, which is why checkInput
	// rejects colons in names.
	Object newValues = getValues();  // user name and encoded password
  	Vector dataVect = new Vector();
	dataVect.addElement(newValues); // add to data vector

  	Vector changes = new Vector();  // set changes vector
	// A one-element vector holding the new entry goes into a single ADD change record.
	changes.addElement(AdmProtocolData.makeChangeRecord(ChangeType.ADD, dataVect));

  	Hashtable items = new Hashtable();
  	items.put(TABLE, changes);

      	if (owner.setEntity(items)) {
	  setVisible(false);
	} else {
          setMessage(msgCatalog.getMessage("Save failed."));
	}
      }
    } else if (target == cancelButton) {
      setVisible(false);
    } else if (target == helpButton) {
      AdminHelp.showHelp((Component)owner, HELPKEY);
    }
  }

  /**
   * The checks run in a fixed order and stop at the first failure, so only one message is shown.
   * For example, the name "bob:x" fails the colon check before the password fields are looked at.
   * A mismatch moves focus back to the password field. Empty fields are found by collator
   * comparison with "".
   */
  public boolean checkInput() {
    boolean valid = true;
    String newuser = username.getText();
    if (collator.equals(newuser, "")) {
      setMessage(msgCatalog.getMessage("Please enter user name."));
      valid = false;
    } else if (newuser.indexOf(":") >= 0) {
      setMessage(msgCatalog.getFormattedMessage("{0} not allowed in {1}.",
			":", realmResource.getString("user name")));
      valid = false;
    } else if (collator.equals(password.getText(), "")) {
      setMessage(msgCatalog.getMessage("Please enter password."));
      valid = false;
    } else if (collator.equals(verify.getText(), "")) {
      setMessage(msgCatalog.getMessage("Please verify password."));
      valid = false;
    } else if (!collator.equals(password.getText(), verify.getText())) {
      setMessage(msgCatalog.getMessage("Please re-enter password."));
      password.requestFocus();
      valid = false;
    } else if (!setpasswd && owner.isDuplicate(newuser)) {
      setMessage(msgCatalog.getFormattedMessage("Duplicate {0}.",
		realmResource.getString("user name")));
      valid = false;
    }
    return valid;
  }

  public void setMessage(String text) {
    msgLabel.setText(text);
  }

  public String getUsername() {
    return username.getText();
  }

  public String getPassword() {
    return password.getText();
  }

  public void setUsername(String username) {
    this.username.setText(username);
  }

  public void setPassword(String password) {
    this.password.setText(password);
  }

  private void setVerify(String verify) {
    this.verify.setText(verify);
  }

  /**
   * Empties all three fields and the message, unlocks the name field, and leaves edit mode.
   */
  public void clear() {
    setUsername("");
    setPassword("");
    setVerify("");
    setMessage("");
    username.setEditable(true);
    username.requestFocus();
    setpasswd = false;
  }

  /**
   * The argument must be a String or null, because of the cast. Null leaves the dialog in create
   * mode; a name fills the field, locks it, and turns on edit mode. clear runs first, so the
   * passwords always start empty.
   */
  public void initValues(Object items) { // for edit
    originValues = (String) items;
    clear();
    if (items != null) {
	setUsername(originValues);
    	username.setEditable(false);
	setpasswd = true;
    }
  }

  public Object getOriginValues() {
    return originValues;
  }

  /**
   * The password is converted with getBytes(), which uses the platform default charset, and then
   * passed through the BASE64 encoder. For the name "alice", the result is "alice:" followed by
   * the encoder's output for those bytes.
   */
  public Object getValues() {
    String newusername = getUsername(); 
    String newpasswd = getPassword(); 
    return new StringBuffer(newusername).append(":").append(
	encoder.encodeBuffer(newpasswd.getBytes())).toString();
  }
}
