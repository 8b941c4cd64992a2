/* Stand-in for KL Group JClass LiveTable (jclass.table3), written from its callers in this project. */
package jclass.table3;

import java.util.EventObject;

/** The component of a cell is about to show. */
public class JCDisplayComponentEvent extends EventObject {
    private int row, column;
    private java.awt.Component component;

    public JCDisplayComponentEvent(Object source, int row, int column, java.awt.Component c) {
        super(source);
        this.row = row;
        this.column = column;
        component = c;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public java.awt.Component getComponent() {
        return component;
    }
}
