/* Stand-in for KL Group JClass BWT (jclass.bwt), written from its callers in this project. */
package jclass.bwt;

import java.util.EventObject;

/** The text of a JCTextComponent changes; a listener may refuse the change. */
public class JCTextEvent extends EventObject {
    boolean doit = true;

    public JCTextEvent(Object source) {
        super(source);
    }

    public void setDoit(boolean b) {
        doit = b;
    }
}
