/*
 * An abstract log panel that shows script log rows from the server in a seven-column table: date,
 * time, client, site, request, an entity name column and the message. Subclasses supply the entity
 * name, the filter title and the filter help key. initLocaleSpecifics fills the headers and sort
 * labels, and getDataModel reads tableHeader, so the headers must be set before the model is
 * built. showDetail opens a shared detail dialog for the selected row's message. While that dialog
 * is visible, selectEnd keeps it in step with the selected row. The DialogClient callbacks drop
 * the reference when it closes.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.AdmProtocolDataType;
import com.sun.sws.admin.data.DefaultROTableDataModel;
import com.sun.sws.admin.data.ScriptLogData;
import com.sun.sws.util.Util;
import com.sun.ispadmin.gui.util.DialogClient;

import java.awt.Dialog;

import jclass.table3.JCSelectEvent;
import jclass.table3.JCSelectListener;

/**
* Panel used to display script log (error, java and servlet) comming from server
* in a JC3Table.
*/
public abstract class ScriptLogPanel extends LogViewPanel implements DialogClient, JCSelectListener {
    protected TextDialog textDialog;
    /**
     * These are filled by initLocaleSpecifics; NAME comes from the subclass's getEntityName.
     */
    protected String DATE, TIME, CLIENT, HOST, REQUEST, NAME, MESSAGE;
    protected String[] tableHeader;
    protected String SORTBYDATE, SORTBYTIME, SORTBYCLIENT, SORTBYHOST, SORTBYREQUEST, SORTBYNAME;
    
    public ScriptLogPanel(String title, Page parent, int totalwidth, int height) {
        super(title, parent, totalwidth, height);
    }

    protected DefaultROTableDataModel getDataModel() {
        DefaultROTableDataModel datamodel = new ScriptLogData(tableHeader, swsLocale);
        // Date and time cells are read in the panel's locale with the patterns "yyyy-MM-dd" and
        // "HH:mm:ss".
        AdmProtocolDataType d = AdmProtocolDataType.getTTinstance(swsLocale.getLocale(), "yyyy-MM-dd", 1);
        AdmProtocolDataType t = AdmProtocolDataType.getTTinstance(swsLocale.getLocale(), "HH:mm:ss", 1);
        AdmProtocolDataType.getIIinstance();
        AdmProtocolDataType s = AdmProtocolDataType.getSSinstance();
        // The seven types line up with the seven headers: date, time, then one shared type for
        // client, site, request, name and message.
        AdmProtocolDataType[] types = {d, t, s, s, s, s, s};
        datamodel.setColumnsType(types);
        return datamodel;
    }
    protected abstract String getFilterHelpKey();

    protected abstract String getEntityName();

    protected abstract String getFilterFrameTitle();

    /**
     * Closes the filter dialog and hides the detail dialog, and always returns true, so leaving
     * this panel is never refused.
     */
    public boolean checkOnLeave() {
        if(filterHandler != null)
            filterHandler.closeDialog();
        if(textDialog != null)
            textDialog.setVisible(false);
        return true;
    }

    public void cleanup() {
        // The detail dialog is disposed before the superclass cleanup runs.
        if(textDialog != null) {
            textDialog.dispose();
            textDialog = null;
        }
        super.cleanup();
    }

    //-----------------  JCSelectListener methods ------------------
    public void selectBegin(JCSelectEvent e) {}
    public void selectEnd(JCSelectEvent e) {
        int row = e.getRow();
        // The message text is updated only while the detail dialog is open, so it follows the row
        // selection. A null message is shown as empty text.
        if(textDialog != null && textDialog.isVisible()) {
            String s = ((ScriptLogData)dataModel).getMessageText(row);
            textDialog.setText((s != null) ? s : "");
        }
    }

    //-------------- Action command handling methods -------------
    public void showDetail() {
        String message = ((ScriptLogData)dataModel).getSelectedMessageText();
        // A null message means no row is selected; only a status message is shown and no dialog
        // opens.
        if (message == null) {
            Util.showStatus(this, msgCatalog.getMessage("No row selected !"));
            return;
        }
        // The dialog is created lazily and reused until one of the DialogClient callbacks clears
        // it.
        if(textDialog == null) {
            textDialog = new TextDialog(Util.getFrame(this), this,
            logResource.getString("frame.detail message"),
            false, 30, 50, false, swsLocale);
        }
        textDialog.setText(message);
        if ( !textDialog.isVisible())
            textDialog.setVisible(true);
    }

    //---------------- DialogClient Interface ------------------
    public void dialogDismissed(Dialog d) {
        // Dropping the reference on close makes the next showDetail build a new dialog.
        if(d instanceof TextDialog)
            textDialog = null;
    }

    public void dialogCancelled(Dialog d) {
        if(d instanceof TextDialog)
            textDialog = null;
    }
    
    protected void initLocaleSpecifics() {
        super.initLocaleSpecifics();
        NAME = getEntityName();
        DATE = logResource.getString("header.date");
        TIME = logResource.getString("header.time");
        CLIENT = logResource.getString("header.client");
        HOST = logResource.getString("header.site");
        REQUEST = logResource.getString("header.request");
        MESSAGE = logResource.getString("header.error message");
        // This order must match the types array in getDataModel, column for column.
        String[] header1 = {DATE, TIME, CLIENT, HOST, REQUEST, NAME, MESSAGE};
        tableHeader = header1;
        
        SORTBYDATE = logResource.getString("sortmenu.date");
        SORTBYTIME = logResource.getString("sortmenu.time");
        SORTBYCLIENT = logResource.getString("sortmenu.client");
        SORTBYHOST = logResource.getString("sortmenu.site");
        SORTBYREQUEST = logResource.getString("sortmenu.request");
        // The sort entry for the entity column reuses the entity name instead of a resource
        // string.
        SORTBYNAME = getEntityName();
    }
    
}
