/* Stand-in for KL Group JClass BWT (jclass.bwt), written from its callers in this project. */
package jclass.bwt;

import java.util.EventListener;

public interface JCOutlinerListener extends EventListener {
    void itemStateChanged(JCItemEvent e);
    void outlinerFolderStateChangeBegin(JCOutlinerEvent e);
    void outlinerFolderStateChangeEnd(JCOutlinerEvent e);
    void outlinerNodeSelectBegin(JCOutlinerEvent e);
    void outlinerNodeSelectEnd(JCOutlinerEvent e);
}
