/*
 * A property section that shows the admin server's identity. It holds name and version labels,
 * read-only configuration-file and path fields, and an editable server-user field. initValues
 * loads each value from a hashtable, using an empty string for any missing key, and detaches the
 * key listener while it loads. setChanged(false) attaches the listener again. The first key typed
 * in the user field marks the section changed, records "server_user" in changeRecords and removes
 * the listener, so later keys do nothing more until changes are cleared. getValues always returns
 * all five keys with their current text.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.ServerProperties;
import com.sun.sws.admin.comm.SwsPropertySection;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.gui.SwsFieldLayout;

import java.awt.Component;
import java.awt.Font;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.ResourceBundle;

public class AdminServerIdentity extends SwsPropertySection
    implements KeyListener{    
    private ResourceBundle serverResource = ServerProperties.serverResource;
    private Label version;
    private Label name;
    private TextField user;
    private TextField config;
    private TextField path;

    public AdminServerIdentity(Font font){
        setLayout(new SwsFieldLayout());
	Component l = new Label(serverResource.getString("label.name"));
	l.setFont(font);
	add("Label", l);
	name = new Label("");
	add("Field", name);
	l = new Label(serverResource.getString("label.version"));
	l.setFont(font);
	add("Label", l);
	version = new Label("");
	add("Field", version);
	l = new Label(serverResource.getString("label.configuration file"));
	l.setFont(font);
	add("Label", l);
	// The column width comes from an Integer stored in the resource bundle, not a string.
	config =
	    new TextField("",
			  ((Integer)serverResource.getObject("length.configuration file")).intValue());
	config.setEditable(false);
	add("Field", config);
	l = new Label(serverResource.getString("label.server path"));
	l.setFont(font);
	add("Label", l);
	path =
	    new TextField("",
			  ((Integer)serverResource.getObject("length.server path")).intValue());
	path.setEditable(false);
	add("Field", path);
	l = new Label(serverResource.getString("label.server user"));
	l.setFont(font);
	add("Label", l);
	user =
	    new TextField("",
			  ((Integer)serverResource.getObject("length.server user")).intValue());
	add("Field", user);
    }

    public void setName(String value){
	// A Label's preferred size depends on its text, so it is invalidated and the section re-laid
	// out.
	name.setText(value);
	name.invalidate();
	validate();
    }

    public String getName(){
	return name.getText();
    }

    public void setVersion(String value){
	version.setText(value);
	version.invalidate();
	validate();
    }

    public String getVersion(){
	return version.getText();
    }

    public void setConfig(String value){
	config.setText(value);
    }

    public String getConfig(){
	return config.getText();
    }

    public void setUser(String value){
	user.setText(value);
    }

    public String getUser(){
	return user.getText();
    }

    public void setPath(String value){
	path.setText(value);
    }

    public String getPath(){
	return path.getText();
    }

    public void initValues(Hashtable values) throws InvalidDataException{
	// AWT allows the same key listener to be registered twice. Removing it first means a later
	// listen(true) leaves only one registration.
	listen(false);
	String inst_name = (String)values.get("inst_name");
	setName((inst_name == null)? "" : inst_name);
	String version = (String)values.get("version");
	setVersion((version == null)? "" : version);
	String server_user = (String)values.get("server_user");
	setUser((server_user == null)? "" : server_user);
	String server_root =(String)values.get("server_root");
	setPath((server_root == null)? "" : server_root);
	String inst_confFile = (String)values.get("inst_confFile");
	setConfig((inst_confFile == null)? "" : inst_confFile);
	super.initValues(values);
    }

    // resume watching the user field once changes are cleared
    public synchronized void setChanged(boolean changed){
	super.setChanged(changed);
	// Once changes are cleared, typing in the user field is tracked again.
	if(!changed){
	    listen(true);
	}
    }

    private synchronized void listen(boolean on){	
	if(on)
	    user.addKeyListener(this);
	else
	    user.removeKeyListener(this);
    }

    public Hashtable getValues(){
	Hashtable idValues  = new Hashtable();
	idValues.put("version", getVersion());
	idValues.put("server_user", getUser());
	idValues.put("inst_confFile", getConfig());
	idValues.put("server_root", getPath());
	idValues.put("inst_name", getName());
	return idValues;
    }



    /*********** Key Listeners *****************/
    public void keyPressed(KeyEvent evt) {
    }
    public void keyReleased(KeyEvent evt) {
    }
    /**
     * Only the user field has this listener, but the source check keeps other sources from
     * counting.
     */
    public void keyTyped(KeyEvent evt) {
	TextField s = (TextField)evt.getSource();
	if(s == user){
	    setChanged(true);
	    // The key records which field changed. The listener then removes itself, so only the first
	    // keystroke after a reset counts.
	    changeRecords.put("server_user", "");
	    user.removeKeyListener(this);
	}
    }
}
