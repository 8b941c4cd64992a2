/* Stand-in for KL Group JClass LiveTable (jclass.table3), written from its callers in this project. */
package jclass.table3;

import java.util.EventObject;

/** The table scrolls, horizontally (direction 0) or vertically (1). */
public class JCScrollEvent extends EventObject {
    private int direction;

    public JCScrollEvent(Object source, int direction) {
        super(source);
        this.direction = direction;
    }

    public int getDirection() {
        return direction;
    }
}
