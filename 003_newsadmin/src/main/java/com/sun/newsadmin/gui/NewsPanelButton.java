/*
 * A NewsPanelWidget that adds one Button as its own row in the parent's GridBagLayout and carries
 * no saved setting. Its read and write methods do nothing, so NewsPanel's load and save skip it.
 * When pressed, it asks the enclosing NewsPanel for the server value under the linked text field's
 * key and writes that value into the field. Only setStatusTextField registers the press handler,
 * and the handler casts the parent to NewsPanel.
 */
package com.sun.newsadmin.gui;

import com.sun.ispadmin.gui.ServletClient;
import com.sun.ispadmin.util.AdminException;
import com.sun.ispadmin.util.ExProperties;

import java.awt.Button;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A button which, when pressed, looks up a status value on the server and
 * shows it in its status text field.
 */
  
class NewsPanelButton extends NewsPanelWidget implements ActionListener
{
  String labelString;
  Panel parent;
  GridBagLayout      layout;
  /**
   * This is the caller's shared constraints object, not a copy, so it keeps changing as later
   * widgets are added.
   */
  GridBagConstraints constraints;
  Button             button;
  
  NewsPanelTextField statusTextField;

  ServletClient servlet;
  String secondTierClassnamePrefix = "";
    
    public NewsPanelButton(String 			_label,
			   Panel 			_parent,
			   GridBagLayout 		_l, 
			   GridBagConstraints 		_c) 
    {
	labelString = _label;
	parent      = _parent;
	layout      = _l;
	constraints = _c;
	button      = new Button(_label);
	
	// These settings stay on the shared object, so later widgets inherit the 3-pixel insets and a
	// weighty of 0 unless they set their own.
	_c.insets     = new Insets(3, 3, 3, 3);
	_c.gridx      = 0;
	_c.fill       = GridBagConstraints.NONE;
	// The button starts at column 0, spans three columns, is left-aligned at its natural size, and
	// gridy then moves on to the next row.
	_c.gridwidth  = 3;
	_c.anchor     = GridBagConstraints.WEST;
	_c.weightx    = 1.0;
	_c.weighty    = 0.0;
	_l.setConstraints(button, _c);
	_parent.add(button);
	// This constructor registers no listener, so the button does nothing when pressed until
	// setStatusTextField is called.
	_c.gridy++;
    }

  public NewsPanelButton(String 			_label,
                         Panel 			_parent,
                         GridBagLayout 		_l, 
                         GridBagConstraints 	_c,
                         NewsPanelTextField	statusField)
  {
    labelString = _label;
    parent      = _parent;
    layout      = _l;
    constraints = _c;
    button      = new Button(_label);
    
    _c.insets     = new Insets(3, 3, 3, 3);
    _c.gridx      = 0;
    _c.fill       = GridBagConstraints.NONE;
    _c.gridwidth  = 3;
    _c.anchor     = GridBagConstraints.WEST;
    _c.weightx    = 1.0;
    _c.weighty    = 0.0;
    _l.setConstraints(button, _c);
    _parent.add(button);
    _c.gridy++;
    
    // Registering the listener here ties the press handler to having a text field to fill.
    setStatusTextField(statusField);
  }
    public void setStatusTextField(NewsPanelTextField textField)
    {
	statusTextField = textField;
	// Each call adds this listener again, so calling it twice makes one press run two lookups.
	button.addActionListener(this);
    }

    public void setServletClient(ServletClient s)
    {
	servlet = s;
    }
    
  public void setSecondTierClNamePrefix(String prefix) {
    secondTierClassnamePrefix = new String(prefix);
  }
    
    /**
     * These no-ops keep the button out of the save request and out of every load.
     */
    public void writeState(ExProperties p) {}
    public void writeState(ExProperties p, String secondTierClNamePrefix) {}
    
    public void readState(ExProperties p) {}
    public void readState(ExProperties p, String secondTierClNamePrefix) {}

    public void actionPerformed(ActionEvent evt) 
    {
	try {
	    // A parent that is not a NewsPanel raises ClassCastException here.
	    NewsPanel panel = (NewsPanel)parent;
	    statusTextField.getTextField().setText(
		 panel.getStatusText(statusTextField.key));
	}
	catch(AdminException e) {
	    // Returns quietly, since getStatusText has already shown the dialog before rethrowing.
	    return;
	}
    	
    }

} // class NewsPanelButton
