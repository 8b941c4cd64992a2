package com.sun.sws.util.gui;

/**
 * ListIndex processor introduces a layer of delegation between the 
 * {@link ListIndexPanel} and its clients. 
 * ListIndexProcessor routes the messages from the ListIndexPanel to its
 * specific manager.
 */
public interface ListIndexProcessor
{
    /**
     * Callback to process an item selected due to user interaction.
     */
    abstract void processSelected(String item);

    /**
     * Hook to see whether item ok to be deselected.
     */
    abstract boolean okDeselect(String item);

    /**
     * Hooks to do extra processing of selected and programmatcially
     * delegates to delete from whatever database the item selected.
     *
     * @return true if ok to delete, false otherwise.
     */
    abstract boolean processDeleteSelected(String item);

}
// END INTERFACE
