package com.sun.ispadmin.gui.util;

import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;

// This is used to pop up a Yes/No confirmation dialog
class YesNoPanel extends Postcard {
    public YesNoPanel(String line1) {
	this(null, line1);
    }
    /**
     * icon may be null, as the one-argument constructor passes. The message label is centred in
     * the panel.
     */
    public YesNoPanel(Image icon, String line1) {
	super (icon, new Panel());
	getPanel().add(label = new Label(line1, Label.CENTER));
    }

    public void setMessage(String line) {
	label.setText(line);
    }

    private Label label;

}
