/*
 * Keeps a column of titled sections, each added as a styled title label followed by its section.
 * The sections and labels vectors hold matching entries at the same index, so deleteSection finds
 * a section's label by position and removes both components and both entries together. All
 * mutators and queries synchronize on the panel.
 */
package com.sun.sws.util.gui;

import com.sun.sws.util.Assert;
import com.sun.sws.util.gjt.Orientation;

import java.awt.Color;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This panel contains zero or more sections arranged 
 * vertically. Each section has a title.
 */
public class SwsSectionsPanel
    extends Panel
{    
    private Font sectionTitleFont;
    private Color   sectionTitleBackground;
    private Color   sectionTitleForeground;

    Vector sections = new Vector(10);
    Vector labels = new Vector(10);

    /**
     * The three style values are applied to every title label that addSection creates.
     */
    public SwsSectionsPanel(Font   sectionTitleFont,
			    Color  sectionTitleForeground,
			    Color  sectionTitleBackground) 
    {
				
	this.sectionTitleFont 		= sectionTitleFont;
	this.sectionTitleForeground 	= sectionTitleForeground;
	this.sectionTitleBackground 	= sectionTitleBackground;
		
	// Stack titles and sections in a single column
	setLayout(new SwsColumnLayout(Orientation.EXPAND, 1, 1));
			
    }

    /**
     * Title text gets one leading space, so "Logs" is shown as " Logs"; the label enters the
     * container just before its section.
     */
    public synchronized void addSection(String title, SwsInsetPanel section)
    {
	Assert.notFalse(section != null && title != null);
		
	// Create a Label for showing the title of the section
	Label new_title = new Label(new StringBuffer(" ").append(title).toString(), Label.LEFT);
	new_title.setFont(sectionTitleFont);
	new_title.setForeground(sectionTitleForeground);
	new_title.setBackground(sectionTitleBackground);
			
	// Add to the list
	add(new_title);
	add(section);
			
	// Lay out the new components
	new_title.invalidate();
	section.invalidate();
	validate();
			
	sections.addElement(section);
	labels.addElement(new_title);

	Assert.notFalse((sections.size() == labels.size()), 
			"unexpected:section and title out of sync!");
    }


    public synchronized void deleteSection(SwsInsetPanel section)
    {
	Assert.notFalse(sections.contains(section));
		
	// A section added twice is matched at its first occurrence only.
	int ndx = sections.indexOf(section);
		
	remove((SwsInsetPanel)sections.elementAt(ndx));
	remove((Label)labels.elementAt(ndx));
		
	invalidate();
	validate();
			
	sections.removeElementAt(ndx);
	labels.removeElementAt(ndx);

	Assert.notFalse((sections.size() == labels.size()), 
			"unexpected:section and title out of sync!");
    }

    public synchronized SwsInsetPanel getSection(int index)
    {
	// An index outside 0 to getNumSections()-1 throws ArrayIndexOutOfBoundsException.
	return (SwsInsetPanel)sections.elementAt(index);
    }

    public synchronized int getNumSections()
    {
	return sections.size();
    }

    public synchronized Enumeration getSections()
    {
	return sections.elements();
    }

    public synchronized int indexOf(SwsInsetPanel section)
    {
	// Returns -1 when the section is not held.
	return sections.indexOf(section);
    }
}
