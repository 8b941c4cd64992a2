package com.sun.sws.util.gui;

import com.sun.ispadmin.gui.util.DialogClient;
import java.awt.Dialog;

/** A dialog client that does nothing; subclasses take the calls they want. */
public abstract class DialogClientAdapter implements DialogClient {
    public void dialogDismissed(Dialog d) {
    }

    public void dialogCancelled(Dialog d) {
    }
}
