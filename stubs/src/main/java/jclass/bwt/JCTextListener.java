/* Stand-in for KL Group JClass BWT (jclass.bwt), written from its callers in this project. */
package jclass.bwt;

import java.util.EventListener;

public interface JCTextListener extends EventListener {
    void textValueChangeBegin(JCTextEvent e);
    void textValueChangeEnd(JCTextEvent e);
}
