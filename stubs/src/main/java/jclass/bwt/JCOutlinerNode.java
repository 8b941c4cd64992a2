/* Stand-in for KL Group JClass BWT (jclass.bwt), written from its callers in this project. */
package jclass.bwt;

/** A labelled node of a JCOutliner tree. */
public class JCOutlinerNode {
    Object label;
    Object userData;
    JCOutlinerNodeStyle style;
    JCOutlinerFolderNode parent;

    public JCOutlinerNode(Object label) {
        this.label = label;
    }

    public String getLabelString() {
        return label == null ? "" : label.toString();
    }

    public JCOutlinerFolderNode getParent() {
        return parent;
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object o) {
        userData = o;
    }

    public void setStyle(JCOutlinerNodeStyle s) {
        style = s;
    }

    public String toString() {
        return getLabelString();
    }
}
