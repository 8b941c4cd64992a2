/*
 * Holds URL alias table rows of three columns, uri, alias and type, on top of
 * DefaultTableDataModel. Rows that arrive as Hashtables keyed by those column names are turned
 * into Vectors in that order before the inherited duplicate-key and row-change checks run. Only
 * the uri column forms the key, and keys are compared through the collator.
 */
package com.sun.sws.admin.data;

import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.util.Assert;

import java.util.Hashtable;
import java.util.Vector;

/**
 * This class contains the URL alias data.
 */
public class URLAliasData extends DefaultTableDataModel {

    public String   TYPECHOICES[];

    public static final int URICOL   = 0;
    public static final int ALIASCOL = 1;
    public static final int TYPECOL  = 2;

    public static final String URI   = "uri";
    public static final String ALIAS = "alias";
    public static final String TYPE  = "type";
    
    /**
     * Lists column indexes in display order; the leading 0 is the same index as URICOL.
     */
    private int[] columnsOrder = {0, ALIASCOL, TYPECOL};   

    public URLAliasData(final String[] header, final SwsLocale swsLocale) {
	super(header, swsLocale);
	TYPECHOICES = swsLocale.getSiteProperties().URITYPECHOICES;
    }

    public int[] getColumnsOrder() {
	return columnsOrder;
    }

    /**
     * A Hashtable row is converted first so that the inherited check sees a Vector; oldRow is
     * passed on unchanged.
     */
    public boolean isDupKey(Object row, Object oldRow) {	
        if (row instanceof Hashtable) {
            row = convertToRow((Hashtable)row);
        }
        return super.isDupKey(row, oldRow);
    }

    public Object composeKey(final Object row) {
	return ((Vector<Object>)row).elementAt(0);
    }

    /**
     * Keys are uri strings, so both arguments must be Strings or the casts throw.
     */
    public boolean equalKey(final Object keys1, final Object keys2) {
	return collator.equals((String)keys1, (String)keys2);
    }

    public boolean isKeyColumn(final int col) {
	if ((col == URICOL)) {
	    return true;
	} else {
	    return false;
	}
    }

    public boolean changeRow(Object row, Object oldRow) {
        return super.changeRow(convertToRow((Hashtable)row), oldRow);
    }

    public Vector convertToRow(final Hashtable rowHT) {
	Assert.notFalse(rowHT != null, "URLAliasData:convertToRow(): null argument");
        final Vector<Object> rowVC = new Vector<Object>();

	rowVC.addElement(rowHT.get(URI));
	rowVC.addElement(rowHT.get(ALIAS));
	rowVC.addElement(rowHT.get(TYPE));		
        return AdmProtocolData.objectsToRow(rowVC, columnsType);
    }

    public Vector rowToObjects(final Vector columnVC) {
        return AdmProtocolData.rowToObjects(columnVC, columnsType);
    }
}
