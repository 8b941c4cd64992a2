package com.sun.sws.admin.data;

import com.sun.sws.admin.comm.UiProperties;

import java.text.Collator;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The content and layout of Icons table.
 */

public class IconsData extends DefaultTableDataModel {
    public static int ALTCOLUMN = 0;
    public static int FILECOLUMN = ALTCOLUMN + 1;
    /**
     * The column indexes follow the alt, file, ext order, which matches the order convertToRow
     * builds rows in.
     */
    public static int EXTCOLUMN = FILECOLUMN + 1;

    public static String ALT = "alt"; //lookup key of the alt text
   
    public static String FILE = "file"; //lookup key of the file path

    public static String EXT = "ext"; //lookup key of the extension

    private Collator collator = UiProperties.collator;

    /**
     * This constant is to tell the table how to  number the column. Starting
     * from 0.
     */
    private int[] columnsOrder = { ALTCOLUMN, FILECOLUMN, EXTCOLUMN };

    public IconsData(String[] columnHeader) {
	super(columnHeader);
    }

    /**
     * A changed value in the key column is rejected if it already
     * exists as a key.
     */
    public boolean validateCell(Object oldContent, Object newContent,
				int row, int column) {
	
	// row must be < Integer.MAX_VALUE
	
	if (row < 0 || row >= tableUI.getNumRows())
	    return true;
	
	if (oldContent == null || newContent == null)
	    return true;
	
	if (collator.equals((String)oldContent, (String)newContent))
	    return true;
	
	if (column == keyColumns[0])
	    if (keys.get((String)oldContent) != null)
		return false;
	    else
		return true;

	return true;

    }

    /*
     *A Hashtable is converted into a row first.
     */
    public boolean changeRow(Object changeData, Object targetKey) {
	
	// A Hashtable is converted first, so the base class always receives a Vector row.
	if (changeData instanceof Hashtable)
	    return super.changeRow(convertToRow((Hashtable)changeData),
				   targetKey);
	else 
	return super.changeRow(changeData, targetKey);
	
    }

     public int[] getColumnsOrder() {
	return columnsOrder;
    }

    public Object composeKey(Object target) {
	return ((Vector)target).elementAt(keyColumns[0]);
    }
   
    public boolean equalKey(Object key1, Object key2) {
	// Keys compare with the locale collator, so what counts as equal depends on its settings.
	return collator.equals((String)key1, (String)key2);
    }

    /**
     * Hashtable input is converted in the same way, so duplicate checks see the same row shape
     * that changeRow adds.
     */
    public boolean isDupKey(Object converted, Object altObj) {
	if (converted instanceof Hashtable)
	    return super.isDupKey(convertToRow((Hashtable)converted), altObj);
	else
	    return super.isDupKey(converted, altObj);
    }

    /*
     *Reorder the hashtable to the icons' column order.
     */
    public Vector convertToRow(Hashtable converted) {
	Vector iconData = new Vector();

	// A missing entry yields a null cell, because Hashtable.get returns null for an absent key.
	iconData.addElement(converted.get(ALT));
	iconData.addElement(converted.get(FILE));
	iconData.addElement(converted.get(EXT));

	return iconData;
    }



}
