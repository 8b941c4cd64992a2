/*
 * Gives the AclPermissions base class its site-level tables for the three ACL entity kinds: 0
 * user, 1 group and 2 host. getAclDataModel builds a six-column model: the entity name followed by
 * the all-methods, GET, POST, PUT and DELETE permission columns, typed and sized from the ACL
 * resource bundle. getAclTableProcessor pairs such a model with a help key for its kind inside an
 * AclTableProcessor.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.AbstractTableProcessor;
import com.sun.sws.admin.comm.AclPermissions;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.data.AclTableData;
import com.sun.sws.admin.data.AdmProtocolDataType;
import com.sun.sws.util.Assert;

import java.awt.Font;
import java.util.ResourceBundle;

public class AclPermissionsSection extends AclPermissions
{

public AclPermissionsSection(Font font, SwsLocale swsLocale)
{
	super(font, swsLocale);
} // constructor

// type: 0 = user, 1 = group, 2 = host
protected AclTableData getAclDataModel(int type)
{
	// Only 0, 1 and 2 are accepted; any other value fails the assertion.
	Assert.notFalse(type == 0 || type == 1 || type == 2,
		"AclPermissionsSection:getAclDataModel():unexpected type");

	AclTableData dataModel = null;
	AdmProtocolDataType SS = AdmProtocolDataType.getSSinstance();
	// All five permission columns share this one type, built from the permission values and the
	// locale collator.
	AdmProtocolDataType mI = AdmProtocolDataType.getISinstance(
		aclProperties.PERMISSIONVALUES, collator);
	// The type order matches the column names: one string column, then five permission columns.
	AdmProtocolDataType dataTypes[] = { SS, mI, mI, mI, mI, mI};

	if (type == 0) {
		String columnNames[] =
			{aclProperties.USER, aclProperties.ALLMETHOD, 
			 aclProperties.GET, aclProperties.POST, 
			 aclProperties.PUT, aclProperties.DELETE};
		dataModel = new AclTableData(columnNames, swsLocale);
	} else if (type == 1) {
		String columnNames[] =
			{aclProperties.GROUP, aclProperties.ALLMETHOD, 
			 aclProperties.GET, aclProperties.POST, 
			 aclProperties.PUT, aclProperties.DELETE};
		dataModel = new AclTableData(columnNames, swsLocale);
	} else if (type == 2) {
		String columnNames[] =
			{aclProperties.HOST, aclProperties.ALLMETHOD, 
			 aclProperties.GET, aclProperties.POST, 
			 aclProperties.PUT, aclProperties.DELETE};
		dataModel = new AclTableData(columnNames, swsLocale);
	}

	// getObject throws MissingResourceException for an absent key, and the cast fails if the
	// bundle value is not an Integer.
	int permissionWidth = 
		(Integer)aclResource.getObject("length.permission string");
	int entityWidth = 
		(Integer)aclResource.getObject("length.acl entity");
	// The entity column width comes first, followed by the same width for each of the five
	// permission columns.
	dataModel.setColumnsWidth(
		new int[] {entityWidth, 
			   permissionWidth, 
			   permissionWidth, 
			   permissionWidth, 
			   permissionWidth, 
			   permissionWidth});
	dataModel.setColumnsType(dataTypes);
	return dataModel;
}

protected AbstractTableProcessor getAclTableProcessor(
	String thisMustBeTheSameAsInDialog, AclTableData dataModel, int type,
	ResourceBundle aclResource)
{
	Assert.notFalse(type == 0 || type == 1 || type == 2,
		"AclPermissionsSection:getAclTableProcessor():unexpected type");

	String tableSpecificHelpKey = "";
	if (type == 0) {
		tableSpecificHelpKey = "site.acl.permission.user";
	} else if (type == 1) {
		tableSpecificHelpKey = "site.acl.permission.group";
	} else if (type == 2) {
		tableSpecificHelpKey = "site.acl.permission.host";
	}
	// The key is passed through unchanged to the processor, which hands it to the dialog it
	// creates.
	return new AclTableProcessor(this,
		thisMustBeTheSameAsInDialog, dataModel, 
		tableSpecificHelpKey, aclResource);
} // getAclTableProcessor

} // class
