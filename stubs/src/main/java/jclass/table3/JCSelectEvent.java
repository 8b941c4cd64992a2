/* Stand-in for KL Group JClass LiveTable (jclass.table3), written from its callers in this project. */
package jclass.table3;

import java.util.EventObject;

/** A row is selected (state change 1) or deselected (2). */
public class JCSelectEvent extends EventObject {
    private int row, column, stateChange;
    boolean allow = true;

    public JCSelectEvent(Object source, int row, int column, int stateChange) {
        super(source);
        this.row = row;
        this.column = column;
        this.stateChange = stateChange;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public int getStateChange() {
        return stateChange;
    }

    public Object getParam() {
        return null;
    }

    public void setAllowSelection(boolean b) {
        allow = b;
    }
}
