/*
 * Gives every TableProcessor method an inert default: button flags return false, button getters
 * and the help key return null, and both callbacks do nothing, so subclasses override only what
 * they need.
 */
package com.sun.sws.admin.data;

import java.awt.Button;

public class TableProcessorAdapter implements TableProcessor {

    public boolean buttonAdd() { return false; }

    public Button getAddButton() { return null; }

    public boolean buttonEdit() { return false; }

    public Button getEditButton() { return null; }

    public boolean buttonHelp() { return false; }

    public String getHelpKey() { return null; }

    public boolean buttonDelete() { return false; }

    public Button getDeleteButton() { return null; }

    public void processAdd() { }

    public void processEdit(final Object primaryKeys) { }
}
