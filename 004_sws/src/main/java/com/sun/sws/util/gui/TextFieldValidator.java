/*
 * A key listener for TextFields that consumes any printable key that is not a digit and then
 * selects the field's whole text.
 */
package com.sun.sws.util.gui;

import java.awt.TextField;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

// Lets only digit and control keys through to the text field
public class TextFieldValidator extends KeyAdapter 
{
    public void keyPressed(KeyEvent evt)
    {
        TextField tf = (TextField) evt.getSource();
        try {
            char key = evt.getKeyChar();
            if(key == KeyEvent.CHAR_UNDEFINED || Character.isISOControl(key))
                return;
            String s = String.valueOf(key);
            // Parsing the single character throws for anything but a digit, which sends control to
            // the catch.
            Integer.parseInt(s);
        } catch(NumberFormatException e) {
            evt.consume();
	    tf.selectAll();
        }
    }
}
