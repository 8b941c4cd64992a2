package com.sun.ispadmin.gui.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

// could add reasonable constructors for a few things (e.g. new
// set)

public class StdGridBagConstraints extends GridBagConstraints {

    GridBagConstraints defaults;

    /**
     * These differ from the GridBagConstraints defaults: weight 1.0 shares spare space evenly, and
     * the inset is larger on top.
     */
    public StdGridBagConstraints () {
	super ();

	// Set some items to real defaults that are a little more clean.
	// now for some instance members we want to slightly change.
	gridx = RELATIVE;	// place next to the previous component by default
	gridy = RELATIVE;	// place next to the previous component by default
	ipadx = 0;
	ipady = 0;
	weightx = 1.0;		// small components get spread out evenly by default
	weighty = 1.0;
	gridwidth = 1;		// overall components default to 1-across
	gridheight = 1;
	insets = new Insets (3, 1, 1, 1);	// more padding on top

	// instance memvers
	fill = GridBagConstraints.NONE;
	anchor = GridBagConstraints.CENTER;

	// The snapshot is taken after the settings above, so reset restores them.
	defaults = (GridBagConstraints)clone();
    }

    /** Return the current default values of the constraints */
    public GridBagConstraints getDefault () {
	return (defaults);
    }
    public void setDefault (GridBagConstraints newDefault) {
	// The argument is cloned, so later edits to it leave the defaults unchanged.
	defaults = (GridBagConstraints)newDefault.clone();
    }

    /** Reset this StdGridBagConstraints to pick up changed defaults */
    public void reset () {
	gridx = defaults.gridx;
	gridy = defaults.gridy;
	ipadx = defaults.ipadx;
	ipady = defaults.ipady;
	weightx = defaults.weightx;
	weighty = defaults.weighty;
	gridwidth = defaults.gridwidth;
	gridheight = defaults.gridheight;
	// This assigns the defaults' own Insets object, so mutating insets afterwards alters the
	// stored defaults. Assign a new Insets instead.
	insets = defaults.insets;
	fill = defaults.fill;
	anchor = defaults.anchor;
    }

    /** Common code for adding a GridBagItem to a container */
    public void add (GridBagLayout gbl,
		     Container container,
		     Component comp)
    {
	// GridBagLayout copies the constraints here, so this object can be changed and reused for the
	// next component.
	gbl.setConstraints (comp, this);
	container.add (comp);
    }
	
}
