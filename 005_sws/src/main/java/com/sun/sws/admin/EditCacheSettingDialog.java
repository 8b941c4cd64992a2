/*
 * Shows a modal dialog with four integer spin boxes for cache settings: large file cache size,
 * maximum file size, small file cache size and verification time. Each spin box has a localized
 * label and unit. initValues fills the boxes from a Hashtable of strings with the text listeners
 * detached, then attaches them and starts an empty changeRecords. The first finished edit in a box
 * records that box's key and detaches its listener. getValues reads all four boxes back as strings
 * under the same keys that initValues reads. The constructor never attaches listeners, so edits
 * are only tracked after initValues has run.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.data.DialogProperty;
import com.sun.sws.util.Util;
import com.sun.sws.util.gjt.DialogClient;
import com.sun.sws.util.gjt.WorkDialog;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.SwsInsetPanel;
import com.sun.sws.util.gui.SwsRowLayout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.ResourceBundle;

import jclass.bwt.JCContainer;
import jclass.bwt.JCSpinBox;
import jclass.bwt.JCTextComponent;
import jclass.bwt.JCTextEvent;
import jclass.bwt.JCTextField;
import jclass.bwt.JCTextListener;

/**
   The modal dialog of cache setting modification.

   */
class EditCacheSettingDialog extends WorkDialog implements DialogProperty,
							   JCTextListener {
    // cache section
    private JCSpinBox largeCacheSize;
    private JCSpinBox maxFileSize;
    private JCSpinBox smallCacheSize;
    private JCSpinBox verificationTime;
    

    /**
     * Each spin box's inner text field is kept so listeners can be attached to it and so
     * textValueChangeEnd can find the edited box by reference.
     */
    private JCTextField largeCacheSizeField;
    private JCTextField maxFileSizeField;
    private JCTextField smallCacheSizeField;
    private JCTextField verificationTimeField;
    

	/**
	 * Holds whatever table setDefault was given, by reference.
	 */
	private Hashtable defaultData;
	/**
	 * Holds keys of edited settings, each mapped to an empty string; only the presence of a key
	 * carries meaning. initValues replaces it with a fresh table.
	 */
	private Hashtable changeRecords = new Hashtable();

    public EditCacheSettingDialog(Frame parent, DialogClient client,
				  String title, Font theFont,
				  ResourceBundle resource) {

	super(parent, client, title, true);
	SwsInsetPanel wp = new SwsInsetPanel();
	// Components are added in "Label" then "Field" pairs, one pair per setting, so the order of
	// the adds below sets the display order.
	wp.setLayout(new SwsFieldLayout());

	Label largeCacheSizeLabel = new Label(
				      resource.getString("label." +
						    "cache_large_file_cache" +
						    "_" + "size"));
	largeCacheSizeLabel.setFont(theFont);
	wp.add("Label", largeCacheSizeLabel);

	Panel rowPanel = new Panel();
	rowPanel.setLayout(new SwsRowLayout());
	
	// The spin box width comes from an Integer stored in the bundle under a "length." key.
	// getObject throws MissingResourceException if the key is absent, and the cast fails if the
	// entry is not an Integer.
	largeCacheSize = new JCSpinBox(((Integer)resource.getObject(
				       "length.cache_large_file_cache" +
				       "_" + "size")).intValue());
	largeCacheSize.setMinimum(0);
	// 256 is only the starting value; initValues overwrites it.
	largeCacheSize.setIntValue(256);
	largeCacheSizeField = largeCacheSize.getTextField();

	
	rowPanel.add(largeCacheSize);
	rowPanel.add(new Label(resource.getString("unit." +
						  "cache_large_file_" +
						  "cache_size"),
			       Label.LEFT));
	

	wp.add("Field", rowPanel);

	Label maxFileSizeLabel = new Label(
				      resource.getString("label." +
						    "cache_max_file_" +
						    "size"));
	maxFileSizeLabel.setFont(theFont);
	wp.add("Label", maxFileSizeLabel);

	rowPanel = new Panel();
	rowPanel.setLayout(new SwsRowLayout());
	
	maxFileSize = new JCSpinBox(((Integer)resource.getObject(
				       "length.cache_max_file_" +
				       "size")).intValue());
	maxFileSize.setMinimum(0);
	maxFileSize.setIntValue(1);
	maxFileSizeField = maxFileSize.getTextField();

	
	rowPanel.add(maxFileSize);
	rowPanel.add(new Label(resource.getString("unit." +
						  "cache_max_file_" +
						  "size"),
			       Label.LEFT));
	

	wp.add("Field", rowPanel);


	Label smallCacheSizeLabel = new Label(
				      resource.getString("label." +
						    "cache_small_file_cache" +
						    "_" + "size"), Label.LEFT);
	smallCacheSizeLabel.setFont(theFont);
	wp.add("Label", smallCacheSizeLabel);

	rowPanel = new Panel();
	rowPanel.setLayout(new SwsRowLayout());
	
	smallCacheSize = new JCSpinBox(((Integer)resource.getObject(
				       "length.cache_small_file_cache" +
				       "_" + "size")).intValue());
	smallCacheSize.setMinimum(0);
	smallCacheSize.setIntValue(8);
	smallCacheSizeField = smallCacheSize.getTextField();

	
	rowPanel.add(smallCacheSize);
	rowPanel.add(new Label(resource.getString("unit." +
						  "cache_small_file_" +
						  "cache_size"),
			       Label.LEFT));
	

	wp.add("Field", rowPanel);


	Label verificationTimeLabel = new Label(
				      resource.getString("label." +
						    "cache_verification" +
						    "_" + "time"));
	verificationTimeLabel.setFont(theFont);
	wp.add("Label", verificationTimeLabel);

	rowPanel = new Panel();
	rowPanel.setLayout(new SwsRowLayout());
	
	verificationTime = new JCSpinBox(((Integer)resource.getObject(
				       "length.cache_verification" +
				       "_" + "time")).intValue());
	// The verification time has a minimum of 1, while the other three boxes allow 0.
	verificationTime.setMinimum(1);
	verificationTime.setIntValue(10);
	verificationTimeField = verificationTime.getTextField();

	
	rowPanel.add(verificationTime);
	rowPanel.add(new Label(resource.getString("unit." +
						  "cache_verification" +
						  "_time"),
			       Label.LEFT));
	

	wp.add("Field", rowPanel);

	setWorkPanel(wp);
    }

    /**
     * Moves focus to the first spin box on every layout pass, then lets the superclass lay out.
     */
    public void doLayout() {
	((JCContainer)largeCacheSize).requestFocus();
	super.doLayout();
    }

    public void setLargeCacheSize(int largeCache){
	largeCacheSize.setIntValue(largeCache);
    }

    public int getLargeCacheSize() {
	// getValue returns the box text, so Integer.parseInt throws NumberFormatException if that text
	// is not an integer.
	return(Integer.parseInt(largeCacheSize.getValue()));
    }

    public void setSmallCacheSize(int smallCache){
	smallCacheSize.setIntValue(smallCache);
    }

    public int getSmallCacheSize() {
	return(Integer.parseInt(smallCacheSize.getValue()));
    }

    public void setMaxFileSize(int maxFile){
	maxFileSize.setIntValue(maxFile);
    }

    public int getMaxFileSize() {
	return(Integer.parseInt(maxFileSize.getValue()));
    }

    public void setVerificationTime(int time){
	verificationTime.setIntValue(time);
    }

    public int getVerificationTime() {
	return(Integer.parseInt(verificationTime.getValue()));
    }

    /**
     * Listeners are removed first so the setter calls below are not recorded as user edits. Each
     * entry must be a String (or absent), and 0 is passed to Util.parseInt as the fallback value.
     */
    public void initValues(Hashtable initValues) {
	listen(false);

	setLargeCacheSize(Util.parseInt((String)initValues.get(
				      "cache_large_file_cache_size"), 0));
	setSmallCacheSize(Util.parseInt((String)initValues.get(
				      "cache_small_file_cache_size"), 0));
	setMaxFileSize(Util.parseInt((String)initValues.get(
				      "cache_max_file_size"), 0));
	setVerificationTime(Util.parseInt((String)initValues.get(
				      "cache_verification_time"), 0));

	listen(true);

	// Reset comes last, so a recording made before this call does not survive it.
	changeRecords = new Hashtable();
    }

    
    /**
     * Adds or removes this dialog as text listener on all four fields together.
     */
    private synchronized void listen(boolean on) {
	if (on) {
	    smallCacheSizeField.addTextListener(this);
	    largeCacheSizeField.addTextListener(this);
	    maxFileSizeField.addTextListener(this);
	    verificationTimeField.addTextListener(this);
	} else {
	    smallCacheSizeField.removeTextListener(this);
	    largeCacheSizeField.removeTextListener(this);
	    maxFileSizeField.removeTextListener(this);
	    verificationTimeField.removeTextListener(this);
	}
    }

    /**
     * Builds a new table on each call, keyed exactly like initValues reads, so passing the result
     * back to initValues restores the same values.
     */
    public Hashtable getValues() {
	Hashtable value = new Hashtable();

	value.put("cache_large_file_cache_size",
		  String.valueOf(getLargeCacheSize()));
	value.put("cache_small_file_cache_size",
		  String.valueOf(getSmallCacheSize()));
	value.put("cache_max_file_size",
		  String.valueOf(getMaxFileSize()));
	value.put("cache_verification_time",
		  String.valueOf(getVerificationTime()));

	return value;
    }

    public void revert() {
	
    }

    public void clear() {
	
    }


    /**
	       JCTextListener interface methods.
	       
	       */
    
    public void textValueChangeBegin(JCTextEvent e){
	
    }
    /**
     * Each branch records its key once and then detaches that field's listener, so further edits
     * to the same box add nothing. Listening resumes only after the next initValues.
     */
    public void textValueChangeEnd(JCTextEvent e){
	Object source = e.getSource();
	if (source == smallCacheSizeField){
	    changeRecords.put("cache_small_file_cache_size", "");
	    smallCacheSizeField.removeTextListener(this);
	}
	if (source == largeCacheSizeField){
	    changeRecords.put("cache_large_file_cache_size", "");
	    largeCacheSizeField.removeTextListener(this);
	}
	if (source == maxFileSizeField){
	    changeRecords.put("cache_max_file_size", "");
	    maxFileSizeField.removeTextListener(this);
	}
	if (source == verificationTimeField){
	    changeRecords.put("cache_verification_time", "");
	    verificationTimeField.removeTextListener(this);
	}
    }

    /**
     * Returns the live table, not a copy; later edits add to it until initValues replaces it.
     */
    public Hashtable getChangeRecords(){
	return changeRecords;
    }

    public void setDefault(Hashtable data){
	defaultData = data;
    }
}
