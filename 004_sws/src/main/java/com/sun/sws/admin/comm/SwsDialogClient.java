/*
 * Dialog callback contract for the admin GUI: handle OK, release resources and supply the locale.
 */
package com.sun.sws.admin.comm;

import com.sun.ispadmin.gui.util.DialogClient;

import java.awt.Dialog;

public interface SwsDialogClient extends DialogClient {

        public void      processOk(Dialog dialog);

        public void      cleanup();

  public SwsLocale	getSwsLocale();

}
