package com.sun.sws.admin.data;

import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.util.Assert;
import com.sun.sws.util.Util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The content and layout of the encoding table.
 */

public class EncodingData extends DefaultTableDataModel {
    static public int TYPECOL = 0;
    static public int EXTENSIONSCOL = 1;

    static public String TYPE = "type"; //lookup key of the encoding type

    static public String EXTENSIONS = "extension"; //lookup key of the extensions

    /**
     * This constant is to tell the table how to  number the column. Starting
     * from 0.
     */
    protected int[] columnsOrder = { TYPECOL, EXTENSIONSCOL };
    /**
     * This member has every extension in this table. It is kept in step
     * with the table by setCells(), changeRow(), recordDeleted() and
     * recordUpdate().
     */
    protected Hashtable altkeys;

   

    public EncodingData(String[] columnHeader) {
	super(columnHeader);
	altkeys = new Hashtable();
    }

    public void setCells(Vector cells) {
	super.setCells(cells);

	// The extensions lookup table is rebuilt from the new cells, with each row contributing all of
	// its extensions.
	altkeys = new Hashtable();

	for (Enumeration e = cells.elements(); e.hasMoreElements();)
	    Util.mergeHashtables(altkeys, composeAltKeys((Vector) e.nextElement()));
	
    }

    public void recordDeleted(Object rowNumbers) {
	super.recordDeleted(rowNumbers);
	// A deleted row must be a Vector here, because its extensions are read from it.
	for (Enumeration e = composeAltKeys((Vector)rowNumbers).keys(); e.hasMoreElements();)
	    altkeys.remove(e.nextElement());

    }


    /**
     * Adding a new row may not set the original content, so
     * targetKey == null.
     */
    public boolean changeRow(Object changeData, Object targetKey) {

	// This model only supports adding rows; editing goes through validateCell and recordUpdate.
	Assert.notFalse(targetKey == null, "EncodingData:changeRow(): unexpected change");
 
	Vector rowData = convertToRow((Hashtable)changeData);

	if (isDupKey(rowData, targetKey))
	    return false;

	// Repainting is held off only around addRow. The history, the key table and the extensions
	// table are updated afterwards.
	tableUI.setRepaint(false);
	tableUI.addRow(rowData);
	tableUI.setRepaint(true);

	recordAChange(ChangeType.ADD, rowData, true);

	keys.put(composeKey(rowData), "");
	
	for (Enumeration e = composeAltKeys(rowData).keys(); e.hasMoreElements();)
	    altkeys.put(e.nextElement(), "");
	
	setChanged(true);
	return true;
    }


    /**
     * Converts a <code>Hashtable</code> with type and extensions into a
     * table row with space-delimited extensions.
     */
    public Vector convertToRow(Hashtable changeData) {
	Assert.notFalse(changeData != null,
			"EncodingData:convertToRow(): null argument");
	
	Vector rowData = new Vector();

	rowData.addElement(changeData.get(TYPE));
	rowData.addElement(Util.normalizeTokens((String)changeData.get(EXTENSIONS),
					   UiProperties.TOKENDELIMS, ' '));
	    
	return rowData;
    }

  
    public boolean isDupKey(Object newEntry, Object targetKey) {
	Hashtable newAlts;
	Hashtable oldAlts = new Hashtable();

	if (newEntry instanceof Hashtable)
	    newAlts = composeAltKeys(convertToRow((Hashtable)newEntry));
	else
	    newAlts = composeAltKeys((Vector)newEntry);

	// Extensions already on the row being replaced do not count as clashes with themselves.
	if (targetKey != null)
	    oldAlts = composeAltKeys((Vector)targetKey);

	/*
	 * Reject if one of the new extensions belongs to another row,
	 * i.e. it is found in altkeys but not among the extensions of
	 * targetKey.
	 */
	for (Enumeration e = newAlts.keys(); e.hasMoreElements();) {
	    Object key = e.nextElement();

	    if (oldAlts.get(key) != null)
		continue;

	    else if (altkeys.get(key) != null) {
		return true;
	    }

	}

	// After the extensions pass, the base class checks that the type itself is unique.
	if (newEntry instanceof Hashtable)
	    return super.isDupKey(convertToRow((Hashtable)newEntry), targetKey);
	else
	    return super.isDupKey(newEntry, targetKey);

	
    }

    public boolean isKeyColumn(int column) {
	if (column != TYPECOL)
	    return false;
	else
	    return true;
    }


    /**
     * Case-sensitive extension.
     */
    public boolean validateCell(Object newContent, Object oldContent,
				int row, int column) {

	// row must be < Integer.MAX_VALUE

	if (row < 0 || row >= tableUI.getNumRows())
	    return true;

	if (oldContent == null || newContent == null)
	    return true;

	// An empty cell is rejected in either column.
	if (((String)newContent).equals(""))
	    return false;
	
	if (equalCell(newContent, oldContent, column))
	    return true;
	
	// A new type is rejected if another row has it ignoring case. A change of case only, such as
	// "Text/Plain" to "text/plain", was already accepted by equalCell.
	if (isKeyColumn(column))
	    if (keys.get(new IgnoreCaseString((String)newContent)) != null)
		return false;
	    else
		return true;
	

	Hashtable oldAlts = Util.breakTokens((String)oldContent, UiProperties.TOKENDELIMS);
	Hashtable newAlts = Util.breakTokens((String)newContent, UiProperties.TOKENDELIMS);

	// The extensions cell must keep at least one extension.
	if (newAlts.isEmpty())
	    return false;
	
	for (Enumeration e = newAlts.keys(); e.hasMoreElements();) {
	    Object key = e.nextElement();

	    if (oldAlts.get(key) != null)
		continue;

	    else if (altkeys.get(key) != null)
		return false;

	}

	return true;
    }

    /**
     * For the extensions column the content is normalized and the
     * extensions lookup table is updated before the update is recorded.
     */
    public void recordUpdate(Object newContent, Object oldContent,
			     int row, int column) {
// row must be < Integer.MAX_VALUE

	if (row < 0 || row >= tableUI.getNumRows())
	    return;

	if (oldContent == null || newContent == null)
	    return;

	if (isKeyColumn(column)) {
	    super.recordUpdate(newContent, oldContent, row, column);
	} else {
	    String normalizedOld = Util.normalizeTokens((String)oldContent,
					      UiProperties.TOKENDELIMS, ' ');

	    // Old extensions are removed before the new ones are added, so an extension present in
	    // both stays in the lookup table.
	    for (Enumeration e = Util.breakTokens(normalizedOld,
						  String.valueOf(' ')).keys(); e.hasMoreElements();)
		altkeys.remove(e.nextElement());

	    String normalizedNew = Util.normalizeTokens((String)newContent,
						   UiProperties.TOKENDELIMS, ' ');

	    for (Enumeration e = Util.breakTokens(normalizedNew,
						  String.valueOf(' ')).keys(); e.hasMoreElements();)
		altkeys.put(e.nextElement(), "");

	    // The normalized text is passed on, so the row stores the new extensions in their
	    // normalized form.
	    super.recordUpdate(normalizedNew, oldContent, row, column);
	}

    }

    public Object composeKey(Object target) {

	// Wrapping the type makes lookups in keys ignore case.
	return new IgnoreCaseString((String)((Vector)target).elementAt(TYPECOL));
    }

    
    public Hashtable composeAltKeys(Vector target) {

	Assert.notFalse(target != null,
			"EncodingData:composeAltKeys():null argument");

	return Util.breakTokens((String)target.elementAt(EXTENSIONSCOL), UiProperties.TOKENDELIMS);
	
    }

    /*
     * Type keys compare ignoring case.
     */
    public boolean equalKey(Object key1, Object key2) {
	// Both keys must be IgnoreCaseString objects, as composeKey produces.
	return ((IgnoreCaseString)key1).equals((IgnoreCaseString)key2);
    }

    public boolean equalCell(Object oldContent, Object newContent,
				int column) {
	if (isKeyColumn(column))
	    return ((String)oldContent).equalsIgnoreCase((String)newContent);
	else
	    return ((String)oldContent).equals((String)newContent);
    }



}
