package com.sun.sws.admin.data;

import jclass.util.JCSortable;

/**
 * A JCSortable class that is used in to sort columns of unformatted
 * integer strings in a jclass table.
 */
public class SortUnformattedInteger implements JCSortable
{
    public long compare(Object o1, Object o2)
    {
	// Both cells must be Strings or both Integers. A mixed pair compares equal.
	if (o1 instanceof String && o2 instanceof String)
	{
	    try {
                // parseInt rejects separators such as "1,024" and values outside the int range
                // such as "3000000000". Such pairs compare equal.
                n1 = Integer.parseInt((String)o1);
                n2 = Integer.parseInt((String)o2);
            }
	    catch(NumberFormatException ex) {
                return 0;
            }
        }
        else if (o1 instanceof Integer && o2 instanceof Integer)
        {
            n1 = ((Integer)o1).intValue();
            n2 = ((Integer)o2).intValue();
        }
        else
            return 0;

        // An explicit comparison is used instead of n1 - n2. Subtraction would wrap for
        // Integer.MIN_VALUE and 1.
        if (n1 > n2)
            return 1;
        else if (n1 < n2)
            return -1;
        else
            return 0;
    }

    int n1, n2;
}
