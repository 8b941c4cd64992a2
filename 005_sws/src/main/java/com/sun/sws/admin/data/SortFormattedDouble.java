/*
 * Orders two string cells by parsing each with the given NumberFormat and comparing the numeric
 * values. Non-string input, input that fails to parse, and NaN values all compare as equal.
 */
package com.sun.sws.admin.data;

import com.sun.sws.util.Assert;

import java.text.NumberFormat;
import java.text.ParseException;

import jclass.util.JCSortable;

/**
 * This comparator class is used to sort a column of formatted double numbers 
 * in a jclass table.
 */
public class SortFormattedDouble implements JCSortable
{
    public SortFormattedDouble(NumberFormat format)
    {
        // A non-null format is required because compare uses it without a check.
        Assert.notFalse(format != null, "SortFormattedDouble:null argument");
        this.format = format;
    }

    public long compare(Object o1, Object o2)
    {
        if (o1 instanceof String && o2 instanceof String)
        try {
            // Parsing gives numeric order, not text order: "9.00" against "10.00" gives 9 < 10, so
            // the result is -1.
            val1 = format.parse((String)o1).doubleValue();
            val2 = format.parse((String)o2).doubleValue();

            if (val1 > val2)
                return 1;
            else if (val1 < val2)
                return -1;
            else if (val1 == val2)
                return 0;
        }
        catch (ParseException ex) {
            return 0;
        }

        return 0;
    }

    NumberFormat format;
    double val1, val2;
}
