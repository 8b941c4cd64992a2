/* Stand-in for KL Group JClass BWT (jclass.bwt), written from its callers in this project. */
package jclass.bwt;

import java.util.EventObject;

/** The current page of a JCTabManager changes. */
public class JCTabManagerEvent extends EventObject {
    private int page;

    public JCTabManagerEvent(Object source, int page) {
        super(source);
        this.page = page;
    }

    public int getNextPage() {
        return page;
    }
}
