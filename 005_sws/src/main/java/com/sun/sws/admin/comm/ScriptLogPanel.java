/*
 * Abstract log view panel for script logs, showing time, client, site, request, a subclass-named
 * entity column and the error message. Subclasses supply the entity name, filter help key and
 * filter frame title. The constructor collects the View menu entries and builds a sort menu;
 * setViewMenu turns that list into the application menu, and a single ViewMenuListener class
 * handles both menus by comparing action commands with the collator. showDetail opens or reuses a
 * TextDialog with the selected row's message, selectEnd keeps an open dialog in step with the
 * selection, and the dialog callbacks drop the reference once it closes.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.AdmProtocolDataType;
import com.sun.sws.admin.data.DefaultROTableDataModel;
import com.sun.sws.admin.data.ScriptLogData;
import com.sun.sws.util.Util;
import com.sun.sws.util.gjt.DialogClient;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import jclass.table3.JCSelectEvent;
import jclass.table3.JCSelectListener;
import jclass.table3.Table;

import sunw.admin.avm.base.AvmMenu;
import sunw.admin.avm.base.TitleMenuBar;

public abstract class ScriptLogPanel extends LogViewPanel 
                                     implements DialogClient, 
                                                JCSelectListener {

    protected final String SORTBYTIME = 
        logResource.getString("sortmenu.time");
    protected final String SORTBYCLIENT = 
        logResource.getString("sortmenu.client");
    protected final String SORTBYHOST = 
        logResource.getString("sortmenu.site");
    protected final String SORTBYREQUEST = 
        logResource.getString("sortmenu.request");
    /**
     * Runs during this class's field initialization, before any subclass field initializers. An
     * overriding getEntityName therefore must not rely on the subclass's own instance fields.
     */
    protected String SORTBYNAME = getEntityName();

    protected static final String TIME = 
        LogProperties.logResource.getString("header.time");
    protected static final String CLIENT = 
        LogProperties.logResource.getString("header.client");
    protected static final String HOST = 
        LogProperties.logResource.getString("header.site");
    protected static final String REQUEST = 
        LogProperties.logResource.getString("header.request");
    /**
     * Assigned in getDataModel rather than here. It is both a column header and the sort key
     * passed to sortByColumn, so the two must stay the same string.
     */
    protected String NAME;
    protected static final String MESSAGE = 
        LogProperties.logResource.getString("header.error message");

    protected AvmMenu viewMenu;
    protected Menu sortMenu =
        SwsAdminApplet.makeMenu(new String[] {SORTBY,
                                              SORTBYTIME,
                                              SORTBYCLIENT,
                                              SORTBYHOST,
                                              SORTBYREQUEST,
                                              SORTBYNAME });
    private Vector viewMenuList;

    protected static int DEFAULTMAX = 50;
    protected TextDialog textDialog;
    
    public ScriptLogPanel(String name,
                          Page owner,
                          int pageW,
                          int pageH) {
        super(name, owner, pageW, pageH);

        // The sort menu's listener is attached once here. The view menu gets its listener in
        // setViewMenu, each time that menu is rebuilt.
        sortMenu.addActionListener(new ViewMenuListener(this));

        // The menu entries are interleaved with "|" strings, and the whole list is handed to
        // makeAvmMenu in setViewMenu.
        viewMenuList = new Vector();
        viewMenuList.addElement(sortMenu);
        viewMenuList.addElement("|");
        viewMenuList.addElement(DETAIL);
        viewMenuList.addElement("|");
        viewMenuList.addElement(FILTER);
        viewMenuList.addElement("|");
        viewMenuList.addElement(UPDATE);
        viewMenuList.addElement("|");
        viewMenuList.addElement(REWIND);

        ((Table) table).addSelectListener(this);
    }

    /**
     * labels and types are matched by position: column 0 is time, with the locale and pattern from
     * ScriptLogData, and the other five columns are strings. Adding a column requires an entry in
     * both arrays.
     */
    protected DefaultROTableDataModel getDataModel() {
        NAME = getEntityName();
        String[] labels = {TIME,
                           CLIENT, 
                           HOST, 
                           REQUEST, 
                           NAME,
                           MESSAGE};
        ScriptLogData model = new ScriptLogData(labels);
        AdmProtocolDataType timeType =
            AdmProtocolDataType.getTTinstance(ScriptLogData.locale, 
                                              ScriptLogData.timePattern);
        AdmProtocolDataType.getIIinstance();
        AdmProtocolDataType[] types = {
            timeType, 
            AdmProtocolDataType.getSSinstance(), 
            AdmProtocolDataType.getSSinstance(), 
            AdmProtocolDataType.getSSinstance(), 
            AdmProtocolDataType.getSSinstance(), 
            AdmProtocolDataType.getSSinstance(), 
        };
        model.setColumnsType(types);
        model.setCollator(collator);
        return model;
    }

    protected abstract String getFilterHelpKey();
    protected abstract String getEntityName();
    protected abstract String getFilterFrameTitle();

    /**
     * The filter dialog is closed and the text dialog only hidden, not disposed. The method
     * returns true in every case, so leaving the panel is never refused.
     */
    public boolean checkOnLeave() {
        if (filterHandler != null)
            filterHandler.closeDialog();
        if (textDialog != null)
            textDialog.setVisible(false);
        return true;
    }

    public void cleanup() {
        if (textDialog != null) {
            // The dialog is disposed and the field cleared before the superclass cleanup runs.
            textDialog.dispose();
            textDialog = null;
        }

        super.cleanup();
    }

    public void setViewMenu(TitleMenuBar menuBar) {
        viewMenu = SwsAdminApplet.makeAvmMenu(viewMenuList);
        menuBar.setViewMenu(viewMenu);
        ((MenuItem) viewMenu).addActionListener(new ViewMenuListener(this));
        // The new menu starts with the same enabled state as the panel.
        viewMenu.setEnabled(((Component) this).isEnabled());
    }

    public void selectBegin(JCSelectEvent e) {
    }

    /**
     * Only refreshes a dialog that is already visible; selecting a row never opens one.
     */
    public void selectEnd(JCSelectEvent e) {
        int r = e.getRow();
        if (textDialog != null && textDialog.isVisible()) { // update text area
            String s = ((ScriptLogData) dataModel).getMessageText(r);
            textDialog.setText(s == null ? "" : s);
        }
    }

    /**
     * If nothing is selected, a status message is shown instead. Otherwise the dialog is created
     * once, reused on later calls, and shown only if it is hidden.
     */
    public void showDetail() {
        String s = ((ScriptLogData) dataModel).getSelectedMessageText();
        if (s == null) {
            Util.showStatus(this, msgCatalog.getMessage("No row selected !"));
        } else {
            if (textDialog == null) {
                textDialog = new TextDialog(Util.getFrame(this),
                                            this,
                                            logResource.getString("frame.detail message"),
                                            false,
                                            30,
                                            50,
                                            false);
            }
            textDialog.setText(s);
             if (!textDialog.isVisible())
                textDialog.setVisible(true);
        }
    }

    /**
     * Clearing the reference makes the next showDetail build a fresh dialog instead of reusing a
     * closed one.
     */
    public void dialogDismissed(Dialog d) {
        if (d instanceof TextDialog) {
            textDialog = null;
        }
    }
    
    public void dialogCancelled(Dialog d) {
        if (d instanceof TextDialog) {
            textDialog = null;
        }
    }

    class ViewMenuListener implements ActionListener {
        Container parent;

        public ViewMenuListener(Container c) {
            parent = c;
        }
        
        /**
         * Both menus share this code and are told apart by event source. Labels are compared with
         * the collator, so matching follows its rules, not String.equals. The busy state set first
         * is cleared at the end on every path through this method.
         */
        public void actionPerformed(ActionEvent ae) {
            Util.setBusy(parent, true);
            Util.showStatus(parent, "");
            Object source = ae.getSource();
            String label = ae.getActionCommand();
            if (source == viewMenu) {
                if (collator.equals(label, FILTER))
                    filterHandler.doFilter();
                else if (collator.equals(label, DETAIL))
                    showDetail();
                else if (collator.equals(label, UPDATE))
                    doUpdate();
                else if (collator.equals(label, REWIND))
                    doRewind();
            } else if (source == sortMenu) {
                boolean succ = false;

                // The sorting progress monitor runs only around the sortByColumn call.
                dispatcher.resumeMonitor(SwsAdminApplet.PROGSORTING);

                if (collator.equals(label, SORTBYCLIENT)) {
                    succ = dataModel.sortByColumn(CLIENT);
                } else if (collator.equals(label, SORTBYTIME)) {
                    succ = dataModel.sortByColumn(TIME);
                } else if (collator.equals(label, SORTBYHOST)) {
                    succ = dataModel.sortByColumn(HOST);
                } else if (collator.equals(label, SORTBYREQUEST)) {
                    succ = dataModel.sortByColumn(REQUEST);
                } else if (collator.equals(label, SORTBYNAME)) {
                    // SORTBYNAME comes from getEntityName, and NAME is the header set in
                    // getDataModel.
                    succ = dataModel.sortByColumn(NAME);
                }

                dispatcher.suspendMonitor();

                // A label that matches no sort entry leaves succ false, so it is reported as a
                // failed sort too.
                if (!succ) {
                    Util.showStatus(parent, msgCatalog.getMessage("Sort failed !"));
                }
            }
            Util.setBusy(parent, false);
        }
    }

}
