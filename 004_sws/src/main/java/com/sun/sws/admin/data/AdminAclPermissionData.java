/*
 * Shows ACL permissions as two-column rows: the name and its GET state. It reuses AclTableData's
 * key, duplicate and changeRow handling, and overrides only the row building. One row is made per
 * listed name, or a single "*" row when the rule covers all entries.
 */
package com.sun.sws.admin.data;

import com.sun.sws.admin.comm.SwsLocale;

import java.util.Enumeration;
import java.util.Vector;

/**
 *   commercial AS ACL permission data model.
 *
 */
public class AdminAclPermissionData extends AclTableData{


	//////////////////
	// Constructors //
	//////////////////

	/**
	 * Default constructor
	 */
	public AdminAclPermissionData(String[] columnsHeader, SwsLocale swsLocale){
		super(columnsHeader, swsLocale);
	}
	

	/////////////
	// Methods //
	/////////////

		
	public Vector convertToRow(AclPermissionData entry) {
		AclPermissionData adl = (AclPermissionData)entry;
		Integer get = new Integer(adl.getGET());
		Vector keys = new Vector();
		if (adl.isAll())
			keys.addElement(ALL);
		else
			keys = adl.getList();

		Vector res = new Vector(keys.size());
		for (Enumeration e = keys.elements(); e.hasMoreElements(); ) {
			String key = (String)e.nextElement();
			Vector v = new Vector();
			v.addElement(key);
			// Only the GET state is added here; POST, PUT, DELETE and the all-method flag are
			// ignored in this table.
			v.addElement(get);
			res.addElement(AdmProtocolData.objectsToRow(v, columnsType));
		}

		return res;
    }

	


}
