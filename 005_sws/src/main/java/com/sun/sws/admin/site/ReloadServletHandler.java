/*
 * Runs the dialog that reloads servlets for a ServletManagerPanel. proccessReload builds the
 * dialog on demand, fills it with the given rows and shows it. The Reload button turns the
 * dialog's servlet table into an ADD change record, wraps it in a one-element list under
 * "servlets" and passes it to parent.reloadServlet; the dialog hides on true and shows an error on
 * false. The dismiss and cancel callbacks drop the dialog reference, so the next call builds a new
 * dialog. The three buttons are made once and added to each new dialog.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.AdminHelp;
import com.sun.sws.admin.comm.SwsContext;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.ChangeType;
import com.sun.sws.admin.data.ServletsData;
import com.sun.sws.util.Assert;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.Util;
import com.sun.ispadmin.gui.util.DialogClient;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Class ReloadServletHandler provides a base class for processing an servlet
 * table reload.
 * <P>
 *
 */
class ReloadServletHandler implements DialogClient, ActionListener {

    private String HELPKEY = "site.servlet.reload";
    private MessageCatalog msgCatalog;
    private SwsLocale swsLocale;

    private ServletManagerPanel parent;
    private ServletDialog reloadDialog;
    private ServletsData dataModel;
    private ResourceBundle servletResource;
    /**
     * Created once in the constructor and added to every dialog instDialog builds, so
     * actionPerformed can identify them by reference.
     */
    private Button reloadButton, cancelButton, helpButton;

    /**
     * Instantiates a ReloadServletHandler object 
     * @param parent the owning servlet manager panel
     * @param dataModel the actual table data
     * @param res ResourceBundle for appropriate locale
     */
    public ReloadServletHandler(ServletManagerPanel parent,
				ServletsData dataModel)
    {
	this.parent = parent;
	this.dataModel = dataModel;
	swsLocale = parent.getSwsLocale();
	msgCatalog = swsLocale.getMessageCatalog();
	// The bundle is also kept in a field for the dialog title used later by instDialog.
	ResourceBundle res = servletResource = swsLocale.getServletProperties().getServletResource();

	reloadButton = new Button(res.getString("button.reload"));
	reloadButton.addActionListener(this);
	cancelButton = new Button(swsLocale.getUiProperties().CANCEL);
	cancelButton.addActionListener(this);
	helpButton = new Button(swsLocale.getUiProperties().HELP);
	helpButton.addActionListener(this);
    }


    /**
     * processes and displays the reload dialog.
     * @param rows the servlets to reload
     */
    public void proccessReload(Vector rows)
    {
	Assert.notFalse(rows != null,
		   "ServletManager:ReloadHandler:proccessReload():null argument");
	// Reuses the current dialog if one is still held; otherwise builds a new one before the rows
	// are loaded.
	instDialog();  // instantiate the dialog
	reloadDialog.initValues(rows);
	reloadDialog.setVisible(true);
    }


    /**
     * This method is invoked to instantiate the dialog.
     */
    protected void instDialog() {
	if(reloadDialog == null) {
	    reloadDialog =
		new ServletDialog(Util.getFrame(parent), this,
				  servletResource.getString("frame.reload servlet"),
				  SwsContext.getFontProperty("labelFont"),
				  dataModel, true);
	    reloadDialog.addButton(reloadButton);
	    reloadDialog.addButton(cancelButton);
	    reloadDialog.addButton(helpButton);
	}
    }


    public void dialogDismissed(Dialog source) {
	// Forgetting the dialog makes the next proccessReload build a fresh one.
	reloadDialog = null;
    }

    public void dialogCancelled(Dialog source) {
	reloadDialog = null;
    }

    public void cleanup() {
	// Disposes only a dialog still held, then clears the reference so a later call builds a new
	// one.
	if(reloadDialog != null) {
	    reloadDialog.dispose();
	    reloadDialog = null;
	}
    }


    /*
     * Invoked when an action occurs.
     */
    public void actionPerformed(ActionEvent ae) {
	Object source = ae.getSource();
	if (source == reloadButton) {
	    // The dialog returns the selected servlet as a Hashtable, which the data model converts to
	    // a table row.
	    Hashtable servlet = (Hashtable)reloadDialog.getValues();
	    Vector row = dataModel.convertToRow(servlet);
	    String changeStr = dataModel.makeChangeRecord(ChangeType.ADD, row);
	    Vector changeRows = new Vector();
	    changeRows.addElement(changeStr);
	    Hashtable changedModels = new Hashtable();
	    changedModels.put("servlets", changeRows);
	    if (parent.reloadServlet(changedModels) == true) {
		reloadDialog.setVisible(false);
	    }
	    else {
		// On failure the dialog stays open and shows the error so the user can retry or cancel.
		reloadDialog.setMessage
		    (msgCatalog.getMessage("Reload servlet failed."));
	    }
	}
	else if (source == cancelButton) {
	    reloadDialog.setVisible(false);
	}
	else if (source == helpButton) {
	    swsLocale.getAdminHelp().showHelp(parent, HELPKEY);
	}
    }
}
