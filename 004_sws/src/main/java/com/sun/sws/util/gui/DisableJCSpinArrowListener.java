package com.sun.sws.util.gui;

import jclass.bwt.JCTextComponent;
import jclass.bwt.JCTextEvent;
import jclass.bwt.JCTextListener;

/**
 * Keeps the value of a field that is only displayed: a change to a
 * field that is not editable (as a spin box's arrows make) is refused.
 */
public class DisableJCSpinArrowListener implements JCTextListener {
    public void textValueChangeBegin(JCTextEvent e) {
	if (!((JCTextComponent) e.getSource()).isEditable())
	    e.setDoit(false);
    }

    public void textValueChangeEnd(JCTextEvent e) {
    }
}
