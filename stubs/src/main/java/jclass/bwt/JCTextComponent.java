/* Stand-in for KL Group JClass BWT (jclass.bwt), written from its callers in this project. */
package jclass.bwt;

import java.awt.TextField;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Vector;

/** A text field that tells JCTextListeners of each change of its value. */
public class JCTextComponent extends TextField {
    private Vector listeners = new Vector();

    public JCTextComponent(String text, int columns) {
        super(text, columns);
        addTextListener(new TextListener() {
            public void textValueChanged(TextEvent e) {
                JCTextEvent ev = new JCTextEvent(JCTextComponent.this);
                Vector v = (Vector) listeners.clone();
                for (int i = 0; i < v.size(); i++)
                    ((JCTextListener) v.elementAt(i)).textValueChangeBegin(ev);
                for (int i = 0; i < v.size(); i++)
                    ((JCTextListener) v.elementAt(i)).textValueChangeEnd(ev);
            }
        });
    }

    public void addTextListener(JCTextListener l) {
        listeners.addElement(l);
    }

    public void removeTextListener(JCTextListener l) {
        listeners.removeElement(l);
    }
}
