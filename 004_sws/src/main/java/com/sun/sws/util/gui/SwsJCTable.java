/*
 * Builds a panel with 3-pixel insets that shows a JCTable in the center, an optional component at
 * the top and a count label along the bottom. The label's colors and font are kept in fields and
 * updated together by the setters. Adding the table or top component lays the panel out again only
 * when it is already on screen.
 */
package com.sun.sws.util.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Label;

import jclass.table3.JCTable;

public class SwsJCTable extends SwsInsetPanel {

    private JCTable jctable;

    private static Color _fg = Color.black;
    private static Color _bg = Color.white;

    private Color labelfg;
    private Color labelbg;
    private Font labelfont;

    private Label countLabel;

    public SwsJCTable()
    {
	// Default label is black on white; a null font skips setFont, so the label keeps its inherited
	// font.
	this(_fg, _bg, null);
    }

    public SwsJCTable(Color fg, Color bg, Font f)
    {
	setInsets(new Insets(3,3,3,3));
	labelfg = fg;
	labelbg = bg;
	labelfont = f;
	setLayout(new BorderLayout());
	countLabel = new Label("", Label.LEFT);
	countLabel.setForeground(labelfg);
	countLabel.setBackground(labelbg);
	if (f != null) {
	    countLabel.setFont(labelfont);
	}
	add("South", countLabel);
    }

    public void setLabelForeground(Color fg)
    {
	countLabel.setForeground(fg);
	labelfg = fg;
    }

    public void setLabelBackground(Color bg)
    {
	countLabel.setBackground(bg);
	labelbg = bg;
    }

    public void setLabelFont(Font f)
    {
	countLabel.setFont(f);
	labelfont = f;
    }

    public void setCount(String msg)
    {
	countLabel.setText(msg);
	// The label is invalidated before validate() so the layout is recomputed and the label can
	// grow to fit longer text.
	countLabel.invalidate();
	validate();
    }

    public JCTable getJCTable()
    {
	return jctable;
    }

    /*
     * Places the given table in the center of this panel.
     */
    public void setJCTable(JCTable jt) {
	jctable = jt;
	add("Center", jctable);
	if (isShowing()) {
	    validate();
	}
    }

    public void setTopComponent(Component c)
    {
	add("North", c);
	if (isShowing()) {
	    validate();
	}
    }
}
