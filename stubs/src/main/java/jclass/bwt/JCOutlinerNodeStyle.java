/* Stand-in for KL Group JClass BWT (jclass.bwt), written from its callers in this project. */
package jclass.bwt;

import java.awt.Image;

/** The icons a node is drawn with. */
public class JCOutlinerNodeStyle {
    Image folderClosed, folderOpen, item;
    boolean shortcut = true;

    public void setFolderClosedIcon(Image i) {
        folderClosed = i;
    }

    public void setFolderOpenIcon(Image i) {
        folderOpen = i;
    }

    public void setFolderClosedSelectedIcon(Image i) {
    }

    public void setFolderOpenSelectedIcon(Image i) {
    }

    public void setItemIcon(Image i) {
        item = i;
    }

    public void setItemSelectedIcon(Image i) {
    }

    public void setShortcut(boolean b) {
        shortcut = b;
    }
}
