/*
 * Builds the form section for a site's servlet settings. It holds two read-only labels, an enable
 * checkbox, three text fields, an advanced-settings panel and a servlet log panel. initValues
 * loads the form with edit listeners detached, so values set by the code do not count as edits.
 * The first keystroke or checkbox change marks the section changed, records its data key in
 * changeRecords and drops that listener, so one edit is recorded once. setChanged(false) attaches
 * the listeners again on this section and both child panels. getValues and getChangeRecords add
 * the child panels' results to this section's own.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.LogPanel;
import com.sun.sws.admin.comm.LogProperties;
import com.sun.sws.admin.comm.ServerProperties;
import com.sun.sws.admin.comm.ServletAdvancedSetting;
import com.sun.sws.admin.comm.ServletProperties;
import com.sun.sws.admin.comm.SwsPropertySection;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.Util;
import com.sun.sws.util.gjt.Orientation;
import com.sun.sws.util.gui.MultiLineLabel;
import com.sun.sws.util.gui.SwsColumnLayout;
import com.sun.sws.util.gui.SwsFieldLayout;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.ResourceBundle;

public class ServletSettings extends SwsPropertySection
    implements KeyListener, ItemListener, ActionListener {
    private ResourceBundle servletResource = ServletProperties.servletResource;


    ServletAdvancedSetting advancedp;
    LogPanel logp;

    private Panel top;
    TextField file, path, token;
    /**
     * Maps the LogPanel's short names to the servlet-engine data keys, so the shared log panel
     * reads and writes the se_log_* entries.
     */
    private Hashtable keys = new Hashtable();
    private Label serverServletEnabled;
    MultiLineLabel seShare;
    private Checkbox servletEnable;

    /**
     * creates the servlet settings section with its fields,
     * the advanced settings and the servlet log panel.
     *
     * @param labelFont font for the labels
     */
    public ServletSettings(Font labelFont) {
        keys.put("enable", "servlet_engine.se_log_enable");
        keys.put("maxfiles", "servlet_engine.se_log_max_files");
        keys.put("maxfilesize", "servlet_engine.se_log_max_file_size");
        keys.put("cycletime", "servlet_engine.se_log_cycle_time");
        keys.put("prefix", "servlet_engine.se_log_prefix");

        setLayout(new SwsColumnLayout(Orientation.LEFT));

        top = new Panel();
        top.setLayout(new SwsFieldLayout());

        Label l;

        // read only part
        l = new Label(servletResource.getString("label.servlet engine"),
            Label.LEFT);
        l.setFont(labelFont);
        top.add("LabelTop", l);
        seShare = new MultiLineLabel("", 0, 0, 0);
        top.add("Field", seShare);
        l = new Label(servletResource.getString("label.server servlet enabled"),
            Label.LEFT);
        l.setFont(labelFont);
        top.add("Label", l);
        serverServletEnabled = new Label("", Label.LEFT);
        top.add("FieldExtend", serverServletEnabled);

        // engine settings
        l = new Label(servletResource.getString("label.servlet enable"),
            Label.LEFT);
        l.setFont(labelFont);
        top.add("Label", l);
        servletEnable = new Checkbox();
        top.add("FieldExtend", servletEnable);

        l = new Label(servletResource.getString("label.properties file"),
            Label.LEFT);
        l.setFont(labelFont);
        top.add("Label", l);
        // The column width is read from the bundle as an Integer object. A missing key throws
        // MissingResourceException, and a value of another type throws ClassCastException.
        file = new TextField("", ((Integer)servletResource.getObject(
            "length.properties file")).intValue());
        // Pressing Enter in file, path or token reaches actionPerformed, which moves focus down
        // the form.
        file.addActionListener(this);
        top.add("Field", file);

        l = new Label(servletResource.getString("label.servlets path"),
            Label.LEFT);
        l.setFont(labelFont);
        top.add("Label", l);
        path = new TextField("", ((Integer)servletResource.getObject(
            "length.servlets path")).intValue());
        path.addActionListener(this);
        top.add("Field", path);

        l = new Label(servletResource.getString("label.servlet token"),
            Label.LEFT);
        l.setFont(labelFont);
        top.add("Label", l);
        token = new TextField("", ((Integer)servletResource.getObject(
            "length.servlet token")).intValue());
        token.addActionListener(this);
        top.add("Field", token);

        add(top);

        advancedp = new ServletAdvancedSetting(this, labelFont,
            servletResource);
        add(advancedp);

        logp = new LogPanel(this, servletResource.getString(
            "label.servlet log file"), labelFont, LogProperties.logResource,
            keys);
        add(logp);
    }


    /**
     * sets a label reading serverServletEnabled
     *
     * @param String value
     */
    public void setServerServletEnabled(String s) {
        // invalidate followed by validate on the top panel lets the layout resize to fit the new
        // text.
        serverServletEnabled.setText(s);
        serverServletEnabled.invalidate();
        top.validate();
    }

    /**
     * sets checkbox servletEnable
     *
     * @param boolean value
     */
    public void setServletEnable(boolean b) {
        servletEnable.setState(b);
    }

    /**
     * gets checkbox servletEnable
     *
     * @return boolean, true if checked and false if not checked.
     */
    public boolean getServletEnable() {
        return servletEnable.getState();
    }

    /**
     * Text fields are made read-only rather than disabled, and the checkbox and both child panels
     * are turned on or off together.
     */
    private void enableServlet(boolean enable) {
        servletEnable.setEnabled(enable);
        file.setEditable(enable);
        path.setEditable(enable);
        token.setEditable(enable);
        logp.setEnabled(enable);
        advancedp.setEnabled(enable);
    }

    /**
     * set se_share, a form of the set of policies to be implemented
     */
    public void setSeShare(String s) {
        // Same re-layout step as setServerServletEnabled, so a longer policy text is not clipped.
        seShare.setLabel(s);
        seShare.invalidate();
        top.validate();
    }

    /**
     * set file, a path to the servlet engine's properties file
     */
    public void setFile(String s) {
        file.setText(s);
    }

    /**
     * gets file, returns the text string of the servlet engine properties file
     */
    public String getFile() {
        return file.getText();
    }

    /**
     * set path, a list of paths to servlets
     */
    public void setPath(String s) {
        path.setText(s);
    }

    /**
     * gets path, returns the text string of the servlets path
     */
    public String getPath() {
        return path.getText();
    }

    /**
     * set token, the servlet token
     */
    public void setToken(String s) {
        token.setText(s);
    }

    /**
     * gets token, returns the text string of the servlet token
     */
    public String getToken() {
        return token.getText();
    }

    /**
     * initializes the display with policy values
     *
     * @param data Hashtable that contains new values
     */
    public void initValues(Hashtable data) throws InvalidDataException {
        String s;
        // Listeners are removed first, so the setters below do not trigger keyTyped or
        // itemStateChanged and mark the form edited.
        listen(false);

        // A missing key shows as an empty field instead of a null text.
        s = (String)data.get("servlet_engine.properties_file");
        setFile(s == null ? "" : s);
        s = (String)data.get("servlet_engine.servlets_path");
        setPath(s == null ? "" : s);
        s = (String)data.get("servlet_token");
        setToken(s == null ? "" : s);

        // The raw se_share value is converted to display text by Util.parseString against
        // ServerProperties.ENGINEPOLICIESTR.
        s = Util.parseString(
            (String)data.get("site_restrictions.se_share"), "",
            ServerProperties.ENGINEPOLICIESTR);
        setSeShare(s);

        setServletEnable(
            Util.parse01Boolean((String)data.get("se_enable"), false));

        // The same raw value is used twice: as a 0/1 flag (ise) that controls editing, and
        // converted to display text against UiProperties.UPYESNOVALUES with UPNO as the default.
        s = (String)data.get("server_servlets_enable");
        boolean ise = Util.parse01Boolean(s, false);
        setServerServletEnabled(Util.parseString(s, UiProperties.UPNO,
            UiProperties.UPYESNOVALUES));

        boolean installed = Util.parse01Boolean(
            (String)data.get("servlets_installed"), false);

        // Editing needs both flags. For example, server_servlets_enable "1" with
        // servlets_installed "0" gives true && false, so the form stays read-only. A missing key
        // parses as false.
        enableServlet(ise && installed);

        advancedp.initValues(data);

        logp.initValues(data);

        super.initValues(data);
    }


    /**
     * sets the changed state
     *
     * @param boolean changed
     */
    public synchronized void setChanged(boolean changed) {
        // Clearing the flag after a save or revert re-arms edit tracking on this section and on
        // both child panels.
        super.setChanged(changed);
        if (!changed) {
            listen(true);
            advancedp.listen(true);
            logp.listen(true);
        }
    }


    /**
     * adds or removes listeners
     *
     * @param boolean listen
     */
    private synchronized void listen(boolean listen) {
        if (listen) {
            file.addKeyListener(this);
            path.addKeyListener(this);
            token.addKeyListener(this);
            servletEnable.addItemListener(this);
        } else {
            file.removeKeyListener(this);
            path.removeKeyListener(this);
            token.removeKeyListener(this);
            servletEnable.removeItemListener(this);
        }
    }
                                                                                
    /**
     * collects values and puts into Hashtable
     *
     * @return Hashtable data
     */
    public Hashtable getValues() {
        Hashtable ht;

        ht = new Hashtable();
        // The checkbox is written back as "1" or "0", the same form that initValues reads with
        // parse01Boolean.
        ht.put("se_enable", (getServletEnable() ? "1" : "0"));
        ht.put("servlet_engine.properties_file", getFile());
        ht.put("servlet_engine.servlets_path", getPath());
        ht.put("servlet_token", getToken());
        // The advanced-settings and log-panel values are merged into this table, so one table
        // carries the whole section.
        Util.mergeHashtables(ht, advancedp.getValues());
        Util.mergeHashtables(ht, logp.getValues());
        return ht;
    }


    /**
     * collects change records and returns
     *
     * @return Hashtable ht
     */
    public Hashtable getChangeRecords() {
        // Returns the inherited changeRecords table itself, with the children's records merged in,
        // not a copy.
        Util.mergeHashtables(changeRecords, advancedp.getChangeRecords());
        Util.mergeHashtables(changeRecords, logp.getChangeRecords());
        return changeRecords;
    }

        /**
         * KeyListener
         *
         * @param e event info
         */
        public void keyPressed(KeyEvent e) { }

        /**
         * KeyListener
         *
         * @param e event info
         */
        public void keyReleased(final KeyEvent e) { }

        /**
         * KeyListener
         *
         * @param e event info
         */
        public void keyTyped(final KeyEvent e) {
                // Only the key in changeRecords matters; the empty value is just a marker.
                // Removing the listener means later keystrokes in the same field do nothing until
                // listen(true) runs.
                Object src = e.getSource();
                if (src == file) {
                    setChanged(true);
                    changeRecords.put("servlet_engine.properties_file","");
                    file.removeKeyListener(this);
                } else if (src == path) {
                    setChanged(true);
                    changeRecords.put("servlet_engine.servlets_path","");
                    path.removeKeyListener(this);
                } else if (src == token) {
                    setChanged(true);
                    changeRecords.put("servlet_token","");
                    token.removeKeyListener(this);
                }
        }

        /**
         * ItemListener
         *
         * @param e event info
         */
        public void itemStateChanged(ItemEvent e) {
                Object src = e.getSource();
                // Same one-time marking as keyTyped, for the enable checkbox.
                if (src == servletEnable) {
                    setChanged(true);
                    changeRecords.put("se_enable","");
                    servletEnable.removeItemListener(this);
                }
        }

        /**
         * ActionListener
         *
         * @param e event info
         */
        public void actionPerformed(ActionEvent e) {
                // Enter in file moves focus to path, and Enter in path moves it to token; Enter in
                // token does nothing.
                Object src = e.getSource();
                if (src == file) {
                        path.requestFocus();
                }
                else if (src == path) {
                        token.requestFocus();
                }
        }
}
