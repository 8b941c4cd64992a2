/*
 * Shows a modal dialog for servlet engine settings: properties file and servlets path fields, a
 * ServletAdvancedSetting panel and a LogPanel, stacked in one column. initValues passes the same
 * Hashtable to the dialog and both sub-panels. getValues and getChangeRecords merge the dialog's
 * own entries with those of the sub-panels. Key listeners on the two text fields record the first
 * typed key in each, after which that field's listener is removed.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.LogPanel;
import com.sun.sws.admin.comm.LogProperties;
import com.sun.sws.admin.comm.ServletAdvancedSetting;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.data.DialogProperty;
import com.sun.sws.util.Util;
import com.sun.ispadmin.gui.util.DialogClient;
import com.sun.ispadmin.gui.util.Orientation;
import com.sun.ispadmin.gui.util.WorkDialog;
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

/**
   The modal dialog for editing servlet settings.

   */
class EditServletSettingDialog extends WorkDialog implements DialogProperty,
							     KeyListener{

    
    ServletAdvancedSetting advancedp;
    LogPanel logp;

    TextField file;
    TextField path;

    Hashtable data = new Hashtable();
    Hashtable defaultData = new Hashtable();

    private Hashtable changeRecords = new Hashtable();
    /**
     * Maps short names such as "enable" and "prefix" to servlet_engine log property keys; the
     * table is handed to the LogPanel.
     */
    private Hashtable keys = new Hashtable();

    public EditServletSettingDialog(Frame parent, DialogClient client, String title, Font theFont, SwsLocale swsLocale){
	super(parent, client, title, true);
	ResourceBundle resource = swsLocale.getServletProperties().getServletResource();
	keys.put("enable", "servlet_engine.se_log_enable");
	keys.put("maxfiles", "servlet_engine.se_log_max_files");
	keys.put("maxfilesize", "servlet_engine.se_log_max_file_size");
	keys.put("cycletime", "servlet_engine.se_log_cycle_time");
	keys.put("prefix", "servlet_engine.se_log_prefix");
	SwsInsetPanel wp = new SwsInsetPanel();
	wp.setLayout(new SwsColumnLayout(Orientation.LEFT));

	//panel with file and path settings
	Panel fp = new Panel();
	fp.setLayout(new SwsFieldLayout());

	Label fileLabel = new Label(resource.getString("label." +
						       "properties" +
						       " file"),
				    Label.LEFT);
	fileLabel.setFont(theFont);
	fp.add("LabelLeft", fileLabel);
	// The field width comes from an Integer in the bundle under a "length." key; a different entry
	// type makes the cast fail.
	file = new TextField("", ((Integer)resource.
				  getObject("length." +
					    "properties" +
					    " file")).intValue());
	fp.add("Field", file);

	Label pathLabel = new Label(resource.getString("label." +
						       "servlets" +
						       " path"),
				    Label.LEFT);
	pathLabel.setFont(theFont);
	fp.add("LabelLeft", pathLabel);
	path = new TextField("", ((Integer)resource.
				  getObject("length." +
					    "servlets" +
					    " path")).intValue());
	fp.add("Field", path);

	wp.add(fp);
	advancedp = new ServletAdvancedSetting(null, theFont, swsLocale.getServletProperties());
	wp.add(advancedp);
	logp = new LogPanel(null, resource.getString("label." +
						     "servlet" +
						     " log file"),
			    theFont, swsLocale.getLogProperties(), keys);
	wp.add(logp);
	setWorkPanel(wp);
    }

    public void doLayout() {
	file.requestFocus();
	super.doLayout();
    }

    public void setFile(String file){
	this.file.setText(file);
    }

    public String getFile() {
	return(file.getText());
    }

    public void setPath(String path){
	this.path.setText(path);
    }

    public String getPath() {
	return(path.getText());
    }

    /**
     * Listeners are detached while the fields are filled so programmatic setText calls are not
     * counted as edits. The data table is kept by reference. changeRecords is reset before the
     * listeners return.
     */
    public void initValues(Hashtable data) {
	listen(false);
	this.data = data;

	setFile((String)data.get("servlet_engine.properties_file"));
	setPath((String)data.get("servlet_engine.servlets_path"));

	advancedp.initValues(data);
	logp.initValues(data);

	changeRecords = new Hashtable();

	listen(true);
    }

    private synchronized void listen(boolean on) {
	if (on) {
	    file.addKeyListener(this);
	    path.addKeyListener(this);
	} else {
	    file.removeKeyListener(this);
	    path.removeKeyListener(this);
	}
    }

    /**
     * A new table holding the two path entries, into which the sub-panel values are merged.
     */
    public Hashtable getValues() {
	Hashtable value = new Hashtable();

	value.put("servlet_engine.properties_file", getFile());
	value.put("servlet_engine.servlets_path", getPath());

	Util.mergeHashtables(value, advancedp.getValues());
	Util.mergeHashtables(value, logp.getValues());

	return value;
    }

    /**
     * Each call merges the sub-panel records into the changeRecords field itself, so the field
     * keeps collecting them until the next initValues replaces it.
     */
    public Hashtable getChangeRecords(){

	Util.mergeHashtables(changeRecords, advancedp.getChangeRecords());
	Util.mergeHashtables(changeRecords, logp.getChangeRecords());

	return changeRecords;
    }

    public void keyPressed(KeyEvent e){

    }

    public void keyReleased(KeyEvent e){
	
    }

    /**
     * Only the file and path fields have this listener, so the cast holds. The first typed key in
     * a field records its key and detaches the listener, so each field is recorded at most once
     * per initValues.
     */
    public void keyTyped(KeyEvent e) {
	TextField source = (TextField) e.getSource();
	if(source == file) {
	    changeRecords.put("servlet_engine.properties_file", "");
	    file.removeKeyListener(this);
	    return;
	}
	if(source == path) {
	    changeRecords.put("servlet_engine.servlets_path", "");
	    path.removeKeyListener(this);
	    return;
	}
    }
}
