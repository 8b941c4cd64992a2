/* Stand-in for KL Group JClass LiveTable (jclass.table3), written from its callers in this project. */
package jclass.table3;

import java.util.EventObject;

/** The cells of a data source changed. */
public class TableDataEvent extends EventObject {
    private int row, column, numAffected, command;

    public TableDataEvent(Object source, int row, int column, int numAffected, int command) {
        super(source);
        this.row = row;
        this.column = column;
        this.numAffected = numAffected;
        this.command = command;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public int getCommand() {
        return command;
    }
}
