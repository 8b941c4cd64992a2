package com.sun.sws.util.gui;

import com.sun.ispadmin.gui.util.DialogClient;

import java.awt.Dialog;

/**
 * Extends the ispadmin DialogClient, not the gjt DialogClient taken by the dialogs in this
 * package.
 */
public interface SwsDialogClient 
    extends DialogClient
{
    /**
     * CAll back for the Ok (Activate) button.
     *
     * @param dialog The Dialog. The dialog is not dismissed and it is up to
     * the client to decide if it needs to stay or go away (dialog.dispose())
     */
    public void processOk(Dialog dialog);

    /**
     * Called by the dialog just before it is to go away.
     */ 
    public void cleanup(); 

}
