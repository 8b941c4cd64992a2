package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.AbstractTableProcessor;
import com.sun.sws.admin.comm.AclPermissions;
import com.sun.sws.admin.comm.AclProperties;
import com.sun.sws.admin.data.AclTableData;
import com.sun.sws.admin.data.AdmProtocolDataType;
import com.sun.sws.util.Assert;

import java.awt.Font;
import java.util.ResourceBundle;

/**
 * Class AclPermissionsSection handles the entry, viewing and editing of
 * Access Control List permissions on a per site basis..<P>
 *
 */
public class AclPermissionsSection extends AclPermissions {

    /**
     * Constructor
     */
    public AclPermissionsSection(Font labelFont) {
	super(labelFont);
    }

    /**
     * Constructs an AclTableData based on passed parameter.
     * @param type the table type: 0 user, 1 group, 2 host
     * @return AclTableData
     */
    protected AclTableData getAclDataModel(int type) {
	// Only 0 (user), 1 (group) and 2 (host) have a column layout below. Any other type would leave
	// dm null at setColumnsWidth.
	Assert.notFalse(type == 0 || type == 1
			|| type == 2,
		  "AclPermissionsSection:getAclDataModel():unexpected type");
	AclTableData dm = null;
	AdmProtocolDataType ss = AdmProtocolDataType.getSSinstance();
	AdmProtocolDataType ii = null;
	String[] okValues = AclProperties.PERMISSIONVALUES;
	// One ii instance serves all five permission columns, and its allowed values are
	// AclProperties.PERMISSIONVALUES.
	ii = AdmProtocolDataType.getISinstance(okValues);
	// Column types are positional and must match colIds. The first column is the entity name (ss),
	// and the next five are the method permission columns.
	AdmProtocolDataType[] tableColType = {
	    ss, ii, ii, ii, ii, ii
	};

	// The three layouts differ only in the first column id. The five method columns stay in the
	// same order for every type.
	if (type == 0) {
	    String[] colIds = {AclProperties.USER, AclProperties.ALLMETHOD,
			       AclProperties.GET, AclProperties.POST,
			       AclProperties.PUT, AclProperties.DELETE};
	    dm = new AclTableData(colIds);
	} else if (type == 1) {
	    String[] colIds = {AclProperties.GROUP, AclProperties.ALLMETHOD,
			       AclProperties.GET, AclProperties.POST,
			       AclProperties.PUT, AclProperties.DELETE};
	    dm = new AclTableData(colIds);
	} else if (type == 2) {
	    String[] colIds = {AclProperties.HOST, AclProperties.ALLMETHOD,
			       AclProperties.GET, AclProperties.POST,
			       AclProperties.PUT, AclProperties.DELETE};
	    dm = new AclTableData(colIds);
	}

	// The casts require these bundle entries to be Integer objects. A String entry would throw
	// ClassCastException here.
	int pStringWidth =
	    ((Integer)aclResource.getObject("length.permission string")).
		intValue();
	int userWidth =
	    ((Integer)aclResource.getObject("length.acl entity")).intValue();

	// Six widths in colIds order: the entity column, then five equal permission columns.
	int[] colWidths = {
	    userWidth, pStringWidth, pStringWidth, pStringWidth , pStringWidth,
	    pStringWidth
	};
	dm.setColumnsWidth(colWidths);
	dm.setColumnsType(tableColType);
	return dm;
    }

    /**
     * Constructs a TableProcessor based on passed parameters.
     * @param key the key passed on to the table processor
     * @param dm AclTableData acl data
     * @param type the table type: 0 user, 1 group, 2 host
     * @param res ResourceBundle for appropriate locale
     * @return AbstractTableProcessor
     */
    protected AbstractTableProcessor getAclTableProcessor
	(String key, AclTableData dm, int type, ResourceBundle res) {
	Assert.notFalse(type == 0 || type == 1
			|| type == 2,
		  "AclPermissionsSection:getAclTableProcessor():unexpected type");
	// helpKey stays "" only when type is outside 0 to 2.
	String helpKey = "";
	if (type == 0) {
	    helpKey = "site.acl.permission.user";
	} else if (type == 1) {
	    helpKey = "site.acl.permission.group";
	} else if (type == 2) {
	    helpKey = "site.acl.permission.host";
	}
	// A new processor is built on every call, and it shares dm with the caller.
	return (new AclTableProcessor(this, key, dm, helpKey, res));
    }
}
