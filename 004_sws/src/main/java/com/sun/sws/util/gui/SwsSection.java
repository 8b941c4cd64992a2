package com.sun.sws.util.gui;

import java.awt.Insets;

/**
 * SwsSection provides a template for a section in a sections panel.
 */
public class SwsSection extends SwsInsetPanel {

    public SwsSection()
    {
	// By default there is a 5-pixel margin on all four sides.
	setInsets(new Insets(5,5,5,5));
    }

    public SwsSection(Insets insets)
    {
	setInsets(insets);
    }
}
