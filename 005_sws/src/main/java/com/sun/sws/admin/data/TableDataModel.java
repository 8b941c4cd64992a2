package com.sun.sws.admin.data;

import java.awt.Component;
import java.util.Vector;

/**
 * This class defines a set of call back functions that will allow 
 * an application-specific model to be associated with TableUI.
 *
 * A generic Table widget model supports the display and editing of the
 * spreadsheet-type table. It defines the interface between the UI and the
 * Table data model. It contains methods to perform combinations of 
 * the following functions:
 *		 - Sort the table by column
 *		 - Add/Update/Remove Rows
 *		 - Add/Remove Columns
 *		 - Initialize the table from a source data store 
 *		 - Save the table to the source data store 
 *		 - Validate the records in the table
 */
public interface TableDataModel
{
	/**
	 * Returns the value at a specific row/column position
	 */
    public Object getValueAt(int row, int col);

	/**
	 * Define each column labels
	 */
    public void setColumnHeader(Vector labels);

	/**
	 * Define the width of the table columns
	 */
    public void setColumnsWidth(int[] widths);

	/**
	 * Define which columns are not editable
	 */
    public void setNonEditableColumns(int[] columns);

	/**
	 * return the list of modified records in the table as a Vector 
	 */
    public Vector getChangeRecords();

    // return an empty record that represents the default row for this model
    public Object getDefaultRow();

    // return true if there are changes made to ANY of the table cells 
    //                              after a clearChangeRecord() call
    public boolean isChanged();

    // clear the list of changed records obtainable through getChangeRecords()
    public void clearChangeRecords();

    // sort the table based on a column "columnLabel" and "sortorder"
    public boolean sortByColumn(String columnLabel, int order);

    // return the index of the first selected row
    //
    public int getSelectedRow();

    // return the Object in the column "columnLabel" of a given table row
    public Object getCell(int i, String columnLabel);

    // search on the source data store. Return true if one or more records 
	// already exist that matches the criteria expressed by the "record" 
	// parameter
    public boolean isDupKey(Object cmp, Object dup);

    // update the row specified in (cmp) argument with new data specified
    // in (change) argument. Returns true if row is updated, false otherwise.
    // In case of failure caused by the presence of a duplicate row in the
    // table (comparing by row ID), gives the found row in (dup).
    //
    public boolean changeRow(Object cmp, Object change);

    /**
     * This links the model to its view. The sortByColumn overrides in this package use it, and
     * return false while it is unset.
     */
    public void setTableUI(TableUI tableui);

	// return the number of rows (not counting the header row)
	public int getRowCount();

	// return the number of columns
	public int getColumnCount();

	// return the labels of the different columns
	public Vector getColumnHeader();

    // sort a vector containing records for the table to be filled with when in
	// fillTable(cell) method
	//
    public void setSortedCells(Object cell);

    // remove a record from the source data store
    public void recordDeleted(Object key);

    // validate the new value of a cell
    public boolean validateCell(Object ObjectVal, Object oldVal, int row, int col);

    // update a field in the source data store
    public void recordUpdate(Object newValue, Object oldValue, int row, int col);

    //-----------------------------------------------------------------------
    // The TableUI component doesn't know how to create UI widgets such as 
	// (choice components). They must be created by the the table data model 
	// class and passed to the TableUI instance
    //-----------------------------------------------------------------------

	/** 
	 * Add a UI component above the given cell in the table and returns the component 
	 * to display for the selected cell. This function calls the component's 
	 * callback for display events.
     *
     * Returns null if the cell does not need a UI Component to be displayed
     */
    public Component getComponent(int row, int col);

	/** 
	 * Associates an application defined UI component with the given cell
     */
    public void setComponentValue(Component comp, int row, int col);
}
