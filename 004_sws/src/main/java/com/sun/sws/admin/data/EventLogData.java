package com.sun.sws.admin.data;

import com.sun.sws.admin.comm.SwsLocale;

import java.text.DateFormat;

/**
 * Event Log Data
 *
 * Users may choose to override the methods that handle calling back to
 * to the data provider for data updates.
 *
 * @see         com.sun.sws.admin.data.DefaultTableDataModel
 * @see         com.sun.sws.admin.widgets.ScrolledTable
 */
public class EventLogData extends DefaultROTableDataModel
{

    /**
     * Pattern used to parse the time column when sorting by time.
     */
    public final String timePattern = "MMM d HH:mm:ss";
    public final int style = DateFormat.LONG;

    public static final int STATUSCOL = 0;
    public static final int TIMECOL = 1;
    public static final int SERVERCOL = 2;
    public static final int SERVERPIDCOL = 3;
    public static final int MODULECOL = 4;
    public static final int MESSAGECOL = 5;

    /**
     * Constructs a new table data model
     *
     *  @param colheads list of column headers
     *  @param swsLocale locale information
     */
     public EventLogData(String[] colheads, SwsLocale swsLocale) {
	super(colheads, swsLocale);
     }

    /**
     * Get the number of columns in the table.
     * What you see in the table has nothing to do with what's
     * sent over the wire.
     */
    public int getColumnCount()
    {
	// The column count follows the headers, not the width of the data rows.
	return columnHeader.size();
    }


    /**
     * Override the default sorting to correctly handle sorting by time,
     * status and server process id.
     *
     * @param col        column to sort on
     * @param order      order of the sort, ASCEND or DESCEND.
     */
    public boolean sortByColumn(int col, int order)
    {
	// Time, status and server pid each need their own comparison. Other columns use the default
	// sort, and without a view the sort fails.
	if (tableUI == null) {
	    return false;
	} else if (col == TIMECOL) {
	    return (tableUI.sortByColumn(col,
		new SortTime(timePattern, swsLocale.getLocale(), style), order));
	} else if (col == STATUSCOL) {
	    return (tableUI.sortByColumn(col,
		new SortLocalizedString(swsLocale.getLocale()), order));
	} else if (col == SERVERPIDCOL) {
	    return (tableUI.sortByColumn(col,
		new SortUnformattedInteger(), order));
	} else {
            return (super.sortByColumn(col, order));
	}
    }

}
