package com.sun.ispadmin.gui.util;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.Panel;

/**
 * A panel with an optional picture on its left.
 */
public class Postcard extends Panel {
    private Panel panel;

    public Postcard(Image image, Panel panel) {
	this.panel = panel;
	setLayout(new BorderLayout(10, 0));
	if (image != null)
	    add(new ImageCanvas(image), "West");
	add(panel, "Center");
    }

    public Panel getPanel() {
	return panel;
    }
}
