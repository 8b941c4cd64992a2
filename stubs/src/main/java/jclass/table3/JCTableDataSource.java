/* Stand-in for KL Group JClass LiveTable (jclass.table3), written from its callers in this project. */
package jclass.table3;

import java.util.Vector;

/** Where a table's cells come from: a Vector of rows, each a Vector of cells. */
public interface JCTableDataSource {
    Vector getCells();
    Vector getColumnLabels();
}
