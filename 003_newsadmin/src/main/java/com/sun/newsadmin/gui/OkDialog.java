/*
 * Shows a modal message box with a label and an OK button. Pressing OK hides the dialog.
 * popUp(String) appends extra text to the constructor message: a base of "Error:" plus "disk full"
 * shows "Error: disk full".
 */
package com.sun.newsadmin.gui;

import com.sun.ispadmin.util.IString;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkDialog extends Dialog implements ActionListener {

    IString intString = AppletContext.intString;
    NewsPanel newsPanel;
    String message;
    Button okButton = new Button(intString.getGString("newspanel.ok"));
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();
    Label label;

    public OkDialog(NewsPanel parent, Frame configGui, String message) {
	// The dialog is modal, so setVisible(true) in popUp blocks until the dialog is hidden.
	super(configGui, "User Message Dialog", true);
	this.newsPanel = parent;
	this.message = message;
	setLayout(gridbag); 	

	constraints.gridx = 0;
	constraints.gridy = 0;
	constraints.insets = new Insets(5,5,5,5);
	constraints.anchor = GridBagConstraints.NORTH;
	constraints.gridwidth = GridBagConstraints.REMAINDER;

	label = new Label(message);
	gridbag.setConstraints(label,constraints);
	this.add(label);

	constraints.gridx = 0;
	constraints.gridy = 1;
	constraints.gridwidth = GridBagConstraints.REMAINDER;
	constraints.anchor = GridBagConstraints.CENTER;

	gridbag.setConstraints(okButton, constraints);
	this.add(okButton);
	okButton.addActionListener(this);
	setSize(750, 200);
	validate();
    }

    public void popUp(){
        okButton.requestFocus();
	setVisible(true);
    }

    public void popUp(String message){
	// The label text always starts from the constructor message, so repeated calls do not
	// accumulate earlier suffixes.
	label.setText(this.message+" "+message);
	label.doLayout();
        okButton.requestFocus();
        setVisible(true);
    }

    /**
     * Every path except the wrong-ID check ends with the dialog hidden.
     */
    public void actionPerformed(ActionEvent event){
	if (event.getID() != ActionEvent.ACTION_PERFORMED) {
	    System.err.println("NewsPanel:OkDialog-actionPerformed() - id not right");
	    return;
	}
	try {
	    if (event.getSource() == okButton) {
		System.err.println("NewsPanel: okButton true");
		setVisible(false);
		return;
	    }

	} catch (Throwable e) {
	    System.err.println("Unknown exception in NavigationPanel.actionPerformed");
	}
	setVisible(false);
    }
}
