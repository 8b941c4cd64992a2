package com.sun.sws.admin;

import com.sun.sws.admin.comm.FilterDialog;
import com.sun.sws.admin.comm.FilterHandler;
import com.sun.sws.admin.comm.ScriptFilterDialog;
import com.sun.sws.admin.comm.SwsContext;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.util.Util;

import java.awt.Container;
import java.util.Hashtable;

/**
 * class ServerScriptFilterHandler
 */

class ServerScriptFilterHandler extends FilterHandler
{
    private String title;
    private String entity;

    /**
     * Constructor
     * 
     * @param parent component
     * @param defaultFilter Hashtable containing default filter values
     * @param helpKey String containing help key to use
     * @param title dialog title
     * @param entity entity name
     */
    public ServerScriptFilterHandler(Container parent, Hashtable
        defaultFilter, String helpKey, String title, String entity, SwsLocale swsLocale)
    {
        // Title and entity are kept for instDialog, which builds the script filter dialog.
        super(parent, defaultFilter, helpKey, swsLocale);
	this.title = title;
	this.entity = entity;
    }

    /**
     * Instantiate FilterDialog
     * @return FilterDialog filter dialog
     */
    protected FilterDialog instDialog()
    {
        // A new ScriptFilterDialog is built from the stored title and entity, using the current
        // "labelFont" property.
        return new ScriptFilterDialog(Util.getFrame(parent), this,
            title, SwsContext.getFontProperty("labelFont"), entity, true);
    }

    /**
     * Get the default filter values
     * @return default filter values
     */
    protected Hashtable getClearFilter()
    {
	// Hashtable.clone is shallow. Adding or removing keys in the result leaves defaultFilter
	// unchanged, but the values themselves are shared.
	return (Hashtable) defaultFilter.clone();
    }
}
