/*
 * A Panel that holds one view at a time in a GridBagLayout with one weight, filling both ways. A
 * new view replaces the old one and the panel lays itself out again. A direction sets the anchor
 * for that one call only.
 */
package com.sun.sws.util.gui;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;

public class ViewPanel extends Panel 
{
  /**
   * These values equal the GridBagConstraints anchor constants (CENTER 10 through NORTHWEST 18),
   * so a direction can be put straight into constraints.anchor.
   */
  public static final int CENTER = 10;
  public static final int NORTH = 11;
  public static final int NORTHEAST = 12;
  public static final int EAST = 13;
  public static final int SOUTHEAST = 14;
  public static final int SOUTH = 15;
  public static final int SOUTHWEST = 16;
  public static final int WEST = 17;
  public static final int NORTHWEST = 18;

  GridBagLayout gridBagLayout;
  GridBagConstraints constraints;
 
  Component theview;

  public ViewPanel() 
  {
	super();
	gridBagLayout = new GridBagLayout();
        constraints = new GridBagConstraints();
	setLayout(gridBagLayout);

	constraints.anchor = GridBagConstraints.NORTHWEST;
	constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
  }

  public ViewPanel(Font f) 
  {
	this();
	setFont(f);
  }


  /**
   * Any earlier view is removed and the panel laid out before the new one is added with the shared
   * constraints. The anchor is then reset to NORTHWEST, so a direction given to the two-argument
   * form lasts for one call.
   */
  public void addViewport(Component view)
  {
	if (theview != null){
		remove(theview);
		gridBagLayout.removeLayoutComponent(theview);
		invalidate();
		validate();
	}
	gridBagLayout.setConstraints(view, constraints);
	add(view);
	gridBagLayout.addLayoutComponent(view, constraints);
	invalidate();
	validate();
	theview = view;
	//default setting
	constraints.anchor = GridBagConstraints.NORTHWEST;
  }

  public void addViewport(Component view, int direction)
  {
	constraints.anchor = direction;
	addViewport(view);
  }

  /**
   * Removes the view without revalidating, so the layout updates on the next validate.
   */
  public void removeViewport()
  {
	if (theview != null){
		remove(theview);
		gridBagLayout.removeLayoutComponent(theview);
	}
	theview = null;
  }

  public Insets getInsets() 
  {
	// No space at the top and 5 pixels on the left, bottom and right.
	return new Insets(0, 5, 5, 5);
  }

}
