package com.sun.sws.admin.data;

import com.sun.sws.admin.comm.SwsLocale;

import java.awt.Component;
import java.util.Vector;

/**
 * This interface defines the operations performed
 * on the data structure for tabular data display.
 */

public interface TableDataModel {

    /**
     * Sets the selected cells from the given sorted cells.
     * @param sortedCellsVector the sorted cells.
     */
    public void setSortedCells(final Object sortedCellsVector);

    /**
     * Sets the value of the component for the specified cell.
     */
    public void setComponentValue(final Component ui, final int row, final int column);

    /**
     * Returns the component (e.g. a choice box) in the specified cell in the table.
     * @param row(0 based).
     * @param column(0 based).
     * @return The Component object for the cell.
     */
    public Component getComponent(final int row, final int column);

    /**
     * Get the default data in place of a row whose primary key is not provided.
     * @return The default row; otherwise null.
     */
    public Object getDefaultRow();

    public Vector getColumnHeader();

    public int getColumnCount();

    public int getRowCount();

    public void setColumnHeader(final Vector columns);

    /**
     * Clears the change record vector after the changes are saved.
     */
    public void clearChangeRecords();

    /**
     * Whether the data changed.
     */
    public boolean isChanged();
	
    /** 
     * Gets the selected row.
     */
    public int getSelectedRow(); 

    /**
     * @param colTitle The name of the column.
     */
    public Object getCell(final int row, final String colTitle);

    /**
     * Records an update of a data cell.
     */
    public void recordUpdate(final Object prevModValue, final Object modValue,
			     final int row, final int col);
	
    /**
     * URLAliasData receives whole rows here and converts a Hashtable row before the base check.
     */
    public boolean isDupKey(final Object pageKeys, final Object currentKeys);

    /**
     * URLAliasData casts row to Hashtable without a check, so callers must pass that form.
     */
    public boolean changeRow(Object row, Object oldrow);

    public void recordDeleted(final Object row);

    public SwsLocale getSwsLocale();

    /**
     * Verifies the validity of the data.
     */
    public boolean validateCell(final Object prevModValue, final Object modValue,
				final int row, final int col);
	
    /**
     * Holds the records that clearChangeRecords empties once changes are saved.
     */
    public Vector getChangeRecords();
	
    /**
     * TableUI.getDataModel gives the link from the UI back to the model.
     */
    public void setTableUI(final TableUI UI);

    public void setNonEditableColumns(final int[] availCols);

    public void setColumnsWidth(final int[] colWidths);

    /**
     * The column is named here by attribute, while TableUI.sortByColumn takes an index plus column
     * info.
     */
    public boolean sortByColumn(final String colAttr, final int startRow);
}
