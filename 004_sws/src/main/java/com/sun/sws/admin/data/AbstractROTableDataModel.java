package com.sun.sws.admin.data;

import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.util.Assert;
import com.sun.sws.util.Util;

import java.awt.Component;
import java.text.Collator;
import java.util.Vector;

/**
 * Defines table data model behavior independent on whether the data is
 * editable or read-only.
 *
 * Instance Methods:
 * <ul>
 * <li>public void setCells(Vector v);
 * <li>public int getRowCount();
 * <li>public int getColumnCount();
 * <li>public void setTableUI(TableUI ui);
 * <li>public Vector getColumnHeader();
 * <li>public void setColumnHeader(Vector v);
 * <li>public void setColumnHeader(String sa[]);
 * <li>public boolean changeRow(Object k, Object v);
 * <li>public void clearCells();
 * <li>public Object getDefaultRow();
 * <li>public boolean sortByColumn(int column, int direction);
 * </ul>
 */
public abstract class AbstractROTableDataModel implements TableDataModel {
    /**
     * Not implemented in read-only mode.
     *
     * @param	currValues	the new display data
     * @param	changedValues	the new value for an row
     */
    public boolean changeRow(Object currValues, Object changedValues) {
	// not implemented
	return false;
    }

    /**
     * Not implemented in read-only mode; no key is a duplicate.
     */
    public boolean isDupKey (Object key1, Object key2) {
	// not implemented
	return false;
    }

    /**
     * Not implemented in read-only mode.
     */
    public void clearChangeRecords() {
	// do nothing in read-only mode
    }

    public void setColumnHeader(Vector v) {
	columnHeader = v;
    }

    public void setColumnHeader(String sa[]) {
	// Replaces the header without passing it to tableUI. getColumnCount uses the size of this
	// header.
	columnHeader = Util.toVector(sa);
    }

    public void setColumnsWidth(int widths[]) {
	Assert.notFalse(
	    (widths != null),
	    "setColumnsWidth():null argument"
	);
	// Widths are kept even with no UI attached, so setTableUI can apply them later.
	if (tableUI != null) {
	    tableUI.setColumnsWidth(widths);
	}
	columnsWidth = widths;
    }

    public void setCells(Vector v) {
	Assert.notFalse(
	    (v != null),
	    "setCells():null argument"
	);
	// The UI is given this same Vector reference and its row count.
	cells = v;
	if (tableUI != null) {
	    tableUI.setCells(cells);
	    tableUI.setNumRows(cells.size());
	}
    }

    public void clearCells() {
	// A new Vector is assigned rather than emptying the old one, so a Vector passed earlier to
	// setCells keeps its contents.
	cells = new Vector();
	if (tableUI != null) {
	    tableUI.clearCells();
	}
    }

    /**
     * Finds the column by label through the collator, and the first match wins. Returns false with
     * no UI or no matching label; otherwise it returns the result of sortByColumn(int, int), which
     * here is always false.
     */
    public boolean sortByColumn(String label, int order) {
	if (tableUI == null) {
	    return false;
	}
	Vector colLabels = tableUI.getColumnLabels();
	for (int i = 0; i < colLabels.size(); i++) {
	    String l = (String)colLabels.elementAt(i);
	    if (collator.equals(l, label) == true) {
		return sortByColumn(i, order);
	    }
	}
	return false;
    }

    public boolean sortByColumn(int col, int order) {
	return false;
    }

    /**
     * Returns null when no UI is attached or no column label matches.
     */
    public Object getCell(int rw, String colLabel) {
	if (tableUI == null) {
	    return null;
	}
	Vector colLabels = tableUI.getColumnLabels();
	int i = 0;
	for (; i < colLabels.size(); i++) {
	    String l = (String)colLabels.elementAt(i);
	    if (collator.equals(l, colLabel) == true) {
		return tableUI.getCell(rw, i);
	    }
	}
	return null;
    }

    /**
     * Return currently selected cell's row index, or -1 if none is highlighted.
     *
     * @return	the currently selected cell's row index
     */
    public int getSelectedRow() {
	if (tableUI != null) {
	    return tableUI.getSelectedRow();
	}
	// -1 stands for both "no selection" and "no UI attached".
	return -1;
    }

    /**
     * Not implemented in read-only mode.
     */
    public void setNonEditableColumns(int[] nonEditableColumns) {
	// do nothing in read-only mode
    }

    /**
     * Not implemented in read-only mode.
     */
    public Vector getChangeRecords() {
	// do nothing in read-only mode
	return null;
    }

    /**
     * Not implemented in read-only mode.
     */
    public Object getDefaultRow() {
	// do nothing in read-only mode
	return null;
    }

    /**
     * Not implemented in read-only mode.
     */
    public boolean isChanged() {
	// do nothing in read-only mode
	return false;
    }

    /**
     * Attach the table UI and hand it the column widths and cells.
     */
    public void setTableUI(TableUI ui) {
	// ui must not be null because it is used right away. Widths are applied only if there are any,
	// but cells are always passed on.
	tableUI		= ui;
	if (
		columnsWidth != null &&
		columnsWidth.length > 0
	) {
	    tableUI.setColumnsWidth(columnsWidth);
	}
	tableUI.setCells(cells);
    }

    public int getRowCount() {
	return cells.size();
    }

    public int getColumnCount() {
	return columnHeader.size();
    }

    public Vector getColumnHeader() {
	return columnHeader;
    }

    public SwsLocale getSwsLocale() {
	return swsLocale;
    }

    public Vector getCells() {
	return cells;
    }

    public void recordDeleted(Object rowData) {
	// not implemented
    }

    public boolean validateCell(Object newVal, Object currVal, int row,
	    int col) {
	return true;
    }

    public void recordUpdate(Object newVal, Object currVal, int row, int col) {
	// not implemented
    }

    public Component getComponent(int row, int col) {
	return null;
    }

    public void setComponentValue(
	    Component component,
	    int row,
	    int col
    ) {
	// not implemented
    }

    /**
     * Not implemented in read-only mode.
     */
    public void setSortedCells(Object o) {
	// not implemented
    }

    // PROTECTED
    protected TableUI		tableUI;
    /**
     * These start empty, so getRowCount and getColumnCount return 0 before any data is set.
     */
    protected Vector		columnHeader = new Vector();
    protected Vector		cells = new Vector();
    protected int[]		columnsWidth = new int[0];
    /**
     * Subclasses must set collator before sortByColumn(String, int) or getCell is used, because
     * both call it.
     */
    protected Collator		collator;
    protected SwsLocale		swsLocale;
}
