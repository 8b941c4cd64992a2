package com.sun.sws.util.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.io.Serializable;

/**
 * A layout which automatically places a header area which can have information
 * in either or both of two sides. In the abscense of two sides and with
 * something added to the middle, that part becomes the header area.
 * Otherwise something added to the center becomes the actual display widget
 * (a list, image or such).
 */

public class TitlePanelLayout implements LayoutManager2,
  Serializable {
  /**
   * Default horizontal gap; the no-arg constructor pairs it with a vertical gap of 0.
   */
  private final static int _hgap = 10;

  int hgap;
  int vgap;
  /**
   * One component per slot; adding to a taken slot replaces the previous entry.
   */
  Component titlewest;
  Component titleeast;
  Component titlecenter;
  Component center;

  public static final String TITLEEAST = "TitleEast";
  public static final String TITLEWEST = "TitleWest";
  public static final String TITLECENTER = "TitleCenter";
  public static final String CENTER = "Center";

  /**
   * Construct a new TitlePanelLayout layout manager.
   */
  public TitlePanelLayout() {
    this(_hgap, 0);
  }

  /**
   * Creates a new title panel layout manager with the indicated horizontal and
   * vertical gaps.
   * <p>
   *
   * @param hgap
   *          the horizontal gap between components.
   * @param vgap
   *          the vertical gap between components.
   */
  public TitlePanelLayout(int hgap, int vgap) {
    this.hgap = hgap;
    this.vgap = vgap;
  }

  /**
   * Returns the horizontal gap between components.
   *
   * @return the horizontal gap between components
   */
  public int getHgap() {
    return hgap;
  }

  /**
   * Sets the horizontal gap between components.
   *
   * @param hgap
   *          the horizontal gap between components
   */
  public void setHgap(int hgap) {
    this.hgap = hgap;
  }

  /**
   * Returns the vertical gap between components.
   *
   * @return the vertical gap between components
   */
  public int getVgap() {
    return vgap;
  }

  /**
   * Sets the vertical gap between components.
   *
   * @param vgap
   *          the vertical gap between components
   */
  public void setVgap(int vgap) {
    this.vgap = vgap;
  }

  /**
   * Adds the specified component to the layout, using the specified
   * constraint object which must be a String object.
   *
   * @param comp
   *          the component to be added
   * @param constraints
   *          where/how the component is added to the layout.
   */
  public void addLayoutComponent(Component comp, Object constraints) {
    // A non-String constraint becomes IllegalArgumentException; a null one passes the cast and is
    // rejected below as an unknown name.
    try {
      addLayoutComponent((String)constraints, comp);
    } catch (ClassCastException e) {
      throw new IllegalArgumentException
        ("cannot add to layout: constraint must be a string");
    }
  }

  /**
   * Adds the specified component with the specified name to the layout.
   *
   * @param name
   *          the name of the component; can be one of TITLECENTER,
   *          TITLEWEST, TITLEEAST or CENTER.
   * @param comp
   *          the component to be added
   */
  public void addLayoutComponent(String name, Component comp) {
    if (CENTER.equals(name)) {
      center = comp;
    } else if (TITLEEAST.equals(name)) {
      titleeast = comp;
    } else if (TITLEWEST.equals(name)) {
      titlewest = comp;
    } else if (TITLECENTER.equals(name)) {
      titlecenter = comp;
    } else {
      throw new IllegalArgumentException("cannot add to layout: " +
        "unknown constraint: " + name);
    }
  }

  /**
   * Removes the specified component from the layout
   *
   * @param comp
   *          the component to remove
   */
  public void removeLayoutComponent(Component comp) {
    // Only the first matching slot is cleared, so a component put into two slots stays in the
    // other; an unregistered component changes nothing.
    if (comp == center) {
      center = null;
    } else if (comp == titleeast) {
      titleeast = null;
    } else if (comp == titlewest) {
      titlewest = null;
    } else if (comp == titlecenter) {
      titlecenter = null;
    }
  }

  /**
   * Returns the minimum dimensions needed to layout the components contained in
   * the specified target container.
   *
   * @param target
   *          the component which needs to be laid out
   * @return the minimum dimensions to lay out the subcomponents of the
   *         specified container.
   */
  public Dimension minimumLayoutSize(Container target) {
    // Header width is the sum of the three title parts and header height their tallest; the center
    // then widens the result to its own width and adds its height plus vgap below.
    Dimension dim = new Dimension(0, 0);
    Dimension d;

    if (titleeast != null && titleeast.isVisible()) {
      d = titleeast.getMinimumSize();
      dim.width += d.width;
      dim.height = Math.max(d.height, dim.height);
    }

    if (titlewest != null && titlewest.isVisible()) {
      d = titlewest.getMinimumSize();
      dim.width += d.width;
      dim.height = Math.max(d.height, dim.height);
    }

    if (titlecenter != null && titlecenter.isVisible()) {
      d = titlecenter.getMinimumSize();
      // hgap serves only as the least width given to the title center, not as spacing. Example:
      // west 80, east 60, title center 4 and hgap 10 give 150.
      dim.width += d.width < hgap ? hgap : d.width;
      dim.height = Math.max(d.height, dim.height);
    }

    if (center != null && center.isVisible()) {
      d = center.getMinimumSize();
      dim.width = Math.max(d.width, dim.width);
      dim.height += d.height + vgap;
    }

    Insets insets = target.getInsets();
    dim.width += insets.left + insets.right;
    dim.height += insets.top + insets.bottom;

    return dim;
  }

  /**
   * Returns the preferred dimensions for this layout given the components in
   * the specified target container.
   *
   * @param target
   *          the component which needs to be laid out
   * @return the preferred dimensions to lay out the subcomponents of the
   *         specified container.
   * @see Container
   * @see #minimumLayoutSize(Container)
   * @see java.awt.Container#getPreferredSize()
   */
  public Dimension preferredLayoutSize(Container target) {
    // Same arithmetic as minimumLayoutSize, on preferred sizes.
    Dimension dim = new Dimension(0, 0);
    Dimension d;

    if (titleeast != null && titleeast.isVisible()) {
      d = titleeast.getPreferredSize();
      dim.width += d.width;
      dim.height = Math.max(d.height, dim.height);
    }

    if (titlewest != null && titlewest.isVisible()) {
      d = titlewest.getPreferredSize();
      dim.width += d.width;
      dim.height = Math.max(d.height, dim.height);
    }

    if (titlecenter != null && titlecenter.isVisible()) {
      d = titlecenter.getPreferredSize();
      dim.width += d.width < hgap ? hgap : d.width;
      dim.height = Math.max(d.height, dim.height);
    }

    if (center != null && center.isVisible()) {
      d = center.getPreferredSize();
      dim.width = Math.max(d.width, dim.width);
      dim.height += d.height + vgap;
    }

    Insets insets = target.getInsets();
    dim.width += insets.left + insets.right;
    dim.height += insets.top + insets.bottom;

    return dim;
  }

  /**
   * Returns the maximum dimensions needed to layout the components contained in
   * the specified target container.
   *
   * @param target
   *          the component which needs to be laid out
   * @see #minimumLayoutSize(Container)
   * @see #preferredLayoutSize(Container)
   * @return the maximum dimensions to lay out the subcomponents of the
   *         specified container.
   */
  public Dimension maximumLayoutSize(Container target) {
    // No upper bound, so the container may grow without limit.
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  /**
   * Returns the alignment along the x axis. This specifies how the component
   * would like to be aligned relative to other components. The value should be
   * a number between 0 and 1 where 0 represents alignment along the origin, 1
   * is aligned the furthest away from the origin, 0.5 is centered, etc.
   */
  public float getLayoutAlignmentX(Container target) {
    return 0.5f;
  }

  /**
   * Returns the alignment along the y axis. This specifies how the component
   * would like to be aligned relative to other components. The value should be
   * a number between 0 and 1 where 0 represents alignment along the origin, 1
   * is aligned the furthest away from the origin, 0.5 is centered, etc.
   */
  public float getLayoutAlignmentY(Container target) {
    return 0.5f;
  }

  /**
   * Invalidates the layout, indicating that if the layout manager has cached
   * information it should be discarded.
   */
  public void invalidateLayout(Container target) {
  }

  /**
   * Lays out the container in the specified panel.
   *
   * @param parent
   *          the component which needs to be laid out
   */
  public void layoutContainer(Container parent) {
    Insets insets = parent.getInsets();
    Dimension parent_size = parent.getSize();
    int top = insets.top;
    int bottom = parent_size.height - insets.bottom;
    int left = insets.left;
    int right = parent_size.width - insets.right;
    Dimension region_size;
    int region_height;

    // The header row is as tall as its tallest visible part, and every header part is given that
    // height.
    region_height = 0;

    if (titlewest != null && titlewest.isVisible()) {
      region_height = titlewest.getPreferredSize().height;
    }

    if (titleeast != null && titleeast.isVisible()) {
      region_height = Math.max(region_height, titleeast.getPreferredSize().height);
    }

    if (titlecenter != null && titlecenter.isVisible()) {
      region_height = Math.max(region_height, titlecenter.getPreferredSize().height);
    }

    // Captured before the header parts move left and right, so the center always spans the full
    // inner width.
    int mid_left = left;
    int mid_right = right;
    // vgap is applied here even when no header part is visible.
    int mid_top = top + region_height + vgap;

    if (titlewest != null && titlewest.isVisible()) {
      // The row height is set before the preferred width is read, for components whose preferred
      // size depends on their current height.
      region_size = titlewest.getSize();
      titlewest.setSize(region_size.width, region_height);
      region_size = titlewest.getPreferredSize();
      titlewest.setBounds(left, top, region_size.width, region_height);
      left += region_size.width;
    }

    if (titleeast != null && titleeast.isVisible()) {
      region_size = titleeast.getSize();
      titleeast.setSize(region_size.width, region_height);
      region_size = titleeast.getPreferredSize();

      // East is right-aligned. If it would reach the west part, it is placed right after west
      // instead and right collapses to left, leaving the title center zero width. Example: right
      // 200, left 150 and east width 60 give x 140, so east goes to 150.
      int x = right - region_size.width;

      if (x <= left) {
        titleeast.setBounds(left, top, region_size.width, region_height);
        right = left;
      } else {
        titleeast.setBounds(x, top, region_size.width, region_height);
        right = right - region_size.width;
      }
    }

    if (titlecenter != null && titlecenter.isVisible()) {
      // A non-positive width skips setSize, but setBounds still runs with right - left.
      if (right - left > 0) {
        titlecenter.setSize(right - left, region_height);
      }

      titlecenter.setBounds(left, top, right - left, region_height);
    }

    if (center != null && center.isVisible()) {
      // The center takes all the space below the header row and the gap.
      center.setBounds(mid_left, mid_top, mid_right - mid_left, bottom - mid_top);
    }
  }
}
