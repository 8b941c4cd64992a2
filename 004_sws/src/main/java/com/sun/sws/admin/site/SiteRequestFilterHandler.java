package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.FilterDialog;
import com.sun.sws.admin.comm.FilterHandler;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.util.SwsContext;
import com.sun.sws.util.Util;

import java.awt.Container;
import java.util.Hashtable;

/**
 * The SiteRequestFilterHandler class encapulates a FilterDialog
 * object and the callbacks required to alert the user of
 * inaccuracies in the filter data.
 * 
 * @see FilterDialog
 */

class SiteRequestFilterHandler extends FilterHandler {

    /**
     * Creates an instance of this class.
     * 
     * @param owner         parent window for the FilterDialog.
     * @param defaultFilter default values for the filter values.
     * @param title         Filter menu item label.
     * @param swsLocale   resources for our localized information.
     */
    public SiteRequestFilterHandler(Container owner, Hashtable defaultFilter, 
			     String title, SwsLocale swsLocale) {
	super(owner, defaultFilter, title, swsLocale);
    }

    /**
     * Returns an instance of the SiteRequestFilterDialog object.
     * This method is called when FilterHandler is instantiated.
     * 
     * @return the created dialog
     */
    protected FilterDialog instDialog() {
	// The dialog is built with the owner's frame, a localized title and the shared label font.
	return new SiteRequestFilterDialog(
	    Util.getFrame(parent), this, 
	    logResource.getString("frame.site request log query filter"),
	    SwsContext.getFontProperty("labelFont"));
    }

    /**
     * Get the set of filter values that should be reset when
     * the Clear button is selected.
     * 
     * @return the filter values that should be reset when the 
     * Clear button is selected.
     */
    protected Hashtable getClearFilter() {
	// Clear resets max to its default and keeps the current instance and host, so the URL filters
	// are dropped but the same target stays. defaultFilter must hold "filter.max", because
	// Hashtable.put throws NullPointerException on a null value.
	Hashtable clearFilter = new Hashtable();
	String val;

	// Default 'max'
	clearFilter.put("filter.max", defaultFilter.get("filter.max"));

	// Server Instance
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
