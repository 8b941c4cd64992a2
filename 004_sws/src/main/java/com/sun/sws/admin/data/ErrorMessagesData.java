package com.sun.sws.admin.data;

import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.util.Assert;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Data model for table displaying HTTP error codes and error messages.
 *
 * The dialog window allows the edit and add of any http error message.
 * However, it only allows deletion of default error messages one
 * at a time.
 *
 * @see         DefaultTableDataModel
 */
public class ErrorMessagesData extends DefaultTableDataModel
{
    //**********************************************************************
    // Class Variables
    //**********************************************************************

    private static final Integer[] HTTPERRORCODES =
			{new Integer(400), new Integer(403), new Integer(404), 
			new Integer(412), new Integer(500), new Integer(501),
			new Integer(503)};

    // Names for columns
    public static final int CODECOL = 0;
    public static final int MESSAGECOL = 1;

    // Define default messages if not defined
    private static Hashtable defaultMessages = null;
    private Hashtable unmapped = new Hashtable();

    //**********************************************************************
    // Constructors
    //**********************************************************************
    /**
     * Construct a new table data model
     *
     *  @param colheads list of column headers
     *  @param swsLocale list of locale information
     */
    public ErrorMessagesData(String[] colheads, SwsLocale swsLocale) {
	super(colheads, swsLocale);

	// initialize default messages which are not deletable
	if (defaultMessages == null) {
	    // This table is static, so it is shared by all instances and filled by the first
	    // construction only.
	    defaultMessages = new Hashtable();
	    for (int i = 0; i < HTTPERRORCODES.length; i++) {
		defaultMessages.put(HTTPERRORCODES[i], "");
	    }
	}
    }

    // Need to set unmapped structure correctly.
    public void setCells(Vector cells)
    {
	super.setCells(cells);
	// unmapped holds the default codes that have no row in the table. Example: rows for 404 and
	// 500 leave 400, 403, 412, 501 and 503.
	unmapped = (Hashtable)defaultMessages.clone();
	int end = cells.size();
	for (int i=0; i < end; i++) {
	    // The code column must hold an Integer, as composeKey and equalKey require.
	    Integer code = (Integer)((Vector)cells.elementAt(i)).elementAt(0);
	    unmapped.remove(code);
	}
    }

    // Need to set unmapped structure correctly.  If a generic default
    // entry is deleted, the default entry of the unmapped structure must
    // be recoverable.
    public void recordDeleted(Object entry)
    {
	super.recordDeleted(entry);
	// Any deleted code is put back, including codes outside the default list.
	unmapped.put((Integer)((Vector)entry).elementAt(0), "");
    }

    /**
     * New entries are given as a vector of rows; only rows with a
     * non-empty message are added.  Replacements may not change
     * the code.
     */
    public boolean changeRow(Object obj, Object oldObj)
    {
	// For an insert, obj is a vector of rows. For a replacement, it is a single row.
	Vector row = (Vector)obj;

	if (oldObj == null ) {

	    tableUI.setRepaint(false);
	    int end = row.size();
	    boolean hasChange = false;
	    for (int i = 0; i < end; i++) {
		Vector entry = (Vector)row.elementAt(i);
	        Integer code = (Integer)entry.elementAt(0);
	        String message = (String)entry.elementAt(1);

		// Only add entries with non-empty messages.
		if (collator.equals(message, "") == false) {
                    // Each accepted row is recorded as a new entry, and its code leaves unmapped.
                    tableUI.addRow(entry);
                    recordAChange(ChangeType.ADD, entry, true);
		    unmapped.remove(code);
		    hasChange = true;
                }
	    }

	    // Only set change if actual change.
	    if (hasChange == true)
                this.setChanged(true);

            tableUI.setRepaint(true);
	} else {
	    // The code is the key, so a replacement must keep it; the base class then rewrites the
	    // row.
	    Assert.notFalse((isKeyChanged(obj, oldObj) == false),
		"ErrorMessageData: unexpected key change");
	    return super.changeRow(obj, oldObj);
	}
	// An insert reports success even when every message was empty.
	return true;
    }


    //**********************************************************************
    /**
     * Compose the primary keys for the data.
     *
     * @return  The key
     */
    public Object composeKey(Object obj)
    {
	Assert.notFalse((obj != null && (obj instanceof Vector)),
		"ErrorMessages:composeKey(): illegal argument");

        // The key is the Integer code in column 0.
        return (((Vector)obj).elementAt(0));
    }


    //**********************************************************************
    /**
     * Test if the two keys are the same.
     *
     * @param  key1  first key to check
     * @param  key2  second key to check
     * @return true is two keys are equal, otherwise false
     */
    public boolean equalKey(Object key1, Object key2)
    {
	Assert.notFalse(((key1 instanceof Integer) && (key2 instanceof Integer)),
		"ErrorMessages:equalKey(): illegall argument");

        if (((Integer)key1).equals((Integer)key2))
            return (true);
        else
            return(false);
    }


    //**********************************************************************
    /**
     * Test if the new cell equals the old one.  The code column is
     * compared as an integer, the message column with the collator.
     *
     * @param  newCell    new cell to be checked
     * @param  oldCell    old cell to be checked
     * @param  colIndex   index of column to search
     * @return true is two elements are equal, otherwise false
     */
    public boolean equalCell(Object newCell, Object oldCell, int colIndex)
    {
        // Column 0 is compared as an Integer and other columns as collated text, so cells must
        // have those types.
        if (colIndex == CODECOL)
            return ((Integer)newCell).equals((Integer)oldCell);
	else
	    // No datatype sensitive operations
	    return (collator.equals((String)newCell, (String)oldCell));
    }

    //**********************************************************************
    // Service methods
    //**********************************************************************

    //**********************************************************************
    /**
     * Returns a copy of the default error codes that have no entry.
     */
    public Hashtable getUnMapped()
    {
        // A copy is returned, so callers cannot alter the model's set.
        return ((Hashtable)unmapped.clone());
    }
}
