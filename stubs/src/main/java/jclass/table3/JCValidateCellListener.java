/* Stand-in for KL Group JClass LiveTable (jclass.table3), written from its callers in this project. */
package jclass.table3;

import java.util.EventListener;

public interface JCValidateCellListener extends EventListener {
    void validateCellBegin(JCValidateCellEvent e);
    void validateCellEnd(JCValidateCellEvent e);
}
