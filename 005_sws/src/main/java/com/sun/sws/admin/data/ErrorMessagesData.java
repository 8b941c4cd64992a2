/*
 * Keeps the table of HTTP error codes and their custom messages, and tracks which of seven
 * standard codes still have no message. setCells and changeRow remove codes from the unmapped set,
 * recordDeleted puts them back, and getUnMapped hands out a copy. Message edits pass validateCell,
 * then recordUpdate records them as ADD changes keyed by the Integer code. Text comparisons use
 * the locale collator.
 */
package com.sun.sws.admin.data;

import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.util.Assert;

import java.text.Collator;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The content and layout of ErrorMessages table.
 */

public class ErrorMessagesData extends DefaultTableDataModel {
    private Collator collator = UiProperties.collator;

    /**
     * The standard codes that start out unmapped; defaultMessages is built from them.
     */
    private static final Integer[] HTTPERRORCODES =  {
			new Integer(400), new Integer(403), new Integer(404),
			new Integer(412), new Integer(500), new Integer(501),
			new Integer(503)};

    /**
     * Shared by all instances and filled by the first constructor call, so setCells relies on a
     * constructor having run.
     */
    private static Hashtable defaultMessages = null;
    
    /**
     * This constant is to tell the table how to  number the column. Starting
     * from 0.
     */
    private int CODECOL, MESSAGECOL = 1;
    
    /**
     * Codes from defaultMessages that have no row in the table; the values are unused
     * placeholders.
     */
    private Hashtable unmapped;


    public ErrorMessagesData(String[] columnHeader) {
	super(columnHeader);
	unmapped = new Hashtable();
	
	// Filled only once; later instances reuse the same table.
	if (defaultMessages == null) {
	    defaultMessages = new Hashtable();

	    for (int i = 0; i < HTTPERRORCODES.length; i++) {
		defaultMessages.put(HTTPERRORCODES[i], "");
	    }
	}
    }


    public void setCells(Vector cells) {
	super.setCells(cells);
	// Starts from all seven default codes and drops each one a row uses; removing a code that is
	// not among the defaults has no effect.
	unmapped = (Hashtable)defaultMessages.clone();

	for (int i = 0; i < cells.size(); i++) {
	    Vector row = (Vector)cells.elementAt(i);
	    Integer code;
	    
	    code = (Integer)row.elementAt(CODECOL);
	    unmapped.remove(code);
	}

    }

  
    /*
     * The code of a deleted row becomes unmapped again.
     */
    public void recordDeleted(Object rowNumbers) {
	super.recordDeleted(rowNumbers);

	// The code goes back into unmapped even if it was never one of the defaults.
	unmapped.put((Integer)((Vector)rowNumbers).elementAt(CODECOL), "");
    }

    public Hashtable getUnMapped() {
	// A copy, so callers cannot add or remove entries in the model's own table.
	return (Hashtable)unmapped.clone();
    }

  
    public boolean validateCell(Object newContent, Object oldContent,
				int row, int column) {

	// CODECOL is never assigned, so it keeps the int default 0 and codes live in column 0; only
	// the message column may be edited.
	Assert.notFalse(column != CODECOL,
			"ErrorMessages:validateCell():unexpected operation");
     
	// row must be < Integer.MAX_VALUE

	if (row < 0 || row >= tableUI.getNumRows())
	    return true;

	// Out-of-range rows and null values are let through rather than rejected.
	if (oldContent == null || newContent == null)
	    return true;


	// Unchanged text is accepted before the empty check, so a message that was already empty stays
	// valid.
	if (equalCell(newContent, oldContent, column))
	    return true;
	
	//Locale's collator is used to apply some of the locale rules.
	if (collator.equals((String)newContent, ""))
	    return false;

	return true;
    }
  





    /**
     * Treat oldContent and newContent as an entry.
     */
    public void recordUpdate(Object newContent, Object oldContent,
			     int row, int column) {

// row must be < Integer.MAX_VALUE

	if (row < 0 || row >= tableUI.getNumRows())
	    return;

	if (oldContent == null || newContent == null)
	    return;

	Assert.notFalse(column == MESSAGECOL,
			"ErrorMessages:recordUpdate(): unexpected column update");

	// No change is recorded when the collator finds the texts equal, so a locale-equivalent edit
	// does not mark the model changed.
	if (collator.equals((String)newContent, (String)oldContent))
	    return;

	Integer code = (Integer)tableUI.getCell(row, CODECOL);

	Assert.notFalse(code != null, new StringBuffer("ErrorMessages:recordUpdate(): HTTP code null in row ").append(row).toString());

	// A fresh two-element row of code and new message is recorded; recordAChange then replaces an
	// earlier ADD for the same code rather than adding a second one.
	Vector errMessage = new Vector();
		
	errMessage.addElement(code);
	errMessage.addElement(newContent);
	recordAChange(ChangeType.ADD, errMessage, false);
	setChanged(true);
    }

    /**
     * Adding a new row may not set the original content, so
     * targetKey == null.
     */
    public boolean changeRow(Object changeData, Object targetKey) {
	Assert.notFalse(targetKey == null, "ErrorMessages:changeRow(): unexpected operation");
 
	// changeData is a Vector of rows, each holding the Integer code then the message; for example
	// [[404, "Not here"], [500, ""]] adds only the 404 row.
	Vector errMessages = (Vector)changeData;

	// Repainting stays off for the whole batch and is turned back on after the loop.
	tableUI.setRepaint(false);
	for (int i = 0; i < errMessages.size(); i++) {
	    Vector errMessage = (Vector)errMessages.elementAt(i);
	    Integer code = (Integer)errMessage.elementAt(CODECOL);
	    String message = (String)errMessage.elementAt(1);

	    
	    if (collator.equals(message, ""))
		continue; //message empty string in unmapped shouldn't add
	
	    tableUI.addRow(errMessage);
	    recordAChange(ChangeType.ADD, errMessage, true);
	    unmapped.remove(code);

	    // The model is marked changed only when at least one row is added, yet the method returns
	    // true either way.
	    setChanged(true);
	}
	tableUI.setRepaint(true);

	return true;

    }


    public Object composeKey(Object rowObject) {
	Assert.notFalse(rowObject != null && rowObject instanceof Vector,
			"ErrorMessages:composeKey(): illegal argument");

	// Rows are keyed by their Integer code.
	return ((Vector)rowObject).elementAt(CODECOL);
    }
   
    public boolean equalKey(Object key1, Object key2) {
	Assert.notFalse(key1 instanceof Integer && key2 instanceof Integer,
			"ErrorMessages:equalKey(): illegall argument");
	// Integer equality compares values, so two separate Integer(404) objects match.
	return ((Integer)key1).equals(key2);
    }

    public boolean equalCell(Object oldContent, Object newContent,
				int column) {
	// Codes compare as Integers, messages through the locale collator.
	if (column == CODECOL)
	    return ((Integer)oldContent).equals((Integer)newContent);
	else
	    return collator.equals((String)oldContent, (String)newContent);
    }

}
