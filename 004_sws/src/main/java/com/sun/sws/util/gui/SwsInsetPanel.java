package com.sun.sws.util.gui;

import java.awt.Insets;
import java.awt.Panel;

/**
 * A panel that has insets.
 */

public class SwsInsetPanel extends Panel {

    private Insets insets;

    public SwsInsetPanel(Insets insets) {
	super();
	this.insets = insets;
    }

    public SwsInsetPanel() {
	super();
	insets = new Insets(5, 5, 5, 5); // default insets
    }

    /**
     * Returns the insets of this panel.
     */
    public Insets getInsets() {
	// The stored object itself is returned, so a caller changing it changes this panel's insets.
	return insets;
    }

    public void setInsets(Insets insets) {
	this.insets = insets;
    }


}
