/*
 * Drives adding and editing of HTTP error code mappings. Add is offered only while the data model
 * still reports unmapped codes; otherwise a single reused message dialog is shown. That message
 * dialog is tracked in edialog, which the dismiss and cancel handlers clear and cleanup disposes,
 * while every other dialog goes through the inherited handling.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.util.SwsContext;
import com.sun.sws.util.Util;
import com.sun.sws.util.gui.MultiLineMessageDialog;

import java.awt.Dialog;
import java.util.Hashtable;

class ErrorMessagesTableProcessor extends AbstractTableProcessor {

    private ErrorMessageSection parent;
    private String frameAdd;
    private String frameEdit;
    private MultiLineMessageDialog edialog;

    public ErrorMessagesTableProcessor(ErrorMessageSection parent) {
	super(parent, parent.dataModel);
	this.parent = parent;
	HELPKEY = "http.errorcode.add.edit";
	key = parent.serverResource.getString("label.http error code");
	frameAdd = parent.serverResource.getString("frame.add http error code mapping");
	frameEdit = parent.serverResource.getString("frame.edit http error code mapping");
    }

    public void processAdd() {
	// The unmapped codes both decide whether adding is possible and become the initial values of
	// the mapping dialog.
	Hashtable unMapped = parent.dataModel.getUnMapped();
	if (unMapped.isEmpty()) {
	    String m = msgCatalog.getMessage("No more HTTP error code to map");
	    // The notice is built lazily and kept, so repeated add attempts reuse one dialog instead
	    // of stacking new ones.
	    if (edialog == null) {
	        edialog = new MultiLineMessageDialog(Util.getFrame(parent),
			this, uiProperties.MESSAGE, m, 
			uiProperties.OK, null, true);
	    }
	    if (!edialog.isVisible()) {
	        edialog.setVisible(true);
	    }
	    return;
	}

	instDialog();
	editDialog.initValues(unMapped);
	editDialog.setTitle(frameAdd);
	editDialog.setVisible(true);
    }

    protected String getFrameTitle(int row) {
	return ((row == 0) ? frameAdd : frameEdit);
    }

    public TableWorkDialog instantiateDialog() {
	return new MapHttpErrorCodeDialog(Util.getFrame(parent), this,
					frameAdd,
					SwsContext.getFontProperty("labelFont"));
    }

    /**
     * Clearing edialog makes the next failed add build a fresh notice.
     */
    public void dialogDismissed(Dialog d) {
	if ( d instanceof MultiLineMessageDialog ) {
		edialog = null;
	}
	else {
		super.dialogCancelled(d);
	}
    }


    public void dialogCancelled(Dialog d) {
	if ( d instanceof MultiLineMessageDialog ) {
		edialog = null;
	}
	else {
		super.dialogCancelled(d);
	}
    }

    /**
     * The notice is disposed before the inherited cleanup runs.
     */
    public void cleanup() {
	if (edialog != null) {
		edialog.dispose();
		edialog = null;
	}
	super.cleanup();
    }

}
