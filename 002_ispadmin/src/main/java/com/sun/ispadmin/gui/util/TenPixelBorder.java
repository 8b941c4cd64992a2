/*
 * Wraps one component in a light gray margin, 10 pixels per side by default, and BorderLayout pins
 * the component to the panel's top.
 */
package com.sun.ispadmin.gui.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
 * wrap a component with a 10 pixel wide border 
 */
public class TenPixelBorder extends Panel {
    
    private Insets lInset;
    
    public TenPixelBorder(Component comp) {

	setLayout(new BorderLayout());
	add(comp, BorderLayout.NORTH);
	lInset = new Insets(10, 10, 10, 10);
    }
    
    /**
     * BorderLayout reads these insets to place the child, and paint reads them to size the four
     * gray strips.
     */
    public Insets getInsets() { return lInset; }
    
    public void setInsets(Insets pInsets) { lInset = pInsets; }
    
    public void paint(Graphics g) {
	Dimension size = getSize();
	Insets    inset = getInsets();
	g.setColor(Color.lightGray);
	g.fillRect(0, 0, size.width, inset.top);
	g.fillRect(0, 0, inset.left, size.height);
	g.fillRect(size.width - inset.right, 0, inset.right, size.height);
	g.fillRect(0, size.height - inset.bottom,
		   size.width, size.height);
    }
}
