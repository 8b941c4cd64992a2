package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.AbstractTableProcessor;
import com.sun.sws.admin.comm.SwsContext;
import com.sun.sws.admin.comm.TableWorkDialog;
import com.sun.sws.admin.data.AclTableData;
import com.sun.sws.util.Util;

import java.util.ResourceBundle;

/**
 * Class AclTableProcessor provides a base class for processing a table
 *
 */
class AclTableProcessor extends AbstractTableProcessor {

    /**
     * Kept so instantiateDialog can find the enclosing Frame for the dialog.
     */
    AclPermissionsSection parent;
    ResourceBundle resource;

    /**
     * Instantiates a AclTableProcessor object for acl permission
     *  tables.
     * @param parent the owning permissions section
     * @param key the key passed on to the dialog
     * @param dataModel the actual table data
     * @param helpKey the help topic key
     * @param res ResourceBundle for appropriate locale
     */
    public AclTableProcessor
	(AclPermissionsSection parent, String key,
	 AclTableData dataModel, String helpKey, ResourceBundle res)
    {
	super(parent, dataModel);
	this.parent = parent;
	// key and HELPKEY are not declared here, so they are assigned only after super(parent,
	// dataModel) has run.
	this.key = key;
	HELPKEY = helpKey;
	resource = res;
    }

    /**
     * creates the dialog box. Implementers of this method should
     * construct the actual dialog and return a reference to DialogClient
     * @return TableWorkDialog tableDialog
     */
    public TableWorkDialog instantiateDialog() {
	// Builds a new dialog on each call. The cast holds because the constructor accepts only an
	// AclTableData model.
	return (new AccessControlDialog
		(Util.getFrame(parent), this, key,
		 resource.getString("frame.add/edit permissions"),
		 SwsContext.getFontProperty("labelFont"),
		 (AclTableData)dataModel));
    }
}
