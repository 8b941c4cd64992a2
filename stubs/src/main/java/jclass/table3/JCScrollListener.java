/* Stand-in for KL Group JClass LiveTable (jclass.table3), written from its callers in this project. */
package jclass.table3;

import java.util.EventListener;

public interface JCScrollListener extends EventListener {
    void scrollBegin(JCScrollEvent e);
    void scrollEnd(JCScrollEvent e);
}
