package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.FilterDialog;
import com.sun.sws.admin.comm.FilterHandler;
import com.sun.sws.util.gui.SwsFieldLayout;

import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;

/**
 * The SiteRequestFilterDialog class encapulates the GUI for
 * setting and querying the filter data for 
 * {@link FilterHandler}.
 * 
 * @see FilterHandler
 * @see FilterDialog
 */

public class SiteRequestFilterDialog extends FilterDialog 
    implements ActionListener, KeyListener {

    private TextField max;
    private TextField server;
    private TextArea inurls;
    private TextArea exurls;
    
    /**
     * Creates an instance of this class.
     * 
     * @param frame     parent frame of this window
     * @param handler   callback handler for this FilterDialog
     * @param title     title for this FilterDialog
     * @param labelFont font to be used for label components.
     */
    public SiteRequestFilterDialog(Frame frame, FilterHandler handler, 
                                   String title, Font labelFont) {
	// Builds the dialog through the superclass, which calls getCenterPanel; the field members are
	// set only once that runs.
	super(frame, handler, title, labelFont);
    }

    /**
     * Returns a Panel containing the set of components that will be
     * be placed into the center area of the Window.
     * 
     * @return a Panel containing the set of components that will be
     * be placed into the center of the Window.
     */
    protected Panel getCenterPanel() {
	// Three label/field rows in SwsFieldLayout, each added as a "Label" then a "Field" component.
	Panel panel = new Panel();
	Label  label;
	panel.setLayout(new SwsFieldLayout());

	// Row 1: number of records returned
	label = new Label(logResource.getString("label.max records"));
	label.setFont(labelFont);
	panel.add("Label", label);
	// Four columns wide. digitValidator checks keys, and this dialog handles Enter so focus moves
	// on to the include list.
	max = new TextField("", 4);
	max.addKeyListener(digitValidator);
	max.addActionListener(this);
	panel.add("Field", max);

	// Row 2: include URLs
	label = new Label(logResource.getString("label.include urls"));
	label.setFont(labelFont);
	panel.add("Label", label);
	// One row with horizontal scrolling only. An AWT TextArea sends no ActionEvent on Enter, so
	// Enter is handled in keyPressed instead.
	inurls = new TextArea("", 1 , 30, TextArea.SCROLLBARS_HORIZONTAL_ONLY);
	inurls.addKeyListener(this);
	panel.add("Field", inurls);

	// Row 3: exclude URLs
	label = new Label(logResource.getString("label.exclude urls"));
	label.setFont(labelFont);
	panel.add("Label", label);
	exurls = new TextArea("", 1 , 30, TextArea.SCROLLBARS_HORIZONTAL_ONLY);
	exurls.addKeyListener(this);
	panel.add("Field", exurls);

	return panel;
    }

    /**
     * Sets the maximum number of records field with the
     * specified value;
     * 
     * @param val       string value to set the field to
     */
    public void setMax(String val) {
	// A null value, such as a key missing from initValues, becomes an empty field rather than
	// being passed to setText.
	if (val == null) {
	    val = "";
	}
	max.setText(val);
    }
  
    /**
     * Returns the value specified in the maximum number of records field.
     * 
     * @return value of the 'Max Records' filter
     */
    public String getMax() {
	return max.getText();
    }
    
    /**
     * Sets the provided URLs to be included in the report 
     * in the "Include URLs:" field.
     * 
     * @param val   list of URLs to be included in the report
     */
    public void setInurls(String val) {
	if (val == null) {
	    val = "";
	}
	inurls.setText(val);
    }
    /**
     * Returns a list of URLs input into the "Include URLs:" field.
     * 
     * @return a list of URLs input into the "Include URLs:" field.
     */
    public String getInurls() {
	return inurls.getText();
    }
    
    /**
     * Sets the provided URLs to be excluded from the report 
     * in the "Exclude URLs:" field.
     * 
     * @param val   list of URLs to be excluded from the report
     */
    public void setExurls(String val) {
	if (val == null) {
	    val = "";
	}
	exurls.setText(val);
    }
    /**
     * Returns a list of URLs input into the "Exclude URLs:" field.
     * 
     * @return a list of URLs input into the "Exclude URLs:" field.
     */
    public String getExurls() {
        return exurls.getText();
    }

    /**
     * Clear the GUI and filter data.
     */
    public void clear() {
	super.clear();
	// Resets the superclass state first, then blanks all three fields.
	max.setText("");
	setInurls("");
	setExurls("");
    }
    
    /**
     * This method initializes the GUI with the values defined in
     * <CODE>filterVals</CODE>.  This should be a Hashtable with values
     * for fields such as "filter.max".
     * 
     * @param filterVals    Hashtable containing various filter values
     */
    public void initValues(Object filterVals) {
	super.initValues(filterVals);
	// filterVals must be a Hashtable, or the cast throws ClassCastException. Missing keys come
	// back null and leave the field empty.
	setMax((String)((Hashtable) filterVals).get("filter.max"));
	setInurls((String)((Hashtable) filterVals).get("filter.inurls"));
	setExurls((String)((Hashtable) filterVals).get("filter.exurls"));
    }

    /**
     * Gets the filter values from the GUI and returns them in a Hashtable.
     * 
     * @return Hashtable containing the filter values.
     */
    public Object getValues() {
	Hashtable filterVals = (Hashtable) super.getValues();
	String val;

	// Empty fields are left out of the map, not stored as "", so a missing key means no limit or
	// no URL filter.
	if (((val = getMax()) != null) && (!val.equals("")) ) {
	    filterVals.put("filter.max", val);
	}
	if (((val = getInurls()) != null) && (!val.equals("")) ) {
	    filterVals.put("filter.inurls", getInurls());
	}
	if (((val = getExurls()) != null) && (!val.equals("")) ) {
	    filterVals.put("filter.exurls", getExurls());
	}
	return filterVals;
    }

    /**
     * Invoked when the user presses the return key in the filter dialog.
     * This method makes the different components get focus, depending
     * on what currently has focus when the user presses return.
     * 
     * @param event     the action event
     */
    public void actionPerformed(ActionEvent event) {
	Object obj = event.getSource();
	
	// Enter in the max field moves to the include list. The two text areas handle Enter in
	// keyPressed.
	if (obj == max) {
	    inurls.requestFocus();
	}
    }
    
    /** 
     * Empty method required by interface KeyListener
     * 
     * @param event     the KeyEvent
     */
    public void keyTyped(KeyEvent event) {
    }

    /** 
     * Empty method required by interface KeyListener
     * 
     * @param event     the KeyEvent
     */
    public void keyReleased(KeyEvent event) {
    }

    /** 
     * Method that is invoked when the ENTER key is pressed
     * 
     * @param event     the KeyEvent
     */
    public void keyPressed(KeyEvent event) {
	int keyCode = event.getKeyCode();

	// Consuming Enter keeps a line break out of the one-row areas. In the include list, focus
	// moves to the exclude list; in the exclude list, it stays.
	if (keyCode == KeyEvent.VK_ENTER) {
	    Object obj = event.getSource();
	    if (obj == inurls) {
		exurls.requestFocus();
		event.consume();
	    } else if (obj == exurls) {
		event.consume();
	    }
	}
    }
}
