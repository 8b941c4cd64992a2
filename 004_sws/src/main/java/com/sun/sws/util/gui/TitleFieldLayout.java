package com.sun.sws.util.gui;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Label;
import java.awt.LayoutManager;

/**
 * <p>
 * A simplified alternative to GridBagLayout that can be used to layout a list
 * of Labels or Buttons vertically with Components to their right. It can be
 * used for laying out dialog boxes that pair labels with TextFields and the
 * like.
 * </p>
 * <p>
 * Each row consists of a label followed by a field, or of a title alone. For
 * example, to add a TextField to the right of a Label use the add() method of
 * the container like this:
 * </p>
 *
 * <pre>
 * add(&quot;Label&quot;, label);
 * add(&quot;Field&quot;, textfield);
 * </pre>
 *
 * <p>
 * Labels are added as "Label" (vertically centered on their field),
 * "LabelTop" (placed at the top of their field) or "Title" (a row of its own
 * without a field). Fields are added in one of three forms:
 * </p>
 *
 * <pre>
 * Field - inserted at its preferred size to the right of the label
 * FieldRight - placed in a column after the widest label
 * FieldExtend - auto extend the field to fill all avaliable space
 * </pre>
 */

public class TitleFieldLayout implements LayoutManager {

  /**
   * Labels (left side of panel)
   */
  Component[] labels;
  /**
   * Parallel arrays indexed by row; every index below numfields is a finished row, and all six
   * arrays always share one length.
   */
  Component[] fields;
  boolean[] title; // is this entry a title?
  boolean[] rightjust; // field is placed after the widest label
  boolean[] center; // is label vertically centered
  boolean[] extend; // field is auto-extended
  /**
   * Advanced only by a Title or a Field, so a Label waits in the current slot until its Field
   * arrives and closes the row.
   */
  int numfields; // number of added fields/labels in design
  int hgap;
  int vgap;
  int indent;

  public TitleFieldLayout() {
    this(5, 5, 5);
  }

  public TitleFieldLayout(int hgap, int vgap, int indent) {
    // Initial room for 32 rows; addLayoutComponent grows every array by 10 when full.
    labels = new Component[32];
    fields = new Component[32];
    title = new boolean[32];
    rightjust = new boolean[32];
    center = new boolean[32];
    extend = new boolean[32];
    this.hgap = hgap;
    this.vgap = vgap;
    this.indent = indent;
  }

  /**
   * Adds the specified component with the specified name to the layout. Only
   * "Title", "Label", "LabelTop", "Field", "FieldRight" and "FieldExtend" are
   * recognized; other names are ignored.
   *
   * @param name
   *          the name of the component
   * @param comp
   *          the component to be added
   */
  public void addLayoutComponent(String name, Component comp) {
    // All six arrays must grow together, since each row's data sits at the same index in every
    // one.
    if (numfields >= labels.length) {
      // expand the arrays for fields
      Component[] nc = new Component[labels.length + 10];
      System.arraycopy(labels, 0, nc, 0, labels.length);
      labels = nc;

      nc = new Component[fields.length + 10];
      System.arraycopy(fields, 0, nc, 0, fields.length);
      fields = nc;

      boolean[] nb = new boolean[center.length + 10];
      System.arraycopy(center, 0, nb, 0, center.length);
      center = nb;

      nb = new boolean[extend.length + 10];
      System.arraycopy(extend, 0, nb, 0, extend.length);
      extend = nb;

      nb = new boolean[title.length + 10];
      System.arraycopy(title, 0, nb, 0, title.length);
      title = nb;

      nb = new boolean[rightjust.length + 10];
      System.arraycopy(rightjust, 0, nb, 0, rightjust.length);
      rightjust = nb;
    }

    // A title fills a whole row by itself: it closes the row with a null field, which every later
    // pass skips by testing title first.
    if ("Title".equals(name)) {
      // center around nothing
      labels[numfields] = comp;
      title[numfields] = true;
      center[numfields] = true;
      fields[numfields++] = null;
    } else if ("Label".equals(name)) {
      // center the label around the entry field
      labels[numfields] = comp;
      // Leaves numfields alone; a second Label before any Field replaces this one.
      center[numfields] = true;
    } else if ("LabelTop".equals(name)) {
      // place at top of any entry field
      labels[numfields] = comp;
      center[numfields] = false;
    } else if ("Field".equals(name)) {
      // Each Field row needs a Label or LabelTop added first, because the layout methods call
      // isVisible() on labels[i] for every row.
      fields[numfields] = comp;
      rightjust[numfields] = false;
      extend[numfields++] = false;
    } else if ("FieldRight".equals(name)) {
      fields[numfields] = comp;
      rightjust[numfields] = true;
      extend[numfields++] = false;
    } else if ("FieldExtend".equals(name)) {
      fields[numfields] = comp;
      rightjust[numfields] = false;
      extend[numfields++] = true;
    }
  }

  /**
   * Removes the specified component from the layout
   *
   * @param comp
   *          the component to remove
   */
  public void removeLayoutComponent(Component comp) {
    boolean found = false;
    int i = 0;
    // The first row holding the component as label or field is dropped whole, taking its partner
    // with it; an unknown component changes nothing.
    for (i=0; i < numfields; i++) {
      if (comp == labels[i] || comp == fields[i]) {
      found = true;
      break;
      }
    }

    if (! found) {
      return;
    }

    numfields--;

    for (int j=i; j < numfields; j++) {
      labels[j] = labels[j+1];
      fields[j] = fields[j+1];
      title[j] = title[j+1];
      center[j] = center[j+1];
      extend[j] = extend[j+1];
      rightjust[j] = rightjust[j+1];
    }
    // Label and Field adds never write title, so a stale true left in the freed slot would turn
    // the next row added there into a title.
    title[numfields] = false;
  }

  /**
   * Returns the preferred dimensions for this layout given the components in
   * the specified target container.
   *
   * @param target
   *          the container which needs to be laid out
   * @return the preferred dimensions to lay out the subcomponents of the
   *         specified container.
   * @see Container
   * @see #minimumLayoutSize
   * @see java.awt.Container#getPreferredSize
   */
  public Dimension preferredLayoutSize(Container target) {
    Dimension dim = new Dimension(0, 0);
    int extrawidth = 0;
    int fieldwidth = 0;
    int labelwidth = 0;

    for (int i=0; i < numfields; i++) {
      Dimension l = new Dimension(0, 0);
      Dimension f = new Dimension(0, 0);

      if (labels[i].isVisible()) {
        l = labels[i].getPreferredSize();

        // Titles stay out of the label column and only bound the total width, since they span the
        // row.
        if (!title[i]) {
          labelwidth = Math.max(labelwidth, l.width + indent);
        } else {
          extrawidth = Math.max(extrawidth, l.width);
        }
      }

      // Title rows have a null field, so title must be tested before fields[i] is touched.
      if (!title[i] && fields[i].isVisible()) {
        f = fields[i].getPreferredSize();
        fieldwidth = Math.max(fieldwidth, f.width);
      }

      if (!title[i]) {
        dim.height += Math.max(l.height, f.height) + vgap;
      } else {
        dim.height += l.height + vgap;
      }
    }

    // Example: widest label 60 with indent 5, hgap 5 and widest field 100 give 170; 2 * hgap and
    // the insets are added next, and height gets one more vgap.
    dim.width = Math.max(labelwidth + hgap + fieldwidth, extrawidth);

    Insets insets = target.getInsets();
    dim.width += insets.left + insets.right + hgap * 2;
    dim.height += insets.top + insets.bottom + vgap;

    return dim;
  }

  /**
   * Returns the minimum dimensions needed to layout the components contained in
   * the specified target container.
   *
   * @param target
   *          the component which needs to be laid out
   * @return the minimun dimensions to lay out the subcomponents of the
   *         specified container.
   */
  public Dimension minimumLayoutSize(Container target) {
    // Same arithmetic as preferredLayoutSize, on minimum sizes.
    Dimension dim = new Dimension(0, 0);
    int extrawidth = 0;
    int fieldwidth = 0;
    int labelwidth = 0;

    for (int i=0; i < numfields; i++) {
      Dimension l = new Dimension(0, 0);
      Dimension f = new Dimension(0, 0);

      if (labels[i].isVisible()) {
        l = labels[i].getMinimumSize();

        if (!title[i]) {
          labelwidth = Math.max(labelwidth, l.width + indent);
        } else {
          extrawidth = Math.max(extrawidth, l.width);
        }
      }

      if (!title[i] && fields[i].isVisible()) {
        f = fields[i].getMinimumSize();
        fieldwidth = Math.max(fieldwidth, f.width);
      }

      if (!title[i]) {
        dim.height += Math.max(l.height, f.height) + vgap;
      } else {
        dim.height += l.height + vgap;
      }
    }

    dim.width = Math.max(labelwidth + hgap + fieldwidth, extrawidth);

    Insets insets = target.getInsets();
    dim.width += insets.left + insets.right + hgap * 2;
    dim.height += insets.top + insets.bottom + vgap;

    return dim;
  }

  /**
   * Lays out the container in the specified panel.
   *
   * @param parent
   *          the component which needs to be laid out
   */
  public void layoutContainer(Container parent) {
    Insets insets = parent.getInsets();
    Dimension dim = parent.getSize();

    int x = insets.left;
    int y = insets.top;
    int d = 0;

    // First pass: the widest non-title label plus indent is the column that FieldRight rows start
    // after.
    int labelwidth = 0;
    for (int i=0; i < numfields; i++) {
      if (labels[i].isVisible()) {
        Dimension l = labels[i].getPreferredSize();

        if (!title[i]) {
          labelwidth = Math.max(labelwidth, l.width + indent);
        }
      }
    }

    for (int i=0; i < numfields; i++) {
      // d holds the previous row's height plus vgap, so the first row starts at insets.top.
      y = y + d;
      d = 0;

      Dimension l = new Dimension(0, 0);
      Dimension f = new Dimension(0, 0);

      Component left = labels[i];
      Component right = fields[i];

      if ( left.isVisible()) {
        l = left.getPreferredSize();
        int offset = 0;

        x = insets.left;

        if (!title[i]) {
          x += indent;

          if (right.isVisible() && center[i]) {
            f = right.getPreferredSize();
            // Only a label shorter than its field is shifted; e.g. field 30 and label 20 give
            // offset 5, while a taller label stays at the row top.
            offset = Math.max(0, (f.height - l.height) / 2);
          }
        }

        left.setBounds(x, y + offset, l.width, l.height);
      }

      if (!title[i] && right.isVisible()) {
        f = right.getPreferredSize();
        // A plain Field follows its own label; an invisible label leaves l.width at 0, so the
        // field starts at indent plus hgap.
        x = insets.left + hgap + indent + l.width;

        if (rightjust[i]) {
          x = insets.left + labelwidth + hgap;
        }

        int width = f.width;

        if (extend[i]) {
          // Stretches to hgap short of the parent's right edge; e.g. parent width 300, x 75 and
          // hgap 5 give 220.
          width = dim.width - x - hgap;
        }

        // The field stays at the row top; only the label takes the centering offset.
        right.setBounds(x, y, width, f.height);
      }

      if (!title[i]) {
        d = Math.max(l.height, f.height) + vgap;
      } else {
        d = l.height + vgap;
      }
    }
  }

  private String getText(Component comp) {
    String s = null;

    if (comp instanceof Label) {
      s = ((Label)comp).getText();
    }

    if (comp instanceof Button) {
      s = ((Button)comp).getLabel();
    }

    return s;
  }
}
