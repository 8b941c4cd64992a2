/*
 * A panel with a Separator on top and a flow row of buttons below, centred by default.
 */
package com.sun.ispadmin.gui.util;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Panel;

/**
 * A row of buttons under a separator.
 */
public class ButtonPanel extends Panel {
    private Panel buttons = new Panel();

    public ButtonPanel() {
	this(Orientation.CENTER);
    }

    public ButtonPanel(Orientation orient) {
	int align = FlowLayout.CENTER;
	// LEFT or WEST aligns left, RIGHT or EAST aligns right; any other value, null included, keeps
	// the centre.
	if (orient == Orientation.LEFT || orient == Orientation.WEST)
	    align = FlowLayout.LEFT;
	else if (orient == Orientation.RIGHT || orient == Orientation.EAST)
	    align = FlowLayout.RIGHT;
	buttons.setLayout(new FlowLayout(align));
	setLayout(new BorderLayout(0, 5));
	add(new Separator(), "North");
	add(buttons, "Center");
    }

    /**
     * Adds to the inner row rather than to this panel, so the Separator stays on top.
     */
    public void add(Button b) {
	buttons.add(b);
    }

    public Button add(String label) {
	Button b = new Button(label);
	buttons.add(b);
	return b;
    }
}
