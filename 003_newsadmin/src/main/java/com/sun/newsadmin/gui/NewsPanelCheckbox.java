/*
 * Wraps an AWT Checkbox as a panel widget and mirrors its state to and from ExProperties as the
 * strings "true" and "false" under the widget's key. The constructor places the checkbox on the
 * parent's GridBag row. It also records the initial state in checkboxState. readState and
 * writeState both refresh that field, so isModified compares the live checkbox against the last
 * value loaded, saved or given at construction. A non-null condKey registers the parent panel for
 * the checkbox's item events.
 */
package com.sun.newsadmin.gui;

import com.sun.ispadmin.util.ExProperties;

import java.awt.Checkbox;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

class NewsPanelCheckbox extends NewsPanelWidget {

    Checkbox checkbox;
    NewsPanel parent;
    String labelString;
    /**
     * Baseline state for isModified; it is set by the constructor, readState and writeState, never
     * by user clicks.
     */
    boolean checkboxState;
    GridBagLayout layout;
    GridBagConstraints constraints;
    /**
     * When non-null, the parent was added as an ItemListener in the constructor; callers read it
     * through conditionalKey().
     */
    String conditionalKey;

    public NewsPanelCheckbox(boolean bState, String labelStr, NewsPanel parent, GridBagLayout layout, GridBagConstraints constraints, String savKey, String condKey) {
        this.checkboxState = bState;
        this.labelString = labelStr;
        this.parent = parent;
        this.layout = layout;
        this.constraints = constraints;
        this.key = savKey;
        this.conditionalKey = condKey;

        checkbox = new Checkbox(labelStr);
        checkbox.setState(bState);
        
        // NewsPanel is the ItemListener for conditional checkboxes
	if (condKey != null) {
	    checkbox.addItemListener(parent);
	}

        // The passed-in constraints object is mutated here, so later widgets built with the same
        // object inherit these settings unless they overwrite them.
        constraints.insets = new Insets(3,3,0,3);
        constraints.gridx = 0;
        constraints.fill = GridBagConstraints.NONE;
        // The checkbox spans three grid columns starting at column 0.
        constraints.gridwidth = 3;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weightx = 1;
	constraints.weighty = 0;

        layout.setConstraints(checkbox, constraints);
        parent.add(checkbox);
	// Advance the row so the next widget placed with these constraints lands below this checkbox.
	constraints.gridy++;
    }

    String conditionalKey() {
	return this.conditionalKey;
    }

    boolean getState() {
	return this.checkbox.getState();
    }

    public void writeState(ExProperties expropertiesObj) {
	// A null key means the checkbox is not persisted; nothing is written and the baseline is not
	// updated.
	if (key == null) return;
	// Refreshing the baseline before writing makes isModified return false right after a save.
	checkboxState = checkbox.getState();
	System.out.println("NewsPanel: writeState (to Props): " + key + ":" + checkboxState);
		// convert from boolean to string and write to Props
        String bVal;
	if (checkboxState) bVal = "true"; else bVal = "false";
	System.out.println("NewsPanel: writeState (to Props): " + key + ":" + bVal);
		// now write String to Props
	
	expropertiesObj.setProperty(key, bVal);
    }

    /**
     * The nsname argument is not used; this behaves exactly like the single-argument version.
     */
    public void writeState(ExProperties expropertiesObj, String nsname) {
	if (key == null) return;
	checkboxState = checkbox.getState();
	System.out.println("NewsPanel: writeState (to Props): " + key + ":" + checkboxState);
		// convert from boolean to string and write to Props
        String bVal;
	if (checkboxState) bVal = "true"; else bVal = "false";
	System.out.println("NewsPanel: writeState (to Props): " + key + ":" + bVal);
		// now write String to Props
	
	expropertiesObj.setProperty(key, bVal);
    }

    public void readState(ExProperties expropertiesObj) {
	if (key == null) return;
	String bVal;
	bVal = expropertiesObj.getProperty(key);
		// gets string value of key and converts it
	if (("true".equals(bVal)) || ("TRUE".equals(bVal)) || ("True".equals(bVal))) {
	    checkboxState = true;
	    checkbox.setState(checkboxState);
	    return;
	} else
	{
	    checkboxState = false;
	    checkbox.setState(checkboxState);
	    return;
	}
    }

    /**
     * The nsname argument is not used; the parsing matches the single-argument version.
     */
    public void readState(ExProperties expropertiesObj, String nsname) {
	if (key == null) {
	    System.err.println("NewsPanel: NewsPanelTextfield: null key");
	    return;
	}
	String bVal;
	bVal = expropertiesObj.getProperty(key);
		// gets string value of key and converts it
	if (("true".equals(bVal)) || ("TRUE".equals(bVal)) || ("True".equals(bVal))) {
	    checkboxState = true;
	    checkbox.setState(checkboxState);
	    return;
	} else
	{
	    checkboxState = false;
	    checkbox.setState(checkboxState);
	    return;
	}
    }

    /**
     * True only when the user has toggled the checkbox since construction or the last readState or
     * writeState.
     */
    public boolean isModified() {
	if (checkboxState == this.checkbox.getState()) 
	    return false;
	else
	    return true;
    }
}
