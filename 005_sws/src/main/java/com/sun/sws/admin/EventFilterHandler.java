/*
 * Connects the generic filter handling to the event log by creating an EventFilterDialog with its
 * localized title, and keeps the current server instance when the filter is reset to its defaults.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.FilterDialog;
import com.sun.sws.admin.comm.FilterHandler;
import com.sun.sws.admin.comm.SwsContext;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.util.Util;

import java.awt.Container;
import java.util.Hashtable;

class EventFilterHandler extends FilterHandler {

    public EventFilterHandler(Container parent, Hashtable filt, String server, SwsLocale swsLocale) {

	super(parent, filt, server, swsLocale);
    }

    protected FilterDialog instDialog() {
	return new EventFilterDialog(Util.getFrame(parent), this, 
		logResource.getString("frame.event log query filter"),
		SwsContext.getFontProperty("labelFont"));
    }

    // Save server name.
    protected Hashtable getClearFilter() {
	// Works on a clone, so the stored default filter is never changed. For example, a current
	// filter with "filter.inst" s1 gives the defaults plus "filter.inst" s1.
	Hashtable _defaultFilter = (Hashtable) defaultFilter.clone();
	String server = (String) currentFilter.get("filter.inst");
	if (server != null)
	    _defaultFilter.put("filter.inst", server);
	return _defaultFilter;
    }
}
