/*
 * Lays components out in one grid-bag row, sharing one constraints object whose right inset is the
 * gap.
 */
package com.sun.sws.util.gui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

public class RowPanel extends Panel {

    GBMakeControls mk;
    GridBagConstraints c;

    public RowPanel(int hgap) { 
      this(hgap, GridBagConstraints.CENTER); 
    }

    public RowPanel(int hgap, int anchor) {
      mk = new GBMakeControls(this);
      c = mk.getConstraints();
      c.insets.right = hgap;
      c.anchor = anchor;
      // RELATIVE is -1, so the first add lands in column 0, the next in 1, and so on.
      c.gridx = GridBagConstraints.RELATIVE;
    }

    public void addComponent(Component comp) {
      c.gridx++;
      mk.addComponent(comp, c);
    }

    /**
     * Inserts at index comp with the old component's constraints before removing it, so the row
     * position is kept.
     */
    public void replaceComponent(Component c, int comp) {
      Component tmp = getComponent(comp);
      addImpl(c, ((GridBagLayout) getLayout()).getConstraints(tmp), comp);
      remove(tmp);
      validate();
    }
}
