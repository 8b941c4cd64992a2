package com.sun.sws.admin.comm;

import java.awt.TextComponent;
import java.awt.TextField;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

//--
// YearFieldValidator
//--
//--
// Public methods:
//	keyPressed(event)
//--
/* package */ class YearFieldValidator extends KeyAdapter {

    /**
     * Drops any printable key that would not leave 1 to 4 digits. Typing "5" at caret 2 of "199"
     * gives "1959" and is kept, while a fifth digit or a letter is consumed and the field text is
     * selected.
     */
    public void keyPressed(KeyEvent event) {

	TextComponent field		= (TextField)event.getSource();

	try {
	    // Make certain a numeric digit has been typed:
	    char c		= event.getKeyChar();
	    // Control characters such as backspace pass through without checks.
	    if (! Character.isISOControl(c)) {
		String s	= String.valueOf( c );
		// Throws for any character that is not a digit, including "-".
		Integer.parseInt(s);

		// Test the text as it would be after inserting the digit:
		int ix		= field.getCaretPosition();
		String t	= field.getText();

		// A caret beyond the text throws StringIndexOutOfBoundsException, which is caught below.
		StringBuffer buf = new StringBuffer( t.substring(0, ix) )
				    .append(s).append( t.substring(ix) );
		t		= buf.toString();
		int n	= Integer.parseInt( t );
		if (n > 9999 || n < 0 || t.length() > 4) {
		    throw new NumberFormatException("");
		}
	    }
	} catch (NumberFormatException e) {
	    // Eliminate non numeric sequences:
	    event.consume();
	    field.selectAll();

	} catch (StringIndexOutOfBoundsException e) {
	    // Eliminate non numeric sequences:
	    event.consume();
	    field.selectAll();
	}
    }
}
