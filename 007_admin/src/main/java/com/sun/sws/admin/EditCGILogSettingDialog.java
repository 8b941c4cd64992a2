/*
 * Dialog for editing the CGI error log settings: a text field for the log file prefix plus a
 * LogCyclePanel for file count, file size and cycle time. The keys table maps the panel's generic
 * names to the cgi_error_log_* property names, so the shared panel reads and writes this log's
 * properties. initValues loads a property table into both parts and restarts change tracking,
 * while getValues and getChangeRecords combine this dialog's own entries with the panel's.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.LogCyclePanel;
import com.sun.sws.admin.comm.LogProperties;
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

class EditCGILogSettingDialog extends WorkDialog 
                                    implements DialogProperty, KeyListener {
    TextField logFile;
    /**
     * Refers to the table last passed to initValues, not a copy of it.
     */
    Hashtable data = new Hashtable();
    Hashtable defaultData = new Hashtable();
    /**
     * Property keys edited since the last initValues, each mapped to an empty string.
     */
    private Hashtable changeRecords = new Hashtable();
    private Hashtable keys = new Hashtable();
    private LogCyclePanel cyclep;

    public EditCGILogSettingDialog(Frame parent, DialogClient client,
                                   String title, Font font,
                                   LogProperties logProperties) 
    {
        super(parent, client, title, true);

        ResourceBundle sr = logProperties.getLogResource();
        keys.put("maxfiles", 
                 "cgi_error_log_max_files");
        keys.put("maxfilesize", 
                 "cgi_error_log_max_file_size");
        keys.put("cycletime",
                 "cgi_error_log_cycle_time");

        SwsInsetPanel panel = new SwsInsetPanel();
        panel.setLayout(new SwsColumnLayout(Orientation.LEFT));
        /*
         * log file prefix stuff
         * CGI Log file
         */
        Panel p = new Panel();
        p.setLayout(new SwsFieldLayout());
        {
            Label label;
            p.add("LabelLeft", label = new Label(sr.
                        getString("label.cgi log file"), Label.LEFT));
            label.setFont(font);
            p.add("Field", logFile = new TextField("", 30));
        }
        panel.add(p);

        panel.add(cyclep = new LogCyclePanel(font, logProperties, keys));
        setWorkPanel(panel);
    }

    public void doLayout() {
        // Focus returns to the prefix field every time the dialog is laid out.
        logFile.requestFocus();
        super.doLayout();
    }

    // log file.
    public void setLogFile(String s) 
    {
        logFile.setText((s == null) ? "" : s);
    }     

    public String getLogFile() { return logFile.getText(); }

     // Record default values.
    public void initValues(Hashtable vals) {
        listen(false);
        data = vals;

        String logfile = (String)vals.get("cgi_error_log_prefix");
        setLogFile(logfile);

        cyclep.initValues(vals);

        // A fresh table after loading means only edits made after this call are recorded.
        changeRecords = new Hashtable();
        listen(true);
    }

    private synchronized void listen(boolean on) {
        if (on == true) {
            logFile.addKeyListener(this);
        } else {
            logFile.removeKeyListener(this);
        }
    }

    public Hashtable getValues() {
        Hashtable hash = new Hashtable();
        hash.put("cgi_error_log_prefix", getLogFile());
        Util.mergeHashtables(hash, cyclep.getValues());
        return hash;
    }

    /**
     * Merges the panel's change records into this dialog's own table on every call, so that table
     * keeps the merged entries until the next initValues replaces it.
     */
    public Hashtable getChangeRecords() {
        Util.mergeHashtables(changeRecords, cyclep.getChangeRecords());
        return changeRecords;
    }

    /**
     * Only the first keystroke is recorded; the listener then removes itself until initValues adds
     * it back.
     */
    public void keyTyped(KeyEvent event) {
        TextField t = (TextField)event.getSource();
        if (t == logFile) {
            changeRecords.put("cgi_error_log_prefix", "");
            logFile.removeKeyListener(this);
        }
    }

    public void keyReleased(KeyEvent event)
        { }
    public void keyPressed(KeyEvent event)
        { }
}
