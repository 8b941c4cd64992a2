package com.sun.sws.util.gui;

import java.awt.Dimension;
import jclass.bwt.JCSplitterWindow;

/** A splitter window with a preferred size of its own. */
public class SwsJCSplitterWindow extends JCSplitterWindow {
    private Dimension preferred;

    public SwsJCSplitterWindow(int orientation) {
	super(orientation);
    }

    public void setPreferredSize(int width, int height) {
	preferred = new Dimension(width, height);
    }

    public Dimension getPreferredSize() {
	return preferred != null ? preferred : super.getPreferredSize();
    }
}
