package com.sun.sws.admin;

import com.sun.sws.admin.comm.AbstractTableProcessor;
import com.sun.sws.admin.comm.TableWorkDialog;
import com.sun.sws.admin.data.ServerSitesData;
import com.sun.sws.util.SwsContext;
import com.sun.sws.util.Util;

import java.awt.Button;
import java.awt.Dialog;
import java.util.Vector;

/**
 * Table processor for the site list: its Save button validates the edit dialog, rejects duplicate
 * site names and saves through the parent panel.
 */
class SitesTableProcessor extends AbstractTableProcessor {

    // Related reference
    ServerSitesPanel parent;

    /*---- Constructors ---*/

    public SitesTableProcessor(ServerSitesPanel parent) {
	super(parent, parent.dataModel);	
	okButton = new Button(parent.uiProperties.SAVE);
	okButton.addActionListener(this);	
	this.parent = parent;
	key = parent.siteResource.getString("label.sitename");
	HELPKEY = "server.sites.edit";
    }

    /*---- AbstractTableProcessor methods ----*/

    // set a message in the edit or new dialog
    public void setMessage(String msg) {
	// Messages sent before any edit dialog exists are dropped.
	if (editDialog != null) {
	    editDialog.setMessage(msg);
	}
    }

    // create a dialog to edit or create a site
    public TableWorkDialog instantiateDialog() {
	return new EditWebSiteDialog(Util.getFrame(parent), this,
		parent.siteResource.getString("frame.create/edit web site"),
		SwsContext.getFontProperty("labelFont"), parent.dataModel);
    }

    // retrieve a string for the new (0) or edit (1) frame title
    protected String getFrameTitle(int type) {
	if (type == 0) {
	    return parent.siteResource.getString("frame.create web site");
	} else if (type == 1) {
	    return parent.siteResource.getString("frame.edit web site");
	}
	// Any type other than 0 (new) or 1 (edit) gives a null title.
	return null;
    }

    // always return false
    public boolean buttonEdit() {
	return false;
    }

    // always return false
    public boolean buttonAdd() {
	return false;
    }

    // always return false
    public boolean buttonDelete() {
	return false;
    }

    // always return false
    public boolean buttonHelp() {
	return false;
    }

    // call when click OK on the EditWebSiteDialog
    public void processOk(Dialog dialog) {
        // Check on editing values
        if (!editDialog.checkInput()) return;

	Object options, currentOptions;
	options = editDialog.getValues();
	currentOptions = editDialog.getOriginValues();

	// Check on DUP
        if (!dataModel.isDupKey(options, currentOptions)) {
	     // The change record is built only after the duplicate check passes, so a rejected entry
	     // never reaches the data model.
	     Vector siteInfo = 
	      ((ServerSitesData)dataModel).makeChangeRecord(
		  options, currentOptions, null);

	    ((ServerSitesData)dataModel).setSelectedKey(options, currentOptions);

	   // Save the site through the parent
	   // If failed, keep on the dialog
	   if (parent.saveSite(siteInfo, this)) {
	       // The dialog closes only on a successful save. On failure it stays open with its values
	       // so the user can retry.
	       editDialog.setVisible(false); // Close dialog
	   } else {
	       editDialog.setMessage(
		       msgCatalog.getMessage("Save failed."));
	   }         
        } else {
            // The message names the key label ("label.sitename"), and the dialog stays open.
            editDialog.setMessage(
		    msgCatalog.getFormattedMessage("Duplicate {0}.", key));
	}
    }
}
