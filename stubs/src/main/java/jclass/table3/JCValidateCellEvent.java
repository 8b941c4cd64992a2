/* Stand-in for KL Group JClass LiveTable (jclass.table3), written from its callers in this project. */
package jclass.table3;

import java.util.EventObject;

/** A value the user typed into a cell, before it is stored. */
public class JCValidateCellEvent extends EventObject {
    private int row, column;
    private Object value;
    boolean allow = true;

    public JCValidateCellEvent(Object source, int row, int column, Object value) {
        super(source);
        this.row = row;
        this.column = column;
        this.value = value;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object v) {
        value = v;
    }

    public void setAllowValueChange(boolean b) {
        allow = b;
    }
}
