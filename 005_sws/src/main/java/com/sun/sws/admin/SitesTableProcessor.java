/*
 * Handles table actions on the server's web-sites table on top of AbstractTableProcessor. The
 * constructor installs a Save button, the site-name label used in messages, and a help key.
 * instantiateDialog opens an EditWebSiteDialog over the panel's data model. processOk validates
 * that dialog, rejects duplicate keys, builds a change record from the new and original values,
 * and asks ServerSitesPanel to save it. The dialog closes only when saving succeeds.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.AbstractTableProcessor;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.comm.TableWorkDialog;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.ServerSitesData;
import com.sun.sws.util.Util;

import java.awt.Button;
import java.awt.Dialog;
import java.util.Vector;

/* Implements button clicking behavior in main table. */
class SitesTableProcessor extends AbstractTableProcessor {
    ServerSitesPanel parent;

    public SitesTableProcessor(ServerSitesPanel parent) {
	super(parent, parent.dataModel);
	okButton = new Button(UiProperties.SAVE);
	okButton.addActionListener(this);
	this.parent = parent;
	// The key label fills the "{0}" in the duplicate message. If the label were "Site Name", the
	// message would read "Duplicate Site Name.".
	key = ServerSitesPanel.siteResource.getString("label.sitename");
	HELPKEY = "server.sites.edit";
    }

    /**
     * The edit, add and delete table buttons are all reported as unavailable for this table.
     */
    public boolean buttonEdit() {
	return false;
    }

    public boolean buttonAdd() {
	return false;
    }

    public boolean buttonDelete() {
        return false;
    }

    // dialog depends on the context of component (servers, sites etc.)
    public TableWorkDialog instantiateDialog() {
	return new EditWebSiteDialog(Util.getFrame(parent), this,
	    ServerSitesPanel.siteResource.getString("frame.add/edit web site"),
	    SwsAdminApplet.labelFont, ServerSitesPanel.siteResource, parent.dataModel);
    }

    protected String getFrameTitle(int action) {
        // Action 0 gives the add title and 1 the edit title. Any other value returns null.
        if (action == 0) {
           return ServerSitesPanel.siteResource.getString("frame.add web site");
        } else if (action == 1) {
           return ServerSitesPanel.siteResource.getString("frame.edit web site");
        }
        return null;
    }

    public void setMessage(String msg) {
	// editDialog is null until a dialog has been created, so messages before then are dropped.
	if (editDialog != null)
	   editDialog.setMessage(msg);
    }

    public void processOk(Dialog dialog) {
	String replace_key = null;

	// On failed input the dialog stays open with whatever message checkInput set.
	if (!editDialog.checkInput())
            return;
        Object values = editDialog.getValues();
	Object originValues = editDialog.getOriginValues();

	// Only a non-duplicate key produces a change record. replace_key is always passed as null
	// here.
	if (!dataModel.isDupKey(values, originValues)) {
	    Vector v = ((ServerSitesData)dataModel).makeChangeRecord(values, originValues, replace_key);

	    if (parent.saveSite(v, this))
		editDialog.setVisible(false);
	    else
		editDialog.setMessage(
		    msgCatalog.getMessage("Save failed."));
	}
	else
	    editDialog.setMessage(msgCatalog.getFormattedMessage("Duplicate {0}.", key));
    }
}
