package com.sun.sws.admin.data;

import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.util.Assert;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * DefaultTableDataModel is the class which may be sub-classed to
 * implement models supplying data to a table by the table's data provider.
 * It provides implementation of a skeleton table data model for maintaining and
 * updating a table via a table view.
 * A subclass may over-ride all callback routines to carry out behavioral
 * changes. In the super class, a visible table row is assumed to have a
 * composite concatenation key.
 *
 * @see         com.sun.sws.admin.widgets.ScrolledTable
 * @see         AbstractTableDataModel
 */

public class DefaultTableDataModel extends AbstractTableDataModel {
    //**********************************************************************
    // Fields
    //**********************************************************************

    // A mapping between the columns and their intrinsic data types
    protected AdmProtocolDataType[] columnsType;

    // A hashtable for fast duplication check
    protected Hashtable keys = new Hashtable();

    // Selected key
    protected Object selectedKey;

    //**********************************************************************
    // Constructor
    //**********************************************************************

    /**
     * Constructs a new table data model
     *
     * @param colheads list of column headers
     * @param swsLocale locale information
     */
    public DefaultTableDataModel(String[] colheads, SwsLocale swsLocale) {
        // Column headers are required. swsLocale is dereferenced for its collator two lines down,
        // so a null locale fails there.
        Assert.notFalse((colheads != null),
            "DefaultTableDataModel:null argument");
        this.setColumnHeader(colheads);
        this.swsLocale = swsLocale;
        collator = swsLocale.getCollator();
    }


    //**********************************************************************
    // Override inherited behavior
    //**********************************************************************

    /**
     * When setting cells, guarantee the selected row will be reselected
     * if it's still visible.
     *
     * @param cells vector of rows of cells for the table
     */
    public void setCells(Vector cells) {
        // In case values have changed, retain last selection, then re-select
	// when data has been restored.
        if ((tableUI != null) && (tableUI.getNumRows() > 0)) {
            // Save the selection before super.setCells replaces the rows, so it can be restored by
            // key afterwards. Nothing is saved when there is no view or the view is empty.
            selectedKey = this.getSelectedKey();

            // selectedKey not available or not able to obtain.
            if (selectedKey == null) {
                // The base getSelectedKey always gives null, so fall back to building the key from
                // the selected row's cells.
                Vector vector = (Vector)tableUI.getSelectedRowCells();
                if (vector != null) {
                    selectedKey = this.composeKey(vector);
                } else {
                    selectedKey = null;
                }
            }
        }

        // Rows are swapped first so the key table below is rebuilt from exactly the rows now held.
        // cells must not be null, since it is enumerated next.
        super.setCells(cells);

        // preempt and reset the duplication check status
        keys = new Hashtable();

        // Rebuild the duplicate check from scratch. Rows with equal keys share one entry.
        Enumeration e = cells.elements();
        while (e.hasMoreElements())
            keys.put(this.composeKey(e.nextElement()), "");

        // Drop any stale selection so only the row matching the saved key ends up selected.
        if (tableUI != null)
            tableUI.clearSelectedCells();

        if ((tableUI != null) && (selectedKey != null) && (cells.size() > 0)) {
            this.reselectRow();
        }
    }


    //**********************************************************************
    // Define additional routines
    //**********************************************************************

    /**
     * Provides a mapping between the columns and their intrinsic
     *	data types
     *
     * @param dataType mapping between the columns and their intrinsic
     *	data types
     */
    public void setColumnsType(AdmProtocolDataType[] dataType) {
        // Exactly one type is needed per column header. Once set, the types are used for every
        // change record and for decoding string rows in toCells.
        Assert.notFalse(columnHeader.size() == dataType.length,
            "setColumnsType(): array length out of bound");
        columnsType = dataType;
    }


    //**********************************************************************
    /**
     * Asks database to sort the table orderd by the specified colum name
     * in ascending order
     *
     * @param colName  column name
     * @return         true ok, false, error
     */
    public boolean sortByColumn(String colName) {
        return this.sortByColumn(colName, 0);
    }

    //**********************************************************************
    /**
     * Asks database to sort the table orderd by the specified colum index
     * in ascending order
     *
     * @param colIndex   column index
     * @return           true ok, false, error
     */
    public boolean sortByColumn(int colIndex) {
        return this.sortByColumn(colIndex, 0);
    }

    //**********************************************************************
    /**
     * Asks database to sort the table orderd by the specified colum index.
     * and the result is ordered by the specified order.  The most
     * efficient performance is obtained when the column is an indexed
     * column.
     *
     * @param colIndex   column index
     * @param order      order of the sort, ASCEND or DESCEND.
     * @return           true ok, false, error
     */
    public boolean sortByColumn(int colIndex, int order) {
        if (tableUI == null)
            return false;

        // No sorter object is passed here. EventLogData passes its own for columns that need
        // special comparison.
        return (tableUI.sortByColumn(colIndex, null, order));
    }

    //**********************************************************************
    /**
     * Overrides the default behavior, to handle row replacement.
     *
     * Routines for modifying row check for error first.  These errors
     * generally are caused by unsynchronized database-gui states.
     * More seriously, it could also be caused by bugs in code that
     * violates the gui-database model.
     *
     * @param row entry to be added
     * @param oldRow old entry to be replaced.
     * @return true if succeeded, false if an error occurred
     */
    public boolean changeRow(Object row, Object oldRow) {
        // Reject before touching the view, the key table or the change list, so a duplicate leaves
        // all three unchanged.
        if (this.isDupKey(row, oldRow))
            return false;

        if (oldRow == null) {
	    // New entry.  Add the row to the UI model.
            tableUI.addRow(row);

            // A brand-new row is recorded as a new entry, so deleting it before the changes are
            // sent cancels the record.
            this.recordAChange(ChangeType.ADD, row, true);
            keys.put(this.composeKey(row), "");

        } else {
	    // This is an update operation.
	    // Carefully stop propagating multiple change records.
            tableUI.setRepaint(false);
            // Same key: rewrite the row in place and record an ADD of an existing entry. Repaint
            // stays off so the cell-by-cell rewrite draws once.
            if (this.isKeyChanged(row, oldRow) == false) {
                Assert.notFalse((this.updateRow(row, oldRow) == true),
                    "changeRow():updateRow():failed");
                this.recordAChange(ChangeType.ADD, row, false);
            } else {
		// Treat it as if a delete first (this updates key
		// and search structures within the GUI)
                Object oldKey = this.composeKey(oldRow);
                // Key changed: the row is found by its old key and rewritten. A DELETE under the
                // old key and a new ADD under the new key follow, because recordAChange folds
                // records per key.
                Assert.notFalse((this.updateRow(row, oldRow) == true),
		          new StringBuffer("changeRow():deleteRow():failed ")
			  .append(oldKey).toString());
                // Release the old key before claiming the new one.
                keys.remove(oldKey);
                this.recordAChange(ChangeType.DELETE, oldRow, false);

		// Now treat it as an add.
                keys.put(this.composeKey(row), "");
                this.recordAChange(ChangeType.ADD, row, true);
            }

	    // Turn it back on, and handle this with a refresh.
            tableUI.setRepaint(true);
        }

        this.setChanged(true);

        return true;
    }

    /**
     * Routines for modifying the change vectors.  For each row in the table,
     * we keep a collapsed status of the changes that have been applied to it.
     * Each change record consists of the change type (CGI protocol action type),
     * the key, the change itself, and the new entry flag which indicates whether
     * the change record is a new record.  This class is mostly a book keeping
     * class, all the logic is performed in the protocol requests.
     */
    protected void recordAChange(ChangeType changeType,
					Object change, boolean isNewEntry) {
        // The key comes from the row passed in, so callers pass the old row for a DELETE. change
        // must be a Vector.
        Object key = this.composeKey(change);
	String record;

	if (columnsType != null)
	    record = AdmProtocolData.makeChangeRecord(changeType,
		(Vector)change, columnsType);
	else
	    record = AdmProtocolData.makeChangeRecord(changeType,
		(Vector)change);

        AChange changeRecord = new AChange(changeType, key, record, isNewEntry);

        // At most one live record is kept per key. The first non-BAD record with an equal key,
        // searching back from the newest, decides the outcome; BAD records never absorb later
        // changes.
        for (int i = changeRecords.size() - 1; i >= 0; i--) {
            AChange entry = (AChange)changeRecords.elementAt(i);
            Object entryKey = entry.getKey();
            ChangeType entryType = entry.getChangeType();

            if (entryType != ChangeType.BAD && this.equalKey(entryKey, key)) {
                // Same type: replace it but keep its new-entry flag, so two edits of a just-added
                // row stay one new ADD.
                if (entryType == changeType) {
                    changeRecord.setNewEntry(entry.isNewEntry());
                    changeRecords.setElementAt(changeRecord, i);
                    return;
                } else if (entryType == ChangeType.DELETE) {
                    changeRecord.setNewEntry(false);
                    changeRecords.setElementAt(changeRecord, i);
                    return;
                }
                else if (entry.isNewEntry() == true) {
                    entry.setChangeType(ChangeType.BAD);
                    return;
                } else {
                    // An existing row edited and then deleted: only the latest record survives.
                    changeRecords.setElementAt(changeRecord, i);
                    return;
                }
            }
        }

        changeRecords.addElement(changeRecord);

    }

    /**
     * Any deleted entry frees its key. Only Vector rows are recorded, because recordAChange casts
     * the change to Vector.
     */
    public void recordDeleted(Object entry) {
        this.setChanged(true);
        keys.remove(this.composeKey(entry));

        // Only vector rows produce a change record
        if (entry instanceof Vector) {
            this.recordAChange(ChangeType.DELETE, entry, false);
        }
    }

    //**********************************************************************
    // Customize model behavior
    //**********************************************************************

    /**
     * Updates one cell in a table
     *
     * @param newCell the updated content for the cell
     * @param oldCell the old content
     * @param row instance of row number to be updated
     * @param col instance of column number to be updated
     */
    public void recordUpdate(Object newCell,
                             Object oldCell, int row, int col) {

        // Out-of-range rows and null cells are ignored. The view must exist.
        if (row < 0 || row >= tableUI.getNumRows())
            return;

        // nothing to record
        if (oldCell == null || newCell == null)
            return;

        // no data change
        if (this.equalCell(newCell, oldCell, col) == true)
            return;

        Vector entry = (Vector)tableUI.getRow(row);

        Assert.notFalse((entry != null), new StringBuffer(
			"recordUpdate(): null row ").append(row).toString());

	// This shouldn't happen.  But just in case it does...
        if (col < 0 || col >= entry.size())
            return;

        // update cell
        if (this.isKeyColumn(col) == true) {
            // Put the old value back first so the DELETE record and the key removal use the
            // pre-edit key. Example: renaming "a" to "b" records DELETE under "a", then a new ADD
            // under "b".
            entry.setElementAt(oldCell, col);
            this.recordAChange(ChangeType.DELETE, entry, false);
            keys.remove(this.composeKey(entry));
        }

        entry.setElementAt(newCell, col);
        if (this.isKeyColumn(col) == true) {
            // A new key is recorded as a new entry. A non-key edit is an update that recordAChange
            // folds into any earlier record for the key.
            this.recordAChange(ChangeType.ADD, entry, true);
            keys.put(this.composeKey(entry), "");
        } else
            this.recordAChange(ChangeType.ADD, entry, false);

        this.setChanged(true);

    }

    //**********************************************************************
    /**
     * Sync hashtable keys containment.  Overridden here.
     *
     */
    public void clearCells() {
        super.clearCells();
        // Reset the duplicate check to match the emptied table.
        keys = new Hashtable();
    }

    //*********************************************************************
    /**
     * Default conversion - assumes data is a vector of vectors which
     * the protocol returns.
     * Subclasses will override this method.
     *
     * @param data  data that was received
     */
    public Vector toCells(Vector data) {
        Assert.notFalse(data != null, "toCells(): data null");
        if (data.size() == 0)
            return data;

        // Only the first element is inspected. A String means every element is a row string to
        // decode; otherwise the rows are returned as they are.
        if (data.elementAt(0) instanceof String) {
            if (columnsType != null)
                return (AdmProtocolData.vstringsToVectors(data, columnsType));
            else
                return (AdmProtocolData.vstringsToVectors(data));
        } else
            return data;
    }

    //**********************************************************************
    /**
     * The super class can not decide how, when to do this,
     * subclass will override this function
     *
     * Update one row in the table
     *
     * @param newRow  the new member to replace the old one
     * @param oldRow  the old member to be replaced
     * @return true if succeeded. false, error
     */
    protected boolean updateRow(Object newRow, Object oldRow) {

        Assert.notFalse((newRow != null && oldRow != null),
            "updateRow(): null argument");
        // The new row must have one cell per column. Only the first row matching the old row's key
        // is rewritten and selected; false means no row matched. Keys and change records are left
        // to the caller.
        Assert.notFalse(((Vector)newRow).size() == tableUI.getNumColumns(),
            "updateRow(): row index out of bound");

	// find the row, replace its cells
        Object key = this.composeKey(oldRow);
	Vector jvec = (Vector)tableUI.getCells();
        int end = jvec.size();
        for (int i = 0; i < end; i++) {
	    Object tvec = jvec.elementAt(i);
            if (this.equalKey(key, this.composeKey(tvec)) == true) {
                // update cell
		for (int j = 0; j < tableUI.getNumColumns(); j++) {
                    tableUI.setCell(i, j, ((Vector)newRow).elementAt(j));
                }
                tableUI.selectRow(i);
		return true;
	    }
	}
        return false;

    }

    //**********************************************************************
    /**
     * Delete one row in the table
     *
     * @param row  the member to be deleted
     * @return true if succeeded. false, error
     */
    protected boolean deleteRow(Object row) {

        // find the row, delete the old row
        Object key = this.composeKey(row);
	Vector jvec = (Vector)tableUI.getCells();
        int end = jvec.size();
	for (int i = 0; i < end; i++) {
	    Object tvec = jvec.elementAt(i);
            if (this.equalKey(key, this.composeKey(tvec)) == true) {
                // delete the row
                tableUI.deleteRows(i, 1);
		return true;
            }
        }
        return false;
    }


    //**********************************************************************
    /**
     * Re-select the row in the table currently selected. By definition,
     * the selected row must be one of the visiable row.  This routine
     * operates completely UI internally, no information is exchanged
     * between the table and the table data model
     */
    protected void reselectRow() {
        // nothing to re-select
        if (selectedKey == null)
            return;

        // map from key to rowIndex
	int end;
	Vector jvec = (Vector)tableUI.getCells();
	end = jvec.size();
	for (int i = 0; i < end; i++)
	{
            // Every row whose key matches is selected, so keys must be unique for a single
            // selection.
            Object tkey = this.composeKey(jvec.elementAt(i));
            if (this.equalKey(selectedKey, tkey) == true)
		tableUI.selectRow(i);
	}
    }


    //**********************************************************************
    /**
     * Routine to get tablex single row operation selection key. This
     * must be over-ridden if single row operations are to be supported.
     * Circumvent the potential problem when tableUI might lose track
     * of the selection.
     *
     * @return      a key object, null to indicate no cache key
     */
    protected Object getSelectedKey()
    {
        // re-select scalar version is not enabled in default implementation
        return null;
    }


    //**********************************************************************
    // Overriding Utilities
    //**********************************************************************

    /**
     * Test if two rows have duplicated keys.  The routine defaults
     * to super class behavior unless key changes are defined in
     * a child.
     */
    public boolean isDupKey(Object row, Object oldRow) {
        Object key = this.composeKey(row);

        // new insertion
        if (oldRow == null) {
            // The lookup uses the key's equals and hashCode, not equalKey. An update that keeps
            // its key is never a duplicate, even though that key is present for the row itself.
            if (keys.get(key) == null)
                return (false);
            else
                return (true);
        } else {
            // no key change
            if (this.equalKey(key, this.composeKey(oldRow)) == true)
                return (false);

            // key change
            else if (keys.get(key) == null)
                return (false);
            else
                return (true);
        }
    }

    //**********************************************************************
    /**
     * Test if the key of the old entry has changed.
     */
    public boolean isKeyChanged(Object entry, Object oldEntry) {
        if (oldEntry == null)
            return false;

        if (this.equalKey(this.composeKey(entry), this.composeKey(oldEntry)) == true)
            return false;
        else
            return true;
    }

    public Object composeKey(Object row) {
        // The base key is the same constant for every row, and equalKey treats all keys as equal;
        // subclasses override both.
        return ("");
    }

    public boolean equalKey(Object key1, Object key2) {
        return (true);
    }

    public boolean isKeyColumn(int index) {
        // With no key columns, recordUpdate records every edit as an update of an existing entry.
        return (false);
    }

    public boolean equalCell(Object newCell, Object oldCell, int col) {
        // Cells never compare equal by default, so every non-null edit is recorded.
        return (false);
    }
}
