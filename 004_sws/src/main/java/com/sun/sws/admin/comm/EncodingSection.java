package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.AdmProtocolDataType;
import com.sun.sws.admin.data.Commands;
import com.sun.sws.admin.data.EncodingData;
import com.sun.sws.admin.data.PropertyData;
import com.sun.sws.admin.data.SaveUndoControl;
import com.sun.sws.util.MessageCatalog;
import com.sun.ispadmin.gui.util.EtchedBorder;
import com.sun.sws.util.gui.SwsSection;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.text.Collator;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * This is the panel for editing the mappings of encodings to
 * file extensions.
 */

public class EncodingSection extends SwsSection
    implements PropertyData, SaveUndoControl {

    protected Collator collator;
    protected ResourceBundle uiResource;
    protected MessageCatalog msgCatalog;
    protected ResourceBundle serverResource;

    protected String ENCODE;
    protected String EXTENSIONS;
    protected String[] tableHeader;

    private Label l;

    protected EncodingData dataModel;

    private int visibleRows = 5;
    private SwsLiveTablePanel tablePanel;

    private Hashtable defaultData;
    private Hashtable originData;
    private EncodingTableProcessor tableProcessor;

    private SwsLocale swsLocale;

    /**
     * Creates a new encoding panel.
     *
     * @param labelFont the font used for labels
     */
    public EncodingSection(Font labelFont, SwsLocale swsLocale) {

        // initialize storage for default values
        defaultData = new Hashtable();

	this.swsLocale = swsLocale; 

	collator = swsLocale.getCollator();
	msgCatalog = swsLocale.getMessageCatalog();
	uiResource = swsLocale.getUiProperties().getUiResource();
	serverResource = swsLocale.getServerProperties().getServerResource();

	ENCODE = serverResource.getString("header.encoding");
	EXTENSIONS = serverResource.getString("header.file extensions");
	tableHeader = new String[] {ENCODE, EXTENSIONS};
	
        setLayout(new GridLayout(1,1));

	// instantiate data model
	dataModel = new EncodingData(tableHeader, this.swsLocale);

	//define column types
	AdmProtocolDataType pdtSS = AdmProtocolDataType.getSSinstance();
	// Two string columns, in the same order as tableHeader: encoding, then file extensions.
	AdmProtocolDataType[] columnTypes = {pdtSS, pdtSS};
	dataModel.setColumnsType(columnTypes);

        // instantiate the table panel
	//
	tablePanel = new SwsLiveTablePanel(
			tableProcessor = new EncodingTableProcessor(this),
			dataModel,
			visibleRows, true);
	// The table processor created above reads dataModel and serverResource in its constructor, so
	// both must be assigned before it.
	add(new EtchedBorder(tablePanel));
    }

    /**
     * Initialize the panel with the specified hashtable of mappings
     * from property descriptions to values.
     * @param map a Hashtable containing all the values that need
     *		to be set up in this panel, indexed by a property reference
     *		name known to the panel.
     */
    public void initValues(Hashtable map) {
	// The map is kept by reference for revert(), so initValues must have run before revert() is
	// called.
	originData = map;
	// A missing "encoding" entry gives an empty table rather than keeping the old rows.
	Vector mtt = (Vector) map.get("encoding");
	if (mtt == null) {
	    mtt = new Vector();
	}
	dataModel.setCells(dataModel.toCells(mtt));
    }

    /**
     * Get current user values that are unchecked. These values
     * must be checked for validity before they can be used.
     * @return values currently unchecked
     */
    public Hashtable getValues() {
	// Always empty; edits to the table are reported through getChangedValues instead.
	return new Hashtable(); 
    }

    /**
     * Set changed state of fields in section.
     */

    public synchronized void setChanged(boolean chg) {
	// The changed flag lives in the data model, which isChanged and getChangedValues both read.
	dataModel.setChanged(chg);
    }

    /**
     * Property Data notification of enabled commands.
     * @param comms entities describing commands and undo
     */
    public void setCommands(Commands comms) {
	dataModel.setCommands(comms);
    }

    /**
     * @return changed properties
     */
    public Hashtable getChangedValues() {
	Hashtable changedValues = new Hashtable();

	if (dataModel.isChanged())  {
	    // Same key that initValues reads. An unchanged table yields an empty Hashtable, meaning
	    // nothing to save.
	    changedValues.put("encoding", dataModel.getChangeRecords()); 
        }

	return changedValues;
    }

    /**
     * Set this panel to its default state.
     */
    public void clear() {
	// Until setDefault is called, the defaults are an empty Hashtable, so clear leaves an empty
	// table.
	initValues(defaultData);
    }

    /**
     * @return true iff state of the panel is modified
     */
    public boolean isChanged() {
	return dataModel.isChanged();
    }

    /**
     * Reset this panel to its original state.
     */
    public void revert() {
	initValues(originData);
    }

    /**
     * Sets the default values to show in the panel by default.
     * @param defaultData a Hashtable containing the default data values to
     *		be displayed in this panel, indexed the same way as those
     *		in the Hashtables passed to <code>initValues()</code> are.
     */
    public void setDefault(Hashtable defaultData) {
        this.defaultData = defaultData;
    }

    /**
     * Clean up when this section is not longer needed
     */
    public void cleanup() {
	// Guards against cleanup before the processor was assigned.
	if (tableProcessor != null) {
		tableProcessor.cleanup();
	}
    }

}
