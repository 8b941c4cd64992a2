/*
 * Dialog that packs itself, centers itself over its parent on request, and notifies an optional
 * DialogClient. Closing the window calls dispose, so the client receives dialogDismissed followed
 * by dialogCancelled, while a plain dispose sends only dialogDismissed.
 */
package com.sun.ispadmin.gui.util;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class ISPDialog extends Dialog {
    public DialogClient client;
    public boolean centered;

    /**
     * Centering defaults to on.
     */
    public ISPDialog(Frame parent, String title, DialogClient client, boolean modal) {
        this(parent, title, client, true, modal);
    }

    public ISPDialog(Frame parent, String title, DialogClient client, boolean centered, boolean modal) {
        super(parent, title, modal);
        setClient(client);
        setCentered(centered);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();
                if (ISPDialog.this.client!=null) ISPDialog.this.client.dialogCancelled(ISPDialog.this);
            }
        });
    }

    public void setCentered(boolean centered) { this.centered=centered; }

    public void setClient(DialogClient client) { this.client=client; }

    public void dispose() {
        super.dispose();
        if (client!=null) client.dialogDismissed(this);
    }

    /**
     * Centering uses the parent's location and size: a parent at (100,100) sized 400x300 with a
     * 200x100 dialog gives (200,200). It also runs when hiding, because b is not checked.
     */
    public void setVisible(boolean b) {
        pack();
        if (centered) {
            Dimension p=this.getParent().size();
            Point pl=this.getParent().location();
            Dimension dl=this.getSize();
            this.setBounds(pl.x+p.width/2-dl.width/2,
                           pl.y+p.height/2-dl.height/2,
                           this.getSize().width, this.getSize().height);
        }
        super.setVisible(b);
    }
}
