/* Stand-in for KL Group JClass LiveTable (jclass.table3), written from its callers in this project. */
package jclass.table3;

import java.util.EventListener;

public interface JCCreateComponentListener extends EventListener {
    void createComponent(JCCreateComponentEvent e);
}
