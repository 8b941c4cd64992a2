/* Stand-in for KL Group JClass BWT (jclass.bwt), written from its callers in this project. */
package jclass.bwt;

import jclass.util.JCVector;

/** A node that holds other nodes; closed (state 1) or open (5). */
public class JCOutlinerFolderNode extends JCOutlinerNode {
    JCVector children;
    int state = 5;

    public JCOutlinerFolderNode(String label) {
        super(label);
    }

    public JCOutlinerFolderNode(Object userData, String label) {
        this(userData, 5, label);
    }

    public JCOutlinerFolderNode(Object userData, int state, String label) {
        super(label);
        this.userData = userData;
        this.state = state;
    }

    /** The children, or null when there are none. */
    public JCVector getChildren() {
        return children;
    }

    public void setChildren(JCVector v) {
        children = v;
    }

    public void removeChildren() {
        children = null;
    }

    public int getState() {
        return state;
    }

    public void addNode(JCOutlinerNode n) {
        if (children == null)
            children = new JCVector();
        n.parent = this;
        children.addElement(n);
    }

    public JCOutlinerNode addNode(String label) {
        JCOutlinerNode n = new JCOutlinerNode(label);
        addNode(n);
        return n;
    }

    public void addFolderNode(JCOutlinerNode folder) {
        addNode(folder);
    }

    public JCOutlinerFolderNode addFolderNode(String label) {
        JCOutlinerFolderNode n = new JCOutlinerFolderNode(label);
        addNode(n);
        return n;
    }
}
