/*
 * Builds a titled box: the title sits in a flow row at the top, left-aligned unless CENTER or
 * RIGHT is given, and the component goes below inside an EtchedBorder.
 */
package com.sun.ispadmin.gui.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;

/**
 * A component in an etched box with a title above it.
 */
public class Box extends Panel {
    public Box(Component surrounded, String title, Orientation orient) {
	// Wraps a string title in a Label.
	this(surrounded, new Label(title), orient);
    }

    public Box(Component surrounded, Component title, Orientation orient) {
	int align = FlowLayout.LEFT;
	if (orient == Orientation.CENTER)
	    align = FlowLayout.CENTER;
	else if (orient == Orientation.RIGHT)
	    align = FlowLayout.RIGHT;
	Panel titlePanel = new Panel(new FlowLayout(align, 0, 0));
	titlePanel.add(title);
	setLayout(new BorderLayout());
	add(titlePanel, "North");
	add(new EtchedBorder(surrounded), "Center");
    }
}
