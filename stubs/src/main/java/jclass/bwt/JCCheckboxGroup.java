/* Stand-in for KL Group JClass BWT (jclass.bwt), written from its callers in this project. */
package jclass.bwt;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.GridLayout;
import java.util.Vector;

/** A titled group of check boxes or radio buttons. */
public class JCCheckboxGroup extends JCGroupBox {
    Vector boxes = new Vector();
    CheckboxGroup radio;

    public JCCheckboxGroup(boolean radioBehavior) {
        if (radioBehavior)
            radio = new CheckboxGroup();
        setOrientation(1);
    }

    /** 0 lays the boxes out in a row, 1 in a column. */
    public void setOrientation(int o) {
        setLayout(o == 0 ? new GridLayout(1, 0) : new GridLayout(0, 1));
        invalidate();
    }

    public int[] getSelectedIndexes() {
        Vector sel = new Vector();
        for (int i = 0; i < boxes.size(); i++)
            if (((Checkbox) boxes.elementAt(i)).getState())
                sel.addElement(Integer.valueOf(i));
        int[] r = new int[sel.size()];
        for (int i = 0; i < r.length; i++)
            r[i] = ((Integer) sel.elementAt(i)).intValue();
        return r;
    }

    public int[] getSelected() {
        return getSelectedIndexes();
    }
}
