package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.TableDataModel;
import com.sun.sws.admin.data.TableUI;
import com.sun.sws.util.Assert;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.SwsContext;
import com.sun.sws.util.gui.SwsJCTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.NumberFormat;
import java.util.Vector;

import jclass.table3.JCCellRange;
import jclass.table3.JCSortEvent;
import jclass.table3.JCSortListener;
import jclass.table3.JCTable;
import jclass.table3.JCTableDataSource;
import jclass.table3.Table;
import jclass.table3.TableDataView;
import jclass.util.JCSortable;

/**
  * this class provides a UI and its semantics that are required by a Table
  */

public class SwsTableUI implements TableUI, JCSortListener {

    private NumberFormat      numberFormat;

    private MessageCatalog    msgCatalog;

    /**
     * The data model associated with the UI table
     */
    private TableDataModel dataModel;

    /**
     * Number of visible rows
     */
    private int visibleRows;

    /**
     * The JClass Table
     */
    protected JCTable table;

    /**
     * The SwsJCTable
     */
    private SwsJCTable  swstablep;

    /**
     * Constructor sets up table attributes
     * @param model the data model that is associated with this UI
     * @param swsjctable the Sws JCTable UI component
     * @param vrows the number of visible rows
     */
    public SwsTableUI (TableDataModel model, SwsJCTable swsjctable, int vrows) {
        // Until this line swstablep is null, so any count-label update made while the delegated
        // constructor runs is skipped.
        this(model, swsjctable.getJCTable(), vrows);
        swstablep = swsjctable;
    }

    /**
     * Constructor sets up table attributes
     * @param model the data model that is associated with this UI
     * @param table the JCTable UI component
     * @param vrows the number of visible rows
     */
    public SwsTableUI (TableDataModel model, JCTable table, int vrows) {
    // Both model and table must be non-null, because the lines below use them at once.
    Assert.notFalse(model != null && table != null,
            "SwsTableUI: null argument");
    this.table = table;
    visibleRows = vrows;

    /**
     * set column widths later
     * for now set the number of columns and the column name
     */
    table.setNumColumns (model.getColumnCount());
    table.setColumnLabels(model.getColumnHeader());
    table.setNumRows (model.getRowCount());

    // The model receives this UI before dataModel, msgCatalog and numberFormat are assigned, so
    // those fields are still null at this point.
    model.setTableUI(this);

    dataModel = model;
    this.table = table;
    // The locale supplies the catalog and number format that setCells uses for the entry-count
    // label.
    SwsLocale loc = model.getSwsLocale();

    msgCatalog   = loc.getMessageCatalog();
    numberFormat = loc.getNumberFormat();

    ((Table)table).addSortListener(this);
    }

    /**
     * Set the cells of this table to the values specified.
     */
    public void setCells(String[][] cells) {
    table.setCells(cells);
    // The visible-row setting is reapplied after the cells are replaced. The count is formatted by
    // the locale, so 1234 entries may show as "1,234".
    setNumRows(cells.length);
    if (swstablep != null ) {
        swstablep.setCount(msgCatalog.getFormattedMessage("Number of Entries Retrieved: {0}", 
                   numberFormat.format((long)cells.length)));
    }
    }

    /**
     * Set the data of a single cell to the value specified.
     */
    public void setCell(int row, int col, Object data) {

    table.setCell(row, col, data);

    }

    /*
     * Append a row to the end of the rows currently in the table.
     * @param  data      a Vector containing cell data values
     * @return true on success
     */
    public boolean addRow(Object data) {
    // Integer.MAX_VALUE means append. data must be a Vector, or the cast throws
    // ClassCastException.
    return addRow(Integer.MAX_VALUE, (Vector)data);
    }

    /**
     * Add a row after the specified row.
     *
     * @param  after_row    index of row following new row, or Integer.MAX_VALUE
     *        to append row to end of table
     * @param  data      a Vector containing cell data values
     * @return true on success
     */
    public boolean addRow(int after_row, Object data) {


    //make last row visible
    ((Table)table).makeRowVisible(((Table)table).getNumRows() -1);

    // data must be a Vector. A null after_row label is passed, so the new row gets no row label.
    Vector  arg = (Vector) data;
    boolean status = table.addRow(after_row, null, arg);

    if (status) {
        ((Table)table).setVisibleRows(visibleRows);
        // After an append, the new row is the last row and gets selected. Otherwise the row at
        // index after_row is selected.
        selectRow((after_row == Integer.MAX_VALUE) ?
            ((Table)table).getNumRows() -1 : after_row);
    }

    return status;

    }


    /**
     * Repaint is held off across the delete and the selection change. Selection moves to the row
     * before the deleted block, or to row 0 if the block began at 0 and rows remain. For example,
     * deleting 2 rows at index 3 selects row 2.
     */
    public boolean deleteRows(int index, int count) {



    ((Table)table).setRepaint(false);

    boolean status = table.deleteRows(index, count);

    if (status) {
        // When nextRow stays -1, such as after emptying the table from index 0, no row is selected
        // by this call.
        int nextRow = -1;

        if (index > 0)
            nextRow = index - 1;
        else if (index == 0 && ((Table)table).getNumRows() > 0 )
            nextRow = 0;

        if (nextRow >= 0)
            selectRow(nextRow) ;
    }

    ((Table)table).setRepaint(true);
    return status;
    }



    public void setColumnWidth(int col, int width) {
    ((Table)table).setPixelWidth(col, width);
    }

    public void setEditableColumns (int [] cols, boolean flag) {
    for (int i = 0; i < cols.length; i++) {
        // Column indexes outside 0..numColumns-1 are skipped without error.
        if (cols[i] >=0 && cols[i] < ((Table)table).getNumColumns()) {
            ((Table)table).setEditable(-997, cols[i], flag);
        }
    }

    }

    public void setColumnsWidth(int [] widths) {
    // The loop stops at whichever is shorter, the table's columns or the widths array. Widths of 0
    // or less leave that column unchanged, so {80, 0} on a 3-column table sets only column 0.
    for (int i = 0; i < ((Table)table).getNumColumns(); i++) {
        if (widths.length == i ) {
            return;
        }
        if (widths[i] > 0)
            ((Table)table).setPixelWidth(i, widths[i]);
    }
    }


    public void setRepaint(boolean flag) {
    ((Table)table).setRepaint(flag);
    }

    /**
     * Set the cells of this table to the values specified.
     */
    public void setCells(Vector rows) {

    int rowNum = rows.size();
    table.setCells(rows);
    setNumRows(rowNum);

    if (swstablep != null ) {
        swstablep.setCount(msgCatalog.getFormattedMessage("Number of Entries Retrieved: {0}", 
                   numberFormat.format((long)rowNum)));
    }
    }

    /**
     * Return a reference to the data currently in a table cell.
     */
    public Object getCell(int row, int col) {
    return table.getCell(row, col);
    }

    public Object getCells() {
    return table.getCells();
    }


    /**
     * Return a reference to the JCTable.
     */
    public JCTable getTable() {
    return table;
    }

    public Object getRow(int row) {
    // Negative rows give null. Larger indexes are passed to the table unchecked.
    if (row < 0) {
        return null;
    }

    Vector rowVector = new Vector();
    for (int i = 0; i < ((Table)table).getNumColumns(); i++) {
        rowVector.addElement(table.getCell(row,i));
    }

    return rowVector;
    }

    public void selectRow(int row) {
    // An end column of Integer.MAX_VALUE makes the range cover every column of the row, whatever
    // the column count.
    JCCellRange range = new JCCellRange(row,0, row,Integer.MAX_VALUE);
    Vector rvec = new Vector();
    rvec.addElement(range);
    ((Table)table).setSelectedCells(rvec);
    ((Table)table).makeRowVisible(row);
    }

    /**
     * Clear the selection of the JCTable.
     */
    public void clearSelectedCells()
    {
    ((Table)table).clearSelectedCells();
    }


    /**
     * Return a reference to the row cells of the selected row.
     */
    public Object getSelectedRowCells() {
    int row = getSelectedRow();
    return (row >= 0) ? getRow(row) : null;
    }

    /**
     * Return selected table row
     */
    public int getSelectedRow() {
    int row = -1;
    Vector sel_cell_rng = ((Table)table).getSelectedCells();
        if((sel_cell_rng == null) || (sel_cell_rng.size() == 0))
            return row;

        // Only the first selected range is read.
        JCCellRange crng = (JCCellRange)sel_cell_rng.elementAt(0);

        // A range whose end row is Integer.MAX_VALUE is reported as no selected row (-1).
        if (crng.end_row == Integer.MAX_VALUE)
            row = -1;
        else
            row=crng.start_row;

     return row;
    }


    /**
     * number of rows in the JCTable
     */
    public int getNumRows() {
    return ((Table)table).getNumRows();
    }

    /**
     * number of colums in the JCTable
     */
    public int getNumColumns() {
    return ((Table)table).getNumColumns();
    }

    /**
     * TableDataModel associated with the this UI
     */
    public TableDataModel getDataModel() {
    return dataModel;
    }

    /**
     * clear all the cells
     */
    public void clearCells() {
    table.clearCells();
    }


    public void setNumRows(int rows) {
    table.setNumRows(rows);
    ((Table)table).setVisibleRows(visibleRows);
    }

    public void setComponent(int row, int col, java.awt.Component c) {
    ((Table)table).setComponent(row, col, c);
    }

    public Object getPosition(java.awt.Component c) {
    return ((Table)table).getPosition(c, null);
    }

    /**
     * get column labels
     */
    public Vector getColumnLabels() {
    return table.getColumnLabels();
    }

    /**
     * Sort the cells by the specified column.
     * @param col         the column to sort   when >= 0
     * @param sort        the sort-interface instance
     * @param order       increasing/decreasing order
     * @return true on success
     */
    public boolean sortByColumn(int col, Object sort, int order) {

    if (sort != null) {
        // sort may be null; any non-null value must implement JCSortable.
        Assert.notFalse(sort instanceof JCSortable,
            "sortByColumn(): sort-interface class cast error");
    }
    return table.sortByColumn(col, (JCSortable)sort, order);
    }


    /**
     * Rebuilds the cell data in displayed order so the stored rows match what the view shows. Then
     * the swapped-row mapping is cleared and the model receives the same sorted rows.
     */
    public void sort(JCSortEvent evt) {

       ((Table)table).setRepaint(false);

       // Maintain original copy of JCTable data
       JCTableDataSource sortedJcTableData = (JCTableDataSource)(Object)
                   ((Table)table).getDataSource();
       int[] swappedRows = evt.getNewRows();
       Vector sortedCells = sortedJcTableData.getCells();
       TableDataView   tblDataView = ((Table)table).getDataView();

       // Maintain original copy of SWS table data
       Vector sortedSwsData = new Vector(sortedCells.size());
       for (int i = 0; i < swappedRows.length; i++) {
           // Position i of the new data takes the source row that the data view shows at position
           // i.
           Vector v = (Vector)sortedCells.elementAt(tblDataView.getDataRow(i));
           sortedSwsData.addElement(v);
       }

       ((Table)table).resetSwappedRows();
       // Called after resetSwappedRows, so each display row maps to itself again. This also
       // refreshes the entry-count label.
       setCells(sortedSwsData);  // Re-establish cells with swapped rows
       ((Table)table).clearSelectedCells();

       // Communicate that the data has been sorted
       dataModel.setSortedCells(sortedSwsData);

       ((Table)table).setRepaint(true);

       // Test rows for integrity after sort
       swappedRows = tblDataView.getSwappedRows();
       // After the reset, every swapped-row entry must equal its own index.
       for (int i = 0; i < swappedRows.length; i++) {
           Assert.notFalse(i == swappedRows[i], "KLG Sort sync problem!");
       }
    }


    /**
     * Apply the read-only table attributes and the header label colors
     * and font.
     */
    public static void setROTableProperty(SwsJCTable swsjctable) {

    // The shared read-only attributes are applied to the JCTable first, then the wrapper's label
    // colors and font are taken from the same SwsContext properties.
    setROTableProperty(swsjctable.getJCTable());
    swsjctable.setLabelForeground(
        (Color)SwsContext.getProperty("tableHeaderForeground"));
    swsjctable.setLabelBackground(
        (Color)SwsContext.getProperty("tableHeaderBackground"));
    swsjctable.setLabelFont(
        (Font)SwsContext.getProperty("tableHeaderFont"));
    }


    /**
     * set jcTable common attributes common to all tables
     */
    public static void setROTableProperty (JCTable table) {
    // Sets the attributes shared by every read-only table. The table argument must be non-null.
    Assert.notFalse(table != null, "setROTableProperty(): null argument");

    //single row selection
    ((Table) table).setMode(1);
    ((Table) table).setSelectionMode(1);

    table.setShadowThickness(1);
    ((Table)table).setTraversable(-998, -998, false);
    ((Table)table).setEditable(-997, -997, false);

    ((Table)table).setSelectionPolicy(1);

    // set the foreground, background and fonts for the header
    ((Table)table).setForeground(-1, -998,
        (Color) SwsContext.getProperty("tableHeaderForeground"));
    ((Table)table).setBackground(-1, -998,
        (Color) SwsContext.getProperty("tableHeaderBackground"));
    ((Table)table).setFont(-1, -998,
        (Font) SwsContext.getProperty("tableHeaderFont"));


    ((Table)table).setPixelWidth(-998, 33001);
    ((Table)table).setPixelHeight(-998, 33001);

    // Clicking a column label does not sort the table.
    table.setColumnLabelSort(false);

    }




}
