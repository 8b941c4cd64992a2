/*
 * Supplies the admin-server table models and table processors that AclPermissions uses for its
 * permission tables. Each method takes a type code: 0 for users, 1 for groups and 2 for hosts.
 * Both methods assert that the code is one of these three. A model has two columns, a name and a
 * permission, and the processor it is paired with gets a matching resource key.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.AbstractTableProcessor;
import com.sun.sws.admin.comm.AclPermissions;
import com.sun.sws.admin.comm.AclProperties;
import com.sun.sws.admin.data.AclTableData;
import com.sun.sws.admin.data.AdmProtocolDataType;
import com.sun.sws.admin.data.AdminAclPermissionData;
import com.sun.sws.util.Assert;

import java.awt.Font;
import java.util.ResourceBundle;

public class AdminPermissionsSection extends AclPermissions {

    public AdminPermissionsSection(Font font){
	super(font);
    }

    // type: 0 = user, 1 = group, 2 = host
    protected AclTableData getAclDataModel(int type){
	Assert.notFalse(type == 0 || type == 1 ||
			type == 2,
			"AdminPermissionsSection:getAclDataModel():unexpected type");
	
	String[] names = null;
	AdminAclPermissionData model = null;
	AdmProtocolDataType aclstring = null;
	AdmProtocolDataType aclint = null;
	aclstring = AdmProtocolDataType.getSSinstance();
	aclint = AdmProtocolDataType.getISinstance(AclProperties.PERMISSIONVALUES);
	// The type order matches the column-name order below: a string column for the name, then an
	// integer column limited to PERMISSIONVALUES.
	AdmProtocolDataType[] types = new AdmProtocolDataType[]{aclstring, aclint};
	if(type == 0){
	    names = new String[]{AclProperties.USER,
					AclProperties.PERMISSION};
	    model = new AdminAclPermissionData(names);
	}else if(type == 1){
	    names = new String[]{AclProperties.GROUP,
					AclProperties.PERMISSION};
	    model = new AdminAclPermissionData(names);
	}else if(type == 2){
	    names = new String[]{AclProperties.HOST,
					AclProperties.PERMISSION};
	    model = new AdminAclPermissionData(names);
				
	}
	// The widths follow the same column order: 300 for the name and 100 for the permission.
	model.setColumnsWidth(new int[]{300, 100});
	model.setColumnsType(types);
	return model;
    }

    protected AbstractTableProcessor getAclTableProcessor(String title,
							  AclTableData model,
							  int type,
							  ResourceBundle res){
	Assert.notFalse(type == 0 || type == 1 ||
			type == 2,
			"AdminPermissionsSection:getAclTableProcessor():unexpected type");
	
	// The key picked here is handed to AdminAclTableProcessor along with the model. The cast
	// assumes the model came from getAclDataModel.
	String permEntry = "";
	if(type == 0){
	    permEntry = "admin.acl.permission.user";
	}else if(type == 1){
	    permEntry = "admin.acl.permission.group";
	}else if(type == 2){
	    permEntry = "admin.acl.permission.host";
	}
	
	return new AdminAclTableProcessor(this, title,
					  (AdminAclPermissionData)model,
					  permEntry, res);
    }
}
