/*
 * Table processor for the administration permission table. Its dialog is an AdminPermissionDialog
 * parented to the frame that holds the permission section, titled from the bundle's
 * "frame.add/edit permissions" entry, and editing the inherited data model cast to
 * AdminAclPermissionData.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.AbstractTableProcessor;
import com.sun.sws.admin.comm.TableWorkDialog;
import com.sun.sws.admin.data.AdminAclPermissionData;
import com.sun.sws.util.SwsContext;
import com.sun.sws.util.Util;

import java.util.ResourceBundle;

// to override the instantiate method
//
class AdminAclTableProcessor extends AbstractTableProcessor
{
    AdminPermissionsSection parent;
    ResourceBundle resource;

    public AdminAclTableProcessor( AdminPermissionsSection initParent,
	String initKey, AdminAclPermissionData initPermData,
	String initHelpKey, ResourceBundle initResource)
    {
	super(initParent, initPermData);
	parent = initParent;
	// key and HELPKEY are inherited fields, set after the superclass constructor has run.
	key = initKey;
	HELPKEY = initHelpKey;
	resource = initResource;
    }

    public TableWorkDialog instantiateDialog() {
	return new AdminPermissionDialog(Util.getFrame(parent),
			this, key,
			resource.getString("frame.add/edit permissions"),
			SwsContext.getFontProperty("labelFont"),
			(AdminAclPermissionData)dataModel);
    }
}
