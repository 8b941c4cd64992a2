/*
 * Comparator for table sorting that parses two formatted number strings with a given NumberFormat
 * and orders them by value, returning 1, -1 or 0.
 */
package com.sun.sws.admin.data;

import com.sun.sws.util.Assert;

import java.text.NumberFormat;
import java.text.ParseException;

import jclass.util.JCSortable;

public class SortFormattedDouble implements JCSortable {

  private NumberFormat format;
  
  public SortFormattedDouble(NumberFormat format) {
    Assert.notFalse(format != null, "SortFormattedDouble:null argument");
    
    this.format = format;
  }

  public long compare(Object object1, Object object2)
    {
      // Non-string input, unparsable text, and NaN values all fall through to 0, so such cells
      // compare as equal. With a format that uses '.' as the decimal separator, "1.50" against
      // "1.25" gives 1.
      if(object1 instanceof String && object2 instanceof String)
	{
	  try {
	    double d1 = format.parse((String)object1).doubleValue();
	    double d2 = format.parse((String)object2).doubleValue();

	    if(d1 > d2)
	      return(1L);
	    
	    if(d1 < d2)
	      return(-1L);
	    
	    if(d1 == d2)
	      return(0L);

	  } catch (ParseException e) {
	    return(0L);
	  }
	}
      
      return(0L);
    }

}
