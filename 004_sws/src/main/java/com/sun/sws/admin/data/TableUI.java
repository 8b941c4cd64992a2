package com.sun.sws.admin.data;

import java.awt.Component;
import java.util.Vector;

/**
 * This interface defines generic UI operations for a table.
 */
public interface TableUI {

    public TableDataModel getDataModel();

    public Vector getColumnLabels();
	
    public int getNumColumns();
	
    public int getNumRows();

    public void setNumRows(final int numRow);		

    /**
     * @param col The column number.
     * @param row The row number.
     * @param cell The cell value.
     */
    public void setCell(final int col, final int row, final Object cell);

    /**
     * @param cells The Vector of cell values.
     */
    public void setCells(final Vector cells);

    /**
     * Add a row after a row.
     * @param afterRow The row after which this row is added.
     * @param row The row value.
     * @return true if succeed; false if not.
     */
    public boolean addRow(final int afterRow, final Object row);

    public boolean addRow(Object row);

    /**
     * Turns repainting on or off.
     */
    public void setRepaint(final boolean doRepaint);

    /**
     * @param startRow The start row number.
     * @param numRows The number of rows to be deleted.
     */
    public boolean deleteRows(final int startRow, final int numRows);

    /**
     * The arguments are row then column, the reverse of setCell(col, row, cell).
     */
    public Object getCell(final int row, final int col);

    /**
     * Returns the data including all cells that have values.
     */
    public Object getCells();

 	/**
 	 * Takes row then column, like getCell.
 	 */
 	public void setComponent (final int row, final int col,final Component component);

    public Object getPosition (final Component ui);

    /**
     * Clears cell values from TableUI only, but not from data model.
     */
    public void clearCells();

    public void selectRow(final int row);

    public void clearSelectedCells();

    /**
     * Returns the cell values of the selected row, while getSelectedRow returns only its index.
     */
    public Object getSelectedRowCells();

    /**
     * Gets the selected row.
     */
    public int getSelectedRow();

    /**
     * Gets the row value.
     */
    public Object getRow(final int rowOffet);
	
    /**
     * colNumDataNdx is a column index. TableDataModel.sortByColumn names the column by attribute
     * instead.
     */
    public boolean sortByColumn(final int colNumDataNdx, final Object colInfo, int startRow);
    public void setColumnsWidth(final int[] columnsWidth);

    public void setEditableColumns(final int[] columns, final boolean availCols);
}
