/*
 * A ScrollPane that reports a fixed preferred and minimum size when built with a width and height,
 * and ScrollPane's own sizes otherwise. addViewport adds the view as a child and validates only
 * while the pane is visible.
 */
package com.sun.sws.util.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.ScrollPane;

// ---------------------------------------------------------------------
/**
 * ViewPane
 *
 * ScrollPane with an optional fixed preferred size.
 */

public class ViewPane extends ScrollPane 
{

    private Component theview;
    private Dimension size;

    public ViewPane(int width, int height) {
	this();
	size = new Dimension(width, height);
    }

    public ViewPane (){
	super();
    }

    public ViewPane (int sbPolicy) {
	super(sbPolicy);
    }

    public ViewPane (int sbPolicy, Font f) {
	super(sbPolicy);
	setFont(f);
    }

    public ViewPane(int width, int height, int sbPolicy) {
	this(sbPolicy);
	size = new Dimension(width, height);
    }

    public void addViewport(Component view) {
	// Adds the view at index 0 with no constraints.
	addImpl(view, null, 0);
	if (isVisible()) {
	    validate();
	}
	theview = view;
    }

    public Dimension getPreferredSize() 
    {
	if (size != null)
	    return size;
	else
	    return super.getPreferredSize();
    }

    /**
     * Minimum equals preferred, so a fixed-size pane is never laid out smaller than its fixed
     * size.
     */
    public Dimension getMinimumSize()
    {
	return getPreferredSize();
    }
}
