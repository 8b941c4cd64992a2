/* Stand-in for KL Group JClass BWT (jclass.bwt), written from its callers in this project. */
package jclass.bwt;

import java.util.EventObject;

/** An item was selected (1) or deselected (2). */
public class JCItemEvent extends EventObject {
    protected int stateChange;

    public JCItemEvent(Object source, int stateChange) {
        super(source);
        this.stateChange = stateChange;
    }

    public int getStateChange() {
        return stateChange;
    }
}
