/*
 * Editable two-column table of MIME types and file extensions inside the MIME property page.
 * initValues loads the rows from the mime entry of the server reply and keeps that table for
 * revert. The data model tracks edits, and getChangedValues returns its change records under the
 * same mime key.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.AdmProtocolDataType;
import com.sun.sws.admin.data.Commands;
import com.sun.sws.admin.data.MimeTypesData;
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

public class MimeTypesSection extends SwsSection implements PropertyData, SaveUndoControl {

    protected Collator        collator         = UiProperties.collator;
    protected ResourceBundle uiResource      = UiProperties.uiResource;
    protected MessageCatalog msgCatalog      = UiProperties.msgCatalog;
    protected ResourceBundle serverResource  = ServerProperties.serverResource;
    protected final String MIMETYPE          = serverResource.getString("header.mime type");
    protected final String EXTENSIONS        = serverResource.getString("header.file extensions");
    /**
     * Header order sets the column order: type first, extensions second, and both columns get the
     * same string column type.
     */
    public final String[] tableHeader        =  {  MIMETYPE, EXTENSIONS };


    private Label label;
    protected MimeTypesData dataModel;
    private int visibleRows = 10;
    private SwsLiveTablePanel tablePanel;
    private Hashtable defaultData = new Hashtable();
    private Hashtable originData;
    private MimeTableProcessor tableProcessor;

    public MimeTypesSection (Font smallFont) {
	super();
        setLayout(new GridLayout());

        dataModel = new MimeTypesData(tableHeader);
        AdmProtocolDataType sSinstance = AdmProtocolDataType.getSSinstance();
        AdmProtocolDataType [] cht = { sSinstance, sSinstance };
        dataModel.setColumnsType(cht);
        tablePanel = new SwsLiveTablePanel(
	    tableProcessor = new MimeTableProcessor(this),
	    dataModel, visibleRows, true);

	// attach EtchedBorder
	this.add(new EtchedBorder(tablePanel));
    } // MimeTypesSection


    /**
     * Also called by clear and revert; every call replaces originData, so a revert after clear
     * restores the defaults instead of the server data.
     */
    public void initValues(Hashtable data) {
	originData = data;  // kept for revert
        Vector rowVector = (Vector) data.get("mime");
        if (rowVector == null) {
            rowVector = new Vector();
        }
        // A missing mime entry gives an empty table.
        dataModel.setCells(dataModel.toCells(rowVector));
    }

    /**
     * Always returns an empty table; changes are reported through getChangedValues instead.
     */
    public Hashtable getValues() {
        Hashtable data = new Hashtable();
        return data;
    }

    // can be overridden in subclass
    public synchronized void setChanged(boolean flag) {
        dataModel.setChanged(flag);
    }

    // can be overridden in subclass
    public void setCommands(Commands commandHandler) {
        dataModel.setCommands(commandHandler);
    }

    public Hashtable getChangedValues() {
        Hashtable mimeCol = new Hashtable();
        // An unchanged table gives an empty hashtable, so no mime entry is reported.
        if (dataModel.isChanged()) {
            mimeCol.put("mime", dataModel.getChangeRecords());
        }
        return mimeCol;
    }

    public void clear() {
        // defaultData stays empty unless setDefault was called, and an empty table here leaves no
        // rows.
        initValues(defaultData);
    }

    public boolean isChanged() {
        return dataModel.isChanged();
    }

    // can be overridden by subclass for additional requests
    public void revert() {
        initValues(originData);
    }

    // can be overridden by descendant subclass for other initialization
    public void setDefault(Hashtable propertiesHash) {
        this.defaultData = propertiesHash;
    }

    // remove all event listeners
    public void cleanup() {
	if (tableProcessor != null) {
	    tableProcessor.cleanup();
	}
    }

}
