/* Stand-in for KL Group JClass BWT (jclass.bwt), written from its callers in this project. */
package jclass.bwt;

import java.awt.TextField;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Vector;

/**
 * A text field that tells JCTextListeners of each change of its value;
 * a change that one of them refuses is undone.
 */
public class JCTextComponent extends TextField {
    private Vector listeners = new Vector();
    private String last;
    private boolean undoing;

    public JCTextComponent(String text, int columns) {
        super(text, columns);
        last = text;
        addTextListener(new TextListener() {
            public void textValueChanged(TextEvent e) {
                changed();
            }
        });
    }

    /** A value set by the program is told at once, as the user's typing is. */
    public void setText(String text) {
        super.setText(text);
        if (listeners != null)
            changed();
    }

    void changed() {
        if (undoing || getText().equals(last))
            return;
        JCTextEvent ev = new JCTextEvent(JCTextComponent.this);
        Vector v = (Vector) listeners.clone();
        for (int i = 0; i < v.size(); i++)
            ((JCTextListener) v.elementAt(i)).textValueChangeBegin(ev);
        if (!ev.doit) {
            undoing = true;
            setText(last);
            undoing = false;
            return;
        }
        last = getText();
        for (int i = 0; i < v.size(); i++)
            ((JCTextListener) v.elementAt(i)).textValueChangeEnd(ev);
    }

    public void addTextListener(JCTextListener l) {
        listeners.addElement(l);
    }

    public void removeTextListener(JCTextListener l) {
        listeners.removeElement(l);
    }
}
