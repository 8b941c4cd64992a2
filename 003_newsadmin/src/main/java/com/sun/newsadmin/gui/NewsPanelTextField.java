/*
 * Builds a labelled text field that takes two GridBag rows, with the label above the field, and
 * persists its text in ExProperties under the widget's key. textValue holds the last loaded or
 * saved text, and isModified compares the live text against it. setSensitive switches editability
 * and greys out the label. The panel-aware readState and writeState add per-panel rules: some
 * fields lock once they hold a value, and the thread and process counts must be integers before
 * they are saved.
 */
package com.sun.newsadmin.gui;

import com.sun.ispadmin.util.ExProperties;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

class NewsPanelTextField extends NewsPanelWidget {

    GridBagConstraints constraints;
    GridBagLayout layout;
    Label label;
    TextField textField;
    String labelString;
    /**
     * Baseline text for isModified; starts empty and is refreshed by setSensitive, readState and
     * writeState.
     */
    String textValue = "";
    Panel parent;
    boolean isSensitive;

    /**
     * The delegated constructor always ends with setSensitive(true), so this call overrides that
     * with the requested sensitivity.
     */
    public NewsPanelTextField(String labelStr, Panel parent, GridBagLayout layout, 
                              GridBagConstraints constraints, String saveName, boolean sensitive) {
	this(labelStr, parent, layout, constraints, saveName);
	setSensitive(sensitive);
    }

    public NewsPanelTextField(String labelStr, Panel parent, GridBagLayout layout, GridBagConstraints constraints, String saveName)
    {
        this.labelString = labelStr;
        this.parent = parent;
        this.layout = layout;
        this.constraints = constraints;
        this.key = saveName;

        // create label
        label = new Label(labelStr);

        //create textField
        textField = new TextField();
        constraints.insets = new Insets(3,3,0,3);
        constraints.gridx = 0;
        constraints.gridheight = 1;
        // REMAINDER makes the label the last cell in its row, so the field goes on a new row.
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.weightx = 1;
	constraints.weighty = 0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.WEST;
        layout.setConstraints(label,constraints);
        parent.add(label);

	// Move down one row so the field sits directly under its label; after construction gridy has
	// advanced by two.
	constraints.gridy++;

        // constraints for the textField
        constraints.insets = new Insets(0,3,3,3);
        constraints.gridx = 0;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
	constraints.fill = GridBagConstraints.HORIZONTAL;
	layout.setConstraints(textField, constraints);
	parent.add(textField);

	constraints.gridy++;

	setSensitive(true);
    }

    public void setSensitive(boolean sensitive) {
	textField.setEditable(sensitive);
	if (sensitive) {
	    label.setForeground(Color.black);
	}
	else {
	    label.setForeground(Color.gray);
	}

	// Resetting the baseline here means isModified reports false immediately after any sensitivity
	// change.
	this.textValue = textField.getText();
	isSensitive = sensitive;

	parent.repaint();
    }

    public void writeState(ExProperties expropertiesObj) {
        if (key == null) return;
	textValue = textField.getText();
	expropertiesObj.setProperty(key, textValue);
    }

    public void writeState(ExProperties expropertiesObj, String nsname) {
        if (key == null) return;
	textValue = textField.getText();

	// On the "ReaderServerOp" panel, numthreads and numprocs must parse as integers: "4" is
	// written, but "four" or "" returns early and leaves the property unchanged, although
	// textValue has already taken the typed text.
	if (nsname.equals("ReaderServerOp")) {
	    if ((key.equals("numthreads")) || (key.equals("numprocs"))) {
		try {
		    Integer.valueOf(textValue);
		}
		catch (NumberFormatException nfe) {
		    System.err.println("NewsPanel:writeState() fails - enter numbers only!");
		    return;
		}
	    }
	}

	expropertiesObj.setProperty(key, textValue);
    }

    public void readState(ExProperties expropertiesObj) {
        if (key == null) return;
	// A missing key loads as the empty string.
	textValue = expropertiesObj.getProperty(key, "");
	textField.setText(textValue);
    }

    public void readState(ExProperties expropertiesObj, String nsname) {
	if (key == null) {
	    System.err.println("NewsPanel: NewsPanelTextfield: null key");
	    return;
	}
	textValue = expropertiesObj.getProperty(key, "");
            // Trimming turns " /var/news " into "/var/news" and makes whitespace-only values count
            // as empty for the locking checks below.
            textValue = textValue.trim();

	textField.setText(textValue);

	// On FeedSetup, only the three location keys are locked, and only once they hold a non-empty
	// value.
	if (nsname.equals("FeedSetup")) {
	    // locations already set up are locked against editing

	    if (textValue.length() <= 0) return;

	    if ((key.equals("storageLoc")) || (key.equals("stateLoc"))
		|| (key.equals("logsLoc"))) 
		setSensitive(false);
	    return;
	}

	else if (nsname.equals("ReaderSetup")) {  
	    if (textValue.length() <= 0)
		return;
	    setSensitive(false);
	}

    }

    public boolean isModified() {
	if (this.textField.getText().equals(textValue))
	    return false;
	else
	    return true;
    }

    public TextField getTextField() {
	return textField;
    } 
}
