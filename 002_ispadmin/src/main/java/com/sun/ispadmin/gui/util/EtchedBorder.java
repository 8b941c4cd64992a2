/*
 * Draws a border as pairs of offset rectangles, a darker one with a brighter one a pixel inside,
 * stepping two pixels per pair.
 */
package com.sun.ispadmin.gui.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

/**
 * A border with an etched-in line.
 */
public class EtchedBorder extends Border {
    public EtchedBorder(Component borderMe) {
	this(borderMe, 2, 2);
    }

    public EtchedBorder(Component borderMe, int thickness, int gap) {
	super(borderMe, thickness, gap);
    }

    public void paint(Graphics g) {
	Color c = baseColor();
	int w = getSize().width, h = getSize().height;
	// Thickness 2 draws one pair; thickness 3 or 4 draws two, at offsets 0 and 2.
	for (int i = 0; i < thickness; i += 2) {
	    g.setColor(c.darker());
	    g.drawRect(i, i, w - 2 - 2 * i, h - 2 - 2 * i);
	    g.setColor(c.brighter());
	    g.drawRect(i + 1, i + 1, w - 2 - 2 * i, h - 2 - 2 * i);
	}
    }
}
