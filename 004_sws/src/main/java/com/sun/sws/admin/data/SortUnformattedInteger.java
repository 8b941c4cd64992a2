package com.sun.sws.admin.data;

import jclass.util.JCSortable;

/**
 * This class provides support for sorting table columns
 * where the fields are unparsed integer strings or integers.
 */
public class SortUnformattedInteger implements JCSortable {
	
    /**
     * Compares two objects and returns an integer indicating their relative
     * order.
     *
     * @param	obj1 the first object to compare.
     * @param	obj2 the second object to compare.
     * @return	a negative integer, zero, or a positive integer as the first
     * argument is less than, equal to, or greater than the second argument.
     */
    public long compare(Object obj1, Object obj2) {
	long res = 0;
	int int1 = 0;
	int int2 = 0;

	if ((obj1 instanceof String) && (obj2 instanceof String)) {
	    // Parse to integers
	    try {
		int1 = Integer.parseInt((String)obj1);
		int2 = Integer.parseInt((String)obj2);
	    } catch (NumberFormatException e) {
		// A string that is not a plain int, including one outside int range such as "3000000000",
		// makes the pair sort as equal.
		return res;
	    }
	} else if ((obj1 instanceof Integer) && (obj2 instanceof Integer)) {
	    int1 = ((Integer)obj1).intValue();
	    int2 = ((Integer)obj2).intValue();
	} else {
	    // Mixed types, nulls and other types also sort as equal.
	    return res;
	}

	// Explicit comparison keeps the result to -1, 0 or 1.
	if (int1 > int2) {
	    res = 1;
	} else if (int1 < int2) {
	    res = -1;
	}

	return res;
    }
}
