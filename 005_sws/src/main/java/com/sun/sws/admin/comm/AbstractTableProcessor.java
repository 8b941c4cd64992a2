/*
 * Runs the add and edit dialogs for the rows of a table data model. processAdd and processEdit
 * call instDialog first, which builds the dialog once from the subclass's instantiateDialog and
 * attaches the shared OK, Cancel and Help buttons; the caller then fills the dialog, sets its
 * title and shows it. Button presses come back through actionPerformed, and OK runs processOk,
 * which validates the input, rejects a duplicate key, writes the row into the model and hides the
 * dialog. The dialog reference is dropped on cleanup and when the dialog reports a dismiss or
 * cancel, so the next add or edit builds a new dialog.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.TableDataModel;
import com.sun.sws.admin.data.TableProcessorAdapter;
import com.sun.sws.util.Assert;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.gui.SwsDialogClient;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public abstract class AbstractTableProcessor
			extends TableProcessorAdapter
			implements ActionListener, SwsDialogClient
{
    /**
     * Used only to format the duplicate-key message in processOk.
     */
    protected MessageCatalog msgCatalog = UiProperties.msgCatalog;

    /**
     * The three buttons are created once in the constructor and reused by the dialog that
     * instDialog builds; actionPerformed tells them apart by reference.
     */
    protected Button okButton;
    protected Button cancelButton;
    protected Button helpButton;

    /**
     * Null until instDialog first runs and again after cleanup, dialogDismissed or
     * dialogCancelled. processOk and the Cancel branch of actionPerformed dereference it, so they
     * may only be reached while a dialog exists.
     */
    protected TableWorkDialog editDialog;
    protected TableDataModel dataModel;
    protected Component owner;

    // static fields...
    protected static final int ADD = 0;			// add dialog
    protected static final int EDIT = 1;		// edit dialog
    /**
     * Help topic handed to AdminHelp.showHelp when Help is pressed.
     */
    protected String HELPKEY = "default";

    /**
     * Word inserted into the "Duplicate {0}." message, read from the UI resource bundle.
     */
    protected String key = UiProperties.uiResource.getString("key");



  /**
   * Registers this object as listener on all three buttons; the dialog itself is not built until
   * the first add or edit.
   */
  public AbstractTableProcessor(Component owner, TableDataModel dataModel)
    {
	super();
	this.owner = owner;
	this.dataModel = dataModel;

	this.okButton = new Button(UiProperties.OK);
	this.okButton.addActionListener(this);

	this.cancelButton = new Button(UiProperties.CANCEL);
	this.cancelButton.addActionListener(this);

	this.helpButton = new Button(UiProperties.HELP);
	this.helpButton.addActionListener(this);
    };


    /***********************************************************************
	Canned Methods.
    ***********************************************************************/
    public boolean buttonAdd()				{return true;};
    public boolean buttonDelete()			{return true;};
    public boolean buttonEdit()				{return true;};


  /**
   * initValues receives null here, because an add has no existing row; the title is only changed
   * if getFrameTitle returns non-null.
   */
  public void processAdd()
    {
	instDialog();
	editDialog.initValues(null);

	// set the dialog's title --
        String title;
	if ((title = getFrameTitle(ADD)) != null)
	    editDialog.setTitle(title);

	editDialog.setVisible(true);
    };


    public void processEdit(Object originValues)
    {
	// The row passed in is handed to initValues as the origin values that processOk later reads
	// back through getOriginValues.
	Assert.notFalse(originValues != null, "processEdit(): edit row is null");
	instDialog();
	editDialog.initValues(originValues);

	// set the dialog's title --
        String title;
	if ((title = getFrameTitle(EDIT)) != null)
	    editDialog.setTitle(title);

	editDialog.setVisible(true);
    };


    /***********************************************************************
      subclass's specific methods -- dialog frame creation...
    ***********************************************************************/
    protected abstract TableWorkDialog instantiateDialog();


    protected void instDialog()
    {
	// The buttons are attached only when the dialog is created, so repeated calls neither rebuild
	// it nor add the buttons twice.
	if (editDialog == null) {
	    editDialog = instantiateDialog();
	    editDialog.addButton(okButton);
	    editDialog.addButton(cancelButton);
	    editDialog.addButton(helpButton);
	}
    };


    // Return the title for the add and edit dialogs...
    protected String getFrameTitle(int mode)
    {
	// Returning null for both modes leaves whatever title the dialog already has.
	return null;
    };



    public void cleanup()
    {
	if (editDialog != null) {
	    editDialog.dispose();
	    // Clearing the field makes the next instDialog build a fresh dialog instead of reusing a
	    // disposed one.
	    editDialog = null;
	}
    };



    public void dialogDismissed(Dialog frame)
    {
	// drop the dialog reference --
	editDialog = null;
    };

    public void dialogCancelled(Dialog frame)
    {
	// drop the dialog reference --
	editDialog = null;
    };


    public void actionPerformed(ActionEvent e)
    {
	Object source = e.getSource();

	if (source == okButton)
	    processOk(editDialog);

	else if (source == cancelButton)
	    editDialog.setVisible(false);

	else if (source == helpButton)
	    AdminHelp.showHelp(owner, HELPKEY);
    };



    /**
     * The order matters: invalid input returns with the dialog still open, then a duplicate key
     * shows a message and also returns, and only then is the model changed.
     */
    public void processOk(Dialog dialog)
    {
	// check for valid input --
	if (!editDialog.checkInput())
	    return;

	// get the values --
	Object values = editDialog.getValues();
	Object originValues = editDialog.getOriginValues();

	// check for dups, if found, show error message and return...
	if (dataModel.isDupKey(values, originValues)) {
	    // The dialog stays visible with the message, so the user can correct the key.
	    editDialog.setMessage(msgCatalog.getFormattedMessage(
		    "Duplicate {0}.", key)
		);
	    return;
	}

	// no errors, continue processing --
	dataModel.changeRow(values, originValues);
	editDialog.setVisible(false);

	// Repaint after the model change so the owner's table shows the new or edited row.
	owner.repaint();
    };

}
