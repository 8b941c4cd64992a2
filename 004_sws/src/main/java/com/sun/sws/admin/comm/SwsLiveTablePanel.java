package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.TableDataModel;
import com.sun.sws.admin.data.TableProcessor;
import com.sun.sws.admin.data.TableUI;
import com.sun.sws.util.Assert;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.SwsContext;
import com.sun.sws.util.Util;
import com.sun.sws.util.gui.SwsJCTable;
import com.sun.sws.util.gui.SwsTable;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import jclass.table3.JCCellPosition;
import jclass.table3.JCCellRange;
import jclass.table3.JCTable;
import jclass.table3.JCValidateCellEvent;
import jclass.table3.JCValidateCellListener;
import jclass.table3.Table;

/**
  * This panel provides dynamic table capability with add, delete,
  * edit and help buttons.
  * It is used where table data panel is used.
  */
public class SwsLiveTablePanel extends Panel
		implements ActionListener, JCValidateCellListener {
	
    private static Insets _default_insets = new Insets(0, 0, 0, 0);
    private static int _vertgap = 3;

    private MessageCatalog msgCatalog;
    private UiProperties uiProperties;

    private Button addButton;
    private Button delButton;
    private Button editButton;
    private Button helpButton;
    private String helpKey;

    private TableDataModel dataModel;
    protected JCTable table; 

    private int visibleRows;
    private TableProcessor owner;

    protected TableUI ui;
    private SwsJCTable swstablep;
    private Insets insets = _default_insets;
    private int defaultHeight;

    private SwsLocale swsLocale;

    /**
      * Constructs a SwsLiveTablePanel.
      * @param owner The object to receive callback when add/edit button
      *  is pressed
      * @param model The TableDataModel object that contains all the
      *  table data
      * @param nrows The number of rows wanted in this table; the actual
      *  table may have more or less rows depending on available space.
      * @param useSwsTable whether to use SwsTable instead of JCTable
      */

    public SwsLiveTablePanel(TableProcessor owner,TableDataModel model,
				int nrows, boolean useSwsTable) {
	this(owner, model, nrows, useSwsTable, _default_insets);
    }

    /**
      * Constructs a SwsLiveTablePanel.
      * @param owner The object to receive callback when add/edit button
      *  is pressed
      * @param model The TableDataModel object that contains all the
      *  table data
      * @param nrows The number of rows wanted in this table; the actual
      *  table may have more or less rows depending on available space.
      * @param useSwsTable whether to use SwsTable instead of JCTable
      * @param insets insets for the Sws panel container
      */

    public SwsLiveTablePanel(
	TableProcessor owner,
	TableDataModel model,
	int nrows, boolean useSwsTable,
	Insets insets) {

	// The model must be non-null because the locale, message catalog and UI properties all come
	// from it.
	Assert.notFalse(model!=null, "SwsLiveTablePanel():model null");

	this.owner = owner;
	this.dataModel = model;
	this.visibleRows = nrows;

	swsLocale = model.getSwsLocale();
	msgCatalog = swsLocale.getMessageCatalog();
	uiProperties = swsLocale.getUiProperties();

	// These default buttons are created first. Owner-supplied buttons replace them below, and the
	// defaults stay in use when the owner returns null.
	addButton = new Button(uiProperties.ADD);
	delButton = new Button(uiProperties.ADELETE); 
	editButton = new Button(uiProperties.EDIT);
	helpButton = new Button(uiProperties.HELP);

	// A null argument keeps the shared zero insets.
	if (insets != null)
		this.insets = insets;
	
	// create JClass table
	if (useSwsTable){
		table = new SwsTable();
	}else{
		table = new JCTable();
	}
	
	Color headerFg = (Color)SwsContext.getProperty("tableHeaderForeground");
	Color headerBg = (Color)SwsContext.getProperty("tableHeaderBackground");
	Font headerFont = (Font)SwsContext.getProperty("tableHeaderFont");

	//set column header/label appearance
	table.setForeground(-1, 
			    -998,
			    headerFg);
	table.setBackground(-1, 
			    -998, 
			    headerBg);
	table.setFont(-1, 
			    -998, 
			    headerFont);
	
	// set column width and row height behavior 
	table.setPixelWidth(-998,33001);
	table.setPixelHeight(-998,33001);

	
	// scroll bar attachment and position
	table.setVertSBAttachment(0);
	table.setVertSBPosition(0);
	table.setHorizSBAttachment(0);
	table.setVertSBPosition(0);
	table.setTrackJCStringURL(false);

	// disable sorting by column header
	table.setColumnLabelSort(false);

	setLayout(new BorderLayout(0,_vertgap));

	swstablep = new SwsJCTable(headerFg, headerBg, headerFont);
	swstablep.setJCTable(table);


	//create a panel to flow buttons
	Panel bp = new Panel();
	bp.setLayout(new FlowLayout(FlowLayout.CENTER));
	Button buttons[] = null;

	// use the owner's buttons where it provides them
	if (owner.buttonAdd()) {
		Button addb;
		addb = owner.getAddButton();
		if (addb != null) {
			addButton = addb;
		}
		// The listener goes on whichever button ended up in the field, because actionPerformed
		// matches buttons by identity against these fields.
		addButton.addActionListener(this);
		bp.add(addButton);
	}
	if (owner.buttonDelete()) {
		Button delb;
		delb = owner.getDeleteButton();
		if (delb != null) {
			delButton = delb;
		}
		delButton.addActionListener(this);
		bp.add(delButton);
	}
	// With no edit button, cells are edited in place and every edit passes through
	// validateCellBegin. The delete handler checks for this mode 0 to fall back to the current
	// cell.
	if (!owner.buttonEdit()) {
		// cells are edited in place
		table.setMode(0);
		table.setStringCase(-997,-997,1);
		table.setValidatePolicy(1);
		// set listener on the table
		table.addValidateCellListener(this);

	} else {
		// rows are selected and edited through the edit button
		Button editb;
		editb = owner.getEditButton();
		if (editb != null) {
			editButton = editb;
		}
		// Row selection through the edit button needs this mode. The shadow thickness set here
		// also feeds the height padding computed below.
		table.setMode(1);
		table.setSelectionMode(1);
		table.setShadowThickness(1);
		editButton.addActionListener(this);
		bp.add(editButton);
	}
	//selection policy
	table.setSelectionPolicy(1);
	if (owner.buttonHelp()) {
		helpButton.addActionListener(this);
		bp.add(helpButton);
		// The help key is read only when the help button is shown; otherwise it stays null.
		helpKey = owner.getHelpKey();
	}

	// create TableUI
	ui = new SwsTableUI(dataModel, swstablep, nrows);
	
	// recalculate preferred height of the panel

	Font pfont = (Font)SwsContext.getProperty("plainFont");
	Font labelfont = (Font)SwsContext.getProperty("tableHeaderFont");
	int padd = 2 * (table.getMarginHeight() + table.getShadowThickness());
	FontMetrics fontm = Toolkit.getDefaultToolkit().getFontMetrics(labelfont);
	int labelh = fontm.getHeight();

	// Preferred height for nrows rows plus header and buttons. Example: nrows=5, margin 2, shadow
	// 1 gives padd=6; with frame shadow 2, plain height 15 and label height 16 it is
	// 16+4+5*21+6+16+6+32+6 = 191.
	defaultHeight = 16
		+ 2 * table.getFrameShadowThickness()
		+ nrows * (padd +
		Toolkit.getDefaultToolkit().getFontMetrics(pfont).getHeight())
		+ padd 
		+ labelh
		+ 2 * _vertgap
		+ 2 * labelh
		+ padd;

	add("Center",swstablep);
	add("South",bp);
    }


    /**
      * Set the component displayed on top of table.
      */
    public void setTopComponent(Component component) {
	swstablep.setTopComponent(component);
    }

    /**
      * Calculate based on #row and padding
      */

    public Dimension getMinimumSize() {
	// Minimum equals preferred, so layouts never shrink the panel below the requested rows.
	return getPreferredSize();
    }

    /**
      * Calculate based on #row and padding
      */
    public Dimension getPreferredSize() {
	Dimension dim = super.getPreferredSize();
	// Width comes from the layout, and height never drops below defaultHeight.
	return new Dimension(dim.width, (dim.height<defaultHeight)?
					  defaultHeight:dim.height);
    }

    /**
      * Listener for button action
      */

    public void actionPerformed(ActionEvent evt) {
	// Any earlier status message is cleared before the action is handled.
	Util.showStatus(this, "");
	//
	//  Delete Button
	//
	Object obj = evt.getSource();
	if (obj == delButton) {
		Vector rowData;
		int row;
		int newRowInd;
		row = ui.getSelectedRow();
		// In in-place edit mode there may be no selected row, so the row of the current cell is
		// used instead.
		if ((row < 0) && (table.getMode() ==
					0)) {
			JCCellPosition cp = table.getCurrentCell();
			if (cp != null) {
				row = cp.row;
			}
		}
		if (row < 0) {
			//no row selected: show error and return
			Util.showStatus(this,
					msgCatalog.getMessage("No row selected !"));
			return;
		}
		//save the data
		rowData = (Vector)ui.getRow(row);
		// Repaint is suspended for the delete and reselection and restored after them on every
		// path past this point.
		table.setRepaint(false);
		if (table.deleteRows(row, 1)) {
			dataModel.recordDeleted(rowData);
			// select the row next to the deleted one
			if (row > 0) {
				// Deleting row 3 selects row 2. Deleting row 0 selects the new row 0 if rows
				// remain. An emptied table gets no selection.
				newRowInd = row-1;
			} else if ((row == 0) &&
				   (table.getNumRows() > 0)) {
				newRowInd = 0;
			} else {
				newRowInd = -1;
			}
			if (newRowInd >= 0) {
				// An end column of Integer.MAX_VALUE makes the range cover every column of the
				// row.
				JCCellRange cellRange=
					new JCCellRange(newRowInd,
							0,
							newRowInd,
							Integer.MAX_VALUE);
				Vector v = new Vector();
				v.addElement(cellRange);

				table.setSelectedCells(v);
				table.makeRowVisible(newRowInd);
			}
		}
		table.setRepaint(true);

	} else if (obj == addButton) { // Add Button
		owner.processAdd();

	} else if (obj == helpButton) {
		swsLocale.getAdminHelp().showHelp(this, helpKey); 

	} else if (obj == editButton) { // Edit button
		Vector rowData;
		int row;
		row = ui.getSelectedRow();
		if ((row < 0)) { //no row selected: show error and return
			Util.showStatus(this,
					msgCatalog.getMessage("No row selected !"));
			return;
		}
		//save the data
		rowData = (Vector)ui.getRow(row);
		// The owner performs the edit; this panel only supplies the selected row's data.
		owner.processEdit(rowData);
	}
    }

    /**
      * Listener for validateCell
      */
    public void validateCellEnd(JCValidateCellEvent evt) {
    }

    /**
     * A rejected value is replaced by the old one and not recorded. An accepted value is recorded
     * in the model together with the value it replaces.
     */
    public void validateCellBegin(JCValidateCellEvent evt) {
	Util.showStatus(this, "");
	int row = evt.getRow();
	int col = evt.getColumn();
	// The old value is read before the edit is committed, so the model can compare both.
	Object oldv= table.getCell(row,col);
	Object newv= evt.getValue();

	if (!dataModel.validateCell(newv, oldv, row, col)) {
		evt.setValue(oldv);
		Util.showStatus(this, "Invalid data entry");
		return;
	}

	evt.setValue(newv);
	evt.setAllowValueChange(true);

	dataModel.recordUpdate(newv, oldv, row, col);

    }

    /**
     * Returns the insets given at construction, or zero insets.
     */
    @Override public Insets getInsets() {
	return insets;
    }

}
