/*
 * Modal-style dialog for adding or editing a server instance. initValues(null) sets up add mode,
 * while a table of instance values sets up edit mode and keeps both the raw table and a snapshot
 * made by getValues. Save checks the input and builds change records in getKeysOrder order: an ADD
 * for the new values, preceded by a DELETE of the old values when an edited instance was renamed.
 * It wraps them under "servers" in a "SetServers" request and passes that to the owner. The dialog
 * hides only if the owner reports success.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.ServerProperties;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.TableWorkDialog;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.ChangeType;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.Util;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.SwsInsetPanel;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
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

/**
 * This class provides the Add/Edit functionality for server instances.
 * <br>
 * It may be NON GENERIC, as it may operate or reference parent, sibling
 * or child objects specifically and avoid interaction with the underlying
 * <code>AbstractTableProcessor</code> if possible.
 */
public class InstanceDialog extends TableWorkDialog
    implements
    ActionListener
{
    private Collator collator;
    private MessageCatalog msgCatalog;
    private UiProperties uiProperties;
    private ServerProperties serverProperties;
    private ResourceBundle serverResource;
    /**
     * Help topic opened by the Help button.
     */
    private final String HELPKEY = "server.properties.id" ;
    private Button saveButton;
    private Button cancelButton;
    private Button helpButton;
    private Checkbox enabled;
    private Label status;
    private Label version;
    private Label versionLabel;
    private Label message;
    private TextField name;
    private TextField config;
    /**
     * The table passed to initValues; null means add mode, non-null means edit mode.
     */
    private Hashtable originValues;
    private InstanceDialogClient owner;
    /**
     * Set by Save and passed to the owner; reset by clear.
     */
    private boolean nameChanged = false;
    private boolean configChanged = false;
    /**
     * Holds the version caption so activateVersion can restore it after blanking it.
     */
    private String VERSIONLABEL;
    /**
     * Snapshot of the loaded fields, taken after the setters ran; isChanged compares against it,
     * and it is null in add mode.
     */
    private Hashtable editOrigin;

    private SwsLocale swsLocale;

    /**
     * Constructor
     */
    public InstanceDialog (Frame frame, InstanceDialogClient owner,
        String title, Font labelF)
    {
	super(frame, owner, title, true);
	this.owner = owner;
        // All text, the collator and help come from the owner's locale, so the owner must supply
        // one before the dialog is built.
        this.swsLocale = owner.getSwsLocale();
        this.collator = this.swsLocale.getCollator();
        this.msgCatalog = this.swsLocale.getMessageCatalog();
        this.uiProperties = this.swsLocale.getUiProperties();
        this.serverProperties = this.swsLocale.getServerProperties();
        this.serverResource = this.serverProperties.getServerResource();

	Label l;
	Container container = new SwsInsetPanel();
	container.setLayout(new SwsFieldLayout());
	/* Enabled */
        l = new Label(uiProperties.ENABLED);
	l.setFont(labelF);
	container.add("Label", l);
	container.add("Field", enabled = new Checkbox());
    
    /* Status */
    l = new Label(serverResource.getString("label.server status"));
    l.setFont(labelF);
    container.add("Label",l);
    container.add("Field",status = new Label(""));

	/* version */
	versionLabel =
            new Label(VERSIONLABEL = serverResource.getString("label.version"));
        versionLabel.setFont(labelF);
	container.add("Label", versionLabel);
	container.add("Field", version = new Label(""));

	/* Name */
        l = new Label(serverResource.getString("label.name"));
	l.setFont(labelF);
	container.add("Label", l);
	container.add ("Field", name = new TextField
            ("", ((Integer)serverResource.
                getObject("length.name")).intValue()));
	// Pressing Enter in the name field runs actionPerformed, which checks the name and moves focus
	// to the config field.
	name.addActionListener (this);

	/* Config */
        l = new Label(serverResource.getString("label.configuration file"));
	l.setFont(labelF);
	container.add("Label", l);
	container.add("Field", config = new TextField
            ("", ((Integer)serverResource.
                getObject("length.configuration file")).intValue()));

	Panel workPanel = new Panel();
	workPanel.setLayout(new BorderLayout(0, 3));
	workPanel.add (BorderLayout.CENTER, container);

	// Bottom line that shows validation and save-failure messages; cleared at the start of each
	// action.
	workPanel.add (BorderLayout.SOUTH, message = new Label("", Label.CENTER));
	setWorkPanel(workPanel);

	Button button;
	button = saveButton = new Button (uiProperties.SAVE);
	button.addActionListener(this);
	button = cancelButton = new Button(uiProperties.CANCEL);
	button.addActionListener(this);
	button = helpButton = new Button(uiProperties.HELP);
	button.addActionListener(this);

	addButton (saveButton);
	addButton (cancelButton);
	addButton (helpButton);
    }

    /**
     * Return the ordered Vector with the keys for the InstanceDialog.
     */
    private Vector getKeysOrder() {
	// The order here fixes the order of values in every change record: name, config file, enabled,
	// state.
	Vector v = new Vector();
	v.addElement("inst_name");
	v.addElement("inst_confFile");
	v.addElement("enabled");
        v.addElement("server_state");
	return v;
    }

    public boolean checkInput() {
        // getName trims, so a name made only of spaces also counts as empty.
        if (collator.equals(getName(),"")) {
            this.setMessage(msgCatalog.getMessage("Enter server instance name."));
            return false;
        }
        // Only an edit can be rejected as unchanged; in add mode editOrigin is null.
        if (editOrigin != null && !isChanged()) {
            this.setMessage(msgCatalog.getMessage("No changes has been made."));
            return false;
        }
        return true;
    }

    /**
     * Requires editOrigin to be non-null and compares only enabled, name and config; status and
     * version are not checked.
     */
    private boolean isChanged () {
        // 0=unchecked, 1=checked
        if(!((String) editOrigin.get("enabled")).equals(getEnabled()?"1":"0"))
            return true;
        // changes in Name
        if(!collator.equals((String) editOrigin.get("inst_name"), getName()))
            return true;
        // changes in Configuration
        if(!collator.equals((String)editOrigin.get("inst_confFile"),getConfig()))
            return true;
        return false;
    }
    
    /**
     * ActionListener methods
     */
    public void actionPerformed (ActionEvent e) {
        
        Object source = e.getSource();
        // Clearing first means a message left from an earlier attempt does not stay on screen.
        this.setMessage("");
        /** 
         * Save Button
         *  This is the core of the class.
         */
        if (source == saveButton) {
            if (checkInput()) {
                Hashtable values = (Hashtable)getValues();
                String newName = (String)values.get("inst_name");

                Vector newValue =
                    Util.extractHashValues(values, getKeysOrder());
                Vector valueList = new Vector();
                boolean isAdd = true;

                // A rename from "a" to "b" yields [DELETE(a's values), ADD(b's values)]; with the
                // same name only the ADD is sent.
                if (originValues != null) { // Trying to 'Edit' the value

                    isAdd = false;
                    Vector origin =
                        Util.extractHashValues(originValues, getKeysOrder());
                    String originName = (String) originValues.get("inst_name");
                    String originConfig = (String)
                        originValues.get("inst_confFile");
                    String newConfig = (String) values.get("inst_confFile");
                    // configChanged is only ever set to true here and stays true until clear runs.
                    if (!collator.equals(originConfig, newConfig)) {
                        configChanged = true;
                    }

                    if (!collator.equals (originName, newName)) {
                        // a DEL for the old value
                        valueList.addElement(AdmProtocolData.
                            makeChangeRecord(ChangeType.DELETE, origin));
                        nameChanged = true;
                    } else {
                        nameChanged = false;
                    }

                }

                // an ADD for the new value
                valueList.addElement(AdmProtocolData.
                    makeChangeRecord(ChangeType.ADD, newValue));

                Hashtable h = new Hashtable();
                h.put("servers",valueList);

                AdmProtocolData data =
                    new AdmProtocolData("SetServers","","");
                // Send to the server the changes
                data.setData(h);
                // On failure the dialog stays open with its message, so the user can retry without
                // losing the input.
                if (owner.setInstance(data,newName,isAdd,nameChanged)) {
                    setVisible(false);
                } else {
                    this.setMessage(msgCatalog.getMessage("Save failed."));
                }
            } 
        /** 
         * Cancel Button
         *  Simply dismiss the dialog
         */
        } else if (source == cancelButton) {
	    setVisible (false);
        /** 
         * Help Button
         */
        } else if (source == helpButton) {
            swsLocale.getAdminHelp().showHelp((Component)owner, HELPKEY);
        /** 
         * TextField Name
         *  Just do some sanity check on the input, and forward to the
         *  configuration field.
         */
        } else if (source == name) {
            // Enter on an empty name shows the same prompt that checkInput uses.
            if (collator.equals(name.getText(),"")) {
                this.setMessage(msgCatalog.getMessage("Enter server instance name."));
            } else {
                config.requestFocus();
            }
        }
    }

    public void doLayout() {
	// Focus returns to the name field each time the dialog is laid out.
	name.requestFocus();
	super.doLayout();
    }

    /**
     * setMessage (String)
     */
    public void setMessage (String s) {
	message.setText (s);
    }

    /*
     * set/getEnabled(boolean)
     */
    public void setEnabled(boolean b) {
	enabled.setState(b);
    }
    public boolean getEnabled() {
	return enabled.getState();
    }

    /**
     * Set the <code>status</code> string
     */
    public void setStatus (String s) {
	status.setText(s);
    }

    /**
     * Get the <code>status</code> string
     */
    public String getStatus () {
	return status.getText ();
    }

    /**
     * Set the <code>version</code> string
     */
    public void setVersion (String s) {
	version.setText (s);
    }

    /**
     * Get the <code>version</code> string
     */
    public String getVersion () {
	return version.getText ();
    }

    /**
     * Set the <code>name</code> string
     */
    public void setName (String s) {
	name.setText (s);
    }

    /**
     * Get the <code>name</code> string
     */
    public String getName () {
	// Returns trimmed text, and "" in place of null, so the comparisons never see padding.
	String s = name.getText ();
	if (s == null) return "";
	return s.trim ();
    }

    /**
     * Set the <code>config</code> string
     */
    public void setConfig (String s) {
	config.setText (s);
    }

    /**
     * Get the <code>config</code> string
     */
    public String getConfig () {
	String s = config.getText ();
	if (s == null) return "";
	return s.trim ();
    }

    /**
     * In add mode only the caption is blanked, and the version value is emptied by clear.
     */
    public void activateVersion(boolean flag) {

	if(flag) {
	    versionLabel.setText(VERSIONLABEL);
	} else {
	    // Blank the label.
	    versionLabel.setText("");
	}
    }

    /**
     * Initialize the component with the values given in parameters 
     */
    public void initValues (Object values) {

        // Stored before clear, which resets fields and flags but leaves originValues alone.
        originValues = (Hashtable)values;

        clear();

        if (values != null) {

	    activateVersion(true);

	    setEnabled (Util.parse01Boolean
                ((String)originValues.get("enabled"), false));
	    setStatus (Util.parseString
                ((String)originValues.get("server_state"),
                    serverProperties.UNKNOWN, serverProperties.STATUSVALUES));
	    setVersion ((String)originValues.get("version"));
	    setName ((String)originValues.get("inst_name"));
	    setConfig ((String)originValues.get("inst_confFile"));

            // Snapshot taken after the setters, so it holds the same trimmed and "1"/"0" forms
            // that later getValues calls produce.
            editOrigin = (Hashtable)getValues();

        } else {

	    activateVersion(false);

            editOrigin = null;

        }

    }

    public Object getOriginValues() {
        return originValues;
    }

    public void clear () {
        setMessage ("");
        setName ("");
        setConfig ("");
        setEnabled (false);
        // The status text shown for a new instance is the entry of STATUSVALUES at index DOWN.
        setStatus (serverProperties.STATUSVALUES[serverProperties.DOWN]);
        setVersion ("");
        nameChanged = false;
        configChanged = false;
    }

    public boolean isNameChanged () {
        return nameChanged;
    }

    public boolean isConfigChanged () {
        return configChanged;
    }

    /**
     * Return all the values of the component into a Hashtable 
     */
    public Object getValues() {
	Hashtable h = new Hashtable();
        h.put("enabled", (getEnabled() ? "1" : "0"));
        // In edit mode the state is copied from the original table and not read from the status
        // label; in add mode DOWN is sent as a decimal string.
        if (originValues != null) {
            h.put("server_state", originValues.get("server_state"));
        } else {
            h.put("server_state",
                (new Integer(serverProperties.DOWN)).toString());
        }
	h.put("inst_name", getName());
	h.put ("inst_confFile", getConfig());
	return h;
    }

}
