/*
 * Provides a dialog to add or edit one server instance: an enabled checkbox, read-only status and
 * version labels, and name and configuration file fields. initValues with a Hashtable keyed
 * "inst_name", "inst_confFile", "enabled", "is_running" and "version" opens an existing instance,
 * while null opens a new one. On Save, after checkInput, it builds a "SetServers" AdmProtocolData
 * whose "servers" vector holds an ADD record for the new row. That record comes after a DELETE
 * record for the old row when the name changed. The request goes to the InstanceDialogClient,
 * whose result either hides the dialog or shows "Save failed.". isNameChanged and isConfigChanged
 * report what the last Save detected.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.AdminHelp;
import com.sun.sws.admin.comm.ServerProperties;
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

public class InstanceDialog extends TableWorkDialog implements ActionListener {

    /**
     * Help topic key passed to AdminHelp.showHelp by the Help button.
     */
    private final String HELPKEY = "server.properties.id";

    /**
     * Every string comparison in this dialog goes through this shared collator rather than
     * String.equals.
     */
    private Collator collator = UiProperties.collator;
    private MessageCatalog msgCatalog = UiProperties.msgCatalog;
    private Button saveButton, cancelButton, helpButton; 
    private Checkbox enabled;
    private Label status;
    private Label version;
    private Label versionLabel;
    private Label message;
    private TextField name;
    private TextField config;
    private Hashtable originValues;
    private InstanceDialogClient owner;

    /**
     * Both flags are set during Save and reset only by clear.
     */
    private boolean nameChanged = false;
    private boolean configChanged = false;

    public InstanceDialog(Frame parent, InstanceDialogClient client,
                          String title, Font font, ResourceBundle resource) {

        super(parent, client, title, true);
        owner = client;

        Container workPanel = new SwsInsetPanel();
        workPanel.setLayout(new SwsFieldLayout());

        Label label1 = new Label(UiProperties.ENABLED);
        label1.setFont(font);
        workPanel.add("Label", label1);
        workPanel.add("Field", enabled = new Checkbox());

        Label label2 = new Label(resource.getString("label.status"));
        label2.setFont(font);
        workPanel.add("Label", label2);
        workPanel.add("Field", status = new Label(""));

        versionLabel = new Label(resource.getString("label.version"));
        versionLabel.setFont(font);
        workPanel.add("Label", versionLabel);
        workPanel.add("Field", version = new Label(""));

        Label label3 = new Label(resource.getString("label.name"));
        label3.setFont(font);
        workPanel.add("Label", label3);
        workPanel.add("Field", name = 
                      new TextField("", ((Integer) resource.getObject("length.name")).intValue()));
        name.addActionListener(this);

        Label label4 = new Label(resource.getString("label.configuration file"));
        label4.setFont(font);
        workPanel.add("Label", label4);
        workPanel.add("Field", config =
                      new TextField("", ((Integer) resource.getObject("length.configuration file")).intValue()));

        Panel panel = new Panel();
        panel.setLayout(new BorderLayout(0, 3));
        panel.add("Center", workPanel);
        panel.add("South", message = new Label("", Label.CENTER));
        setWorkPanel(panel);

        saveButton = new Button(UiProperties.SAVE);
        saveButton.addActionListener(this);
        cancelButton = new Button(UiProperties.CANCEL);
        cancelButton.addActionListener(this);
        helpButton = new Button(UiProperties.HELP);
        helpButton.addActionListener(this);
        addButton(saveButton);
        addButton(cancelButton);
        addButton(helpButton);
    }

    /**
     * Fixed key order for Util.extractHashValues; the old and new rows both use it, so the DELETE
     * and ADD records have the same layout. "version" is not part of the row.
     */
    private Vector getKeysOrder() {

	Vector v = new Vector();
	v.addElement("inst_name");
	v.addElement("inst_confFile");
	v.addElement("enabled");
	v.addElement("is_running");
	return v;
    }

    /**
     * The name is trimmed, so a whitespace-only name is rejected.
     */
    public boolean checkInput() {
	if (collator.equals(name.getText().trim(), ""))  {
	    setMessage(msgCatalog.getMessage("Enter server instance name."));
	    return false;
	}
	return true;
    }

    public void actionPerformed(ActionEvent event) {
	setMessage("");
	Object source = event.getSource();
	// When checkInput fails, none of the later branches match either, so only its message is left.
	if (source == saveButton && checkInput()) {
	    Hashtable values = (Hashtable) getValues();
	    String instName = (String) values.get("inst_name");
	    Vector newData = Util.extractHashValues(values, getKeysOrder());
	    boolean isnew = true;
	    Vector changed = new Vector();

	    if (originValues != null) {
		isnew = false;
		Vector oldData = Util.extractHashValues(originValues,
                                                        getKeysOrder());
		String oldName =
		    (String) originValues.get("inst_name");

                String oldConfig = (String)
                    originValues.get("inst_confFile");
                String config =
                    (String) values.get("inst_confFile");

		// configChanged is only ever set to true here; it goes back to false only in clear.
		if (!collator.equals(oldConfig, config)) {
		    configChanged = true;
		}
		// For example, old "a" and new "b" send [DELETE a-row, ADD b-row], while an unchanged name
		// sends only [ADD].
		if (!collator.equals(oldName, instName)) {
		    changed.addElement(AdmProtocolData.makeChangeRecord(ChangeType.DELETE, oldData));
		    nameChanged = true;
		} else {
		    nameChanged = false;
		}
	    }

	    changed.addElement(AdmProtocolData.makeChangeRecord(ChangeType.ADD, newData));

	    Hashtable instances = new Hashtable();
	    instances.put("servers", changed);
	    AdmProtocolData modalSetInst =
		new AdmProtocolData("SetServers", "", "");
	    modalSetInst.setData(instances);
	    // The owner's return value decides the outcome: true hides the dialog, and false keeps it
	    // open with a failure message.
	    if (owner.setInstance(modalSetInst, instName, isnew, nameChanged)) {
		setVisible(false);
	    } else {
		setMessage(msgCatalog.getMessage("Save failed."));
	    }
	    return;
	} else if (source == cancelButton) {
	    setVisible(false);
	    return;
	} else if (source == helpButton) {
	    AdminHelp.showHelp((Component) owner, HELPKEY);
	    return;
	} else if (source == name) {
	    // Enter in the name field checks the untrimmed text; an empty name shows the prompt,
	    // otherwise focus moves to config.
	    if (collator.equals(name.getText(), "")) {
		setMessage(msgCatalog.getMessage("Enter server instance name."));
	    } else {
		config.requestFocus();
	    }
	}
    }

    public void doLayout() {
	name.requestFocus();
	super.doLayout();
    }

    public void setMessage(String value) {
	message.setText(value);
    }

    /**
     * Sets the Enabled checkbox, not the dialog's own enabled state.
     */
    public void setEnabled(boolean value) {
        enabled.setState(value);
    }
    
    public boolean getEnabled() {
        return enabled.getState();
    }

    public void setStatus(String value) {
	status.setText(value);
    }

    public String getStatus() {
	return status.getText();
    }

    public void setVersion(String value) {
	version.setText(value);
    }

    public String getVersion() {
	return version.getText();
    }

    /**
     * Sets the instance-name text field.
     */
    public void setName(String value) {
	name.setText(value);
    }

    public String getName() {
	return name.getText();
    }

    public void setConfig(String value) {
	config.setText(value);
    }

    public String getConfig() {
	return config.getText();
    }
    
    /**
     * Greys out the version label and value; initValues passes false for a new instance, which has
     * no version yet.
     */
    public void activateVersion(boolean value) {
	version.setEnabled(value);
	versionLabel.setEnabled(value);
    }

    /**
     * clear runs first, resetting the fields and both change flags. "enabled" is read as a 0/1
     * flag defaulting to false. "is_running" is mapped through Util.parseString with UNKNOWN and
     * STATUSVALUES.
     */
    public void initValues(Object values) {

        originValues = (Hashtable) values;
        clear();

	if (values != null) {
	    activateVersion(true);
	    setEnabled(Util.parse01Boolean((String) originValues.get(
                                               "enabled"),
					   false));
	    setStatus(Util.parseString((String) originValues.get(
                                           "is_running"),
				       ServerProperties.UNKNOWN,
				       ServerProperties.STATUSVALUES));
	    setVersion((String) originValues.get("version"));
	    setName((String) originValues.get("inst_name"));
	    setConfig((String) originValues.get("inst_confFile"));
	} else {
	    activateVersion(false);
	}
    }


    public Object getOriginValues() {
	return originValues;
    }

    public void clear() {

	setMessage("");
	setName("");
	setConfig("");
	setEnabled(false);
	// A blank form shows the first STATUSVALUES entry as its status.
	setStatus(ServerProperties.STATUSVALUES[0]);
	setVersion("");
	nameChanged = false;
	configChanged = false;
    }

    public boolean isNameChanged() {
	return nameChanged;
    }

    public boolean isConfigChanged() {
	return configChanged;
    }

    /**
     * The checkbox is written as "1" or "0". "is_running" is copied from the loaded row, or is "0"
     * for a new instance. Status and version labels are not returned.
     */
    public Object getValues() {
        Hashtable valObj = new Hashtable();    // Data objects associated with keys
        valObj.put("enabled", getEnabled() ? "1" : "0");
        if (originValues != null) {
            valObj.put("is_running",
                       originValues.get("is_running"));
        } else {
            valObj.put("is_running", (new Integer(0)).toString());
        }
        valObj.put("inst_name", getName());
        valObj.put("inst_confFile", getConfig());
        return valObj;
    }
}
