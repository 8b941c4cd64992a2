/*
 * Callbacks an ISPDialog invokes when it is disposed or closed from the window.
 */
package com.sun.ispadmin.gui.util;

import java.awt.Dialog;

public interface DialogClient {
    void dialogDismissed(Dialog d);

    void dialogCancelled(Dialog d);
}
