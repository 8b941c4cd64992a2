/*
 * Builds an AWT property panel for a server's servlet and CGI site settings, fills it from a
 * string-keyed Hashtable and hands edited values back the same way. initValues detaches the
 * panel's listeners, sets each widget from keys such as "server_servlets_enable", then keeps a
 * copy of the table in newData; listeners are attached again when setChanged(false) is called.
 * User edits mark the section changed and put the affected key into changeRecords. Two Edit
 * buttons open lazily built dialogs seeded from newData, and their OK buttons, owned by this
 * panel, merge the dialog's values into newData and its change records into changeRecords.
 * getValues then overlays the current widget states onto newData and returns it.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.AdminHelp;
import com.sun.sws.admin.comm.LogProperties;
import com.sun.sws.admin.comm.ServerProperties;
import com.sun.sws.admin.comm.ServletProperties;
import com.sun.sws.admin.comm.SwsPropertySection;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.Util;
import com.sun.sws.util.gjt.Box;
import com.sun.sws.util.gjt.DialogClient;
import com.sun.sws.util.gjt.Orientation;
import com.sun.sws.util.gui.OneLineTextAreaListener;
import com.sun.sws.util.gui.SwsColumnLayout;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.SwsRowLayout;
import com.sun.sws.util.gui.SwsUiUtil;
import com.sun.sws.util.gui.TitleFieldLayout;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.ResourceBundle;

/**
 * Acts as the listener for its own widgets and for the buttons it places inside the two dialogs,
 * and as DialogClient so a closed dialog clears its reference here.
 */
class ServerDynamicContent extends SwsPropertySection
        implements ActionListener, DialogClient, ItemListener,
                                                             KeyListener {

    /**
     * Resource bundles for the panel's labels, the choice width and the dialog titles.
     */
    private ResourceBundle serverResource = ServerProperties.serverResource;
    private ResourceBundle logResource = LogProperties.logResource;
    /**
     * Help keys passed to AdminHelp.showHelp by the Help buttons of the servlet dialog and the CGI
     * log dialog.
     */
    private final String HELPKEY = "server.properties.servlet";
    private final String HELPKEYCGI = "server.properties.cgi.log.setting";

    /**
     * Built on the first Edit press and reused afterwards; set back to null when the dialog is
     * dismissed or cancelled, or by cleanup, so the next press builds a new one.
     */
    EditServletSettingDialog editDialog;
    EditCGILogSettingDialog editDialogCGI;

    /* enable servlet check box */
    Checkbox enableServlet;
    /* enable cgi error log check box */
    Checkbox cgiLogEnable;
    /* allow root check box */
    Checkbox allowRoot;
    /* unique user check box */
    Checkbox uniqueUser;
    /* dns lookup check box */
    Checkbox dnsLookup;
    /* servlet engine policy choice */
    Choice seShare;
    /* edit button to pull up the edit dialog */
    private Button editButton;
    /**
     * Enabled only while the CGI log checkbox is checked (see setCgiLogEnable and
     * itemStateChanged).
     */
    private Button editButtonCGI;
    /* ok button to change servlet properties */
    private Button okButton;
    /**
     * These buttons are created here but shown inside the servlet dialog, so their clicks still
     * arrive at this panel's actionPerformed.
     */
    private Button cancelButton;
    private Button helpButton;
    /* ok button for CGI log settings */
    private Button okButtonCGI;
    /**
     * Same arrangement as the servlet dialog buttons, for the CGI log dialog.
     */
    private Button cancelButtonCGI;
    private Button helpButtonCGI;

    /**
     * Working copy of the loaded data plus values merged from both dialogs; getValues writes into
     * this table and returns the same object.
     */
    private Hashtable newData= new Hashtable();

    private Font labelFont;
    private Label enableLabel;
    private Label classpathLabel;
    private TextArea classpath;

    /**
     * Builds the widgets once: the servlet and CGI log rows at the top, and the boxed site
     * policies in the centre.
     */
    public ServerDynamicContent(Font labelFont) {

        this.labelFont= labelFont;

        /* initialize button */
        okButton= new Button(UiProperties.OK);
        // The same Button instances are added to each newly built dialog, so they must exist
        // before any dialog does.
        okButton.addActionListener(this);
        cancelButton= new Button(UiProperties.CANCEL);
        cancelButton.addActionListener(this);
        helpButton = new Button(UiProperties.HELP);
        helpButton.addActionListener(this);
        
        okButtonCGI= new Button(UiProperties.OK);
        okButtonCGI.addActionListener(this);
        cancelButtonCGI= new Button(UiProperties.CANCEL);
        cancelButtonCGI.addActionListener(this);
        helpButtonCGI = new Button(UiProperties.HELP);
        helpButtonCGI.addActionListener(this);
        // Two regions with a vertical gap of 3: "North" for the servlet panel and "Center" for the
        // boxed site policies.
        setLayout(new BorderLayout(0, 3));


        /***************************top********************************/
        /* enable servlets, server classpath, enable CGI log */
        Container servletPanel= new Panel();
        // SwsFieldLayout takes components in pairs, each "LabelLeft" followed by its "Field".
        servletPanel.setLayout(new SwsFieldLayout());

        /* enable servlets */
        enableLabel= new Label(serverResource.
                                          getString("label.enable servlets"));
        enableLabel.setFont(labelFont);
        servletPanel.add("LabelLeft", enableLabel);

        /* Enable servlet check box and edit button */
        Container nameEdit= new Panel();
        nameEdit.setLayout(new SwsRowLayout(Orientation.LEFT));

        enableServlet= new Checkbox();
        nameEdit.add(enableServlet);

        /* edit button to pull up the servlet settings dialog */
        editButton= new Button(UiProperties.
                               uiResource.getString("button.edit settings"));
        nameEdit.add(editButton);
        // Starting state only; initValues replaces it with the loaded value.
        enableServlet.setState(true);
        editButton.addActionListener(this);
        servletPanel.add("Field", nameEdit);

        /* server classpath */
        classpathLabel= new Label(serverResource.
                                          getString("label.server classpath"));
        classpathLabel.setFont(labelFont);
        servletPanel.add("LabelLeft", classpathLabel);

        /* classpath field width comes from the resource bundle */
        Integer length = (Integer) serverResource.
                getObject("length.server classpath");
        // One row with only a horizontal scrollbar, so a long classpath scrolls sideways.
        classpath= new TextArea("", 1, length.intValue(), 
                                TextArea.SCROLLBARS_HORIZONTAL_ONLY);
        classpath.addKeyListener(new OneLineTextAreaListener());
        servletPanel.add("Field", classpath);

        /* enable CGI log */
        Component cgiLogLabel= new Label(logResource.
                                                 getString("label.enable cgi log"));
        cgiLogLabel.setFont(labelFont);
        servletPanel.add("LabelLeft", cgiLogLabel);

        Container nameEdit2= new Panel();
        nameEdit2.setLayout(new SwsRowLayout(Orientation.LEFT));

        cgiLogEnable= new Checkbox();
        nameEdit2.add(cgiLogEnable);
        /* edit button to pull up CGI log edit dialog */
        editButtonCGI= new Button(UiProperties.
                                  uiResource.getString("button.edit settings"));
        nameEdit2.add(editButtonCGI);
        // Starting state only; setCgiLogEnable later sets both the checkbox and its Edit button.
        cgiLogEnable.setState(true);
        editButtonCGI.addActionListener(this);
        servletPanel.add( "Field", nameEdit2);

        add("North", servletPanel);

        /***************************center********************************/
        /* servlet engine policies, site policies */
        Container sitePanel= new Panel();
        sitePanel.setLayout(new SwsColumnLayout(Orientation.LEFT));

        /* servlet engine policies */
        Container enginePanel= new Panel();
        enginePanel.setLayout( new SwsFieldLayout());

        Component serverEngineLabel= new Label(serverResource.
                                               getString("label.servlet engine"));
        serverEngineLabel.setFont(labelFont);
        enginePanel.add("LabelLeft", serverEngineLabel);

        /* servlet engine policy */
        seShare= new Choice();
        // The choice items come from ENGINEPOLICIES, and their order matters: selecting index 1
        // enables the servlet Edit button.
        SwsUiUtil.composeChoice(seShare, ServerProperties.ENGINEPOLICIES);
        enginePanel.add("Field", seShare);

        sitePanel.add(enginePanel);

        /* CGI settings */
        Container cgiPanel= new Panel();
        cgiPanel.setLayout(new TitleFieldLayout(3, 5, 10));

        Component cgiSettingsLabel= new Label(serverResource.
                                              getString("label.cgi settings"));
        cgiSettingsLabel.setFont(labelFont);
        cgiPanel.add("Title", cgiSettingsLabel);

        /* allow root */
        allowRoot= new Checkbox();
        // In this layout the checkbox takes the "Label" slot and its descriptive text the "Field"
        // slot, so the box sits left of its text.
        cgiPanel.add( "Label", allowRoot);

        Component allowRootLabel= new Label(serverResource.
                                            getString("label.allow root as cgi user"));
        allowRootLabel.setFont(labelFont);
        cgiPanel.add("Field", allowRootLabel);

        /* unique user */
        uniqueUser= new Checkbox();
        cgiPanel.add("Label", uniqueUser);

        Component uniqueUserLabel= new Label(serverResource.
                                             getString("label.require unique cgi user"));
        uniqueUserLabel.setFont(labelFont);
        cgiPanel.add("Field", uniqueUserLabel);

        /* allow dns lookup */
        dnsLookup= new Checkbox();
        cgiPanel.add("Label", dnsLookup);

        Component dnsLookupLabel= new Label(serverResource.
                                            getString("label.allow dns lookup"));
        dnsLookupLabel.setFont(labelFont);
        cgiPanel.add("Field", dnsLookupLabel);

        sitePanel.add(cgiPanel);

        /* surround by a box */
        Label label= new Label(serverResource.getString("label.site policies"));
        label.setFont(labelFont);
        // Box draws a titled frame around the engine policy and CGI settings.
        add("Center", new Box(sitePanel,
                                                   label, Orientation.LEFT));
    }

    /* Activate the servlet related widgets.  */
    public void activateServlet(boolean active) {
        enableServlet.setEnabled(active);
        enableLabel.setEnabled(active);
        classpathLabel.setEnabled(active);
        classpath.setEditable(active);
        seShare.setEnabled(active);
        // Only the false case changes the Edit button; turning it on is left to the engine policy
        // index.
        if (active == false) {
            editButton.setEnabled(active);
        }
    }

    /* Enable Servlet related settings. */
    public void setEnableServlet(boolean toEnable) {
        enableServlet.setState(toEnable);
        seShare.setEnabled(toEnable);
        classpath.setEditable(toEnable);
    }

    public boolean getEnableServlet() {
        return enableServlet.getState();
    }

    /**
     * Keeps the CGI log Edit button in step with the checkbox.
     */
    public void setCgiLogEnable(boolean toEnableCgiLog) {
        cgiLogEnable.setState(toEnableCgiLog);
        editButtonCGI.setEnabled(toEnableCgiLog);
    }

    public boolean getCgiLogEnable() {
        return cgiLogEnable.getState();
    }

    public void setAllowRoot(boolean toAllowRoot) {
        allowRoot.setState(toAllowRoot);
    }

    public boolean getAllowRoot() {
        return allowRoot.getState();
    }

    public void setUniqueUser(boolean toUniqueUser) {
        uniqueUser.setState(toUniqueUser);
    }

    public boolean getUniqueUser() {
        return uniqueUser.getState();
    }

    public void setDnsLookup(boolean dnsLookupOk) {
        dnsLookup.setState(dnsLookupOk);
    }

    public boolean getDnsLookup() {
        return dnsLookup.getState();
    }

    /**
     * getClasspath returns this text unchanged and getValues stores it under "server_classpath".
     */
    public void setClasspath(String path) {
        classpath.setText(path);
    }

    public String getClasspath() {
        return classpath.getText();
    }

    /* Enable the edit button only for the servlet engine policy
     * at index 1.
     @param index	The index of the selected servlet engine policy.
     */
    public void setSeShare(int index) {
        // The Edit button is on only for index 1. For example, se_share "1" enables it and "0" or
        // "2" disables it.
        seShare.select(index);
        if (index == 1) {
            editButton.setEnabled(true);
        }
        else {
            editButton.setEnabled(false);
        }
    }

    public int getSeShare() {
        return seShare.getSelectedIndex();
    }

    /**
     * Order matters: listeners are removed first and come back only through setChanged(false).
     * Each later listen(true) adds them again, so leaving them attached here could register them
     * twice. activateServlet runs after setSeShare, so an uninstalled servlet engine wins. For
     * example, se_share "1" first enables Edit, then servlets_installed "0" disables it and makes
     * the classpath read-only.
     */
    public void initValues(Hashtable data) throws InvalidDataException {
        listen(false);

        // The boolean keys hold "1" or "0", the same form getValues writes back.
        setEnableServlet(Util.parse01Boolean((String)data.
                                             get("server_servlets_enable"),false));

        setSeShare(Util.parseInt((String) data.get("site_restrictions"+
                                 ".se_share"), 0, ServerProperties.ENGINEPOLICIES));

        String classpath= (String) data.get("server_classpath");
        // A missing classpath key shows as an empty field instead of passing null to setText.
        setClasspath((classpath == null)? "":classpath);

        activateServlet(Util.parse01Boolean((String) data.get("servlets_installed"), false));

        setAllowRoot(Util.parse01Boolean((String)data.
                                         get("site_restrictions.cgi_superuser"), false));
    
        setUniqueUser(Util.parse01Boolean((String)data.
                                          get("site_restrictions.cgi_user_unique"), false));
    
        setDnsLookup(Util.parse01Boolean((String) data.
                                         get("site_restrictions.cgi_dns_enable"), false));
        
        setCgiLogEnable(Util.parse01Boolean((String) data.
                                            get("cgi_error_log_enable"), false));

        // Hashtable.clone is shallow, so later puts into newData leave the caller's table
        // unchanged, while the String values are shared, which is harmless because strings are
        // immutable.
        newData = (Hashtable) data.clone();
        // Lets the superclass handle its own part of initialisation once the widgets hold the
        // loaded values.
        super.initValues(data);
    }

    /**
     * Passing false also reattaches every widget listener, so after a reset the next user edit is
     * noticed again.
     */
    public synchronized void setChanged(boolean whether) {
        super.setChanged(whether);
        if (whether == false) {
            listen(true);
        }
    }

    /**
     * Adds or removes this panel as item listener on the five checkboxes and the choice, and as
     * key listener on the classpath.
     */
    private synchronized void listen(boolean toListen) {
        if (toListen) {
            enableServlet.addItemListener(this);
            cgiLogEnable.addItemListener(this);
            allowRoot.addItemListener(this);
            uniqueUser.addItemListener(this);
            dnsLookup.addItemListener(this);
            seShare.addItemListener(this);
            classpath.addKeyListener(this);
        }
        else {
            enableServlet.removeItemListener(this);
            cgiLogEnable.removeItemListener(this);
            allowRoot.removeItemListener(this);
            uniqueUser.removeItemListener(this);
            dnsLookup.removeItemListener(this);
            seShare.removeItemListener(this);
            classpath.removeKeyListener(this);
        }
    }

    /**
     * Keys that were loaded or merged from the dialogs, but that have no widget here, pass through
     * unchanged. The engine policy is stored as its index in text, for example "1".
     */
    public Hashtable getValues () {
        /* retrieve the saved values from 'newData' hash table and update with the
         * values in the UI for the servlet settings.
         **/
        Hashtable ret = newData;
        ret.put("server_servlets_enable", (getEnableServlet())?"1":"0");
        ret.put("cgi_error_log_enable", (getCgiLogEnable())?"1":"0");
        ret.put("site_restrictions.cgi_superuser", (getAllowRoot())?"1":"0");
        ret.put("site_restrictions.cgi_user_unique", (getUniqueUser())?"1":"0");
        ret.put("site_restrictions.cgi_dns_enable", (getDnsLookup())?"1":"0");
        ret.put("site_restrictions.se_share", String.valueOf(getSeShare()));
        ret.put("server_classpath", getClasspath());
        return ret;
    }

    public void keyPressed(KeyEvent event){}

    public void keyReleased(KeyEvent event){}

    /**
     * The first keystroke in the classpath marks the section changed and records the key, then
     * removes the listener, so later keystrokes do no repeat work until setChanged(false) attaches
     * it again.
     */
    public void keyTyped(KeyEvent event) {
        Object obj= event.getSource();
        if (obj == classpath) {
            setChanged(true);
            // Only the key matters in changeRecords; the value is always an empty string.
            changeRecords.put("server_classpath", "");
            classpath.removeKeyListener(this);
        }
    }

    /**
     * The servlet, CGI log and engine policy widgets stay subscribed because they also update
     * dependent widgets on every change. The three plain CGI checkboxes unsubscribe after their
     * first change, because one record is enough.
     */
    public void itemStateChanged(ItemEvent e) {
        Object obj= e.getSource();

        if (obj == enableServlet) {
            setChanged(true);
            boolean enabled= getEnableServlet();
            // Same coupling as setEnableServlet, applied when the user toggles the checkbox.
            seShare.setEnabled(enabled);
            classpath.setEditable(enabled);
            changeRecords.put("server_servlets_enable", "");
        }
        else if (obj == cgiLogEnable) {
            editButtonCGI.setEnabled(getCgiLogEnable());
            setChanged(true);
            changeRecords.put("cgi_error_log_enable", "");
        }
        else if (obj == allowRoot) {
            setChanged(true);
            allowRoot.removeItemListener(this);
            changeRecords.put("site_restrictions.cgi_superuser", "");
        } 
        else if (obj == uniqueUser) {
            setChanged(true);
            uniqueUser.removeItemListener(this);
            changeRecords.put("site_restrictions.cgi_user_unique", "");

        } 
        else if (obj == dnsLookup) {
            changeRecords.put("site_restrictions.cgi_dns_enable", "");
            setChanged(true);
            dnsLookup.removeItemListener(this);
        } 
        else if (obj == seShare) {
            setChanged(true);
            changeRecords.put("site_restrictions.se_share", "");
            // Same rule as setSeShare: only index 1 enables the servlet Edit button.
            if (getSeShare() == 1) {
                editButton.setEnabled(true);
            }
            else {
                editButton.setEnabled(false);
            }
        }
    }

    /**
     * Handles the two Edit buttons and the OK, Cancel and Help buttons placed inside the dialogs.
     */
    public void actionPerformed (ActionEvent event) {
        Object source= event.getSource();
        if (source== editButton) {
            
            // Built once, with this panel as DialogClient and its own OK, Cancel and Help buttons
            // added to the dialog.
            if (editDialog== null) {
                editDialog= new EditServletSettingDialog(Util.getFrame(this),
                                                         this, serverResource.getString("frame.servlet settings"), 
                                                         labelFont, ServletProperties.servletResource);
                editDialog.addButton(okButton);
                editDialog.addButton(cancelButton);
                editDialog.addButton(helpButton);
            }
            
            /* pass the initial values to the dialog */
            editDialog.initValues(newData); 
            editDialog.setVisible(true);            
        }
        else if (source== editButtonCGI) {
            if (editDialogCGI== null) {
                editDialogCGI= new EditCGILogSettingDialog(Util.getFrame(this),
                                                           this, logResource.getString("frame.cgi log settings"), 
                                                           labelFont, logResource);
                editDialogCGI.addButton(okButtonCGI);
                editDialogCGI.addButton(cancelButtonCGI);
                editDialogCGI.addButton(helpButtonCGI);
            }
            
            /* pass the initial values to the dialog */
            editDialogCGI.initValues(newData); 
            editDialogCGI.setVisible(true);            
        }
        else if (source== okButton) {
            // Accepted dialog values go into newData, so getValues returns them. The section is
            // marked changed only when the dialog reports change records, so opening the dialog
            // and pressing OK without edits leaves it unchanged.
            Util.mergeHashtables(newData, editDialog.getValues());
            editDialog.setVisible(false);
            Hashtable records = editDialog.getChangeRecords();
            if (!records.isEmpty()) {
                Util.mergeHashtables(changeRecords, records);
                setChanged(true);
            }
        }
        else if (source== okButtonCGI) {
            // Same merge as the servlet dialog, for the CGI log settings.
            Util.mergeHashtables(newData, editDialogCGI.getValues());
            editDialogCGI.setVisible(false);
            Hashtable records = editDialogCGI.getChangeRecords();
            if (!records.isEmpty()) {
                Util.mergeHashtables(changeRecords, records);
                setChanged(true);
            }
        }
        else if(event.getSource() == helpButton) {
            AdminHelp.showHelp(this,HELPKEY);
        }
        else if(event.getSource() == helpButtonCGI) {
            AdminHelp.showHelp(this,HELPKEYCGI);
        }
        else if(event.getSource() == cancelButton) {
            // Cancel only hides the dialog and leaves newData alone; the next opening reloads from
            // newData, discarding the unsaved edits.
            editDialog.setVisible(false);
        }
        else if(event.getSource() == cancelButtonCGI) {
            editDialogCGI.setVisible(false);
        }
            }
    
    /**
     * Chooses which reference to drop by the dialog's type, so the next Edit press builds a fresh
     * dialog.
     */
    public void dialogDismissed (Dialog dialog)	{
        if (dialog instanceof EditServletSettingDialog) {
            editDialog= null;
        } else if (dialog instanceof EditCGILogSettingDialog) {
            editDialogCGI= null;
        }
    }
    
    /**
     * Handled the same way as a dismissal: the matching dialog reference is cleared.
     */
    public void dialogCancelled (Dialog dialog) {
        if (dialog instanceof EditServletSettingDialog) {
            editDialog= null;
        } else if (dialog instanceof EditCGILogSettingDialog) {
            editDialogCGI= null;
        }
    }
    
    /**
     * Disposes whichever dialogs exist and clears both references, so a later Edit press builds a
     * new dialog.
     */
    public void cleanup() {
        if (editDialog != null) {
            editDialog.dispose();
            editDialog= null;
        }
        if (editDialogCGI != null) {
            editDialogCGI.dispose();
            editDialogCGI= null;
        }
    }
}
