/*
 * Dialog for editing the CGI error log file prefix and its log cycling settings. The cycling part
 * is a LogCyclePanel, given a table that maps its generic keys to the cgi_error_log_* property
 * names. initValues loads both parts and resets change tracking. getValues and getChangeRecords
 * combine the prefix field with the cycling panel's values and change records.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.LogCyclePanel;
import com.sun.sws.admin.comm.LogProperties;
import com.sun.sws.admin.data.DialogProperty;
import com.sun.sws.util.Util;
import com.sun.sws.util.gjt.DialogClient;
import com.sun.sws.util.gjt.Orientation;
import com.sun.sws.util.gjt.WorkDialog;
import com.sun.sws.util.gui.SwsColumnLayout;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.SwsInsetPanel;

import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.ResourceBundle;

class EditCGILogSettingDialog extends WorkDialog implements DialogProperty, KeyListener {
	// application log fields
	TextField logFile;
	Hashtable data = new Hashtable();
	Hashtable defaultData = new Hashtable();
	private Hashtable changeRecords = new Hashtable();
	private Hashtable keys = new Hashtable();

	// log cycling fields
	private LogCyclePanel cyclep;

	public EditCGILogSettingDialog(Frame frame, DialogClient client, String title, 
		Font font, ResourceBundle resource) {
		super(frame, client, title, true);
        // Generic LogCyclePanel keys on the left, this dialog's property names on the right.
        keys.put("maxfiles", "cgi_error_log_max_files");
        keys.put("maxfilesize", "cgi_error_log_max_file_size");
        keys.put("cycletime", "cgi_error_log_cycle_time");

		SwsInsetPanel workPanel = new SwsInsetPanel();
		workPanel.setLayout(new SwsColumnLayout(Orientation.LEFT));
		Label label; 

		Panel logMisc;
		logMisc = new Panel();
		logMisc.setLayout(new SwsFieldLayout());
		label = new Label(resource.getString("label.cgi log file"), 
				Label.LEFT);
		label.setFont(font);
		logMisc.add("LabelLeft", label);
		logFile = new TextField("", 30);
		logMisc.add("Field", logFile);
		workPanel.add(logMisc);

		cyclep = new LogCyclePanel(font, LogProperties.logResource, keys);
		workPanel.add(cyclep);

		setWorkPanel(workPanel);
	} // constructor

	// overrides doLayout to give the log file field the focus
	public void doLayout() {
		// Focus is requested on every layout pass, before the superclass lays out the dialog.
		logFile.requestFocus();
		super.doLayout();
	}

	public void setLogFile(String str) {
		logFile.setText((str == null) ? "" : str);
	}

	public String getLogFile() {
		return logFile.getText();
	}	

	// DialogProperty implementation
	public void initValues(Hashtable ht) {
		listen(false);
		// Keeps the caller's table itself rather than a copy.
		data = ht;
		setLogFile((String)ht.get("cgi_error_log_prefix"));
		cyclep.initValues(ht);
		// Change records are reset before listening resumes, so the values loaded above count as
		// unchanged.
		changeRecords = new Hashtable();
		listen(true);
	}

	/**
	 * Make this class listen to all of the change-signalling
	 * components on this panel (or not).
	 */
	private synchronized void listen(boolean on) {
		if (on) {
			logFile.addKeyListener(this);
		} else {
			logFile.removeKeyListener(this);
		}
	}

	public Hashtable getValues() {
		Hashtable ht = new Hashtable();
		ht.put("cgi_error_log_prefix", getLogFile());
		Util.mergeHashtables(ht,  cyclep.getValues());
		return ht;
	}

	public Hashtable getChangeRecords() {
		// Merges the panel's records into this dialog's own table and returns that table itself.
		// Later calls keep adding to it until initValues replaces it.
		Util.mergeHashtables(changeRecords, cyclep.getChangeRecords());
		return changeRecords;
	}

	// KeyListener implementation
	public void keyPressed(KeyEvent e) {
		;
	}

	public void keyReleased(KeyEvent e) {
		;
	}

	public void keyTyped(KeyEvent e) {
		// Only logFile registers this listener. The first keystroke records the prefix key and
		// unhooks the listener until the next initValues.
		TextField field = (TextField) e.getSource();
		if (field == logFile) {
			changeRecords.put("cgi_error_log_prefix", "");
			logFile.removeKeyListener(this);
		} 
	}
}
