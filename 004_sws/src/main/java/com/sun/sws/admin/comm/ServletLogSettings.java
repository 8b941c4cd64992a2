package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.Util;
import com.sun.ispadmin.gui.util.Orientation;
import com.sun.sws.util.gui.SwsColumnLayout;
import com.sun.sws.util.gui.SwsFieldLayout;

import java.awt.Checkbox;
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

/** This object represents the panel that is used
 * to view/change, on the server, the following:
 * <ul>
 *  <li>Enable/Disable logging
 *  <li>Servlet Log File
 * </ul>
 *
 * @see SwsPropertySection
 */
public class ServletLogSettings extends SwsPropertySection implements KeyListener, ItemListener {
    
    private MessageCatalog msgCatalog;
    
    /** servlet property constants */
    private ServletProperties servletProperties;
    
    /** resource bundle to use with this section */
    private ResourceBundle servletResource, logResource;
    private LogProperties logProperties;

    // fields for the servlet log file and its enable flag
    TextField logFile;
    Checkbox logEnable;
    
    private com.sun.sws.admin.comm.LogCyclePanel cyclep;
    
    /** hash key bundle */
    private Hashtable keys = new Hashtable();

    /** Create a panel for viewing/changing the servlet log settings.
     *
     * @param font      the font that should be used on the labels
     * @param locale    the sws locale information
     */
    public ServletLogSettings(Font font, SwsLocale locale) {
	msgCatalog = locale.getMessageCatalog();
	servletProperties = locale.getServletProperties();
	servletResource = servletProperties.getServletResource();
	logProperties = locale.getLogProperties();
	logResource = logProperties.getLogResource();

	/** initialize the hash keys */
	keys.put("enable", "servlet_engine.se_log_enable");
	keys.put("maxfiles", "servlet_engine.se_log_max_files");
	keys.put("maxfilesize", "servlet_engine.se_log_max_file_size");
	keys.put("cycletime", "servlet_engine.se_log_cycle_time");
	keys.put("prefix", "servlet_engine.se_log_prefix");

	/** create the first panel */
	setLayout(new SwsColumnLayout(Orientation.LEFT));
	Panel p;
	p = new Panel();
	p.setLayout(new SwsFieldLayout());

	Label label;
	label = new Label(logResource.getString("label.log enable"), Label.LEFT);
	label.setFont(font);
	p.add("LabelLeft", label);
	logEnable = new Checkbox();
	logEnable.setState(false);
	logEnable.addItemListener(this);
	p.add("Field", logEnable);

	label = new Label(servletResource.getString("label.servlet log file"),
			  Label.LEFT);
	label.setFont(font);
	p.add("LabelLeft", label);
	logFile = new TextField("", 
				((Integer)logResource.
				 getObject("length.log file")).intValue());
	logFile.setEditable(logEnable.getState());
	p.add("Field", logFile);

	add(p);

	/** add a cycle panel */
	cyclep = new com.sun.sws.admin.comm.LogCyclePanel(this, font,
							  logProperties,
							  keys);
	add(cyclep);
    }

    /**
     * Keeps the log file field editable only while logging is enabled.
     */
    public void setLogEnable(boolean flag) {
	this.logEnable.setState(flag);
	logFile.setEditable(this.logEnable.getState());
    }
    
    public boolean getLogEnable() {
	return logEnable.getState();
    }

    public void setLogFile(String dir) {
	// A null path shows as an empty field.
	logFile.setText((dir == null) ? "" : dir);
    }
    
    public String getLogFile() {
	return logFile.getText();
    }

    /**
     * Specify the values in this section.
     */
    public void initValues(Hashtable values)
	throws InvalidDataException {
	// Listeners stay detached while values are loaded. setChanged(false) is what attaches them
	// again.
	listen(false);
	// The flag is stored as "1"/"0", matching getValues. False is the default passed for it.
	setLogEnable(Util.parse01Boolean((String) values.get(keys.get("enable")),
					 false));
	// The log file path is stored under the "prefix" key.
	setLogFile((String) values.get(keys.get("prefix")));
	// The cycle panel loads its own entries from the same table before the base section sees it.
	cyclep.initValues(values);
	super.initValues(values);
    }
    
    /** Retrieves the values of the servlet log settings.
     *
     * @return  hashtable of servlet log settings
     */
    public Hashtable getValues() {
	// Enable and prefix are added to the table the cycle panel returns. The result holds both
	// panels' settings under their full keys.
	Hashtable ht = cyclep.getValues();
	ht.put(keys.get("enable"), (getLogEnable()) ? "1" : "0");
	ht.put(keys.get("prefix"), getLogFile());
	return (ht);
    }
    
    /** Resumes listening for edits once the section is marked unchanged.
     */
    public synchronized void setChanged(boolean changed) {
	super.setChanged(changed);
	if (!changed) {
	    listen(true);
	    cyclep.listen(true);
	}
    }

    public void listen(boolean enabled) {
	if (enabled) {
	    logEnable.addItemListener(this);
	    logFile.addKeyListener(this);
	} else {
	    logEnable.removeItemListener(this);
	    logFile.removeKeyListener(this);
	}
    }
    
    /** Needed to satisfy KeyListener interface */
    public void keyPressed(KeyEvent e) {}
    
    /** Needed to satisfy KeyListener interface */
    public void keyReleased(KeyEvent e) {}
    
    /**
     * Only the first keystroke counts. It marks the section changed, records the prefix key and
     * drops the key listener. The value "" is a placeholder; only the key matters.
     */
    public void keyTyped(KeyEvent e) {
	Object o = e.getSource();
	if (o == logFile) {
	    setChanged(true);
	    changeRecords.put(keys.get("prefix"), "");
	    logFile.removeKeyListener(this);	    
	}
    }
    
    /**
     * The item listener stays attached. Every toggle must still update whether the log file field
     * is editable.
     */
    public void itemStateChanged(ItemEvent e) {
	Object o = e.getSource();
	if (o == logEnable) {
	    setChanged(true);
	    changeRecords.put(keys.get("enable"), "");
	    logFile.setEditable(getLogEnable());
	}
    }

    /**
     * Returns this section's own changeRecords table, not a copy, after Util.mergeHashtables is
     * given the cycle panel's records.
     */
    public Hashtable getChangeRecords() {
	Hashtable cyclep_h = cyclep.getChangeRecords();
	Util.mergeHashtables(changeRecords, cyclep_h);
	return changeRecords;
    }

    
    /**
     * display the (simple) values of this panel
     */
    public void initDisplayValues(Hashtable values)
	throws InvalidDataException {
	// The cycle panel is taken out of display-only mode before the values load. displayOnly()
	// below puts the whole section back into it.
	cyclep.displayOnly(false);
	initValues(values);
	displayOnly();
    }
    
    /**
     * only display results
     */
    public void displayOnly() {
	// Both controls become read-only whatever the loaded flag says.
	listen(false);
	logEnable.setEnabled(false);
	logFile.setEditable(false);
	cyclep.displayOnly(true);
    }

}
