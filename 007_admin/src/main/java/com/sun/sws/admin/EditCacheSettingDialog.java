/*
 * Provides a dialog that edits four cache settings: large and small file cache size, maximum file
 * size and verification time, each in its own spin box. The constructor reads each setting's
 * default value, spin-box length, label and unit from the resource bundle, and builds one label
 * row and one field row per setting. initValues loads a table of string values with the text
 * listeners detached, reattaches them and starts an empty change table. After that, the first
 * finished edit in each field records that setting's key and detaches the listener for that field.
 * getValues always returns all four current values as strings.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.data.DialogProperty;
import com.sun.sws.util.Util;
import com.sun.ispadmin.gui.util.DialogClient;
import com.sun.ispadmin.gui.util.WorkDialog;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.SwsInsetPanel;
import com.sun.sws.util.gui.SwsRowLayout;

import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.util.Hashtable;
import java.util.ResourceBundle;

import jclass.bwt.JCSpinBox;
import jclass.bwt.JCTextEvent;
import jclass.bwt.JCTextField;
import jclass.bwt.JCTextListener;

class EditCacheSettingDialog extends WorkDialog 
	implements DialogProperty, JCTextListener
{

    /**
     * The four spin boxes own the values. The text fields below are their editors, and they are
     * the only objects this dialog listens to.
     */
    private JCSpinBox largeCacheSize;
    private JCSpinBox smallCacheSize;
    private JCSpinBox maxFileSize;
    private JCSpinBox verificationTime;

    /**
     * Taken from each spin box with getTextField so that listener registration and the identity
     * checks in textValueChangeEnd use the same objects.
     */
    private JCTextField largeCacheSizeField;
    private JCTextField smallCacheSizeField;
    private JCTextField maxFileSizeField;
    private JCTextField verificationTimeField;

    private Hashtable defaultData;
    /**
     * Holds the keys of settings edited since the last initValues. The values are empty strings,
     * so only the presence of a key matters. initValues replaces the whole table rather than
     * clearing it.
     */
    private Hashtable changeRecords = new Hashtable();

    /**
     * Read once in the constructor and used only as each spin box's starting value.
     */
    private int DEFAULT_LARGECACHESIZE, DEFAULT_SMALLCACHESIZE;
    private int DEFAULT_VERIFICATIONTIME, DEFAULT_MAXFILESIZE;
	
    public EditCacheSettingDialog(Frame parent, DialogClient client, 
				  String title, Font font, 
				  ResourceBundle workResource)
    {
	super(parent, client, title, true);

	// Get defaults info.
	DEFAULT_LARGECACHESIZE = ((Integer) 
	    workResource.getObject("default.cache_large_file_cache_size")).
		intValue();
	DEFAULT_SMALLCACHESIZE = ((Integer) 
	    workResource.getObject("default.cache_small_file_cache_size")).
		intValue();
	DEFAULT_MAXFILESIZE = ((Integer) 
	    workResource.getObject("default.cache_max_file_size")).intValue(); 
	DEFAULT_VERIFICATIONTIME = ((Integer) 
	    workResource.getObject("default.cache_verification_time")).
		intValue();

        // Every setting adds a "Label" component followed by a "Field" component, in that order,
        // to this panel.
        SwsInsetPanel workPanel = new SwsInsetPanel();
        workPanel.setLayout(new SwsFieldLayout());

	// large cache size

	Label lbl = new Label(workResource.getString(
	    "label.cache_large_file_cache_size"));
	lbl.setFont(font);
        workPanel.add("Label", lbl);
	
	Panel rowPanel = new Panel();
	rowPanel.setLayout(new SwsRowLayout());
	// The int read from the "length." key is passed to the spin box constructor. The minimum of 0
	// keeps the three size settings non-negative.
	largeCacheSize = new JCSpinBox(
	    ((Integer) workResource.getObject(
		"length.cache_large_file_cache_size")).intValue());
        largeCacheSize.setMinimum(0);
	largeCacheSize.setIntValue(DEFAULT_LARGECACHESIZE);
	// The spin box's text field is kept so that listen and textValueChangeEnd can attach and
	// detach listeners later.
	largeCacheSizeField = largeCacheSize.getTextField();
	rowPanel.add(largeCacheSize);
	rowPanel.add(new Label(workResource.getString(
	    "unit.cache_large_file_cache_size"), 
		Label.LEFT));
        workPanel.add("Field", rowPanel);

	// max file size in large cache

	lbl = new Label(workResource.getString("label.cache_max_file_size"));
	lbl.setFont(font);
        workPanel.add("Label", lbl);
	
	rowPanel = new Panel();
	rowPanel.setLayout(new SwsRowLayout());
	maxFileSize = new JCSpinBox(
		      ((Integer) workResource.getObject("length.cache_max_file_size")).
			intValue());
        maxFileSize.setMinimum(0);
	maxFileSize.setIntValue(DEFAULT_MAXFILESIZE);
	maxFileSizeField = maxFileSize.getTextField();
	rowPanel.add(maxFileSize);
	rowPanel.add(new Label(workResource.getString("unit.cache_max_file_size"), 
		Label.LEFT));
        workPanel.add("Field", rowPanel);
	
	// small cache size

	lbl = new Label(workResource.getString(
	    "label.cache_small_file_cache_size"), Label.LEFT);
	lbl.setFont(font);
        workPanel.add("Label", lbl);
	
	rowPanel = new Panel();
	rowPanel.setLayout(new SwsRowLayout());
	smallCacheSize = new JCSpinBox(
	    ((Integer) workResource.getObject(
		"length.cache_small_file_cache_size")).intValue());
        smallCacheSize.setMinimum(0);
	smallCacheSize.setIntValue(DEFAULT_SMALLCACHESIZE);
	smallCacheSizeField = smallCacheSize.getTextField();
	rowPanel.add(smallCacheSize);
	rowPanel.add(new Label(workResource.getString(
	    "unit.cache_small_file_cache_size"), Label.LEFT));
        workPanel.add("Field", rowPanel);

	// verification time

	lbl = new Label(workResource.getString("label.cache_verification_time"));
	lbl.setFont(font);
        workPanel.add("Label", lbl);
	
	rowPanel = new Panel();
	rowPanel.setLayout(new SwsRowLayout());
	verificationTime = new JCSpinBox(
	    ((Integer) workResource.getObject("length.cache_verification_time")).
		intValue());
        // The verification time alone has a minimum of 1, so it cannot be set to zero through the
        // spin box.
        verificationTime.setMinimum(1);
	verificationTime.setIntValue(DEFAULT_VERIFICATIONTIME);
	verificationTimeField = verificationTime.getTextField();
	rowPanel.add(verificationTime);
	rowPanel.add(new Label(workResource.getString(
	    "unit.cache_verification_time"), Label.LEFT));
        workPanel.add("Field", rowPanel);

        setWorkPanel(workPanel);
    }

    /**
     * Focus goes back to the large cache spin box every time layout runs, not only the first time.
     */
    public void doLayout() {
	largeCacheSize.requestFocus();
        super.doLayout();
    }

    // Add methods

    public void setLargeCacheSize(int value) {
        largeCacheSize.setIntValue(value);
    }

    /**
     * Reads the spin box text rather than an int, passing 0 as the default to Util.parseInt.
     */
    public int getLargeCacheSize() {
	return Util.parseInt(largeCacheSize.getValue(), 0);
    }

    public void setSmallCacheSize(int value) {
        smallCacheSize.setIntValue(value);
    }

    public int getSmallCacheSize() {
	return Util.parseInt(smallCacheSize.getValue(), 0);
    }

    public void setMaxFileSize(int value) {
        maxFileSize.setIntValue(value);
    }

    public int getMaxFileSize() {
	return Util.parseInt(maxFileSize.getValue(), 0);
    }

    public void setVerificationTime(int value) {
        verificationTime.setIntValue(value);
    }

    public int getVerificationTime() {
	return Util.parseInt(verificationTime.getValue(), 0);
    }

    /**
     * The listeners are removed first so that the setIntValue calls below are not recorded as user
     * edits. Removing them also ensures listen(true) does not add a second listener to fields the
     * user never edited. Each value must be a String. A missing key passes null to Util.parseInt
     * with default 0.
     */
    public void initValues(Hashtable info) {
	// turn off listener here
	listen(false);
        setLargeCacheSize(Util.parseInt((String) info.get(
		"cache_large_file_cache_size"), 0));
        setSmallCacheSize(Util.parseInt((String) info.get(
		"cache_small_file_cache_size"), 0));
        setMaxFileSize(Util.parseInt((String) info.get("cache_max_file_size"), 0));
        setVerificationTime(Util.parseInt((String) info.get(
		"cache_verification_time"), 0));
	// turn on listener here
	listen(true);
	// initialize change record
	changeRecords = new Hashtable();
    }

    /**
      * (Un)Register as a listener
      * @param on true to listen, false to turn off listener
      */ 
    private synchronized void listen(boolean on) {
	if (on) {
	    smallCacheSizeField.addTextListener(this);
	    largeCacheSizeField.addTextListener(this);
	    maxFileSizeField.addTextListener(this);
	    verificationTimeField.addTextListener(this);
	}
	else {
	    smallCacheSizeField.removeTextListener(this);
	    largeCacheSizeField.removeTextListener(this);
	    maxFileSizeField.removeTextListener(this);
	    verificationTimeField.removeTextListener(this);
	}
    }

    /**
     * Builds a fresh table holding all four settings, whether or not they changed. Each value is
     * the string form of the parsed int, so text that Util.parseInt cannot parse comes back as its
     * default.
     */
    public Hashtable getValues() {
	Hashtable info = new Hashtable();

	info.put("cache_large_file_cache_size", 
		 String.valueOf(getLargeCacheSize()));
	info.put("cache_small_file_cache_size", 
		 String.valueOf(getSmallCacheSize()));
	info.put("cache_max_file_size", String.valueOf(getMaxFileSize()));
	info.put("cache_verification_time", 
		 String.valueOf(getVerificationTime()));

        return info;
    }

    // event listeners
    
    /**
      * Start the value change sequence
      * @param e TextEvent
      */
    public void textValueChangeBegin( JCTextEvent e ) {
    }

    /**
      * End the value change sequence
      * @param e TextEvent
      */	
    public void textValueChangeEnd( JCTextEvent e ) {
	// The first completed change in a field records its key and then detaches that field's
	// listener. Later edits raise no events until initValues attaches it again. For example,
	// editing the small cache field twice leaves one key, "cache_small_file_cache_size", and no
	// second event.
	Object src = e.getSource();

	// record changes made in the panel

	// small file cache size
	if (src == smallCacheSizeField) {
	    changeRecords.put("cache_small_file_cache_size", "");
	    // remove this from the list of listeners
	    smallCacheSizeField.removeTextListener(this);
	}

	// large file cache size
	if (src == largeCacheSizeField) {
	    changeRecords.put("cache_large_file_cache_size", "");
	    // remove this from the list of listeners
	    largeCacheSizeField.removeTextListener(this);
	}

	// max file size
	if (src == maxFileSizeField) {
	    changeRecords.put("cache_max_file_size", "");
	    // remove this from the list of listeners
	    maxFileSizeField.removeTextListener(this);
	}

	// verification time 
	if (src == verificationTimeField) {
	    changeRecords.put("cache_verification_time", "");
	    // remove this from the list of listeners
	    verificationTimeField.removeTextListener(this);
	}
    }

    // DialogProperty implementation

    public Hashtable getChangeRecords() {
	// Returns the live table rather than a copy. The next initValues swaps in a new one.
	return changeRecords;
    }

    public void clear() {
    }

    public void setDefault(Hashtable def) {
	defaultData = def;
    }

    public void revert() {
    }

}
