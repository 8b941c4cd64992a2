package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.Commands;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.admin.data.PropertyData;
import com.sun.sws.admin.data.SaveUndoControl;
import com.sun.sws.util.Assert;
import com.sun.ispadmin.gui.util.Orientation;
import com.sun.sws.util.gui.SwsTitlePane;

import java.awt.Color;
import java.awt.Font;
import java.util.Enumeration;
import java.util.Hashtable;

public class SwsPropertyTitlePanel extends SwsTitlePane implements PropertyData,
								   SaveUndoControl {

	private Commands cmds;
	private boolean changed = false;

	protected Hashtable origData;  	          // current property data
        protected Hashtable defaultData = new Hashtable();
						  // default property data
	protected Hashtable changeRecords = new Hashtable();
   						  // keeps track of what
						  // changed so far

	public SwsPropertyTitlePanel(String title, Orientation orient,
				     Font f, Color bg, Color fg, int shadowTh,
				     int antiShadowTh) {
		super(title, orient, f, bg, fg, shadowTh, antiShadowTh);
	}
    /**
     * PropertyData methods
     */

    /**
     * Sets the panel with the initial data.
     * The Hashtable data must be in a specific format in order to be accepted
     * by the section, so an exception will be thrown if it is unacceptable.
     * Also need to explicitly set it changed status to false.
     */
    public void initValues(Hashtable h) throws InvalidDataException {
	// The table is kept by reference, so later changes to h show up in getValues.
	origData = h; 
	setChanged(false);
    }


    /**
     * Hashtable containing default values for the panel in case that the
     * user wants it to be reset for whatever reason. The Hashtable must
     * be in the same format as initValues. The purpose of this is just
     * to store the data for future use.
     */
    public void setDefault(Hashtable h) {
	Enumeration keys = h.keys();
	while (keys.hasMoreElements()) {
	    String k = (String)keys.nextElement();
	    defaultData.put(k, h.get(k));
	}
    }

    /**
     * All the data that has been changed by the user. Useful when a save
     * operation is initiated and the directive requires only the differences.
     */
    public Hashtable getChangedValues() {
	Hashtable changedValues = new Hashtable();
	if (!changeRecords.isEmpty()) {
	    Hashtable allValues = getValues();
	    Enumeration c = changeRecords.keys();
	    while (c.hasMoreElements()) {
		String k = (String)c.nextElement();
		// Values must be Strings or the cast throws ClassCastException. A recorded key missing
		// from getValues makes put throw NullPointerException.
		changedValues.put(k, (String)allValues.get(k));
	    }
	} else {
	    return changedValues;
	}
	return changedValues;
    }

    /**
     * All the data in the panel. Useful when a save operation is initiated.
     */
    public Hashtable getValues() {
	return origData;
    }

    /**
     * Resets the panel to the default values.
     */
    public void clear() {
	try {
	    // After this call origData is the defaultData table itself, so later setDefault calls
	    // change what getValues returns.
	    initValues(defaultData);
	} catch (InvalidDataException e) { }
    }

    /**
     * Clears the panel of all values and entering data of the
     * original data provided in initValues. This is in effect
     * undoing all modifications done to the panel up to this point.
     * The method is useful for panels that implement SaveUndoControl.
     */
    public void revert() {
	try {
	    // origData is reused unchanged; the only effect is clearing the changed state and the
	    // change records.
	    initValues(origData);
	} catch (InvalidDataException e) {
	    Assert.notFalse(false, "revert original data: " + e.getMessage());
	}
    }

    public void clearChangeRecord() {
	// The table is replaced rather than cleared, so references obtained earlier keep their
	// contents.
	changeRecords = new Hashtable();
    }

    /**
     * Sets the Commands object associated with this panel and enables
     * SaveUndoControl. If this setting is done then setChanged() should
     * be called whenever the data changes so this object can notify
     * the related classes of the information, thus enabling the
     * appropriate user actions in a top level class.
     */
    public synchronized void setCommands(Commands c) {
	cmds = c;
    }

    /**
     * Setting true enables SAVE and UNDO only when commands were set. Setting false disables
     * nothing and only drops the change records.
     */
    public synchronized void setChanged(boolean changed) {
	this.changed = changed;
	if (this.changed) {
	    if (cmds != null) {
    		cmds.setEnabled(Commands.SAVE, true);
		cmds.setEnabled(Commands.UNDO, true);
	    }
	} else  {
	    clearChangeRecord();
	}
    }

    public synchronized boolean isChanged() {
	return changed;
    }

    /**
     * Cleanup hook; nothing to release here.
     */
    public void cleanup() { }
}
