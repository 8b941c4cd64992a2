package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.EntityDialogClient;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.TableWorkDialog;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.util.Assert;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.SwsInsetPanel;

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
import java.text.Collator;
import java.util.ResourceBundle;

/**
 * Dialog that reads a child path for a fixed parent path. The owner checks the child for
 * duplicates and adds it to the tree.
 */
class AddResourceDialog extends TableWorkDialog implements ActionListener
{
	// For using locale-specific resources
	private Collator collator;
	private MessageCatalog msgCatalog;
	private UiProperties uiProperties;

	private ResourceBundle aclResource;

	private SwsLocale swsLocale;
	private final String HELPKEY = "site.acl.add";

	private Button okButton;
	private Button cancelButton;
	private Button helpButton;

	private Label   message;
	private TextField parent;
	private TextField child;
	private Choice source;

private String  originValues; /* here, the origin node (node of selection or
			   current) */
private EntityDialogClient owner;

/* title is suppose to be interpreted by super as a label */
public AddResourceDialog(Frame parent, EntityDialogClient owner,
					String title, Font font)
{
	super(parent, owner, title, true);

	this.owner = owner;

	this.swsLocale = owner.getSwsLocale();
	this.collator = swsLocale.getCollator();
	this.msgCatalog = swsLocale.getMessageCatalog();
	this.uiProperties = swsLocale.getUiProperties();
	this.aclResource = swsLocale.getAclProperties().getAclResource();

	// build the fields panel & set into work panel
	Container innerPanel = new SwsInsetPanel();
	innerPanel.setLayout(new SwsFieldLayout());

	// parent
	Label temp = new Label(aclResource.getString("label.parent"));
	temp.setFont(font);
	innerPanel.add("Label", temp);
	this.parent = new TextField("", 35); //length below window.getbounds
	// Read-only; only initValues sets the parent.
	this.parent.setEditable(false);
	innerPanel.add("Field", this.parent);

	// child
	temp = new Label(aclResource.getString("label.child"));
	temp.setFont(font);
	innerPanel.add("Label", temp);
	this.child = new TextField("", 35);  // length below window getbounds
	// Pressing Enter in the child field is handled the same as pressing OK.
	child.addActionListener(this);
	innerPanel.add("Field", child);

	Panel workPanel = new Panel();
	workPanel.setLayout(new BorderLayout(0, 3));
	workPanel.add("Center", innerPanel);
	workPanel.add("South", message = new Label("", Label.CENTER));

	setWorkPanel(workPanel);

	// set button panel
	okButton = new Button(uiProperties.OK);
	okButton.addActionListener(this);
	cancelButton = new Button(uiProperties.CANCEL);
	cancelButton.addActionListener(this);
	helpButton = new Button(uiProperties.HELP);
	helpButton.addActionListener(this);

	addButton(okButton);
	addButton(cancelButton);
	addButton(helpButton);
	// don't call pack() here

} // constructor

public boolean checkInput()
{
	/* for:
	1. child not blank
	2. single instance
	   (via owner.isDuplicate)
	*/

	/* test 1: */
	String childLabel = child.getText();
	// Test 1 rejects an empty field.
	if (collator.equals(childLabel, "")) {
		setMessage(msgCatalog.getMessage("Enter child relative path to parent."));
		return false;
	}
	/* test2: */
	if (owner.isDuplicate(
		new ParentChild(originValues, child.getText())) == true) {
		setMessage(msgCatalog.getFormattedMessage(
			"Duplicate {0}.", aclResource.getString("node")));
		return false;
	}

	return true;
} // checkInput

public void actionPerformed(ActionEvent event)
{
	Object to = event.getSource();

	// Clears the previous message on every action.
	setMessage("");

	if (to == okButton || to == child) {
		// test validity of data by buffering them
		if (!checkInput()) {
			return;
		}
		okButton.requestFocus();
		// originValues is passed both as the ParentChild parent and as args. If the add fails, the
		// dialog stays open and shows a message.
		if (owner.setEntity(
			new ParentChild(originValues, child.getText()),
			originValues) == false) {
			setMessage(msgCatalog.getMessage("Add to ACL tree failed."));
			return;
		}
		// The dialog is hidden, not disposed; the owner may show it again.
		setVisible(false);
	} else if (to == cancelButton) {
		setVisible(false);

	} else if (to == helpButton) {
		swsLocale.getAdminHelp().showHelp((Component)owner, HELPKEY);
	}

} // actionPerformed

	/* assume fills client area on first call : */
public void doLayout()
{
	// Puts the cursor in the child field whenever the dialog is laid out.
	child.requestFocus();
	super.doLayout();
}

/* Communication from checkers. */
public void setMessage(String message)
{
	this.message.setText(message);
} // setMessage

public void setParent(String parent)
{
	this.parent.setText(parent);
}

public void setChild(String child)
{
	this.child.setText(child);
}

public String getChild()
{
	String rawChild = child.getText();
	// Strips one leading slash or, failing that, one trailing slash, never both. "/a/" gives "a/",
	// and "a/" gives "a".
	if (rawChild.startsWith(String.valueOf('/'))) {
		rawChild = rawChild.substring(1);
	} else if (rawChild.endsWith(String.valueOf('/'))) {
		rawChild = rawChild.substring(0, rawChild.length() - 1);
	}
	return rawChild;
}

	// Communication from my controller; must be in state to buffer data
public void initValues(Object values)
{
	Assert.notFalse(values != null, "AddResourceDialog:initValues():null argument");
	// values must be a non-null String path. Resetting the fields here lets one dialog be reused.
	originValues = (String)values;
	setParent(originValues);
	setChild("");
	setMessage("");
} // initValues

/* Can only be called after initValues
*/
public Object getOriginValues()
{
	return originValues;
} // getOriginValues

public Object getValues()
{
	// Returns the raw field text, unlike getChild().
	return new ParentChild(originValues, child.getText());
} // getValues

} // class
