/*
 * Collects one child path to attach under a fixed parent resource and hands the pair back to its
 * owner. initValues should come first: it stores the parent string that every ParentChild built
 * here carries, shows it read-only and clears the child field and message. Pressing OK, or Enter
 * in the child field, checks that the child is not empty, asks the owner whether the pair is a
 * duplicate, then passes it to owner.setEntity. The dialog hides only when that call returns true;
 * otherwise it stays open and shows an error so the user can retry.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.AclProperties;
import com.sun.sws.admin.comm.AdminHelp;
import com.sun.sws.admin.comm.EntityDialogClient;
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
 * This class provides a dialog which adds new child resource to
 * an existing parent.<P>
 *
 */

class AddResourceDialog extends TableWorkDialog implements ActionListener
{
    private final String HELPKEY = "site.acl.add";
    private Collator collator = UiProperties.collator;
    private MessageCatalog msgCatalog = UiProperties.msgCatalog;
    private ResourceBundle aclResource = AclProperties.aclResource;

    private Button okButton, cancelButton, helpButton;
    private Label message;
    private TextField parent, child;
    private Choice source;
    /**
     * Parent path set by initValues; it is paired with the current child text in checkInput,
     * actionPerformed and getValues.
     */
    private String originValues;
    private EntityDialogClient owner;

    /**
     * Constructs the dialog for adding a child resource.
     */
    public AddResourceDialog(Frame frame, EntityDialogClient owner,
			    String subLabel, Font labelFont)
    {
	super(frame, owner, subLabel,true);
	this.owner = owner;

	// Add description panel
	Container panel = new SwsInsetPanel();
	panel.setLayout(new SwsFieldLayout());
	Label label = new Label(aclResource.getString("label.parent"));
	label.setFont(labelFont);
	panel.add("Label", label);
	panel.add("Field", parent = new TextField("", 35));
	// The parent is changed only through setParent, which initValues calls.
	parent.setEditable(false);

	label = new Label(aclResource.getString("label.child"));
	label.setFont(labelFont);
	panel.add("Label", label);
	panel.add("Field", child = new TextField("", 35));
	// Enter in the child field fires an action event that actionPerformed treats the same as the
	// OK button.
	child.addActionListener(this);

	// create work panel.
	Panel workPanel = new Panel();
	workPanel.setLayout(new BorderLayout(0, 3));
	workPanel.add(BorderLayout.CENTER, panel);
	workPanel.add(BorderLayout.SOUTH,
		      message = new Label("", Label.CENTER));
	setWorkPanel(workPanel);
	okButton = new Button(UiProperties.OK);
	okButton.addActionListener(this);
	cancelButton = new Button(UiProperties.CANCEL);
	cancelButton.addActionListener(this);
	helpButton = new Button(UiProperties.HELP);
	helpButton.addActionListener(this);
	addButton(okButton);
	addButton(cancelButton);
	addButton(helpButton);
    }


    /**
     * Performs checks on user entered data input into fields of widget.
     * @return boolean true if field values OK else false
     */
    public boolean checkInput() {
	String entry = child.getText();
	// The empty case is rejected first, so owner.isDuplicate only ever receives a non-empty child.
	if(collator.equals(entry, ""))
	{
	    setMessage(msgCatalog.getMessage("Enter child relative path to parent."));
	    return false;
	}

	// The duplicate test uses the raw field text, not the slash-trimmed value from getChild.
	if(owner.isDuplicate
	   (new ParentChild(originValues, child.getText())))
	{
	    setMessage(msgCatalog.getFormattedMessage
		       ("Duplicate {0}.", aclResource.getString("node")));
	    return false;
	}
	return true;
    }

    public void actionPerformed(ActionEvent ae)  {
	Object source = ae.getSource();
	// Clears any earlier error on every button or Enter event, so only the message from this
	// attempt is shown.
	setMessage("");
	if (source == okButton || source == child) {
	    if(checkInput())
	    {
		okButton.requestFocus();
		// setEntity reports whether the owner accepted the pair; false leaves the dialog open with
		// a failure message.
		if(owner.setEntity(new ParentChild(originValues,
						   child.getText())))
		{
		    setVisible(false);
		}
		else
		{
		    setMessage(msgCatalog.getMessage
			       ("add to resource tree failed."));
		}
	    }
	}
	else if( source== cancelButton) {
	    setVisible(false);
	}
	else if(source == helpButton) {
	    AdminHelp.showHelp((Component)owner, HELPKEY);
	}
    }

    public void doLayout() {
	// Puts focus in the child field each time the dialog lays out, so typing goes straight to the
	// only editable field.
	child.requestFocus();
	super.doLayout();
    }

    public void setMessage(String message) {
	this.message.setText(message);
    }

    public void setParent(String parent) {
	this.parent.setText(parent);
    }

    public void setChild(String child) {
	this.child.setText(child);
    }

    public String getChild() {
	String retVal = child.getText();
	// Removes one leading slash or, only when there is none, one trailing slash; for example
	// "/a/b" gives "a/b", "a/b/" gives "a/b" and "/a/" gives "a/".
	if(retVal.startsWith(String.valueOf('/')))
	{
	    retVal = retVal.substring(1);
	}
	else if(retVal.endsWith(String.valueOf('/')))
	{
	    retVal = retVal.substring(0, retVal.length() -1);
	}
	return retVal;
    }

    public void initValues(Object values) {
	// A null argument is refused because originValues becomes the parent of every pair this dialog
	// builds.
	Assert.notFalse(values != null, "AddResourceDialog:initValues():null argument");
	originValues = (String)values;
	setParent(originValues);
	setChild("");
	setMessage("");
    }

    public Object getOriginValues() {
	return originValues;
    }

    // return values for dataModel
    public Object getValues(){
	// Builds the pair from the untrimmed child text, as checkInput and actionPerformed do.
	return (new ParentChild(originValues, child.getText()));
    }
}
