/*
 * Builds a panel with a title row and a scrolling body. The title row holds the title on the left
 * or right, plus an empty centre label. The body is a ViewPane that wraps an inset panel, where
 * sections stack in a single column. Callers add sections through addSection and can replace the
 * right title later. The title labels take the colours stored at construction, and
 * getPreferredSize restores their backgrounds when the browser property is hotjava.
 */
package com.sun.sws.util.gui;

import com.sun.sws.util.Assert;
import com.sun.sws.util.SwsContext;
import com.sun.ispadmin.gui.util.Orientation;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;

public class SwsTitlePane extends Panel 
{
    private Label leftTitle;
    private Label rightTitle;
    private Label centerTitle;

    private Font titleFont;
    private Color titlefg;
    private Color titlebg;

    private Panel sectionsPanel;

    /**
     * Width and height size only the ViewPane viewport, not the title row; any titlePos other than
     * RIGHT, including null, puts the title on the left.
     */
    public SwsTitlePane(String title,Orientation titlePos, Font titleFont, 
	Color titlefg,Color titlebg,int width,int height) 
    {
	this.titleFont = titleFont;
	this.titlefg=titlefg;
	this.titlebg =titlebg;

	setLayout(new TitlePanelLayout(20,0));

	if (titlePos == Orientation.RIGHT) {
	    rightTitle = new Label(title,Label.RIGHT);
	    rightTitle.setFont(titleFont);
	    rightTitle.setForeground(titlefg);
	    rightTitle.setBackground(titlebg);
	    add("TitleEast",rightTitle);
	} else {
	    leftTitle = new Label(title,Label.LEFT);
	    leftTitle.setFont(titleFont);
	    leftTitle.setForeground(titlefg);
	    leftTitle.setBackground(titlebg);
	    add("TitleWest",leftTitle);
	}
    
	// The centre label starts empty and, unlike the side labels, gets no title font here.
	centerTitle = new Label("",Label.CENTER);
	centerTitle.setForeground(titlefg);
	centerTitle.setBackground(titlebg);
	add("TitleCenter",centerTitle);

	// Sections go into this inner panel rather than the pane itself, so they scroll inside the
	// viewport while the titles stay in place.
	sectionsPanel = new SwsInsetPanel();
	sectionsPanel.setLayout(new 
	    SwsColumnLayout(Orientation.LEFT,5,5));

	ViewPane vp = new ViewPane(width,height,0);
	vp.addViewport(sectionsPanel);
	add("Center",vp);

    }

    /**
     * Invalidating both the new section and this pane before validate makes the layout recompute
     * sizes at once, so the viewport sees the grown sections panel.
     */
    public void addSection(Panel section)
    {
	Assert.notFalse(section!=null);
	sectionsPanel.add(section);
	section.invalidate();
	invalidate();
	validate();
    }

    /**
     * Builds a new right label instead of changing the old one's text, and a null title gives an
     * empty label; if the pane was built with a right title, a blank left label is also created so
     * both sides of the row are filled.
     */
    public void setRightTitle (String title) { 
	if (rightTitle != null) 
	   remove(rightTitle);
	rightTitle = new Label((title == null ? "" : title),Label.RIGHT);
	rightTitle.setFont(titleFont);
	rightTitle.setForeground(titlefg);
	rightTitle.setBackground(titlebg);
	add("TitleEast",rightTitle);
	
	if (leftTitle != null) {
	    leftTitle.invalidate();
	} else {
	    leftTitle = new Label("",Label.LEFT);
	    leftTitle.setFont(titleFont);
	    leftTitle.setForeground(titlefg);
	    leftTitle.setBackground(titlebg);
	    add("TitleWest",leftTitle);
	} 

	if (centerTitle == null) {
	    centerTitle = new Label("",Label.CENTER);
	    centerTitle.setFont(titleFont);
	    centerTitle.setForeground(titlefg);
	    centerTitle.setBackground(titlebg);
	    add("TitleCenter",centerTitle);
	}
	
        // Validation runs only while the pane is on screen; otherwise the new labels are laid out
        // when it is first shown.
        if (isShowing())
           validate();
    }

     public Dimension getPreferredSize() {
	// HotJava loses the title backgrounds, so set them again
	String browser = (String)SwsContext.getProperty("browser");

	if (browser != null && browser.equals("hotjava")) {
	  if (leftTitle != null) 
	    leftTitle.setBackground(titlebg);
	  if (centerTitle != null) 
	    centerTitle.setBackground(titlebg);
	   
	  if (rightTitle != null) 
	    rightTitle.setBackground(titlebg);
	}
	
	return super.getPreferredSize();

    }

}
