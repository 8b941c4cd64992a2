/*
 * Draws nested 3D rectangles, one per pixel of thickness, sunken until paintRaised switches them
 * to raised.
 */
package com.sun.ispadmin.gui.util;

import java.awt.Component;
import java.awt.Graphics;

/**
 * A raised or inset 3D border.
 */
public class ThreeDBorder extends Border {
    private boolean raised = false;

    public ThreeDBorder(Component borderMe, int thickness, int gap) {
	super(borderMe, thickness, gap);
    }

    public void paintRaised() {
	raised = true;
	repaint();
    }

    public void paint(Graphics g) {
	g.setColor(baseColor());
	int w = getSize().width, h = getSize().height;
	// Each step shrinks the rectangle by one pixel on every side.
	for (int i = 0; i < thickness; i++)
	    g.draw3DRect(i, i, w - 1 - 2 * i, h - 1 - 2 * i, raised);
    }
}
