package com.sun.sws.util.gui;

import java.awt.List;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Lets the user type the first letters of an item to select it in a list;
 * a click on the list starts the search anew.
 */
public class KeySearchListListener extends MouseAdapter implements KeyListener {
    private List list;
    private StringBuffer typed = new StringBuffer();

    public KeySearchListListener(List list) {
	this.list = list;
    }

    public void keyTyped(KeyEvent e) {
	char c = e.getKeyChar();
	if (Character.isISOControl(c))
	    return;
	typed.append(Character.toLowerCase(c));
	for (int i = 0; i < list.getItemCount(); i++)
	    if (list.getItem(i).toLowerCase().startsWith(typed.toString())) {
		list.select(i);
		list.makeVisible(i);
		return;
	    }
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    public void mousePressed(MouseEvent e) {
	typed.setLength(0);
    }
}
