/*
 * Light gray panel that outlines itself with a 3D rectangle, which is sunken unless set raised;
 * insets of 2 per side by default keep children clear of it.
 */
package com.sun.ispadmin.gui.util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
 *
 * This class provide a simple panel that draws a 
 * border. By default, a thin single color 3D border 
 * is produced.  
 *
 */

public class ThreeDPanel extends Panel {
    
    int		ipadx = 2, ipady = 2;
    int		top, left, bottom, right;
    boolean	isRaised = false;

    public ThreeDPanel() {
	this(2, 2, 2, 2);
    }

    public ThreeDPanel(int top, int left, int bottom, int right) {
	setBackground(Color.lightGray);
	this.top	= top;
	this.left	= left;
	this.bottom	= bottom;
	this.right	= right;
    }

    public void setPadding(int x, int y) {
	ipadx = x; ipady = y;
    }

    public Insets insets() {
	return new Insets(top, left, bottom, right);
    }

    public boolean getIsRaised() { return isRaised; }

    public void setIsRaised(boolean isRaised) { 
	this.isRaised = isRaised; 
    }

    public void paint(Graphics g) { 
	Color c = getBackground();
	g.setColor(c);
	int x = ipadx;
	int y = ipady;
	// Padding shrinks the outline: with the defaults, a 100x50 panel gets a 98 by 48 rectangle at
	// the origin, its edges shaded from the background color.
	g.draw3DRect(0, 0, size().width - x, size().height - y, isRaised);
	g.setColor(getForeground());
    }
}
