/*
 * Handles one ACL permission table and opens its editor. It keeps the owning section, a dialog key
 * and a help key. instantiateDialog opens an AccessControlDialog on the section's frame, using the
 * same key, the bundle's add/edit title, the label font and this table's data model.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.AbstractTableProcessor;
import com.sun.sws.admin.comm.TableWorkDialog;
import com.sun.sws.admin.data.AclTableData;
import com.sun.sws.util.SwsContext;
import com.sun.sws.util.Util;

import java.util.ResourceBundle;

class AclTableProcessor extends AbstractTableProcessor {
	AclPermissionsSection parent;
	ResourceBundle resource;

public AclTableProcessor(
	AclPermissionsSection parent, String key, AclTableData dataModel,
	String specificHelpKey, ResourceBundle resource)
{
	super(parent, dataModel);
	this.parent = parent;
	// key and HELPKEY are inherited fields, and HELPKEY is set per table from the section's help
	// key.
	this.key = key;
	HELPKEY = specificHelpKey;
	this.resource = resource;
} // constructor

public TableWorkDialog instantiateDialog()
{
	// dataModel is inherited and typed more broadly; the cast holds because the constructor
	// accepts only an AclTableData.
	return new AccessControlDialog(Util.getFrame(parent), this,
	      key, resource.getString("frame.add/edit permissions"),
	      SwsContext.getFontProperty("labelFont"),
	      (AclTableData)dataModel);
} // instantiateDialog
}
