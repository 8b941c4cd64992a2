/*
 * Supplies the parent AclPermissions section with the table model and the table processor for each
 * of three ACL tables: users, groups and hosts. Each model has a name column and a permission
 * column, 300 and 100 wide. The permission column's type is built from PERMISSIONVALUES and the
 * collator. Each processor is an AdminAclTableProcessor that gets its own permission key for the
 * table type.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.AbstractTableProcessor;
import com.sun.sws.admin.comm.AclPermissions;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.data.AclTableData;
import com.sun.sws.admin.data.AdmProtocolDataType;
import com.sun.sws.admin.data.AdminAclPermissionData;
import com.sun.sws.util.Assert;

import java.awt.Font;
import java.util.ResourceBundle;

public class AdminPermissionsSection extends AclPermissions {

    public AdminPermissionsSection(Font comFont, 
				   SwsLocale swsLocale) {
	super(comFont, swsLocale);
    }

    // type: 0 = user, 1 = group, 2 = host
    protected AclTableData
    getAclDataModel(int i) {
	// Any other index fails here, before dataModel could stay null and reach setColumnsWidth.
	Assert.notFalse(i == 0 || i == 1 || i == 2,
			"AdminPermissionsSection:getAclDataModel():" +
				"unexpected type");

	AdminAclPermissionData dataModel = null;

	AdmProtocolDataType sst = 
		AdmProtocolDataType.getSSinstance();
	AdmProtocolDataType ist = 
		AdmProtocolDataType.getISinstance(
			aclProperties.PERMISSIONVALUES, collator);
	// Column types follow column order: the SS type for the name and the IS type for the
	// permission.
	AdmProtocolDataType[] type = { sst, ist };

	int[] columnWidths = null;

	if (i == 0) {
	    String[] columnNames = { aclProperties.USER, 
				     aclProperties.PERMISSION };
	    dataModel = 
		new AdminAclPermissionData(columnNames, swsLocale);

	}
	else if (i == 1) {
	    String[] columnNames = { aclProperties.GROUP, 
				     aclProperties.PERMISSION };
	    dataModel = 
		new AdminAclPermissionData(columnNames, swsLocale);

	}
	else if (i == 2) {
	    String[] columnNames = { aclProperties.HOST, 
				     aclProperties.PERMISSION };
	    dataModel = 
		new AdminAclPermissionData(columnNames, swsLocale);
	}

	// The same widths apply to all three tables.
	columnWidths = new int[] { 300, 100 };
	dataModel.setColumnsWidth(columnWidths);
	dataModel.setColumnsType(type);

	return dataModel;
    }

    protected AbstractTableProcessor
    getAclTableProcessor(String tableName, AclTableData dataModel,
			 int i, ResourceBundle resource) {

	Assert.notFalse(i == 0 || i == 1 || i == 2,
			"AdminPermissionsSection:getAclTableProcessor():" +
				"unexpected type");

	// Resource-style key handed to the processor, one per table type; the empty default is never
	// used once the assertion passes.
	String perm = "";

	if (i == 0) {
	    perm = "admin.acl.permission.user";
	}
	else if (i == 1) {
	    perm = "admin.acl.permission.group";
	}
	else if (i == 2) {
	    perm = "admin.acl.permission.host";
	}

	// The cast requires a model made by getAclDataModel, the only producer of
	// AdminAclPermissionData here.
	AbstractTableProcessor tProcessor = 
		new AdminAclTableProcessor(this, 
					   tableName, 
				   	   (AdminAclPermissionData)dataModel,
					   perm, 
					   resource);
	return tProcessor;
    }
}
