package com.sun.sws.util.gui;

import com.sun.sws.util.Assert;
import com.sun.sws.util.SwsContext;
import com.sun.ispadmin.gui.util.Orientation;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Class SwsPropertySectionsPanel displays a list of sections where each
 * section has a title and a panel.  That is, the the panel is represented as
 * a series of sections each with its own title and panel.  The list of
 * sections are layed out in a viewport.  This panel also includes a title
 * bar at the top which may contain two labels.
 */
public class SwsPropertySectionsPanel extends Panel {

    private Label leftTitle;
    private Label rightTitle;
    private Label centerTitle;
    private Font sectionTitleFont;
    private Font titleFont;
    private Color sectionTitlebg;
    private Color titlebg;
    private Color sectionTitlefg;
    private Color titlefg;
    private Panel sectionsPanel; /* Holds the section titles and containers */

    /*
     * All the labels that are added whenever a section is added.
     * Their backgrounds are reset when running in HotJava.
     */
    Vector labels = new Vector(10);

    /**
     * Use this constructor when you don't need to title bar at the top
     * of the panel.
     */
    public SwsPropertySectionsPanel(Font sectionTitleFont,
				    Color sectionTitlefg, Color sectionTitlebg,
				    int height, int width)
    {
	// Without a left title no title labels are created, so setRightTitle on this panel never has
	// any effect.
	this(null, null, null, null,
	     sectionTitleFont, sectionTitlefg, sectionTitlebg,
	     height, width, Orientation.EXPAND);
    }

    /**
     * Creates a section panel with a title bar whose sections are laid
     * out expanding to fit the width of the panel. The panel is placed
     * in a view port of the size given in the arguments to the constructor.
     */
    public SwsPropertySectionsPanel(String leftTitle,
				    Font leftTitleFont,
				    Color leftTitlefg, Color leftTitlebg,
				    Font sectionTitleFont,
				    Color sectionTitlefg, Color sectionTitlebg,
				    int height, int width)
    {
	this(leftTitle, leftTitleFont, leftTitlefg, leftTitlebg, 
	     sectionTitleFont, sectionTitlefg, sectionTitlebg, height, width,
	     Orientation.EXPAND);
    }

    /**
     * Creates a section panel with a title bar whose sections are laid
     * out with the given orientation. The panel is placed in a view port
     * of the size given in the arguments to the constructor.
     */
    public SwsPropertySectionsPanel(String leftTitle,
				    Font leftTitleFont,
				    Color leftTitlefg, Color leftTitlebg,
				    Font sectionTitleFont,
				    Color sectionTitlefg, Color sectionTitlebg,
				    int height, int width,
				    Orientation orient)
    {
	this.sectionTitleFont = sectionTitleFont;
	this.sectionTitlefg = sectionTitlefg;
	this.sectionTitlebg = sectionTitlebg;

	setLayout(new TitlePanelLayout(20, 0));
	sectionsPanel = new Panel();
	sectionsPanel.setLayout(new SwsColumnLayout(orient));
	// The sections panel sits in a ViewPane of the given height and width. Sections beyond that
	// size are reached through the view port.
	ViewPane vp = new ViewPane(height, width, 0);
	vp.addViewport(sectionsPanel);

	add("Center", vp);

	/*
	 * Create two labels for the title.
	 */
	if (leftTitle != null) {
	    this.titleFont = leftTitleFont;
	    this.titlefg = leftTitlefg;
	    this.titlebg = leftTitlebg;
	    this.leftTitle = new Label(leftTitle, Label.LEFT);
	    this.leftTitle.setForeground(titlefg);
	    this.leftTitle.setBackground(titlebg);
	    this.leftTitle.setFont(titleFont);
	    add("TitleWest", this.leftTitle);
	    
	    // An empty center title label is added alongside the left title.
	    this.centerTitle = new Label("", Label.CENTER);
	    this.centerTitle.setForeground(titlefg);
	    this.centerTitle.setBackground(titlebg);
	    add("TitleCenter", this.centerTitle);
	}
    }

    /**
     * Add a section of this sections panel.
     * NO CHECK is performed for duplicate sections.
     */
    public void addSection(String sectionTitle, SwsSection sectPanel)
    {
	// Only the section panel is checked; the title may be null here.
	Assert.notFalse(sectPanel != null);

	// A leading space indents the title. A null title shows as " null", since StringBuffer appends
	// null as that text.
	Component l = new Label((String) (new StringBuffer(" ")
				      .append(sectionTitle).toString()), 
				Label.LEFT);
	l.setFont(sectionTitleFont);
	l.setForeground(sectionTitlefg);
	l.setBackground(sectionTitlebg);
	sectionsPanel.add(l);
	sectionsPanel.add(sectPanel);

	/*
	 * Mark what has changed so the layout is recomputed.
	 */
	l.invalidate();
	sectPanel.invalidate();
	validate();

	// The label is recorded so that getPreferredSize can reapply the section title background
	// under HotJava.
	labels.addElement(l);
    }


    /**
     * Display the text on the right corner on the title for this panel.
     *
     * If text is null, an empty title is shown.
     * If title text was not provided in the constructor, nothing shows up.
     */
    public void setRightTitle(String text)
    {
	/*
	 * If title text was not provided in the constructor, do nothing
	 */
	if (leftTitle == null) {
	    // Nothing is shown without a left title, because titleFont and the colors were never set.
	    return;
	}

	/* Remove the old title */
	if (rightTitle != null) {
	    // The old label is removed first so that only one label holds the TitleEast position.
	    remove(rightTitle);
	}
	// A null text gives an empty label rather than a missing one.
	rightTitle = new Label((text == null ? "" : text), Label.RIGHT);
	rightTitle.setFont(titleFont);
	rightTitle.setForeground(titlefg);
	rightTitle.setBackground(titlebg);
	add("TitleEast", rightTitle);

	/*
	 * Prompt the layout to reset
	 */
	leftTitle.invalidate();
	if (centerTitle == null) {
	    centerTitle = new Label("", Label.CENTER);
	    centerTitle.setFont(titleFont);
	    centerTitle.setForeground(titlefg);
	    centerTitle.setBackground(titlebg);
	    add("TitleCenter", centerTitle);
	}
	if (isShowing()) {
	    validate();
	}
    }

    public Dimension getPreferredSize()
    {
	String browser;
	// The HotJava backgrounds are reapplied every time the preferred size is asked for, not just
	// once.
	if ((browser = (String) SwsContext.getProperty("browser")) != null) {
	    if (browser.equals("hotjava")) {
		/*
		 * Set the background colors of all the labels to standard
		 * backgrounds for HotJava
		 */
		if (leftTitle != null)
		    leftTitle.setBackground(titlebg);
		if (centerTitle != null)
		    centerTitle.setBackground(titlebg);
		if (rightTitle != null)
		    rightTitle.setBackground(titlebg);
		
		/*
		 * Traverse all the labels and set them to appropriate
		 * background for HotJava.
		 */
		for (Enumeration e = labels.elements(); e.hasMoreElements(); ) {
		    Label l;
		    // Null entries in labels are skipped.
		    if ((l = (Label) e.nextElement()) != null) {
			l.setBackground(sectionTitlebg);
		    }
		}
	    }
	}

	return super.getPreferredSize();
    }
}
