package com.sun.sws.admin.data;

import com.sun.sws.admin.comm.UiProperties;

import java.util.Locale;

/**
 * The content and layout of EventLog table.
 *
 * This model presents a UI format for sorting.
 */

public class EventLogData extends DefaultROTableDataModel {
    public static final String timePattern = "MMM d HH:mm:ss";
    public static final Locale locale = UiProperties.locale;
    public static final int style = 1;
    /**
     * This constant is to tell the table how to  number the column. Starting
     * from 0.
     */
    public static final int STATUSCOL = 0;
    public static final int TIMECOL = STATUSCOL + 1;
    public static final int SERVERCOL = TIMECOL + 1;
    public static final int SERVERPIDCOL = SERVERCOL + 1;
    public static final int MODULECOL = SERVERPIDCOL + 1;
    public static final int MESSAGECOL = MODULECOL + 1;

public EventLogData(String[] columnHeader) { 
    super(columnHeader);
}

public int getColumnCount() {
    return columnHeader.size();
}
    public boolean sortByColumn(int column, int order) {
	if (tableUI == null)
	    return false;

	// Time, status and server PID columns each sort with their own comparator. The time column is
	// parsed using timePattern. All other columns fall back to the default sort.
	if (column == TIMECOL)
	    return tableUI.sortByColumn(column,
				 new SortTime(timePattern, locale, style),
									order);
	else if (column == STATUSCOL)
	    return tableUI.sortByColumn(column, new SortLocalizedString(locale),
									order);
	else if (column == SERVERPIDCOL)
	    return tableUI.sortByColumn(column, new SortUnformattedInteger(), order);
	else
	    return super.sortByColumn(column, order);
    }


}
