/*
 * A canvas that draws a two-pixel horizontal line across its width, dark over light for Etching.IN
 * and light over dark otherwise.
 */
package com.sun.ispadmin.gui.util;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A horizontal etched line.
 */
public class Separator extends Canvas {
    private Etching etching;

    public Separator() {
	this(Etching.IN);
    }

    public Separator(Etching etching) {
	this.etching = etching;
    }

    public Dimension getPreferredSize() {
	// Height 2 matches the two drawn lines.
	return new Dimension(10, 2);
    }

    public Dimension getMinimumSize() {
	return getPreferredSize();
    }

    public void paint(Graphics g) {
	Color bg = getBackground() != null ? getBackground() : Color.lightGray;
	Color dark = bg.darker(), light = bg.brighter();
	// Centres the pair: with height 2, y is 0, so the lines sit on rows 0 and 1.
	int w = getSize().width, y = getSize().height / 2 - 1;
	g.setColor(etching == Etching.IN ? dark : light);
	g.drawLine(0, y, w - 1, y);
	g.setColor(etching == Etching.IN ? light : dark);
	g.drawLine(0, y + 1, w - 1, y + 1);
    }
}
