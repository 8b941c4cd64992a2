/*
 * Builds an AWT form section for a site's content file and directory settings, fills it from a
 * Hashtable of strings and turns it back into one. initValues detaches the change listeners, loads
 * each widget from keys such as "afp_enable" or "cache_control", then passes the table to the
 * superclass. The listeners come back only when setChanged(false) is called. Most listeners act
 * once: the first edit of a widget marks the section changed, records that widget's key in
 * changeRecords and removes the listener. getValues writes booleans as "1" or "0" and choices as
 * their selected index, under the same keys initValues reads.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.ServerProperties;
import com.sun.sws.admin.comm.SiteProperties;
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

public class SiteFileDirectoryAccess extends SwsPropertySection
	implements KeyListener, ItemListener {

	//
	//	Content File Management
	//
	Checkbox	followSym;
	/**
	 * Toggling this box also enables or disables userDocDir, both in setUserDocEnable and in
	 * itemStateChanged.
	 */
	Checkbox	userDocEnable;
	Checkbox	supportFrontPage;
	Checkbox	contentDigest;
	Checkbox	publishEnable;
	/**
	 * The choices are read and written by position, so the hashtables carry the selected index
	 * rather than the item text.
	 */
	Choice		cachePolicy;
	Choice		dirListing;
	Choice		userDirSource;
	TextField	userDocDir;
	/**
	 * A one-row text area, and the only value that getValues reshapes before returning it.
	 */
	TextArea	defaultFile;

	/**
	 * Widgets are added to SwsFieldLayout as Label/Field pairs in display order. Each label text
	 * comes from either the site bundle or the server bundle.
	 */
	public SiteFileDirectoryAccess(Font font) {
		setLayout(new SwsFieldLayout());

		// Support frontpage extension
		Component label = new
		    Label(siteResource.getString("label.support front page"));
		label.setFont(font);
		add("Label", label);
		supportFrontPage = new Checkbox();
		add("Field", supportFrontPage);

		// Cache control policy
		label = new Label(siteResource.getString("label.cache control"));
		label.setFont(font);
		add("Label", label);
		cachePolicy = new Choice();
		SwsUiUtil.composeChoice(cachePolicy,
			SiteProperties.CACHEPOLICYCHOICES);
		add("Field", cachePolicy);

		// Content Digest
		label = new Label(siteResource.getString("label.content digest"));
		label.setFont(font);
		add("Label", label);
		contentDigest = new Checkbox();
		add("Field", contentDigest);

		// Publishing
		label = new Label(siteResource.getString("label.publish enable"));
		label.setFont(font);
		add("Label", label);
		publishEnable = new Checkbox();
		add("Field", publishEnable);

		// Symbolic Link
		label = new
		    Label(serverResource.getString("label.follow symbolic links"));
		label.setFont(font);
		add("Label", label);
		followSym = new Checkbox();
		add("Field", followSym);

		// Default directory listing
		label = new
		    Label(serverResource.getString("label.default directory listing"));
		label.setFont(font);
		add("Label", label);
		dirListing = new Choice();
		SwsUiUtil.composeChoice(dirListing, ServerProperties.LISTINGCHOICES);
		add("Field", dirListing);

		// Default file for directory
		label = new Label(serverResource.getString("label.default file"));
		label.setFont(font);
		add("LabelTop", label);
		defaultFile = new TextArea("", 1, 30, TextArea.SCROLLBARS_HORIZONTAL_ONLY);
		defaultFile.addKeyListener(new OneLineTextAreaListener());
		add("Field", defaultFile);

		// enable user directories
		label = new Label(siteResource.getString("label.enable user directories"));
		label.setFont(font);
		add("Label", label);
		userDocEnable = new Checkbox();
		// The box starts checked, so userDocDir starts enabled until initValues loads the real
		// state.
		userDocEnable.setState(true);
		// Attached here and again by listen(true). Its handler keeps userDocDir enabled only while
		// this box is checked.
		userDocEnable.addItemListener(this);
		add("Field", userDocEnable);

		// User doc subdirectory
		label = new Label(siteResource.getString("label.user doc subdirectory"));
		label.setFont(font);
		add("Label", label);
		add("Field", userDocDir = new TextField("", 20));
		
		// user directory source
		label = new Label(serverResource.getString("label.user dir source"));
		label.setFont(font);	
		add("Label", label);
		userDirSource = new Choice();
		SwsUiUtil.composeChoice(userDirSource, 
				ServerProperties.USERDIRSOURCECHOICES);
		add("Field", userDirSource);
	}

	public void setPublishEnable(boolean on) {
		publishEnable.setState(on);
	}
	public boolean getPublishEnable() {
		return publishEnable.getState();
	}
	public void setContentDigest(boolean on) {
		contentDigest.setState(on);
	}
	public boolean getContentDigest() {
		return contentDigest.getState();
	}
	public void setSupportFrontPage(boolean on) {
		supportFrontPage.setState(on);
	}
	public boolean getSupportFrontPage() {
		return supportFrontPage.getState();
	}
	public void setFollowSym(boolean on) {
		followSym.setState(on);
	}
	public boolean getFollowSym() {
		return followSym.getState();
	}
	/**
	 * j is a position in the list built from SiteProperties.CACHEPOLICYCHOICES. getCachePolicy
	 * returns the same position, or -1 when nothing is selected.
	 */
	public void setCachePolicy(int j) {
		cachePolicy.select(j);
	}
	public int getCachePolicy() {
		return cachePolicy.getSelectedIndex();
	}
	public void setDirListing(int j) {
		dirListing.select(j);
	}
	public int getDirListing() {
		return dirListing.getSelectedIndex();
	}
	public void setDefaultFile(String value) {
		defaultFile.setText(value);
	}
	public String getDefaultFile() {
		return defaultFile.getText();
	}
	/**
	 * The subdirectory field stays editable only while user directories are on. For example,
	 * setUserDocEnable(false) greys out userDocDir but keeps its text.
	 */
	public void setUserDocEnable(boolean on) {
		userDocEnable.setState(on);
		userDocDir.setEnabled(on);
	}
	public boolean getUserDocEnable() {
		return userDocEnable.getState();
	}
	public void setUserDocDir(String value) {
		userDocDir.setText(value);
	}
	public String getUserDocDir() {
		return userDocDir.getText();
	}
	/**
	 * Loads values into the choice through SwsUiUtil.composeChoice. An index later passed to
	 * setUserDirSource refers to this list.
	 */
	public void setUserDirSources(String[] values) {
		SwsUiUtil.composeChoice(userDirSource, values);
	}
	public void setUserDirSource(int index) {
		userDirSource.select(index);
	}

	public int getUserDirSource() {
		return userDirSource.getSelectedIndex();
	}
	/**
	 * Every value is expected as a String. A missing text key becomes an empty string, and the
	 * boolean and index keys are parsed with false or 0 as the fallback.
	 */
	public void initValues(Hashtable ht) throws InvalidDataException {
		// Listeners stay detached while the widgets are filled. Only setChanged(false) attaches
		// them again.
		listen(false);

		String token;
		setUserDocEnable(Util.parse01Boolean(
			    (String) ht.get("user_doc_enable"), false));
		token = (String) ht.get("user_doc_root");
		setUserDocDir((token != null) ? token : "");
		setSupportFrontPage(Util.parse01Boolean(
			    (String) ht.get("afp_enable"), false));
		setContentDigest(Util.parse01Boolean(
			    (String) ht.get("content_digest"), false));
		setPublishEnable(Util.parse01Boolean(
			    (String) ht.get("publish_enable"), false));
		setCachePolicy(Util.parseInt(
		    (String) ht.get("cache_control"), 0,
			SiteProperties.CACHEPOLICYCHOICES));
		setFollowSym(Util.parse01Boolean(
			    (String) ht.get("symlink_follow"), false));
		setDirListing(Util.parseInt(
		    (String) ht.get("directory_listing"), 0,
			ServerProperties.LISTINGCHOICES));
		token = (String) ht.get("default_file");
		setDefaultFile((token != null) ? token : "");
		// isp_installed chooses which source list the user directory choice shows, and
		// user_doc_source is parsed against that same list. For example, with isp_installed "0"
		// the choice holds USERDIRSOURCECHOICESNOISP and the stored index refers to that list.
		boolean ispInstalled = Util.parse01Boolean((String)
			    ht.get("isp_installed"), false);
		String dirSource = (String)
			    ht.get("user_doc_source");
		if (ispInstalled) {
			setUserDirSources(ServerProperties.USERDIRSOURCECHOICES);
			setUserDirSource(Util.parseInt(dirSource, 0,
				ServerProperties.USERDIRSOURCECHOICES));
		} else {
			setUserDirSources(ServerProperties.USERDIRSOURCECHOICESNOISP);
			setUserDirSource(Util.parseInt(dirSource, 0,
				ServerProperties.USERDIRSOURCECHOICESNOISP));
		}

		// The superclass receives the same table once every widget holds its value.
		super.initValues(ht);
	}

	/**
	 * Clearing the flag re-attaches every listener, so the next edit of any widget is recorded
	 * again.
	 */
	public synchronized void setChanged(boolean flag) {
		super.setChanged(flag);
		if (!flag)
			listen(true);
	}

	/**
	 * Adds or removes this object on all ten editable widgets. The two text widgets get key
	 * listeners and the rest get item listeners.
	 */
	private synchronized void listen(boolean on) {
		if (on) {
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
		} else {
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

	/**
	 * Builds a fresh table on each call. For example, the third cache policy entry becomes "2",
	 * and a checked follow-symlinks box becomes "1".
	 */
	public Hashtable getValues() {
		Hashtable ht = new Hashtable();
		ht.put("afp_enable", getSupportFrontPage() ? "1" : "0");
		ht.put("publish_enable", getPublishEnable() ? "1" : "0");
		ht.put("content_digest", getContentDigest() ? "1" : "0");
		ht.put("cache_control", String.valueOf(getCachePolicy()));
		ht.put("user_doc_enable", getUserDocEnable() ? "1" : "0");
		ht.put("user_doc_root", getUserDocDir());
		ht.put("symlink_follow", getFollowSym() ? "1" : "0");
		ht.put("directory_listing", String.valueOf(getDirListing()));
		ht.put("user_doc_source", String.valueOf(getUserDirSource()));

		// default_file is normalized with UiProperties.TOKENDELIMS and a space character, and null
		// is treated as empty.
		String token = getDefaultFile();
		ht.put("default_file", Util.normalizeTokens(
				(token == null) ? "" : token,
				UiProperties.TOKENDELIMS, ' '));
		return ht;
	}

	// KeyListener methods
	public void keyPressed(KeyEvent e) { }
	public void keyReleased(KeyEvent e) { }

	/**
	 * Only the first keystroke in each field counts. It marks the section changed, records the key
	 * and removes the listener, so later typing adds nothing until setChanged(false).
	 */
	public void keyTyped(KeyEvent e) {
		if (e.getSource() == defaultFile) {
			setChanged(true);
			changeRecords.put("default_file", "");
			defaultFile.removeKeyListener(this);
		} else if (e.getSource() == userDocDir) {
			setChanged(true);
			changeRecords.put("user_doc_root", "");
			userDocDir.removeKeyListener(this);
		}
	}

	// ItemListener methods
	public void itemStateChanged(ItemEvent e) {
		Object source = e.getSource();
		// Unlike the other branches, this one keeps its listener, because every toggle must also
		// enable or disable userDocDir.
		if (source == userDocEnable) {
			setChanged(true);
			changeRecords.put("user_doc_enable", "");
			userDocDir.setEnabled(getUserDocEnable());
		} else if (source == followSym) {
			setChanged(true);
			changeRecords.put("symlink_follow", "");
			followSym.removeItemListener(this);
		} else if (source == dirListing) {
			setChanged(true);
			changeRecords.put("directory_listing", "");
			dirListing.removeItemListener(this);
		} else if (source == userDirSource){
			setChanged(true);
			changeRecords.put("user_doc_source", "");
			userDirSource.removeItemListener(this);
		} else if (source == cachePolicy) {
			setChanged(true);
			changeRecords.put("cache_control", "");
			cachePolicy.removeItemListener(this);
		} else if (source == supportFrontPage) {
			setChanged(true);
			changeRecords.put("afp_enable", "");
			supportFrontPage.removeItemListener(this);
		} else if (source == publishEnable) {
			setChanged(true);
			changeRecords.put("publish_enable", "");
			publishEnable.removeItemListener(this);
		} else if (source == contentDigest) {
			setChanged(true);
			changeRecords.put("content_digest", "");
			contentDigest.removeItemListener(this);
		}
	}

	/**
	 * These initializers run before the constructor body, which reads labels from both bundles.
	 * serverResource labels follow symlinks, directory listing, default file and user dir source;
	 * siteResource labels the rest.
	 */
	private ResourceBundle serverResource = ServerProperties.serverResource;
	private ResourceBundle siteResource = SiteProperties.siteResource;
}
