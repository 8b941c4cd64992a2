package com.sun.sws.admin;

import com.sun.sws.admin.comm.ServerProperties;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.SwsPropertySection;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.Util;
import com.sun.ispadmin.gui.util.DialogClient;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.SwsRowLayout;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.ResourceBundle;

import jclass.bwt.JCSpinBox;
import jclass.bwt.JCTextComponent;
import jclass.bwt.JCTextEvent;
import jclass.bwt.JCTextField;
import jclass.bwt.JCTextListener;

class ServerCacheThreads extends SwsPropertySection
	implements ItemListener, ActionListener,
			   DialogClient, JCTextListener {
    private UiProperties uiProperties;
    private ServerProperties serverProperties;
    private ResourceBundle serverResource;
    private SwsLocale swsLocale;

    private final String HELPKEY = "server.properties.cache";

    // Form components.
    private Checkbox enableCache;
    private Button editButton;
    private Button okButton, cancelButton, helpButton;

    private JCSpinBox threadPool;
    private JCSpinBox lwpThreads;

    private JCTextField threadPoolField;
    private JCTextField lwpThreadsField;

    // Keep track of the edit cache settings.
    private Hashtable newData;

    private EditCacheSettingDialog editDialog;

    // Kept for creating the cache setting dialog later.
    private Font labelFont;
    
    public ServerCacheThreads (Font labelFont, SwsLocale locale) {
        // Save off the locale, resource bundles, and properties.
	this.swsLocale = locale;
	uiProperties = locale.getUiProperties();
	serverProperties = locale.getServerProperties();
	serverResource = serverProperties.getServerResource();

        // Save off this information for later use.
	this.labelFont = labelFont;
	
	// These buttons belong to this section but are shown in the cache settings dialog.
	// actionPerformed tells them apart by source, so each must stay a single instance shared with
	// the dialog.
	okButton = new Button(uiProperties.OK);
	okButton.addActionListener(this);
	cancelButton = new Button(uiProperties.CANCEL);
	cancelButton.addActionListener(this);
	helpButton = new Button(uiProperties.HELP);
	helpButton.addActionListener(this);

	// Setup main window.

	// Layout is a two column grid with components in the second column
	// aligned to the left edge of the cell.
	setLayout(new SwsFieldLayout());

	// Create the form components and add them to the layout.
	Label label = new Label(serverResource.getString("label.cache_enable"));
	label.setFont(labelFont);
	add("Label", label);
	Panel enablePanel = new Panel();
	enablePanel.setLayout(new SwsRowLayout());
	enableCache = new Checkbox();
	enablePanel.add(enableCache);
	editButton = new Button(uiProperties.EDITSETTINGS);
	enablePanel.add(editButton);
        enableCache.setState(true);
	editButton.addActionListener(this);
	add("Field", enablePanel);

	label = new Label(serverResource.getString("label.thread pool"));
	label.setFont(labelFont);
	add("Label", label);
	threadPool = new JCSpinBox(5);
	// Spin boxes reject negative thread counts.
	threadPool.setMinimum(0);
	threadPoolField = threadPool.getTextField();
	add("Field", threadPool);

	label = new Label(serverResource.getString("label.lwp threads"));
	label.setFont(labelFont);
	add("Label", label);
	lwpThreads = new JCSpinBox(5);
	lwpThreads.setMinimum(0);
	lwpThreadsField = lwpThreads.getTextField();
	add("Field", lwpThreads);
    }

    // Get and set methods for cache options.
    public void setEnableCache(boolean state) {
	enableCache.setState(state);
	// Cache sub-settings can be edited only while the cache is enabled.
	editButton.setEnabled(state);
    }

    public boolean getEnableCache() {
        return enableCache.getState();
    }

    public void setThreadPool(int n) {
	threadPool.setIntValue(n);
    }

    public int getThreadPool() {
	// 0 is the fallback handed to Util.parseInt for this field's text.
	return Util.parseInt(threadPool.getValue(), 0);
    }

    public void setLwpThreads(int n) {
	lwpThreads.setIntValue(n);
    }

    public int getLwpThreads() {
	return Util.parseInt(lwpThreads.getValue(), 0);
    }

    // Initialize the form with the data we've passed down to us.
    public void initValues(Hashtable data) throws InvalidDataException {
        // Stop listening to changes so we don't trigger ourselves.
	listen(false);

	// Fill in the form fields.
	setEnableCache(Util.parse01Boolean((String)data.get("cache_enable"),
                                           false));
	// Absent thread counts fall back to 0.
	setThreadPool(Util.parseInt((String)data.get("threads_n_active"), 0));
	setLwpThreads(Util.parseInt((String)data.get("lwp_threads_count"), 0));

        // Save off all the data so we can send it back,
        // along with the changes that get tracked by the sub-cache dialog.
        this.newData = (Hashtable)data.clone();

        // Do the generic initialization.
	super.initValues(data);
    }

    // Add or remove the change listeners.
    private synchronized void listen(boolean state) {
	if (state) {
	    enableCache.addItemListener(this);
	    ((JCTextComponent)threadPoolField).addTextListener(this);
	    ((JCTextComponent)lwpThreadsField).addTextListener(this);
	} else {
	    enableCache.removeItemListener(this);
	    ((JCTextComponent)threadPoolField).removeTextListener(this);
	    ((JCTextComponent)lwpThreadsField).removeTextListener(this);
	}
    }

    // Synchronized to wait for listen(false) to be finished before
    // we start listening.
    public synchronized void setChanged(boolean value) {
	super.setChanged(value);
	if (!value) {
	    // Listeners are re-attached only when the section is marked unchanged. This pairs with the
	    // listen(false) in initValues and the per-field removal in textValueChangeEnd, so filling
	    // the form from data is not reported as a user change.
	    listen(true);
	}
    }

    // Item Listener method.  Called on a change of the cache enable setting.
    public void itemStateChanged(ItemEvent event) {
        // Toggle the cache enable setting.
	if (event.getSource() == enableCache) {
	    editButton.setEnabled(getEnableCache());
	    setChanged(true);
	    // Records the key of the changed setting; the value is left empty.
	    changeRecords.put("cache_enable", "");
	}        
    }

    // JCText change listeners.  Changes are recorded on the end event;
    // the field's listener is then removed until the section is reset.
    public void textValueChangeBegin(JCTextEvent event) {
    }

    public void textValueChangeEnd(JCTextEvent event) {
        // Determine which component caused the change.
	Object source = ((EventObject)event).getSource();

	if (source == threadPoolField) {
	    setChanged(true);
            // A field stops reporting after its first completed edit. Its key is recorded once,
            // until setChanged(false) re-attaches the listener.
            changeRecords.put("threads_n_active", "");
            ((JCTextComponent)threadPoolField).removeTextListener(this);
	} else if (source == lwpThreadsField) {
	    setChanged(true);
            changeRecords.put("lwp_threads_count", "");
            ((JCTextComponent)lwpThreadsField).removeTextListener(this);
	}
    }

    // Method used to return data back to the caller.
    public Hashtable getValues () {
	// Retrieve all the data associated with the section.
	Hashtable h;
        // Starting from the saved copy keeps every key from initValues and every accepted dialog
        // edit, and the three form values below always overwrite theirs. This returns newData
        // itself, so these puts also update it.
        if (this.newData != null) {
            h = this.newData;
        } else {
            h = new Hashtable();
        }
	// Saved as "1" or "0", the form that initValues reads back with parse01Boolean.
	h.put("cache_enable", (getEnableCache() ? "1" : "0"));
	h.put("threads_n_active", String.valueOf(getThreadPool()));
	h.put("lwp_threads_count", String.valueOf(getLwpThreads()));
	return h;
    }

	public void actionPerformed(ActionEvent e) {
        if (e.getSource() == editButton) {
            // The user wants to edit the sub-values, such as cache
            // size settings.

            // If the cache edit dialog has not yet been created,
            // create it.
            if (editDialog == null) {
                // The dialog is built lazily. It is rebuilt after being dismissed, cancelled or
                // cleaned up, because those paths clear editDialog, and the same three buttons are
                // added to each new instance.
                editDialog = new EditCacheSettingDialog(
                    Util.getFrame(this), this,
                    serverResource.getString("frame.edit cache settings"),
                    labelFont, serverResource);

                // Add the buttons to the cache setting dialog.
                editDialog.addButton(okButton);
                editDialog.addButton(cancelButton);
                editDialog.addButton(helpButton);
            }

            // If we have data for the cache settings dialog,
            // initalize the cache setting dialog.
            if (this.newData != null) {
                // The dialog starts from the latest accepted settings, including those returned by
                // an earlier OK.
                editDialog.initValues(this.newData);
            }

            // Display the cache setting dialog and let the user
            // edit the keys.
            editDialog.setVisible(true);
        } else if (e.getSource() == okButton) {
            // The user wants to keep the edited data.  Pull
            // the sub hash table from the cache size dialog.
            this.newData = editDialog.getValues();

            // Hide the cache dialog.
            editDialog.setVisible(false);

            // Merge the changed values into the current changed values
            // hash table.
            Hashtable cacheChanged = editDialog.getChangeRecords();
            // Merging only a non-empty record keeps an OK with no edits from marking the section
            // changed.
            if (!cacheChanged.isEmpty()) {
                Util.mergeHashtables(this.changeRecords, cacheChanged);
                setChanged(true);
            }
        } else if (e.getSource() == helpButton) {
            // Show cache setting help.
            swsLocale.getAdminHelp().showHelp(this, HELPKEY);
        } else if (e.getSource() == cancelButton) {
            // Just hide the cache dialog.
            editDialog.setVisible(false);
        }
    }

    public void dialogDismissed (Dialog source) {
        editDialog = null;
    }

    public void dialogCancelled (Dialog source) {
        editDialog = null;
    }

    public void cleanup () {
        if (editDialog != null) {
            // Releases the dialog's window resources if one has been created.
            editDialog.dispose();
            editDialog = null;
        }
    }
}
