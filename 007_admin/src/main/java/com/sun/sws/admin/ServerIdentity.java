/*
 * Shows a server's identity and state, and lets the user edit its description, administrator, user
 * and root path. Status and version are plain labels, and the instance name and configuration file
 * are read-only text fields; the four editable text fields share one key listener. initValues
 * detaches that listener, loads every field from the data table with null values shown as empty
 * text, then passes the table to the superclass, and setChanged(false) reattaches the listener.
 * The first keystroke in an editable field marks the section changed and records the field's key
 * in changeRecords. getValues returns all fields under their table keys.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.ServerProperties;
import com.sun.sws.admin.comm.SwsLocale;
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

public  class ServerIdentity extends SwsPropertySection implements KeyListener {
  private ServerProperties serverProperties;
  private ResourceBundle serverResource;
  private Label status;
  private Label version;
  private TextField description;
  private TextField admin;
  private TextField user;
  private TextField config;
  private TextField path;
  private TextField name;


  public ServerIdentity(Font font, SwsLocale swsLocale) {
      serverProperties = swsLocale.getServerProperties();
      serverResource = serverProperties.getServerResource();
      SwsFieldLayout formLayout = new SwsFieldLayout();
      setLayout(formLayout);

      Component c;
      c = new Label(serverResource.getString("label.server status"));
      c.setFont(font);
      add("Label", c);
      add("Field", status = new Label(""));

      c = new Label(serverResource.getString("label.version"));
      c.setFont(font);
      add("Label", c);
      add("Field", version = new Label(""));

      c = new Label(serverResource.getString("label.name"));
      c.setFont(font);
      add("Label", c);
      // Text field widths come from Integer entries named length.* in the server resource bundle.
      // A missing entry throws a MissingResourceException here, and a non-Integer entry throws a
      // ClassCastException.
      add("Field", name = new TextField("", ((Integer)
                               serverResource.getObject("length.name")).intValue()));
      // The name and configuration file fields are shown but cannot be edited. They never get the
      // key listener, so their keys never enter changeRecords.
      name.setEditable(false);

      c = new Label(serverResource.getString("label.configuration file"));
      c.setFont(font);
      add("Label", c);
      add("Field", config = new TextField("", ((Integer)
                               serverResource.getObject("length.configuration file")).intValue()));
      config.setEditable(false);

      c = new Label(serverResource.getString("label.description"));
      c.setFont(font);
      add("Label", c);
      add("Field", description = new TextField("", ((Integer)
                               serverResource.getObject("length.description")).intValue()));

      c = new Label(serverResource.getString("label.admin"));
      c.setFont(font);
      add("Label", c);
      add("Field", admin = new TextField("", ((Integer)
                               serverResource.getObject("length.admin")).intValue()));

      c = new Label(serverResource.getString("label.server user"));
      c.setFont(font);
      add("Label", c);
      add("Field", user = new TextField("", ((Integer)
                               serverResource.getObject("length.server user")).intValue()));

      c = new Label(serverResource.getString("label.server path"));
      c.setFont(font);
      add("Label", c);
      add("Field", path = new TextField("", ((Integer)
                               serverResource.getObject("length.server path")).intValue()));
  }

  public void setStatus(String status_)
  {
    status.setText(status_);
    // The label is invalidated and the panel revalidated so the layout adjusts to the width of the
    // new text.
    status.invalidate();
    validate();
  }
  public String getStatus()
  {
    return status.getText();
  }
  public void setVersion(String version_)
  {
    version.setText(version_);
    version.invalidate();
    validate();
  }
  public String getVersion()
  {
    return version.getText();
  }
  public void setDescription(String description_)
  {
    description.setText(description_);
  }
  public String getDescription()
  {
    // Null text comes back as empty, so getValues never puts a null comment in its table.
    String desc = description.getText();
    return desc == null ? "" : desc;
  }
  public void setName(String name_)
  {
    name.setText(name_);
  }
  public String getName()
  {
    return name.getText();
  }
  public void setConfig(String config_)
  {
    config.setText(config_);
  }
  public String getConfig()
  {
    return config.getText();
  }
  public void setAdmin(String admin_)
  {
    admin.setText(admin_);
  }
  public String getAdmin()
  {
    return admin.getText();
  }
  public void setUser(String user_)
  {
    user.setText(user_);
  }
  public String getUser()
  {
    return user.getText();
  }
  public void setPath(String path_)
  {
    path.setText(path_);
  }
  public String getPath()
  {
    return path.getText();
  }

  @Override
  public void initValues(Hashtable data) throws InvalidDataException {
    listen(false);
    // Status and identity are loaded through their own public helpers, which callers can also use
    // to refresh just those fields.
    setRunningStatus(data);
    setIdentity(data);
    String this_version = (String) data.get("version");
    setVersion(this_version == null ? "" : this_version);
    String comment = (String) data.get("comment");
    setDescription(comment == null ? "" : comment);
    String this_user = (String) data.get("server_user");
    setUser(this_user == null ? "" : this_user);
    String this_path = (String) data.get("server_root");
    setPath(this_path == null ? "" : this_path);
    String this_admin = (String) data.get("server_admin");
    setAdmin(this_admin == null ? "" : this_admin);
    super.initValues(data);
  }

  @Override
  public synchronized void setChanged(boolean changed) {
    super.setChanged(changed);
    if (!changed) {
      listen(true);
    }
  }

  private synchronized void listen(boolean state) {
    if (state) {
      description.addKeyListener(this);
      admin.addKeyListener(this);
      user.addKeyListener(this);
      path.addKeyListener(this);
    }
    else {
      description.removeKeyListener(this);
      admin.removeKeyListener(this);
      user.removeKeyListener(this);
      path.removeKeyListener(this);
    }
  }

  @Override
  public Hashtable getValues() {
    Hashtable localData = new Hashtable();
    // server_state is copied from originData rather than read from the status label, which may
    // show UNKNOWN in its place.
    localData.put("server_state", originData.get("server_state"));
    localData.put("version", getVersion());
    localData.put("comment", getDescription());
    localData.put("server_user", getUser());
    // The returned table holds the same eight keys that initValues reads, read-only fields
    // included.
    localData.put ("inst_confFile", getConfig());
    localData.put("server_root", getPath());
    localData.put("server_admin", getAdmin());
    localData.put ("inst_name", getName ());
    return localData;
  }

  public void setRunningStatus(String status) {
    // A null status shows serverProperties.UNKNOWN.
    setStatus(status == null ? serverProperties.UNKNOWN : status);
  }

  public void setRunningStatus(Hashtable data) {
    // The raw state string goes to parseString along with UNKNOWN and the allowed STATUSVALUES.
    setStatus(Util.parseString((String) data.get("server_state"), serverProperties.UNKNOWN,
                               serverProperties.STATUSVALUES));
  }

  public void setIdentity(Hashtable data) {
    String name = (String) data.get("inst_name");
    setName(name == null ? "" : name);
    String config = (String) data.get("inst_confFile");
    setConfig(config == null ? "" : config);
  }

  /**
   * Implementation of KeyListener interface
   */
  @Override
  public void keyPressed(KeyEvent event) {
  }
  @Override
  public void keyReleased(KeyEvent event) {
  }
  @Override
  public void keyTyped(KeyEvent event) {
    // The cast holds because only the four editable TextFields ever register this listener.
    TextField tf = (TextField) event.getSource();
    // Each branch runs once per field until setChanged(false) reattaches the listener: it flags
    // the change, records the key with an empty value and removes the listener from that field.
    if (tf == description) {
      setChanged(true);
      changeRecords.put("comment", "");
      description.removeKeyListener(this);
    }
    else if (tf == admin) {
      setChanged(true);
      changeRecords.put("server_admin", "");
      admin.removeKeyListener(this);
    }
    else if (tf == user) {
      setChanged(true);
      changeRecords.put("server_user", "");
      user.removeKeyListener(this);
    }
    else if (tf == path) {
      setChanged(true);
      changeRecords.put("server_root", "");
      path.removeKeyListener(this);
    }
  }
}
