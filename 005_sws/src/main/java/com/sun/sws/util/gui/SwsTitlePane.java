package com.sun.sws.util.gui;

import com.sun.sws.util.Assert;
import com.sun.sws.util.gjt.Orientation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;

/**
 * This panel contains a master title section and a list of other panels 
 * arranged vertically under the title.<P>
 * - Public Methods
 * <UL><LI>addSection(Panel)</UL>
 */
public class SwsTitlePane
    extends Panel
{    
    /**
     * The title sits fixed on top, and sections scroll beneath it in a ViewPane.
     */
    private Label        title;
    private Panel 	 sectionsPanel;

    public SwsTitlePane(String titleText, Orientation orientation,
			Font titleFont, Color titleForeground,
			Color titleBackground, int width, int height)
    {
			
	// Set a BorderLayout: title on top, sections in the center
	setLayout(new BorderLayout());
			
	// Create the master title
	if (orientation == Orientation.LEFT) {
	    // Only LEFT, CENTER and RIGHT are handled. Any other orientation leaves title null, and
	    // setFont then throws NullPointerException.
	    title = new Label(new StringBuffer(" ").append(titleText).toString(), Label.LEFT);
	} else if (orientation == Orientation.CENTER) {
	    title = new Label(titleText, Label.CENTER);
	} else if (orientation == Orientation.RIGHT) {
	    // The padding sits on the aligned side: "Users" becomes " Users" on the left and "Users "
	    // on the right, and has none when centred.
	    title = new Label(new StringBuffer(String.valueOf(titleText)).append(" ").toString(), Label.RIGHT);
	}

	title.setFont(titleFont);
	title.setForeground(titleForeground);
	title.setBackground(titleBackground);
			
	// Fill up the sections Panel
	sectionsPanel = new SwsInsetPanel();
	sectionsPanel.setLayout(new SwsColumnLayout(Orientation.LEFT, 5, 5));
			
	// place into a scrollable view port
	ViewPane vpane = new ViewPane(width, height, 0);
	vpane.addViewport(sectionsPanel);
			
	add("North", title);
	add("Center", vpane);
    } 

    public synchronized void addSection(Panel section)
    {
	Assert.notFalse(section != null);
		
	// Add to the list
	sectionsPanel.add(section);
			
	// Lay out the new section
	section.invalidate();
	// The whole pane is invalidated, not just the section, so the viewport re-sizes when validate
	// runs.
	invalidate();
	validate();
    }
} // SwsTitlePane
