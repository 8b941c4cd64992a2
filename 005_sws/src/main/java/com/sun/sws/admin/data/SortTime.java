package com.sun.sws.admin.data;

import com.sun.sws.util.I18nUtil;

import java.util.Date;
import java.util.Locale;

import jclass.util.JCSortable;

/**
 * A JCSortable class that is used to specially sort a formatted time data  
 * string.
 */
public class SortTime implements JCSortable
{
    /**
     * Pattern, locale and style are only stored here. Parsing happens on every compare call.
     */
    public SortTime(String pattern, Locale locale, int style)
    {
        this.pattern = pattern;
        loc = locale;
        this.style = style;
    }

    /**
     * Returns 1, -1 or 0. Equal times, and any non-String argument, give 0.
     */
    public long compare(Object o1, Object o2)
    {
        // It is valid for one or both the parameters to be null. This
        // usually happens when a table row is null.
        if (o1 instanceof String && o2 instanceof String) {

            date1 = I18nUtil.stringToDate((String)o1, loc, null, pattern, 
										  style);
            date2 = I18nUtil.stringToDate((String)o2, loc, null, pattern, 
										  style);

            // If either string yields no Date, the pair compares equal rather than throwing.
            if (date1 == null || date2 == null)
                return 0;

            if (date1.after(date2))
                return 1;
            else if (date1.before(date2))
                return -1;
        }

        return 0;
    }

    String pattern;
    Locale loc;
    int style;
    Date date1, date2;
}
