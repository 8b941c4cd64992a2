/*
 * Shows a realm's name, source and directory in three read-only fields, laid out as label and
 * field pairs. initValues fills the fields from a hashtable, passing the source through
 * Util.parseString with SOURCEVALUES and UNKNOWNSOURCE, and then hands the table to the
 * superclass. getValues reads the three keys back from the inherited originData, not from the text
 * fields.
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
 * Realm identification information
 */
public class RealmIdentity extends SwsPropertySection {
    private ResourceBundle realmResource = RealmProperties.realmResource;
    private TextField name, source;
    private TextArea directory;
    
    /**
     * Constructor
     */
    public RealmIdentity(Font f) {
        // Field widths come from "length.*" resources, which must hold Integer objects or the
        // casts throw ClassCastException.
        setLayout (new SwsFieldLayout());
        Label l = new Label(realmResource.getString("label.realm name"));
	l.setFont(f);
        add ("Label", l);
        add ("Field", name =
             new TextField("", ((Integer)realmResource.getObject(
                                 "length.realm name")).intValue()));
        name.setEditable(false);

        l = new Label(realmResource.getString("label.realm source"));
	l.setFont(f);
        add ("Label", l);
        add ("Field", source =
             new TextField("", ((Integer)realmResource.getObject(
                                 "length.realm source")).intValue()));
        source.setEditable(false);

        l = new Label(realmResource.getString("label.realm directory"));
	l.setFont(f);
        add ("Label", l);
        // A one-row TextArea with only a horizontal scrollbar lets a long directory path scroll
        // sideways.
        add ("Field", directory =
            new TextArea("", 1, ((Integer)realmResource.getObject(
                                "length.realm directory")).intValue(),
                         TextArea.SCROLLBARS_HORIZONTAL_ONLY));
        directory.setEditable(false);
    }

    public void setName (String val) {
        name.setText(val);
    }
    
    public void setSource (String val) {
        source.setText(val);
    }
    
    public void setDirectory (String val) {
        directory.setText(val);
    }

    public void initValues (Hashtable h) throws InvalidDataException {
	// A missing name or directory is shown as an empty string.
	String val = (String)h.get(RealmProperties.NAME);
        setName((val == null) ? "" : val);
	setSource(Util.parseString((String)h.get(RealmProperties.SOURCE),
            RealmProperties.UNKNOWNSOURCE, RealmProperties.SOURCEVALUES));
	val = (String)h.get(RealmProperties.DIRECTORY);
        setDirectory((val == null) ? "" : val);
        // The superclass is given the table only after all three fields are filled.
        super.initValues(h);
    }

    public Hashtable getValues () {
        Hashtable h = new Hashtable();
        h.put(RealmProperties.NAME, originData.get(RealmProperties.NAME));
        h.put(RealmProperties.SOURCE, originData.get(RealmProperties.SOURCE));
        h.put(RealmProperties.DIRECTORY, originData.get(RealmProperties.DIRECTORY));
        return h;
    }
}
