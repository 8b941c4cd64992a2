package com.sun.sws.util.gui;

import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.Panel;

/** What stands between the two lists of a DualListPanel above its buttons: a label. */
public class DualListSeparator extends Panel {
    public DualListSeparator(Label label) {
	setLayout(new BorderLayout());
	add("Center", label);
    }
}
