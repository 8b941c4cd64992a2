/*
 * Read-only base for a table data model that keeps the column header, the rows of cells, the
 * column widths and a collator, and pushes widths and cells into an attached TableUI. Each setter
 * stores its value and forwards it only when a TableUI is attached. setTableUI replays the stored
 * widths and cells, so data may be set before or after the UI is attached. Lookups by column name
 * find the column index by matching the UI's column labels through the collator. The edit,
 * change-record and sort hooks do nothing and report no change, which leaves them to subclasses.
 */
package com.sun.sws.admin.data;

import com.sun.sws.util.Assert;
import com.sun.sws.util.Util;

import java.awt.Component;
import java.text.Collator;
import java.util.Vector;

public abstract class AbstractROTableDataModel implements TableDataModel {

  protected TableUI tableUI;
  protected Vector columnHeader; 
  /**
   * Vector of rows, each row itself a Vector of cell values, as getValueAt casts them.
   */
  protected Vector cells; 
  protected int[] columnsWidth;
  /**
   * Compares a requested column name with the UI's labels in sortByColumn and getCell, so matching
   * follows locale collation rules rather than exact string equality; it starts as the
   * default-locale instance.
   */
  protected Collator collator;

  public AbstractROTableDataModel() {
    columnHeader = new Vector();
    cells = new Vector();
    columnsWidth = new int[0];
    collator = Collator.getInstance();
  }

  public void setColumnHeader(Vector columnHeader) {

    this.columnHeader = columnHeader;
  }

  public void setColumnHeader(String[] columnHeader) {

    this.columnHeader = Util.toVector(columnHeader);
  }

  public void setColumnsWidth(int[] columnsWidth) {

    // Widths are stored even with no UI attached; setTableUI later applies them only if the array
    // is non-empty.
    Assert.notFalse(columnsWidth != null,
                    "setColumnsWidth():null argument");
    if(tableUI != null)
      tableUI.setColumnsWidth(columnsWidth);
    this.columnsWidth = columnsWidth;
  }

  public void setNonEditableColumns(int [] nonEditableColumns) {
    // has no effect
  }

  public void setCells(Vector cells) {

    Assert.notFalse(cells != null,
                    "setCells():null argument");
    // The row count given to the UI is the size of the new vector, so UI rows and model rows agree
    // after this call.
    this.cells = cells;
    if(tableUI != null) {
      tableUI.setCells(this.cells);
      tableUI.setNumRows(this.cells.size());
    }
  }

  public void clearCells() {

    // A fresh Vector is assigned rather than clearing the old one, so a vector previously passed
    // to setCells keeps its contents.
    cells = new Vector();
    if(tableUI != null)
      tableUI.clearCells();
  }

  public void setCollator(Collator x) {

    collator = x;
  }

  /**
   * Returns false when no UI is attached or no label matches; otherwise the result is that of
   * sortByColumn(int,int) for the first matching index, which this class leaves as a no-op
   * returning false.
   */
  public boolean sortByColumn(String colName, int order) {

    if(tableUI == null)
      return false;
    Vector labels = tableUI.getColumnLabels();
    for(int i = 0; i < labels.size(); i++) {
      String str = (String) labels.elementAt(i);
      if(collator.equals(str,colName))
        return sortByColumn(i,order);
    }
    return false;
  }

  public boolean sortByColumn(int col, int order) {

    // has no effect
    return false;
  }

  /**
   * Replaces the cells without telling the UI; obj must be a Vector or the cast throws
   * ClassCastException.
   */
  public void setSortedCells(Object obj) {

    cells = (Vector) obj;
  }

  /**
   * Returns null when no UI is attached or no label matches; the first matching label wins, and
   * row is passed to the UI unchecked.
   */
  public Object getCell(int row, String colName) {

    if(tableUI == null)
      return null;
    Vector labels = tableUI.getColumnLabels();
    for(int i = 0; i < labels.size(); i++) {
      String str = (String) labels.elementAt(i);
      if(collator.equals(str,colName))
        return tableUI.getCell(row,i);
    }
    return null;
  }

  public int getSelectedRow() {

    // -1 stands for "no selection" when no UI is attached.
    if(tableUI != null)
      return tableUI.getSelectedRow();
    else
      return -1;
  }

  public Vector getChangeRecords() {

    // has no effect
    return null;
  }

  public boolean isDupKey(Object row, Object keyRow) {

    // has no effect
    return false;
  }

  public Object getDefaultRow() {

    // has no effect
    return null;
  }

  public boolean changeRow(Object row, Object keyRow) {

    // has no effect
    return false;
  }

  public void recordDeleted(Object row) {

    // has no effect
  }

  public void recordUpdate(Object oldObj, Object newObj,
                           int row, int col) {

    // has no effect
  }

  /**
   * Every cell is accepted in this read-only base.
   */
  public boolean validateCell(Object row, Object cell,
                              int rowIdx, int colIdx) {

    return true;
  }

  public void clearChangeRecords() {

    // has no effect
  }

  public boolean isChanged() {

    // has no effect
    return false;
  }

  public Component getComponent(int row, int col) {

    // default implementation
    return null;
  }

  public void setComponentValue(Component comp, int row, int col) {

    // default implementation
  }

  /**
   * tableUI must be non-null, because setCells is called on it unconditionally; the cells are
   * pushed even when empty, while the widths are pushed only when non-empty.
   */
  public void setTableUI(TableUI tableUI) {

    this.tableUI = tableUI;
    if(columnsWidth != null && columnsWidth.length > 0)
      this.tableUI.setColumnsWidth(columnsWidth);
    this.tableUI.setCells(cells);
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

  /**
   * The column is checked against the chosen row's own length, so rows may differ in size; for
   * example, with 3 rows, getValueAt(2,1) passes only if row 2 has at least 2 cells, and
   * getValueAt(3,0) fails the first assertion.
   */
  public Object getValueAt(int row, int col) {

    Assert.notFalse(row >= 0 && row < cells.size(),
                    "getValueAt(): row index out of bound");
    Vector rowVector = (Vector) cells.elementAt(row);
    Assert.notFalse(col >= 0 && col < rowVector.size(),
                    "getValueAt(): column index out of bound");
    return rowVector.elementAt(col);
  }

  public Vector getCells() {

    return cells;
  }

}
