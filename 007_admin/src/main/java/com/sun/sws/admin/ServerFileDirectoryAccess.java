/*
 * Shows and edits a server's file and directory access settings as label and field pairs: two
 * checkboxes, two choices and a one-line text area. initValues detaches the change listeners,
 * fills each field from the server's data table, then hands the table to the superclass. The
 * listeners are attached again only when setChanged(false) is called. The first edit to each field
 * marks the section changed, records that field's key in changeRecords and detaches the listener
 * from that field, so later edits to it add nothing. getValues reads the fields back into a new
 * table under the same keys.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.ServerProperties;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.SwsPropertySection;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.Util;
import com.sun.sws.util.gui.OneLineTextAreaListener;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.SwsUiUtil;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Font;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.ResourceBundle;

class ServerFileDirectoryAccess extends SwsPropertySection implements
    KeyListener, ItemListener {
  private ServerProperties serverProperties;
  private ResourceBundle serverResource;
  /**
   * The data-table keys for these widgets are, in order, access_enable, symlink_follow,
   * directory_listing, user_doc_source and default_file.
   */
  Checkbox enableAcl;
  Checkbox followSym;
  Choice dirListing;
  Choice userDirSource;
  TextArea defaultFile;

  private SwsLocale swsLocale;

  public ServerFileDirectoryAccess(Font font, SwsLocale swsLocale) {
    this.swsLocale = swsLocale;
    serverProperties = swsLocale.getServerProperties();
    serverResource = serverProperties.getServerResource();
    SwsFieldLayout formLayout = new SwsFieldLayout();
    setLayout(formLayout);

    Component c;
    c = new Label(serverResource.getString("label.enable access control"));
    c.setFont(font);
    add("Label", c);
    enableAcl = new Checkbox();
    add("Field", enableAcl);

    c = new Label(serverResource.getString("label.follow symbolic links"));
    c.setFont(font);
    add("Label", c);
    followSym = new Checkbox();
    add("Field", followSym);

    c = new Label(serverResource.getString("label.default directory listing"));
    c.setFont(font);
    add("Label", c);
    dirListing = new Choice();
    // The listing choice is filled once here with LISTINGCHOICES, so its item indexes are the
    // numbers stored under directory_listing.
    SwsUiUtil.composeChoice(dirListing, serverProperties.LISTINGCHOICES);
    add("Field", dirListing);

    c = new Label(serverResource.getString("label.default file"));
    c.setFont(font);
    add("LabelTop", c);
    // One row of 30 columns with only a horizontal scroll bar; OneLineTextAreaListener stays
    // attached for good, unlike the change listener this class adds and removes.
    defaultFile = new TextArea("", 1, 30, TextArea.SCROLLBARS_HORIZONTAL_ONLY);
    defaultFile.addKeyListener(new OneLineTextAreaListener());
    add("Field", defaultFile);

    c = new Label(serverResource.getString("label.user dir source"));
    c.setFont(font);
    add("Label", c);
    userDirSource = new Choice();
    // This starting list is replaced in initValues, which picks the ISP or non-ISP list from the
    // data.
    SwsUiUtil.composeChoice(userDirSource, serverProperties.USERDIRSOURCECHOICES);
    add("Field", userDirSource);
  }

  public void setEnableAcl(boolean enable_acl) {
    enableAcl.setState(enable_acl);
  }
  public boolean getEnableAcl() {
    return enableAcl.getState();
  }
  public void setFollowSym(boolean follow_sym) {
    followSym.setState(follow_sym);
  }
  public boolean getFollowSym() {
    return followSym.getState();
  }
  public void setDirListing(int dir_listing) {
    dirListing.select(dir_listing);
  }
  public int getDirListing() {
    return dirListing.getSelectedIndex();
  }
  /**
   * initValues calls this before setUserDirSource, because the index it selects refers to the list
   * passed here.
   */
  public void setUserDirSources(String[] user_dir_source) {
    SwsUiUtil.composeChoice(userDirSource, user_dir_source);
  }
  public void setUserDirSource(int user_dir_source) {
    userDirSource.select(user_dir_source);
  }
  public int getUserDirSource() {
    return userDirSource.getSelectedIndex();
  }
  public void setDefaultFile(String default_file) {
    defaultFile.setText(default_file);
  }
  public String getDefaultFile() {
    return defaultFile.getText();
  }

  @Override
  public void initValues(Hashtable data) throws InvalidDataException {
    // The listeners are detached first so that no events reach this section while the fields are
    // loaded from data.
    listen(false);
    // false is passed as the default for both flags; a missing default_file becomes empty text.
    setEnableAcl(Util.parse01Boolean((String) data.get("access_enable"), false));
    setFollowSym(Util.parse01Boolean((String) data.get("symlink_follow"), false));
    setDirListing(Util.parseInt((String) data.get("directory_listing"), 0,
                    serverProperties.LISTINGCHOICES));
    String default_file = (String) data.get("default_file");
    setDefaultFile(default_file != null ? default_file : "");
    // The isp_installed flag decides which of two choice lists is shown for the user document
    // source. The stored index is parsed against that same list.
    boolean ISP = Util.parse01Boolean((String) data.get("isp_installed"), false);
    String user_dir_source = (String) data.get("user_doc_source");
    if (ISP) {
      setUserDirSources(serverProperties.USERDIRSOURCECHOICES);
      setUserDirSource(Util.parseInt(user_dir_source, 0,
		         serverProperties.USERDIRSOURCECHOICES));
    }
    else {
      setUserDirSources(serverProperties.USERDIRSOURCECHOICESNOISP);
      setUserDirSource(Util.parseInt(user_dir_source, 0,
                             serverProperties.USERDIRSOURCECHOICESNOISP));
    }
    // The superclass gets the table last, after every field holds its loaded value.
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
      enableAcl.addItemListener(this);
      followSym.addItemListener(this);
      dirListing.addItemListener(this);
      userDirSource.addItemListener(this);
      defaultFile.addKeyListener(this);
    }
    else {
      enableAcl.removeItemListener(this);
      followSym.removeItemListener(this);
      dirListing.removeItemListener(this);
      userDirSource.removeItemListener(this);
      defaultFile.removeKeyListener(this);
    }
  }

  @Override
  public Hashtable getValues() {
    // Booleans go out as "1" or "0", and each choice as its selected index in text, so the third
    // listing entry gives "2". Every key is returned whether or not changeRecords holds it.
    Hashtable localData = new Hashtable();
    localData.put("access_enable", getEnableAcl() ? "1" : "0");
    localData.put("symlink_follow", getFollowSym() ? "1" : "0");
    localData.put("directory_listing", String.valueOf(getDirListing()));
    localData.put("user_doc_source", String.valueOf(getUserDirSource()));
    String default_file = getDefaultFile();
    // The default file text goes through normalizeTokens with the UI token delimiters and a space;
    // null text is treated as empty.
    localData.put("default_file", Util.normalizeTokens(default_file != null ? default_file : "",
			  UiProperties.TOKENDELIMS, ' '));
    return localData;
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
    // Only typing in the default file counts here. The listener removes itself, so later
    // keystrokes skip this until setChanged(false) reattaches it.
    if (event.getSource() == defaultFile) {
      setChanged(true);
      changeRecords.put("default_file", "");
      defaultFile.removeKeyListener(this);
    }
  }

  /**
   * Implementation of ItemListener interface
   */
  @Override
  public void itemStateChanged(ItemEvent event) {
    // Each branch handles the first change to one widget: it marks the section changed, records
    // the widget's key with an empty value and stops listening to that widget.
    Object o = event.getSource();
    if (o == enableAcl) {
      setChanged(true);
      changeRecords.put("access_enable", "");
      enableAcl.removeItemListener(this);
    }
    else if (o == followSym) {
      setChanged(true);
      changeRecords.put("symlink_follow", "");
      followSym.removeItemListener(this);
    }
    else if (o == dirListing) {
      setChanged(true);
      changeRecords.put("directory_listing", "");
      dirListing.removeItemListener(this);
    }
    else if (o == userDirSource) {
      setChanged(true);
      changeRecords.put("user_doc_source", "");
      userDirSource.removeItemListener(this);
    }
  }
}
