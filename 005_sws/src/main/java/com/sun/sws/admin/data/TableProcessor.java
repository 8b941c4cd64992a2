package com.sun.sws.admin.data;

import java.awt.Button;

/**
 * This interface defines some bottom operation button properties that 
 * can be attached to a table.
 * 
 */
public interface TableProcessor
{
    /**
     * Each flag here is paired with its getter below. The adapter answers false and null for all
     * of them.
     */
    public boolean buttonAdd();
    public Button getAddButton();

    public boolean buttonEdit();
    public Button getEditButton();

    public boolean buttonDelete();
    public Button getDeleteButton();

    public boolean buttonHelp();
    public String getHelpURL();

    /**
     * Called when the add button is clicked. processEdit receives the row to be edited.
     */
    public void processAdd();
    public void processEdit(Object st);
}
