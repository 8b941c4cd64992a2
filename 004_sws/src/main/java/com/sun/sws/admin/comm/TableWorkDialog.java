package com.sun.sws.admin.comm;

import com.sun.ispadmin.gui.util.DialogClient;
import com.sun.ispadmin.gui.util.WorkDialog;

import java.awt.Frame;

/**
 * This is an abstract class for a dialog box to communicate
 * with SwsTableDialogClient.
 */

public abstract class TableWorkDialog extends WorkDialog {

    /**
     * Construct a SWS Dialog box.
     * @param client   DialogClient
     * @param modal    modal dialog
     * @see DialogClient
     */
    public TableWorkDialog(Frame frame, DialogClient client,
                                  String title, boolean modal) {
        super(frame, client, title, modal); 
    }

    /**
     * The type of the values object is chosen by each subclass.
     */
    public abstract void initValues(Object values);

    public abstract Object getValues();

    public abstract Object getOriginValues();

    public abstract void setMessage(String text);

    /**
     * A false result means the dialog's input is not accepted.
     */
    public abstract boolean checkInput();
}
