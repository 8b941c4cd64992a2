package com.sun.sws.admin.data;

import com.sun.sws.util.I18nUtil;

import java.util.Date;
import java.util.Locale;

import jclass.util.JCSortable;

/**
 * This class provides support for sorting table columns
 * where the fields are time string.
 */
public class SortTime implements JCSortable {
    private String pattern;
    private Locale loc;
    private int style;

    /**
     * The pattern, locale and style are passed unchanged to I18nUtil.stringToDate for both values,
     * so every cell in the column is read the same way.
     */
    public SortTime(String pattern, Locale loc, int style) {
	this.pattern = pattern;
	this.loc = loc;
	this.style = style;
    }

    /**
     * Compares two objects and returns an integer indicating their relative
     * order.
     *
     * @param     obj1 the first object to compare.
     * @param     obj2 the second object to compare.
     * @return    a negative integer, zero, or a positive integer as the first
     * argument is less than, equal to, or greater than the second argument.
     */
    public long compare(Object obj1, Object obj2) {
        long res = 0;
        Date dt1 = null;
        Date dt2 = null;

	if ((obj1 instanceof String) && (obj2 instanceof String)) {
	    // Parse and create Date objects for each string.
	    dt1 = I18nUtil.stringToDate((String)obj1, loc, null,
					pattern, style);
	    dt2 = I18nUtil.stringToDate((String)obj2, loc, null,
					pattern, style);
	    
	    // If either argument is not a String or either date is null, res stays 0 and the pair
	    // sorts as equal.
	    if ((dt1 != null) && (dt2 != null)) {
		// Compare two Date objects
		if (dt1.after(dt2)) {
		    res = 1;
		} else if (dt1.before(dt2)) {
		    res = -1;
		}
	    }
	}

	dt1 = null;
	dt2 = null;
	return res;
    }
}
