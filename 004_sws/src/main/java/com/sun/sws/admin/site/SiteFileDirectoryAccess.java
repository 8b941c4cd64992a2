/*
 * Builds an AWT panel of a site's file and directory access settings and moves them between the
 * panel and a Hashtable of string properties. initValues detaches the listeners, loads keys such
 * as "user_doc_enable" and "cache_control" into the widgets, and then hands the table to the
 * superclass. getValues reads the widgets back into a fresh table, writing checkboxes as "1" or
 * "0" and choices as their selected index. Between the two, the first edit of each widget marks
 * the section changed, puts that widget's property key into changeRecords and detaches this
 * listener from that widget, so each key is recorded once. setChanged(false) reattaches all of
 * them through listen(true).
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.ServerProperties;
import com.sun.sws.admin.comm.SiteProperties;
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
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.ResourceBundle;

/**
 * Serves as its own KeyListener for the two text fields and its own ItemListener for the
 * checkboxes and choices; the handlers tell widgets apart by comparing the event source with these
 * fields.
 */
public class SiteFileDirectoryAccess extends SwsPropertySection
					implements KeyListener, ItemListener {
  // Local varaibles
  private ServerProperties  serverProperties;
  private SiteProperties    siteProperties;
  private ResourceBundle    serverResource;
  private ResourceBundle    siteResource;
  
  // GUI fields
  Checkbox                  followSym;
  /**
   * Its state also decides whether userDocDir is enabled, both in setUserDocEnable and in
   * itemStateChanged.
   */
  Checkbox                  userDocEnable;
  Checkbox                  supportFrontPage;
  Checkbox                  contentDigest;
  Checkbox                  publishEnable;
  Choice                    cachePolicy;
  Choice                    dirListing;
  Choice                    userDirSource;
  TextField                 userDocDir;
  /**
   * One-line default file entry; getValues passes its text through Util.normalizeTokens, while
   * userDocDir is stored exactly as typed.
   */
  TextArea                  defaultFile;

  // Constructor
  public SiteFileDirectoryAccess(Font font, SwsLocale locale)
  {
    // Initialize locale specific variables
    serverProperties = locale.getServerProperties();
    siteProperties   = locale.getSiteProperties();
    // Site-specific labels come from siteResource and server-wide ones from serverResource;
    // ResourceBundle.getString throws MissingResourceException for any absent key, so the
    // constructor fails if a label key is missing.
    serverResource   = serverProperties.getServerResource();
    siteResource     = siteProperties.getSiteResource();
    
    // Set Layout Manager
    setLayout(new SwsFieldLayout());

    // GUI: Support Front Page
    Label supportFrontPageLabel = new Label(siteResource.getString("label.support front page"));
    supportFrontPageLabel.setFont(font);
    add("Label", supportFrontPageLabel);
    supportFrontPage = new Checkbox();
    add("Field", supportFrontPage);

    // GUI: Cache Control Options
    Label cachePolicyLabel = new Label(siteResource.getString("label.cache control"));
    cachePolicyLabel.setFont(font);
    add("Label", cachePolicyLabel);
    cachePolicy  = new Choice();
    // Filled from CACHEPOLICYCHOICES; initValues parses cache_control against the same array, so
    // the stored number lines up with the positions in this list.
    SwsUiUtil.composeChoice(cachePolicy, siteProperties.CACHEPOLICYCHOICES);
    add("Field", cachePolicy);

    // GUI: Content Digest
    Label contentDigestLabel = new Label(siteResource.getString("label.content digest"));
    contentDigestLabel.setFont(font);
    add("Label", contentDigestLabel);
    contentDigest = new Checkbox();
    add("Field", contentDigest);

    // GUI: Publish Enable
    Label publishEnableLabel = new Label(siteResource.getString("label.publish enable"));
    publishEnableLabel.setFont(font);
    add("Label", publishEnableLabel);
    publishEnable = new Checkbox();
    add("Field", publishEnable);

    // GUI: Symbolic Links
    Label followSymLabel = new Label(serverResource.getString("label.follow symbolic links"));
    followSymLabel.setFont(font);
    add("Label", followSymLabel);
    followSym = new Checkbox();
    add("Field", followSym);

    // GUI: Default Directory Listing
    Label dirListingLabel = new Label(serverResource.getString("label.default directory listing"));
    dirListingLabel.setFont(font);
    add("Label", dirListingLabel);
    dirListing  = new Choice();
    SwsUiUtil.composeChoice(dirListing, serverProperties.LISTINGCHOICES);
    add("Field", dirListing);

    // GUI: Default File
    Label defaultFileLabel = new Label(serverResource.getString("label.default file"));
    defaultFileLabel.setFont(font);
    add("LabelTop", defaultFileLabel);
    // One row, 30 columns, horizontal scrollbar only; the OneLineTextAreaListener stays attached
    // for the widget's whole life, apart from this class's own key listener, which listen() adds
    // and removes.
    defaultFile = new TextArea("", 1, 30, TextArea.SCROLLBARS_HORIZONTAL_ONLY);
    defaultFile.addKeyListener(new OneLineTextAreaListener());
    add("Field", defaultFile);

    // GUI: User Document Enable
    Label userDocEnableLabel = new Label(siteResource.getString("label.enable user directories"));
    userDocEnableLabel.setFont(font);
    add("Label", userDocEnableLabel);
    userDocEnable = new Checkbox();
    // Starts checked so that it matches userDocDir, which is enabled by default, until initValues
    // sets the real state.
    userDocEnable.setState(true);
    // Registered here so that toggling enables or disables userDocDir; initValues removes it
    // through listen(false), and it comes back with listen(true).
    userDocEnable.addItemListener(this);
    add("Field", userDocEnable);

    // GUI: User Document Directory
    Label userDocDirLabel = new Label(siteResource.getString("label.user doc subdirectory"));
    userDocDirLabel.setFont(font);
    add("Label", userDocDirLabel);
    userDocDir = new TextField("", 20);
    add("Field", userDocDir);

    // GUI: User Directory Source
    Label userDirSourceLabel = new Label(serverResource.getString("label.user dir source"));
    userDirSourceLabel.setFont(font);
    add("Label", userDirSourceLabel);
    userDirSource = new Choice();
    // Filled with the ISP list at construction; initValues refills it from USERDIRSOURCECHOICES or
    // USERDIRSOURCECHOICESNOISP depending on isp_installed.
    SwsUiUtil.composeChoice(userDirSource, serverProperties.USERDIRSOURCECHOICES);
    add("Field", userDirSource);
  }


  // Accessor Methods
  // Methods to modify GUI
  public void setPublishEnable(boolean status)
  {
    publishEnable.setState(status);
  }

  public boolean getPublishEnable()
  {
    return publishEnable.getState();
  }

  public void setContentDigest(boolean status)
  {
    contentDigest.setState(status);
  }

  public boolean getContentDigest()
  {
    return contentDigest.getState();
  }

  public void setSupportFrontPage(boolean status) {
    supportFrontPage.setState(status);
  }

  public boolean getSupportFrontPage() {
    return supportFrontPage.getState();
  }
  
  public void setFollowSym(boolean status) {
    followSym.setState(status);
  }

  public boolean getFollowSym() {
    return followSym.getState();
  }

  /**
   * Selects by position, the same number getValues writes to cache_control; AWT Choice.select(int)
   * throws IllegalArgumentException for an index outside the list.
   */
  public void setCachePolicy(int choiceIndex) {
    cachePolicy.select(choiceIndex);
  }

  public int getCachePolicy() {
    return cachePolicy.getSelectedIndex();
  }
  
  public void setDirListing(int choiceIndex) {
    dirListing.select(choiceIndex);
  }

  public int getDirListing() {
    return dirListing.getSelectedIndex();
  }
  
  public void setDefaultFile(String defaultFile_) {
    defaultFile.setText(defaultFile_);
  }

  public String getDefaultFile() {
    return defaultFile.getText();
  }

  public void setUserDocEnable(boolean status) {
    // Keeps the text field's enabled state in step with the checkbox; a disabled userDocDir still
    // holds its text, and getValues still returns that text.
    userDocEnable.setState(status);
    userDocDir.setEnabled(status);
  }

  public boolean getUserDocEnable() {
    return userDocEnable.getState();
  }
  
  public void setUserDocDir(String userDocDir_) {
    userDocDir.setText(userDocDir_);
  }

  public String getUserDocDir() {
    return userDocDir.getText();
  }

  public void setUserDirSources(String strings[])
  {
    // Fills the Choice from the given strings with SwsUiUtil.composeChoice, as the constructor
    // does, so indexes read later refer to this list.
    SwsUiUtil.composeChoice(userDirSource, strings);
  }

  public void setUserDirSource(int status) {
    userDirSource.select(status);
  }

  public int getUserDirSource() {
    return userDirSource.getSelectedIndex();
  }
  
  
  // Methods to fill the GUI from the given data
  public void initValues(Hashtable data) throws InvalidDataException
  {
    boolean yes;
    // Listeners are detached first so the values loaded below are not counted as user edits; they
    // come back only when setChanged(false) runs, not at the end of this method.
    listen(false);

    // Update user document enable
    yes = Util.parse01Boolean((String)data.get("user_doc_enable"), false);
    setUserDocEnable(yes);

    // Update user document directory
    String userDocRootString = (String)data.get("user_doc_root");
    // A missing key becomes an empty field instead of passing null to setText.
    if (userDocRootString == null) {
      userDocRootString = "";
    }
    setUserDocDir(userDocRootString);

    // Update support afp
    yes = Util.parse01Boolean((String)data.get("afp_enable"), false);
    setSupportFrontPage(yes);
    
    // Update content digest
    yes = Util.parse01Boolean((String)data.get("content_digest"), false);
    setContentDigest(yes);

    // Update publish
    yes = Util.parse01Boolean((String)data.get("publish_enable"), false);
    setPublishEnable(yes);

    // Update cache policy
    setCachePolicy(Util.parseInt((String)data.get("cache_control"), 0, 
				 siteProperties.CACHEPOLICYCHOICES));

    // Update follow symbolic link
    yes = Util.parse01Boolean((String)data.get("symlink_follow"), false);
    setFollowSym(yes);

    // Update directory listing
    setDirListing(Util.parseInt((String)data.get("directory_listing"), 0, 
				serverProperties.LISTINGCHOICES));
    
    // Update default file
    String defaultFileString = (String)data.get("default_file");
    if (defaultFileString == null) {
      defaultFileString = "";
    }
    setDefaultFile(defaultFileString);
    
    // Update user directory source
    boolean ispInstalled = Util.parse01Boolean((String)data.get("isp_installed"), false);
    String userDocSource = (String)data.get("user_doc_source");
    if (ispInstalled) {
      setUserDirSources(serverProperties.USERDIRSOURCECHOICES);
      setUserDirSource(Util.parseInt((String)userDocSource, 0, 
				     serverProperties.USERDIRSOURCECHOICES));
    }
    else {
      setUserDirSources(serverProperties.USERDIRSOURCECHOICESNOISP);
      setUserDirSource(Util.parseInt((String)userDocSource, 0, 
				     serverProperties.USERDIRSOURCECHOICESNOISP));
    }
    
    // Pass on to the superclass
    super.initValues(data);
  }


  // Properties saving methods
  public synchronized void setChanged(boolean status)
  {
    // After the superclass takes the new state, a false status reattaches every listener; this is
    // the point at which edits are tracked again after initValues.
    super.setChanged(status);
    if (!status) {
      // We have been notified to turn off changed mode
      // Lets turn back on listeners
      listen(true);
    }
  }

  /**
   * Adds or removes this object on all ten widgets as one group; it is synchronized on the same
   * object as setChanged, so a reattach and a detach never run interleaved.
   */
  private synchronized void listen(boolean status)
  {
    if (status) {
      supportFrontPage.addItemListener(this);
      publishEnable.addItemListener(this);
      contentDigest.addItemListener(this);
      cachePolicy.addItemListener(this);
      followSym.addItemListener(this);
      dirListing.addItemListener(this);
      userDirSource.addItemListener(this);
      defaultFile.addKeyListener(this);
      userDocEnable.addItemListener(this);
      userDocDir.addKeyListener(this);
    }
    else {
      // Turn off all listeners
      supportFrontPage.removeItemListener(this);
      publishEnable.removeItemListener(this);
      contentDigest.removeItemListener(this);
      cachePolicy.removeItemListener(this);
      followSym.removeItemListener(this);
      dirListing.removeItemListener(this);
      userDirSource.removeItemListener(this);
      defaultFile.removeKeyListener(this);
      userDocEnable.removeItemListener(this);
      userDocDir.removeKeyListener(this);
    }
  }

  // Method to extract and return values
  public Hashtable getValues()
  {
    String defaultFileNow;
    // Built anew on each call from the widgets' current state, not from the data given to
    // initValues; for example, the third cache policy entry is written as "2", and an empty Choice
    // would give "-1".
    Hashtable table = new Hashtable();
    table.put("afp_enable",
	      new String((getSupportFrontPage()) ? "1" : "0"));
    table.put("publish_enable",
	      new String((getPublishEnable()) ? "1" : "0"));
    table.put("content_digest",
	      new String((getContentDigest()) ? "1" : "0"));
    table.put("cache_control",
	      new String(String.valueOf(getCachePolicy())));
    table.put("user_doc_enable",
	      new String((getUserDocEnable()) ? "1" : "0"));
    // Stored as typed, with no null check or normalizing, unlike default_file below.
    table.put("user_doc_root", getUserDocDir());
    table.put("symlink_follow", 
	      new String((getFollowSym()) ? "1" : "0"));
    table.put("directory_listing",
	      new String(String.valueOf(getDirListing())));
    table.put("user_doc_source",
	      new String(String.valueOf(getUserDirSource())));
    defaultFileNow = getDefaultFile();
    if (defaultFileNow == null) {
      defaultFileNow = "";
    }
    // The text is passed through Util.normalizeTokens with the delimiters in
    // UiProperties.TOKENDELIMS and a space character before it is stored.
    table.put("default_file", Util.normalizeTokens(defaultFileNow, 
						   UiProperties.TOKENDELIMS, 
						   ' '));
    
    return table;
  }

  
  // KeyListner interface methods
  public void keyPressed(KeyEvent evt) { }
  public void keyReleased(KeyEvent evt) { }
  /**
   * Only the first typed key in each text field is recorded: the listener then removes itself, so
   * later keystrokes do nothing until setChanged(false) adds it back. changeRecords gets the
   * property key with an empty value; only the key's presence is set here.
   */
  public void keyTyped(KeyEvent evt) {
    if (evt.getSource() == defaultFile ) {
      setChanged(true);
      changeRecords.put("default_file", "");
      defaultFile.removeKeyListener(this);
    }
    else if (evt.getSource() == userDocDir) {
      setChanged(true);
      changeRecords.put("user_doc_root", "");
      userDocDir.removeKeyListener(this);
    }
  }
  

  // ItemListener interface methods
  public void itemStateChanged(ItemEvent evt) {
    Object source = evt.getSource();

    // userDocEnable is the one source that keeps its listener after a change, so every toggle
    // updates userDocDir's enabled state and puts the same key again.
    if (source == userDocEnable) {
      setChanged(true);
      changeRecords.put("user_doc_enable", "");
      userDocDir.setEnabled(getUserDocEnable());
    }
    else if (source == followSym) {
      setChanged(true);
      changeRecords.put("symlink_follow", "");
      followSym.removeItemListener(this);
    }
    else if (source == dirListing) {
      setChanged(true);
      changeRecords.put("directory_listing", "");
      dirListing.removeItemListener(this);
    }
    else if (source == userDirSource) {
      setChanged(true);
      changeRecords.put("user_doc_source", "");
      userDirSource.removeItemListener(this);
    }
    else if (source == cachePolicy) {
      setChanged(true);
      changeRecords.put("cache_control", "");
      cachePolicy.removeItemListener(this);
    }
    else if (source == supportFrontPage) {
      setChanged(true);
      changeRecords.put("afp_enable", "");
      supportFrontPage.removeItemListener(this);
    }
    else if (source == publishEnable) {
      setChanged(true);
      changeRecords.put("publish_enable", "");
      publishEnable.removeItemListener(this);
    }
    else if (source == contentDigest) {
      setChanged(true);
      changeRecords.put("content_digest", "");
      contentDigest.removeItemListener(this);
    }
  }
}
