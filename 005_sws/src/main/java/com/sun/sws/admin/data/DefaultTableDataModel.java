package com.sun.sws.admin.data;

import com.sun.sws.util.Assert;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Change and delete requests are all applied locally to the table and
 * recorded as change records for the admin server.
 */

public class DefaultTableDataModel extends AbstractTableDataModel {
    /**
     * The delimiter used to concatenate values in a <code>Vector</code> of
     * <code>Strings</code>.
     */
    protected final String COLUMNDELIM = new String(new char[] { '|' });

    protected final String ADD = "+";

    protected final String DELETE = "-";

    /**
     * The type of the data returned in each column when the cells returned from
     * the agent is a <code>String Vector</code>.
     */
    protected AdmProtocolDataType[] columnsType;

    
    /**
     * This member is used to quickly look up the existence of a row key when
     * adding a new row.
     */
    protected Hashtable keys = new Hashtable();

    public DefaultTableDataModel(String[] columnHeader) {
	Assert.notFalse(columnHeader != null,
			"DefaultTableDataModel:null argument");
	setColumnHeader(columnHeader);
    }


    /**
     * Sets the cells and rebuilds the key lookup table from them.
     */
    public void setCells(Vector cells) {
	super.setCells(cells);
	// The lookup table is rebuilt from scratch so that keys of the replaced cells do not linger
	// and cause false duplicates.
	keys = new Hashtable();

	for (Enumeration e = cells.elements(); e.hasMoreElements();) {
	    // The values in the table are never read; it only records which keys exist.
	    keys.put(composeKey(e.nextElement()), "");
	}

    }

  /**
     *This routine is used by the default type conversion routine toCells()
	 *and when change records are made. It must only be called by the
	 *initialization code.
     */
    public void setColumnsType(AdmProtocolDataType[] type) {
	Assert.notFalse(columnHeader.size() == type.length,
			"setColumnsType(): array length out of bound"); 
	columnsType = type;
    }


    public boolean sortByColumn(String column) {
	return sortByColumn(column, 0);
    }

    public boolean sortByColumn(int column) {
	return sortByColumn(column, 0);
    }

    public boolean sortByColumn(int column, int order) {
	if (tableUI == null)
	    return false;
	else
	    return tableUI.sortByColumn(column, null, order);
    }

    /**
     * This routine adds changeData as a new row if targetKey is
     * <code>null</code>; otherwise it replaces the row of targetKey with
     * changeData, unless changeData's key duplicates another existing row.
     * 
     * @param changeData
     *            the data to be added, not <code>null</code>
     * @param targetKey
     *            the data to be replaced, might be <code>null</code>
     * @throws AssertException
     *             if an operation on some superclass method fails.
     * @return <code>true</code> if the changeData's key does not duplicate an
     *         existing row.
     */

    public boolean changeRow(Object changeData, Object targetKey) {



	// The duplicate check runs first, so a rejected change leaves the table, the key table and the
	// history untouched.
	if (isDupKey(changeData, targetKey))
	    return false;

	if (targetKey == null) {
	    tableUI.addRow(changeData);
	    recordAChange(ChangeType.ADD, changeData, true);
	    keys.put(composeKey(changeData), "");
	} else {
	    // Repainting stays off while rows are deleted, added or rewritten cell by cell, and it is
	    // turned back on once the work is done.
	    tableUI.setRepaint(false);

	    // A changed key is recorded as a DELETE of the old row followed by an ADD of the new one,
	    // because change records are matched by key.
	    if (isKeyChanged(changeData, targetKey)) {
		// The old key is computed before the row is deleted, because it is needed for the
		// assertion message and for removing the old key from the table.
		Object hashKey = composeKey(targetKey);
		
		Assert.notFalse(deleteRow(targetKey),
				new StringBuffer("changeRow():deleteRow():failed")
				.append(hashKey).toString());
		keys.remove(hashKey);
		recordAChange(ChangeType.DELETE, targetKey, false);

		keys.put(composeKey(changeData), "");
		tableUI.addRow(changeData);
		recordAChange(ChangeType.ADD, changeData, true);

	    } else {
		Assert
		    .notFalse(updateRow(changeData),
			      "changeRow():updateRow():failed");
		// With the key unchanged the update is an ADD with newEntry false, which marks it as a
		// change to a row that already existed.
		recordAChange(ChangeType.ADD, changeData, false);
	    }

	    tableUI.setRepaint(true);
	}
	setChanged(true);	

	return true;
    }


    /**
     * Merges a change into the change history. The latest record with the
     * same key is replaced if it has the same change type or is a DELETE;
     * an earlier ADD of a new entry is marked BAD when the row is deleted,
     * otherwise it is replaced. A row with no record gets a new one.
     */
    protected void recordAChange(ChangeType changeMode, Object changeData, boolean newEntry) {
    	Object rowKey = composeKey(changeData);
	String changeString = "";
	AChange aChange;

	
	if (columnsType != null)
	    changeString = AdmProtocolData.makeChangeRecord(changeMode, (Vector)changeData, columnsType);
	else 
	    changeString = AdmProtocolData.makeChangeRecord(changeMode, (Vector)changeData);

	aChange = new AChange(changeMode, rowKey, changeString, newEntry);
	
	// The search runs from the newest record back. Only the latest record with the same key is
	// merged, and then the method returns.
	for (int i = changeRecords.size() -1; i >= 0; i--) {
	    AChange change = (AChange)changeRecords.elementAt(i);
	    Object changeRowKey = change.getKey();
	    ChangeType type = change.getChangeType();

	    // BAD records never match, so adding a key again after an add and delete appends a fresh
	    // record.
	    if (type == ChangeType.BAD)//skip marked-off record
		continue;

	    if (equalKey(changeRowKey, rowKey)) {

		if (type == changeMode) { //replace with the later
		    // The earlier newEntry flag is kept, so a row added in this session still counts as
		    // new after later edits.
		    aChange.setNewEntry(change.isNewEntry());
		    changeRecords.setElementAt(aChange , i);
		} else if (type == ChangeType.DELETE){ //replace with delete
		    // A DELETE followed by an ADD of the same key becomes a single ADD with newEntry
		    // false, because the row existed before.
		    aChange.setNewEntry(false);
		    changeRecords.setElementAt(aChange , i);
		} else {			
		    //replace only if it is not an existing entry
		    if (change.isNewEntry()) {
			// An ADD of a new row followed by a DELETE cancels out: the ADD is marked BAD and no
			// DELETE is stored. An ADD of an existing row is replaced by the DELETE instead.
			change.setChangeType(ChangeType.BAD);
		    } else {
			changeRecords.setElementAt(aChange , i); 
		    }
		}
		return;

	    } //no need to search further for one key in table
	
	} //end for

	changeRecords.addElement(aChange);
	
    }
    

    /**
     * This routine removes the row's key and, if the row is an instance of
     * <code>Vector</code>, makes a delete entry into the change history.
     * 
     * @param rowNumbers
     *            the row that was deleted
     */

    public void recordDeleted(Object rowNumbers) {
	setChanged(true);
	keys.remove(composeKey(rowNumbers));
	
	// Only a Vector row can become a change record, since makeChangeRecord is called with the row
	// cast to Vector.
	if (rowNumbers instanceof Vector) {
	    recordAChange(ChangeType.DELETE, rowNumbers, false);

	}
	

    }


    /**
     * This routine updates a cell and makes a corresponding entry in the
     * change history. The change history is recorded only if there is some
     * change to the cell content.
     * 
     * @param newValue
     *            The new cell content
     * @param oldValue
     *            The original cell content
     * @param row
     *            The row which identifies the changed cell, row from 0 to
     *            (number of rows - 1) of the table.
     * @param column
     *            The column which identifies the changed cell, column from 0 to
     *            (number of columns - 1) of the table.
     * @throws AssertException
     *             if the row of the table is <code>null</code> or some
     *             superclass method fails.
     */

    public void recordUpdate(Object newValue, Object oldValue, int row,
			     int column) {
	// row must be < Integer.MAX_VALUE
	
	if (row < 0 || row >= tableUI.getNumRows())
	    return;

	if (oldValue == null || newValue == null)
	    return;

	// An unchanged cell leaves no record. By default equalCell returns false, so every update with
	// non-null values is recorded.
	if (equalCell(newValue, oldValue, column))
	    return;
	
	Vector rowContent = (Vector)tableUI.getRow(row);
	Assert.notFalse(rowContent != null, new StringBuffer("recordUpdate(): null row ").append(row).toString());

	if (column < 0 || column >= rowContent.size())
	    return;

	// a key change is recorded as a delete of the old row and an add of the new
	if (isKeyColumn(column)) {
	    // The old value is put back first so that the DELETE record and the key removal use the
	    // old key. For example, renaming key A to B records DELETE A, then ADD B as a new entry.
	    rowContent.setElementAt(oldValue, column);
	    recordAChange(ChangeType.DELETE, rowContent, false);
	    keys.remove(composeKey(rowContent));
	}

	rowContent.setElementAt(newValue, column);

	if (isKeyColumn(column)) {
	    recordAChange(ChangeType.ADD, rowContent, true);
	    keys.put(composeKey(rowContent), "");
	} else
	    recordAChange(ChangeType.ADD, rowContent, false);

	setChanged(true);
    }

    public void clearCells() {
	// The key table is reset together with the cells so that old keys are not reported as
	// duplicates.
	super.clearCells();
	keys = new Hashtable();
    }


    /**
     * Default type conversion from <code>AdminAgent</code> data to UI data.
     * <p>
     * If data is a <code>Vector</code> of <code>String</code>, it is
     * converted into a <code>Vector</code> of <code>Vector</code>, using
     * the column types if <code>setColumnsType()</code> was called.
     * Other data is returned unchanged.
     * <P>
     * It can be overriden by subclasses to provide more specific conversion
     * procedure.
     */

    public Vector toCells(Vector data) {
	Assert.notFalse(data != null, "toCells(): data null");

	if (data.size() == 0)
	    return data;

	
	// Only the first element decides whether the whole Vector is converted.
	if (data.elementAt(0) instanceof String) {
	    if (columnsType != null)
		return AdmProtocolData.vstringsToVectors(data, columnsType);
	    else
		return AdmProtocolData.vstringsToVectors(data);
	    
	} else
	    return data;

    }

    /**
     * Doing an update to a row of the table through its <code>TableUI</code>.
     * <p>
     * The input row argument is of the format <code>Vector</code>.
     * <p>
     * Precondition: the row key mustn't have changed.
     * <p>
     * Postcondition: the first row with the same key holds the new content.
     * 
     * @param rowSrc
     *            The row to be replaced into the table must not be
     *            <code>null</code>, and its size must match the table's column
     *            number.
     * @return <code>true</code>, if the row was found to be in the table to be
     *         updated.
     * @throws AssertException
     *             if row is <code>null</code> or of the wrong size.
     */

    protected boolean updateRow(Object rowSrc) {
	Assert.notFalse(rowSrc != null, "updateRow(): null argument");

	Assert.notFalse(((Vector)rowSrc).size() == tableUI.getNumColumns(),
			"updateRow(): row index out of bound");

	Object key = composeKey(rowSrc);
	Vector cells = (Vector)tableUI.getCells();


	// The search is linear, and only the first row with a matching key is rewritten.
	for (int i = 0; i < cells.size(); i++) {

	    Object cellKey = composeKey(cells.elementAt(i));
	    
	    if (equalKey(key, cellKey)) {
		for (int j = 0; j < tableUI.getNumColumns(); j++)
		    tableUI.setCell(i, j, ((Vector)rowSrc).elementAt(j));
	        
		return true;
	    }
	}
	

	return false;
    }
   

  
    /**
     * Delete the first row of the table through its <code>TableUI</code>
     * whose key equals the key of targetKey.
     * 
     * @param targetKey
     *            The row to be deleted.
     * @return <code>true</code> if a row was deleted from the table.
     */

    protected boolean deleteRow(Object targetKey) {
	Object rowKey = composeKey(targetKey);

	Vector cells = (Vector)tableUI.getCells();

	for (int i = 0; i < cells.size(); i++) {

	    Object cellKey = composeKey(cells.elementAt(i));
	    
	    if (equalKey(rowKey, cellKey)) {
	        // Exactly one row is removed, even if other rows share the key.
	        tableUI.deleteRows(i, 1);
	        return true;
	    }
	}
	return false;
    }
  

    /**
     * Rows with the same key value are counted as duplicate rows.
     * A row whose key equals the key of oldRow is not a duplicate.
     */
    public boolean isDupKey(Object newRow, Object oldRow) {
	Object newKey = composeKey(newRow);

	// With no row being replaced, any key already in the table counts as a duplicate.
	if (oldRow == null) {
	    if (keys.get(newKey) == null) {
		return false;
	    } else { //duplicate keys
		return true;
	    }

        //if key has not changed, newRow cannot be dup of oldRow
	} else if (equalKey(newKey, composeKey(oldRow))) {
	    return false;

	} else if (keys.get(newKey) == null) {
	    return false;

	} else { //duplicate key with someone
	    return true;
	}
	
    }

   
    /**
     * Returns <code>true</code> if oldRow is given and its key does not
     * match the key of newRow.
     */
    public boolean isKeyChanged(Object newRow, Object oldRow) {
	if (oldRow == null)
	    return false;

	if (equalKey(composeKey(newRow), composeKey(oldRow)))
	    return false;
	
	return true;
    }

    /**
     * These default hooks give every row the same key and treat all keys as equal. A subclass that
     * holds distinct rows overrides them.
     */
    public Object composeKey(Object rowObject) {
	return "";
    }

    public boolean equalKey(Object key1, Object key2) {
	return true;
    }

    /**
     * With no key column, recordUpdate never splits a cell edit into a DELETE and an ADD.
     */
    public boolean isKeyColumn(int column) {
	return false;
    }

    public boolean equalCell(Object oldContent, Object newContent,
				int column) {
	return false;
    }

  
}
