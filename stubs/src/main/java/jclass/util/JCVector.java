/* Stand-in for KL Group JClass (jclass.util), written from its callers in this project. */
package jclass.util;

import java.util.Vector;

/** A Vector with index-first setters. */
public class JCVector extends Vector {
    public JCVector() {
    }

    public JCVector(int capacity) {
        super(capacity);
    }

    public Object at(int i) {
        return i >= 0 && i < size() ? elementAt(i) : null;
    }

    public void setElementAt(int i, Object o) {
        if (i >= size())
            setSize(i + 1);
        setElementAt(o, i);
    }

    public void removeElementsAt(int start, int count) {
        for (int i = 0; i < count && start < size(); i++)
            removeElementAt(start);
    }
}
