/*
 * Property section that shows a server instance's identity. Name and version appear as labels, the
 * configuration file and server path as read-only text fields, and the server user as the one
 * editable field. initValues and getValues use the same five keys, with missing values shown as
 * empty text. Edits are tracked by a key listener on the user field. The listener is removed while
 * values load and is added back when setChanged(false) is called. It handles one keystroke per
 * cycle before removing itself.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.SwsPropertySection;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.gui.SwsFieldLayout;

import java.awt.Font;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.ResourceBundle;

public class AdminServerIdentity extends SwsPropertySection
			implements KeyListener {

    private ResourceBundle serverResource;

    private Label version, name;
    private TextField user, config, path;

    public AdminServerIdentity(Font comFont, SwsLocale swsLocale) {
	super();

	serverResource = swsLocale.getServerProperties().getServerResource();

	setLayout(new SwsFieldLayout());

	Label l = new Label(serverResource.getString("label.name"));
	l.setFont(comFont);
	add("Label", l);
	add("Field", name = new Label(""));

	l = new Label(serverResource.getString("label.version"));
	l.setFont(comFont);
	add("Label", l);
	add("Field", version = new Label(""));

	l = new Label(serverResource.getString(
				"label.configuration file"));
	l.setFont(comFont);
	add("Label", l);
	add("Field",
		config = new TextField("", ((Integer)serverResource.getObject(
			"length.configuration file")).intValue()));
	config.setEditable(false);

	l = new Label(serverResource.getString("label.server path"));
	l.setFont(comFont);
	add("Label", l);
	add("Field",
	    path = new TextField("", ((Integer)serverResource.getObject(
			"length.server path")).intValue()));
	path.setEditable(false);

	l = new Label(serverResource.getString("label.server user"));
	l.setFont(comFont);
	add("Label", l);
	add("Field",
	    user = new TextField("", ((Integer)serverResource.getObject(
			 "length.server user")).intValue()));
    }

    /**
     * Overrides Component.setName, so the component's name is the label text. invalidate plus
     * validate let the label resize to its new text.
     */
    public void setName(String s) {
	name.setText(s);
	name.invalidate();
	validate();
    }

    public String getName() {
	return name.getText();
    }

    public void setVersion(String s) {
	version.setText(s);
	version.invalidate();
	validate();
    }

    public String getVersion() {
	return version.getText();
    }

    public void setConfig(String s) {
	config.setText(s);
    }

    public String getConfig() {
	return config.getText();
    }

    public void setUser(String s) {
	user.setText(s);
    }

    public String getUser() {
	return user.getText();
    }

    public void setPath(String s) {
	path.setText(s);
    }

    public String getPath() {
	return path.getText();
    }

    /**
     * Any key missing from the table shows as an empty string.
     */
    public void initValues(Hashtable values) throws InvalidDataException {
	// Detaching first keeps loading from marking the section changed. The listener comes back only
	// through setChanged(false).
	listen(false);

	String name = (String) values.get("inst_name");
	setName(name == null ? "" : name);

	String version = (String) values.get("version");
	setVersion(version == null ? "" : version);

	String user = (String) values.get("server_user");
	setUser(user == null ? "" : user);

	String path = (String) values.get("server_root");
	setPath(path == null ? "" : path);

	String config = (String) values.get("inst_confFile");
	setConfig(config == null ? "" : config);

	super.initValues(values);
    }

    /**
     * Clearing the changed flag arms the user field listener again for the next edit.
     */
    public synchronized void setChanged(boolean b) {
	super.setChanged(b);
	if (!b)
	    listen(true);
    }

    private synchronized void listen(boolean flag) {
	if (flag)
	    user.addKeyListener(this);
	else
	    user.removeKeyListener(this);
    }

    /**
     * Returns the current texts under the keys initValues reads, so missing values come back as
     * "".
     */
    public Hashtable getValues() {
	Hashtable values = new Hashtable();

	values.put("version", getVersion());
	values.put("server_user", getUser());
	values.put("inst_confFile",  getConfig());
	values.put("server_root", getPath());
	values.put("inst_name", getName());

	return values;
    }

    public void keyPressed(KeyEvent event) {
    }

    public void keyReleased(KeyEvent event) {
    }

    /**
     * The first typed key in the user field marks the section changed and records "server_user" in
     * changeRecords.
     */
    public void keyTyped(KeyEvent event) {
	TextField field = (TextField)event.getSource();
	if (field == user) {
	    setChanged(true);
	    changeRecords.put("server_user", "");
	    // Removing the listener makes later keystrokes do nothing until setChanged(false) adds it
	    // back.
	    user.removeKeyListener(this);
	}
    }
}
