/*
 * Edits two server MIME settings, the MIME file path and the default MIME type, and tracks which
 * of them the user changes. initValues fills both fields with key listeners detached and then
 * calls the superclass. Once setChanged(false) runs, the listeners are reattached. The first
 * keystroke in a field marks the section changed, records that field's key in changeRecords and
 * detaches its listener, so each field is recorded once per unchanged period. getValues reads the
 * current text back under the same keys.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.ServerProperties;
import com.sun.sws.admin.comm.SwsPropertySection;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.gui.TitleFieldLayout;

import java.awt.Component;
import java.awt.Font;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.ResourceBundle;

public class ServerMisc
	extends SwsPropertySection
	implements KeyListener, ActionListener {

	private ResourceBundle serverResource = ServerProperties.serverResource;
	
    private TextField mimeDefaultype, mimeFile;

	/**
	 *
	 *	Constructs an instance
	 *
	 */
	public ServerMisc(Font tableFont) {
		
		super();
		
		setLayout(new TitleFieldLayout());
		Label label;

		label = new Label(serverResource.getString("label.mime file"));
		label.setFont(tableFont);
		add("Label", label);
		add("Field", mimeFile = new TextField("", 35));
		// Only the file field has an action listener; pressing Enter in it moves focus to the
		// default-type field.
		mimeFile.addActionListener(this);
	
		label = new Label(
			serverResource.getString("label.default mime type"));
		label.setFont(tableFont);
		add("Label", label);
		add("Field", mimeDefaultype = new TextField("", 25));
	}

	public void setMimeFile(String val) {
		mimeFile.setText(val);
	}

	public String getMimeFile() {
		return (mimeFile.getText());
	}

	public void setMimeDefaultype(String val) {
		mimeDefaultype.setText(val);
	}

	public String getMimeDefaultype() {
		return (mimeDefaultype.getText());
	}

	public void initValues(Hashtable data) throws InvalidDataException {
		// Both listeners are detached here and stay off until setChanged(false) adds them again.
		// This means add and remove stay paired and a field never carries two copies.
		listen(false);
	
		String tempString = (String)data.get("mime_file");
		// A missing entry shows as an empty field instead of failing on null.
		setMimeFile(tempString == null ? "" : tempString);

		tempString = (String)data.get("mime_default_type");
		setMimeDefaultype(tempString == null ? "" : tempString);

		super.initValues(data);
	}

	/**
	 *
	 *	Adds/removes listeners 
	 *
	 */	
	private synchronized void listen(boolean flag) {
		if (flag == true) {
			mimeFile.addKeyListener(this);
			mimeDefaultype.addKeyListener(this);
		} else {
			mimeFile.removeKeyListener(this);
			mimeDefaultype.removeKeyListener(this);
		}
	}

	/**
	 *
	 *	Override of parent method. Adds listeners.
	 *
	 *
	 */	
	public synchronized void setChanged(boolean flag) {
		super.setChanged(flag);

		// Only listen for component changes if the page
		// is in the unchanged state.
		if (flag == false)
			listen(true);	
	}
	
	public Hashtable getValues() {
		// A new table is built on each call from the live text, so it reflects unsaved edits.
		Hashtable tempData = new Hashtable();

		tempData.put("mime_file", getMimeFile());
		tempData.put("mime_default_type", getMimeDefaultype());

		return (tempData);
	}

	public void keyPressed(KeyEvent event) {
		
	}

	public void keyReleased(KeyEvent event) {
	}

	public void keyTyped(KeyEvent event) {
		// Only the first keystroke per field records its key, with an empty value, because the
		// listener removes itself afterwards.
		Object source = event.getSource();
		if (source == mimeFile) {
			setChanged(true);
			changeRecords.put("mime_file", "");
			mimeFile.removeKeyListener(this);
		} else if (source == mimeDefaultype) {
			setChanged(true);
			changeRecords.put("mime_default_type", "");
			mimeDefaultype.removeKeyListener(this);
		}
	}

	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
	
		if (source == mimeFile)
			mimeDefaultype.requestFocus();
	}
}
