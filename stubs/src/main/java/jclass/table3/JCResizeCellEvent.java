/* Stand-in for KL Group JClass LiveTable (jclass.table3), written from its callers in this project. */
package jclass.table3;

import java.util.EventObject;

/** The user drags a cell border. */
public class JCResizeCellEvent extends EventObject {
    boolean allow = true;

    public JCResizeCellEvent(Object source) {
        super(source);
    }

    public void setAllowResize(boolean b) {
        allow = b;
    }
}
