package com.sun.sws.admin;

import com.sun.sws.admin.comm.AdminHelp;
import com.sun.sws.admin.comm.ServerProperties;
import com.sun.sws.admin.comm.SwsPropertySection;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.Util;
import com.sun.sws.util.gjt.DialogClient;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.SwsRowLayout;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.ResourceBundle;

import jclass.bwt.JCSpinBox;
import jclass.bwt.JCTextEvent;
import jclass.bwt.JCTextField;
import jclass.bwt.JCTextListener;

/** 
 * Cache Thread properties of current server
 *
 */
class ServerCacheThreads extends SwsPropertySection 
    implements ItemListener, ActionListener, DialogClient, JCTextListener {

    // page format resources and helpers
    private ResourceBundle serverResource = ServerProperties.serverResource;
    private final String HELPKEY = "server.properties.cache";
    
    // a graphic asset for the dialog
    private Checkbox enableCache;
    private Button editButton, okButton, cancelButton, helpButton;
    private JCSpinBox threadPool;
    private JCSpinBox lwpThreads;
    private JCTextField threadPoolField;
    private JCTextField lwpThreadsField;
    private Hashtable newData;
    private EditCacheSettingDialog editDialog;
    private Font labelFont;

    // initialize the page panel
    public ServerCacheThreads(Font font) {
        labelFont = font;        
        // OK, Cancel and Help are created once and handed to each edit dialog as it is built;
        // actionPerformed tells them apart only by source. A new dialog made after dismissal adds
        // the same buttons again, and in AWT that moves them out of the old container.
        okButton = new Button(UiProperties.OK);
        okButton.addActionListener(this);
        cancelButton = new Button(UiProperties.CANCEL);
        cancelButton.addActionListener(this);
        helpButton = new Button(UiProperties.HELP);
        helpButton.addActionListener(this);
        
        setLayout(new SwsFieldLayout());
        Component enableCacheLabel = new Label(serverResource.getString("label.cache_enable"));
        enableCacheLabel.setFont(font);
        add("Label", enableCacheLabel);
        Panel panel = new Panel();
        panel.setLayout(new SwsRowLayout());
        panel.add(enableCache = new Checkbox());
        panel.add(editButton =
                  new Button(UiProperties.uiResource.getString("button.edit settings")));
        // default value is 'enabled'
        enableCache.setState(true);
        editButton.addActionListener(this);
        add("Field", panel);
        
        Component threadPoolLabel = new Label(serverResource.getString("label.thread pool"));
        threadPoolLabel.setFont(font);
        add("Label", threadPoolLabel);
        // The minimum is 0 and no maximum is set.
        threadPool = new JCSpinBox(5);
        threadPool.setMinimum(0);
        // The text fields are kept because change tracking listens on them, not on the spin boxes.
        threadPoolField = threadPool.getTextField();        
        add("Field", threadPool);

        Component lwpThreadsLabel = new Label(serverResource.getString("label.lwp threads"));
        lwpThreadsLabel.setFont(font);
        add("Label", lwpThreadsLabel);
        lwpThreads = new JCSpinBox(5);
        lwpThreads.setMinimum(0);
        lwpThreadsField = lwpThreads.getTextField();
        add("Field", lwpThreads);
    }
    // start of property methods for the fields
    public void setEnableCache(boolean enabled) {
        enableCache.setState(enabled);
        // The edit button is usable only while the cache is enabled; itemStateChanged keeps it in
        // step when the user toggles the checkbox.
        editButton.enable(enabled);
    }
    
    public boolean getEnableCache() {
        return enableCache.getState();
    }
    
    public void setThreadPool(int num) {
        threadPool.setIntValue(num);
    }
    
    public int getThreadPool() {
        // This throws NumberFormatException if the spin box text is not an integer, and getValues
        // passes that on.
        return(Integer.parseInt(threadPool.getValue()));
    }

    public void setLwpThreads(int num) {
        lwpThreads.setIntValue(num);
    }
    
    public int getLwpThreads() {
        return(Integer.parseInt(lwpThreads.getValue()));
    }

    /**
     * Initialize our display of properties with the given prop data.
     */
    public void initValues(Hashtable prop_data) throws InvalidDataException{
        // Listeners are detached while the fields are filled, so these programmatic updates are
        // not recorded as user changes. Only setChanged(false) attaches them again.
        listen(false);
        
        setEnableCache(Util.parse01Boolean((String)prop_data.get("cache_enable"), false));
        setThreadPool(Util.parseInt((String)prop_data.get("threads_n_active"), 0));
        setLwpThreads(Util.parseInt((String)prop_data.get("lwp_threads_count"), 0));
        
        // save off edit dialog data
        newData = (Hashtable)prop_data.clone();
        super.initValues(prop_data);
    }

    private synchronized void listen(boolean enable) {
        if (enable) {
            enableCache.addItemListener(this);
            threadPoolField.addTextListener(this);
            lwpThreadsField.addTextListener(this);
        }
        else {
            enableCache.removeItemListener(this);
            threadPoolField.removeTextListener(this);
            lwpThreadsField.removeTextListener(this);
        }
    }
    
    /**
     * Set the changed state for our panel; if we're reset to no-change,
     * then listen for component events.
     */
    public synchronized void setChanged(boolean changed) {
        // After a reset to unchanged, the listeners are attached again so the next user edit is
        // caught.
        super.setChanged(changed);
        if (!changed)
            listen(true);
    }
    
    // track when various items have changed on our page
    public void itemStateChanged(ItemEvent e) {
        if (e.getSource() == enableCache) {
            editButton.setEnabled(getEnableCache());
            setChanged(true);
            // Only the key matters in changeRecords; the empty value just marks the property as
            // changed.
            changeRecords.put("cache_enable","");
        }
    }

    public void textValueChangeBegin(JCTextEvent e) {
    }

    public void textValueChangeEnd(JCTextEvent e) {
        Object source = e.getSource();
        if (source == threadPoolField) {
            setChanged(true);
            changeRecords.put("threads_n_active","");
            // One change is enough to mark the field, so its listener is dropped until the next
            // setChanged(false).
            threadPoolField.removeTextListener(this);
        } else if (source == lwpThreadsField) {
            setChanged(true);
            changeRecords.put("lwp_threads_count","");
            lwpThreadsField.removeTextListener(this);
        }
    }
    
    /**
     * get the current values of the members of this panel
     */
    public Hashtable getValues() {
        Hashtable valueTable;
        
        // newData holds either the initValues clone or the table last accepted from the dialog. It
        // is changed in place and returned, and the three panel values overwrite any same keys it
        // holds.
        if (newData != null) {
            valueTable = newData;
        }
        else
            valueTable = new Hashtable();

        // now do our own overrides for 'enable cache'
        valueTable.put("cache_enable",(getEnableCache()?"1":"0"));
        valueTable.put("threads_n_active",String.valueOf(getThreadPool()));
        valueTable.put("lwp_threads_count",String.valueOf(getLwpThreads()));
        
        return valueTable;
    }

    // -- buttons -----------------------------------------------------------

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == editButton) {
            // The dialog is built lazily. It is rebuilt after dialogDismissed or dialogCancelled,
            // because both clear the reference.
            if (editDialog == null) {
                editDialog =
                    new EditCacheSettingDialog(Util.getFrame(this),
                                               this,
                                               serverResource.getString("frame.edit cache settings"),
                                               labelFont, serverResource);
                // add our one set of buttons to the dialog
                editDialog.addButton(okButton);
                editDialog.addButton(cancelButton);
                editDialog.addButton(helpButton);
            }
            
            // if we have data, initialize the dialog with it
            if (newData != null)
                editDialog.initValues(newData);
            
            // display our edit 'dialog'
            editDialog.setVisible(true);
        }
        else if (e.getSource() == okButton) {
            // fetch the values, then close the dialog window
            newData = editDialog.getValues();
            editDialog.setVisible(false);

            // collect change records; if none, nothing was changed
            Hashtable tempTable = editDialog.getChangeRecords();
            // The panel is marked changed only when the dialog reports changes, so OK without
            // edits leaves the changed state as it was.
            if (!tempTable.isEmpty()) {            
                Util.mergeHashtables(changeRecords,tempTable);
                // and mark that we've changed
                setChanged(true);
            }
        }
        else if (e.getSource() == helpButton) {
            AdminHelp.showHelp(this,HELPKEY);
        }
        else if (e.getSource() == cancelButton) {
            // just close the dialog
            editDialog.setVisible(false);
        }
    }
    
    // -- dialog client methods -----------------------------------------------
    /**
     * For our dialog clients, we need to implement an interface specifying
     * close behaviors.
     */ 
    public void dialogDismissed(Dialog d) {
        // dialog was simply closed, assume don't care
        editDialog = null;
    }
    
    public void dialogCancelled(Dialog d) {
        // we canceled our modalish dialog, cleanup, don't care about values
        editDialog = null;
    }

    /**
     * Unlike dialogDismissed and dialogCancelled, which only drop the reference, cleanup also
     * disposes the dialog.
     */
    public void cleanup() {
        if (editDialog != null) {
            editDialog.dispose();
            editDialog = null;
        }
    }
}
