package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.Commands;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.admin.data.PropertyData;
import com.sun.sws.admin.data.SaveUndoControl;
import com.sun.sws.util.Assert;
import com.sun.sws.util.Util;
import com.sun.sws.util.gui.SwsSection;

import java.util.Enumeration;
import java.util.Hashtable;

public class SwsPropertySection extends SwsSection implements PropertyData,
							      SaveUndoControl {

    	private Commands cmds;
        private boolean changed = false;

	protected Hashtable originData;  	  // original property data
  	protected Hashtable currentData; 	  // user-applied data
	protected Hashtable defaultData; 	  // default property data
	protected Hashtable changeRecords;   	  // keeps track of what
						  // changed so far
	public SwsPropertySection() {
		originData = new Hashtable();
		currentData = new Hashtable();
		defaultData = new Hashtable();
		changeRecords = new Hashtable();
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
	// Hashtable.clone is shallow: later key changes to h do not reach originData, but the values
	// are shared.
	originData = (Hashtable)h.clone();
	setCurrentData(h);
	// Setting the state to unchanged also discards the change records.
	setChanged(false);
    }

    /**
     * Hashtable containing default values for the panel in case that the
     * user wants it to be reset for whatever reason. The Hashtable must
     * be in the same format as initValues. The purpose of this is just
     * to store the data for future use.
     */
    public void setDefault(Hashtable h) {
	// Keys in h are added or overwritten; defaults for keys absent from h are kept. A non-String
	// key throws ClassCastException.
	Enumeration keys = h.keys();
	while (keys.hasMoreElements()) {
	   	String k = (String)keys.nextElement();	
	 	defaultData.put(k, h.get(k));
	}
    }

    /**
     * All the data in the panel. Useful when a save operation is initiated.
     */
    public Hashtable getValues() throws InvalidDataException {
	// Returns the origin table itself, not a copy.
	return originData; 
    }

    /**
     * All the data that has been changed by the user. Useful when a save
     * operation is initiated and the directive requires only the differences.
     * The changed values are merged into currentData so it reflects
     * the latest change to data.
     */
    public Hashtable getChangedValues() throws InvalidDataException {
        // Only keys in changeRecords are returned, with values from getValues. No records gives an
        // empty table. A recorded key missing from getValues makes put throw NullPointerException.
        Hashtable changedValues = new Hashtable();
        Hashtable changeRecords = getChangeRecords();
        if (!changeRecords.isEmpty()) {
            Hashtable allValues = getValues();
            Enumeration c = changeRecords.keys();
            while (c.hasMoreElements()) {
                Object o = c.nextElement();
                changedValues.put(o, allValues.get(o));
            }
        }
        setCurrentData(changedValues);
        return changedValues;
    }

    protected void setCurrentData(Hashtable currentEntries) {
        Util.mergeHashtables(currentData, currentEntries); 
    }

    /**
     * Resets the panel to the default values.
     */
    public void clear() {
	try {
		// The defaults become the new origin, so a later revert returns to them. An invalid-data
		// exception is ignored.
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
		initValues(originData);
	} catch (InvalidDataException e) {
		Assert.notFalse(false, "revert original data: " + e.getMessage());
	} 
    }

    protected Hashtable getChangeRecords() {
	return changeRecords;
    }

    protected void clearChangeRecords() {
	// The table is replaced rather than cleared, so callers holding the old table keep its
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
		clearChangeRecords();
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
