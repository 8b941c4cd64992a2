/*
 * Adds event-log filter fields to the shared FilterDialog: a digit-only maximum record count, a
 * severity choice, and a read-only server name. The year control is disabled. initValues reads
 * these fields from a Hashtable under "filter.inst", "filter.max" and "filter.sev". getValues adds
 * them only when they are set, so an empty max or server, or severity index 4, which clear
 * selects, is left out.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.FilterDialog;
import com.sun.sws.admin.comm.FilterHandler;
import com.sun.sws.admin.comm.LogProperties;
import com.sun.ispadmin.gui.util.DialogClient;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.SwsUiUtil;

import java.awt.Choice;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Hashtable;

public class EventFilterDialog extends FilterDialog {

    private TextField max;
    private TextField server;
    private Choice severity;

    public EventFilterDialog(Frame parent, FilterHandler client,
			     String title, Font font) {

	super(parent, client, title, font);
	disableYear();
    }

    /**
     * Builds the extra fields; max gets the inherited digitValidator as a key listener, and server
     * is not editable, so it changes only through setServer.
     */
    protected Panel getCenterPanel() {

	Panel p = new Panel();
	Label label;
	p.setLayout(new SwsFieldLayout());
	label = new Label(logResource.getString("label.max records"));
	label.setFont(labelFont);
	p.add("Label", label);
	p.add("Field", max = new TextField("", 4));
	max.addKeyListener(digitValidator);

	label = new Label(logResource.getString("label.severity"));
	label.setFont(labelFont);
	p.add("Label", label);
	severity = new Choice();
	SwsUiUtil.composeChoice(severity, logProperties.EVENTCHOICES);
	p.add("Field", severity);

	label = new Label(logResource.getString("label.server"));
	label.setFont(labelFont);
	p.add("Label", label);
	p.add("Field", server = new TextField("", 20));
	server.setEditable(false);

	return p;
    }

    public void setServer(String name) {
	if (name == null) {
	    name = "";
	}
	server.setText(name);
    }

    public String getServer() {
	return server.getText();
    }

    public void setSeverity(int value) {
	severity.select(value);
    }

    public int getSeverity() {
	return severity.getSelectedIndex();
    }

    public void setMax(String value) {
	if (value == null) {
	    value = "";
	}
	max.setText(value);
    }

    public String getMax() {
	return max.getText();
    }

    /**
     * Severity index 4 is the cleared state, and getValues does not emit it.
     */
    public void clear() {
	super.clear();
	max.setText("");
	severity.select(4);
    }

    /**
     * The year is disabled again after the superclass has loaded its values. A missing or
     * non-numeric "filter.sev" makes parseInt throw NumberFormatException, which is ignored, so
     * the current severity selection is kept.
     */
    public void initValues(Object values) {
	super.initValues(values);
	disableYear();
	setServer((String) ((Hashtable) values).get("filter.inst"));
	setMax((String) ((Hashtable) values).get("filter.max"));
	try {
	    setSeverity(Integer.parseInt((String)
			    ((Hashtable) values).get("filter.sev")));
	} catch (NumberFormatException _e) {}
    }

    /**
     * For example, an empty max, severity 4 and an empty server add nothing to the superclass
     * values.
     */
    public Object getValues() {

	Hashtable values = (Hashtable) super.getValues();
	String s = getMax();
	if (s != null && !s.equals("")) {
	    values.put("filter.max", s);
	}
	
	int value = getSeverity();
	if (value != 4) {
	    values.put("filter.sev", String.valueOf(value));
	}
	s = getServer();
	if (s != null && !s.equals("")) {
	    values.put("filter.inst", s);
	}
	return values;
    }
	
}
