/*
 * Shows a server's identity and moves it between the form and a Hashtable. Status and version
 * appear as labels, name and configuration file as read-only fields, and description,
 * administrator, server user and path as editable text fields. initValues detaches the key
 * listeners, fills every field, and passes the table on to SwsPropertySection; setChanged(false)
 * re-attaches the listeners. The first keystroke in an editable field then flags a change, records
 * that field's key in changeRecords and removes that field's listener. getValues builds a new
 * table with the same keys, taking is_running from originData.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.ServerProperties;
import com.sun.sws.admin.comm.SwsPropertySection;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.Util;
import com.sun.sws.util.gui.SwsFieldLayout;

import java.awt.Component;
import java.awt.Font;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.ResourceBundle;

public class ServerIdentity extends SwsPropertySection implements KeyListener{
    private ResourceBundle serverResource = ServerProperties.serverResource;
    private Label status;
    private Label version;
    private TextField description;
    private TextField admin;
    private TextField user;
    private TextField config;
    private TextField path;
    private TextField name;


    /**
     * Each text field's width comes from an Integer stored in the server resource bundle under a
     * "length." key. If the entry is not an Integer, the cast throws.
     */
    public ServerIdentity(Font font) {
	super();

	setLayout(new SwsFieldLayout());

	Label label;

	label = new Label(serverResource.getString("label.status"));
	label.setFont(font);
	add("Label", label);

	status = new Label("");
	add("Field", status);

	label = new Label(serverResource.getString("label.version"));
	label.setFont(font);
	add("Label", label);

	version = new Label("");
	add("Field", version);

	label = new Label(serverResource.getString("label.name"));
	label.setFont(font);
	add("Label", label);

	name = new TextField("", ((Integer) serverResource.getObject("length.name")).intValue());
	// Name and configuration file are display only. listen never attaches to them, so they never
	// appear in changeRecords.
	name.setEditable(false);
	add("Field", name);

	label = new Label(serverResource.getString("label.configuration file"));
	label.setFont(font);
	add("Label", label);

	config = new TextField("", ((Integer) serverResource.getObject("length.configuration file")).intValue());
	config.setEditable(false);
	add("Field", config);

	label = new Label(serverResource.getString("label.description"));
	label.setFont(font);
	add("Label", label);

	description = new TextField("", ((Integer) serverResource.getObject("length.description")).intValue());
	add("Field", description);

	label = new Label(serverResource.getString("label.admin"));
	label.setFont(font);
	add("Label", label);

	admin = new TextField("", ((Integer) serverResource.getObject("length.admin")).intValue());
	add("Field", admin);

	label = new Label(serverResource.getString("label.server user"));
	label.setFont(font);
	add("Label", label);

	user = new TextField("", ((Integer) serverResource.getObject("length.server user")).intValue());
	add("Field", user);

	label = new Label(serverResource.getString("label.server path"));
	label.setFont(font);
	add("Label", label);

	path = new TextField("", ((Integer) serverResource.getObject("length.server path")).intValue());
	add("Field", path);

    }

    /**
     * Calling invalidate and then validate lets the layout resize the label to fit text of a
     * different length. setVersion does the same for the version label.
     */
    public void setStatus(String stat) {
        status.setText(stat);
	status.invalidate();
	this.validate();
    }
    public String getStatus() { return status.getText(); }

    public void setVersion(String version_str) {
        version.setText(version_str);
	version.invalidate();
	this.validate();
    }

    public String getVersion() { return version.getText(); }

    public void setDescription(String desc) { description.setText(desc); }    

    public String getDescription() {
    	String s = description.getText();
	if ( s  == null)
	return ""; else {
		return s;
	}
    }

    public void setName(String nam) { name.setText(nam); }    
    public String getName() { return name.getText(); }

    public void setConfig(String conf) { config.setText(conf); }
    public String getConfig() { return config.getText(); }

    public void setAdmin(String admin_str) { admin.setText(admin_str); }
    public String getAdmin() { return admin.getText(); }

    public void setUser(String user_str) { user.setText(user_str); }
    public String getUser() { return user.getText(); }

    public void setPath(String path_str) { path.setText(path_str); }
    public String getPath() { return path.getText(); }

    /**
     * Listeners are detached before filling so these updates are not taken for edits. Every
     * missing key becomes an empty string, and the running status falls back to
     * ServerProperties.UNKNOWN.
     */
    public void initValues(Hashtable section)
       throws InvalidDataException {
    	// initialize the params or throw exception
	listen(false);
	setRunningStatus(section);
	setIdentity(section);
	String tmp = (String) section.get("version");
	setVersion(tmp != null ? tmp : "");
	tmp = (String) section.get("comment");
	setDescription(tmp != null ? tmp : "");

	tmp = (String) section.get("server_user");
	setUser(tmp != null ? tmp : "");

	tmp = (String) section.get("server_root");
	setPath(tmp != null ? tmp : "");
	tmp = (String) section.get("server_admin");
	setAdmin(tmp != null ? tmp : "");
	super.initValues(section);
    }

    /**
     * Clearing the changed flag re-attaches the key listeners of the four editable fields. Setting
     * the flag to true leaves them as they are.
     */
    public synchronized void setChanged(boolean changed) {
        super.setChanged(changed);
	if (!changed) {
	    listen(true);
	} 
    }

    private synchronized void listen(boolean enable) {
	if (enable) {
	    description.addKeyListener(this);
	    admin.addKeyListener(this);
	    user.addKeyListener(this);
	    path.addKeyListener(this);
	} else {
	    description.removeKeyListener(this);
	    admin.removeKeyListener(this);
	    user.removeKeyListener(this);
	    path.removeKeyListener(this);
	}
    }

	  
    /**
     * is_running is copied from originData rather than read from the status label. Every other
     * value comes from the widgets, including the read-only name, configuration file and version.
     */
    public Hashtable getValues() {
        Hashtable section = new Hashtable();
	// This field is read only.
	section.put("is_running", originData.get("is_running"));
	section.put("version", getVersion());
	section.put("comment", getDescription());
	section.put("server_user", getUser());
	section.put("inst_confFile", getConfig());
	section.put("server_root", getPath());
	section.put("server_admin", getAdmin());
	section.put("inst_name", getName());
	return section;
    }

    /**
     * Updates only the status label, using Util.parseString over ServerProperties.STATUSVALUES
     * with ServerProperties.UNKNOWN as the fallback. It does not change the change tracking.
     */
    public void setRunningStatus(Hashtable status_section) {
	setStatus(Util.parseString((String) status_section.get("is_running"), 
				ServerProperties.UNKNOWN,
				ServerProperties.STATUSVALUES));
    }

    /**
     * Fills only the two read-only fields, and a missing key leaves its field empty.
     */
    public void setIdentity(Hashtable identity_section)
    {
	String tmp = (String) identity_section.get("inst_name");
	setName(tmp != null ? tmp : "");
	tmp = (String) identity_section.get("inst_confFile");
	setConfig(tmp != null ? tmp : "");
    }

    
    public void keyPressed(KeyEvent e) {}

    public void keyReleased(KeyEvent e) {}

    /**
     * The cast holds because listen attaches this listener only to the four text fields. Each
     * field's first keystroke flags the section changed, records the field's key and removes its
     * listener until setChanged(false) re-attaches it.
     */
    public void keyTyped(KeyEvent e) {
	TextField source = (TextField) e.getSource();
	if (source == description) {
	    setChanged(true);
	    changeRecords.put("comment", "");
	    description.removeKeyListener(this);
	    return;
	} else if (source == admin) {
	    setChanged(true);
	     changeRecords.put("server_admin", "");
	    admin.removeKeyListener(this);
	    return;
	} else if (source == user) {
	    setChanged(true);
	     changeRecords.put("server_user", "");
	    user.removeKeyListener(this);
	    return;
	} else if (source == path) {
	    setChanged(true);
	    changeRecords.put("server_root", "");
	    path.removeKeyListener(this);
	}
    }
}
