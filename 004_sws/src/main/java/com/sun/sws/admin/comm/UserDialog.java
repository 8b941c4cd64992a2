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
 * Add or edit a user record.
 *
 * <br>Public constructors:
 *  <UL compact>
 *  <LI>new UserDialog(frame, owner, title, font, table-key, help-key);
 *  </UL>
 * <br>Public methods:
 *  <UL compact>
 *  <LI>getUsername();
 *  <LI>getPassword();
 *  <LI>setUsername();
 *  <LI>setPassword();
 *  <LI>initValues();
 *  <LI>getValues();
 *  <LI>clear();
 *  </UL>
 */
public class UserDialog extends TableWorkDialog
	implements ActionListener {
    private Collator		collator;
    private MessageCatalog	msgCatalog;
    private UiProperties	uiProperties;
    private SwsLocale		swsLocale;
    private ResourceBundle	realmResource;
    private EntityDialogClient	owner;
    private String		HELPKEY;
    private String		TABLE;

    private TextField		username;
    private TextField		password;
    private TextField		verify;
    private Label		msgLabel;

    /**
     * One encoder per dialog, used only by getValues to encode the password.
     */
    private SwsBASE64Encoder	encoder = new SwsBASE64Encoder ();
    /**
     * True while an existing user is being edited. initValues sets it for a non-null name, clear()
     * resets it, and checkInput skips the duplicate-name check while it is set.
     */
    private boolean		setpasswd = false;
    /**
     * The value given to the last initValues call, or null when a new user is being added.
     */
    private String		originValues;

    private Button		saveButton;
    private Button		helpButton;
    private Button		cancelButton;

    /**
     * Create a UserDialog instance.
     * 
     * @param	frame		the parent frame
     * @param	owner		the user interface requesting another widget
     * @param	title		the main title of the user entry dialog frame
     * @param	font		the font to be used for the field labels
     * @param	table		the transmission id for the entry
     * @param	helpKey		the associated help topic key
     */
    public UserDialog(Frame frame, EntityDialogClient owner, String title, Font font,
	    String table, String helpKey) {
	super(frame, owner, title, true);

	this.owner		= owner;
	this.HELPKEY		= helpKey;

	this.swsLocale		= owner.getSwsLocale();
	this.msgCatalog		= swsLocale.getMessageCatalog();
	this.collator		= swsLocale.getCollator();
	this.uiProperties	= swsLocale.getUiProperties();
	this.realmResource	= swsLocale.
					    getRealmProperties().
					    getRealmResource();

	// The table key must not be null because it becomes the only key of the Hashtable built on
	// save, and Hashtable rejects null keys.
	Assert.notFalse((table != null), "UserDialog():null table-key");
	this.TABLE		= table;

	SwsInsetPanel p = new SwsInsetPanel();

	p.setLayout(new BorderLayout(0, 3));

	Container sub = new Panel	();
	sub.setLayout		(new SwsFieldLayout());

	Label label		= new Label (realmResource.getString(
					    "label.username"));
	label.setFont		(font);
	sub.add			("Label", label);
	sub.add			("Field",
				    username = new TextField("", 20));
	username.addActionListener(this);

	label			= new Label (realmResource.getString(
					    "label.password"));
	label.setFont		(font);
	sub.add			("Label", label);
	sub.add			("Field",
				    password = new TextField	("", 20));
	password.addActionListener(this);
	password.setEchoChar	('*');

	label			= new Label (realmResource.getString(
					    "label.verify password"));
	label.setFont		(font);
	sub.add			("Label", label);
	sub.add			("Field", verify = new TextField("", 20));
	verify.setEchoChar	('*');

	p.add			("Center", sub);
	p.add			("South", msgLabel = new Label (" ",
				    Label.CENTER));
	setWorkPanel		(p);

	saveButton		= new Button	(uiProperties.SAVE);
	saveButton.addActionListener(this);
	cancelButton		= new Button	(uiProperties.CANCEL);
	cancelButton.addActionListener(this);
	helpButton		= new Button	(uiProperties.HELP);
	helpButton.addActionListener(this);

	addButton		(saveButton);
	addButton		(cancelButton);
	addButton		(helpButton);
    }

    /**
     * Prepare UserDialog for display.
     */
    public void doLayout() {
	// Focus is put on the user name field each time the dialog is laid out, so typing starts
	// there.
	username.requestFocus	();
	super.doLayout		();
    }

    /**
     * Listen to button and text widgets.
     */
    public void actionPerformed(ActionEvent event) {
	// Any action first clears the previous message, so an old error does not outlive the next
	// action.
	setMessage		("");

	Object assignedTo	= event.getSource();

	if (assignedTo == username) {
	    // Enter moves on to the password field only once a name is typed. With an empty field,
	    // focus stays here.
	    if (collator.equals(username.getText(), "" ) == false) {
		password.requestFocus();
	    }
	} else if (assignedTo == password) {
	    if (collator.equals(password.getText(), "" ) == false) {
		verify.requestFocus();
	    }
	} else if (assignedTo == saveButton) {

	    if (checkInput() == false) {
		return;
	    }

	    // getValues gives "name:encodedPassword". This local variable hides the username field.
	    String username	= (String)getValues();
	    Vector rec		= new Vector();
	    rec.addElement		(username);

	    Vector t		= new Vector();
	    // Always sent as an ADD change, including when an existing user is being edited.
	    t.addElement		(AdmProtocolData.makeChangeRecord(
					    ChangeType.ADD, rec));

	    Hashtable w		= new Hashtable();

	    w.put		(TABLE, t);

	    // If saving fails, the dialog stays open with a message so the user can try again.
	    if (owner.setEntity(w, getUsername())) {
		setVisible(false);
	    } else {
		setMessage(msgCatalog.getMessage(
						"Save failed."));
	    }

	} else if (assignedTo == cancelButton) {
	    setVisible(false);
	} else if (assignedTo == helpButton) {

	    swsLocale.getAdminHelp().showHelp((Component)owner,
		HELPKEY);
	}
    }

    /**
     * Validate user input.
     */
    public boolean checkInput() {
	String username	= this.username.getText();

	if (collator.equals(username, "") == true) {
	    setMessage(msgCatalog.getMessage(
						"Please enter user name."));
	    return false;
	}

	// A colon is rejected because getValues uses it to separate the name from the encoded
	// password.
	if (username.indexOf(":") >= 0) {
	    setMessage(msgCatalog.getFormattedMessage(
							"{0} " +
							"not allowed in " +
							"{1}.",
							":",
							realmResource.
							getString(
							    "user name")
							));
	    return false;
	}

	String pw		= password.getText();

	if (collator.equals(pw, "") == true) {
	    setMessage(msgCatalog.getMessage(
						"Please enter password."));
	    return false;
	}

	pw		= verify.getText();

	if (collator.equals(pw, "") == true) {
	    setMessage(msgCatalog.getMessage(
						"Please verify password."));
	    return false;
	}

	// The comparison goes through the collator, so passwords it treats as equal count as matching.
	if (collator.equals(password.getText(), verify.getText()) == false) {
	    setMessage(msgCatalog.getMessage(
						"Please re-enter password."));
	    password.requestFocus();
	    return false;
	}

	// Only new users are checked. An edited user keeps its name, which would always match itself.
	if (setpasswd == false && owner.isDuplicate(username) == true) {

	    setMessage(msgCatalog.getFormattedMessage(
						"Duplicate {0}.",
						realmResource.getString(
						    "user name")));
	    return false;
	}

	return true;
    }

    /**
     * Set message.
     * @param	message		the message to be shown
     */
    public void setMessage(String message) {
	msgLabel.setText(message);
    }

    /**
     * Get entered user name.
     *
     * @return	a string containing the user name
     */
    public String getUsername() {
	return username.getText();
    }

    /**
     * Get entered password.
     *
     * @return	a string containing the password
     */
    public String getPassword() {
	return password.getText();
    }

    /**
     * Set user name.
     *
     * @param	s		a string containing the user name
     */
    public void setUsername(String s) {
	username.setText(s);
    }

    /**
     * Set password.
     *
     * @param	s		a string containing the password
     */
    public void setPassword(String s) {
	password.setText(s);
    }

    private void setVerify(String s) {
	verify.setText(s);
    }

    /**
     * Clear dialog.
     */
    public void clear() {
	// Resets to add mode: all fields empty, name editable, duplicate check turned back on.
	setUsername			("");
	setPassword			("");
	setVerify			("");
	setMessage			("");
	username.setEditable		(true);
	username.requestFocus		();
	setpasswd			= false;
    }

    /**
     * Initialize values to be displayed.
     *
     * @param	potentialValues	object containing values to be displayed and editted
     */
    public void initValues(Object potentialValues) {
	// Stored before clear(), which does not touch originValues.
	originValues		= (String)potentialValues;
	clear			();
	if (potentialValues != null) {
	    setUsername			((String)potentialValues);
	    // When an existing user is edited, the name is locked so that only the password can
	    // change.
	    username.setEditable	(false);
	    setpasswd			= true;
	}
    }

    /**
     * Return object containing origin value.
     *
     * @return	the origin value in object form
     */
    public Object getOriginValues() {
	return originValues;
    }

    /**
     * Return object containing values.
     *
     * @return	the current values in object form
     */
    public Object getValues() {
	String uname		= getUsername();
	String pword		= getPassword();

	// For name "bob" the result is "bob:" followed by the Base64 of the password bytes. getBytes()
	// uses the platform default charset.
	return (new StringBuffer( uname ))
		    .append(":").append(encoder.encodeBuffer( pword.getBytes() ))
		    .toString();
    }
}
