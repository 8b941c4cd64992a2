/*
 * Backs a read-only request-log table whose columns are date, time, method, URL, status, bytes and
 * client, and picks a comparator for each column when the table is sorted. Dates and times are
 * parsed with fixed patterns, status and byte counts as plain integers, and every other column
 * uses the superclass sort.
 */
package com.sun.sws.admin.data;

import com.sun.sws.admin.comm.UiProperties;

import java.text.DateFormat;
import java.util.Locale;

/**
 * This class controls the UI of the request log portion of Site Stat.
 */
public class SiteRequestLogData extends DefaultROTableDataModel
{
    public SiteRequestLogData(String[] columns)
    {
        super(columns);
    }

    public int getColumnCount()
    {
        // The count comes from the header labels given to the constructor, so it follows how many
        // labels were passed, not the seven column constants.
        return columnHeader.size();
    }

    public static final int DATECOL = 0;
    public static final int TIMECOL = 1;
    public static final int METHODCOL = 2;
    public static final int URLCOL = 3;
    public static final int STATUSCOL = 4;
    public static final int BYTESCOL = 5;
    public static final int CLIENTCOL = 6;

    public boolean sortByColumn(int col, int order)
    {
        // With no table UI attached there is nothing to sort, so the request reports failure.
        if (tableUI == null)
            return false;

        // A new SortTime is built on each sort call, using the date or time pattern that matches
        // the column.
        if (col == DATECOL)
            return tableUI.sortByColumn(col,
                    new SortTime(datePattern, locale, style), order);
        else if (col == TIMECOL)
            return tableUI.sortByColumn(col,
                    new SortTime(timePattern, locale, style), order);
        else if (col == STATUSCOL)
            return tableUI.sortByColumn(col, new SortUnformattedInteger(),
                    order);
        else if (col == BYTESCOL)
            return tableUI.sortByColumn(col, new SortUnformattedInteger(), 
					order);
        else
            return super.sortByColumn(col, order);
    }

    /**
     * SortTime parses cells with these patterns, and a cell that does not parse makes the pair
     * compare as equal.
     */
    public static final String timePattern = "HH:mm:ss";
    public static final String datePattern = "yyyy-MM-dd";
    public static final int style = DateFormat.SHORT;
    public static final Locale locale = UiProperties.locale;
}
