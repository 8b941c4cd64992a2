package com.sun.sws.util.gui;

import com.sun.sws.util.Assert;
import com.sun.sws.util.gjt.Orientation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This panel contains a master title and several sections arranged 
 * vertically. It is not a WorkPanel and therefore does not provide any
 * buttons to be used with it.<P>
 * - Public Methods
 * <UL><LI>addSection(String, SwsSection)<LI>deleteSection(SwsSection)
 * <LI>getSection(int)<LI>getNumSections()<LI>indexOf(SwsSection)<LI>getSections 
 * </UL>
 */
public class SwsPropertySectionsPanel
    extends Panel
{    
    /**
     * Titles and sections sit in a column inside a scrolling ViewPane, under a fixed master title.
     */
    private Label        title;
    private Font	 sectionTitleFont;
    private Color	 sectionTitleBackground;
    private Color	 sectionTitleForeground;
    private Panel 	 sectionsPanel;

    /**
     * These are parallel vectors: labels[i] is always the title of sections[i], and both change
     * together in addSection and deleteSection.
     */
    Vector sections = new Vector(10);
    Vector labels = new Vector(10);

    public SwsPropertySectionsPanel(String titleText,
				    Font titleFont, 
				    Color titleForeground,
				    Color titleBackground,
				    Font sectionTitleFont,
				    Color sectionTitleForeground,
				    Color sectionTitleBackground,
				    int width,
				    int height)
    {
	// Sections default to Orientation.EXPAND.
	this(titleText, titleFont, titleForeground, titleBackground, 
	     sectionTitleFont, sectionTitleForeground, sectionTitleBackground,
	     width, height, Orientation.EXPAND);
    }

    public SwsPropertySectionsPanel(String titleText,
				    Font titleFont, 
				    Color titleForeground,
				    Color titleBackground,
				    Font sectionTitleFont,
				    Color sectionTitleForeground,
				    Color sectionTitleBackground,
				    int width,
				    int height,
				    Orientation orientation)
    {
	this.sectionTitleFont 		= sectionTitleFont;
	this.sectionTitleForeground 	= sectionTitleForeground;
	this.sectionTitleBackground 	= sectionTitleBackground;
		
	// Set a BorderLayout: title on top, sections in the center
	setLayout(new BorderLayout());
			
	// Create the master title
	title = new Label(new StringBuffer(" ").append(titleText).toString(), 
			  Label.LEFT);
	title.setFont(titleFont);
	title.setForeground(titleForeground);
	title.setBackground(titleBackground);
			
	// Fill up the sections Panel
	sectionsPanel = new Panel();
	sectionsPanel.setLayout(new SwsColumnLayout(orientation));
			
	// place into a scrollable view port
	ViewPane vpane = new ViewPane(width, height, 0);
	vpane.addViewport(sectionsPanel);
			
	add("North", title);
	add("Center", vpane);
    }


    public synchronized void addSection(String title, SwsSection section)
    {
	Assert.notFalse(section != null);
		
	// Create a Label for showing the title of the section
	Label new_title = new Label(new StringBuffer(" ").append(title).toString(), Label.LEFT);
	new_title.setFont(sectionTitleFont);
	new_title.setForeground(sectionTitleForeground);
	new_title.setBackground(sectionTitleBackground);
			
	// Add to the list
	sectionsPanel.add(new_title);
	// The title is added before its section, so in container order each title comes right before
	// the section it names.
	sectionsPanel.add(section);
			
	// Lay out the new components
	new_title.invalidate();
	section.invalidate();
	validate();
			
	// The vectors are updated only after the components are in the panel, and they keep the same
	// order as the panel.
	sections.addElement(section);
	labels.addElement(new_title);

	Assert.notFalse((sections.size() == labels.size()), 
			"unexpected:section and title out of sync!");
    }


    public synchronized void deleteSection(SwsSection section)
    {
	// The section is found with equals(), and its title at the same index is removed with it.
	Assert.notFalse(sections.contains(section));
		
	int ndx = sections.indexOf(section);
		
	// Both components are removed from the inner panel before the vectors shrink, because ndx
	// indexes the vectors.
	sectionsPanel.remove((SwsSection)sections.elementAt(ndx));
	sectionsPanel.remove((Label)labels.elementAt(ndx));
		
	sectionsPanel.invalidate();
	validate();
			
	sections.removeElementAt(ndx);
	labels.removeElementAt(ndx);

	Assert.notFalse((sections.size() == labels.size()), 
			"unexpected:section and title out of sync!");
    }

    public synchronized SwsSection getSection(int index)
    {
	// An index outside 0..getNumSections()-1 throws ArrayIndexOutOfBoundsException.
	return (SwsSection)sections.elementAt(index);
    }

    public synchronized int getNumSections()
    {
	return sections.size();
    }

    public synchronized Enumeration getSections()
    {
	// The enumeration runs over the live vector, not a copy. Adding or deleting sections while
	// enumerating changes what it yields.
	return sections.elements();
    }

    public synchronized int indexOf(SwsSection section)
    {
	// Returns -1 when the section is not present.
	return sections.indexOf(section);
    }
}
