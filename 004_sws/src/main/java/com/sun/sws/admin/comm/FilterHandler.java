package com.sun.sws.admin.comm;

import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.Util;
import com.sun.ispadmin.gui.util.DialogClient;

import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.ResourceBundle;

/**
 * Abstract Filter Component handler for Charts.
 * Created when a component needs to use a dialog to set the filter for
 * the Charts.
 */
public abstract class FilterHandler implements DialogClient, ActionListener {
    protected MessageCatalog msgCatalog;
    protected UiProperties uiProperties;
    protected ResourceBundle logResource;
    protected SwsLocale swsLocale;

    /**
     * Key of the help topic shown by the help button.
     */
    protected String HELPKEY;

    /**
     * Buttons for Dialogs.
     */
    protected Button okButton, clearButton, cancelButton, helpButton;

    /**
     * The parent container to display online help.
     */
    protected Container parent;

    /**
     * The dialog showing the filter information.
     */
    protected FilterDialog filterDialog;

    /**
     * Hashtable representing the default Filter.  Each entry consists of
     * a filter name and its default value.
     */
    protected Hashtable defaultFilter = new Hashtable();

    /**
     * Hashtable representing the current Filter.  Each entry consists of
     * a filter name and its current value.
     */
    protected Hashtable currentFilter;

    public FilterHandler(Container parent, Hashtable defaultFilter,
                         String helpKey, SwsLocale swsLocale) {
        this.parent = parent;
        this.swsLocale = swsLocale;
        this.msgCatalog = swsLocale.getMessageCatalog();
        this.uiProperties = swsLocale.getUiProperties();
        this.logResource = swsLocale.getLogProperties().getLogResource();
        // The caller's table is copied, and the current filter is a second copy of that, so
        // editing the current filter never changes the defaults. Hashtable.clone is shallow, so
        // the values themselves are shared.
        this.defaultFilter = (Hashtable) defaultFilter.clone();
        this.currentFilter = (Hashtable) this.defaultFilter.clone();
        this.HELPKEY = helpKey;

        // Create buttons.
        okButton = new Button(uiProperties.OK);
        okButton.addActionListener(this);

        clearButton = new Button(uiProperties.CLEAR);
        clearButton.addActionListener(this);

        cancelButton = new Button(uiProperties.CANCEL);
        cancelButton.addActionListener(this);

        helpButton = new Button(uiProperties.HELP);
        helpButton.addActionListener(this);
    }

    public SwsLocale getSwsLocale() {
        return swsLocale;
    }

    /**
     * Show the Filter Dialog.
     */
    public void doFilter() {
        // The dialog is built on first use and then reused, so the four buttons are added only
        // once. cleanup, dialogDismissed and dialogCancelled clear this field, so the next call
        // builds a fresh dialog.
        if (filterDialog == null) {
            filterDialog = instDialog();

            filterDialog.addButton (okButton);
            filterDialog.addButton (clearButton);
            filterDialog.addButton (cancelButton);
            filterDialog.addButton (helpButton);
        }

        // Use the currentFilter to setup values.
        filterDialog.initValues(currentFilter);

        filterDialog.setVisible(true);
    }

    /**
     * Close the Filter Dialog.
     */
    public void closeDialog() {
        if (filterDialog != null) {
            filterDialog.setVisible(false);
        }
    }

    /**
     * Dispose of the filter dialog, if any.
     */
    public void cleanup() {
        if (filterDialog != null) {
            // Get rid of the filter dialog
            filterDialog.dispose();
            filterDialog = null;
        }
    }

    /**
     * instantiate the entire filter dialog
     *
     * @return FilterDialog the filter dialog (abstract, subclassed)
     */
    protected abstract FilterDialog instDialog();

    /**
     * In charge of returning the filter to the caller
     */
    public Hashtable getCurrentFilter() {
        // This returns the live table, not a copy, so changes the caller makes alter the filter in
        // use.
        return currentFilter;
    }

    /**
     * Set the current filter to a copy of the specified filter
     */
    public void setCurrentFilter(Hashtable filter) {
        // The filter is stored as a copy, so later changes to the argument do not leak in.
        currentFilter = (Hashtable) filter.clone();
    }

    /**
     * INTERFACE: DialogClient: implementation
     */
    public void dialogDismissed(Dialog d) {
        filterDialog = null;
    }

    /**
     * INTERFACE: DialogClient: implementation
     */
    public void dialogCancelled(Dialog d) {
        filterDialog = null;
    }

    /**
     * Get the Clear Filter component-specific Hashtable
     */
    abstract protected Hashtable getClearFilter();

    /**
     * INTERFACE: ActionListener.  Used by the Filter Dialogs to process
     * events.  This function is activated by clicking OK, Clear, Cancel
     * and Help Buttons.
     * @see ActionListener
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();

        if (source == okButton) {
            // If the input is rejected, currentFilter is left alone and the dialog stays open.
            if (filterDialog.checkInput()) {
                /*
                 * Clear currentFilter first.
                 */
                currentFilter = getClearFilter();

                /*
                 * Use the value from the input fields in the filterDialog.
                 */
                Hashtable tmpH = (Hashtable) filterDialog.getValues();

                // A Hashtable cannot hold null, so a missing filter.max means no maximum was
                // given. The key is taken out of the cleared filter so that no maximum is carried
                // into the result.
                if (tmpH.get("filter.max") == null) {
                    currentFilter.remove("filter.max");
                }

                Util.mergeHashtables(currentFilter, tmpH);

                filterDialog.setVisible(false);
            }
        } else if (source == clearButton) {
            // Clear only resets the fields; currentFilter changes only on OK.
            filterDialog.initValues(getClearFilter());
        } else if (source == cancelButton) {
            // Cancel keeps currentFilter as it was; the next doFilter shows its values again.
            filterDialog.setVisible(false);
        } else if (source == helpButton) {
            swsLocale.getAdminHelp().showHelp (parent, HELPKEY);
        }
    }
}
