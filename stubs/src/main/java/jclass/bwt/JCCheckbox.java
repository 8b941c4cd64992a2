/* Stand-in for KL Group JClass BWT (jclass.bwt), written from its callers in this project. */
package jclass.bwt;

import java.awt.Checkbox;

/** Makes groups of check boxes. */
public class JCCheckbox {
    /**
     * A group with a box for each label; values, when given, say which start
     * checked, else a radio group starts with its first box checked.
     */
    public static JCCheckboxGroup makeGroup(String[] labels, int[] values, boolean radioBehavior) {
        JCCheckboxGroup g = new JCCheckboxGroup(radioBehavior);
        for (int i = 0; i < labels.length; i++) {
            boolean on = values != null ? i < values.length && values[i] != 0 : radioBehavior && i == 0;
            Checkbox b = g.radio != null ? new Checkbox(labels[i], g.radio, on) : new Checkbox(labels[i], on);
            g.boxes.addElement(b);
            g.add(b);
        }
        return g;
    }
}
