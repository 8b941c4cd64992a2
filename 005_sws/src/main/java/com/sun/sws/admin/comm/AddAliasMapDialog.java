/*
 * A dialog for entering or editing one alias mapping, made of a host URI, an alias and a type
 * choice. initValues fills the fields from a Vector row read through the URLAliasData column
 * indexes, or leaves them blank when given null. checkInput rejects an empty URI or alias and
 * shows a localized prompt in the message label. getValues returns the entry as a Hashtable keyed
 * by URLAliasData names. getOriginValues hands back the row last given to initValues.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.URLAliasData;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.gjt.DialogClient;
import com.sun.sws.util.gui.GBMakeControls;
import com.sun.sws.util.gui.SwsInsetPanel;
import com.sun.sws.util.gui.SwsUiUtil;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Dialog for adding/editing entries on alias mapping dialog.
 */
class AddAliasMapDialog extends TableWorkDialog implements ActionListener {
	private MessageCatalog msgCatalog = UiProperties.msgCatalog;
	private ResourceBundle siteResource = SiteProperties.siteResource;

	// Content
	private TextField uri, alias;
	private Choice type;
	private Vector originValues;

	/**
	 * These hold the localized label texts. They are set while the labels are built and reused in
	 * the checkInput prompts, so they stay empty until the constructor has run.
	 */
	private String URISTR = "", ALIASTR = "";

	// For error infomation
	private Label message;

	/**
	 *  Public constructor: creates a new alias mapping dialog box.
	 */
	public AddAliasMapDialog(Frame parent, DialogClient client,
							 String title, Font labelFont) {

		super(parent, client, title, true);

		//---- Create work panel ----

		SwsInsetPanel pnl1 = new SwsInsetPanel();
		GBMakeControls gbmc = new GBMakeControls(pnl1);
		// One constraints object is shared by every row, and its settings carry over. Each row
		// must therefore reset gridx, gridwidth and anchor before adding its components.
		GridBagConstraints constraints = gbmc.gbConstraint;
		Label lb;
		
		//-- Row1:  Host URI  --

		constraints.anchor = GridBagConstraints.EAST;
		constraints.gridwidth = 1;
		constraints.gridy = 0;
		constraints.gridx = 0;
		constraints.insets = new Insets(5, 0, 5, 0);
		lb = new Label(URISTR = siteResource.getString("label.host uri"));
		lb.setFont(labelFont);
		gbmc.addComponent(lb, constraints);

		constraints.gridx++;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		uri = gbmc.makefield("", 30);
		uri.addActionListener(this);

		//-- Row2: Alias  --

		constraints.gridy++;
		constraints.gridx = 0; 
		constraints.gridwidth = 1;
		constraints.anchor = GridBagConstraints.EAST;
		lb = new Label(ALIASTR = siteResource.getString("label.directory/url alias"));
		lb.setFont(labelFont);
		gbmc.addComponent(lb, constraints);

		constraints.gridx = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		alias = gbmc.makefield("", 40);

		//---- Row3: Alias type ----

		constraints.gridy++;
		constraints.gridx = 0;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.gridwidth = 1;
		lb = new Label(siteResource.getString("label.type"));
		lb.setFont(labelFont);
		gbmc.addComponent(lb, constraints);
			
		constraints.gridx = 1;
		// The type cell alone gets weight 1.0, so the extra dialog space goes to that row. Row 4
		// sets the weight back to 0.0 so the message row does not stretch.
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.anchor = GridBagConstraints.WEST;
    		constraints.fill = GridBagConstraints.NONE; 
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		type = new Choice();
		SwsUiUtil.composeChoice(type, URLAliasData.TYPECHOICES);
		gbmc.addComponent(type, constraints);
	
		//---- Row4: Error message ----

		constraints.gridy++;
		constraints.gridx = 0;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;

		constraints.fill = GridBagConstraints.HORIZONTAL; 
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		message = gbmc.makelabel("", Label.CENTER);		

		setWorkPanel(pnl1);
    	}

	public void doLayout() {
		// Focus goes to the URI field on every layout pass, so it is the first field ready for
		// typing.
		uri.requestFocus();
		super.doLayout();
	}

	public String getURI() {
		return uri.getText();
	}

	public String getAlias() {
		return alias.getText();
	}

	public int getType_2() {
		return type.getSelectedIndex();
	}

	// Dialog data handling
	public void initValues(Object values) {
		// The value must be a Vector or null; any other object throws ClassCastException. The
		// clear call runs first, so a null row still empties the fields, clears the message and
		// resets the type.
		originValues = (Vector) values;
		clear();
		if (originValues != null) {
			uri.setText((String) originValues.elementAt(URLAliasData.URICOL));
			alias.setText((String) originValues.elementAt(URLAliasData.ALIASCOL));
			// The TYPECOL entry is an Integer that indexes the type choice, the same form
			// getValues produces.
			type.select(((Integer) originValues.elementAt(URLAliasData.TYPECOL)).intValue());
		}
	}

	public Object getValues() {
		Hashtable ht = new Hashtable();
		ht.put(URLAliasData.URI, getURI());
		ht.put(URLAliasData.ALIAS, getAlias());
		// The type is saved as its choice index, boxed, to match the TYPECOL format that
		// initValues reads.
		ht.put(URLAliasData.TYPE, new Integer(getType_2()));
		return ht;
	}

	public Object getOriginValues() {
		return originValues;
	}

	public void setMessage(String msg) {
		message.setText(msg);
	}

	public boolean checkInput() {
		String s = getURI();
		// Only the first missing field is reported. If both are empty, only the URI prompt
		// appears. Text made only of spaces passes, since only an exact empty string is rejected.
		if (s.equals("")) {
			setMessage(msgCatalog.getFormattedMessage("Enter {0}.", URISTR));
		} else {
			s = getAlias();
			if (s.equals("")) 
				setMessage(msgCatalog.getFormattedMessage("Enter {0}.", ALIASTR));
			else
				return true;
		}

		return false;
	}

	public void clear() {
		// clear message area
		setMessage("");

		// clear all data
		uri.setText("");
		alias.setText("");
		// Index 0 selects the first entry of URLAliasData.TYPECHOICES.
		type.select(0);
	}

	// Handle action event from widgets
	// ---- Add/Edit alias mapping dialog component handling ----
    	public void actionPerformed(ActionEvent evt) {
		// This listener is registered only on the URI field, so pressing Enter there moves focus
		// to the alias field.
		if (evt.getSource() == uri) {
			alias.requestFocus();
		} 
    	}
}
