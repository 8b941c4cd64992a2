package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.AdmProtocolDataType;
import com.sun.sws.admin.data.Commands;
import com.sun.sws.admin.data.IconsData;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.ispadmin.gui.util.EtchedBorder;
import com.sun.sws.util.gui.SwsFieldLayout;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.Collator;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 *  Display the default icons and a slot for users to input the
 *  default icon when one document has not found a mapped icon
 *  file.
 */
public class IconSection extends SwsPropertySection implements KeyListener {
    /* Locale-specific behavior & display help from resource file */
    private Collator collator;
    ResourceBundle serverResource;
    private SwsLocale swsLocale;
    private String ICON, ALTEXT, FILENAME, FILEXT;
    private String[] tableHeader;

    private Font labelFont;
    private Label label;
    private SwsLiveTablePanel tablePanel;
    IconsData dataModel;
    private TextField iconDefault;
    private IconsTableProcessor tableProcessor;
    /**
     * @param labelFont font for the labels
     */
    public IconSection(Font labelFont, SwsLocale swsLocale) {

        this.swsLocale = swsLocale;

        // Everthing from the server resource file is server type specific
        serverResource = swsLocale.getServerProperties().getServerResource();

        ICON = serverResource.getString("header.icon");
        ALTEXT = serverResource.getString("header.alt text");
        FILENAME = serverResource.getString("header.icon uri");
        FILEXT = serverResource.getString("header.file extensions");

        tableHeader = new String[] {ALTEXT, FILENAME, FILEXT};
        this.labelFont = labelFont;
        setLayout(new BorderLayout(0, 3));

        Container  north = new Panel();
        north.setLayout(new SwsFieldLayout());
        Label l = new Label(serverResource.getString("label.default icon uri"),
                            Label.LEFT);
        l.setFont(labelFont);
        north.add("LabelLeft",l);
        iconDefault = new TextField("",
                 ((Integer)serverResource.getObject("length.default icon uri")).intValue());
        north.add("Field",iconDefault);
        add("North", north);

        dataModel = new IconsData(tableHeader, this.swsLocale);
        // Only the middle (icon URI) column gets an explicit width of 180.
        dataModel.setColumnsWidth(new int[] {0, 180, 0});
        // All columns have the same type here: String
        AdmProtocolDataType ss = AdmProtocolDataType.getSSinstance();
        dataModel.setColumnsType(new AdmProtocolDataType[] {ss, ss, ss});
        tableProcessor = new IconsTableProcessor(this);
        tablePanel =
            new SwsLiveTablePanel(tableProcessor, dataModel, 7, false);
        add("West", new EtchedBorder(tablePanel));
    }

    public void setIconDefault(String iconDefault) {
        this.iconDefault.setText(iconDefault);
    }

    public String getIconDefault() {
        return iconDefault.getText();
    }

    /* Initialize all values */
    public void initValues(Hashtable values) throws InvalidDataException {
        // The key listener is removed while values load. Because listen is private and only ever
        // called with false, it is added back only by setChanged(false).
        listen(false);
        setIconDefault((String)values.get("icon_default"));

        Vector icons = (Vector)values.get("icons");
        // A missing icons entry loads an empty table and does not fail.
        if (icons == null)
            icons = new Vector(); // empty field
        dataModel.setCells(dataModel.toCells(icons));
        super.initValues(values);
    }

    /* When false: not ready for listening */
    synchronized private void listen(boolean b) {
        if (b)
            iconDefault.addKeyListener(this);
        else
            iconDefault.removeKeyListener(this);
    }

    /* KeyListener: System will only do TypedEvent here */
    public void keyPressed(KeyEvent e) {}

    public void keyReleased(KeyEvent e) {}

    /* Key typed: set section modified.  Remove self from listener */
    public void keyTyped(KeyEvent e) {
        // The first keystroke marks the section changed and records icon_default as changed. The
        // listener then removes itself so later keys do nothing until setChanged(false) adds it
        // back.
        if (e.getSource() == iconDefault) {
            setChanged(true);
            changeRecords.put("icon_default", "");
            iconDefault.removeKeyListener(this);
        }
    }

    /* The default icon and the change records of the icon table */
    public Hashtable getValues() {
        Hashtable values = new Hashtable();
        String iconDef = getIconDefault();
        // A Hashtable cannot hold null, so a null field is stored as "".
        values.put("icon_default", (iconDef==null)? "": iconDef);
        values.put("icons", dataModel.getChangeRecords());
        return values;
    }

    /* Return change records set if any difference represented */
    public Hashtable getChangeRecords() {
        Vector ires = dataModel.getChangeRecords();
        Hashtable changeH = super.getChangeRecords();
        // The icons entry is included only when the table has pending change records.
        if (!ires.isEmpty())
            changeH.put("icons", ires);
        return changeH;
    }

    /* Save the current default icon */
    protected void setCurrentData(Hashtable values) {
        String iconDef = (String)values.get("icon_default");
        // A null default icon is skipped, since a Hashtable cannot store null.
        if (iconDef != null)
            currentData.put("icon_default", iconDef);
    }

    /* Set if a section or table has a modified value */
    synchronized public void setChanged(boolean b) {
        super.setChanged(b);
        if (!b) {
            iconDefault.addKeyListener(this);
            dataModel.setChanged(b);
        }
    }

    /* The commands to be be used */
    public void setCommands(Commands commands) {
        super.setCommands(commands);
        dataModel.setCommands(commands);
    }

    /* The information on whether or not the section has been changed */
    public boolean isChanged() {
        // The section counts as changed if either its own fields or the icon table have changes.
        if (super.isChanged() || dataModel.isChanged())
            return true;
        else
            return false;
    }

    /* Clean up the table processor */
    public void cleanup() {
        if (tableProcessor != null)
            tableProcessor.cleanup();
    }
}
