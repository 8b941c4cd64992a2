package com.sun.sws.admin.data;

import com.sun.sws.util.Assert;

import java.awt.Component;
import java.util.Vector;

/**
 * class that eases implementation of <code>SaveUndoControl</code> and
 * <code>TableDataModel</code>
 *
 * @see TableDataModel
 * @see SaveUndoControl
 */

public abstract class AbstractTableDataModel extends AbstractROTableDataModel
                                             implements SaveUndoControl {

  /**
   * changed and cmds are read and written through synchronized methods.
   */
  private boolean changed;
  private Commands cmds;

  protected Vector originData;
  // Vector of data set by setCells()

  protected Vector defaultData;
  // Vector of default data inserted by the setDefault() method

  protected Vector changeRecords;
  // Vector of AChanges

  protected int[] keyColumns;

  protected int[] nonEditableColumns;

  public AbstractTableDataModel() {

    changed = false;
    originData = new Vector();
    defaultData = new Vector();
    changeRecords = new Vector();
    keyColumns = new int[0];
    nonEditableColumns = new int[0];
  }

  public void setNonEditableColumns(int [] x) {

    Assert.notFalse(x != null,
                    "setNonEditableColumns():null argument");
    if(tableUI != null)
      tableUI.setEditableColumns(x,false);
    nonEditableColumns = x;
  }

  /**
   * Sets data to be displayed in table.
   *
   * @param cells <code>Vector</code> of cells to be set
   *
   * @see TableUI#setCells(java.util.Vector)
   */

  public void setCells(Vector cells) {

    // Order matters: the parent pushes the cells to the UI first, then originData is set, and
    // setChanged(false) calls clearChangeRecords. With a UI attached, that call re-reads
    // originData from the UI.
    super.setCells(cells);
    this.originData = cells;
    setChanged(false);
  }

  public void clearCells() {

    // cells and originData share one new empty Vector.
    originData = cells = new Vector();
    if(tableUI != null)
      tableUI.clearCells();
    setChanged(false);
  }

  /**
   * Gets records edited since last time setCells() or clearChangeRecords()
   * called
   *
   * @return <code>Vector</code> of the changed records, without the
   *         changes of type <code>ChangeType.BAD</code>
   */

  public Vector getChangeRecords() {

    // The result holds the records themselves, not the AChange wrappers, and BAD changes are
    // skipped.
    int size = changeRecords.size();
    Vector result = new Vector(size);
    for(int i = 0; i < size; i++) {
      AChange tmp = (AChange) changeRecords.elementAt(i);
      if(tmp.getChangeType() != ChangeType.BAD) 
        result.addElement(tmp.getRecord());
    }
    return result;
  }

  /**
   * Clear changed data and revert to the original data set by <code>
   * setCells()</code>
   *
   * @see #setCells(java.util.Vector)
   */

  public void revert() {

    // originData is whatever clearChangeRecords last captured, so this returns to the last cleared
    // state.
    setCells(originData);
  }

  public Object getDefaultRow() {

    return new Vector();
  }

  public void setKeyColumns(int[] x) {

    keyColumns = x;
  }

  public boolean changeRow(Object record, Object keyRow) {

    return false;
  }

  public void recordDeleted(Object record) {

    // default implementation
  }

  public boolean validateCell(Object record, Object cell,
                              int rowIdx, int colIdx) {

    return true;
  }

  public void recordUpdate(Object oldObj, Object newObj,
                           int row, int col) {

    // default implementation
  }


  public Component getComponent(int row, int col) {

    // default implementation
    return null;
  }

  public void setComponentValue(Component comp, int row, int col) {

    // default implementation
  }

  public void setTableUI(TableUI tableUI) {

    // Runs after the parent so cells and widths are set first. Non-editable columns are pushed
    // only when non-empty.
    super.setTableUI(tableUI);
    if(nonEditableColumns != null && nonEditableColumns.length > 0)
      this.tableUI.setEditableColumns(nonEditableColumns,false);
  }

  public abstract Object composeKey(Object record);

  public void setDefault(Vector defRow) {

    this.defaultData = defRow;
  }

  public void clearChangeRecords() {

    // With a UI attached, its current cells become the new baseline for revert().
    changeRecords = new Vector();
    if(tableUI != null)
      originData = (Vector) tableUI.getCells();
  }

  public synchronized void setCommands(Commands x) {

    cmds = x;
  }

  /**
   * true only enables SAVE and UNDO and never disables them here. false discards the change
   * records and resets the baseline.
   */
  public synchronized void setChanged(boolean changed) { 

    this.changed = changed; 
    if(this.changed) {
      if(cmds != null) {
        cmds.setEnabled(Commands.SAVE,true);
        cmds.setEnabled(Commands.UNDO,true);
      }
    }
    else
      clearChangeRecords();
  }

  public synchronized boolean isChanged() { return changed; }

}
