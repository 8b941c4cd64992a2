/*
 * Drives adding and editing of table rows through one dialog, which is created on first use and
 * carries shared OK, Cancel and Help buttons that all report back to this object's
 * actionPerformed. processAdd or processEdit builds the dialog through the subclass's
 * instantiateDialog, fills it (null for a new row, the row object for an edit) and shows it. OK
 * runs processOk. It validates the input and rejects a duplicate key with a message; otherwise it
 * writes the row into the data model and hides the dialog. cleanup and the dialog-client callbacks
 * drop the dialog reference, so the next add or edit builds a fresh dialog.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.TableDataModel;
import com.sun.sws.admin.data.TableProcessorAdapter;
import com.sun.sws.util.Assert;
import com.sun.sws.util.MessageCatalog;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Process the action of edit/add/delete a row in a table and bring up dialogs.
 * Implement all buttons' action for the buttons available in table
 */
public abstract class AbstractTableProcessor extends TableProcessorAdapter implements ActionListener, SwsDialogClient {

    protected MessageCatalog msgCatalog;
    protected UiProperties uiProperties;

    protected SwsLocale swsLocale;
    /**
     * Created once per processor and reused: instDialog adds these same instances to every dialog
     * it builds, and actionPerformed identifies clicks by comparing the event source against them.
     */
    protected Button okButton, cancelButton, helpButton;

    protected TableWorkDialog editDialog;
    protected TableDataModel dataModel;

    protected Component owner;
    /**
     * Passed to getFrameTitle so a subclass can choose a different title for adding and for
     * editing.
     */
    protected final static int ADD = 0;
    protected final static int EDIT = 1;

    protected String HELPKEY = "default";
    /**
     * Resource string that processOk substitutes into the duplicate-key message.
     */
    protected String key;

    public AbstractTableProcessor(Component owner, TableDataModel dataModel) {
	
	this.owner = owner;
	this.dataModel = dataModel;

	swsLocale = dataModel.getSwsLocale();

        msgCatalog = swsLocale.getMessageCatalog();
	uiProperties = swsLocale.getUiProperties();

	key = uiProperties.getUiResource().getString("key");
	   
	okButton = new Button(uiProperties.OK); 
	okButton.addActionListener(this);
	cancelButton = new Button(uiProperties.CANCEL); 
	cancelButton.addActionListener(this);
	helpButton   = new Button(uiProperties.HELP);  
	helpButton.addActionListener(this);

    }

    /**
     * All four button queries answer true; a subclass overrides one to report false.
     */
    public boolean buttonAdd() {
	return true;
	
    }

    public boolean buttonDelete() {
	return true;
    }
    
    public boolean buttonEdit() {
	return true;
    }

    public boolean buttonHelp() {
	return true;
    }

    public String getHelpKey(){
	return HELPKEY;
    }

    /**
     * Shows the dialog empty, because initValues receives null; the title changes only when
     * getFrameTitle returns non-null, otherwise the dialog keeps its current title.
     */
    public void processAdd() {
	
	instDialog();

	editDialog.initValues(null);

	String t = getFrameTitle(ADD);

	if (t != null) {
	    editDialog.setTitle(t);
	}

	editDialog.setVisible(true);
    }
    
    public void processEdit(Object editObject) {
	
	// An edit needs an existing row object; a null row fails this assertion before any dialog is
	// built.
	Assert.notFalse(editObject != null, "processEdit(): edit row is null");

	instDialog();

        editDialog.initValues(editObject);

	String t = getFrameTitle(EDIT);

	if (t != null) {
	    editDialog.setTitle(t);
	}

	editDialog.setVisible(true);
    }
    
    /**
     * Builds the dialog only while editDialog is null, so repeated add and edit calls reuse one
     * dialog until cleanup or a dismiss or cancel callback clears the field.
     */
    protected void instDialog() {

        if (editDialog == null) {
            editDialog = instantiateDialog();
            editDialog.addButton(okButton);
            editDialog.addButton(cancelButton);
            editDialog.addButton(helpButton);
	}

    }

    abstract protected TableWorkDialog instantiateDialog();

    /**
     * The default returns null, which leaves the dialog title unchanged in processAdd and
     * processEdit.
     */
    protected String getFrameTitle(int action) {
	return null;
    }

    /**
     * Disposes the dialog and clears the field, so a later instDialog builds a new dialog and adds
     * the same buttons to it.
     */
    public void cleanup() {

        if (editDialog != null) {
            editDialog.dispose();
            editDialog = null;
	} 

    }

    /**
     * Only forgets the dialog reference without disposing it; the next add or edit then
     * instantiates a new dialog.
     */
    public void dialogDismissed(Dialog d) {
	editDialog = null;
    }

    public void dialogCancelled(Dialog d) {
	editDialog = null;
    }

    public void actionPerformed(ActionEvent e) {
	
	Object object;

	object = e.getSource(); 
	if (object == okButton) {
            processOk(editDialog);
	    return;
	}

	// Cancel only hides the dialog; editDialog stays set, so the next add or edit reuses it and
	// reinitialises its values.
	if (object == cancelButton) {
	    editDialog.setVisible(false);
	    return;
	}

	// Help opens the topic named by HELPKEY, anchored on the owner component.
	if (object == helpButton) {
	    swsLocale.getAdminHelp().showHelp(owner, HELPKEY);
            return;
	}

   	     
    }

    /**
     * Works on editDialog, which must be set when OK is pressed; input that fails checkInput
     * leaves the dialog open and the model unchanged.
     */
    public void processOk(Dialog d) {

	if (!editDialog.checkInput()) {
            return;
	}

        Object newObject = editDialog.getValues();
	Object origObject = editDialog.getOriginValues(); 

	// isDupKey also receives the original values, so the model can tell an edit from an add; on a
	// duplicate the key label fills {0}, so a key of "name" gives the message "Duplicate name."
	// and the dialog stays open.
	if (!dataModel.isDupKey(newObject, origObject)) {
            dataModel.changeRow(newObject, origObject);
            editDialog.setVisible(false);
	    owner.repaint();
	} else {
            editDialog.setMessage(msgCatalog.getFormattedMessage("Duplicate {0}.", key));
	}

    }

    public SwsLocale getSwsLocale(){
	return swsLocale;
    }
    
    
}
