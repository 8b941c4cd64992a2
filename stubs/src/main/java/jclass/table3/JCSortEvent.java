/* Stand-in for KL Group JClass LiveTable (jclass.table3), written from its callers in this project. */
package jclass.table3;

import java.util.EventObject;

/** The rows were sorted: the data row shown at each position. */
public class JCSortEvent extends EventObject {
    private int[] newRows;

    public JCSortEvent(Object source, int[] newRows) {
        super(source);
        this.newRows = newRows;
    }

    public int[] getNewRows() {
        return newRows;
    }
}
