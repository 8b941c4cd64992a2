/*
 * Shows a realm's name, source and directory as three labelled, read-only fields, filled from a
 * value table by initValues. The source is passed through Util.parseString with the realm property
 * source strings to get the text shown. getValues does not read the fields; it returns the three
 * entries from originData.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.Util;
import com.sun.sws.util.gui.SwsFieldLayout;

import java.awt.Component;
import java.awt.Font;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.TextField;
import java.util.Hashtable;
import java.util.ResourceBundle;

/**
 * RealmIdentity class.
 */
public class RealmIdentity extends SwsPropertySection {

    private RealmProperties realmProperties;
    private ResourceBundle realmResource;

    private TextField name;
    private TextField source;
    private TextArea directory;

    private Font labelFont;

    /**
     * Constructor
     * @param labelFont The font used by the components labels.
     */
    public RealmIdentity(Font labelFont, SwsLocale swsLocale) {

	this.realmProperties = swsLocale.getRealmProperties();
	this.realmResource = realmProperties.getRealmResource();

	this.labelFont = labelFont;

	setLayout(new SwsFieldLayout());

	Component label;
	label = new Label(realmResource.getString("label.realm name"));
	label.setFont(labelFont);
	add("Label", label);
	name = new TextField("",
		((Integer) realmResource.getObject("length.realm name")).intValue());
	add("Field", name);
	name.setEditable(false);

	label = new Label(realmResource.getString("label.realm source"));
	label.setFont(labelFont);
	add("Label", label);
	source = new TextField("",
		((Integer) realmResource.getObject("length.realm source")).intValue());
	add("Field", source);
	source.setEditable(false);

	label = new Label(realmResource.getString("label.realm directory"));
	label.setFont(labelFont);
	add("Label", label);
	// The directory uses a one-row TextArea with only a horizontal scroll bar, so a long path can
	// be scrolled.
	directory = new TextArea("", 1,
		((Integer) realmResource.getObject("length.realm directory")).intValue(),
		TextArea.SCROLLBARS_HORIZONTAL_ONLY);
	add("Field", directory);
	directory.setEditable(false);
    }

    /**
     *
     * setName
     *
     */
    public void setName(String str) {
	name.setText(str);
    }
 
    /**
     *
     * setSource
     *
     */
    public void setSource(String str) {
	source.setText(str);
    }

    /**
     *
     * setDirectory
     *
     */
    public void setDirectory(String str) {
	directory.setText(str);
    }

// Implement SwsPropertySection

    /** Initialize Values */
    public void initValues(Hashtable vals) throws InvalidDataException {
	// Missing name or directory entries are shown as empty text, not null.
	String nameStr = (String)vals.get(RealmProperties.NAME);
	setName (nameStr != null ? nameStr : "");
	setSource(Util.parseString((String)vals.get(RealmProperties.SOURCE),
				   realmProperties.UNKNOWNSOURCESTR,
				   realmProperties.SOURCEVALUES));
	String dirStr = (String)vals.get(RealmProperties.DIRECTORY);
	setDirectory (dirStr != null ? dirStr : "");
	// Called after the fields are set.
	super.initValues(vals);
    }

    /** Get Values  */
    public Hashtable getValues () {
	// Takes the values from originData, so the read-only display text plays no part in the result.
	Hashtable ret =  new Hashtable();
	ret.put (RealmProperties.NAME, originData.get(RealmProperties.NAME));
	ret.put (RealmProperties.SOURCE, originData.get(RealmProperties.SOURCE));
	ret.put (RealmProperties.DIRECTORY, originData.get(RealmProperties.DIRECTORY));
	return ret;
    }
}
