/* Stand-in for KL Group JClass LiveTable (jclass.table3), written from its callers in this project. */
package jclass.table3;

/** A cell's row and column. */
public class JCCellPosition {
    public int row, column;

    public JCCellPosition(int row, int column) {
        this.row = row;
        this.column = column;
    }
}
