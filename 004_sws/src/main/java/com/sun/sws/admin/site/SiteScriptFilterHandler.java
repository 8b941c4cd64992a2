package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.FilterDialog;
import com.sun.sws.admin.comm.FilterHandler;
import com.sun.sws.admin.comm.ScriptFilterDialog;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.util.SwsContext;
import com.sun.sws.util.Util;

import java.awt.Container;
import java.util.Hashtable;

/**
 * The SiteScriptFilterHandler class encapulates a ScriptFilterDialog
 * object and the callbacks required to alert the user of
 * inaccuracies in the filter data.
 * 
 * @see ScriptFilterDialog
 */
class SiteScriptFilterHandler extends FilterHandler {

    private String title;
    private String entity;

    /**
     * Creates an instance of this class.
     * 
     * @param owner         parent window for the FilterDialog.
     * @param defaultFilter default values for the filter values.
     * @param menu          Filter menu item label.
     * @param title         window title.
     * @param entity        entity passed on to the filter dialog.
     * @param swsLocale   resources for our localized information.
     */
    public SiteScriptFilterHandler(Container owner, Hashtable defaultFilter, 
			String menu, String title, String entity, SwsLocale swsLocale) {
	// title and entity are set only after the superclass constructor returns. instDialog sees them
	// only if the dialog is built after that.
	super(owner, defaultFilter, menu, swsLocale);
	this.title = title;
	this.entity = entity;
    }
    
    /**
     * Returns an instance of the ScriptFilterDialog object.
     * This method is called when FilterHandler is instantiated.
     * 
     * @return the created dialog
     */
    protected FilterDialog instDialog() {
	// The dialog title is the stored title as given, not a resource key. entity is passed through
	// unchanged.
	return new ScriptFilterDialog(Util.getFrame(parent), this, 
			title,
			SwsContext.getFontProperty("labelFont"),
			entity, false);
    }

    /**
     * Get the set of filter values that should be reset when
     * the Clear button is selected.
     * 
     * @return the filter values that should be reset when the 
     * Clear button is selected.
     */
    protected Hashtable getClearFilter() {
	// Clear resets max to its default and keeps the current instance and host. defaultFilter must
	// hold "filter.max", because Hashtable.put throws NullPointerException on a null value.
	Hashtable clearFilter = new Hashtable();
	String val;
	
	// Default 'max'
	clearFilter.put("filter.max", defaultFilter.get("filter.max"));

	// Server instance
	if ( (val = (String)currentFilter.get("filter.inst")) != null ) {
	    clearFilter.put("filter.inst", val);
	}

	// Host
	if ( (val = (String)currentFilter.get("filter.host")) != null ) {
	    clearFilter.put("filter.host", val);
	}
	return clearFilter;
    }
}
