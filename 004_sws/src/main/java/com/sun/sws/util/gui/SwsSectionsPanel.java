package com.sun.sws.util.gui;

import com.sun.sws.util.Assert;
import com.sun.ispadmin.gui.util.Orientation;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;

/**
 * Class SwsSectionsPanel displays a list of sections where each
 * section has a title and a panel.  That is, the the panel is represented as
 * a series of sections each with its own title and panel.
 */
public class SwsSectionsPanel extends Panel {

    private Font sectionTitleFont;
    private Color sectionTitleBackground;
    private Color sectionTitleForeground;


    public SwsSectionsPanel(Font sectionTitleFont,
			    Color titleforeground, Color titlebackground)
    {
	this.sectionTitleFont = sectionTitleFont;
	sectionTitleForeground = titleforeground;
	sectionTitleBackground = titlebackground;
	// Titles and section panels go into one column in the order they are added.
	setLayout(new SwsColumnLayout(Orientation.EXPAND, 1, 1));
    }


    /**
     * Add a section of this sections panel.
     * NO CHECK is performed for duplicate sections.
     */
    public void addSection(String sectionTitle, SwsInsetPanel sectPanel)
    {
	// Unlike SwsPropertySectionsPanel, a null title is rejected here as well as a null panel.
	Assert.notFalse(sectPanel != null && sectionTitle != null);

	Component l = new Label(new StringBuffer(" ").append(sectionTitle).toString(), 
				Label.LEFT);
	l.setFont(sectionTitleFont);
	l.setForeground(sectionTitleForeground);
	l.setBackground(sectionTitleBackground);
	// The label is added before its panel, so each title comes just before its section in the
	// column.
	add(l);
	add(sectPanel);

	/*
	 * Mark what has changed so the layout is recomputed.
	 */
	l.invalidate();
	sectPanel.invalidate();
	validate();
    }
}
