/*
 * Panel with one or two styled title labels in the north of a BorderLayout and a replaceable
 * center component. When a second title is given, both labels go into a nested column panel,
 * because the north slot takes only one component. A positive width and height fix the preferred
 * and minimum sizes.
 */
package com.sun.sws.util.gui;

import com.sun.sws.util.gjt.Orientation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;

public class SwsTitlePanel extends Panel {

    private Label title;
    private Label title2;
    private Component center;
    private Dimension size;
    private Component north;

    public SwsTitlePanel(
	String t, Orientation o,
	Font f, Color c, Color c2, int width, int height)
    {
	this(t, o, f, c, c2, null, null, null, null, null, width, height);
    }


    public SwsTitlePanel(String t, Orientation o,
			 Font f, Color c, Color c2, String t2, Orientation o2,
			 Font f2, Color c3, Color c4, int width, int height)
    {
	// Both sides must be positive: 400 x 0 gives null, and the layout's own preferred size is
	// used.
	this.size = (width > 0 && height > 0) ? 
	    new Dimension(width, height) : null;
	setLayout(new BorderLayout());

	// Left titles get a leading space, right titles a trailing one, and centered titles none.
	if (o == Orientation.LEFT) {
	    title = new Label(new StringBuffer(" ").append(t).toString(), Label.LEFT);
	} else if (o == Orientation.CENTER) {
	    title = new Label(t, Label.CENTER);
	} else if (o == Orientation.RIGHT) {
	    title = new Label(new StringBuffer(String.valueOf(t)).append(" ").toString(), Label.RIGHT);
	}

	title.setFont(f);
	title.setForeground(c);
	title.setBackground(c2);
	north = title;

	if (t2 != null) {
	    // Optional second title, stacked under the first one.
	    if (o2 == Orientation.LEFT) {
		title2 = new Label(new StringBuffer(" ").append(t2).toString(), Label.LEFT);
	    } else if (o2 == Orientation.CENTER) {
		title2 = new Label(t2, Label.CENTER);
	    } else if (o2 == Orientation.RIGHT) {
		title2 = new Label(new StringBuffer(String.valueOf(t2)).append(" ").toString(), Label.RIGHT);
	    }
	    title2.setFont(f2);
	    title2.setForeground(c3);
	    title2.setBackground(c4);
	    Panel np = new Panel();
	    np.setLayout(new SwsColumnLayout());
	    np.add(title);
	    np.add(title2);
	    north = np;
	} 
		
	add("North", north);
    }

    // Allow client to insert arbitrary component in the center position.
    // BorderLayout provides 5 components only.
    public void setCenterComponent(Component comp) {
	// Only one center component is kept; the previous one is removed first.
	if (center != null) {
	    remove(center);
	}
	this.center = comp;
	add(comp, "Center");
	// Re-layout happens here only while visible; otherwise it is left to the next validation.
	if (isShowing()) {
	    validate();
	}
    }

    public Dimension getPreferredSize() {
	return this.size != null ? this.size : super.getPreferredSize();
    }

    public Dimension getMinimumSize() {
	return getPreferredSize();
    }

}
