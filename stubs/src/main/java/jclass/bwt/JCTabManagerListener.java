/* Stand-in for KL Group JClass BWT (jclass.bwt), written from its callers in this project. */
package jclass.bwt;

import java.util.EventListener;

public interface JCTabManagerListener extends EventListener {
    void tabManagerChangeBegin(JCTabManagerEvent e);
    void tabManagerChangeEnd(JCTabManagerEvent e);
}
