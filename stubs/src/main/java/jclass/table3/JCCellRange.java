/* Stand-in for KL Group JClass LiveTable (jclass.table3), written from its callers in this project. */
package jclass.table3;

/** A rectangle of cells; the default range holds every cell. */
public class JCCellRange {
    public int start_row, start_column, end_row, end_column;

    public JCCellRange() {
        this(0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public JCCellRange(int startRow, int startColumn, int endRow, int endColumn) {
        start_row = startRow;
        start_column = startColumn;
        end_row = endRow;
        end_column = endColumn;
    }

    public boolean inRange(int row, int column) {
        return row >= Math.min(start_row, end_row) && row <= Math.max(start_row, end_row)
            && column >= Math.min(start_column, end_column) && column <= Math.max(start_column, end_column);
    }
}
