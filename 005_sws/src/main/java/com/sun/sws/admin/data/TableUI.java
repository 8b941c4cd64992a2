package com.sun.sws.admin.data;

import java.awt.Component;
import java.util.Vector;

/**
 * This interface serves as an interface to the class that associates
 * JClass table with the table UI model.  It facilitates the
 * separation of application and user interface.
 *
 * @see DefaultTableUI
 */
public interface TableUI
{
    /**
     * Sets a single cell value. URLAliasData stores a type cell as an Integer index.
     */
    public void setCell(int row, int col, Object val);

    public void setCells(Vector vals);

    public void setNumRows(int num);

    public void setColumnsWidth(int[] widths);

    /**
     * Passing the same column order with setup true or false switches editing on or off for those
     * columns.
     */
    public void setEditableColumns(int[] order, boolean setup);

    public boolean addRow(int row, Object content);

    public boolean addRow(Object content);

    public void setRepaint(boolean state);

    public boolean deleteRows(int row, int num);

    public Object getCell(int row, int col);

    public Object getCells();

    public int getNumRows();

    public int getNumColumns();

    public void setComponent(int row, int col, Component comp);

    /**
     * Null means the component is not currently placed in the table. URLAliasData casts a non-null
     * result to JCCellPosition.
     */
    public Object getPosition(Component comp);

    public void clearCells();

    /**
     * comp is the comparator for the column. In this package it is always a JCSortable.
     */
    public boolean sortByColumn(int col, Object comp, int order);

    public Vector getColumnLabels();

    public TableDataModel getDataModel();

    public Object getRow(int row);

    public int getSelectedRow();
}
