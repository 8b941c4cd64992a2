package com.sun.sws.admin.data;

import java.awt.Button;

/**
 * The default implementation of the <code>TableProcessor</code> interface.
 *
 * @see TableProcessor
 */
public class TableProcessorAdapter implements TableProcessor
{
    // Add button related methods

    /**
     * Called by TableUI.  Should return true or false depending on
     * whether or not an add button is desired.  The default is false.
     *
     * @return true to include an add button
     */
    public boolean buttonAdd()
    {
        // No add button by default. A subclass that returns true here also overrides
        // getAddButton().
        return false;
    }

    /**
     * Returns the add button for the TableUI.
     *
     * @return button used for adding rows to the TableUI
     */
    public Button getAddButton()
    {
        // Null matches the false default of buttonAdd().
        return null;
    }

    /**
     * Called by TableUI.  Should return true or false depending on
     * whether or not an edit button is desired.  The default is false.
     *
     * @return true to include an edit button
     */
    public boolean buttonEdit()
    {
        // No edit button by default. Pair an override with getEditButton().
        return false;
    }

    /**
     * Returns the edit button for the TableUI.
     *
     * @return button used for editing rows of the TableUI
     */
    public Button getEditButton()
    {
        return null;
    }

    /**
     * Called by TableUI.  Should return true or false depending on
     * whether or not a delete button is desired.  The default is false.
     *
     * @return true to include an delete button
     */
    public boolean buttonDelete()
    {
        // No delete button by default. Pair an override with getDeleteButton().
        return false;
    }

    /**
     * Returns the delete button for the TableUI.
     *
     * @return button used for deleting rows of the TableUI
     */
    public Button getDeleteButton()
    {
        return null;
    }

    /**
     * Called by TableUI.  Should return true or false depending on
     * whether or not a help button is desired.  The default is false.
     *
     * @return true to include an help button
     */
    public boolean buttonHelp()
    {
        // No help button by default. Pair an override with getHelpURL().
        return false;
    }

    /**
     * Returns the url of the html page that the help button brings-up
     *
     * @return url
     */
    public String getHelpURL()
    {
        return null;
    }

    /**
     * This method is called when the add button is clicked
     */
    public void processAdd()
    {
    }

    /**
     * This method is called when the edit button is clicked
     *
     * @param message the row to be edited
     */
    public void processEdit(Object message)
    {
    }
}
