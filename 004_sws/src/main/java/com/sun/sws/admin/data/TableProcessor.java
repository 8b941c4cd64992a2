package com.sun.sws.admin.data;

import java.awt.Button;

/**
 * This interface processes business logic for administering tabular data.
 */
public interface TableProcessor {

    /**
     * Whether or not the add button is enabled.
     */	
    public boolean buttonAdd();

    /**
     * Retrieves the "Add" button whose callback is processed by the
     * {@link TableProcessor} instead of the UI class.
     * @return The "Add" button, or null.
     */
    public Button getAddButton();

    /** 
     * Whether or not the edit button is enabled.
     */
    public boolean buttonEdit(); 

    /** 
     * Retrieves the "Edit" button whose callback is processed by the
     * {@link TableProcessor} instead of the UI class.
     * If null is returned, the button callback will be processed by the UI class.
     */
    public Button getEditButton();

    /**
     * Whether or not the help button is enabled.
     */
    public boolean buttonHelp();

    /**
     * Retrieves the help key for the table.
     */
    public String getHelpKey();

    /** 
     * Whether or not the delete button is enabled.
     */
    public boolean buttonDelete();

    /** 
     * Retrieves the "Delete" button whose callback is processed by the
     * {@link TableProcessor} instead of the UI class.
     * If null is returned, the button callback will be processed by the UI class.
     */
    public Button getDeleteButton();

    /**
     * The add button callback.
     */
    public void processAdd();

    /**
     * The edit button callback.
     */
    public void processEdit(final Object primaryKeys); 
}
