/*
 * Table section that shows the server's encoding-to-extension mappings and reports edits as change
 * records. It loads rows from the "encoding" entry of a property hashtable and keeps that
 * hashtable for revert, with a separate default hashtable for clear. All change tracking is
 * delegated to the EncodingData model. Adding rows goes through an EncodingTableProcessor, which
 * is kept so cleanup can release it.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.AdmProtocolDataType;
import com.sun.sws.admin.data.Commands;
import com.sun.sws.admin.data.EncodingData;
import com.sun.sws.admin.data.PropertyData;
import com.sun.sws.admin.data.SaveUndoControl;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.gjt.EtchedBorder;
import com.sun.sws.util.gui.SwsSection;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.text.Collator;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

/*
 * Section to display/edit encoding
 */

public class EncodingSection extends SwsSection
			     implements PropertyData, SaveUndoControl {

	/* internationalization */
 	protected Collator collator	= UiProperties.collator;
	protected ResourceBundle uiResource = UiProperties.uiResource;
	protected MessageCatalog msgCatalog = UiProperties.msgCatalog;
	protected ResourceBundle serverResource = ServerProperties.serverResource;

	/* Table header */
	protected final String ENCODE = 
		serverResource.getString("header.encoding");
	protected final String EXTENSIONS = 
		serverResource.getString("header.file extensions");
	public final String [] tableHeader = { ENCODE, EXTENSIONS };

	/* Label for whole table */
	private Label label;

	/* Data model for encodings */
	protected EncodingData dataModel;

	private int visibleRows = 5;

	private SwsLiveTablePanel tablePanel;

	/* original values from remote file */
	private Hashtable defaultData = new Hashtable();
	private Hashtable originData;
	// cache this to clean up when exiting...
	private EncodingTableProcessor tableProcessor;

	public EncodingSection(Font labelFont) {

		setLayout(new GridLayout(1, 1));

		dataModel = new EncodingData(tableHeader);

		AdmProtocolDataType ss = AdmProtocolDataType.getSSinstance();
		// Both columns, encoding and extensions, use the same protocol data type.
		AdmProtocolDataType [] types = { ss, ss };
		dataModel.setColumnsType(types);

		tablePanel = new SwsLiveTablePanel(
				tableProcessor = new EncodingTableProcessor(this),
				dataModel, 
				visibleRows, 
				true);

		add(new EtchedBorder(tablePanel));
	}

	public void initValues(Hashtable old) {
		// Stored as given, so revert reloads exactly these values; revert therefore needs
		// initValues to have run once.
		originData = old;
		Vector cells = (Vector) old.get("encoding");
		// A missing entry shows an empty table instead of failing.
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

		// An unchanged table adds nothing, so the returned hashtable then has no encoding entry.
		if (dataModel.isChanged()) {
			params.put("encoding", 
			dataModel.getChangeRecords());
		}
		return params;
	}

	/**
	 * Loads defaultData, which stays an empty table until setDefault supplies one.
	 */
	public void clear() {
		initValues(defaultData);
	}

	public boolean isChanged() {
		return dataModel.isChanged();
	}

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
