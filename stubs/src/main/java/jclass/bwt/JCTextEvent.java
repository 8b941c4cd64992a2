/* Stand-in for KL Group JClass BWT (jclass.bwt), written from its callers in this project. */
package jclass.bwt;

import java.util.EventObject;

/** The text of a JCTextComponent changed. */
public class JCTextEvent extends EventObject {
    public JCTextEvent(Object source) {
        super(source);
    }
}
