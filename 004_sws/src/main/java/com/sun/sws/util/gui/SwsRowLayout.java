/*
 * Lays out a container's visible components in one row at their preferred sizes, 5 pixels apart,
 * each centred vertically. The row starts at the left inset or, for CENTER or RIGHT alignment, is
 * shifted by the width left over. The minimum size equals the preferred size.
 */
package com.sun.sws.util.gui;

import com.sun.ispadmin.gui.util.Orientation;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays components out in one row at their preferred sizes, centred
 * vertically, the row aligned left (the default), centred or right.
 */
public class SwsRowLayout implements LayoutManager {
    private Orientation align;
    private int gap = 5;

    public SwsRowLayout() {
	this(Orientation.LEFT);
    }

    public SwsRowLayout(Orientation align) {
	this.align = align;
    }

    public void addLayoutComponent(String name, Component c) {
    }

    public void removeLayoutComponent(Component c) {
    }

    /**
     * The width sums the visible widths, with a gap only between neighbours. For example, widths
     * 40 and 60 give 105, plus the left and right insets. The height is the tallest component.
     */
    public Dimension preferredLayoutSize(Container parent) {
	Insets in = parent.getInsets();
	int w = 0, h = 0, n = 0;
	for (int i = 0; i < parent.getComponentCount(); i++) {
	    Component c = parent.getComponent(i);
	    if (!c.isVisible())
		continue;
	    Dimension d = c.getPreferredSize();
	    w += d.width + (n++ > 0 ? gap : 0);
	    h = Math.max(h, d.height);
	}
	return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
    }

    public Dimension minimumLayoutSize(Container parent) {
	return preferredLayoutSize(parent);
    }

    /**
     * Shifts the row by the spare width. For example, a container 205 wide with a preferred width
     * of 105 moves a centred row 50 right. When the container is too narrow, max(0) keeps the row
     * at the left inset.
     */
    public void layoutContainer(Container parent) {
	Insets in = parent.getInsets();
	Dimension size = parent.getSize(), pref = preferredLayoutSize(parent);
	int x = in.left, height = size.height - in.top - in.bottom;
	if (align == Orientation.CENTER)
	    x += Math.max(0, (size.width - pref.width) / 2);
	else if (align == Orientation.RIGHT)
	    x += Math.max(0, size.width - pref.width);
	for (int i = 0; i < parent.getComponentCount(); i++) {
	    Component c = parent.getComponent(i);
	    if (!c.isVisible())
		continue;
	    Dimension d = c.getPreferredSize();
	    // Each component is centred in the height inside the insets; a taller component gets a
	    // negative offset.
	    c.setBounds(x, in.top + (height - d.height) / 2, d.width, d.height);
	    x += d.width + gap;
	}
    }
}
