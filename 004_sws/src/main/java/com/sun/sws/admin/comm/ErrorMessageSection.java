package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.AbstractROTableDataModel;
import com.sun.sws.admin.data.AdmProtocolDataType;
import com.sun.sws.admin.data.Commands;
import com.sun.sws.admin.data.ErrorMessagesData;
import com.sun.sws.admin.data.PropertyData;
import com.sun.sws.admin.data.SaveUndoControl;
import com.sun.sws.util.MessageCatalog;
import com.sun.ispadmin.gui.util.EtchedBorder;
import com.sun.sws.util.gui.SwsSection;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Label;
import java.text.Collator;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * This is the panel that appears in the AdminClient window when the
 * Error Message title link is selected.
 */

public class ErrorMessageSection extends SwsSection
    implements PropertyData, SaveUndoControl {

    private SwsLocale swsLocale;
    private Collator collator;
    private MessageCatalog msgCatalog;
    private UiProperties uiProperties;
    private ServerProperties serverProperties;
    private ResourceBundle uiResource;
    protected ResourceBundle serverResource;

    private String HTTPCODE;
    private String MESSAGE;
    private String[] tableHeader;
    
    private Font labelFont;
    private Label label;
    
    private SwsLiveTablePanel tablePanel;
    ErrorMessagesData dataModel;

    private Hashtable defaultData = new Hashtable();
    private Hashtable originData;
    private ErrorMessagesTableProcessor tableProcessor;

    /**
     * Creates a new error message panel.
     *
     * @param labelFont the font used for labels
     * @param swsLocale the locale settings
     */
    public ErrorMessageSection(Font labelFont, SwsLocale swsLocale) {
	this.swsLocale = swsLocale; 

	collator = swsLocale.getCollator();
	msgCatalog = swsLocale.getMessageCatalog();
	uiProperties = swsLocale.getUiProperties();
	serverProperties = swsLocale.getServerProperties();
	uiResource = uiProperties.getUiResource();
	serverResource = serverProperties.getServerResource();

	HTTPCODE = serverResource.getString("header.http error code");
	MESSAGE = serverResource.getString("header.message url");
	tableHeader = new String[] {HTTPCODE, MESSAGE};
	
	this.labelFont = labelFont;
	setLayout(new BorderLayout());

	// instantiate data model
	dataModel = new ErrorMessagesData(tableHeader, this.swsLocale);

	//set any column needing a value other than the default value here
	// set MessageURLType column width
	dataModel.setColumnsWidth(new int[] {0,  250});
	// Only the message URL column can be edited; the HTTP code column stays fixed. A width of 0
	// leaves the first column at its default width.
	dataModel.setNonEditableColumns(new int[] {0});
	
	//define column types
	AdmProtocolDataType pdtSS = AdmProtocolDataType.getSSinstance();
	AdmProtocolDataType pdtII = AdmProtocolDataType.getIIinstance();
	// The integer type is for the HTTP code column and the string type for the URL column, in
	// tableHeader order.
	AdmProtocolDataType[] columnTypes = {pdtII, pdtSS};
	dataModel.setColumnsType(columnTypes);

	// construct the panel
	//
	tablePanel = new SwsLiveTablePanel(
		tableProcessor = new ErrorMessagesTableProcessor(this),
		dataModel, 7, false);
	// In BorderLayout's West area the table keeps its preferred width instead of stretching across
	// the window.
	add("West", new EtchedBorder(tablePanel));
    }

    /**
     * Initialize the panel with the specified hashtable of mappings
     * from property descriptions to values.
     * @param map a Hashtable containing all the values that need
     *		to be set up in this panel, indexed by a property reference
     *		name known to the panel.
     */
    public void initValues(Hashtable map) {
	originData = map;
	// Same "error_document" key that getChangedValues writes back.
	Vector eemtt = (Vector) map.get("error_document"); 
	// A missing entry gives an empty table rather than keeping the old rows.
	if (eemtt == null) {
	    eemtt = new Vector();
	}
	dataModel.setCells(dataModel.toCells(eemtt));
    }

    /**
     * Get current user values that are unchecked. These values
     * must be checked for validity before they can be used.
     * @return values currently unchecked
     */
    public Hashtable getValues() {

        // Always empty; table edits are reported through getChangedValues.
        return new Hashtable(); 
    }

    /**
     * Set changed state of fields in section.
     */
    public synchronized void setChanged(boolean chg) {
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

	if (dataModel.isChanged()) {
	    // Change records are sent only when the table was modified; otherwise the result is empty.
	    Vector valueVector = dataModel.getChangeRecords();
	    changedValues.put("error_document", valueVector); 
        }

	return changedValues;
    }

    /**
     * Set this panel to its default state.
     */
    public void clear() {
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
	// Reloads the map kept by the last initValues call, so initValues must have run first.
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
	if (tableProcessor != null) {
	    tableProcessor.cleanup();
	}
     }

}
