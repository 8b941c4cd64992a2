package com.sun.ispadmin.gui.util;

import java.awt.Event;
import java.awt.Image;

////////////////////////////////////////////////////////////
//
// This is a button that invokes help when released inside it
//
class helpButton extends swapCanvas {
    public helpButton(Image up, Image down) {
	super(up, down, null, "Help");
    }

    /**
     * url is null here, so the super call only restores the up image. Help opens only when the
     * release is inside the button.
     */
    public boolean mouseUp(Event evt, int x, int y) {
	super.mouseUp(evt, x, y);
	if (inside(x, y))
	    Help.invoke(this);
	return true;
    }
}
