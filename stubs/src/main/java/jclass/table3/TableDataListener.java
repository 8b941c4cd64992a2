/* Stand-in for KL Group JClass LiveTable (jclass.table3), written from its callers in this project. */
package jclass.table3;

import java.util.EventListener;

public interface TableDataListener extends EventListener {
    void dataChanged(TableDataEvent e);
}
