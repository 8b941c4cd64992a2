package com.sun.sws.admin.data;

import com.sun.sws.util.Assert;

import java.awt.Component;
import java.util.Vector;

/**
 * Defines table data model behavior for editable AWT UI table data.  User
 * interface toolkit is isolated into TableUI to seperate User Interface
 * considerations from data handling tasks.
 *
 * Instance Methods:
 * <ul>
 * <li>public void setCells(Vector v);
 * <li>public int getRowCount();
 * <li>public int getColumnCount();
 * <li>public void setTableUI(TableUI ui);
 * <li>public Vector getColumnHeader();
 * <li>public void setColumnHeader(Vector v);
 * <li>public void setColumnHeader(String sa[]);
 * <li>public boolean changeRow(Object v, Object props);
 * <li>public void clearCells();
 * <li>public Object getDefaultRow();
 * <li>public boolean sortByColumn(int column, int direction);
 * <li>public void setDefault(Vector defaultData);
 * <li>public abstract Object composeKey(Object row);
 * </ul>
 */
public abstract class AbstractTableDataModel extends AbstractROTableDataModel
	implements SaveUndoControl {

    /**
     * Register for related command enablement.
     * @param	cmds			the command enablement support object.
     */
    public void setCommands(Commands cmds) {
	this.cmds			= cmds;
    }

    /**
     * Set the change status; clears the change records when unchanged.
     * @param	changed			a change indicator.
     */
    public void setChanged(boolean changed) {
	// true enables Save and Undo when commands are registered. false discards the change records
	// and, with a UI attached, makes the displayed cells the new origin. Neither case disables the
	// commands.
	this.changed			= changed;
	if (changed) {
	    if (cmds != null) {
		cmds.setEnabled	(Commands.SAVE, true);
		cmds.setEnabled	(Commands.UNDO, true);
	    }
	} else {
	    clearChangeRecords();
	}
    }

    /**
     * Supply an indication of whether any data have been changed since the
     * last setChanged(false) occurred.
     * @return			a change indicator.
     */
    public boolean isChanged() {
	return changed;
    }

    public void setNonEditableColumns(int[] nonEditableColumns) {
	Assert.notFalse(
	    (nonEditableColumns != null),
	    "setNonEditableColumns():null argument"
	);
	if (tableUI != null) {
	    tableUI.setEditableColumns(nonEditableColumns, false);
	}
	this.nonEditableColumns = nonEditableColumns;
    }

    public void setCells(Vector v) {
	super.setCells(v);
	// super.setCells runs first, so the UI already holds the new cells when setChanged(false)
	// reads them back as the origin.
	originData	= v;
	setChanged	(false);
    }

    public void clearCells() {
	// cells and originData now point to the same new empty Vector.
	originData	= cells = new Vector();
	if (tableUI != null) {
	    tableUI.clearCells();
	}
	setChanged	(false);
    }

    /**
     * Collect the records of all changes that are not of type BAD.
     *
     * @return	a Vector of changed records
     */
    public Vector getChangeRecords() {
	Vector records = new Vector(changeRecords.size());

	for (
		int i = 0, size = changeRecords.size();
		i < size;
		i++
	) {
	    AChange change = (AChange)changeRecords.elementAt(i);
	    // BAD changes stay in changeRecords but are left out. Three records with one BAD give a
	    // Vector of two.
	    if (change.getChangeType() != ChangeType.BAD) {
		records.addElement(change.getRecord());
	    }
	}
	return records;
    }

    /**
     * Restore last saved data.
     */
    public void revert() {
	// Going through setCells also resets the changed flag and the change records.
	setCells(originData);
    }

    public Object getDefaultRow() {
	return new Vector();
    }

    /**
     * Set the primary key columns.
     */
    public void setKeyColumns(int[] keyColumns) {
	this.keyColumns = keyColumns;
    }

    public boolean changeRow(
	    Object currentValues,
	    Object changedValues
    ) {
	return false;
    }

    public void setTableUI(TableUI tableUI) {
	super.setTableUI(tableUI);
	// Runs after super.setTableUI, so the UI already has its cells when columns are locked.
	if (
		nonEditableColumns != null &&
		nonEditableColumns.length > 0
	) {
	    tableUI.setEditableColumns(nonEditableColumns, false);
	}
    }

    public void recordDeleted(Object rowData) {
	// not implemented
    }

    public boolean validateCell(
	    Object newVal,
	    Object currVal,
	    int row,
	    int col
    ) {
	return true;
    }

    public void recordUpdate(Object newVal, Object currVal, int row, int col) {
	// not implemented
    }

    public Component getComponent(int row, int col) {
	return null;
    }

    public void setComponentValue(Component component, int row, int col) {
	// not implemented
    }

    /**
     * Subclasses decide which columns of a row make up its key.
     */
    abstract public Object composeKey(Object row);

    // PROTECTED
    protected Vector		originData = new Vector();
    protected Vector		defaultData = new Vector();
    protected Vector		changeRecords = new Vector();
    protected int[]		keyColumns = new int[0];
    protected int[]		nonEditableColumns = new int[0];

    public void setDefault(Vector defaultData) {
	this.defaultData	= defaultData;
    }

    /**
     * Remove change record logic.
     */
    public void clearChangeRecords() {
	changeRecords		= new Vector();
	// The displayed cells become the new origin
	if (tableUI != null) {
	    // Without a UI, originData is left as it was.
	    originData		= (Vector)tableUI.getCells();
	}
    }

    // PRIVATE
    private boolean		changed = false;
    private Commands		cmds;
}
