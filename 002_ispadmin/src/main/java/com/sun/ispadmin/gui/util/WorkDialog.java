/*
 * Dialog with an optional work panel in the center and a row of buttons along the bottom, aligned
 * by the given Orientation; the shorter constructors default to no work panel, CENTER and
 * non-modal.
 */
package com.sun.ispadmin.gui.util;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.Panel;

/**
 *
 * This class provides an easy way to create dialog boxes
 * made of a work panel and a row of buttons.
 * Any number of buttons may be added.
 *
 */

public class WorkDialog extends ISPDialog {

    public WorkDialog(Frame frame, DialogClient client, String title) {
	this(frame, client, title, null, Orientation.CENTER, false);
    }

    public WorkDialog(Frame frame, DialogClient client, String title, boolean modal) {
	this(frame, client, title, null, Orientation.CENTER, modal);
    }

    public WorkDialog(Frame frame, DialogClient client, String title, Orientation orient, boolean modal) {
	this(frame, client, title, null, orient, modal);
    }
    
    public WorkDialog(Frame frame, DialogClient client, String title,
		      Panel workPanel, Orientation orient, boolean modal) {
	super(frame, title, client, modal);
	
	this.workPanel = workPanel;
	setLayout(new BorderLayout(0,2));

	if( workPanel != null )
	    add(workPanel, "Center");

	add("South", buttonPanel = new ButtonPanel(orient));
    }

    public void setWorkPanel(Panel panel)
    {
	// Removing the old panel first keeps it from lingering as a hidden child; null means none was
	// set yet.
	if( workPanel != null ){
	    remove(workPanel);
        }

        workPanel = panel;
        add(workPanel, "Center");

        // A dialog that is already showing must be validated so the new panel gets laid out.
        if( isShowing() )
            validate();
    }

    public Button addButton(String label) 
    {
	return buttonPanel.add(label);
    }

    public void addButton(Button b)
    {
	buttonPanel.add(b);
    }

    public ButtonPanel buttonPanel;
    public Panel workPanel;
}
