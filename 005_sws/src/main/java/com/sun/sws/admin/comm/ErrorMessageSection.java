/*
 * Table section that shows HTTP error codes mapped to message URLs and reports edits as change
 * records under the "error_document" key. It follows a load, clear, revert and change-reporting
 * cycle. initValues keeps the loaded hashtable for revert, clear reloads the defaults set through
 * setDefault, and getChangedValues reads the model's change records.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.AdmProtocolDataType;
import com.sun.sws.admin.data.Commands;
import com.sun.sws.admin.data.ErrorMessagesData;
import com.sun.sws.admin.data.PropertyData;
import com.sun.sws.admin.data.SaveUndoControl;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.gjt.EtchedBorder;
import com.sun.sws.util.gui.SwsSection;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Label;
import java.text.Collator;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

/*
 * Section to display and edit error messages
 */

public class ErrorMessageSection extends SwsSection
			 	 implements	PropertyData,
						SaveUndoControl {

	/* I18N */
	Collator collator		= UiProperties.collator;
	MessageCatalog msgCatalog 	= UiProperties.msgCatalog;
	ResourceBundle uiResource 	= UiProperties.uiResource;
	ResourceBundle serverResource	= ServerProperties.serverResource;
	
	/* Table header */
	private final String HTTPCODE 	=
		serverResource.getString("header.http code");
	private final String MESSAGE 	= 
		serverResource.getString("header.message url");
	public final String [] tableHeader = {HTTPCODE, MESSAGE};

	public int NONEDITABLE_COLUMN;

	/* Label for whole table */
	private Label label;

	private Font labelFont;
	private SwsLiveTablePanel tablePanel;
	ErrorMessagesData dataModel;

	/* original values from remote file */
 	private Hashtable defaultData = new Hashtable();
	private Hashtable originData;
	// cache this to clean up when exiting...
	private ErrorMessagesTableProcessor tableProcessor;

	public ErrorMessageSection(Font labelFont) {

		this.labelFont = labelFont;
		setLayout(new BorderLayout());

		dataModel = new ErrorMessagesData(tableHeader);
		// The code column is set non-editable and is typed differently from the message URL
		// column.
		dataModel.setColumnsWidth(new int[] { 0, 250 } );
		dataModel.setNonEditableColumns(new int [] { 0 } );

		AdmProtocolDataType is = AdmProtocolDataType.getSSinstance();
		AdmProtocolDataType ii = AdmProtocolDataType.getIIinstance();
		AdmProtocolDataType [] types = { ii, is };
		dataModel.setColumnsType(types);
		
		// The table shows seven visible rows and sits in the West area of the section's
		// BorderLayout.
		tablePanel = new SwsLiveTablePanel(
				  tableProcessor = new ErrorMessagesTableProcessor(this),
				  dataModel, 7, false);

		add("West", new EtchedBorder(tablePanel));

	}

	public void initValues(Hashtable old) {
		originData = old;
		// A missing entry shows an empty table, and originData is still kept for revert.
		Vector cells = (Vector) old.get("error_document");
		
		if (cells == null)
			cells = new Vector();

		dataModel.setCells(dataModel.toCells(cells));
	}

	/**
	 * Full values are never reported here; edits leave the section only through getChangedValues.
	 */
	public Hashtable getValues() {
		return new Hashtable();
	}

	public synchronized void setChanged(boolean changed) {
		dataModel.setChanged(changed);
	}

	public void setCommands(Commands commands) {
		dataModel.setCommands(commands);
	}

	public Hashtable getChangedValues() {
		Hashtable params = new Hashtable();
		
		// Nothing is added when the table is unchanged.
		if (dataModel.isChanged()) {
			params.put("error_document", 
			dataModel.getChangeRecords());
		}
		return params;
	}

	/**
	 * Reloads defaultData, which is an empty table until setDefault supplies one.
	 */
	public void clear() {
		initValues(defaultData);
	}

	public boolean isChanged() {
		return dataModel.isChanged();
	}

	/**
	 * Passes originData straight back, so initValues must have run once before revert.
	 */
	public void revert() {
		initValues(originData);
	}

	public void setDefault(Hashtable deful) {
		defaultData = deful;
	}

	public void cleanup() {
		if (tableProcessor != null) {
			tableProcessor.cleanup();
		}
	}
}
