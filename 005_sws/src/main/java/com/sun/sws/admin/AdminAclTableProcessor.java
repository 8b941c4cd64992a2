/*
 * Table processor for the admin permissions section. It keeps the section, key, help key and
 * resource bundle. When asked for a dialog, it builds an AdminPermissionDialog framed by the
 * section's window, titled from the bundle, using the labelFont property and the shared data model
 * cast to AdminAclPermissionData.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.AbstractTableProcessor;
import com.sun.sws.admin.comm.SwsContext;
import com.sun.sws.admin.comm.TableWorkDialog;
import com.sun.sws.admin.data.AdminAclPermissionData;
import com.sun.sws.util.Util;

import java.util.ResourceBundle;

class AdminAclTableProcessor extends AbstractTableProcessor {

    AdminPermissionsSection parent;
    ResourceBundle resource;

    public AdminAclTableProcessor(AdminPermissionsSection parent,
				   String key, AdminAclPermissionData data,
				   String helpKey, ResourceBundle resource
				   ) {
	super(parent, data);
	this.parent = parent;
	this.key = key;
	HELPKEY = helpKey;
	this.resource = resource;
    }

    public TableWorkDialog instantiateDialog() {
        return new AdminPermissionDialog(Util.getFrame(parent), this, key,
					 resource.getString("frame.add/edit permissions"),
					 SwsContext.getFontProperty("labelFont"),
					 (AdminAclPermissionData)dataModel);
    }
}
