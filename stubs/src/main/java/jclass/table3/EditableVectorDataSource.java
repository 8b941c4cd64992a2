/* Stand-in for KL Group JClass LiveTable (jclass.table3), written from its callers in this project. */
package jclass.table3;

import java.util.Vector;

/** Cells kept in a Vector of row Vectors, with listeners told of changes. */
public class EditableVectorDataSource implements JCTableDataSource {
    protected Vector cells = new Vector();
    protected Vector labels = new Vector();
    protected int numRows = 0, numColumns = 0;
    private Vector listeners = new Vector();

    public Vector getCells() {
        return cells;
    }

    public Vector getColumnLabels() {
        return labels;
    }

    public int getNumRows() {
        return numRows;
    }

    public int getNumColumns() {
        return numColumns;
    }

    public void setNumRows(int n) {
        numRows = n;
        while (cells.size() < n)
            cells.addElement(new Vector());
        cells.setSize(n);
    }

    public void setNumColumns(int n) {
        numColumns = n;
    }

    /** Rows are Vectors (or arrays) of cell values. */
    public void setCells(Vector rows) {
        cells = new Vector();
        for (int i = 0; i < rows.size(); i++) {
            Object r = rows.elementAt(i);
            Vector row = new Vector();
            if (r instanceof Object[])
                for (int j = 0; j < ((Object[]) r).length; j++)
                    row.addElement(((Object[]) r)[j]);
            else if (r != null)
                row = (Vector) ((Vector) r).clone();
            cells.addElement(row);
        }
        numRows = cells.size();
    }

    public Object getCell(int row, int column) {
        if (row < 0 || row >= cells.size())
            return null;
        Vector r = (Vector) cells.elementAt(row);
        return column >= 0 && column < r.size() ? r.elementAt(column) : null;
    }

    public void setCell(int row, int column, Object value) {
        if (row >= cells.size())
            setNumRows(row + 1);
        Vector r = (Vector) cells.elementAt(row);
        if (column >= r.size())
            r.setSize(column + 1);
        r.setElementAt(value, column);
    }

    public void setColumnLabels(String[] l) {
        labels = new Vector();
        for (int i = 0; i < l.length; i++)
            labels.addElement(l[i]);
    }

    public void setColumnLabels(Vector l) {
        labels = (Vector) l.clone();
    }

    public void addTableDataListener(TableDataListener l) {
        listeners.addElement(l);
    }

    /** Tell the listeners that cells changed (-998 for every row or column). */
    public void setDataChanged(int row, int column, int numAffected, int destination, int command) {
        TableDataEvent e = new TableDataEvent(this, row, column, numAffected, command);
        for (int i = 0; i < listeners.size(); i++)
            ((TableDataListener) listeners.elementAt(i)).dataChanged(e);
    }
}
