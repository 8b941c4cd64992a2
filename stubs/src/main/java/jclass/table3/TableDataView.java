/* Stand-in for KL Group JClass LiveTable (jclass.table3), written from its callers in this project. */
package jclass.table3;

/** Which data row each row position of a table shows (sorting reorders the positions). */
public class TableDataView {
    private Table table;
    int[] rows = new int[0];

    TableDataView(Table table) {
        this.table = table;
    }

    void reset(int n) {
        rows = new int[n];
        for (int i = 0; i < n; i++)
            rows[i] = i;
    }

    public int getDataRow(int position) {
        return position >= 0 && position < rows.length ? rows[position] : position;
    }

    public int[] getSwappedRows() {
        return (int[]) rows.clone();
    }

    /** The data source changed: show its rows in their own order. */
    public void dataChanged(TableDataEvent e) {
        reset(table.getNumRows());
        table.repaint();
    }
}
