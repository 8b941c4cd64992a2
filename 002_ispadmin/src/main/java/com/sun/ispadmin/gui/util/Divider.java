/*
 * Panel that draws a sunken 3D line, horizontal or vertical and lineWidth pixels thick, along its
 * full width or height; AwtUtil.addDivider sets its GridBagLayout constraints from getOrientation.
 */
package com.sun.ispadmin.gui.util;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

public class Divider extends Panel {
  public static final int HORIZONTAL=0;
  public static final int VERTICAL=1;

  private int orientation;
  private int lineWidth=1;

  public Divider(int orientation) { this.orientation=orientation; }
  public Divider() { this(HORIZONTAL); }

  public int getOrientation() { return orientation; }

  public void setOrientation(int orientation) { this.orientation=orientation; } 

  /**
   * Zero insets so the line starts at the panel's edge.
   */
  public Insets insets() { return new Insets(0, 0, 0, 0); }

  public int getLineWidth() { return lineWidth; }

  public void setWidth(int width) { lineWidth=width; }

  public void paint(Graphics g) {
    // The line is drawn in the background color, and the foreground color is set back afterwards.
    g.setColor(getBackground());
    if (orientation==HORIZONTAL)
      g.draw3DRect(0, 0, size().width, lineWidth, false);
    else
      g.draw3DRect(0, 0, lineWidth, size().height, false);
    g.setColor(getForeground());
  }
}
