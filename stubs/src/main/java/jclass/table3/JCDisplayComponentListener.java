/* Stand-in for KL Group JClass LiveTable (jclass.table3), written from its callers in this project. */
package jclass.table3;

import java.util.EventListener;

public interface JCDisplayComponentListener extends EventListener {
    void displayComponent(JCDisplayComponentEvent e);
}
