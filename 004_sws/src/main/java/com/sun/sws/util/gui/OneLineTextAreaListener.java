/*
 * Consumes each Enter key press on the text area it listens to, so the Enter key does not add a
 * line break.
 */
package com.sun.sws.util.gui;

import java.awt.TextArea;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class OneLineTextAreaListener extends KeyAdapter
{
    public void keyPressed(KeyEvent evt)
    {
        TextArea ta = (TextArea) evt.getSource();
        int code = evt.getKeyCode();
        if (code == KeyEvent.VK_ENTER)
            evt.consume();
    }
}
// END CLASS
