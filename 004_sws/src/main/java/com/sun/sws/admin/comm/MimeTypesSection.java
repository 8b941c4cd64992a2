/*
 * Shows a server's MIME type mappings as an editable two-column table (MIME type, file
 * extensions), with a read-only default MIME type field above it. initValues fills both parts from
 * a Hashtable keyed "mime_default_type" and "mime", and keeps that Hashtable so revert can replay
 * it. clear replays whatever setDefault last stored instead. Whether anything changed is tracked
 * by the MimeTypesData model, which the live table panel and MimeTableProcessor work on;
 * getChangedValues reports the model's change records under "mime" only when the model says it
 * changed.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.AdmProtocolDataType;
import com.sun.sws.admin.data.Commands;
import com.sun.sws.admin.data.MimeTypesData;
import com.sun.sws.admin.data.PropertyData;
import com.sun.sws.admin.data.SaveUndoControl;
import com.sun.sws.util.MessageCatalog;
import com.sun.ispadmin.gui.util.EtchedBorder;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.SwsSection;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.text.Collator;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

public class MimeTypesSection extends SwsSection
                              implements PropertyData, SaveUndoControl {
      
    protected Collator collator;
    protected MessageCatalog msgCatalog;
    protected ResourceBundle uiResource;
    protected ResourceBundle serverResource;
    
    protected String MIMETYPE;
    protected String EXTENSIONS;
    protected String[] tableHeader;

    private Label label;

    protected MimeTypesData dataModel;
    
    private int visibleRows = 10;

    private SwsLiveTablePanel tablePanel;
    
    /**
     * Starts as an empty Hashtable, so clear() before any setDefault call shows an empty default
     * field and an empty table, because initValues treats missing keys as empty.
     */
    private Hashtable defaultData = new Hashtable();
    /**
     * Holds the exact Hashtable passed to the last initValues call; revert feeds it back
     * unchanged, so initValues must have run before revert is used.
     */
    private Hashtable originData;

    private MimeTableProcessor tableProcessor;

    private TextField mimeDefaultype;

    private SwsLocale swsLocale;

    public MimeTypesSection(Font f, SwsLocale locale) {
        super();
        swsLocale = locale;
        collator = swsLocale.getCollator();
        msgCatalog = swsLocale.getMessageCatalog();
        uiResource = swsLocale.getUiProperties().getUiResource();
        serverResource = swsLocale.getServerProperties().getServerResource();
        // Column titles come from the server resource bundle, so the headers follow the locale
        // held by SwsLocale.
        MIMETYPE = serverResource.getString("header.mime type");
        EXTENSIONS = serverResource.getString("header.file extensions");

        tableHeader = new String[] { MIMETYPE, EXTENSIONS };

        setLayout(new BorderLayout(0,0));
      
        // MIME default type
        Panel defaultPanel = new Panel();
        defaultPanel.setLayout(new SwsFieldLayout());
        Label description = new Label(
                      serverResource.getString("label.default mime type"),
                      Label.LEFT);
        description.setFont(f);
        
        defaultPanel.add("LabelLeft", description);
        // The field width is read from the bundle entry "length.default mime type", which must be
        // stored as an Integer object or the cast fails.
        defaultPanel.add("Field",
                         mimeDefaultype = new TextField(""

,((Integer)serverResource.
                            getObject("length.default mime type")).intValue()));
        // The default type is display-only here; nothing in this section reads the field back.
        mimeDefaultype.setEditable(false);
        
        add("North", defaultPanel);

        // Data table
        dataModel = new MimeTypesData(tableHeader, swsLocale);
        // Both columns share the one AdmProtocolDataType instance returned by getSSinstance.
        AdmProtocolDataType dataType = AdmProtocolDataType.getSSinstance();
        AdmProtocolDataType[] columnsType =
                                new AdmProtocolDataType[]{dataType, dataType};
        dataModel.setColumnsType(columnsType);
        tableProcessor = new MimeTableProcessor(this);
        // The table shows visibleRows (10) rows at a time and is driven by the processor and the
        // shared dataModel.
        tablePanel = new SwsLiveTablePanel(tableProcessor, dataModel, visibleRows, true);
        add("Center", new EtchedBorder(tablePanel));
    }

    public void initValues(Hashtable data) {
        originData = data;
        String s = (String)data.get("mime_default_type");
        // A missing default type shows as an empty field rather than the text "null".
        mimeDefaultype.setText(s == null ? "" : s);

        // table
        Vector v = (Vector)data.get("mime");
        // A missing "mime" entry is treated as an empty list, so the table is emptied instead of
        // keeping old rows.
        if(v == null) {
            v = new Vector();
        }
        Vector cells = dataModel.toCells(v);
        dataModel.setCells(cells);
    }

    /**
     * Always returns a new empty Hashtable; edits to this section are reported only through
     * getChangedValues.
     */
    public Hashtable getValues() {
       Hashtable ht = new Hashtable();
       return ht;
    }
    public synchronized void setChanged(boolean changed) {
        dataModel.setChanged(changed);
    }
    public void setCommands(Commands com) {
        dataModel.setCommands(com);
    }
    public Hashtable getChangedValues() {
        Hashtable ht = new Hashtable();
        if(dataModel.isChanged()) {
            // Only the change records are sent, not the whole table contents.
            Vector cells = dataModel.getChangeRecords();
            ht.put("mime", cells);
        }
        return ht;
    }
    public void clear() {
        initValues(defaultData);
    }
    public boolean isChanged() {
        return dataModel.isChanged();
    }
    public void revert() {
        initValues(originData);
    }
    public void setDefault(Hashtable defaultData) {
        this.defaultData = defaultData;
    }
    /**
     * Releases the processor's resources; the table and model are left as they are.
     */
    public void cleanup() {
        if (tableProcessor != null) {
            tableProcessor.cleanup();
        }
    }
}
