/*
 * An abstract AWT panel that puts one component in its centre and reserves insets of thickness
 * plus gap on each side, for a subclass's paint to draw into.
 */
package com.sun.ispadmin.gui.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
 * A panel that draws a border of some thickness around one component,
 * a gap away from it.
 */
public abstract class Border extends Panel {
    protected int thickness, gap;
    protected Color lineColor;

    public Border(Component borderMe, int thickness, int gap) {
	this.thickness = thickness;
	this.gap = gap;
	setLayout(new BorderLayout());
	add(borderMe, "Center");
    }

    public void setLineColor(Color c) {
	lineColor = c;
	repaint();
    }

    public Insets getInsets() {
	// Thickness 2 and gap 2 give insets of 4 on every side.
	int i = thickness + gap;
	return new Insets(i, i, i, i);
    }

    protected Color baseColor() {
	if (lineColor != null)
	    return lineColor;
	// Falls back to light gray when no background is set.
	return getBackground() != null ? getBackground() : Color.lightGray;
    }

    /**
     * Paints without first clearing to the background, as Component.update would.
     */
    public void update(Graphics g) {
	paint(g);
    }

    public abstract void paint(Graphics g);
}
