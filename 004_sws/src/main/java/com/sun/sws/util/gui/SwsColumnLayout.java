package com.sun.sws.util.gui;

import com.sun.ispadmin.gui.util.Orientation;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Stacks the visible components top to bottom in one column. The horizontal position and width of
 * each component follow align.
 */
public class SwsColumnLayout implements LayoutManager {

    Orientation align;
    int hgap;
    int vgap;

    /**
     * Creates an expanding column layout.  Equivalent to:
     * SwsColumnLayout(Orientation.EXPAND, 5, 5)
     */
    public SwsColumnLayout() {
	this(Orientation.EXPAND, 5, 5);
    }

    /**
     * Creates a column layout with the specified alignment.
     * @param align the alignment of the component within
     *              the display column.
     */
    public SwsColumnLayout(Orientation align) {
	this(align, 5, 5);
    }

    /**
     * Creates a new layout according to the specified alignment.
     * @param align the alignment of the component
     * @param hgap the horizontal gap
     * @param vgap the vertical gap.
     */
    public SwsColumnLayout(Orientation align, int hgap, int vgap) {
	this.align = align;
	this.hgap = hgap;
	this.vgap = vgap;
    }

    /**
     * Requires an implementation, but doesn't need to do anything.
     */
    public void addLayoutComponent(String name, Component comp) {
    }
    
    /**
     * Requires an implementation, but doesn't need to do anything.
     */
    public void removeLayoutComponent(Component comp) {
    }
    
    public int getHorizontalGap() {
	return hgap;
    }

    public int getVerticalGap() {
	return vgap;
    }

    public Orientation getAlignment() {
	return align;
    }   
    
    /**
     * Returns the minimum size of this component, taking into account
     * the size of the widest component in the object and the vertical 
     * gap between subcomponents.
     */
    public Dimension minimumLayoutSize(Container target) {
	Dimension dim = new Dimension(0, 0);
	Insets insets = target.getInsets();
	int mc = target.getComponentCount();
	for(int c=0; c < mc; c++) {
	    Component m = target.getComponent(c);
	    if(m.isVisible()) {
		Dimension d = m.getMinimumSize();
		dim.width = Math.max(dim.width, d.width);
		dim.height += d.height;
	    }
	}
	dim.width += insets.left + insets.right;
	// The gap count uses the total component count, invisible ones included. For example, 3
	// components with vgap 5 add 10, and an empty container subtracts one vgap.
	dim.height += insets.top + insets.bottom + (mc-1)*vgap;
	return dim;
    }

    /**
     * Returns the preferred size of the this component, taking into account
     * the size of the widest component in the object and the vertical
     * gap between subcomponents.
     */
    public Dimension preferredLayoutSize(Container target) {
	Dimension dim = new Dimension(0, 0);
	Insets insets = target.getInsets();
	int mc = target.getComponentCount();
	for(int c=0; c < mc; c++) {
	    Component m = target.getComponent(c);
	    if(m.isVisible()) {
		Dimension d = m.getPreferredSize();
		dim.width = Math.max(dim.width, d.width);
		dim.height += d.height;
	    }
	}
	dim.width += insets.left + insets.right;
	dim.height += insets.top + insets.bottom + (mc-1)*vgap;
	return dim;
    }

    /**
     * Actually adjust the contained components to fit according to this
     * layout's policies.
     */
    public void layoutContainer(Container target) {

	int componentCount = target.getComponentCount();
	int x = 0;

	Insets insets = target.getInsets();
	Dimension parentsize = target.getSize();

	int left = insets.left;
	int top = insets.top;

	//Figure out the maximum width of all components
	int maxw = 0;
	// The widest visible preferred width is only used by EXPAND, so all expanded components match
	// it.
	for(int c=0; c < componentCount; c++) {
	    Component m = target.getComponent(c);
	    if (m.isVisible()) {
		maxw = Math.max(maxw, m.getPreferredSize().width);
	    }
	}

	// Do the layout!
	for(int c = 0; c < componentCount; c++) {
	    Component m = target.getComponent(c);
	    Dimension d = m.getPreferredSize();
	    // w is the inner width, between the left and right insets.
	    int w = parentsize.width - insets.left - insets.right;
	    int iw = d.width;
	    int ih = d.height;
	    
	    if(m.isVisible()) {
		// Figure out the component's x position:
		if (align == Orientation.LEFT) {
		    x = 0;
		} else if (align == Orientation.CENTER) {
		    // For example, w 200 and iw 50 give x 75.
		    x = (w - iw) / 2;
		} else if (align == Orientation.RIGHT) {
		    x = w - iw;
		} else if (align == Orientation.EXPAND) {
		    x = 0;
		    iw = maxw;
		} else if (align == Orientation.FULLEXPAND) {
		    x = 0;
		    iw = w;
		}

		m.setBounds(left+x, top, iw, ih);
		// Invisible components take no vertical space and add no gap.
		top += vgap + ih;
		
	    }
	}
    }

    public String toString() {
	String str = "";
	// FULLEXPAND has no entry here and produces no align part in the string.
	if (align == Orientation.LEFT) {
	    str = ",align=left";
	} else if (align == Orientation.CENTER) {
	    str = ",align=center";
	} else if (align == Orientation.RIGHT) {
	    str = ",align=right";
	} else if (align == Orientation.EXPAND) {
	    str = ",align=expand";
	}
	return getClass().getName() + "[hgap=" + hgap + ",vgap=" + vgap + str + "]";
    }

}
