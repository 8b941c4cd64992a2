package com.sun.sws.admin.data;

import java.util.Hashtable;

/**
 *  Interface specification of properties of dialogs and basic dialogs 
 */

public interface DialogProperty
{

    //**********************************************************************
    // Set Operations
    //**********************************************************************


    //**********************************************************************
    /**
     * Set the values for the design checkboxes in the contents area.
     *
     * @param values   The values for the design checkboxes.
     */
    public abstract void initValues(Hashtable values);


    //**********************************************************************
    // query Operations
    //**********************************************************************

    //**********************************************************************
    /**
     * Get the values from the design checkboxes and return as a hashtable.
     *
     * @return  hashtable index keys are attribute string.
     */
    public abstract Hashtable getValues();

    //**********************************************************************
    /**
     * Get the change records needed to proceed the update.
     *
     * @return  The change records.
     */
    public abstract Hashtable getChangeRecords();

}
