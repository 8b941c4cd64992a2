package com.sun.sws.admin.comm;

import com.sun.sws.util.gui.DisableJCSpinArrowListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * While a log cycle panel only displays its values, a change of the age
 * unit still converts the shown age: the field's guard against changes
 * is lifted for the conversion.
 */
public class AgeUnitChoiceItemListener implements ItemListener {
    private LogCyclePanel panel;
    private DisableJCSpinArrowListener guard;

    public AgeUnitChoiceItemListener(LogCyclePanel panel, DisableJCSpinArrowListener guard) {
	this.panel = panel;
	this.guard = guard;
    }

    public void itemStateChanged(ItemEvent e) {
	panel.maxAgeField.removeTextListener(guard);
	panel.itemStateChanged(e);
	panel.maxAgeField.addTextListener(guard);
    }
}
