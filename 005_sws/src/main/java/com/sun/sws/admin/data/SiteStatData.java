/*
 * Backs a read-only site-statistics table with a name column, a request-count column and a
 * requests-per-second column. Names sort by locale-aware string order, counts as plain integers
 * and rates by parsing the formatted decimal text.
 */
package com.sun.sws.admin.data;

import com.sun.sws.admin.comm.UiProperties;

import java.text.NumberFormat;

/**
 * This class controls the table UI for Site Stat.
 */
public class SiteStatData extends DefaultROTableDataModel
{
    public static int NAMECOL = 0;
    public static int REQUESTCOL = 1;
    public static int REQSECCOL = 2;
    /**
     * Rate cells are parsed with this format while sorting, and a cell it cannot parse makes its
     * pair compare as equal.
     */
    public static NumberFormat decimalFormat = UiProperties.decimalFormat2;

    public SiteStatData(String[] labels)
    {
        super(labels);
    }

    public int getColumnCount()
    {
        return columnHeader.size();
    }

    public boolean sortByColumn(int col, int order)
    {
        // Any other column goes to the superclass before the table UI is checked, so the null
        // check below covers only the three columns.
        if (col != NAMECOL && col != REQUESTCOL && col != REQSECCOL)
            return super.sortByColumn(col, order);

        if (tableUI == null)
            return false;

        if (col == NAMECOL)
            return tableUI.sortByColumn(col,
                    new SortLocalizedString(UiProperties.locale), order);
        else if (col == REQUESTCOL)
            return tableUI.sortByColumn(col, new SortUnformattedInteger(),
                    order);
        else
            return tableUI.sortByColumn(col,
                    new SortFormattedDouble(decimalFormat), order);
    }
}
