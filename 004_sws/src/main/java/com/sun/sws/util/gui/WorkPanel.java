/*
 * Lays out a BorderLayout panel with an optional work panel in the center and a button strip on
 * the side chosen by the Orientation. NORTH and SOUTH put the buttons in a centered FlowLayout,
 * and EAST a SwsColumnLayout. Any other value, null included, puts a SwsColumnLayout strip on the
 * west. addButton adds to that strip, and setWorkPanel swaps the center panel.
 */
package com.sun.sws.util.gui;

import com.sun.ispadmin.gui.util.Orientation;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Panel;

/**
 * ---------------------------------------------------------------------
 * WorkPanel
 * The WorkPanel is a widget which collect a set of components. This
 * widget is composed using a BorderLayout manager. The default component
 * is Panel.
 *
 * @see java.awt.BorderLayout
 */

public class WorkPanel extends Panel 
{
    private Panel buttonPanel;
    private Panel workPanel;
    /**
     * Gaps of 0 horizontally and 2 vertically for constructors that take no gaps.
     */
    static int _default_hgap = 0; 
    static int _default_vgap = 2;

    /**
     * With no work panel the center stays empty until setWorkPanel is called.
     */
    public WorkPanel(Orientation orientation, int hgap, int vgap)
    {
        this(null, orientation, hgap, vgap);
    }

    public WorkPanel(Orientation orientation)
    {
        this(null, orientation, WorkPanel._default_hgap, WorkPanel._default_vgap);
    }

    public WorkPanel(Panel workPane, Orientation orientation)
    {
        this(workPane, orientation,
             WorkPanel._default_hgap, WorkPanel._default_vgap);
    }

    public WorkPanel(Panel workPane, Orientation orientation, 
                     int hgap, int vgap)
    {
	this.workPanel = workPane;

        setLayout(new BorderLayout(hgap, vgap ));
        
	if (workPane != null) {
            add(workPane, "Center");
        }        

        buttonPanel = new Panel();
        // Orientation values are compared by identity.
        if (orientation == Orientation.NORTH)  
          {
           buttonPanel.setLayout(new FlowLayout (FlowLayout.CENTER));
           add("North", buttonPanel);
          }
        else if (orientation == Orientation.SOUTH) 
          {
           buttonPanel.setLayout(new FlowLayout (FlowLayout.CENTER));
           add("South", buttonPanel);
          }
        else if (orientation == Orientation.EAST) 
          {
           buttonPanel.setLayout(new SwsColumnLayout ());
           add("East", buttonPanel);
  
          }
        else  // orientation == Orientation.WEST
          {
           buttonPanel.setLayout(new SwsColumnLayout ());
           add("West", buttonPanel);
          }

    }

    /**
     * The old work panel is removed first so the new one takes the center. Validation runs only
     * while the panel is on screen; otherwise layout waits for the next validate.
     */
    public void setWorkPanel(Panel workPane)
    {
        if (this.workPanel != null)
            remove (this.workPanel);
        this.workPanel = workPane;
        add (workPane, "Center");
        if (isShowing())
          {
            validate ();   
          }
    }
    
    public void addButton(Button button)
    {
        buttonPanel.add(button);
    }
}
