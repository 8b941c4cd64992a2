/*
 * Edits a site's request log settings as a property section: initValues fills the controls from a
 * table of string values, getValues reads them back into a new table that also holds the cycle
 * panel's values, and getChangeRecords reports which keys the user touched. initValues detaches
 * the change listeners, and only a later setChanged(false) attaches them again, together with the
 * cycle panel's own. As a result, values set by code never count as user changes. A log type of
 * none disables the file, translation and cycle controls.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.LogCyclePanel;
import com.sun.sws.admin.comm.LogProperties;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.SwsPropertySection;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.Util;
import com.sun.sws.util.gui.SwsColumnLayout;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.SwsUiUtil;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.ResourceBundle;

/**
 * The request log settings of a site: the log type (none turns the log
 * off), its file prefix, whether client addresses are translated to
 * names, and when the log files cycle.
 */
public class RequestLogSettings extends SwsPropertySection
    implements KeyListener, ItemListener
{
    private Choice logType;
    private TextField logFile;
    private Checkbox translateIp;
    private LogCyclePanel cyclep;
    private LogProperties logProperties;

    /**
     * Each label and control is added as a "LabelLeft"/"Field" pair for SwsFieldLayout. The width
     * of the file field must be stored in the bundle as an Integer, or the cast fails.
     */
    public RequestLogSettings(Font labelFont, SwsLocale swsLocale) {
	logProperties = swsLocale.getLogProperties();
	ResourceBundle logResource = logProperties.getLogResource();
	setLayout(new SwsColumnLayout());
	Panel fields = new Panel();
	fields.setLayout(new SwsFieldLayout());
	fields.add("LabelLeft", label(logResource.getString("label.log type"), labelFont));
	logType = new Choice();
	SwsUiUtil.composeChoice(logType, logProperties.LOGTYPECHOICES);
	fields.add("Field", logType);
	fields.add("LabelLeft", label(logResource.getString("label.request log file"), labelFont));
	fields.add("Field", logFile = new TextField("",
	    ((Integer)logResource.getObject("length.log file")).intValue()));
	fields.add("LabelLeft", label(logResource.getString("label.translate ip address"), labelFont));
	fields.add("Field", translateIp = new Checkbox());
	add(fields);

	// Gives the cycle panel a map from each of its three settings (max files, max file size, cycle
	// time) to a property name.
	Hashtable keys = new Hashtable();
	keys.put(LogProperties.MAXLOGS, "log_max_files");
	keys.put(LogProperties.MAXSIZE, "log_max_file_size");
	keys.put(LogProperties.MAXAGE, "log_cycle_time");
	add(cyclep = new LogCyclePanel(this, labelFont, logProperties, keys));
    }

    private static Label label(String text, Font font) {
	Label l = new Label(text, Label.LEFT);
	l.setFont(font);
	return l;
    }

    private void enableLog(boolean value) {
	logFile.setEditable(value);
	translateIp.setEnabled(value);
	cyclep.setEnabled(value);
    }

    public void initValues(Hashtable values) throws InvalidDataException {
	listen(false);
	// The stored type is an index into the choice, as getValues writes it; for example, "0"
	// selects the first entry. LOGTYPENONE is passed to Util.parseInt as the fallback.
	logType.select(Util.parseInt((String)values.get(LogProperties.REQLOGTYPE), logProperties.LOGTYPENONE));
	String prefix = (String)values.get("log_prefix");
	logFile.setText(prefix == null ? "" : prefix);
	// Reads the "1"/"0" form that getValues writes; false is passed as the fallback.
	translateIp.setState(Util.parse01Boolean((String)values.get(LogProperties.REQLOGTRANSLATEIP), false));
	cyclep.initValues(values);
	// This runs after the type is selected, so the enabled state of the other controls matches the
	// loaded type.
	enableLog(logType.getSelectedIndex() != logProperties.LOGTYPENONE);
	super.initValues(values);
    }

    /**
     * Clearing the changed flag is the point where user edits start being tracked again, here and
     * in the cycle panel.
     */
    public synchronized void setChanged(boolean value) {
	super.setChanged(value);
	if (!value) {
	    listen(true);
	    cyclep.listen(true);
	}
    }

    private synchronized void listen(boolean value) {
	if (value) {
	    logType.addItemListener(this);
	    translateIp.addItemListener(this);
	    logFile.addKeyListener(this);
	} else {
	    logType.removeItemListener(this);
	    translateIp.removeItemListener(this);
	    logFile.removeKeyListener(this);
	}
    }

    public void keyPressed(KeyEvent e) {}
    public void keyReleased(KeyEvent e) {}

    /**
     * The first keystroke records the prefix key and then drops the key listener, so later
     * keystrokes do nothing until setChanged(false) restores it. Only the key matters; its value
     * is left empty.
     */
    public void keyTyped(KeyEvent e) {
	setChanged(true);
	changeRecords.put("log_prefix", "");
	logFile.removeKeyListener(this);
    }

    /**
     * Only two item sources are registered, so any event that is not from logType comes from
     * translateIp.
     */
    public void itemStateChanged(ItemEvent ie) {
	setChanged(true);
	if (ie.getSource() == logType) {
	    changeRecords.put(LogProperties.REQLOGTYPE, "");
	    enableLog(logType.getSelectedIndex() != logProperties.LOGTYPENONE);
	} else {
	    changeRecords.put(LogProperties.REQLOGTRANSLATEIP, "");
	}
    }

    /**
     * The type goes out as the selected index and translation as "1" or "0", matching what
     * initValues parses.
     */
    public Hashtable getValues() throws InvalidDataException {
	Hashtable table = new Hashtable();
	table.put(LogProperties.REQLOGTYPE, String.valueOf(logType.getSelectedIndex()));
	table.put("log_prefix", logFile.getText());
	table.put(LogProperties.REQLOGTRANSLATEIP, translateIp.getState() ? "1" : "0");
	Util.mergeHashtables(table, cyclep.getValues());
	return table;
    }

    /**
     * Folds the cycle panel's records into this section's own table and returns that table itself,
     * not a copy.
     */
    protected Hashtable getChangeRecords() {
	Util.mergeHashtables(changeRecords, cyclep.getChangeRecords());
	return changeRecords;
    }
}
