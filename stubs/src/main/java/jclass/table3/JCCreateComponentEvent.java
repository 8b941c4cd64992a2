/* Stand-in for KL Group JClass LiveTable (jclass.table3), written from its callers in this project. */
package jclass.table3;

import java.util.EventObject;

/** A cell asks for a component to show. */
public class JCCreateComponentEvent extends EventObject {
    private int row, column;
    java.awt.Component component;

    public JCCreateComponentEvent(Object source, int row, int column) {
        super(source);
        this.row = row;
        this.column = column;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public void setComponent(java.awt.Component c) {
        component = c;
    }
}
