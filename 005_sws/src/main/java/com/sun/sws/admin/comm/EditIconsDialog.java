/*
 * Dialog form for adding or editing one icon mapping: alternative text, file extension and icon
 * URI. initValues fills the fields from a table row or clears them, checkInput requires a
 * non-blank extension and icon URI, and getValues returns the entered text keyed by IconsData
 * names. Pressing Enter moves focus from alt text to extension to icon URI, and Enter in the last
 * field asks the owner to process OK.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.IconsData;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.gui.SwsDialogClient;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.SwsInsetPanel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Collator;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

class EditIconsDialog		extends	TableWorkDialog 
				implements	ActionListener
{
	/* original row values */
	Vector originValues;

	/* input areas */
	TextField ext;
	TextField file;
	TextField alt;

	Label	  message;

	/* to get indeces of columns */
	private IconsData dataModel;

	/* to deliver finishing messages */
	private SwsDialogClient owner;

	/**
	 * Label texts are kept so that validation messages name each field exactly as it is labelled.
	 */
	private String EXTSTR;
	private String FILESTR;

	/* Message catalog */
	private MessageCatalog msgCatalog = UiProperties.msgCatalog;

	/* collation */
	private Collator  collator = UiProperties.collator;

	public EditIconsDialog(	Frame frame,
				SwsDialogClient owner,
				String title, 
				Font btnFont, 
				ResourceBundle resource,
				IconsData dataModel) {
		super(frame, owner, title, true);

		this.dataModel	= dataModel;
		this.owner	= owner;

		SwsInsetPanel wp = new SwsInsetPanel();
		wp.setLayout(new BorderLayout(0, 3));

		Panel panel = new Panel();

		panel.setLayout(new SwsFieldLayout());

		Label l;

		l = new Label(resource.getString("label.alt text"), 
			      Label.LEFT);

		l.setFont(btnFont);
		panel.add("Label", l);

		panel.add("Field", alt = new TextField("", 10));
		alt.addActionListener(this);

		l = new Label(EXTSTR = 
			      resource.getString("label.extension"),
			      Label.LEFT);

		l.setFont(btnFont);
		panel.add("Label", l);

		panel.add("Field", ext = new TextField("", 10));
		ext.addActionListener(this);

		l = new Label(FILESTR = 
			      resource.getString("label.icon uri"),
			      Label.LEFT);

		l.setFont(btnFont);
		panel.add("Label", l);

		panel.add("Field", file = new TextField("", 20));
		file.addActionListener(this);

		wp.add("Center", panel);
		wp.add("South", message  = new Label("", Label.CENTER));

		setWorkPanel(wp);
	}

	/**
	 * Moves focus to the first field each time the dialog is laid out.
	 */
	public void doLayout() {
		alt.requestFocus();
		super.doLayout();
	}

	/**
	 * The alt text may stay blank. Only the extension and then the icon URI are checked, in that
	 * order, and the first blank one is named in the message line.
	 */
	public boolean checkInput() {

		/* extension should not be blank */
		if (collator.equals(ext.getText(), "")) {
			setMessage(msgCatalog.getFormattedMessage("Enter {0}.", 
							EXTSTR));
			return false;
		}

		/* file should not be blank */
		if (collator.equals(file.getText(), "")) {
			setMessage(msgCatalog.getFormattedMessage("Enter {0}.", 
							FILESTR));
			return false;
		}
		return true;
	}

	public void initValues(Object o) {
		Vector v = (Vector) o;

		// Kept as the same row object, so getOriginValues returns exactly what was passed in; null
		// stands for a new entry.
		originValues = v;
		if (v != null) {
			// Maps each logical column constant to its position in the row, because the row's
			// storage order may differ from the constants.
			int [] order = dataModel.getColumnsOrder();

			/* display fields */
			alt.setText( (String) v.elementAt(
					order[IconsData.ALTCOLUMN]));
			file.setText((String) v.elementAt(
					order[IconsData.FILECOLUMN]));
			ext.setText( (String) v.elementAt(
					order[IconsData.EXTCOLUMN]));

		} else {
			alt.setText( "");
			file.setText("");
			ext.setText( "");
		}
		setMessage("");
	}

	/**
	 * Returns a new Hashtable of the raw field text; nothing is trimmed, and validation is left to
	 * checkInput.
	 */
	public Object getValues() {
		Hashtable h = new Hashtable();

		h.put(IconsData.ALT,  alt.getText());
		h.put(IconsData.FILE, file.getText());
		h.put(IconsData.EXT,  ext.getText());

		return h;
	}

	public Object getOriginValues() {
		return originValues;
	}

	public void setMessage(String message) {
		this.message.setText(message);
	}

	/* ActionListener */
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();

		if (src == alt) {
			ext.requestFocus();
			return;
		}
		if (src == ext) {
			file.requestFocus();
			return;
		}
		// Enter in the last field hands this dialog to the owner's processOk.
		if (src == file) {
			owner.processOk(this);
			return;
		}
	}
}
