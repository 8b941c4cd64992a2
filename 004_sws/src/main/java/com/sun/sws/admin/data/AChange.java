package com.sun.sws.admin.data;

import com.sun.sws.util.Assert;

//--
// Constructor:
//	new AChange(ChangeType.ADD, key, row, newEntry)
// Public methods:
//  getKey()
//  getChangeType()
//  setChangeType(val)
//  getRecord()
//	isNewEntry()
//	setNewEntry(val)
//--
/**
 * AChange object that contains data about a change.
 *
 * Instance Methods:
 * <ul>
 * <li>public Object getKey();
 * <li>public ChangeType getChangeType();
 * <li>public void setChangeType(ChangeType ct);
 * <li>public Object getRecord();
 * <li>public boolean isNewEntry();
 * <li>public void setNewEntry(boolean val);
 * </ul>
 */
public class AChange {

    /**
     * Instantiate an AChange with the specified change type.
     */
    public AChange(ChangeType changeType, Object key, Object record,
	    boolean newEntry) {
	// The change type, key and record must all be non-null when the change is created.
	Assert.notFalse			(
		(changeType != null && key != null && record != null),
		"AChange(): null argument"
	);
	// newEntry marks a record that has never been saved.
	this.newEntry			= newEntry;
	this.changeType			= changeType;
	this.record			= record;
	this.key			= key;
    }

    /**
     * Return key associated with this change record.
     *
     * @return	the associated key record.
     */
    public Object getKey() {
	// The key and record cannot be changed after construction. Only the change type and the
	// new-entry flag have setters.
	return key;
    }

    /**
     * Return the new entry designation.
     *
     * @return			if the entry has never been saved.
     */
    public boolean isNewEntry() {
	return newEntry;
    }

    /**
     * Set the new entry designation.
     */
    public void setNewEntry(boolean val) {
	newEntry			= val;
    }

    /**
     * Return the changed record.
     *
     * @return			the changed record.
     */
    public Object getRecord() {
	return record;
    }

    /**
     * Return the change type.
     *
     * @return			the change type.
     */
    public ChangeType getChangeType() {
	return changeType;
    }

    /**
     * Set the change type.
     * @param	ct	  	the change type.
     */
    public void setChangeType(ChangeType ct) {
	// No non-null check here, unlike in the constructor.
	changeType			= ct;
    }

    // PRIVATE
    private Object		key;
    private Object		record;
    private ChangeType		changeType;
    private boolean		newEntry;

}
