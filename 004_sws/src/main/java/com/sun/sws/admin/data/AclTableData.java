/*
 * Turns AclPermissionData objects into table rows keyed by name, with one column for the
 * all-method state and one column per method. A permission gives one row per listed name, or a
 * single "*" row when it covers all entries. Keys are locale collation keys of the name column,
 * and these drive duplicate detection. changeRow splits a multi-name permission into several rows:
 * with an index, the first row replaces the row at that index and the others are added.
 */
package com.sun.sws.admin.data;

import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.util.Assert;

import java.text.CollationKey;
import java.util.Enumeration;
import java.util.Vector;

/**
 *   commercial AS AclTableData model.
 *
 */
public class AclTableData extends DefaultTableDataModel{


	/////////////
	// Members //
	/////////////
	
	////////////////////
	// Data Variables //
	////////////////////

	public final String ALL = "*";
	/**
	 * The NONE_INDEX choice boxed as an Integer, used to fill method columns that do not apply to
	 * a row.
	 */
	public final Integer NONE;
	
	public static final int NAMECOL			= 0;
	public static final int ALLMETHODCOL	= 1;
	public static final int GETCOL			= 2;
	public static final int POSTCOL			= 3;
	public static final int PUTCOL			= 4;
	public static final int DELETECOL		= 5;
	/**
	 * Column indexes in display order, matching the six values built per row in convertToRow.
	 */
	private int[] columnsOrder = {NAMECOL, ALLMETHODCOL, GETCOL, POSTCOL, PUTCOL, DELETECOL};

	

	//////////////////
	// Constructors //
	//////////////////

	/**
	 * Default constructor
	 */
	public AclTableData(String[] columnsHeader, SwsLocale swsLocale){
		super(columnsHeader, swsLocale);
		NONE = new Integer(swsLocale.getAclProperties().NONE_INDEX);
	}
	

	/////////////
	// Methods //
	/////////////

	public int[] getColumnsOrder(){
		return columnsOrder;
	}

	public boolean isAll(String a) {
		Assert.notFalse(a != null, "AclTableData:isAll():null argument");
		return (a.equals(ALL));
	}


	
////////////	
// Dups
////////////
	public boolean isDupKey(Object entry, Object key) {
		// A permission counts as a duplicate if any one of the rows it expands to clashes with the
		// key.
		if (entry instanceof AclPermissionData) {
			Vector v = convertToRow((AclPermissionData)entry);
			for (Enumeration e = v.elements(); e.hasMoreElements(); ) {
				if (super.isDupKey((Vector)e.nextElement(), key))
					return true;
			}
		} else
			return super.isDupKey(entry, key);

		return false;
	}	


	public Object composeKey(Object dataObject){
		// The key is the collation key of the first cell (the name), so equality follows the
		// locale collator rather than exact characters.
		return collator.getCollationKey((String)((Vector)dataObject).elementAt(0));
	}
	
	public boolean equalKey(Object key1, Object key2){
        if(((CollationKey)key1).compareTo((CollationKey)key2) != 0)
            return false;
        else
            return true;
	}
	
	public boolean isKeyColumn(int col) {
		if (col != NAMECOL)
			return false;
		else
			return true;
	}	

    public boolean changeRow(Object newRow, Object index) {
	    if (newRow instanceof AclPermissionData) {
			Vector v = convertToRow((AclPermissionData)newRow);
			Assert.notFalse(v.size() >= 1, "AclTableData:changeRow():new row empty");
			// A single row passes the index straight through, so it either replaces or adds
			// exactly one row.
			if (v.size() == 1)
				return super.changeRow((Vector)v.elementAt(0), index);
			int i = 0;
			// Returns false at the first row the superclass rejects, without trying the remaining
			// rows.
			if (index != null) {
				Vector vent = (Vector)v.elementAt(0);
				if (!super.changeRow(vent, index))
					return false;
				i = 1;
			}
		
			for (; i < v.size(); i++) {
				Vector vent = (Vector)v.elementAt(i);
				if (!super.changeRow(vent, null))
					return false;
			}
			return true;
		} else
			return super.changeRow(newRow, index);
	}

	public Vector convertToRow(AclPermissionData entry) {
		AclPermissionData adl = (AclPermissionData)entry;
		Integer get = new Integer(adl.getGET());
		Integer post = new Integer(adl.getPOST());
		Integer put = new Integer(adl.getPUT());
		Integer delete = new Integer(adl.getDELETE());
		Vector keys = new Vector();
		// A rule that covers all entries yields one "*" key; otherwise the entry's own list vector
		// is iterated.
		if (adl.isAll())
			keys.addElement(ALL);
		else
			keys = adl.getList();

		Vector res = new Vector(keys.size());
		for (Enumeration e = keys.elements(); e.hasMoreElements(); ) {
			String key = (String)e.nextElement();
			Vector v = new Vector();
			v.addElement(key);
			// In all-method form the GET state goes in ALLMETHODCOL and the four method columns
			// hold NONE, for example ["*", allow, none, none, none, none].
			if (adl.isAllMethod()) {
				v.addElement(get);
				v.addElement(NONE);
				v.addElement(NONE);
				v.addElement(NONE);
				v.addElement(NONE);
			} else {
				v.addElement(NONE);
				v.addElement(get);
				v.addElement(post);
				v.addElement(put);
				v.addElement(delete);
			}
			// Each plain row is converted through the column types before being collected.
			res.addElement(AdmProtocolData.objectsToRow(v, columnsType));
		}

		return res;
    }


	public Vector rowToObjects(Vector row) {
		return AdmProtocolData.rowToObjects(row, columnsType);
	}

}
