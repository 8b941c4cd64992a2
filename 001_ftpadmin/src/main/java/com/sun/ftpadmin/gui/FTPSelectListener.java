package com.sun.ftpadmin.gui;

import com.sun.ispadmin.gui.util.FlexTable;
import com.sun.ispadmin.util.Tracer;

import java.awt.Event;

import jclass.table3.JCSelectEvent;
import jclass.table3.JCSelectListener;
import jclass.table3.Table;

import sunw.admin.avm.base.AvmMenu;

/**
 * Keeps the virtual FTP table's current row and the title bar's select menu in step with row
 * selection and deselection.
 */
class FTPSelectListener implements JCSelectListener
{
    public FTPSelectListener()
    {
	// The table is captured once here, so AppletContext.vftpPanel must already exist when this
	// listener is built.
	table = AppletContext.vftpPanel.table;
    }

    /**
     * A state change of 1 records the chosen row in the data source and enables the select menu. A
     * state change of 2 disables the menu and clears every selected cell.
     */
    public void selectBegin(JCSelectEvent event)
    {
	String methodName = "selectBegin";
	Object o = null;
	o = event.getParam();
	// 1 = row selected, 2 = row deselected
	if (event.getStateChange() == 1) {
	    int posRow = event.getRow();

	    // Get the true row index, given position of row in table.
	    int selectedPos = ((Table)table).getDataView().getDataRow(posRow);
	    // Passing the data row rather than the on-screen position keeps later edits and deletes on
	    // the right entry when the view order differs from the data order.
	    AppletContext.vftpPanel.ds.updateTableContext(selectedPos);

	    updateTopApplet(true);
	} else if (event.getStateChange() == 2) {
	    deSelectedRowNum = event.getRow();

	    updateTopApplet(false);

	    // deselect all cells in the table
	    ((Table) AppletContext.vftpPanel.table).clearSelectedCells();
	} else {
	    // do nothing
	}
    }
    /**
     * Same handling as selectBegin. Running it again just stores the same row and menu state a
     * second time.
     */
    public void selectEnd(JCSelectEvent event)
    {
	String methodName = "selectEnd";
	Object o = null;
	o = event.getParam();
	// 1 = row selected, 2 = row deselected
	if (event.getStateChange() == 1) {
	    int posRow = event.getRow();

	    // Get the true row index, given position of row in table.
	    int selectedPos = ((Table)table).getDataView().getDataRow(posRow);
	    AppletContext.vftpPanel.ds.updateTableContext(selectedPos);

	    updateTopApplet(true);
	} else if (event.getStateChange() == 2) {
	    deSelectedRowNum = event.getRow();

	    updateTopApplet(false);

	    // deselect all cells in the table.
	    ((Table) AppletContext.vftpPanel.table).clearSelectedCells();
	} else {
	    // do nothing
	}
    }

    /**
     * Returning false leaves the event unconsumed, so AWT passes it on.
     */
    public boolean handleEvent(Event event)
    {
        return false;
    }

    private void updateTopApplet(boolean enabled)
    {
        if (AppletContext.titleMenu == null) {
	    debug("ERROR : AppletContext.titleMenu is null !!");
	}
	AvmMenu sMenu = AppletContext.titleMenu.getSelectMenu();
	sMenu.setEnabled(enabled);

	// Both the menu and each item get the same flag.
	for (int i=0; i < sMenu.getItemCount(); i++)
	    sMenu.getItem(i).setEnabled(enabled);
    }
     
    private FlexTable table;
    private Tracer tracer = new Tracer("FTPSelectListener : ");
    private int deSelectedRowNum = -1;
    private void debug(String msg)
    {
	tracer.trace(msg);
    }

}
